/*
 * Declares the seven statement calls, each taking the member, date or transaction to ask about
 * plus the OnFetchData that gets the reply. No method returns a value, so an implementation may
 * answer later.
 */
package com.normevo.moselemsc.dao.statement;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.model.payment.StatementPayment;
import com.normevo.moselemsc.utils.BasePreferenceHelper;

/**
 * Statement calls. Results reach the caller only through the OnFetchData passed in.
 */
public interface StatementOperationsProtocol {

    void loadRecentActivity(int memberId, OnFetchData onFetchData);

    void loadStatements(int memberId, OnFetchData onFetchData);

    void loadStatement(int memberId, String statementDate, OnFetchData onFetchData);

    void loadStatementBytes(int memberId, String statementDate, OnFetchData onFetchData);

    /**
     * Unlike the other calls, this one takes the whole StatementTransaction and the preference
     * helper, which the detail view builders need.
     */
    void loadStatementTransactionDetailView(StatementTransaction statementTransaction, BasePreferenceHelper preferenceHelper, OnFetchData onFetchData);

    void loadDuePayments(int memberId, OnFetchData onFetchData);

    void payStatement(StatementPayment statementPayment, OnFetchData onFetchData);
}
