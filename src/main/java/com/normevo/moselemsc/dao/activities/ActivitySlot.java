package com.normevo.moselemsc.dao.activities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The Class ActivitySlot.
 */
@JsonIgnoreProperties(value = { "position" })
public class ActivitySlot {
  /** The start time. */
  private String startTime;

  /** The end time. */
  private String endTime;

  /** The availability. */
  private String availability;

  /** The reservation. */
  private ActivityReservation reservationActivities;

  // slotType and eventId default to 0. slotTypeText stays null until set.
  private int slotType;
  private int eventId;
  private String slotTypeText;

  /** The position. */
  private int position;

  /** The default selection. */
  private boolean defaultSelection;

  /**
   * Instantiates a new activity slot.
   */
  public ActivitySlot() {
    super();
    this.startTime = "";
    this.endTime = "";
    // A new slot starts as "unblock" availability with empty start and end times.
    this.availability = "unblock";

  }

  /**
   * Gets the start time.
   *
   * @return the start time
   */
  public String getStartTime() {
    return this.startTime;
  }

  /**
   * Sets the start time.
   *
   * @param time the new start time
   */
  public void setStartTime(final String time) {
    this.startTime = time;
  }

  /**
   * Gets the end time.
   *
   * @return the end time
   */
  public String getEndTime() {
    return endTime;
  }

  /**
   * Sets the end time.
   *
   * @param endTime the new end time
   */
  public void setEndTime(final String endTime) {
    this.endTime = endTime;
  }

  /**
   * Gets the availability.
   *
   * @return the availability
   */
  public String getAvailability() {
    return availability;
  }

  /**
   * Sets the availability.
   *
   * @param availability the new availability
   */
  public void setAvailability(final String availability) {
    this.availability = availability;
  }

  /**
   * Gets the reservation.
   *
   * @return the reservation
   */
  public ActivityReservation getReservationActivities() {
    // The constructor sets no reservation, so this returns null until one is set.
    return reservationActivities;
  }

  /**
   * Sets the reservation.
   *
   * @param reservation the new reservation
   */
  public void setReservationActivities(final ActivityReservation reservation) {
    this.reservationActivities = reservation;
  }

  public int getSlotType() {
    return slotType;
  }

  public void setSlotType(int slotType) {
    this.slotType = slotType;
  }

  public int getEventId() {
    return eventId;
  }

  public void setEventId(int eventId) {
    this.eventId = eventId;
  }

  public String getSlotTypeText() {
    return slotTypeText;
  }

  public void setSlotTypeText(String slotTypeText) {
    this.slotTypeText = slotTypeText;
  }

  // position is listed in @JsonIgnoreProperties, so Jackson neither reads nor writes it. It exists
  // only in memory.
  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public boolean isDefaultSelection() {
    // Defaults to false when never set.
    return defaultSelection;
  }

  public void setDefaultSelection(boolean defaultSelection) {
    this.defaultSelection = defaultSelection;
  }

  /**
   * End time after the given minutes; not computed here.
   *
   * @param minutes the minutes
   * @return always null
   */
  public String endTimeAfterMinutes(final Double minutes) {
    return null;
  }
}
