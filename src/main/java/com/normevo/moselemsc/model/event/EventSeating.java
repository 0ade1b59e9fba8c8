/*
 * Carries one seating of an event: its id, its start and end times as text and a selection flag,
 * all set as given without checks.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A seating (time range, "hh:mm a") of an event; selected marks the chosen one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventSeating implements Serializable {

    private int seatingId;
    /**
     * Times stay as text, so string order is not time order: "09:30 PM" sorts before "10:00 AM".
     */
    private String startTime;
    private String endTime;
    /**
     * Each instance holds its own flag, so nothing in this class ties it to other seatings.
     */
    private boolean selected;

    public EventSeating() {
    }

    public int getSeatingId() {
        return seatingId;
    }

    public void setSeatingId(int seatingId) {
        this.seatingId = seatingId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
