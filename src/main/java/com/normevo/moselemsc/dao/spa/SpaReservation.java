/*
 * Bean for one spa reservation, sent to the server to create, move or cancel it and parsed back
 * from its replies; fields absent from JSON keep their defaults.
 */
package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A spa reservation: the day ("MM/dd/yyyy"), start and end ("hh:mm a"), service, provider (null for
 * a holding-area type), spa type and the member it is for. Id 0 until the server stored it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpaReservation {

    /**
     * Primitive, so a new SpaReservation() starts at 0, the value that marks a reservation not yet
     * stored.
     */
    private int reservationId;
    private String reservationDate;
    /**
     * Start and end use 12-hour "hh:mm a" text, so the times of a chosen SpaTimeSlot, which are
     * "HH:mm", must be converted before they are set.
     */
    private String reservationStartTime;
    private String reservationEndTime;
    private Provider provider;
    private SpaReservee spaReservee;
    /**
     * Service id, name and duration are copied here as plain values, so the reservation carries
     * them without a Service object; duration is in minutes.
     */
    private Integer serviceId;
    private String serviceName;
    private Integer duration;
    /**
     * Both the id and the full SpaType are kept; SpaType is not transient here, so it is
     * serialized, and its Service entries skip their own spaType, which keeps the JSON from
     * looping back.
     */
    private Integer spaActivityId;
    private SpaType spaType;
    /**
     * Free text; null when none is given.
     */
    private String comments;

    public SpaReservation() {
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }

    public void setReservationEndTime(String reservationEndTime) {
        this.reservationEndTime = reservationEndTime;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public SpaReservee getSpaReservee() {
        return spaReservee;
    }

    public void setSpaReservee(SpaReservee spaReservee) {
        this.spaReservee = spaReservee;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getSpaActivityId() {
        return spaActivityId;
    }

    public void setSpaActivityId(Integer spaActivityId) {
        this.spaActivityId = spaActivityId;
    }

    public SpaType getSpaType() {
        return spaType;
    }

    public void setSpaType(SpaType spaType) {
        this.spaType = spaType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
