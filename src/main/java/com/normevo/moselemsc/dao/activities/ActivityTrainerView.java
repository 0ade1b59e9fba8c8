/*
 * An activity view that also carries one trainer; construction goes through ActivityView, which
 * builds its request header from the logged-in member's id.
 */
package com.normevo.moselemsc.dao.activities;

public class ActivityTrainerView extends ActivityView {
    private Trainer activityTrainer;

    public Trainer getActivityTrainer() {
        return activityTrainer;
    }

    public void setActivityTrainer(Trainer activityTrainer) {
        this.activityTrainer = activityTrainer;
    }
}
