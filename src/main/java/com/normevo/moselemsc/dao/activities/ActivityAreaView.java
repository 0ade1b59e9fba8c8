package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.dao.teetime.PushedData;

import java.util.ArrayList;

/**
 * The area sheet: the slots of one area on one date. When the advance booking rule applies, the
 * last bookable date is not open yet: onlineBookingStartTime ("MM/dd/yyyy hh:mm a") says when it
 * opens, or message says why it is closed.
 */
public class ActivityAreaView extends ActivityView {
    private ActivityArea activityArea;
    private boolean advanceBookingRuleApplicable;
    private String onlineBookingStartTime;
    private String message;

    public ActivityAreaView() {
        super();
    }

    public ActivityArea getActivityArea() {
        return activityArea;
    }

    public void setActivityArea(ActivityArea activityArea) {
        this.activityArea = activityArea;
    }

    public boolean isAdvanceBookingRuleApplicable() {
        return advanceBookingRuleApplicable;
    }

    public void setAdvanceBookingRuleApplicable(boolean advanceBookingRuleApplicable) {
        this.advanceBookingRuleApplicable = advanceBookingRuleApplicable;
    }

    public String getOnlineBookingStartTime() {
        return onlineBookingStartTime;
    }

    public void setOnlineBookingStartTime(String onlineBookingStartTime) {
        this.onlineBookingStartTime = onlineBookingStartTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Marks "dirty" every slot whose start time was changed on the server since the last poll.
     */
    public void markDirty(ArrayList<PushedData> pushedDatas) {
        if (pushedDatas == null || getActivitySlots() == null) {
            return;
        }
        for (PushedData pushedData : pushedDatas) {
            for (ActivitySlot activitySlot : getActivitySlots()) {
                if (activitySlot.getStartTime() != null && activitySlot.getStartTime().equalsIgnoreCase(pushedData.getTime())) {
                    activitySlot.setAvailability("dirty");
                }
            }
        }
    }
}
