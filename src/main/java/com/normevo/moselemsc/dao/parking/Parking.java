package com.normevo.moselemsc.dao.parking;

/**
 * A parking place of the club, kept in preferences: its name and where it is.
 */
public class Parking {

    private String name;
    private double latitude;
    private double longitude;

    public Parking() {
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
