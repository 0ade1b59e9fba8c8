/*
 * Search criteria for a trainer view, adding an activity id and a trainer id to the area search
 * criteria. There is no constructor, so both ids stay null until set, whereas
 * ActivityViewSearchCriteria starts its area id at 0.
 */
package com.normevo.moselemsc.dao.activities;

/** The Class TrainerViewSearchCriteria. */
public class TrainerViewSearchCriteria extends AreaViewSearchCriteria {

  /** The activity id. */
  private Integer activityId;

  /** The trainer id. */
  private Integer trainerId;

  public Integer getActivityId() {
    return activityId;
  }

  public void setActivityId(Integer activityId) {
    this.activityId = activityId;
  }

  public Integer getTrainerId() {
    return trainerId;
  }

  public void setTrainerId(Integer trainerId) {
    this.trainerId = trainerId;
  }
}
