/*
 * Holds one set of tee-time booking settings as plain fields, each with a getter and a setter, and
 * no logic between them. The fields cover time windows, day counts, labels, display and request
 * flags, and lists of time groups, member type ids and guest types. Values are only what callers
 * set, plus the field initializers below. The lists are stored and handed out by reference, so a
 * caller that edits a returned list changes this object's settings directly.
 */
package com.normevo.moselemsc.dao.teetime;

import com.normevo.moselemsc.model.chat.BuddyTags;

import java.util.ArrayList;

/**
 * No constructor is declared, so the default one is used and every field starts at its initializer
 * or at the Java default: false, 0 or null.
 */
public class TeeTimeProperties {
    /**
     * The four time fields are plain strings. Nothing here parses or compares them, so their
     * format, and whether a start comes before its end, is up to the code that fills and reads
     * them.
     */
    private String morningStartTime;
    private String morningEndTime;
    private String afternoonStartTime;
    private String afternoonEndTime;
    /**
     * activityAllowed reads false on a new instance until setActivityAllowed(true) is called.
     */
    private boolean activityAllowed = false;
    /**
     * Int fields without an initializer read 0 when never set, and a 0 read back cannot be told
     * apart from an explicit setter call with 0.
     */
    private int advanceBookingDays;
    private int holdTime;
    private int defaultCourseId;
    /**
     * resourceLabel starts as the text "Resource", so getResourceLabel returns that rather than
     * null unless a caller sets another value. notesLabel has no initializer and stays null until
     * set.
     */
    private String resourceLabel = "Resource";
    private String notesLabel;
    private boolean lastBillToReservee;
    private boolean otherMembersVisible;
    private boolean showPlayersResource = false;
    /**
     * timeGroups, allowedMemberTypeIds and guestTypes start null, so readers must null-check
     * before iterating if the setter may not have run.
     */
    private ArrayList<TimeGroup> timeGroups;
    /**
     * Both remove-unselected flags are set to false explicitly, which is the same value an
     * uninitialized boolean would have.
     */
    private boolean removeUnselectedPlayersFromReservation = false;
    private boolean removeUnselectedPlayersFromRequest = false;
    private boolean holdReservation;
    private ArrayList<Integer> allowedMemberTypeIds;
    private boolean allowReservationWithoutOwner;
    private int reservationDeadline;
    private int onlineTeeSheetTimeout;
    private boolean allowMultipleTimesInALotteryRequest;
    private boolean allowEarliestAndLatestTimeInRequest;
    private boolean maxPlayersMemberRuleExist;
    /**
     * allowToMakeTBDAfterDay starts at -1 rather than 0, unlike the other int fields. A reader
     * that sees -1 therefore knows the setter never ran, or that -1 was set on purpose, rather
     * than 0.
     */
    private int allowToMakeTBDAfterDay = -1;
    private boolean showPlayersPhone;
    private boolean showPlayersEmail;
    private int allowedInviteBuddies;
    private String teetimeFormattedMemberName;
    private int makeEmptyRowsTBDorAdditionalGuestOnline;
    private int courseNamesViewType;
    private boolean holesSelectionAllowedForIndividualPlayers;
    private int viewSheetBeyondAdvanceBookingDays;
    private ArrayList<BuddyTags> guestTypes;

    public int getDefaultCourseId() {
        return defaultCourseId;
    }

    /**
     * No range check is made: 0, negative or unknown ids are stored as given.
     */
    public void setDefaultCourseId(int defaultCourseId) {
        this.defaultCourseId = defaultCourseId;
    }

    public String getMorningStartTime() {
        return morningStartTime;
    }

    public void setMorningStartTime(String morningStartTime) {
        this.morningStartTime = morningStartTime;
    }

    public String getMorningEndTime() {
        return morningEndTime;
    }

    public void setMorningEndTime(String morningEndTime) {
        this.morningEndTime = morningEndTime;
    }

    public String getAfternoonStartTime() {
        return afternoonStartTime;
    }

    public void setAfternoonStartTime(String afternoonStartTime) {
        this.afternoonStartTime = afternoonStartTime;
    }

    public String getAfternoonEndTime() {
        return afternoonEndTime;
    }

    public void setAfternoonEndTime(String afternoonEndTime) {
        this.afternoonEndTime = afternoonEndTime;
    }

    public boolean isActivityAllowed() {
        return activityAllowed;
    }

    public void setActivityAllowed(boolean activityAllowed) {
        this.activityAllowed = activityAllowed;
    }

    public int getAdvanceBookingDays() {
        return advanceBookingDays;
    }

