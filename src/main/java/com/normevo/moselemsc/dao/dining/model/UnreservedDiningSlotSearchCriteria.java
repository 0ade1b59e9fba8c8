/*
 * Query object for the free-slot search, passed through DiningManager.loadUnreservedDiningSlot.
 * The four-argument constructor leaves siteId at 0, which the class reads as every site.
 */
package com.normevo.moselemsc.dao.dining.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Search for free dining slots. Location 0 means every location of the site, site 0 every site.
 * Date is "MM/dd/yyyy"; time ("h:mm a") is the wanted time, or null for the whole day.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnreservedDiningSlotSearchCriteria {

    private int locationId;
    /**
     * Not checked here; 0 or a negative size is sent as given.
     */
    private int partySize;
    private String date;
    private String time;
    private int siteId;

    public UnreservedDiningSlotSearchCriteria() {
    }

    /**
     * siteId keeps its default of 0, so this form searches every site.
     */
    public UnreservedDiningSlotSearchCriteria(int locationId, int partySize, String date, String time) {
        this.locationId = locationId;
        this.partySize = partySize;
        this.date = date;
        this.time = time;
    }

    /**
     * Sets the four shared fields through the other constructor, then the site. For example, (0,
     * 4, date, null, 3) asks every location of site 3 for free slots for a party of 4 over the
     * whole day.
     */
    public UnreservedDiningSlotSearchCriteria(int locationId, int partySize, String date, String time, int siteId) {
        this(locationId, partySize, date, time);
        this.siteId = siteId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getPartySize() {
        return partySize;
    }

    public void setPartySize(int partySize) {
        this.partySize = partySize;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
}
