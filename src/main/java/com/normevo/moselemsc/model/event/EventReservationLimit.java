/*
 * Holds, for one member type, the cap on bookings and the number already booked. When Jackson
 * reads it, it uses the no-argument constructor and the setters, and skips unknown keys instead of
 * failing.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The most attendees of a member type an event takes, and how many are reserved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventReservationLimit {

    /**
     * Primitive int, so a key missing from the JSON leaves 0 here.
     */
    private int memberTypeId;
    private String memberTypeName;
    /**
     * No method here compares this cap with reservedCount, so a count above the cap is stored as
     * given.
     */
    private int maximumReservationsAllowed;
    private int reservedCount;

    public EventReservationLimit() {
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public int getMaximumReservationsAllowed() {
        return maximumReservationsAllowed;
    }

    public void setMaximumReservationsAllowed(int maximumReservationsAllowed) {
        this.maximumReservationsAllowed = maximumReservationsAllowed;
    }

    public int getReservedCount() {
        return reservedCount;
    }

    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }
}
