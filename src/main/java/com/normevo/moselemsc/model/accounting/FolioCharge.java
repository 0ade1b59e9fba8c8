package com.normevo.moselemsc.model.accounting;

/**
 * One charge on a folio. The date is MM/dd/yyyy and the amount is decimal text.
 */
public class FolioCharge {

    private String chargeDate;
    private String chargeCode;
    private String chargeAmount;

    public FolioCharge() {
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }
}
