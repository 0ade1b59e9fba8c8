/*
 * Holds a course's own tee time settings as plain fields, each with a getter and setter and no
 * checks. Any value, including a negative count or a null label, is stored as given. Every field
 * except allowToMakeTBDAfterDay starts at Java's default of 0, false or null.
 */
package com.normevo.moselemsc.dao.teetime;

import java.util.ArrayList;

/**
 * A course's own tee time settings. Mapper.from copies every one of them over the club's
 * TeeTimeProperties when the course is selected, so the names and types follow that class.
 */
public class CourseTeeTimeProperties {
    /**
     * The boolean flags below start false, so a flag whose setter is never called reads as off.
     */
    private boolean activityAllowed;
    /**
     * The int settings here start at 0 until set; the code gives them no unit or range.
     */
    private int holdTime;
    /**
     * Both labels stay null until set and are not checked for empty text.
     */
    private String resourceLabel;
    private String notesLabel;
    /**
     * Null until set; nothing here makes an empty list.
     */
    private ArrayList<Integer> allowedMemberTypeIds;
    private boolean otherMembersVisible;
    private boolean lastBillToReservee;
    private boolean showPlayersResource;
    private boolean allowReservationWithoutOwner;
    private int reservationDeadline;
    private boolean holdReservation;
    private boolean removeUnselectedPlayersFromRequest;
    private boolean removeUnselectedPlayersFromReservation;
    private boolean allowEarliestAndLatestTimeInRequest;
    private boolean allowMultipleTimesInALotteryRequest;
    private boolean maxPlayersMemberRuleExist;
    /**
     * This is the only field with a starting value other than the default. An instance whose
     * setter is never called reports -1 here, not 0, so a reader can tell it apart from a value
     * set to 0.
     */
    private int allowToMakeTBDAfterDay = -1;
    private int makeEmptyRowsTBDorAdditionalGuestOnline;
    private int allowedInviteBuddies;
    private int viewSheetBeyondAdvanceBookingDays;
    private boolean holesSelectionAllowedForIndividualPlayers;

    /**
     * Sets nothing; all starting values come from the field initializers above.
     */
    public CourseTeeTimeProperties() {
    }

    public boolean isActivityAllowed() {
        return activityAllowed;
    }

    public void setActivityAllowed(boolean activityAllowed) {
        this.activityAllowed = activityAllowed;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }

    public String getResourceLabel() {
        return resourceLabel;
    }

    public void setResourceLabel(String resourceLabel) {
        this.resourceLabel = resourceLabel;
    }

    public String getNotesLabel() {
        return notesLabel;
    }

