package com.normevo.moselemsc.dao.activities.extend;

/**
 * One time choice of a reservation view. An entry with a start time is an area time, one with a
 * trainer start time is a trainer time; one entry can be both. Times are "hh:mm a".
 */
public class AvailableTime {
    private String startTime;
    private String endTime;
    private String trainerStartTime;
    private String trainerEndTime;

    public AvailableTime() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTrainerStartTime() {
        return trainerStartTime;
    }

    public void setTrainerStartTime(String trainerStartTime) {
        this.trainerStartTime = trainerStartTime;
    }

    public String getTrainerEndTime() {
        return trainerEndTime;
    }

    public void setTrainerEndTime(String trainerEndTime) {
        this.trainerEndTime = trainerEndTime;
    }
}
