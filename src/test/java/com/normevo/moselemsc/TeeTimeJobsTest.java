/*
 * Drives the tee time flows through an AppDriver against the JSON data held by app.server. Most
 * tests sign in as member 1001, open Tee Times, pick a date by days ahead, then tap sheet rows or
 * fill the booking screen. They assert on visible texts, the top fragment's class name, and the
 * reservations, locks and lottery requests app.server holds afterwards. Some tests first edit
 * course properties or settings in that data to reach a refusal or a different screen. Helpers at
 * the end pick a date cell, scroll the sheet to a time, find the clickable view tagged with a
 * TimeSlotTeeTime, tap rows inside lists and look up a stored reservation by time and date.
 * PhoneContacts supplies one contact for the guest picker test.
 */
package com.normevo.moselemsc;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.normevo.moselemsc.dao.teetime.TeeSheetStatusHolder;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.teetime.TeeSheetInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tee time jobs, each run from the side menu's "Tee Times" against the stand-in server:
 * the sheet, seat details, booking with its holds and refusals, last reservations, member and
 * buddy search, lottery requests, editing and joining a reservation, and event slots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TeeTimeJobsTest {

    /**
     * Made fresh in setUp; signing in is left to openTeeSheet or to the test itself, because the
     * starting screen differs between tests.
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

    @Test
    public void theSheetShowsACoursesSlotsReloadsByCourseDateAndGroupPollsAndReleasesItsSession() {
        // Tomorrow's sheet for the course shown first has a condition banner and a booked seat at
        // 09:00 AM.
        openTeeSheet(1);
        assertTrue(app.shows("COURSE CONDITION: Cart path only"));
        scrollTo("09:00 AM");
        assertTrue(app.shows("Peter Jones"));

        // Choosing South reloads the sheet; its slots include 07:15 AM and it shows no condition
        // banner.
        app.find(TextView.class, "South").performClick();
        app.settle();
        assertFalse(app.shows("COURSE CONDITION"));
        assertTrue(app.shows("07:15 AM"));

        // txtAfterNoon limits the sheet to afternoon times, so the morning 07:15 AM row
        // disappears.
        app.click(R.id.txtAfterNoon);
        assertTrue(app.texts().toString(), app.shows("12:00 PM"));
        assertFalse(app.shows("07:15 AM"));

        // Waits until at least two more update requests than counted now have arrived, which shows
        // that the sheet keeps polling rather than asking once.
        int polls = count("requestForTeeSheetUpdates");
        app.until(() -> count("requestForTeeSheetUpdates") > polls + 1);

        // The sheet registers a client id in app.server's teeSheetClients; leaving for Dining must
        // remove it, so the session is released on exit.
        int clientId = ((TeeSheetInfoFragment) app.topScreen()).getCourseViewTeeTime().getRequestHeader().getClientId();
        assertNotNull(app.server.find("teeSheetClients", "clientId", clientId));
        app.openMenu("Dining");
        assertEquals(null, app.server.find("teeSheetClients", "clientId", clientId));
    }

    @Test
    public void tappingABookedSeatShowsThePlayersDetails() {
        openTeeSheet(1);
        scrollTo("09:00 AM");
        tap(app.find(TextView.class, "Peter Jones"));
        assertTrue(app.shows("Reservation Details - Peter Jones"));
        assertTrue(app.shows("Walking"));
    }

    @Test
    public void otherMembersSeatsShowNoDetailsWhenTheClubHidesThem() {
        ((ObjectNode) app.server.find("courses", "courseId", 1).path("courseTeeTimeProperties")).put("otherMembersVisible", false);
        openTeeSheet(1);
        scrollTo("09:00 AM");
        tap(app.find(TextView.class, "Peter Jones"));
        assertFalse(app.shows("Reservation Details"));
    }

    @Test
    public void bookingAnEmptySlotHoldsItAndReservesThePlayersHolesAndNotes() {
        openTeeSheet(1);
        // Tapping an empty slot opens the booking screen and stores exactly one lock. The wait
        // lasts until the countdown text starts with "09:".
        tap(slot("10:00 AM"));
        assertEquals("BookTeeTimeFragment", app.topScreen().getClass().getSimpleName());
        assertEquals(1, app.server.data.path("teeTimeLocks").size());
        assertTrue(app.shows("Booking on Tee off 1 for"));
        app.until(() -> ((TextView) app.current.findViewById(R.id.txtCountDownTimer)).getText().toString().startsWith("09:"));

        // Two players, nine holes and a note are chosen; Yes then confirms the booking.
        app.click(R.id.txtPlayer2);
        app.click(R.id.txtHole9);
        app.type(R.id.txtComments, "Front nine only");
        app.click(R.id.txtBookNow);
        app.clickText("Yes");
        assertTrue(app.texts().toString(), app.shows("is reserved"));

        // The stored reservation at 10:00 AM tomorrow carries those choices, and its first
        // player's resource is Cart.
        JsonNode booked = reservationAt("10:00 AM", 1);
        assertEquals(9, booked.path("holes").asInt());
        assertEquals("Front nine only", booked.path("reservationNote").asText());
        assertEquals(2, booked.path("players").size());
        assertEquals("Cart", booked.path("players").get(0).path("resource").path("resourceName").asText());
        // Dismissing the confirmation leaves no lock behind.
        app.clickText("Ok");
        assertEquals(0, app.server.data.path("teeTimeLocks").size());
    }

    @Test
    public void aSlotPastTheDeadlineOrNotOpenOnlineIsRefused() {
        ((ObjectNode) app.server.find("courses", "courseId", 1).path("courseTeeTimeProperties")).put("reservationDeadline", 72);
        openTeeSheet(1);
        tap(slot("10:00 AM"));
        assertTrue(app.shows("Reservation only allowed after"));
        app.clickText("Ok");

        tap(slot("04:00 PM"));
        assertTrue(app.shows("Tee Time Activity not allowed for this member"));
        assertEquals("TeeSheetInfoFragment", app.topScreen().getClass().getSimpleName());
    }

    @Test
    public void theServersWarningIsShownBeforeTheBookingGoesOn() {
        // Two days ahead the member already holds a tee time, so the booking first shows the
        // server's warning and goes on only after Yes.
        openTeeSheet(2);
        tap(slot("10:00 AM"));
        app.click(R.id.txtPlayer1);
        app.click(R.id.txtBookNow);
        assertTrue(app.texts().toString(), app.shows("You already have a tee time on " + date(2)));
        app.clickText("Yes");
        assertTrue(app.shows("is reserved"));
        assertNotNull(reservationAt("10:00 AM", 2));
    }

    @Test
    public void playersAreFilledFromALastReservation() {
        openTeeSheet(1);
        tap(slot("10:00 AM"));
        // The dialog list is reached from the root view of the shown "Mary Smith" text, and its
        // first entry is picked.
        app.click(R.id.txtSelectPlayerPop);
        ListView list = app.find(TextView.class, "Mary Smith").getRootView().findViewById(R.id.listDialogItems);
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.settle();
        // Her name is on a player row, not only in the list of last reservations.
        View name = app.find(TextView.class, "Mary Smith");
        // Walks up the parents until a linAddMembersName container is reached; null means the name
        // was found only outside a player row.
        while (name != null && name.getId() != R.id.linAddMembersName) {
            name = name.getParent() instanceof View ? (View) name.getParent() : null;
        }
        assertNotNull(app.texts().toString(), name);
    }

    @Test
    public void lastReservationsAreNotOfferedWhereRowsMayBeLeftTbd() {
        openTeeSheet(2);
        tap(slot("10:00 AM"));
        // Where rows may be marked TBD, the booking screen offers Mark TBD and hides the option to
        // fill players from last reservations.
        assertTrue(app.shows("Mark TBD"));
        assertFalse(app.shows("Select players from last reservations"));
    }

    @Test
    public void memberSearchAddsAPlayerAndInviteBuddiesOpensTheBuddySearch() {
        openTeeSheet(2);
        tap(slot("10:00 AM"));
        // Search player opens the member search. A matching result may appear only after a delay,
        // hence the wait for it.
        app.find(TextView.class, "Search player").performClick();
        app.settle();
        assertEquals("TeeTimeMemberSearchFragment", app.topScreen().getClass().getSimpleName());
        app.click(R.id.relBuddies);
        app.type(R.id.edtTxtMemberSearch, "Jones");
        app.until(() -> app.find(TextView.class, "Peter Jones") != null);
        tapRow("Peter Jones");
        ((BaseFragment) app.topScreen()).getCustomTopBar().getRightIcon().performClick();
        app.settle();
        assertEquals("BookTeeTimeFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.shows("Jones"));

        // Invite Buddies opens a separate buddy search, confirmed the same way.
        app.clickText("Invite Buddies");
        assertEquals("TeeTimeBuddiesSearchFragment", app.topScreen().getClass().getSimpleName());
        app.until(() -> app.find(TextView.class, "Linda Brown") != null);
        tapRow("Linda Brown");
        ((BaseFragment) app.topScreen()).getCustomTopBar().getRightIcon().performClick();
        app.settle();
        app.click(R.id.txtPlayer3);
        app.clickText("Mark TBD");
        app.click(R.id.txtBookNow);
        // Accepts confirmation dialogs one after another until no Yes button remains, because this
        // booking can raise more than one.
        while (app.find(android.widget.Button.class, "Yes") != null) {
            app.clickText("Yes");
        }
        assertTrue(app.texts().toString(), app.shows("is reserved"));
        JsonNode booked = reservationAt("10:00 AM", 2);
        // The searched member is stored as 104 in the second seat, the third seat is TBD, and the
        // invited buddy is sent as 105 in memberBuddyIds.
        assertEquals("104", booked.path("players").get(1).path("memberId").asText());
        assertTrue(booked.path("players").get(2).path("toBeDecided").asBoolean());
        assertEquals("[\"105\"]", booked.path("memberBuddyIds").toString());
    }

    @Test
    public void theNewSearchScreenIsUsedWhenTheSettingsSaySoAndLeavesWhenTheAppDoes() {
        ((ObjectNode) app.server.data.path("settings")).put("showNewView", true);
        openTeeSheet(1);
        tap(slot("10:00 AM"));
        app.find(TextView.class, "Search player").performClick();
        app.settle();
        assertEquals("GeneralBuddiesSearchFragment", app.topScreen().getClass().getSimpleName());
        // After the app is left and resumed, the activity is still running but the search screen
        // is gone and the booking screen is on top.
        app.leaveAndComeBack();
        assertFalse(app.current.isFinishing());
        assertEquals("BookTeeTimeFragment", app.topScreen().getClass().getSimpleName());
    }

    @Test
    public void aLotteryRequestWithAlternateTimesIsSentAndConfirmed() {
        // Three days ahead, South's 07:15 AM slot leads to Create Request instead of a direct
        // booking.
        openTeeSheet(3);
        app.find(TextView.class, "South").performClick();
        app.settle();
        tap(slot("07:15 AM"));
        assertTrue(app.shows("Create Request"));
        app.click(R.id.txtLottery);
        assertEquals("LotteryTimeFragment", app.topScreen().getClass().getSimpleName());
        View screen = app.topScreen().getView();
        // Taps a value in the lottery time picker and then Done, adding one alternate time. The
        // right icon returns to booking, which lists 07:00 AM.
        tap(screen.findViewById(R.id.txtValue));
        tap(screen.findViewById(R.id.txtDone));
        ((BaseFragment) app.topScreen()).getCustomTopBar().getRightIcon().performClick();
        app.settle();
        assertTrue(app.shows("07:00 AM"));
        app.click(R.id.txtBookNow);
        app.clickText("Yes");
        assertTrue(app.texts().toString(), app.shows("is sent. You will hear after the draw."));
        // The stored request keeps the tapped slot as its time and holds one alternate in times.
        JsonNode request = app.server.data.path("lotteryRequests").get(0);
        assertEquals("07:15 AM", request.path("time").asText());
        assertEquals(1, request.path("times").size());
    }

    @Test
    public void aReservationOpenedFromMyReservationsIsEdited() {
        // This test signs in on its own because it starts from My Reservations rather than the
        // sheet; the row it taps is reservation 801, two days ahead.
        app.signIn("1001", "golf123");
        app.openMenu("My Reservations");
        tapRow("Tee Time - North on " + date(2));
        assertTrue(app.shows("Update Now"));
        app.type(R.id.txtComments, "Bring the new balls");
        app.click(R.id.txtBookNow);
        assertTrue(app.shows("is updated."));
        assertEquals("Bring the new balls", app.server.find("teeTimeReservations", "reservationId", 801).path("reservationNote").asText());
    }

    @Test
    public void anInvitedBuddyJoinsTheReservationInItsTbdSeat() {
        openTeeSheet(2);
        scrollTo("11:00 AM");
        // The TBD seat of the 11:00 AM reservation two days ahead opens booking with John Smith
        // already filled. Booking updates reservation 815, putting member 101 in its second seat.
        tap(app.find(TextView.class, "TBD"));
        assertEquals("BookTeeTimeFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("John Smith"));
        app.click(R.id.txtBookNow);
        assertTrue(app.shows("is updated."));
        JsonNode joined = app.server.find("teeTimeReservations", "reservationId", 815).path("players").get(1);
        assertEquals(101, joined.path("memberId").asInt());
    }

    @Test
    public void aSlotHeldByAnEventOpensTheEvent() {
        openTeeSheet(1);
        tap(slot("03:00 PM"));
        assertEquals("EventDetailsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("Member-Guest Tournament"));
    }

    @Test
    public void aPhoneContactIsPickedAsAGuest() {
        // Registers PhoneContacts under the contacts authority and grants READ_CONTACTS, so the
        // picked contact can be read without a permission prompt.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openTeeSheet(1);
        tap(slot("10:00 AM"));
        app.find(TextView.class, "Search player").performClick();
        app.settle();
        app.click(R.id.imgContacts);
        ShadowActivity.IntentForResult picker = shadowOf(app.current).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Delivers a phone data URI with id 7 to the activity, as when the picker closes with OK.
        shadowOf(app.current).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        app.settle();
        // The guest e-mail field is filled from the contact's e-mail row, not from the phone row
        // that was picked.
        assertEquals("ann.guest@example.com", ((TextView) app.current.findViewById(R.id.edtTextGuestEmail)).getText().toString());
        app.click(R.id.btnAddGuest);
        ((BaseFragment) app.topScreen()).getCustomTopBar().getRightIcon().performClick();
        app.settle();
        assertTrue(app.shows("Ann Guest"));
    }

    /** The phone's contacts: one contact, Ann Guest, with a number and an e-mail address. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same single row with id and contact_id 7. data1 holds the
            // e-mail when the URI path starts with /data/emails and the phone number otherwise, so
            // both lookups find Ann Guest.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "contact_id", "display_name", "data1"});
            cursor.addRow(new Object[]{"7", "7", "Ann Guest", uri.getPath().startsWith("/data/emails") ? "ann.guest@example.com" : "555-0100"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as created; the write methods change nothing and
            // return null or 0.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // Steps

    private int count(String call) {
        // Counts each entry of app.server.calls equal to the given name. The result is a snapshot,
        // so repeated calls show growth over time.
        int n = 0;
        for (String c : app.server.calls) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }

    private static String date(int daysAhead) {
        // Uses the same MM/dd/yyyy form as reservationDate; for example, today plus 2 gives the
        // date compared in reservationAt.
        return LocalDate.now().plusDays(daysAhead).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    /** Signs in, opens Tee Times from the side menu and taps the date the given days ahead. */
    private void openTeeSheet(int daysAhead) {
        app.signIn("1001", "golf123");
        app.openMenu("Tee Times");
        // Date cells show only a two-digit day, so the 5th becomes "05". Scrolling to position
        // daysAhead brings the intended date into view when the list starts at today.
        String day = String.format("%02d", LocalDate.now().plusDays(daysAhead).getDayOfMonth());
        RecyclerView dates = app.current.findViewById(R.id.listViewDates);
        dates.scrollToPosition(daysAhead);
        // Idles the main looper so the RecyclerView lays out its children before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < dates.getChildCount(); i++) {
            View wrapper = dates.getChildAt(i).findViewById(R.id.wrapper);
            if (((TextView) wrapper.findViewById(R.id.txtDate)).getText().toString().equals(day)) {
                wrapper.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no date " + day);
    }

    /** Taps the clickable row (or its list item) that holds the text. */
    private void tapRow(String text) {
        View view = app.find(TextView.class, text);
        // Climbs from the text to the nearest ancestor that has a click listener, or to a direct
        // child of a ListView, whichever comes first.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        // ListView rows are clicked through performItemClick with their real position and id, so
        // the list's item listener runs.
        if (view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            app.settle();
        } else {
            tap(view);
        }
    }

    private void tap(View view) {
        view.performClick();
        app.settle();
    }

    /** Scrolls the sheet until the row of the time shows. */
    private void scrollTo(String time) {
        // Scrolls one position at a time, idling after each, and stops as soon as the time text is
        // on screen. If it never appears after every position has been tried, the test fails.
        RecyclerView sheet = app.current.findViewById(R.id.recycler_view);
        for (int p = 0; p < sheet.getAdapter().getItemCount(); p++) {
            sheet.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            if (app.shows(time)) {
                return;
            }
        }
        throw new AssertionError("no row " + time);
    }

    /** The tappable part of the sheet row at the time (empty seat, slot or its arrow). */
    private View slot(String time) {
        scrollTo(time);
        // After scrolling, searches the whole sheet for the tagged slot view; a null result fails
        // the test with the time in the message.
        View found = slot(app.current.findViewById(R.id.recycler_view), time);
        assertNotNull("nothing to tap at " + time, found);
        return found;
    }

    /**
     * Depth-first search returning the first shown, clickable view whose TimeSlotTeeTime tag has
     * exactly this time. Children are visited in order, so the earliest match in layout order
     * wins.
     */
    private static View slot(View view, String time) {
        if (view.getTag() instanceof TimeSlotTeeTime && view.isShown() && view.hasOnClickListeners()
                && ((TimeSlotTeeTime) view.getTag()).getTime().equals(time)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = slot(((ViewGroup) view).getChildAt(i), time);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first reservation whose time and reservationDate strings both match, or null.
     * For example, ("10:00 AM", 2) needs reservationDate to equal date(2).
     */
    private JsonNode reservationAt(String time, int daysAhead) {
        for (JsonNode res : app.server.data.path("teeTimeReservations")) {
            if (res.path("time").asText().equals(time) && res.path("reservationDate").asText().equals(date(daysAhead))) {
                return res;
            }
        }
        return null;
    }
}
