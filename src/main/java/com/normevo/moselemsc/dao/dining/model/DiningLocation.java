/*
 * Holds one dining location as read from the server, plus a selected flag for list state. All
 * fields are primitives or a String, so absent values read 0, false or null.
 */
package com.normevo.moselemsc.dao.dining.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A dining room or area of a site: its capacity (largest party) and the length of its reservation
 * slots in minutes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiningLocation {

    private int locationId;
    private String locationName;
    private int maxCapacity;
    /**
     * Minutes per slot; for example, 90 means a slot lasts an hour and a half.
     */
    private int reservationSlotDuration;
    /**
     * Defaults to false. Nothing in this class clears the flags of other locations, so keeping a
     * single choice is up to the caller.
     */
    private boolean selected;

    public DiningLocation() {
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(int maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public int getReservationSlotDuration() {
        return reservationSlotDuration;
    }

    public void setReservationSlotDuration(int reservationSlotDuration) {
        this.reservationSlotDuration = reservationSlotDuration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
