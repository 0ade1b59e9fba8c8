/*
 * Carries one event day with its id, its date as text and two flags; every value is set as given,
 * with no parsing or checks.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A day of an event ("MM/dd/yyyy"); selected marks the days chosen for a reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventSchedule implements Serializable {

    private int scheduleId;
    /**
     * Kept as text, so comparing two values as strings does not give date order: "12/01/2024"
     * sorts after "01/05/2025".
     */
    private String scheduleDate;
    /**
     * Read from the data as given; nothing here compares the date with the clock.
     */
    private boolean datePassed;
    private boolean selected;

    public EventSchedule() {
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public boolean isDatePassed() {
        return datePassed;
    }

    public void setDatePassed(boolean datePassed) {
        this.datePassed = datePassed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
