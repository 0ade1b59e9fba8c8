/*
 * Two independent switches, each read by its getter; both start false, so a new instance asks for
 * neither time nor location to be shown.
 */
package com.normevo.moselemsc.model.calendar;

/**
 * Which details the calendar list shows under each item title.
 */
public class CalendarProperties {

    private boolean showTime;
    private boolean showLocation;

    public CalendarProperties() {
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isShowLocation() {
        return showLocation;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }
}
