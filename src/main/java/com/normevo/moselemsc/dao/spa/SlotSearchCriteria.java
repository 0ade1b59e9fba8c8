/*
 * Carries the filters of a free-slot search as a bean; callers fill it through the setters and
 * hand it to the slot call, which answers with SpaTimeSlot results.
 */
package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Search of free spa slots for a service on a day ("MM/dd/yyyy") within fromTime..toTime ("hh:mm a").
 * Provider 0 means any provider.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlotSearchCriteria {

    /**
     * Primitive, so leaving it unset sends 0, which searches across every provider.
     */
    private int providerId;
    private Integer serviceId;
    private Integer spaActivityId;
    private String scheduleDate;
    private String time;
    /**
     * Bounds use 12-hour "hh:mm a" text such as "09:00 AM", while returned SpaTimeSlot times are
     * 24-hour "HH:mm" such as "09:00", so values must be converted when moving between them.
     */
    private String fromTime;
    private String toTime;
    /**
     * Primitive, so an unset member id goes out as 0.
     */
    private int memberId;

    public SlotSearchCriteria() {
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
