package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Extra charge of a reservation on top of the attendees' sale items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddonCharge implements Serializable {

    private double amount;

    public AddonCharge() {
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
