/*
 * Bean for one statement as sent by the server, used both for list entries holding only dates and
 * for full statements with rows; the setters let a JSON mapper fill every field.
 */
package com.normevo.moselemsc.dao.statement;

import com.normevo.moselemsc.model.MinimumService;
import java.util.ArrayList;

/**
 * A member's statement: its dates (MM/dd/yyyy), the balances and aging, the credit book balance,
 * the member minimums and the rows of the statement. The recent-activity statement has no dates.
 */
public class Statement {

    /**
     * Both dates are null on the recent-activity statement, so format them only after a null
     * check.
     */
    private String statementDate;
    private String dueDate;
    /**
     * Amounts are primitive doubles, so a value missing from the reply reads 0.0 and cannot be
     * told apart from a real zero.
     */
    private double balanceForward;
    private double amountDue;
    private double currentBalance;
    /**
     * The four aging buckets are separate fields with no combined total; any sum is left to the
     * reader, e.g. 10.0, 20.0, 0.0 and 5.0 add to 35.0.
     */
    private double agingBalance30;
    private double agingBalance60;
    private double agingBalance90;
    private double agingBalance120;
    /**
     * Kept apart from the aging buckets and the amount due; it is not folded into them here.
     */
    private double creditBookBalance;
    /**
     * Null when the reply carries no rows, so check before iterating.
     */
    private ArrayList<StatementTransaction> statementTransactions;
    /**
     * Member minimums use MinimumService from the model package; also null when absent.
     */
    private ArrayList<MinimumService> minimums;

    public Statement() {
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public double getBalanceForward() {
        return balanceForward;
    }

    public void setBalanceForward(double balanceForward) {
        this.balanceForward = balanceForward;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public double getAgingBalance30() {
        return agingBalance30;
    }

    public void setAgingBalance30(double agingBalance30) {
        this.agingBalance30 = agingBalance30;
    }

    public double getAgingBalance60() {
        return agingBalance60;
    }

    public void setAgingBalance60(double agingBalance60) {
        this.agingBalance60 = agingBalance60;
    }

    public double getAgingBalance90() {
        return agingBalance90;
    }

    public void setAgingBalance90(double agingBalance90) {
        this.agingBalance90 = agingBalance90;
    }

    public double getAgingBalance120() {
        return agingBalance120;
    }

    public void setAgingBalance120(double agingBalance120) {
        this.agingBalance120 = agingBalance120;
    }

    public double getCreditBookBalance() {
        return creditBookBalance;
    }

    public void setCreditBookBalance(double creditBookBalance) {
        this.creditBookBalance = creditBookBalance;
    }

    public ArrayList<StatementTransaction> getStatementTransactions() {
        return statementTransactions;
    }

    public void setStatementTransactions(ArrayList<StatementTransaction> statementTransactions) {
        this.statementTransactions = statementTransactions;
    }

    public ArrayList<MinimumService> getMinimums() {
        return minimums;
    }

    public void setMinimums(ArrayList<MinimumService> minimums) {
        this.minimums = minimums;
    }
}
