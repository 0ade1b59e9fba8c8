/*
 * Holds the lists a reservation screen draws from: activity areas, available times, trainers,
 * resource types and two lists of whole-number durations, one general and one for trainers. It
 * only stores and returns these lists, and each field stays null until its setter runs.
 */
package com.normevo.moselemsc.dao.activities.extend;

import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityResourceType;
import com.normevo.moselemsc.dao.activities.Trainer;

import java.util.ArrayList;

public class ActivityReservationView  {
    private ArrayList<ActivityArea> activityAreas;
    private ArrayList<AvailableTime> availableTimes;
    /**
     * Durations are kept as Integer values with no unit or order set here, and apart from
     * trainerDurationList, so the two lists may differ in length and content.
     */
    private ArrayList<Integer> durationList;
    private ArrayList<Trainer> trainers;
    private ArrayList<Integer> trainerDurationList;
    private ArrayList<ActivityResourceType> resourceTypes;

    public ActivityReservationView() {
    }

    public ArrayList<ActivityArea> getActivityAreas() {
        return activityAreas;
    }

    /**
     * Setters keep the caller's list object itself, so later changes the caller makes to it show
     * through the getter.
     */
    public void setActivityAreas(ArrayList<ActivityArea> activityAreas) {
        this.activityAreas = activityAreas;
    }

    public ArrayList<AvailableTime> getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(ArrayList<AvailableTime> availableTimes) {
        this.availableTimes = availableTimes;
    }

    public ArrayList<Integer> getDurationList() {
        return durationList;
    }

    public void setDurationList(ArrayList<Integer> durationList) {
        this.durationList = durationList;
    }

    public ArrayList<Trainer> getTrainers() {
        return trainers;
    }

    public void setTrainers(ArrayList<Trainer> trainers) {
        this.trainers = trainers;
    }

    public ArrayList<Integer> getTrainerDurationList() {
        return trainerDurationList;
    }

    public void setTrainerDurationList(ArrayList<Integer> trainerDurationList) {
        this.trainerDurationList = trainerDurationList;
    }

    public ArrayList<ActivityResourceType> getResourceTypes() {
        return resourceTypes;
    }

    public void setResourceTypes(ArrayList<ActivityResourceType> resourceTypes) {
        this.resourceTypes = resourceTypes;
    }
}
