package com.normevo.moselemsc.dao.activities;

/**
 * Asks for the equipment of an activity area with the counts free for one reservation window.
 * The reservation's own equipment is not counted as taken.
 */
public class ActivityResourceSearchCriteria {
    private int memberId;
    private Integer reservationId;
    private int activityId;
    private Integer areaId;
    private String reservationDate;
    private String reservationStartTime;
    private String reservationEndTime;

    public ActivityResourceSearchCriteria() {
        super();
    }

    /**
     * Takes the activity, area, date, window and id of the reservation.
     */
    public void copyFromReservation(ActivityReservation reservation, int memberId) {
        this.memberId = memberId;
        this.reservationId = reservation.getReservationId();
        this.activityId = reservation.getActivityId();
        this.areaId = reservation.getAreaId();
        this.reservationDate = reservation.getReservationDate();
        this.reservationStartTime = reservation.getReservationStartTime();
        this.reservationEndTime = reservation.getReservationEndTime();
    }

    public int getMemberId() {
        return memberId;
    }

    public Integer getReservationId() {
        return reservationId;
    }

    public int getActivityId() {
        return activityId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }
}
