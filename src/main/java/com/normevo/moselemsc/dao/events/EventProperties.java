/*
 * Holds a site's event settings as a plain JSON bean, with a no-argument constructor and a getter
 * and setter per field. The annotation tells Jackson to skip JSON keys that have no property here
 * instead of failing. Gson, which the event calls use, does not read that annotation and already
 * skips unknown keys by default. Seven int flags steer the reservation screens, and four strings
 * hold label texts.
 */
package com.normevo.moselemsc.dao.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Event settings of a site. The flags are 1 (on) or 0 (off). Serializable because the reservation
 * screen hands it to the member search in a Bundle.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventProperties implements Serializable {

    /**
     * The flags are ints, not booleans, so callers compare them with 1. A flag missing from the
     * JSON stays 0 and therefore reads as off.
     */
    private int showAdultChildColumnOnPortalScreen;
    private int showAlertOnExistingReservation;
    /**
     * The JSON key must match this exact spelling in the field and accessors; renaming either
     * would leave the value at 0.
     */
    private int showAvailabiltyCountOfSeating;
    private int allowMemberToCreateReservationFor;
    private int showCommentsBoxOnPortal;
    private int autoPopulateMemberOnNewReservation;
    private int allowPartialWaitingReservations;
    /**
     * Each label stays null when the server leaves it out, so display code must allow for null.
     */
    private String noRegistrationRequiredForEventLabel;
    private String existingReservationLabel;
    private String waiverAgreeLabel;
    private String waiverStatementLabel;

    /**
     * The mapper uses this constructor to create the object before it fills in the fields.
     */
    public EventProperties() {
    }

    public int getShowAdultChildColumnOnPortalScreen() {
        return showAdultChildColumnOnPortalScreen;
    }

    public void setShowAdultChildColumnOnPortalScreen(int showAdultChildColumnOnPortalScreen) {
        this.showAdultChildColumnOnPortalScreen = showAdultChildColumnOnPortalScreen;
    }

    public int getShowAlertOnExistingReservation() {
        return showAlertOnExistingReservation;
    }

    public void setShowAlertOnExistingReservation(int showAlertOnExistingReservation) {
        this.showAlertOnExistingReservation = showAlertOnExistingReservation;
    }

    public int getShowAvailabiltyCountOfSeating() {
        return showAvailabiltyCountOfSeating;
    }

    public void setShowAvailabiltyCountOfSeating(int showAvailabiltyCountOfSeating) {
        this.showAvailabiltyCountOfSeating = showAvailabiltyCountOfSeating;
    }

    public int getAllowMemberToCreateReservationFor() {
        return allowMemberToCreateReservationFor;
    }

    public void setAllowMemberToCreateReservationFor(int allowMemberToCreateReservationFor) {
        this.allowMemberToCreateReservationFor = allowMemberToCreateReservationFor;
    }

    public int getShowCommentsBoxOnPortal() {
        return showCommentsBoxOnPortal;
    }

    public void setShowCommentsBoxOnPortal(int showCommentsBoxOnPortal) {
        this.showCommentsBoxOnPortal = showCommentsBoxOnPortal;
    }

    public int getAutoPopulateMemberOnNewReservation() {
        return autoPopulateMemberOnNewReservation;
    }

    public void setAutoPopulateMemberOnNewReservation(int autoPopulateMemberOnNewReservation) {
        this.autoPopulateMemberOnNewReservation = autoPopulateMemberOnNewReservation;
    }

    public int getAllowPartialWaitingReservations() {
        return allowPartialWaitingReservations;
    }

    public void setAllowPartialWaitingReservations(int allowPartialWaitingReservations) {
        this.allowPartialWaitingReservations = allowPartialWaitingReservations;
    }

    public String getNoRegistrationRequiredForEventLabel() {
        return noRegistrationRequiredForEventLabel;
    }

    public void setNoRegistrationRequiredForEventLabel(String noRegistrationRequiredForEventLabel) {
        this.noRegistrationRequiredForEventLabel = noRegistrationRequiredForEventLabel;
    }

    public String getExistingReservationLabel() {
        return existingReservationLabel;
    }

    public void setExistingReservationLabel(String existingReservationLabel) {
        this.existingReservationLabel = existingReservationLabel;
    }

    public String getWaiverAgreeLabel() {
        return waiverAgreeLabel;
    }

    public void setWaiverAgreeLabel(String waiverAgreeLabel) {
        this.waiverAgreeLabel = waiverAgreeLabel;
    }

    public String getWaiverStatementLabel() {
        return waiverStatementLabel;
    }

    public void setWaiverStatementLabel(String waiverStatementLabel) {
        this.waiverStatementLabel = waiverStatementLabel;
    }
}
