/*
 * Bean naming the member a spa reservation is for, nested in SpaReservation; Jackson ignores
 * unknown properties.
 */
package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The member a spa reservation is made for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpaReservee {

    /**
     * Primitive, so it reads 0 when the reply omits it.
     */
    private int referenceId;
    private String displayName;

    public SpaReservee() {
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
