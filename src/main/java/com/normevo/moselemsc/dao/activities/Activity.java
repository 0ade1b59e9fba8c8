/*
 * Holds one activity as Gson builds it from the server's answer to the activity list and
 * single-activity calls, with its reservation types, trainers and areas as nested lists. The
 * constructor sets nothing, so any list the JSON lacks stays null, and readers must check before
 * iterating.
 */
package com.normevo.moselemsc.dao.activities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A club activity (tennis, fitness...) with its reservation types, trainers and areas. selected
 * is the app's own list state.
 */
public class Activity {
    /**
     * Boxed so that an id missing from the JSON stays null rather than becoming 0.
     */
    private Integer activityId;
    private String activityName;
    /**
     * Gson maps the JSON key "default", which is a Java keyword.
     */
    @SerializedName("default")
    private boolean isDefault;
    /**
     * Starts false. Gson maps every field by its name, so a JSON key named selected would set it
     * too.
     */
    private boolean selected;
    /**
     * Null unless the JSON carries the list; an empty JSON array gives an empty list instead.
     */
    private ArrayList<ActivityReservationType> types;
    private ArrayList<Trainer> trainers;
    private ArrayList<ActivityArea> activityAreas;

    public Activity() {
        super();
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<ActivityReservationType> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<ActivityReservationType> types) {
        this.types = types;
    }

    public ArrayList<Trainer> getTrainers() {
        return trainers;
    }

    public void setTrainers(ArrayList<Trainer> trainers) {
        this.trainers = trainers;
    }

    public ArrayList<ActivityArea> getActivityAreas() {
        return activityAreas;
    }

    public void setActivityAreas(ArrayList<ActivityArea> activityAreas) {
        this.activityAreas = activityAreas;
    }
}
