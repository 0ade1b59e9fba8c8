package com.normevo.moselemsc.dao.activities;

/**
 * A trainer of an activity. interval is the trainer's booking step in minutes. startTime and
 * endTime ("hh:mm a") are the trainer's part of a reservation; duration is its length in minutes,
 * kept as text because it is shown as is.
 */
public class Trainer {
    private int trainerId;
    private String trainerName;
    private int interval;
    private String startTime;
    private String endTime;
    private String duration;

    public Trainer() {
        super();
    }

    public int getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(int trainerId) {
        this.trainerId = trainerId;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
