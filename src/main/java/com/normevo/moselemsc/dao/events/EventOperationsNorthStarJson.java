/*
 * Implements each event call in the same two steps: it gets the request service from
 * super.get(onFetchData), builds the matching request, and queues it with a callback from
 * getCallBack. Each method returns to its caller right away, and the result reaches onFetchData
 * later through that callback. The model class given to getCallBack sets the payload's type. Four
 * calls read their result as EventReservation: published reservations, the member's reservations,
 * one reservation by id, and a new reservation.
 */
package com.normevo.moselemsc.dao.events;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.model.EventsWrapper;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.model.event.EventAttendee;
import com.normevo.moselemsc.model.event.EventAttendeeWrapper;

/**
 * Event calls on the club server. Payloads are converted with Gson before the callback runs; a
 * JSON array becomes an ArrayList of the model.
 */
public class EventOperationsNorthStarJson extends NetworkOperations implements EventOperationsProtocol {

    /**
     * The client goes straight to NetworkOperations; this class keeps no fields of its own, so
     * every call depends only on the parent's state.
     */
    public EventOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadUpComingEvents(int memberId, OnFetchData onFetchData) {
        // Upcoming events come back wrapped in EventsWrapper rather than as a bare list of Event.
        super.get(onFetchData).getUpComingEvents(memberId).enqueue(super.getCallBack(onFetchData, EventsWrapper.class));
    }

    @Override
    public void loadEventDetail(int eventId, OnFetchData onFetchData) {
        super.get(onFetchData).getEventDetail(eventId).enqueue(super.getCallBack(onFetchData, Event.class));
    }

    @Override
    public void loadEventProperties(int siteId, OnFetchData onFetchData) {
        // Keyed by site, not by event, so one EventProperties result applies to every event of
        // that site.
        super.get(onFetchData).getEventProperties(siteId).enqueue(super.getCallBack(onFetchData, EventProperties.class));
    }

    @Override
    public void loadPublishedReservations(int eventId, int seatingId, int memberId, OnFetchData onFetchData) {
        // All three ids are passed to the request unchanged, and the result is read as
        // EventReservation.
        super.get(onFetchData).getPublishedEventReservations(eventId, seatingId, memberId).enqueue(super.getCallBack(onFetchData, EventReservation.class));
    }

    @Override
    public void loadEventReservationsOfMember(int eventId, int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getEventReservationsOfMember(eventId, memberId).enqueue(super.getCallBack(onFetchData, EventReservation.class));
    }

    @Override
    public void loadReservationById(int reservationId, OnFetchData onFetchData) {
        super.get(onFetchData).getEventReservationById(reservationId).enqueue(super.getCallBack(onFetchData, EventReservation.class));
    }

    @Override
    public void loadValidatedAttendee(EventReservation eventReservation, OnFetchData onFetchData) {
        // The whole reservation is sent for validation, and the answer is read as
        // EventAttendeeWrapper, not as a reservation.
        super.get(onFetchData).validateEventAttendee(eventReservation).enqueue(super.getCallBack(onFetchData, EventAttendeeWrapper.class));
    }

    @Override
    public void createReservation(EventReservation eventReservation, OnFetchData onFetchData) {
        super.get(onFetchData).createEventReservation(eventReservation).enqueue(super.getCallBack(onFetchData, EventReservation.class));
    }

    @Override
    public void cancelReservation(EventReservation eventReservation, OnFetchData onFetchData) {
        // This is the only event call whose callback is built without a model class, so no payload
        // type is named for the cancel result.
        super.get(onFetchData).cancelEventReservation(eventReservation).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadQuickSelect(int siteId, int memberId, OnFetchData onFetchData) {
        // The quick-select result is read as EventAttendee, keyed by site and member.
        super.get(onFetchData).getEventQuickSelect(siteId, memberId).enqueue(super.getCallBack(onFetchData, EventAttendee.class));
    }
}
