package com.normevo.moselemsc.dao.activities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;

/**
 * The Class SportsReservation.
 */
@JsonIgnoreProperties(value = { "viewerReservation" })

public class SportsReservation {

  /** "reservationId" document attributes. */
  private Integer reservationId;

  /** "areaId" document attributes. */
  private Integer areaId;

  /** "groupId" document attributes. */
  private Integer groupId;

  /** "reservationNote" document attributes. */
  private String reservationNote;

  /** "recordSourceText" document attributes. */
  private String recordSourceText;

  /** "ignoreWarning" document attributes. */
  private boolean ignoreWarning;

  /** "statusText" document attributes. */
  private String statusText;

  /** "viewerReservation" document attributes. */
  private boolean viewerReservation;

  /** "viewerMemberId" document attributes. */
  private Integer viewerMemberId;

  /** "cancelReservationText" document attributes. */
  private String cancelReservationText;

  /** "teeOffLabel" document attributes. */
  private String teeOffLabel;

  /** "reservationStartTime" document attributes. */
  private String reservationStartTime;

  /** "reservationEndTime" document attributes. */
  private String reservationEndTime;

  /** "reservationDate" document attributes. */
  private String reservationDate;

  /** "memberId" document attributes. */
  private Integer memberId;

  /** "timeIntervalOrder" document attributes. */
  private int timeIntervalOrder;

  // Neither the default constructor nor the copy constructor sets these. The array stays null and
  // the flag false unless they come from a tee-time reservation or are set directly.
  private String[] memberBuddyIds;
  private boolean viewerIsInvitedBuddy;

  /**
   * Instantiates a new sports reservation.
   */
  public SportsReservation() {
    // Ids start at 0 and text fields at "", so getters can be unboxed or used without null checks.
    // reservationStartTime and reservationEndTime are not set here and stay null.
    // timeIntervalOrder stays 0.
    super();
    this.reservationId = 0;
    this.memberId = 0;
    this.reservationDate = "";
    this.areaId = 0;
    this.groupId = 0;
    this.reservationNote = "";
    // Marks the record source as "Mobile App" unless a caller overwrites it.
    this.recordSourceText = "Mobile App";
    this.ignoreWarning = false;
    this.statusText = "";
    // Defaults to true. This property is in @JsonIgnoreProperties, so Jackson never reads or
    // writes it and it keeps this default after deserialization.
    this.viewerReservation = true;
    this.viewerMemberId = 0;
    this.cancelReservationText = "";
    this.teeOffLabel = "";

  }

  /**
   * Instantiates a new sports reservation.
   *
   * @param sportsReservation the sports reservation
   */
  public SportsReservation(final SportsReservation sportsReservation) {
    // Copies field by field, so the argument must not be null. memberBuddyIds and
    // viewerIsInvitedBuddy are not copied and keep their defaults of null and false. A new field
    // added to this class also needs adding here to be carried over.
    this.reservationId = sportsReservation.getReservationId();
    setReservationDate(sportsReservation.getReservationDate());
    setReservationStartTime(sportsReservation.getReservationStartTime());
    setReservationEndTime(sportsReservation.getReservationEndTime());

    this.areaId = sportsReservation.getAreaId();
    this.groupId = sportsReservation.getGroupId();
    this.reservationNote = sportsReservation.getReservationNote();
    this.recordSourceText = sportsReservation.getRecordSourceText();
    this.ignoreWarning = sportsReservation.isIgnoreWarning();
    this.statusText = sportsReservation.getStatusText();

    this.viewerReservation = sportsReservation.isViewerReservation();
    this.viewerMemberId = sportsReservation.getViewerMemberId();
    this.cancelReservationText = sportsReservation.getCancelReservationText();
    this.teeOffLabel = sportsReservation.getTeeOffLabel();

    setReservationStartTime(sportsReservation.getReservationStartTime());
    setReservationEndTime(sportsReservation.getReservationEndTime());

    setMemberId(sportsReservation.getMemberId());
    setTimeIntervalOrder(sportsReservation.getTimeIntervalOrder());

  }

