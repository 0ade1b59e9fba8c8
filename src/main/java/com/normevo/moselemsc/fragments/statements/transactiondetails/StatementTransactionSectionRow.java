package com.normevo.moselemsc.fragments.statements.transactiondetails;

/**
 * One row of a transaction detail. rowType says how it is shown: 1 a label and a text, 2 a price
 * line (text and amount, e.g. "Sub Total"), 3 an item with a quantity line (subTitle) and its amount,
 * 5 an item and its amount, 7 a dated line (label is the date) with a text and an amount.
 */
public class StatementTransactionSectionRow {

    private String label;
    private String text;
    private double amount;
    private int rowType;
    private Integer quantity;
    private String subTitle;

    public StatementTransactionSectionRow() {
    }

    public StatementTransactionSectionRow(String label, String text, double amount, int rowType) {
        this.label = label;
        this.text = text;
        this.amount = amount;
        this.rowType = rowType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