    /**
     * The day count is stored unchecked. A negative value is kept as-is, and any meaning is
     * applied by the code that reads it.
     */
    public void setAdvanceBookingDays(int advanceBookingDays) {
        this.advanceBookingDays = advanceBookingDays;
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

    /**
     * Passing null here replaces the "Resource" default with null, and getResourceLabel will then
     * return null.
     */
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
     * Returns the stored list itself, not a copy, so adding or removing ids through the result
     * alters these settings.
     */
    public ArrayList<Integer> getAllowedMemberTypeIds() {
        return allowedMemberTypeIds;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up
     * through getAllowedMemberTypeIds.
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

    /**
     * Returns the live list, or null if setTimeGroups was never called.
     */
    public ArrayList<TimeGroup> getTimeGroups() {
        return timeGroups;
    }

    /**
     * Stores the given reference without copying it, so this object and the caller share one list.
     */
    public void setTimeGroups(ArrayList<TimeGroup> timeGroups) {
        this.timeGroups = timeGroups;
    }

    public boolean isRemoveUnselectedPlayersFromReservation() {
        return removeUnselectedPlayersFromReservation;
    }

    public void setRemoveUnselectedPlayersFromReservation(boolean removeUnselectedPlayersFromReservation) {
        this.removeUnselectedPlayersFromReservation = removeUnselectedPlayersFromReservation;
    }

    public boolean isRemoveUnselectedPlayersFromRequest() {
        return removeUnselectedPlayersFromRequest;
    }

    public void setRemoveUnselectedPlayersFromRequest(boolean removeUnselectedPlayersFromRequest) {
        this.removeUnselectedPlayersFromRequest = removeUnselectedPlayersFromRequest;
    }

    public boolean isHoldReservation() {
        return holdReservation;
    }

    public void setHoldReservation(boolean holdReservation) {
        this.holdReservation = holdReservation;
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

    public int getOnlineTeeSheetTimeout() {
        return onlineTeeSheetTimeout;
    }

    public void setOnlineTeeSheetTimeout(int onlineTeeSheetTimeout) {
        this.onlineTeeSheetTimeout = onlineTeeSheetTimeout;
    }

    public boolean isAllowMultipleTimesInALotteryRequest() {
        return allowMultipleTimesInALotteryRequest;
    }

    public void setAllowMultipleTimesInALotteryRequest(boolean allowMultipleTimesInALotteryRequest) {
        this.allowMultipleTimesInALotteryRequest = allowMultipleTimesInALotteryRequest;
    }

    public boolean isAllowEarliestAndLatestTimeInRequest() {
        return allowEarliestAndLatestTimeInRequest;
    }

    public void setAllowEarliestAndLatestTimeInRequest(boolean allowEarliestAndLatestTimeInRequest) {
        this.allowEarliestAndLatestTimeInRequest = allowEarliestAndLatestTimeInRequest;
    }

    public boolean isMaxPlayersMemberRuleExist() {
        return maxPlayersMemberRuleExist;
    }

    public void setMaxPlayersMemberRuleExist(boolean maxPlayersMemberRuleExist) {
        this.maxPlayersMemberRuleExist = maxPlayersMemberRuleExist;
    }

    /**
     * Returns -1 when setAllowToMakeTBDAfterDay has never been called, because of the field
     * initializer.
     */
    public int getAllowToMakeTBDAfterDay() {
        return allowToMakeTBDAfterDay;
    }

    public void setAllowToMakeTBDAfterDay(int allowToMakeTBDAfterDay) {
        this.allowToMakeTBDAfterDay = allowToMakeTBDAfterDay;
    }

    /**
     * Returns the raw int as stored. Nothing here maps its values to choices.
     */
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

    public String getTeetimeFormattedMemberName() {
        return teetimeFormattedMemberName;
    }

    public void setTeetimeFormattedMemberName(String teetimeFormattedMemberName) {
        this.teetimeFormattedMemberName = teetimeFormattedMemberName;
    }

    /**
     * Returns the raw view-type int; 0 when never set.
     */
    public int getCourseNamesViewType() {
        return courseNamesViewType;
    }

    public void setCourseNamesViewType(int courseNamesViewType) {
        this.courseNamesViewType = courseNamesViewType;
    }

    public int getViewSheetBeyondAdvanceBookingDays() {
        return viewSheetBeyondAdvanceBookingDays;
    }

    public void setViewSheetBeyondAdvanceBookingDays(int viewSheetBeyondAdvanceBookingDays) {
        this.viewSheetBeyondAdvanceBookingDays = viewSheetBeyondAdvanceBookingDays;
    }

    public boolean isHolesSelectionAllowedForIndividualPlayers() {
        return holesSelectionAllowedForIndividualPlayers;
    }

    public void setHolesSelectionAllowedForIndividualPlayers(boolean holesSelectionAllowedForIndividualPlayers) {
        this.holesSelectionAllowedForIndividualPlayers = holesSelectionAllowedForIndividualPlayers;
    }

    /**
     * Like showPlayersPhone, this flag reads false until its setter is called.
     */
    public boolean isShowPlayersEmail() {
        return showPlayersEmail;
    }

    public void setShowPlayersEmail(boolean showPlayersEmail) {
        this.showPlayersEmail = showPlayersEmail;
    }

    public boolean isShowPlayersPhone() {
        return showPlayersPhone;
    }

    public void setShowPlayersPhone(boolean showPlayersPhone) {
        this.showPlayersPhone = showPlayersPhone;
    }

    /**
     * Returns the stored guest type list by reference, or null if setGuestTypes was never called.
     */
    public ArrayList<BuddyTags> getGuestTypes() {
        return guestTypes;
    }

    /**
     * Shares the caller's list; no copy is made.
     */
    public void setGuestTypes(ArrayList<BuddyTags> guestTypes) {
        this.guestTypes = guestTypes;
    }
}
