/*
 * Carries the filters of a provider or service search as a bean; callers set the fields, then pass
 * the whole object to the spa search calls.
 */
package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Search of the providers (or services) that match a service, a spa type and, when set, a day
 * ("MM/dd/yyyy").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProviderServiceSearchCriteria {

    /**
     * Primitive, so an unset member id goes out as 0, not null.
     */
    private int memberId;
    private Integer serviceId;
    private Integer spaActivityId;
    /**
     * Stays null until a day is chosen; only a set value narrows the search to one day.
     */
    private String scheduleDate;

    public ProviderServiceSearchCriteria() {
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getSpaActivityId() {
        return spaActivityId;
    }

    public void setSpaActivityId(Integer spaActivityId) {
        this.spaActivityId = spaActivityId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }
}