  /**
   * Instantiates a new sports reservation.
   *
   * @param reservationTeeTime the reservation tee time
   */
  public SportsReservation(final ReservationTeeTime reservationTeeTime) {
    // Builds a sports reservation from a tee-time reservation, which must not be null. The tee
    // time becomes the start time, and the end time is set to "".
    reservationId = reservationTeeTime.getReservationId();
    setReservationDate(reservationTeeTime.getReservationDate());
    setReservationStartTime(reservationTeeTime.getTime());
    setReservationEndTime("");
    // The course id is stored as the area id.
    areaId = reservationTeeTime.getCourseId();
    groupId = reservationTeeTime.getGroupId();
    reservationNote = reservationTeeTime.getReservationNote();
    recordSourceText = reservationTeeTime.getRecordSourceText();
    ignoreWarning = reservationTeeTime.isIgnoreWarning();
    statusText = reservationTeeTime.getStatusText();

    viewerReservation = reservationTeeTime.isViewerReservation();
    // Viewer member id and cancel text are reset rather than copied from the tee-time reservation.
    viewerMemberId = 0;
    cancelReservationText = "";
    teeOffLabel = reservationTeeTime.getTeeOffLabel();
    setMemberId(reservationTeeTime.getMemberId());
    setTimeIntervalOrder(reservationTeeTime.getTimeIntervalOrder());
    // Unlike the copy constructor, this one also carries buddy ids and the invited-buddy flag.
    setMemberBuddyIds(reservationTeeTime.getMemberBuddyIds());
    setViewerIsInvitedBuddy(reservationTeeTime.isViewerIsInvitedBuddy());

  }

  /**
   * Gets the reservation id.
   *
   * @return the reservation id
   */
  public Integer getReservationId() {
    return reservationId;
  }

  /**
   * Sets the reservation id.
   *
   * @param reservationId the new reservation id
   */
  public void setReservationId(final Integer reservationId) {
    this.reservationId = reservationId;
  }

  /**
   * Gets the area id.
   *
   * @return the area id
   */
  public Integer getAreaId() {
    return areaId;
  }

  /**
   * Sets the area id.
   *
   * @param areaId the new area id
   */
  public void setAreaId(final Integer areaId) {
    this.areaId = areaId;
  }

  /**
   * Gets the group id.
   *
   * @return the group id
   */
  public Integer getGroupId() {
    return groupId;
  }

  /**
   * Sets the group id.
   *
   * @param groupId the new group id
   */
  public void setGroupId(final Integer groupId) {
    this.groupId = groupId;
  }

  /**
   * Gets the record source text.
   *
   * @return the record source text
   */
  public String getRecordSourceText() {
    return recordSourceText;
  }

  /**
   * Sets the record source text.
   *
   * @param recordSourceText the new record source text
   */
  public void setRecordSourceText(final String recordSourceText) {
    this.recordSourceText = recordSourceText;
  }

  /**
   * Checks if is ignore warning.
   *
   * @return true, if is ignore warning
   */
  public boolean isIgnoreWarning() {
    return ignoreWarning;
  }

  /**
   * Sets the ignore warning.
   *
   * @param ignoreWarning the new ignore warning
   */
  public void setIgnoreWarning(final boolean ignoreWarning) {
    this.ignoreWarning = ignoreWarning;
  }

  /**
   * Gets the status text.
   *
   * @return the status text
   */
  public String getStatusText() {
    return statusText;
  }

  /**
   * Sets the status text.
   *
   * @param statusText the new status text
   */
  public void setStatusText(final String statusText) {
    this.statusText = statusText;
  }

  /**
   * Checks if is viewer reservation.
   *
   * @return true, if is viewer reservation
   */
  public boolean isViewerReservation() {
    // Jackson ignores this property, so any value set here only lives in memory.
    return viewerReservation;
  }

  /**
   * Sets the viewer reservation.
   *
   * @param viewerReservation the new viewer reservation
   */
  public void setViewerReservation(final boolean viewerReservation) {
    this.viewerReservation = viewerReservation;
  }

