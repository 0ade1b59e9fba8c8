/*
 * Binds the full reservation setup of one event from JSON and ignores unknown properties. Each
 * list stays null when the JSON omits it, so code must check before iterating. Most flags use
 * getIsX or getX accessors, which Jackson names after the full stem, such as isMultiDayEvent.
 * isChargePerDay is the one is-form getter, so its property is chargePerDay. Fields change only
 * through plain setters with no checks.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.dao.events.Question;

import java.util.ArrayList;

/**
 * What an event offers for reservations: its days (schedules), seatings, free places per seating and
 * day, limits per member type, waivers and questions, and how it is reserved and charged.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventDetail {

    /**
     * One entry per day of the event. For a multi-day event this list and isMultiDayEvent are set
     * separately, and nothing here keeps them consistent.
     */
    private ArrayList<EventSchedule> eventSchedules;
    private ArrayList<EventSeating> eventSeatings;
    private ArrayList<EventSeatingCounts> eventSeatingCounts;
    private ArrayList<EventReservationLimit> reservationLimits;
    private ArrayList<Waiver> waivers;
    /**
     * This Question type comes from the dao.events package, unlike the other element types, which
     * sit beside this class.
     */
    private ArrayList<Question> questions;
    private boolean enforceResForEntireSchedule;
    private boolean isMultiDayEvent;
    private boolean isAllowReservationCancellation;
    /**
     * Event has its own flag of the same name. The two are separate fields, and nothing here keeps
     * them equal.
     */
    private boolean isPublishReservationsOnline;
    private boolean chargePerDay;

    /**
     * Leaves every list null and every flag false until the setters or Jackson fill them.
     */
    public EventDetail() {
    }

    public ArrayList<EventSchedule> getEventSchedules() {
        return eventSchedules;
    }

    public void setEventSchedules(ArrayList<EventSchedule> eventSchedules) {
        this.eventSchedules = eventSchedules;
    }

    public ArrayList<EventSeating> getEventSeatings() {
        return eventSeatings;
    }

    public void setEventSeatings(ArrayList<EventSeating> eventSeatings) {
        this.eventSeatings = eventSeatings;
    }

    public ArrayList<EventSeatingCounts> getEventSeatingCounts() {
        return eventSeatingCounts;
    }

    public void setEventSeatingCounts(ArrayList<EventSeatingCounts> eventSeatingCounts) {
        this.eventSeatingCounts = eventSeatingCounts;
    }

    public ArrayList<EventReservationLimit> getReservationLimits() {
        return reservationLimits;
    }

    public void setReservationLimits(ArrayList<EventReservationLimit> reservationLimits) {
        this.reservationLimits = reservationLimits;
    }

    public ArrayList<Waiver> getWaivers() {
        return waivers;
    }

    public void setWaivers(ArrayList<Waiver> waivers) {
        this.waivers = waivers;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public boolean getEnforceResForEntireSchedule() {
        return enforceResForEntireSchedule;
    }

    public void setEnforceResForEntireSchedule(boolean enforceResForEntireSchedule) {
        this.enforceResForEntireSchedule = enforceResForEntireSchedule;
    }

    public boolean getIsMultiDayEvent() {
        return isMultiDayEvent;
    }

    public void setIsMultiDayEvent(boolean isMultiDayEvent) {
        this.isMultiDayEvent = isMultiDayEvent;
    }

    public boolean getIsAllowReservationCancellation() {
        return isAllowReservationCancellation;
    }

    public void setIsAllowReservationCancellation(boolean isAllowReservationCancellation) {
        this.isAllowReservationCancellation = isAllowReservationCancellation;
    }

    public boolean getIsPublishReservationsOnline() {
        return isPublishReservationsOnline;
    }

    public void setIsPublishReservationsOnline(boolean isPublishReservationsOnline) {
        this.isPublishReservationsOnline = isPublishReservationsOnline;
    }

    public boolean isChargePerDay() {
        return chargePerDay;
    }

    public void setChargePerDay(boolean chargePerDay) {
        this.chargePerDay = chargePerDay;
    }
}
