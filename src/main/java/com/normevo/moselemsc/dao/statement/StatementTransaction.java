package com.normevo.moselemsc.dao.statement;

import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.moselemsc.model.payment.StatementProperties;
import java.util.ArrayList;
import java.util.Collection;

/**
 * One row of a statement. rowDisplayType says how it is shown: 4 a transaction (date, descriptions,
 * amount), 6 a message (transDesc1); the screens add their own rows of other types. transactionType
 * is the kind of transaction (1 check, 2 adjustment, 3 folio, 4 deposit; 14 has no detail) and
 * transactionId its id, which the detail request sends together with the screen's properties.
 */
public class StatementTransaction {

    private int transactionId;
    private int transactionType;
    private String transactionDate;
    private String transDesc1;
    private String transDesc2;
    private double amount;
    private double totalAmount;
    private int rowDisplayType;
    private StatementProperties statementProperties;

    public StatementTransaction() {
    }

    public int getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransDesc1() {
        return transDesc1;
    }

    public void setTransDesc1(String transDesc1) {
        this.transDesc1 = transDesc1;
    }

    public String getTransDesc2() {
        return transDesc2;
    }

    public void setTransDesc2(String transDesc2) {
        this.transDesc2 = transDesc2;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getRowDisplayType() {
        return rowDisplayType;
    }

    public void setRowDisplayType(int rowDisplayType) {
        this.rowDisplayType = rowDisplayType;
    }

    public StatementProperties getStatementProperties() {
        return statementProperties;
    }

    public void setStatementProperties(StatementProperties statementProperties) {
        this.statementProperties = statementProperties;
    }

    /**
     * The price rows for the add-ons of a transaction, in the order tax, service charge, surcharge,
     * gratuity. An add-on of zero gets no row.
     */
    public Collection<StatementTransactionSectionRow> getAddOns(double tax, double serviceCharge, double surcharge, double gratuity) {
        ArrayList<StatementTransactionSectionRow> rows = new ArrayList<>();
        if (tax != 0) {
            rows.add(new StatementTransactionSectionRow("", "Tax", tax, 2));
        }
        if (serviceCharge != 0) {
            rows.add(new StatementTransactionSectionRow("", "Service Charge", serviceCharge, 2));
        }
        if (surcharge != 0) {
            rows.add(new StatementTransactionSectionRow("", "Surcharge", surcharge, 2));
        }
        if (gratuity != 0) {
            rows.add(new StatementTransactionSectionRow("", "Gratuity", gratuity, 2));
        }
        return rows;
    }
}
