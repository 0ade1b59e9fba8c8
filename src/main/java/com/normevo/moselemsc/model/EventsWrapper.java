/*
 * Bundles three lists as one payload, each set and read through its own accessor pair. A new
 * instance holds null lists until the setters run, and the getters return the stored lists
 * themselves, so a caller that changes a returned list changes what this object holds.
 */
package com.normevo.moselemsc.model;

import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.model.event.ClubAnnouncement;
import com.normevo.moselemsc.model.event.Event;

import java.util.ArrayList;

/**
 * Upcoming events and club announcements, with the member's own reservations for those events.
 */
public class EventsWrapper {

    private ArrayList<Event> events;
    private ArrayList<ClubAnnouncement> announcements;
    private ArrayList<EventReservation> memberReservations;

    /**
     * Leaves all three lists null, so callers must set them or check for null before iterating.
     */
    public EventsWrapper() {
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public ArrayList<ClubAnnouncement> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(ArrayList<ClubAnnouncement> announcements) {
        this.announcements = announcements;
    }

    public ArrayList<EventReservation> getMemberReservations() {
        return memberReservations;
    }

    public void setMemberReservations(ArrayList<EventReservation> memberReservations) {
        this.memberReservations = memberReservations;
    }
}
