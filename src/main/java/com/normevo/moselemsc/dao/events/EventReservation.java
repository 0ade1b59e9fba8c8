/*
 * Carries one event reservation between the server and the screens as a JSON bean that holds its
 * lists and nested models by reference. Each getter returns the stored object itself, and each
 * setter stores what it is given. As a result, changing a list read from one reservation also
 * changes that reservation. The same object is sent for validation, creation and cancellation, and
 * the reservation loads deliver it as their result.
 */
package com.normevo.moselemsc.dao.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.model.QuestionAnswer;
import com.normevo.moselemsc.model.event.AddonCharge;
import com.normevo.moselemsc.model.event.EventAttendee;
import com.normevo.moselemsc.model.event.EventSchedule;
import com.normevo.moselemsc.model.event.EventSeating;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reservation of an event: the seating and the days (schedules) it covers, its attendees, the
 * answers to the event's questions and the addon charge. Status is the server's label (e.g.
 * "Confirmed", "Waiting"). Serializable, with all its parts, because the reservation screen hands it
 * to the member search in a Bundle.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventReservation implements Serializable {

    private int reservationId;
    private int eventId;
    private String eventName;
    /**
     * Unlike the int ids, memberId is an Integer, so it stays null when the JSON has no member.
     * Unboxing it into an int then throws NullPointerException.
     */
    private Integer memberId;
    private String memberName;
    private EventSeating eventSeating;
    /**
     * The lists stay null, not empty, when the JSON leaves them out, so callers must check for
     * null before iterating.
     */
    private ArrayList<EventSchedule> eventSchedule;
    private ArrayList<EventAttendee> eventAttendees;
    private String status;
    /**
     * Kept as the server's string; nothing here parses it.
     */
    private String reservationStartDate;
    /**
     * The accessors keep the is prefix (getIsReservationPublic, getIsBilled). That way the bean
     * property names isReservationPublic and isBilled match the field names that Gson maps.
     */
    private boolean isReservationPublic;
    /**
     * Its getter uses the usual boolean is-form, so the bean property is named
     * allowCancelReservation, the same as the field.
     */
    private boolean allowCancelReservation;
    private boolean isBilled;
    private String comments;
    private ArrayList<QuestionAnswer> questionAnswersList;
    private AddonCharge addonCharge;

    /**
     * The mapper uses this constructor to create the object; every field keeps its Java default
     * until the JSON or a setter fills it.
     */
    public EventReservation() {
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public EventSeating getEventSeating() {
        return eventSeating;
    }

    public void setEventSeating(EventSeating eventSeating) {
        this.eventSeating = eventSeating;
    }

    public ArrayList<EventSchedule> getEventSchedule() {
        return eventSchedule;
    }

    public void setEventSchedule(ArrayList<EventSchedule> eventSchedule) {
        this.eventSchedule = eventSchedule;
    }

    public ArrayList<EventAttendee> getEventAttendees() {
        return eventAttendees;
    }

    public void setEventAttendees(ArrayList<EventAttendee> eventAttendees) {
        this.eventAttendees = eventAttendees;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReservationStartDate() {
        return reservationStartDate;
    }

    public void setReservationStartDate(String reservationStartDate) {
        this.reservationStartDate = reservationStartDate;
    }

    public boolean getIsReservationPublic() {
        return isReservationPublic;
    }

    public void setIsReservationPublic(boolean isReservationPublic) {
        this.isReservationPublic = isReservationPublic;
    }

    public boolean isAllowCancelReservation() {
        return allowCancelReservation;
    }

    public void setAllowCancelReservation(boolean allowCancelReservation) {
        this.allowCancelReservation = allowCancelReservation;
    }

    public boolean getIsBilled() {
        return isBilled;
    }

    public void setIsBilled(boolean isBilled) {
        this.isBilled = isBilled;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<QuestionAnswer> getQuestionAnswersList() {
        return questionAnswersList;
    }

    public void setQuestionAnswersList(ArrayList<QuestionAnswer> questionAnswersList) {
        this.questionAnswersList = questionAnswersList;
    }

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    public void setAddonCharge(AddonCharge addonCharge) {
        this.addonCharge = addonCharge;
    }
}
