/*
 * Queries the calendar through CalendarManager the way the calendar screen does. It loads the
 * event types for member 101, keeps only the type ticked by name, and asks for the next thirty
 * days. The dates query returns the days that have items of that type. The events query returns
 * those items grouped by day with their publishables. Expected days are built by the same offset
 * helper, so the fixture's dates move with the run date.
 */
package com.normevo.moselemsc.dao.calendar;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarManagerTest {

    private AppDriver app;
    private CalendarManager calendarManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        calendarManager = new CalendarManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Formats today plus offset days as MM/dd/yyyy in Locale.US. Calendar.add rolls over month and
     * year ends, so near a month's end day(30) lands in the next month.
     */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    /** As the calendar asks for the next month of the types left ticked in its filter. */
    private PublishableSearchCriteriaRequest request(String typeName) {
        // The types are fetched from the server on each call, so the ticked list holds the
        // server's own objects rather than ones built here.
        ArrayList<PublishableType> types = (ArrayList<PublishableType>) app.await(callback -> calendarManager.loadCalendarEventTypes(101, callback)).getResponse();
        ArrayList<PublishableType> ticked = new ArrayList<>();
        for (PublishableType type : types) {
            // Names are matched exactly and case-sensitively. A name that matches nothing leaves
            // the ticked list empty.
            if (type.getName().equals(typeName)) {
                ticked.add(type);
            }
        }
        PublishableSearchCriteria criteria = new PublishableSearchCriteria();
        criteria.setPublishableTypes(ticked);
        // The range runs from day(0) to day(30), today through thirty days ahead.
        criteria.setStartDate(day(0));
        criteria.setEndDate(day(30));
        criteria.setTitle("");
        criteria.setPageNumber(1);
        PublishableSearchCriteriaRequest request = new PublishableSearchCriteriaRequest();
        request.setPublishableSearchCriteria(criteria);
        // The header carries member id 101, the same member the types were loaded for.
        request.setRequestHeader(new RequestHeader(101));
        return request;
    }

    @Test
    public void theCalendarShowsTheDatesAndItemsOfTheTickedTypes() {
        PublishableSearchCriteriaRequest events = request("Events");
        ArrayList<String> dates = (ArrayList<String>) app.await(callback -> calendarManager.loadCalendarEventDatesWith(events, callback)).getResponse();
        // List equality is order-sensitive, so the dates must come back ascending: 3, 9 and 16
        // days ahead.
        assertEquals(Arrays.asList(day(3), day(9), day(16)), dates);

        PublishableSearchCriteriaRequest golf = request("Golf");
        CalendarPublishableWrapper teeTimes = (CalendarPublishableWrapper) app.await(callback -> calendarManager.loadCalendarEventsWith(golf, callback)).getResponse();
        // The golf type yields a single day, two days ahead.
        assertEquals(1, teeTimes.getCalendarEvents().size());
        CalendarPublishable first = teeTimes.getCalendarEvents().get(0);
        assertEquals(day(2), first.getDate());
        assertEquals("Tee Time - North", first.getPublishables().get(0).getTitle());
        // getReferenceId returns a boxed value, which intValue unboxes for the int comparison.
        assertEquals(801, first.getPublishables().get(0).getReferenceId().intValue());
    }
}
