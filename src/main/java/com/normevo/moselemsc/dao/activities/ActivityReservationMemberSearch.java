package com.normevo.moselemsc.dao.activities;

/** The Class ActivityReservationMemberSearch. */
public class ActivityReservationMemberSearch extends SportsReservation {

  /** The query. */
  private String query;

  /** The number of records. */
  private Integer numberOfRecords = 3;

  /** The allow member include in search. */
  private boolean allowMemberIncludeInSearch;

  /**
   * Instantiates a new activity reservation member search.
   *
   * @param sportsReservation the sports reservation
   */
  public ActivityReservationMemberSearch(final ActivityReservation sportsReservation) {
    // Copies the reservation through the SportsReservation copy constructor, so the argument must
    // not be null. Buddy ids are not copied.
    super(sportsReservation);
    this.query = "";
    // Member inclusion defaults to on. numberOfRecords defaults to 3 from its initializer.
    this.allowMemberIncludeInSearch = true;
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public Integer getNumberOfRecords() {
    return numberOfRecords;
  }

  public void setNumberOfRecords(Integer numberOfRecords) {
    this.numberOfRecords = numberOfRecords;
  }

  public boolean isAllowMemberIncludeInSearch() {
    return allowMemberIncludeInSearch;
  }

  public void setAllowMemberIncludeInSearch(boolean allowMemberIncludeInSearch) {
    this.allowMemberIncludeInSearch = allowMemberIncludeInSearch;
  }
}
