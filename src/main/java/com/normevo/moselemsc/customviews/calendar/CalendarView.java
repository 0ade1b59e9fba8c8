/*
 * Wraps a MaterialCalendarView and registers itself as the widget's date, month and range
 * listener, turning each event into a CalendarCallBack call with plain Date values. Event days
 * live in a set that one decorator reads, so changing the marks only needs the set updated and the
 * decorators invalidated. Widget events that arrive while no host is set are dropped, not queued.
 */
package com.normevo.moselemsc.customviews.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.utils.Utilities;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * A month calendar that marks the days having events with a dot and reports the picked day and
 * each month shown to its CalendarCallBack.
 */
public class CalendarView extends LinearLayout implements OnDateSelectedListener, OnMonthChangedListener, OnRangeSelectedListener {

    private final MaterialCalendarView materialCalendarView;
    /**
     * A set, so a day added twice is still marked once.
     */
    private final HashSet<CalendarDay> eventDays = new HashSet<>();
    private CalendarCallBack callBack;

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The view sets its own full-width, wrap-height params. A parent that adds it with other
        // params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        materialCalendarView = new MaterialCalendarView(context);
        addView(materialCalendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        materialCalendarView.setOnDateChangedListener(this);
        materialCalendarView.setOnMonthChangedListener(this);
        materialCalendarView.setOnRangeSelectedListener(this);
        final int dotColor = ContextCompat.getColor(context, R.color.colorAccent);
        // The widget asks this decorator about each day it shows, and the decorator draws an
        // accent-colored DotSpan of radius 5 on the days found in eventDays.
        materialCalendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return eventDays.contains(day);
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new DotSpan(5, dotColor));
            }
        });
    }

    /**
     * Sets the host and reports the month shown now, so the host knows it from the start.
     */
    public void setCallBack(CalendarCallBack callBack) {
        this.callBack = callBack;
        if (callBack != null) {
            callBack.onMonthChanged(materialCalendarView.getCurrentDate().getDate());
        }
    }

    /**
     * Marks the given days (MM/dd/yyyy); days that do not parse are skipped.
     */
    public void addEvents(ArrayList<String> dates) {
        // The list must not be null. New days are added to the days already marked, so call
        // removeAllEvents first to replace them.
        for (String date : dates) {
            Date day = Utilities.getDateFromCustomFormat(date, "MM/dd/yyyy");
            if (day != null) {
                eventDays.add(CalendarDay.from(day));
            }
        }
        // Without this the calendar keeps drawing the old dots, because the decorator is asked
        // again only after invalidation.
        materialCalendarView.invalidateDecorators();
    }

    public void removeAllEvents() {
        eventDays.clear();
        materialCalendarView.invalidateDecorators();
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Deselecting a day arrives with selected set to false and is not reported.
        if (callBack != null && selected) {
            callBack.onDateSelected(date.getDate());
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        if (callBack != null) {
            callBack.onMonthChanged(date.getDate());
        }
    }

    @Override
    public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
        if (callBack != null) {
            // Each CalendarDay becomes its Date, in the order the widget gave them.
            ArrayList<Date> range = new ArrayList<>();
            for (CalendarDay day : dates) {
                range.add(day.getDate());
            }
            callBack.onRangeSelection(range);
        }
    }
}
