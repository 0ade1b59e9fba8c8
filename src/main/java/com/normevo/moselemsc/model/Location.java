package com.normevo.moselemsc.model;

/**
 * A place of the club where events are held.
 */
public class Location {

    private int locationId;
    private String locationName;

    public Location() {
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }
}
