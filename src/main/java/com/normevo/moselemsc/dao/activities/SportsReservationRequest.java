package com.normevo.moselemsc.dao.activities;

/** The Class SportsReservationRequest. */
public class SportsReservationRequest extends Reservation {

  /** The reservation. */
  private SportsReservation reservation;

  /**
   * Gets the reservation.
   *
   * @return the reservation
   */
  public SportsReservation getReservation() {
    // Null until set. The sheet request header inherited from Reservation must be set separately.
    return reservation;
  }

  /**
   * Sets the reservation.
   *
   * @param reservation the new reservation
   */
  public void setReservation(final SportsReservation reservation) {
    this.reservation = reservation;
  }
}
