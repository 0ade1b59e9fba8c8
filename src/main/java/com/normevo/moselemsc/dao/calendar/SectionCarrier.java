package com.normevo.moselemsc.dao.calendar;

/**
 * A date header of the calendar list and its position in the list, reported when the header is
 * shown so the screen can keep its sticky date label up to date.
 */
public class SectionCarrier {

    private String date;
    private int position;

    public SectionCarrier(String date, int position) {
        this.date = date;
        this.position = position;
    }

    public String getDate() {
        return date;
    }

    public int getPosition() {
        return position;
    }
}
