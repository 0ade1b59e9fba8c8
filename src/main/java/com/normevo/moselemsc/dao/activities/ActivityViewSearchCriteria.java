package com.normevo.moselemsc.dao.activities;

/** The Class ActivityViewSearchCriteria. */
public class ActivityViewSearchCriteria extends AreaViewSearchCriteria {

  /** The activity area id. */
  private Integer activityAreaId;

  /**
   * Instantiates a new activity view search criteria.
   */
  public ActivityViewSearchCriteria() {
    super();
    // Starts at 0 rather than null, so getActivityAreaId can be unboxed before any area is chosen.
    this.activityAreaId = 0;
  }

  public Integer getActivityAreaId() {
    return activityAreaId;
  }

  public void setActivityAreaId(Integer activityAreaId) {
    this.activityAreaId = activityAreaId;
  }
}
