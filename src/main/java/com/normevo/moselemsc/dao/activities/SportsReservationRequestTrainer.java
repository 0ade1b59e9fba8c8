package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.dao.dining.model.RequestHeader;

/**
 * The Class SportsReservationRequestTrainer.
 */
public class SportsReservationRequestTrainer {

  /** The reservation activities. */
  private SportsReservation reservationActivities;

  /**
   * Uses the dining model RequestHeader rather than SheetRequestHeader. It and
   * reservationActivities are null until set.
   */
  private RequestHeader requestHeader;

  /**
   * Gets the reservation activities.
   *
   * @return the reservation activities
   */
  public SportsReservation getReservationActivities() {
    // The reservation is typed as SportsReservation, so any subclass such as ActivityReservation
    // can be stored here.
    return reservationActivities;
  }

  /**
   * Sets the reservation activities.
   *
   * @param reservationActivities the new reservation activities
   */
  public void setReservationActivities(final SportsReservation reservationActivities) {
    this.reservationActivities = reservationActivities;
  }

  public RequestHeader getRequestHeader() {
    return requestHeader;
  }

  public void setRequestHeader(RequestHeader requestHeader) {
    this.requestHeader = requestHeader;
  }

}
