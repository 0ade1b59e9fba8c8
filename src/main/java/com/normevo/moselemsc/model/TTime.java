package com.normevo.moselemsc.model;

/**
 * A duration split into hours, minutes and seconds, counted down on the sheet's booking timer.
 */
public class TTime {
    private int hours;
    private int minutes;
    private int seconds;

    public TTime() {
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
