/*
 * Posted as the body of the slot, duration, trainer-area, availability and reserve calls. The
 * inherited Reservation fields are sent beside reservationActivities in the same JSON object.
 */
package com.normevo.moselemsc.dao.activities;

/**
 * Request body carrying an activity reservation and the sheet header.
 */
public class ActivitiesReservationRequest extends Reservation {
    private ActivityReservation reservationActivities;

    public ActivitiesReservationRequest() {
        super();
    }

    public ActivityReservation getReservationActivities() {
        return reservationActivities;
    }

    public void setReservationActivities(ActivityReservation reservationActivities) {
        this.reservationActivities = reservationActivities;
    }
}
