package com.normevo.moselemsc.dao.calendar;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

/**
 * Thin front over the calendar operations. Results reach the caller only through the callback.
 */
public class CalendarManager {

    private final Context context;
    CalendarOperationsProtocol calendarOperationsProtocol;

    public CalendarManager(Context context) {
        this.context = context;
        this.calendarOperationsProtocol = Operations.getCalendarOperations();
    }

    /**
     * The kinds of calendar items the member can filter on, as an ArrayList of PublishableType.
     */
    public void loadCalendarEventTypes(int memberId, OnFetchData onFetchData) {
        calendarOperationsProtocol.loadCalendarEventTypes(memberId, onFetchData);
    }

    /**
     * The dates (MM/dd/yyyy) in the request's range that have calendar items, as an ArrayList of
     * String.
     */
    public void loadCalendarEventDatesWith(PublishableSearchCriteriaRequest request, OnFetchData onFetchData) {
        calendarOperationsProtocol.loadCalendarEventDates(request, onFetchData);
    }

    /**
     * The requested page of calendar items, as a CalendarPublishableWrapper.
     */
    public void loadCalendarEventsWith(PublishableSearchCriteriaRequest request, OnFetchData onFetchData) {
        calendarOperationsProtocol.loadCalendarEvents(request, onFetchData);
    }

    /**
     * The member's calendar at the site from today on, every item with its date and times, as an
     * ArrayList of CalendarPublishable.
     */
    public void loadMemberCalendar(int memberId, int siteId, OnFetchData onFetchData) {
        calendarOperationsProtocol.loadMemberCalendar(memberId, siteId, onFetchData);
    }
}
