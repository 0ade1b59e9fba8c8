/*
 * Pairs a seating id and a day id with the number of free places for that pair; Jackson reads it
 * and ignores unknown keys.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Free places of a seating on one day of an event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventSeatingCounts {

    private int seatingId;
    private int eventScheduleId;
    /**
     * Boxed Integer, so an absent count stays null rather than 0; unboxing it to int while it is
     * null throws NullPointerException.
     */
    private Integer available;

    public EventSeatingCounts() {
    }

    public int getSeatingId() {
        return seatingId;
    }

    public void setSeatingId(int seatingId) {
        this.seatingId = seatingId;
    }

    public int getEventScheduleId() {
        return eventScheduleId;
    }

    public void setEventScheduleId(int eventScheduleId) {
        this.eventScheduleId = eventScheduleId;
    }

    public Integer getAvailable() {
        return available;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }
}
