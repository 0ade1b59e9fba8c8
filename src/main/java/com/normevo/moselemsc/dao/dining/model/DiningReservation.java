/*
 * Carries one dining reservation both ways. The screens fill it and send it through
 * reserveDiningLocations, and getDiningReservation returns it. Ids that may be absent are Integer
 * so they can be null; the other numbers are int and read 0 when unset.
 */
package com.normevo.moselemsc.dao.dining.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * A dining reservation as sent to and read from the server. The first detail is the owner's entry,
 * the others are the guests. Date is "MM/dd/yyyy", start time as the slot gave it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiningReservation {

    /**
     * 0 for a new reservation, above 0 for an existing one. DiningManager.reserveDiningLocations
     * picks create or update on this value.
     */
    private int reservationId;
    /**
     * Integer, so an absent member reads null, not 0.
     */
    private Integer memberId;
    private String memberName;
    private Integer userId;
    /**
     * A plain int with no check. RequestHeader uses 2 for a member, and 0 remains when the value
     * is unset.
     */
    private int userType;
    private int siteId;
    private int locationId;
    private String locationName;
    private String date;
    private String startTime;
    /**
     * partySize and guestCount are set on their own. Nothing here keeps them consistent with each
     * other or with the size of diningReservationDetails. For example, a party of 4 has three
     * guest rows besides the owner only if the caller builds it that way.
     */
    private int partySize;
    private int guestCount;
    private String memberComments;
    /**
     * Kept as a String and never parsed here.
     */
    private String sequenceNumber;
    /**
     * Reads false when the reply does not carry it.
     */
    private boolean editable;
    /**
     * May be null when the JSON has no details. The owner-first order holds only if whoever fills
     * the list keeps it.
     */
    private ArrayList<DiningReservationDetail> diningReservationDetails;
    /**
     * Ids only; unlike the details, these carry no names or contacts.
     */
    private ArrayList<Integer> invitedBuddyIds;

    public DiningReservation() {
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getPartySize() {
        return partySize;
    }

    public void setPartySize(int partySize) {
        this.partySize = partySize;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public String getMemberComments() {
        return memberComments;
    }

    public void setMemberComments(String memberComments) {
        this.memberComments = memberComments;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public ArrayList<DiningReservationDetail> getDiningReservationDetails() {
        // Returns the stored list itself, so changes the caller makes to it change this
        // reservation.
        return diningReservationDetails;
    }

    public void setDiningReservationDetails(ArrayList<DiningReservationDetail> diningReservationDetails) {
        // Keeps the given list as is, without copying it.
        this.diningReservationDetails = diningReservationDetails;
    }

    public ArrayList<Integer> getInvitedBuddyIds() {
        return invitedBuddyIds;
    }

    public void setInvitedBuddyIds(ArrayList<Integer> invitedBuddyIds) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.invitedBuddyIds = invitedBuddyIds;
    }
}
