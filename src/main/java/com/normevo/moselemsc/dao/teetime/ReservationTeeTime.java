/*
 * Holds one tee time reservation as sent to and received from the server, filled by decoding or by
 * setters on the booking screen. The copy constructor gives the screen a second reservation object
 * carrying the same booking data, but the players list, the course and the buddy id array are
 * shared with the source, not duplicated. Fields with initializers (players, recordSourceText,
 * editable) give a reservation made in the app usable defaults.
 */
package com.normevo.moselemsc.dao.teetime;

import java.util.ArrayList;

/**
 * A tee time reservation: who plays (players, first the reservee) at which course, date
 * (MM/dd/yyyy), time (hh:mm a) and tee. The viewer flags (editable, viewerReservation,
 * viewerIsInvitedBuddy) are computed by the server for the member asking. selectedIndex and selected
 * are local to the last-reservations picker.
 */
public class ReservationTeeTime {
    private int reservationId;
    private int memberId;
    private int courseId;
    private Course course;
    private String reservationDate;
    private String time;
    private int teeOff;
    private String teeOffLabel;
    private int timeIntervalOrder;
    private int noOfFreePlayerSlots;
    private int holes;
    /**
     * Starts as an empty list, so a reservation created in the app can take players at once;
     * setPlayers and the copy constructor replace it with another list.
     */
    private ArrayList<PlayerTeeTime> players = new ArrayList<>();
    private String[] memberBuddyIds;
    private String reservationNote;
    private String statusText;
    /**
     * The default source text; the copy constructor overwrites it with the source's value, even
     * when that value is null.
     */
    private String recordSourceText = "Mobile App";
    /**
     * An Integer rather than an int, so it can be null when there is no group, unlike the int ids,
     * which fall back to 0.
     */
    private Integer groupId;
    private boolean ignoreWarning;
    /**
     * A reservation being made is editable; the server says whether an existing one still is.
     */
    private boolean editable = true;
    /**
     * viewerReservation, viewerIsInvitedBuddy, selectedIndex and selected are not copied, so a
     * copy starts with false and 0 here while editable keeps its initial true.
     */
    private boolean viewerReservation;
    private boolean viewerIsInvitedBuddy;
    private int selectedIndex;
    private boolean selected;

    public ReservationTeeTime() {
    }

    /**
     * Copies the reservation's data (not the viewer flags); the players list is the same one.
     */
    public ReservationTeeTime(ReservationTeeTime reservation) {
        // Copies field by field; any field added to the class must also be added here, or copies
        // will silently drop it.
        this.reservationId = reservation.getReservationId();
        this.memberId = reservation.getMemberId();
        this.courseId = reservation.getCourseId();
        this.course = reservation.getCourse();
        this.reservationDate = reservation.getReservationDate();
        this.time = reservation.getTime();
        this.teeOff = reservation.getTeeOff();
        this.teeOffLabel = reservation.getTeeOffLabel();
        this.timeIntervalOrder = reservation.getTimeIntervalOrder();
        this.noOfFreePlayerSlots = reservation.getNoOfFreePlayerSlots();
        this.holes = reservation.getHoles();
        // Assigns the same list, not a new one: adding or removing a player through the copy also
        // changes the source reservation, and the same holds for course and memberBuddyIds.
        this.players = reservation.getPlayers();
        this.memberBuddyIds = reservation.getMemberBuddyIds();
        this.reservationNote = reservation.getReservationNote();
        this.statusText = reservation.getStatusText();
        this.recordSourceText = reservation.getRecordSourceText();
        this.groupId = reservation.getGroupId();
        this.ignoreWarning = reservation.isIgnoreWarning();
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTeeOff() {
        return teeOff;
    }

    public void setTeeOff(int teeOff) {
        this.teeOff = teeOff;
    }

    public String getTeeOffLabel() {
        return teeOffLabel;
    }

    public void setTeeOffLabel(String teeOffLabel) {
        this.teeOffLabel = teeOffLabel;
    }

    public int getTimeIntervalOrder() {
        return timeIntervalOrder;
    }

    public void setTimeIntervalOrder(int timeIntervalOrder) {
        this.timeIntervalOrder = timeIntervalOrder;
    }

    public int getNoOfFreePlayerSlots() {
        return noOfFreePlayerSlots;
    }

    public void setNoOfFreePlayerSlots(int noOfFreePlayerSlots) {
        this.noOfFreePlayerSlots = noOfFreePlayerSlots;
    }

    public int getHoles() {
        return holes;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    /**
     * Returns the stored list itself; callers that add or remove players change this reservation
     * and any copy that shares the list.
     */
    public ArrayList<PlayerTeeTime> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<PlayerTeeTime> players) {
        this.players = players;
    }

    /**
     * The array is returned as stored, so writing into its elements changes this reservation as
     * well.
     */
    public String[] getMemberBuddyIds() {
        return memberBuddyIds;
    }

    public void setMemberBuddyIds(String[] memberBuddyIds) {
        this.memberBuddyIds = memberBuddyIds;
    }

    public String getReservationNote() {
        return reservationNote;
    }

    public void setReservationNote(String reservationNote) {
        this.reservationNote = reservationNote;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getRecordSourceText() {
        return recordSourceText;
    }

    public void setRecordSourceText(String recordSourceText) {
        this.recordSourceText = recordSourceText;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public boolean isIgnoreWarning() {
        return ignoreWarning;
    }

    public void setIgnoreWarning(boolean ignoreWarning) {
        this.ignoreWarning = ignoreWarning;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isViewerReservation() {
        return viewerReservation;
    }

    public void setViewerReservation(boolean viewerReservation) {
        this.viewerReservation = viewerReservation;
    }

    public boolean isViewerIsInvitedBuddy() {
        return viewerIsInvitedBuddy;
    }

    public void setViewerIsInvitedBuddy(boolean viewerIsInvitedBuddy) {
        this.viewerIsInvitedBuddy = viewerIsInvitedBuddy;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
