/*
 * Serves both as one reservation in the concierge lists and as a header row between groups of
 * reservations, depending on the section flag. The allow, editable and cancel-reason flags travel
 * with each reservation alongside its cancel text. Every field is a plain getter and setter pair
 * with no checks, so callers must keep the module and dependent codes and the MM/dd/yyyy date
 * format themselves.
 */
package com.normevo.moselemsc.model.concierge;

/**
 * One of the member's reservations in any module, as listed by the concierge calls. activityType is
 * the module (21 golf, 23 events, 29 spa, 32 dining, 210 activities); dependentType tells whose it is
 * (0 the member, 7 spouse, 8 child). date is MM/dd/yyyy. section and sectionName mark the header rows
 * the reservations list inserts; cancelReservationText carries the reason sent with a cancel.
 */
public class ConciergeReservation {

    /**
     * Boxed, so it is null on any object made with the no-argument constructor, such as a header
     * row. Unboxing it into an int then throws NullPointerException.
     */
    private Integer reservationId;
    /**
     * Only the module codes listed above are described, and nothing here rejects other values. The
     * default of 0 matches none of them.
     */
    private int activityType;
    private int memberId;
    private String memberName;
    private int dependentType;
    /**
     * Kept as text, so ordering by this string is not date order across years. A date comparison
     * needs parsing with MM/dd/yyyy first.
     */
    private String date;
    private String displayMessage;
    private String displayMessageForHomeScreen;
    private boolean allowCancelReservation;
    private boolean editableReservation;
    private boolean showCancelReasonPopup;
    private boolean cancelReasonMandatory;
    private String cancelReservationText;
    /**
     * False by default, so an object from either constructor counts as an ordinary reservation
     * until setSection(true) is called.
     */
    private boolean section;
    private String sectionName;

    /**
     * Leaves reservationId, memberName, date and the text fields null, every boolean false and
     * every int at 0. For dependentType, 0 means the member.
     */
    public ConciergeReservation() {
    }

    /**
     * A reference to the reservation with this id, for opening it in its module.
     */
    public ConciergeReservation(Integer reservationId) {
        // Only reservationId is set. activityType stays 0, which is none of the module codes, and
        // section stays false.
        this.reservationId = reservationId;
    }

    public Integer getReservationId() {
        return reservationId;
    }

    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getDependentType() {
        return dependentType;
    }

    public void setDependentType(int dependentType) {
        this.dependentType = dependentType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessageForHomeScreen() {
        return displayMessageForHomeScreen;
    }

    public void setDisplayMessageForHomeScreen(String displayMessageForHomeScreen) {
        this.displayMessageForHomeScreen = displayMessageForHomeScreen;
    }

    public boolean isAllowCancelReservation() {
        return allowCancelReservation;
    }

    public void setAllowCancelReservation(boolean allowCancelReservation) {
        this.allowCancelReservation = allowCancelReservation;
    }

    public boolean isEditableReservation() {
        return editableReservation;
    }

    public void setEditableReservation(boolean editableReservation) {
        this.editableReservation = editableReservation;
    }

    public boolean isShowCancelReasonPopup() {
        return showCancelReasonPopup;
    }

    public void setShowCancelReasonPopup(boolean showCancelReasonPopup) {
        this.showCancelReasonPopup = showCancelReasonPopup;
    }

    public boolean isCancelReasonMandatory() {
        return cancelReasonMandatory;
    }

    public void setCancelReasonMandatory(boolean cancelReasonMandatory) {
        this.cancelReasonMandatory = cancelReasonMandatory;
    }

    public String getCancelReservationText() {
        return cancelReservationText;
    }

    public void setCancelReservationText(String cancelReservationText) {
        this.cancelReservationText = cancelReservationText;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
