/*
 * Implements each statement call of StatementOperationsProtocol the same way: it takes the request
 * object from NetworkOperations for the given OnFetchData, builds one request and enqueues it with
 * a callback from getCallBack. No method returns anything; results come back only through the
 * OnFetchData. Lists, a single statement and due payments pass Statement.class to getCallBack,
 * while the PDF and payment calls use the one-argument form. Only the transaction detail call puts
 * its own OnFetchData between the reply and the caller, so it can turn the raw record into a
 * detail view first.
 */
package com.normevo.moselemsc.dao.statement;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.model.accounting.Adjustment;
import com.normevo.moselemsc.model.accounting.Check;
import com.normevo.moselemsc.model.accounting.Deposit;
import com.normevo.moselemsc.model.accounting.Folio;
import com.normevo.moselemsc.model.payment.StatementPayment;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.NorthstarJSON;

/**
 * Statement calls on the club server. Payloads are converted with Gson before they reach the
 * caller; the PDF and the payment reply are handed over as they come.
 */
public class StatementOperationsNorthStarJson extends NetworkOperations implements StatementOperationsProtocol {

    /**
     * These are the values of StatementTransaction.getTransactionType() that have a detail record.
     * Each one picks the model class the record is read into below; any other value falls to the
     * default branch.
     */
    private static final int TRANSACTION_CHECK = 1;
    private static final int TRANSACTION_ADJUSTMENT = 2;
    private static final int TRANSACTION_FOLIO = 3;
    private static final int TRANSACTION_DEPOSIT = 4;

    public StatementOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadRecentActivity(int memberId, OnFetchData onFetchData) {
        // Statement.class tells getCallBack what type to read the payload into. loadStatements,
        // loadStatement and loadDuePayments pass the same class, so all of these replies are read
        // as Statement.
        super.get(onFetchData).getRecentActivity(memberId).enqueue(super.getCallBack(onFetchData, Statement.class));
    }

    @Override
    public void loadStatements(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getStatements(memberId).enqueue(super.getCallBack(onFetchData, Statement.class));
    }

    @Override
    public void loadStatement(int memberId, String statementDate, OnFetchData onFetchData) {
        // statementDate is sent exactly as given, with no check or reformatting here.
        super.get(onFetchData).getStatement(memberId, statementDate).enqueue(super.getCallBack(onFetchData, Statement.class));
    }

    @Override
    public void loadStatementBytes(int memberId, String statementDate, OnFetchData onFetchData) {
        // The one-argument getCallBack gets no target class, so the PDF reply reaches the caller
        // without conversion.
        super.get(onFetchData).getStatementPdf(memberId, statementDate).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * The server returns the transaction's own record (a check, an adjustment, a folio or a
     * deposit, after the transaction type); the record then builds the view.
     */
    @Override
    public void loadStatementTransactionDetailView(final StatementTransaction statementTransaction, final BasePreferenceHelper preferenceHelper, final OnFetchData onFetchData) {
        // This wraps the caller's OnFetchData: the network callback reports here first, so the
        // record can be swapped for its view before the caller sees the response.
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response skips the conversion and goes to the caller unchanged.
                if (response.isValid()) {
                    Object record = response.getResponse();
                    // For example, a row of transaction type 2 has its record read as an
                    // Adjustment, and the response payload becomes that adjustment's detail view.
                    // The branches pass different arguments: checks and adjustments get the row
                    // and the preferences, folios get only the preferences, and deposits get
                    // nothing.
                    switch (statementTransaction.getTransactionType()) {
                        case TRANSACTION_CHECK:
                            Check check = (Check) NorthstarJSON.getJsonEncodedObjectGson(record, Check.class);
                            response.setResponse(check.getStatementTransactionDetailView(statementTransaction, preferenceHelper));
                            break;
                        case TRANSACTION_ADJUSTMENT:
                            Adjustment adjustment = (Adjustment) NorthstarJSON.getJsonEncodedObjectGson(record, Adjustment.class);
                            response.setResponse(adjustment.getStatementTransactionDetailView(statementTransaction, preferenceHelper));
                            break;
                        case TRANSACTION_FOLIO:
                            Folio folio = (Folio) NorthstarJSON.getJsonEncodedObjectGson(record, Folio.class);
                            response.setResponse(folio.getStatementTransactionDetailView(preferenceHelper));
                            break;
                        case TRANSACTION_DEPOSIT:
                            Deposit deposit = (Deposit) NorthstarJSON.getJsonEncodedObjectGson(record, Deposit.class);
                            response.setResponse(deposit.getStatementTransactionDetailView());
                            break;
                        // Types outside 1 to 4, such as 14, keep the raw record as payload and
                        // only gain this error message.
                        default:
                            response.setErrorMessage("No detail for this transaction");
                            break;
                    }
                }
                // This runs on every path, valid or not, so each reply reaches the caller once,
                // converted or not.
                onFetchData.receivedData(response);
            }
        };
        // The whole StatementTransaction is sent, not just its id. super.get still takes the
        // caller's onFetchData, but taskCompleted receives the callback.
        super.get(onFetchData).getStatementTransactionDetail(statementTransaction).enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void loadDuePayments(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getDuePayments(memberId).enqueue(super.getCallBack(onFetchData, Statement.class));
    }

    @Override
    public void payStatement(StatementPayment statementPayment, OnFetchData onFetchData) {
        // Like the PDF, the payment reply uses the one-argument getCallBack and reaches the caller
        // unconverted.
        super.get(onFetchData).payStatement(statementPayment).enqueue(super.getCallBack(onFetchData));
    }
}
