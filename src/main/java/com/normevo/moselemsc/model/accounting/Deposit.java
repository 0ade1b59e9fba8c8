/*
 * Holds a deposit's date, description and paid amount, and renders only the paid amount as a
 * one-row detail view.
 */
package com.normevo.moselemsc.model.accounting;

import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.moselemsc.fragments.statements.transactiondetails.StatementTransactionSectionRow;

import java.util.ArrayList;

public class Deposit {

    private String depositDate;
    private String description;
    /**
     * A boxed Double, read and written through getAmountPaid and setAmountPaid even though the
     * field is named paidAmount.
     */
    private Double paidAmount;

    /**
     * Takes no arguments and, unlike Adjustment and Check, adds no summary rows. Date and
     * description are not shown, which leaves a single section with one Total row.
     */
    public StatementTransactionDetailView getStatementTransactionDetailView() {
        StatementTransactionSection priceDescSection = new StatementTransactionSection();
        ArrayList<StatementTransactionSection> statementTransactionSections = new ArrayList<>();
        StatementTransactionDetailView statementTransactionDetailView = new StatementTransactionDetailView("Deposit Details");
        // The Total row carries the paid amount straight from the field, with no formatting or
        // sign change.
        priceDescSection.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total", getAmountPaid(), 2));
        statementTransactionSections.add(priceDescSection);
        statementTransactionDetailView.setStatementTransactionSections(statementTransactionSections);
        return statementTransactionDetailView;
    }

    public String getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmountPaid() {
        return paidAmount;
    }

    public void setAmountPaid(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

}