  /**
   * Gets the viewer member id.
   *
   * @return the viewer member id
   */
  public Integer getViewerMemberId() {
    return viewerMemberId;
  }

  /**
   * Sets the viewer member id.
   *
   * @param viewerMemberId the new viewer member id
   */
  public void setViewerMemberId(final Integer viewerMemberId) {
    this.viewerMemberId = viewerMemberId;
  }

  /**
   * Gets the cancel reservation text.
   *
   * @return the cancel reservation text
   */
  public String getCancelReservationText() {
    return cancelReservationText;
  }

  /**
   * Sets the cancel reservation text.
   *
   * @param cancelReservationText the new cancel reservation text
   */
  public void setCancelReservationText(final String cancelReservationText) {
    this.cancelReservationText = cancelReservationText;
  }

  /**
   * Gets the tee off label.
   *
   * @return the tee off label
   */
  public String getTeeOffLabel() {
    return teeOffLabel;
  }

  /**
   * Sets the tee off label.
   *
   * @param teeOffLabel the new tee off label
   */
  public void setTeeOffLabel(final String teeOffLabel) {
    this.teeOffLabel = teeOffLabel;
  }

  /**
   * Gets the reservation note.
   *
   * @return the reservation note
   */
  public String getReservationNote() {
    return reservationNote;
  }

  /**
   * Sets the reservation note.
   *
   * @param reservationNote the new reservation note
   */
  public void setReservationNote(final String reservationNote) {
    this.reservationNote = reservationNote;
  }

  /**
   * Gets the reservation date.
   *
   * @return the reservation date
   */
  public String getReservationDate() {
    return reservationDate;
  }

  /**
   * Sets the reservation date.
   *
   * @param reservationDate the new reservation date
   */
  public void setReservationDate(final String reservationDate) {
    this.reservationDate = reservationDate;
  }

  /**
   * Gets the reservation start time.
   *
   * @return the reservation start time
   */
  public String getReservationStartTime() {
    return reservationStartTime;
  }

  /**
   * Sets the reservation start time.
   *
   * @param reservationTime the new reservation start time
   */
  public void setReservationStartTime(final String reservationTime) {
    this.reservationStartTime = reservationTime;
  }

  /**
   * Gets the reservation end time.
   *
   * @return the reservation end time
   */
  public String getReservationEndTime() {
    return reservationEndTime;
  }

  /**
   * Sets the reservation end time.
   *
   * @param reservationEndTime the new reservation end time
   */
  public void setReservationEndTime(final String reservationEndTime) {
    this.reservationEndTime = reservationEndTime;
  }

  /**
   * Gets the member id.
   *
   * @return the member id
   */
  public Integer getMemberId() {
    return memberId;
  }

  /**
   * Sets the member id.
   *
   * @param memberId the new member id
   */
  public void setMemberId(final Integer memberId) {
    this.memberId = memberId;
  }

  /**
   * Gets the time interval order.
   *
   * @return the time interval order
   */
  public int getTimeIntervalOrder() {
    // An int, so it reads 0 when never set.
    return timeIntervalOrder;
  }

  /**
   * Sets the time interval order.
   *
   * @param timeIntervalOrder the new time interval order
   */
  public void setTimeIntervalOrder(final int timeIntervalOrder) {
    this.timeIntervalOrder = timeIntervalOrder;
  }

  public String[] getMemberBuddyIds() {
    // Returns the stored array itself, so changes made by the caller also change this reservation.
    return memberBuddyIds;
  }

  public void setMemberBuddyIds(String[] memberBuddyIds) {
    // Stores the given array reference as is, without copying. Null is accepted.
    this.memberBuddyIds = memberBuddyIds;
  }

  public boolean isViewerIsInvitedBuddy() {
    return viewerIsInvitedBuddy;
  }

  public void setViewerIsInvitedBuddy(boolean viewerIsInvitedBuddy) {
    this.viewerIsInvitedBuddy = viewerIsInvitedBuddy;
  }
}
