/*
 * Declares the event calls as void methods, so no call returns its result directly; every outcome
 * goes through the OnFetchData passed as the last argument.
 */
package com.normevo.moselemsc.dao.events;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Event calls. Each queues a request and hands its typed result to the callback.
 */
public interface EventOperationsProtocol {

    void loadUpComingEvents(int memberId, OnFetchData onFetchData);

    void loadEventDetail(int eventId, OnFetchData onFetchData);

    void loadEventProperties(int siteId, OnFetchData onFetchData);

    void loadPublishedReservations(int eventId, int seatingId, int memberId, OnFetchData onFetchData);

    void loadEventReservationsOfMember(int eventId, int memberId, OnFetchData onFetchData);

    void loadReservationById(int reservationId, OnFetchData onFetchData);

    /**
     * Takes the reservation object itself rather than ids, so the caller must fill in its
     * attendees before asking for validation.
     */
    void loadValidatedAttendee(EventReservation eventReservation, OnFetchData onFetchData);

    void createReservation(EventReservation eventReservation, OnFetchData onFetchData);

    void cancelReservation(EventReservation eventReservation, OnFetchData onFetchData);

    void loadQuickSelect(int siteId, int memberId, OnFetchData onFetchData);
}
