package com.normevo.moselemsc.model.accounting;

/**
 * One payment on a folio. The date is MM/dd/yyyy and the amount is decimal text.
 */
public class FolioPayment {

    private String paymentDate;
    private String description;
    private String amountPaid;

    public FolioPayment() {
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }
}
