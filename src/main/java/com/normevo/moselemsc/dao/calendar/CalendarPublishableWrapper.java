/*
 * Carries one page of a calendar search: the date groups of that page plus the paging numbers a
 * caller can use to ask for the next page.
 */
package com.normevo.moselemsc.dao.calendar;

import java.util.ArrayList;

/**
 * One page of calendar items, grouped by date.
 */
public class CalendarPublishableWrapper {

    private ArrayList<CalendarPublishable> calendarEvents;
    /**
     * Compare currentPage with totalPages to know whether more pages remain.
     */
    private PagingDetail pagingDetail;

    public CalendarPublishableWrapper() {
    }

    public ArrayList<CalendarPublishable> getCalendarEvents() {
        return calendarEvents;
    }

    public void setCalendarEvents(ArrayList<CalendarPublishable> calendarEvents) {
        this.calendarEvents = calendarEvents;
    }

    public PagingDetail getPagingDetail() {
        return pagingDetail;
    }

    public void setPagingDetail(PagingDetail pagingDetail) {
        this.pagingDetail = pagingDetail;
    }
}
