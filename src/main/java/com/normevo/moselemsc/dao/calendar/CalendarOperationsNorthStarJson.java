/*
 * Implements the four calendar requests by asking the NetworkOperations base for the service tied
 * to onFetchData, building the matching call and enqueuing it. Each method returns at once, and
 * the reply reaches onFetchData later through a callback made for the expected payload class.
 */
package com.normevo.moselemsc.dao.calendar;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;

/**
 * Calendar calls on the club server. Payloads are converted with Gson before they reach the
 * caller.
 */
public class CalendarOperationsNorthStarJson extends NetworkOperations implements CalendarOperationsProtocol {

    public CalendarOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadCalendarEventTypes(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getCalendarEventTypes(memberId).enqueue(super.getCallBack(onFetchData, PublishableType.class));
    }

    @Override
    public void loadCalendarEventDates(PublishableSearchCriteriaRequest request, OnFetchData onFetchData) {
        // String.class matches the reply of date strings, one for each date that has items.
        super.get(onFetchData).getCalendarEventDates(request).enqueue(super.getCallBack(onFetchData, String.class));
    }

    @Override
    public void loadCalendarEvents(PublishableSearchCriteriaRequest request, OnFetchData onFetchData) {
        super.get(onFetchData).getCalendarEvents(request).enqueue(super.getCallBack(onFetchData, CalendarPublishableWrapper.class));
    }

    @Override
    public void loadMemberCalendar(int memberId, int siteId, OnFetchData onFetchData) {
        // The element class is CalendarPublishable, the grouping by date, not Publishable itself.
        super.get(onFetchData).getMemberCalendar(memberId, siteId).enqueue(super.getCallBack(onFetchData, CalendarPublishable.class));
    }
}