    public void setNotesLabel(String notesLabel) {
        this.notesLabel = notesLabel;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes these
     * settings too.
     */
    public ArrayList<Integer> getAllowedMemberTypeIds() {
        return allowedMemberTypeIds;
    }

    /**
     * Keeps the list passed in without copying it, so later changes by the caller show here; null
     * clears it.
     */
    public void setAllowedMemberTypeIds(ArrayList<Integer> allowedMemberTypeIds) {
        this.allowedMemberTypeIds = allowedMemberTypeIds;
    }

    public boolean isOtherMembersVisible() {
        return otherMembersVisible;
    }

    public void setOtherMembersVisible(boolean otherMembersVisible) {
        this.otherMembersVisible = otherMembersVisible;
    }

    public boolean isLastBillToReservee() {
        return lastBillToReservee;
    }

    public void setLastBillToReservee(boolean lastBillToReservee) {
        this.lastBillToReservee = lastBillToReservee;
    }

    public boolean isShowPlayersResource() {
        return showPlayersResource;
    }

    public void setShowPlayersResource(boolean showPlayersResource) {
        this.showPlayersResource = showPlayersResource;
    }

    public boolean isAllowReservationWithoutOwner() {
        return allowReservationWithoutOwner;
    }

    public void setAllowReservationWithoutOwner(boolean allowReservationWithoutOwner) {
        this.allowReservationWithoutOwner = allowReservationWithoutOwner;
    }

    public int getReservationDeadline() {
        return reservationDeadline;
    }

    public void setReservationDeadline(int reservationDeadline) {
        this.reservationDeadline = reservationDeadline;
    }

    public boolean isHoldReservation() {
        return holdReservation;
    }

    public void setHoldReservation(boolean holdReservation) {
        this.holdReservation = holdReservation;
    }

    public boolean isRemoveUnselectedPlayersFromRequest() {
        return removeUnselectedPlayersFromRequest;
    }

    public void setRemoveUnselectedPlayersFromRequest(boolean removeUnselectedPlayersFromRequest) {
        this.removeUnselectedPlayersFromRequest = removeUnselectedPlayersFromRequest;
    }

    public boolean isRemoveUnselectedPlayersFromReservation() {
        return removeUnselectedPlayersFromReservation;
    }

    public void setRemoveUnselectedPlayersFromReservation(boolean removeUnselectedPlayersFromReservation) {
        this.removeUnselectedPlayersFromReservation = removeUnselectedPlayersFromReservation;
    }

    public boolean isAllowEarliestAndLatestTimeInRequest() {
        return allowEarliestAndLatestTimeInRequest;
    }

    public void setAllowEarliestAndLatestTimeInRequest(boolean allowEarliestAndLatestTimeInRequest) {
        this.allowEarliestAndLatestTimeInRequest = allowEarliestAndLatestTimeInRequest;
    }

    public boolean isAllowMultipleTimesInALotteryRequest() {
        return allowMultipleTimesInALotteryRequest;
    }

    public void setAllowMultipleTimesInALotteryRequest(boolean allowMultipleTimesInALotteryRequest) {
        this.allowMultipleTimesInALotteryRequest = allowMultipleTimesInALotteryRequest;
    }

    public boolean isMaxPlayersMemberRuleExist() {
        return maxPlayersMemberRuleExist;
    }

    public void setMaxPlayersMemberRuleExist(boolean maxPlayersMemberRuleExist) {
        this.maxPlayersMemberRuleExist = maxPlayersMemberRuleExist;
    }

    /**
     * Returns -1 until setAllowToMakeTBDAfterDay is called.
     */
    public int getAllowToMakeTBDAfterDay() {
        return allowToMakeTBDAfterDay;
    }

    public void setAllowToMakeTBDAfterDay(int allowToMakeTBDAfterDay) {
        this.allowToMakeTBDAfterDay = allowToMakeTBDAfterDay;
    }

    public int getMakeEmptyRowsTBDorAdditionalGuestOnline() {
        return makeEmptyRowsTBDorAdditionalGuestOnline;
    }

    public void setMakeEmptyRowsTBDorAdditionalGuestOnline(int makeEmptyRowsTBDorAdditionalGuestOnline) {
        this.makeEmptyRowsTBDorAdditionalGuestOnline = makeEmptyRowsTBDorAdditionalGuestOnline;
    }

    public int getAllowedInviteBuddies() {
        return allowedInviteBuddies;
    }

    public void setAllowedInviteBuddies(int allowedInviteBuddies) {
        this.allowedInviteBuddies = allowedInviteBuddies;
    }

    public int getViewSheetBeyondAdvanceBookingDays() {
        return viewSheetBeyondAdvanceBookingDays;
    }

    /**
     * Stored as given; the code applies no range to this count.
     */
    public void setViewSheetBeyondAdvanceBookingDays(int viewSheetBeyondAdvanceBookingDays) {
        this.viewSheetBeyondAdvanceBookingDays = viewSheetBeyondAdvanceBookingDays;
    }

    public boolean isHolesSelectionAllowedForIndividualPlayers() {
        return holesSelectionAllowedForIndividualPlayers;
    }

    public void setHolesSelectionAllowedForIndividualPlayers(boolean holesSelectionAllowedForIndividualPlayers) {
        this.holesSelectionAllowedForIndividualPlayers = holesSelectionAllowedForIndividualPlayers;
    }
}
