/*
 * Robolectric tests that sign a member in through AppDriver, open screens from the side menu and
 * check My Reservations, My Requests and the Calendar by the texts they show, the server calls
 * recorded in app.server.calls and what the app writes to the device calendar. Helpers give the
 * app a device calendar provider holding one calendar and read back the insert and delete
 * statements the app issues, answer the calendar permission request, and find list rows by their
 * text. Each test gets its own AppDriver, created before it and stopped after it. After every
 * action the tests call app.settle() before they assert.
 */
package com.normevo.moselemsc;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.normevo.moselemsc.customviews.calendar.CalendarView;
import com.normevo.moselemsc.dao.calendar.Publishable;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Reservations, concierge requests and the club calendar, each run from the side menu against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReservationsJobsTest {

    /**
     * Driver for the running app; app.current is the activity on screen, and app.server holds the
     * data and the call log the tests check.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The device calendar as the OS has it: one writable calendar; the app's writes are recorded. */
    private ShadowContentResolver deviceCalendar() {
        // The shadow is taken from the application context's resolver, so the app's own calendar
        // queries against Calendars.CONTENT_URI get the cursor set here, and its inserts and
        // deletes are recorded on this same object.
        ShadowContentResolver resolver = shadowOf(AppDriver.context().getContentResolver());
        RoboCursor calendars = new RoboCursor();
        // One _ID column with one row holding 7, so the app finds exactly one calendar to write
        // its events into.
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        return resolver;
    }

    /** Answers the app's last permission request as the OS does when the member allows or denies it. */
    private void answerPermissionRequest(boolean allow) {
        // The assertion fails if the app's most recent permission request did not include
        // WRITE_CALENDAR, so a test cannot answer some other request by mistake.
        ShadowActivity.PermissionsRequest request = shadowOf(app.current).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));
        if (allow) {
            // The permission is granted on the application before the result is delivered, so any
            // permission check the app makes inside its callback agrees with the answer; a denial
            // grants nothing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // One result per requested permission, all set to the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The request code is passed back unchanged so that the app's result handler recognises
        // the request as its own.
        AppDriver.answerPermissions(app.current, request.requestCode, request.requestedPermissions, results);
        app.settle();
    }

    /**
     * Gathers the TITLE value of every insert, in the order the app made them; an insert without a
     * title adds null.
     */
    private List<String> insertedTitles(ShadowContentResolver resolver) {
        List<String> titles = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            titles.add(insert.getContentValues().getAsString(CalendarContract.Events.TITLE));
        }
        return titles;
    }

    private ListView reservationsList() {
        return app.current.findViewById(R.id.listMyReservations);
    }

    /** The row of My Reservations whose text contains the given text. */
    private int row(String text) {
        // Scans the adapter rather than the views, so rows that are off screen are found too;
        // section headers are skipped, and the first matching position is returned.
        ListView list = reservationsList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ConciergeReservation reservation = (ConciergeReservation) list.getAdapter().getItem(i);
            if (!reservation.isSection() && reservation.getDisplayMessage().contains(text)) {
                return i;
            }
        }
        // Fails with the texts on screen, which shows what the list actually held.
        throw new AssertionError("no row " + text + " in " + app.texts());
    }

    private void openRow(String text) {
        ListView list = reservationsList();
        int position = row(text);
        // Waits until the list has created a child view for that position, so getChildAt does not
        // return null.
        app.until(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle();
    }

    private View cancelIcon(String text) {
        ListView list = reservationsList();
        int position = row(text);
        // A ListView keeps child views only for visible rows, so the child index is the adapter
        // position minus the first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.imgCancelReservation);
    }

    private void back() {
        app.current.onBackPressed();
        app.settle();
    }

    @Test
    public void myReservationsListsTheFamilysReservationsInSectionsAndCancelsAfterConfirmation() {
        // The calendar permissions are granted up front, so cancelling can remove the event from
        // the device calendar without a permission dialog.
        ShadowContentResolver calendar = deviceCalendar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        app.signIn("1001", "golf123");
        app.openMenu("My Reservations");

        List<String> texts = app.texts();
        // The family members appear as section headers, with the first member's header before the
        // second's; the text right after each header is that member's first reservation.
        int john = texts.indexOf("John Smith");
        int mary = texts.indexOf("Mary Smith");
        assertTrue(texts.toString(), john >= 0 && mary > john);
        assertTrue(texts.get(john + 1).startsWith("Dinner at Grill Room"));
        assertTrue(texts.get(mary + 1).startsWith("Swedish Massage"));

        // Tapping the cancel icon only opens a confirmation; nothing is cancelled until the Yes
        // button is clicked.
        cancelIcon("Dinner at Grill Room").performClick();
        app.settle();
        assertTrue(app.shows("Are you sure, You want to cancel Dinner at Grill Room"));
        app.clickText("Yes");

        assertTrue(app.shows("Your reservation has been cancelled."));
        assertTrue(app.server.calls.contains("cancelConciergeReservation"));
        app.clickText("Ok");
        assertFalse(app.shows("Dinner at Grill Room"));
        assertTrue(app.shows("Tennis - Court 1"));
        // Its event leaves the device calendar too.
        assertEquals(1, calendar.getDeleteStatements().size());
        // The delete's first selection argument is the event's title, which is how the deleted
        // event is matched to the cancelled reservation.
        assertTrue(calendar.getDeleteStatements().get(0).getSelectionArgs()[0].startsWith("Dinner at Grill Room"));
    }

    @Test
    public void aReservationRowOpensItsModulesScreen() {
        app.signIn("1001", "golf123");
        app.openMenu("My Reservations");
        // Each pair holds the text of a row and the simple class name of the fragment that tapping
        // it should put on top.
        String[][] rows = {{"Dinner at Grill Room", "ReservationDetailsFragment"}, {"Swedish Massage", "SpaReservationFragment"},
                {"Member-Guest Tournament", "EventDetailsFragment"}, {"Tennis - Court 1", "ActivitiesDetailsFragment"},
                {"Tee Time - North", "BookTeeTimeFragment"}};
        for (String[] row : rows) {
            openRow(row[0]);
            assertEquals(row[0], row[1], app.topScreen().getClass().getSimpleName());
            // Going back after each row returns to MyReservationsFragment, so the next row is
            // looked up in a freshly shown list.
            back();
            assertEquals("MyReservationsFragment", app.topScreen().getClass().getSimpleName());
        }
    }

    @Test
    public void cancellingAsksForTheReasonWhereTheClubSaysSoAndOnlyWhereCancellingIsAllowed() {
        app.signIn("1001", "golf123");
        app.openMenu("My Reservations");
        // The row for a reservation that may not be cancelled keeps its cancel icon's space but
        // hides the icon (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, cancelIcon("Member-Guest Tournament").getVisibility());

        cancelIcon("Swedish Massage").performClick();
        app.settle();
        assertTrue(app.shows("[Reason for cancellation*]"));
        // With the reason field empty, Yes leaves the dialog open and sends no cancel request to
        // the server.
        app.clickText("Yes");
        assertTrue(app.shows("[Reason for cancellation*]"));
        assertFalse(app.server.calls.contains("cancelConciergeReservation"));

        app.find(android.widget.EditText.class, "Reason for cancellation").setText("Feeling unwell");
        app.clickText("Yes");
        assertTrue(app.shows("Your reservation has been cancelled."));
        app.clickText("Ok");
        assertFalse(app.shows("Swedish Massage"));
    }

    @Test
    public void syncCopiesTheListedReservationsToTheDeviceCalendar() {
        ShadowContentResolver calendar = deviceCalendar();
        app.signIn("1001", "golf123");
        app.openMenu("My Reservations");

        // The first sync attempt is denied: no confirmation message and no insert at all.
        app.click(R.id.imgRightMenu);
        answerPermissionRequest(false);
        assertFalse(app.shows("Reservations Synced"));
        assertTrue(insertedTitles(calendar).isEmpty());

        // After the second attempt is allowed, seven events are inserted, beginning with the
        // dinner and ending with the massage.
        app.click(R.id.imgRightMenu);
        answerPermissionRequest(true);
        assertTrue(app.shows("Reservations Synced"));
        List<String> titles = insertedTitles(calendar);
        assertEquals(titles.toString(), 7, titles.size());
        assertTrue(titles.get(0).startsWith("Dinner at Grill Room"));
        assertTrue(titles.get(6).startsWith("Swedish Massage"));
    }

    @Test
    public void conciergeRequestsListTheMembersRequests() {
        app.signIn("1001", "golf123");
        app.openMenu("My Requests");

        // Checks both the fragment on top and its heading, then the two requests of the signed-in
        // member.
        assertEquals("MyRequestsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("My Requests"));
        assertTrue(app.shows("Dinner at Grill Room") && app.shows("Swedish Massage"));
    }

    private RecyclerView calendarList() {
        return app.current.findViewById(R.id.listRecyclerEvents);
    }

    /** The calendar's item rows, every one laid out, not only those the screen's height shows. */
    private List<View> calendarRows() {
        List<View> rows = new ArrayList<>();
        RecyclerView list = calendarList();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.linEvents);
            // Only views whose linEvents child carries a Publishable tag count as item rows; other
            // views yield null or a different tag and are skipped.
            if (row != null && row.getTag() instanceof Publishable) {
                rows.add(row);
            }
        }
        return rows;
    }

    private List<String> calendarTitles() {
        List<String> titles = new ArrayList<>();
        for (View row : calendarRows()) {
            titles.add(((Publishable) row.getTag()).getTitle());
        }
        return titles;
    }

    private CalendarView calendarView() {
        // Searches the whole window from the decor view, because the CalendarView is reached here
        // by type, not by id.
        return (CalendarView) find(app.current.getWindow().getDecorView(), CalendarView.class);
    }

    /**
     * Depth-first search in child order; it returns the first view of the given type, which may be
     * the starting view itself, or null if none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCalendarShowsItemsMonthByMonthAndPagesThroughThem() {
        // Today's date in the MM/dd/yyyy form that the server data uses for the added items.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new java.util.Date());
        for (int i = 1; i <= 12; i++) {
            // Twelve items are added for today; i % 12 gives the start times 01:00 PM through
            // 11:00 PM, with "Lesson 12" getting "00:00 PM".
            app.server.data.withArray("calendarItems").addObject().put("date", today).put("moduleId", 23).put("referenceId", 3)
                    .put("referenceType", "Event").put("title", "Lesson " + i).put("startTime", String.format(Locale.US, "%02d:00 PM", i % 12))
                    .put("locationName", "Range");
        }
        app.signIn("1001", "golf123");
        app.openMenu("Calendar");
        assertTrue(app.shows(new SimpleDateFormat("MMMM yyyy", Locale.US).format(new java.util.Date())));
        assertTrue(app.texts().toString(), app.shows("Lesson 12"));

        RecyclerView list = calendarList();
        // Scrolling to the last item makes the app fetch a further page of events, which the next
        // assertion counts as a second getCalendarEvents call.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        assertEquals(2, java.util.Collections.frequency(app.server.calls, "getCalendarEvents"));
        assertTrue(calendarTitles().toString(), calendarTitles().contains("Tennis - Court 1"));
        assertTrue(calendarTitles().contains("Lesson 1"));

        // The title expected after paging is the next month from now, formatted as the month
        // header is.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        ((MaterialCalendarView) find(calendarView(), MaterialCalendarView.class)).goToNext();
        app.settle();
        assertTrue(app.shows(new SimpleDateFormat("MMMM yyyy", Locale.US).format(next.getTime())));
        assertFalse(calendarTitles().contains("Lesson 12"));
    }

    @Test
    public void theCalendarFiltersByTypeSearchesByTitleAndLocationAndJumpsToADate() {
        app.signIn("1001", "golf123");
        app.openMenu("Calendar");

        // imgMenu opens the type filter. Unticking Dining removes the dining item but keeps the
        // others, and ticking it again restores the full list before the menu is closed.
        app.click(R.id.imgMenu);
        app.find(CheckBox.class, "Dining").performClick();
        app.settle();
        assertFalse(calendarTitles().toString(), calendarTitles().contains("Dinner at Grill Room, party of 4"));
        assertTrue(calendarTitles().contains("Tennis - Court 1"));
        app.find(CheckBox.class, "Dining").performClick();
        app.settle();
        app.click(R.id.imgMenu);

        app.click(R.id.imgSearch);
        // The title search and the site search each narrow the list to exactly one item, and
        // btnRemoveFilter clears each of them again.
        app.type(R.id.edtSearch, "tennis");
        app.click(R.id.btnSearch);
        assertEquals("[Tennis - Court 1]", calendarTitles().toString());
        app.click(R.id.btnRemoveFilter);
        app.click(R.id.imgSearch);
        app.type(R.id.txtSite, "grill");
        app.click(R.id.btnSearch);
        assertEquals("[Dinner at Grill Room, party of 4]", calendarTitles().toString());
        app.click(R.id.btnRemoveFilter);
        assertTrue(calendarTitles().contains("Tennis - Court 1"));

        // Reads the tournament's date (reservation 805) from the server data, so the date to jump
        // to comes from the same records the app shows.
        String tournament = app.server.find("conciergeReservations", "reservationId", 805).path("date").asText();
        // Relayout followed by settle makes the list start at its top, so the jump below can be
        // seen as a move away from position 0.
        calendarList().requestLayout();
        app.settle();
        android.support.v7.widget.LinearLayoutManager rows = (android.support.v7.widget.LinearLayoutManager) calendarList().getLayoutManager();
        assertEquals(0, rows.findFirstVisibleItemPosition());
        // The date selection is fed straight into the CalendarView's listener method, in the same
        // way a tap on that day would deliver it.
        calendarView().onDateSelected((MaterialCalendarView) find(calendarView(), MaterialCalendarView.class), CalendarDay.from(parse(tournament)), true);
        app.settle();
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        assertTrue(app.texts().toString(), app.shows(tournament));
    }

    private static java.util.Date parse(String date) {
        try {
            // Same MM/dd/yyyy pattern as the server dates; a date that does not parse fails the
            // test through AssertionError.
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date);
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aCalendarItemOpensItsModulesScreen() {
        app.signIn("1001", "golf123");
        app.openMenu("Calendar");
        String[][] items = {{"Dinner at Grill Room, party of 4", "ReservationDetailsFragment"}, {"Tennis - Court 1", "ActivitiesDetailsFragment"},
                {"Wine Tasting Evening", "EventDetailsFragment"}, {"Tee Time - North", "BookTeeTimeFragment"}};
        for (String[] item : items) {
            // Rows are looked up again for every item because going back rebuilds the list; if no
            // row matches, nothing is clicked and the assertion below fails with the item's title.
            for (View row : calendarRows()) {
                if (((Publishable) row.getTag()).getTitle().equals(item[0])) {
                    row.performClick();
                    app.settle();
                    break;
                }
            }
            assertEquals(item[0], item[1], app.topScreen().getClass().getSimpleName());
            back();
        }
    }

    @Test
    public void syncingTheCalendarAddsTheMembersItemsAtTheirTimes() {
        // Only WRITE_CALENDAR is answered, through the app's own permission request, before the
        // sync message is checked.
        ShadowContentResolver calendar = deviceCalendar();
        app.signIn("1001", "golf123");
        app.openMenu("Calendar");

        app.click(R.id.imgRightMenu);
        answerPermissionRequest(true);

        assertTrue(app.shows("synced to your calendar"));
        List<String> titles = insertedTitles(calendar);
        assertTrue(titles.toString(), titles.contains("Wine Tasting Evening") && titles.contains("Tennis - Court 1"));
        for (ShadowContentResolver.InsertStatement insert : calendar.getInsertStatements()) {
            if ("Wine Tasting Evening".equals(insert.getContentValues().getAsString(CalendarContract.Events.TITLE))) {
                Calendar start = Calendar.getInstance();
                // DTSTART is in milliseconds and is read in the default time zone, so the event
                // must start at 18:00 local time.
                start.setTimeInMillis(insert.getContentValues().getAsLong(CalendarContract.Events.DTSTART));
                assertEquals(18, start.get(Calendar.HOUR_OF_DAY));
                // Two hours is 2 × 3,600,000 = 7,200,000 ms between DTEND and DTSTART, and ALL_DAY
                // 0 marks the event as a timed one.
                assertEquals(2 * 3600000L, insert.getContentValues().getAsLong(CalendarContract.Events.DTEND) - start.getTimeInMillis());
                assertEquals(0, (int) insert.getContentValues().getAsInteger(CalendarContract.Events.ALL_DAY));
            }
        }
    }
}
