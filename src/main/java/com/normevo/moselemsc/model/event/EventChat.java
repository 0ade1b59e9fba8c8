/*
 * Pairs an event id with a reservation id as a small JSON bean that ignores unknown properties
 * when read.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A reservation shared to chat: the event (0 for other modules) and the reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventChat {

    private int eventId;
    private int reservationId;

    public EventChat() {
    }

    /**
     * Pass 0 as eventId for reservations of other modules. Both ids are primitive ints, so neither
     * can be null.
     */
    public EventChat(int eventId, int reservationId) {
        this.eventId = eventId;
        this.reservationId = reservationId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }
}
