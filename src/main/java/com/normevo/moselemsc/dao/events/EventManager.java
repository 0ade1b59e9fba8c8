package com.normevo.moselemsc.dao.events;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Front for the event operations: events, their settings, attendee checks and reservations.
 * Results arrive only through the given callback.
 */
public class EventManager {

    EventOperationsProtocol eventOperationsProtocol;
    private final Context context;

    public EventManager(Context context) {
        this.context = context;
        this.eventOperationsProtocol = Operations.getEventOperations();
    }

    /**
     * The club's coming events with the member's reservations (an EventsWrapper).
     */
    public void loadUpComingEvents(int memberId, OnFetchData onFetchData) {
        eventOperationsProtocol.loadUpComingEvents(memberId, onFetchData);
    }

    public void loadEventDetail(int eventId, OnFetchData onFetchData) {
        eventOperationsProtocol.loadEventDetail(eventId, onFetchData);
    }

    public void loadEventProperties(Integer siteId, OnFetchData onFetchData) {
        eventOperationsProtocol.loadEventProperties(siteId == null ? 0 : siteId, onFetchData);
    }

    /**
     * Reservations of the event's seating that their members published.
     */
    public void loadPublishedReservations(int eventId, int seatingId, int memberId, OnFetchData onFetchData) {
        eventOperationsProtocol.loadPublishedReservations(eventId, seatingId, memberId, onFetchData);
    }

    public void loadEventReservationsOfMember(int eventId, int memberId, OnFetchData onFetchData) {
        eventOperationsProtocol.loadEventReservationsOfMember(eventId, memberId, onFetchData);
    }

    public void loadReservationById(int reservationId, OnFetchData onFetchData) {
        eventOperationsProtocol.loadReservationById(reservationId, onFetchData);
    }

    /**
     * Checks the reservation's attendees (the last one being the candidate) and prices the set.
     */
    public void loadValidatedAttendee(EventReservation eventReservation, OnFetchData onFetchData) {
        eventOperationsProtocol.loadValidatedAttendee(eventReservation, onFetchData);
    }

    /**
     * Creates the reservation (id 0) or updates it (id above 0).
     */
    public void createReservation(EventReservation eventReservation, OnFetchData onFetchData) {
        eventOperationsProtocol.createReservation(eventReservation, onFetchData);
    }

    public void cancelReservation(EventReservation eventReservation, OnFetchData onFetchData) {
        eventOperationsProtocol.cancelReservation(eventReservation, onFetchData);
    }

    /**
     * The member and family offered as one-tap attendees.
     */
    public void loadQuickSelect(Integer siteId, int memberId, OnFetchData onFetchData) {
        eventOperationsProtocol.loadQuickSelect(siteId == null ? 0 : siteId, memberId, onFetchData);
    }

    /**
     * Groups reservations by event id, keeping their order. A null list gives an empty table.
     */
    public Hashtable<Integer, ArrayList<EventReservation>> parseEventReservationsListToHashTable(ArrayList<EventReservation> eventReservations) {
        Hashtable<Integer, ArrayList<EventReservation>> reservationsByEvent = new Hashtable<>();
        if (eventReservations != null) {
            for (EventReservation eventReservation : eventReservations) {
                ArrayList<EventReservation> list = reservationsByEvent.get(eventReservation.getEventId());
                if (list == null) {
                    list = new ArrayList<>();
                    reservationsByEvent.put(eventReservation.getEventId(), list);
                }
                list.add(eventReservation);
            }
        }
        return reservationsByEvent;
    }
}
