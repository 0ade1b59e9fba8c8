package com.normevo.moselemsc.fragments.statements.transactiondetails;

import com.normevo.moselemsc.dao.statement.StatementTransaction;
import com.normevo.moselemsc.utils.BasePreferenceHelper;

/**
 * A transaction's detail record that can build the view shown on the transaction detail screen.
 */
public interface StatementTransactionViewable {

    StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statementTransaction, BasePreferenceHelper preferenceHelper);
}
