package com.normevo.moselemsc.dao.calendar;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Calendar calls. Results reach the caller only through the OnFetchData passed in.
 */
public interface CalendarOperationsProtocol {

    void loadCalendarEventTypes(int memberId, OnFetchData onFetchData);

    void loadCalendarEventDates(PublishableSearchCriteriaRequest request, OnFetchData onFetchData);

    void loadCalendarEvents(PublishableSearchCriteriaRequest request, OnFetchData onFetchData);

    void loadMemberCalendar(int memberId, int siteId, OnFetchData onFetchData);
}
