package com.normevo.moselemsc.model.payment;

/**
 * A payment of the amount due, made from the pay statement screen. paymentDate is MM/dd/yyyy;
 * securityCode is the code of the card on file.
 */
public class StatementPayment {

    private int memberId;
    private double paymentAmount;
    private String paymentDate;
    private String securityCode;

    public StatementPayment() {
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
