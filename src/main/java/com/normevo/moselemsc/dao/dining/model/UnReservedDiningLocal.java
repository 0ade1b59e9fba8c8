/*
 * Screen-side holder with no JSON annotation. It groups up to three start times of one location,
 * with one flag for each time.
 */
package com.normevo.moselemsc.dao.dining.model;

/**
 * A row of the older dining screen: up to three free start times of one location, and which of them
 * the user picked.
 */
public class UnReservedDiningLocal {

    /**
     * The class never assigns it, so it reads 0 until setTempId runs.
     */
    private int tempId;
    /**
     * Text, like DiningSlot.getLocationId, so the value can be copied across without conversion.
     */
    private String locationId;
    private String locationName;
    /**
     * Unset times stay null.
     */
    private String time1;
    private String time2;
    private String time3;
    /**
     * The three flags are independent. Nothing here stops two of them being true, so single
     * selection is up to the caller.
     */
    private boolean time1Selected;
    private boolean time2Selected;
    private boolean time3Selected;

    public UnReservedDiningLocal() {
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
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

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public boolean isTime1Selected() {
        return time1Selected;
    }

    public void setTime1Selected(boolean time1Selected) {
        this.time1Selected = time1Selected;
    }

    public boolean isTime2Selected() {
        return time2Selected;
    }

    public void setTime2Selected(boolean time2Selected) {
        this.time2Selected = time2Selected;
    }

    public boolean isTime3Selected() {
        return time3Selected;
    }

    public void setTime3Selected(boolean time3Selected) {
        this.time3Selected = time3Selected;
    }
}
