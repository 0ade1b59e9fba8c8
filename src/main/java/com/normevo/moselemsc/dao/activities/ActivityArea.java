package com.normevo.moselemsc.dao.activities;

/**
 * A bookable area of an activity (a court, a studio). defaultNoOfPlayers sizes the player list of
 * a reservation; advanceBookingDays is how many days ahead it can be booked (0 means no limit).
 */
public class ActivityArea {
    private Integer areaId;
    private String areaName;
    private int defaultNoOfPlayers;
    private int advanceBookingDays;

    public ActivityArea() {
        super();
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getDefaultNoOfPlayers() {
        return defaultNoOfPlayers;
    }

    public void setDefaultNoOfPlayers(int defaultNoOfPlayers) {
        this.defaultNoOfPlayers = defaultNoOfPlayers;
    }

    public int getAdvanceBookingDays() {
        return advanceBookingDays;
    }

    public void setAdvanceBookingDays(int advanceBookingDays) {
        this.advanceBookingDays = advanceBookingDays;
    }
}
