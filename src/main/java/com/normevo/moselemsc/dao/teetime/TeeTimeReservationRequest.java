/*
 * Packages one tee-time reservation as a request. It extends Reservation and stores the sheet
 * request header through the inherited setter. It also keeps both the given ReservationTeeTime and
 * a SportsReservation built from that same object.
 */
package com.normevo.moselemsc.dao.teetime;

import com.normevo.moselemsc.dao.activities.Reservation;
import com.normevo.moselemsc.dao.activities.SportsReservation;

import java.util.ArrayList;

public class TeeTimeReservationRequest extends Reservation {
    private ReservationTeeTime reservationTeeTime;
    /**
     * Not set by the constructor; it stays null until setTimeSlotsTeeTime is called.
     */
    private ArrayList<TimeSlotTeeTime> timeSlotsTeeTime;
    private SportsReservation reservation;

    /**
     * The SportsReservation is derived from the ReservationTeeTime only here. A later
     * setReservationTeeTime or setReservation replaces one field without touching the other.
     */
    public TeeTimeReservationRequest(SheetRequestHeader sheetRequestHeader, ReservationTeeTime reservation) {
        setSheetRequestHeader(sheetRequestHeader);
        this.reservationTeeTime = reservation;
        this.reservation = new SportsReservation(reservation);
    }

    public SportsReservation getReservation() {
        return reservation;
    }


    public void setReservation(SportsReservation reservation) {
        this.reservation = reservation;
    }

    public ReservationTeeTime getReservationTeeTime() {
        return reservationTeeTime;
    }

    public void setReservationTeeTime(ReservationTeeTime reservation) {
        this.reservationTeeTime = reservation;
    }

    public ArrayList<TimeSlotTeeTime> getTimeSlotsTeeTime() {
        return timeSlotsTeeTime;
    }

    public void setTimeSlotsTeeTime(ArrayList<TimeSlotTeeTime> timeSlotsTeeTime) {
        this.timeSlotsTeeTime = timeSlotsTeeTime;
    }
}
