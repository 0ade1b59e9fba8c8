/*
 * Drives the activities screens end to end under Robolectric through an AppDriver. Each test signs
 * a member in, opens the Activities side-menu item, picks dates and slot rows, and checks both the
 * texts on screen and the records and call names the StubServer keeps. Each test gets a new
 * AppDriver, so it has its own server and cleared static app state, and tearDown destroys the
 * activities and stops that server. The private helpers walk the view tree because the dates,
 * slots, search results and equipment live in RecyclerViews and lists whose rows must be found by
 * position or text.
 */
package com.normevo.moselemsc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.normevo.moselemsc.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.moselemsc.fragments.activities.ActivitiesInfoFragment;
import com.normevo.moselemsc.fragments.activities.ActivityMemberSearchFragment;
import com.normevo.moselemsc.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragment;
import com.normevo.moselemsc.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.moselemsc.fragments.events.EventDetailsFragment;
import com.normevo.moselemsc.fragments.events.EventWaiverFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalTime;

import stubserver.ActivitiesHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of the activities area (side menu "Activities"), each run from the sign-in against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivitiesJobsTest {

    /**
     * Rebuilt by setUp before every test; the tests and helpers reach the server data, the current
     * activity and the top fragment through it.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Building the driver starts the server and writes its URL into the app's preferences, so
        // it must happen before any launch.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Destroys every started activity still alive, newest first, then stops the server.
        app.stop();
    }

    /**
     * Always launches from the launcher, so each caller starts with a fresh sign-in; openMenu
     * throws an AssertionError if the side menu has no such item.
     */
    private void openActivities(String number, String password) {
        app.signIn(number, password);
        app.openMenu("Activities");
    }

    /** Signs out and signs in as another member, then opens Activities. */
    private void switchMember(String number, String password) {
        // Logout followed by Yes returns to the sign-in screen, where the next member's number and
        // password are typed; the settle inside click follows each activity the app starts.
        app.openMenu("Logout");
        app.clickText("Yes");
        app.type(R.id.edtUserName, number);
        app.type(R.id.edtPassword, password);
        app.click(R.id.btnSignIn);
        app.openMenu("Activities");
    }

    /** Taps the date at the position of the date strip (0 is today). */
    private void pickDate(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // dates already laid out in the strip can be picked; the click goes to the row's wrapper
        // view, not to the item view itself.
        RecyclerView dates = app.current.findViewById(R.id.listViewDates);
        dates.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.wrapper).performClick();
        app.settle();
    }

    /** Taps the slot row at the position of the sheet (on Court 1 hourly from 07:00 AM). */
    private void tapSlot(int position) {
        RecyclerView slots = app.current.findViewById(R.id.recycler_view);
        // Scrolling first and then settling lets the RecyclerView lay the row out, so the holder
        // lookup below does not come back null for a slot far down the sheet, such as position 11
        // in the event test.
        slots.scrollToPosition(position);
        app.settle();
        // The tap goes to the row's txtReserveNow view rather than to the row.
        slots.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtReserveNow).performClick();
        app.settle();
    }

    /** The first shown text view under the view whose text contains the given text. */
    private static TextView onTop(View view, String text) {
        // Depth first, children in order, so the first match in layout order wins; only shown
        // views count, so hidden copies of the text are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf view, so a
        // view that is not a group is never cast.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = onTop(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing matches, which the member search test polls on until a result appears.
        return null;
    }

    private View shown(int id) {
        // Searches only the top fragment's view, so a view with the same id on a screen below it
        // is not found.
        View view = app.topScreen().getView().findViewById(id);
        // A present but hidden view also yields null, which the viewing test uses to show that the
        // confirm button is absent.
        return view != null && view.isShown() ? view : null;
    }

    private JsonNode reservation(int reservationId) {
        // Reads the server's stored record, so assertions see what the app sent rather than what
        // the screen shows.
        return app.server.find("activityReservations", "reservationId", reservationId);
    }

    private boolean hasPlayer(JsonNode reservation, int memberId) {
        // path never returns null: a reservation with no players array iterates as empty and the
        // method returns false.
        for (JsonNode player : reservation.path("players")) {
            if (player.path("referenceId").asInt() == memberId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void areaSheetFollowsDateAndTimeOfDayPollsForChangesAndReleasesItsSessionWhenLeft() {
        openActivities("1001", "golf123");
        assertTrue(app.shows("Activity Sheet") && app.shows("Tennis") && app.shows("Court 1"));

        pickDate(1);
        assertTrue(app.shows("Reserved by John Smith (2/4) - Looking for partner"));
        // The reservation is cancelled on the server without the app's knowledge, so the screen
        // can only show Changed once the sheet asks the server for updates; until keeps running
        // the looper until it does.
        ActivitiesHandlers.cancelReservation(app.server, 1);
        app.until(() -> app.shows("Changed"));
        assertTrue(app.server.calls.contains("requestForSportsUpdates"));

        app.click(R.id.txtEvening);
        // The evening filter keeps the 05:00 PM row and drops 07:00 AM, the sheet's first hourly
        // slot.
        assertTrue(app.shows("05:00 PM"));
        assertFalse(app.shows("07:00 AM"));

        app.click(R.id.txtActivity);
        android.widget.NumberPicker picker = app.current.findViewById(R.id.picker_generic);
        // The picker's change listener is called directly through its shadow, moving from value 0
        // to 1 as a scroll would.
        org.robolectric.Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
        ActivitiesInfoFragment sheet = (ActivitiesInfoFragment) app.topScreen();
        // The area name is read from the fragment's model rather than from the screen, so the wait
        // ends once the new area has loaded.
        app.until(() -> "Studio A".equals(sheet.getActivityAreaView().getActivityArea().getAreaName()));
        assertTrue(app.shows("Studio A") && app.shows("Fitness Classes") && app.shows("05:00 PM"));

        app.openMenu("Home");
        // Leaving the sheet for Home must empty the server's activityClients list; until fails
        // after 20 s if it does not.
        app.until(() -> app.server.list("activityClients").size() == 0);
    }

    @Test
    public void trainerSheetAndSwappingBackToTheAreaSheet() {
        openActivities("1001", "golf123");

        // imgRightMenu switches between the two sheets: this tap opens the trainer sheet, and the
        // one at the end returns to the area sheet.
        app.click(R.id.imgRightMenu);
        assertTrue(app.shows("Trainer Sheet") && app.shows("Anna Court") && app.shows("08:00 AM"));
        assertFalse(app.shows("07:00 AM"));
        assertTrue(app.server.calls.contains("getTrainerView"));

        pickDate(1);
        tapSlot(0);
        assertTrue(app.shows("Trainer:") && app.shows("Anna Court") && app.shows("Area Name:"));
        ((android.widget.CheckBox) shown(R.id.checkBoxAgree)).setChecked(true);
        app.click(R.id.btnConfirm);
        app.clickText("Yes");
        // The newest reservation is the list's last element, so size minus one reads what this
        // confirm created.
        JsonNode made = app.server.list("activityReservations").get(app.server.list("activityReservations").size() - 1);
        assertEquals(1, made.path("trainer").path("trainerId").asInt());
        assertEquals("08:00 AM", made.path("reservationStartTime").asText());
        app.clickText("Ok");

        app.click(R.id.imgRightMenu);
        assertTrue(app.shows("Activity Sheet") && app.shows("Court 1"));
    }

    @Test
    public void memberRuleCountsDownToTheOpeningOfAdvanceBooking() throws InterruptedException {
        ((ObjectNode) app.server.find("activities", "activityId", 1).path("activityAreas").get(0)).put("advanceBookingDays", 1);
        // Today, the last bookable date, opens at 11:59 PM, the day's last minute: from 11:57 PM the
        // sheet might load after it, so the test waits for the next day.
        app.server.find("activityAreaHours", "areaId", 1).put("bookingOpensAt", "11:59 PM");
        // LocalTime.now reads the wall clock, so this sleeps in real seconds: at 11:58 PM it waits
        // about two minutes, until the time wraps to 00:00 and isAfter fails; before 11:57 PM the
        // loop does not run at all.
        while (LocalTime.now().isAfter(LocalTime.of(23, 57))) {
            Thread.sleep(1000);
        }
        openActivities("1001", "golf123");

        // The countdown label appears only after the sheet has loaded, so it is polled for rather
        // than checked once.
        app.until(() -> app.shows("Booking Starts In : "));
        assertTrue(app.shows("Not Open"));
        assertFalse(app.shows("Reserve Now"));
    }

    @Test
    public void reservingAFreeSlotWithASearchedPlayerAndEquipment() {
        openActivities("1001", "golf123");
        pickDate(1);
        tapSlot(0);
        assertTrue(app.topScreen() instanceof ActivitiesDetailsFragmentExtendedView);
        assertTrue(app.shows("Reservation for John Smith") && app.shows("07:00 AM") && app.shows("Court 1"));
        assertTrue(app.current.findViewById(R.id.txtCountDownTimer).isShown());
        // Opening the booking form calls lockForSportsReservation, and the matching unlock is
        // checked at the end.
        assertTrue(app.server.calls.contains("lockForSportsReservation"));

        // Equipment is picked before the guest is added, so position 0 is the signed-in member's
        // row; after the guest is added, position 1 is Peter Jones.
        pickEquipment(0, "Adult Racket");
        app.click(R.id.imgBtnAddGuests);
        assertTrue(app.topScreen() instanceof ActivityMemberSearchFragment);
        app.type(R.id.edtTxtMemberSearch, "Peter");
        // Search results come back from the server asynchronously, so the text is polled for
        // before the row is read.
        app.until(() -> onTop(app.topScreen().getView(), "Peter Jones") != null);
        View row = onTop(app.topScreen().getView(), "Peter Jones");
        // The matched text view need not be the clickable view, so the walk climbs to the nearest
        // ancestor that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        app.click(R.id.imgRightMenu);
        assertTrue(app.topScreen() instanceof ActivitiesDetailsFragmentExtendedView);
        assertTrue(app.shows("John Smith") && app.shows("Adult Racket") && app.shows("Peter Jones"));

        pickEquipment(1, "Ball Can");
        ((android.widget.CheckBox) shown(R.id.checkBoxAgree)).setChecked(true);
        app.click(R.id.btnConfirm);
        // The app warns about an existing reservation for this activity; Yes goes on with the
        // booking, and Ok closes the message that follows.
        assertTrue(app.shows("You already have a reservation for this activity"));
        app.clickText("Yes");
        app.clickText("Ok");

        JsonNode made = app.server.list("activityReservations").get(app.server.list("activityReservations").size() - 1);
        assertEquals("07:00 AM", made.path("reservationStartTime").asText());
        // Member ids 101 and 104 are the signed-in member and the searched guest; each player's
        // resource is checked by position, in the order the rows were filled.
        assertTrue(hasPlayer(made, 101) && hasPlayer(made, 104));
        assertEquals("Adult Racket", made.path("players").get(0).path("resource").path("resourceName").asText());
        assertEquals("Ball Can", made.path("players").get(1).path("resource").path("resourceName").asText());
        assertTrue(app.server.calls.contains("unlockForSportsReservation"));
    }

    @Test
    public void leavingTheAppWithTheMemberSearchOpenComesBackToTheBooking() {
        openActivities("1001", "golf123");
        pickDate(1);
        tapSlot(0);
        app.click(R.id.imgBtnAddGuests);
        assertTrue(app.topScreen() instanceof ActivityMemberSearchFragment);
        // Pauses, stops, restarts and resumes the activity; the activity must not be finishing and
        // the booking form must again be the top screen.
        app.leaveAndComeBack();
        assertFalse(app.current.isFinishing());
        assertTrue(app.topScreen() instanceof ActivitiesDetailsFragmentExtendedView);
    }

    /** Opens the equipment picker of the player row at the position and picks the named resource. */
    private void pickEquipment(int position, String name) {
        // Collects every shown txtResource field under the guest fields in tree order, so position
        // follows the player rows from top to bottom.
        java.util.List<TextView> fields = new java.util.ArrayList<>();
        equipmentFields(shown(R.id.linGuestFields), fields);
        fields.get(position).performClick();
        app.settle();
        // The picker is a listMenu ListView on the top screen; entries are matched by resource
        // name, and wrappers with no resource are skipped.
        ListView picker = app.topScreen().getView().findViewById(R.id.listMenu);
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            ActivitiesResourcesWrapper item = (ActivitiesResourcesWrapper) picker.getAdapter().getItem(i);
            if (item.getResource() != null && name.equals(item.getResource().getResourceName())) {
                // The position i is passed both as the position and as the item id.
                picker.performItemClick(picker.getChildAt(i), i, i);
            }
        }
        app.settle();
    }

    /**
     * Walks the tree the same way as onTop but keeps every match instead of stopping at the first.
     */
    private static void equipmentFields(View view, java.util.List<TextView> fields) {
        if (view.getId() == R.id.txtResource && view.isShown()) {
            fields.add((TextView) view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            equipmentFields(((android.view.ViewGroup) view).getChildAt(i), fields);
        }
    }

    @Test
    public void joiningEditingAndViewingReservations() {
        // Three members open the same slot in turn: 3003 joins it, 1001 edits its note, and 2002
        // may only look; position 3 is 07:00 AM plus three hours, 10:00 AM.
        openActivities("3003", "dine123");
        pickDate(1);
        tapSlot(3);
        assertTrue(app.shows("John Smith") && app.shows("Peter Jones"));
        app.click(R.id.btnConfirm);
        // Member id 105 is checked on the stored reservation, so the join must reach the server
        // and not only the screen.
        assertTrue(hasPlayer(reservation(1), 105));
        switchMember("1001", "golf123");
        pickDate(1);
        tapSlot(3);
        ((TextView) shown(R.id.edtComments)).setText("Bring new balls");
        app.click(R.id.btnConfirm);
        assertEquals("Bring new balls", reservation(1).path("reservationNote").asText());
        switchMember("2002", "tennis123");
        pickDate(1);
        tapSlot(3);
        assertTrue(app.shows("John Smith") && app.shows("Peter Jones"));
        // shown gives null for a missing or hidden view, so this asserts that the third member is
        // offered no confirm button.
        assertEquals(null, shown(R.id.btnConfirm));
    }

    @Test
    public void myReservationsOpensTheActivityReservation() {
        app.signIn("1001", "golf123");
        app.openMenu("My Reservations");
        ListView list = app.current.findViewById(R.id.listMyReservations);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            com.normevo.moselemsc.model.concierge.ConciergeReservation item = (com.normevo.moselemsc.model.concierge.ConciergeReservation) list.getAdapter().getItem(i);
            // The loop stops at the first row with type 210 and id 1; if none matches, nothing is
            // clicked and the fragment assertion fails.
            if (item.getActivityType() == 210 && item.getReservationId() == 1) {
                list.performItemClick(list.getChildAt(i), i, i);
                break;
            }
        }
        app.settle();
        assertTrue(app.topScreen() instanceof ActivitiesDetailsFragment);
        assertTrue(app.shows("10:00 AM") && app.shows("Court 1") && app.shows("Peter Jones"));
    }

    @Test
    public void eventSlotOpensTheEventAndTheWaiverOpensFromTheForm() {
        openActivities("1001", "golf123");
        pickDate(1);
        pickDate(3);
        // Slot 11 is 07:00 AM plus eleven hours, 06:00 PM; on this date that row opens an event
        // rather than the booking form.
        tapSlot(11);
        assertTrue(app.topScreen() instanceof EventDetailsFragment);
        app.until(() -> app.shows("Wine Tasting Evening"));

        // Reopening Activities from the menu leaves the event screen and reloads the sheet before
        // the waiver check.
        app.openMenu("Activities");
        pickDate(1);
        tapSlot(0);
        onTop(app.topScreen().getView(), "I agree with this waiver content").performClick();
        app.settle();
        assertTrue(app.topScreen() instanceof EventWaiverFragment);
        assertTrue(app.shows("Non-marking shoes only"));
    }

    @Test
    public void pastSlotAndAnUnagreedWaiverAreRefused() {
        // With the hours opening at 12:00 AM, position 0 of today's sheet starts at midnight,
        // which has passed by the time the test runs.
        app.server.find("activityAreaHours", "areaId", 1).put("openTime", "12:00 AM");
        openActivities("1001", "golf123");
        // No date is picked, so the sheet is still on today.
        tapSlot(0);
        assertTrue(app.shows("You need to select future date for reservation"));
        assertFalse(app.topScreen() instanceof ActivitiesDetailsFragmentExtendedView);

        pickDate(1);
        // On the midnight-opening sheet, slot 8 is 08:00 AM on the next day, a future slot; the
        // waiver box is left unchecked.
        tapSlot(8);
        // Taken before the confirm so that the refused booking is shown to add nothing to the
        // stored reservations.
        int before = app.server.list("activityReservations").size();
        app.click(R.id.btnConfirm);
        assertTrue(app.shows("You must agree waiver statement"));
        assertEquals(before, app.server.list("activityReservations").size());
    }
}
