/*
 * Groups rows under a heading for one part of a transaction detail. The heading stays null until
 * it is set. The row list starts empty and is returned by reference, so rows can be added in
 * place, while setStatementTransactionSectionRows swaps in another list without copying it.
 */
package com.normevo.moselemsc.fragments.statements.transactiondetails;

import java.util.ArrayList;

/**
 * A part of a transaction detail: an optional heading and its rows.
 */
public class StatementTransactionSection {

    private String sectionHeading;
    private ArrayList<StatementTransactionSectionRow> statementTransactionSectionRows = new ArrayList<>();

    public StatementTransactionSection() {
    }

    public String getSectionHeading() {
        return sectionHeading;
    }

    public void setSectionHeading(String sectionHeading) {
        this.sectionHeading = sectionHeading;
    }

    public ArrayList<StatementTransactionSectionRow> getStatementTransactionSectionRows() {
        return statementTransactionSectionRows;
    }

    public void setStatementTransactionSectionRows(ArrayList<StatementTransactionSectionRow> statementTransactionSectionRows) {
        this.statementTransactionSectionRows = statementTransactionSectionRows;
    }
}
