package com.normevo.moselemsc.dao.dining.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A free dining slot found by a search: location (its id as text), date "MM/dd/yyyy" and start time
 * ("hh:mm a" as the server sends it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiningSlot {

    private String locationId;
    private String locationName;
    private String date;
    private String startTime;

    public DiningSlot() {
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
