package com.normevo.moselemsc.dao.statement;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;
import com.normevo.moselemsc.model.payment.StatementPayment;
import com.normevo.moselemsc.utils.BasePreferenceHelper;

/**
 * Thin front over the statement operations. Results reach the caller only through the callback.
 */
public class StatementManager {

    private final Context context;
    StatementOperationsProtocol statementOperationsProtocol;

    public StatementManager(Context context) {
        this.context = context;
        this.statementOperationsProtocol = Operations.getStatementOperations();
    }

    /**
     * The member's activity since the last statement, as a Statement without dates.
     */
    public void loadRecentActivity(int memberId, OnFetchData onFetchData) {
        statementOperationsProtocol.loadRecentActivity(memberId, onFetchData);
    }

    /**
     * The member's statements, newest first, as an ArrayList of Statement holding their dates.
     */
    public void loadStatements(int memberId, OnFetchData onFetchData) {
        statementOperationsProtocol.loadStatements(memberId, onFetchData);
    }

    /**
     * The full statement of the given date (yyyy-MM-dd).
     */
    public void loadStatement(int memberId, String statementDate, OnFetchData onFetchData) {
        statementOperationsProtocol.loadStatement(memberId, statementDate, onFetchData);
    }

    /**
     * The statement of the given date (MM/dd/yyyy) as a PDF document, in a String.
     */
    public void loadStatementBytes(int memberId, String statementDate, OnFetchData onFetchData) {
        statementOperationsProtocol.loadStatementBytes(memberId, statementDate, onFetchData);
    }

    /**
     * The detail of one transaction, ready to show, as a StatementTransactionDetailView.
     */
    public void loadStatementTransactionDetailView(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        statementOperationsProtocol.loadStatementTransactionDetailView(statementTransaction, new BasePreferenceHelper(context), onFetchData);
    }

    /**
     * The member's statements that still have an amount due, as an ArrayList of Statement.
     */
    public void loadDuePayments(int memberId, OnFetchData onFetchData) {
        statementOperationsProtocol.loadDuePayments(memberId, onFetchData);
    }

    /**
     * Pays the amount due; the reply carries the server's message.
     */
    public void payStatement(StatementPayment statementPayment, OnFetchData onFetchData) {
        statementOperationsProtocol.payStatement(statementPayment, onFetchData);
    }
}
