/*
 * Holds one date of a calendar reply with the items scheduled on it, as filled from the server
 * payload.
 */
package com.normevo.moselemsc.dao.calendar;

import java.util.ArrayList;

/**
 * The calendar items of one date (MM/dd/yyyy).
 */
public class CalendarPublishable {

    private String date;
    /**
     * Stays null if the payload leaves the list out, so check it before iterating.
     */
    private ArrayList<Publishable> publishables;

    public CalendarPublishable() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<Publishable> getPublishables() {
        return publishables;
    }

    public void setPublishables(ArrayList<Publishable> publishables) {
        this.publishables = publishables;
    }
}
