/*
 * Bean for one free slot returned by the slot search; at most four of them form a SpaListWrapper
 * row.
 */
package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A free spa slot of a provider; start and end are "HH:mm".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpaTimeSlot {

    private String startTime;
    private String endTime;
    /**
     * Boxed, so a reply without a provider leaves it null; the id and name let a slot be booked
     * and labeled without a separate provider lookup.
     */
    private Integer providerId;
    private String providerName;

    public SpaTimeSlot() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
}
