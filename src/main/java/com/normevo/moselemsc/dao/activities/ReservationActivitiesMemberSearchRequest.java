/*
 * Wraps a dining-model request header and an activity member search in one request object for the
 * member-search call; both fields are null until set.
 */
package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.dao.dining.model.RequestHeader;

import java.io.Serializable;

public class ReservationActivitiesMemberSearchRequest implements Serializable {

  /** The request header. */
  private RequestHeader requestHeader;

  /** The res activities member search. */
  private ActivityReservationMemberSearch resActivitiesMemberSearch;

  public RequestHeader getRequestHeader() {
    return requestHeader;
  }

  public void setRequestHeader(RequestHeader requestHeader) {
    this.requestHeader = requestHeader;
  }

  public ActivityReservationMemberSearch getResActivitiesMemberSearch() {
    return resActivitiesMemberSearch;
  }

  public void setResActivitiesMemberSearch(
      final ActivityReservationMemberSearch resActivitiesMemberSearch) {
    this.resActivitiesMemberSearch = resActivitiesMemberSearch;
  }


}
