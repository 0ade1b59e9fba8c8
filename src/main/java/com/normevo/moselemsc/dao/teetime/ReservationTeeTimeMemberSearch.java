package com.normevo.moselemsc.dao.teetime;

import com.normevo.moselemsc.dao.activities.SportsReservation;

import java.io.Serializable;

/**
 * Member search for a tee time reservation: the reservation (as a SportsReservation, the course as
 * area), the text typed and how many members to return. It travels to the search screen in the
 * arguments bundle.
 */
public class ReservationTeeTimeMemberSearch extends SportsReservation implements Serializable {

    private String query;
    private Integer numberOfRecords;

    public ReservationTeeTimeMemberSearch(ReservationTeeTime reservationTeeTime, String query, int numberOfRecords) {
        super(reservationTeeTime);
        this.query = query;
        this.numberOfRecords = numberOfRecords;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Integer getNumberOfRecords() {
        return numberOfRecords;
    }

    public void setNumberOfRecords(Integer numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }
}
