package com.normevo.moselemsc.customviews.calendar;

import com.normevo.moselemsc.model.event.Event;

import java.util.ArrayList;
import java.util.Date;

/**
 * What a CalendarView reports to its host.
 */
public interface CalendarCallBack {

    void onDateSelected(Date date);

    void onRangeSelection(ArrayList<Date> dates);

    void onEventSelected(Event event);

    /**
     * The first day of the month now shown.
     */
    void onMonthChanged(Date currentMonth);
}
