/*
 * Holds the data for one transaction detail screen: a title, a list of summary rows and a list of
 * sections, each section with its own rows. Both lists start empty, so an object built without the
 * setters never hands out null lists. The getters return the stored lists themselves, so callers
 * can add rows in place, and the setters accept any list, including null.
 */
package com.normevo.moselemsc.fragments.statements.transactiondetails;

import java.util.ArrayList;

/**
 * What the transaction detail screen shows: a title, summary rows and the sections.
 */
public class StatementTransactionDetailView {

    private String title;
    private ArrayList<StatementTransactionSectionRow> summary = new ArrayList<>();
    private ArrayList<StatementTransactionSection> statementTransactionSections = new ArrayList<>();

    public StatementTransactionDetailView() {
    }

    /**
     * Sets only the title; summary and sections keep their empty lists.
     */
    public StatementTransactionDetailView(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<StatementTransactionSectionRow> getSummary() {
        return summary;
    }

    public void setSummary(ArrayList<StatementTransactionSectionRow> summary) {
        this.summary = summary;
    }

    public ArrayList<StatementTransactionSection> getStatementTransactionSections() {
        return statementTransactionSections;
    }

    public void setStatementTransactionSections(ArrayList<StatementTransactionSection> statementTransactionSections) {
        this.statementTransactionSections = statementTransactionSections;
    }
}
