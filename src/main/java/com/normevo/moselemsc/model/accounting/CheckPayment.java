/*
 * Pairs a payment label with its amount; the amount is a primitive double, so an unset one reads
 * as 0.0 rather than null.
 */
package com.normevo.moselemsc.model.accounting;

/**
 * One payment made against a check.
 */
public class CheckPayment {

    private String paymentType;
    private double paymentAmount;

    public CheckPayment() {
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
