/*
 * Runs the dining jobs end to end through an AppDriver and checks two things: what the screens
 * show, and the JSON the server keeps in app.server.data. Each test gets a fresh driver in setUp,
 * which tearDown stops. Each test signs in before it opens any menu. The static helpers tap,
 * tapView, find, row and tapRow take the driver as a parameter rather than using the field, so
 * they work with any AppDriver. awaitSlots counts slot searches since sign-in, so each call must
 * pass the running total expected so far.
 */
package com.normevo.moselemsc;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.fragments.reservations.ReservationDetailsFragment;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dining jobs, each run from the side menu or My Reservations against the stand-in server:
 * find a table and book it with guests, add guests by member search or by name and e-mail, and
 * change or cancel a booked table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiningJobsTest {

    /**
     * One driver per test; every helper below reaches the app, its current activity and its server
     * through this field.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    private void signIn() {
        app.signIn("1001", "golf123");
        // Frames run as the clock moves, so a list's smooth scroll can't spin within one moment.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Waits past the screens' double-tap guard, then taps the view showing the text. */
    static void tap(AppDriver app, String text) {
        tapView(app, find(app, text));
    }

    static void tapView(AppDriver app, View view) {
        // Moves the main looper's clock two seconds before every tap, not just the first, so taps
        // that follow each other closely still land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Climbs from the text view to its nearest clickable ancestor, because a label inside a
        // button or row is often not clickable itself. The climb stops at the root, whose parent
        // is not a View, so a screen with no clickable ancestor clicks the root.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle();
    }

    static View find(AppDriver app, String text) {
        // Fails with every text on screen in the message, so a missing label shows what was there
        // instead.
        View view = app.find(TextView.class, text);
        if (view == null) {
            throw new AssertionError("no " + text + " on " + app.texts());
        }
        return view;
    }

    /** The row of a list that shows the text. */
    static View row(AppDriver app, String text) {
        View view = find(app, text);
        // The text must sit inside a ListView row. Otherwise the climb reaches the root and the
        // cast of a non-View parent fails.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void tapRow(AppDriver app, String text) {
        View row = row(app, text);
        ListView list = (ListView) row.getParent();
        // Maps the row back to its adapter position and id, and fires the list's item-click
        // listener as a real tap does; performClick on the row alone would not reach that
        // listener.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.settle();
    }

    /** The location of the first slot shown. */
    private String slotLocation() {
        // Picks "Terrace" only if it is shown and either the Grill Room is absent or "Terrace"
        // comes earlier in app.texts(). For example, with "Grill Room" before "Terrace" in the
        // list it gives "Grill Room". With neither shown it also gives "Grill Room".
        return app.shows("Terrace") && (!app.shows("Grill Room") || app.texts().indexOf("Terrace") < app.texts().indexOf("Grill Room")) ? "Terrace" : "Grill Room";
    }

    /** Waits for the dining search the screen starts by itself, then folds its pickers away. */
    private void awaitSlots(int searches) {
        // app.server.calls holds the name of each server call made. A party change starts a new
        // search, so after one change a test waits for 2, and after another for 3.
        app.until(() -> app.server.calls.stream().filter("getUnreservedDiningSlots"::equals).count() >= searches);
        app.settle();
        // If the date panel is still open, tapping txtInfo folds it.
        if (app.current.findViewById(R.id.linDatesPicker).getVisibility() == View.VISIBLE) {
            app.click(R.id.txtInfo);
        }
    }

    /** Turns the party picker by steps, as a member's swipe does (the picker tells its listener). */
    private void persons(int steps) {
        NumberPicker persons = app.current.findViewById(R.id.picker_persons);
        // NumberPicker.setValue does not notify the value-change listener, so the private
        // setValueInternal is called with true to notify it. For example, a value of 2 with steps
        // 1 becomes 3 and starts a new search.
        ReflectionHelpers.callInstanceMethod(persons, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, persons.getValue() + steps),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        app.settle();
    }

    private void pickMembers(String query, String... names) {
        app.click(R.id.imgBtnAddGuests);
        // Checks that the old-design member search opened, before typing into its field.
        assertEquals("DiningMemberSearchFragment", app.topScreen().getClass().getSimpleName());
        app.type(R.id.edtTxtMemberSearch, query);
        // Waits only for the first name; any later names are expected in the same results.
        app.until(() -> app.shows(names[0]));
        for (String name : names) {
            tap(app, name);
        }
    }

    private void done() {
        // imgRightMenu is the top bar's right-hand button; on the guest search it returns to the
        // reservation details.
        tapView(app, app.current.findViewById(R.id.imgRightMenu));
    }

    /** The reservation stored last. */
    private JsonNode booked() {
        JsonNode reservations = app.server.data.path("diningReservations");
        // A new booking is expected at the end of the array. With an empty array the index is -1,
        // and Jackson's get gives null.
        return reservations.get(reservations.size() - 1);
    }

    @Test
    public void aMemberFindsATableBooksItWithAGuestAndSeesItInMyReservations() {
        signIn();
        app.openMenu("Dining");
        awaitSlots(1);
        // The search starts on today or, late in the day, tomorrow.
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(text -> text.matches("Party of 2, (Today|Tomorrow) 7:00 PM")));
        // Today's passed times are gone and the list scrolls towards the chosen time, so the first
        // slot shown (Terrace at lunch, the Grill Room at dinner) depends on the time of day.
        String location = slotLocation();
        // Takes the first text that is only a time. "Party of 2, Today 7:00 PM" does not match,
        // because matches needs the whole string to fit.
        String time = app.texts().stream().filter(text -> text.matches("\\d{1,2}:\\d{2} [AP]M")).findFirst().get();
        // The expected meal follows from the location: Terrace means Lunch, anything else Dinner.
        String meal = location.equals("Terrace") ? "Lunch" : "Dinner";
        assertFalse(app.shows("Success"));

        tap(app, "Reserve");
        assertEquals("ReservationDetailsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("Reservation for John Smith") && app.shows(location) && app.shows(time));
        // Adds Mary as a member guest; back on the details, her e-mail proves she was added.
        pickMembers("Mary", "Mary Smith");
        done();
        assertTrue(app.shows("mary.smith@example.com"));
        app.type(R.id.edtComments, "Birthday");
        app.click(R.id.btnConfirm);
        // The confirmation joins meal, location and the default party of 2.
        assertTrue(app.shows("Your table is reserved: " + meal + " at " + location + ", party of 2"));
        app.clickText("Ok");

        app.openMenu("My Reservations");
        assertTrue(app.shows(meal + " at " + location + ", party of 2"));
        JsonNode booked = booked();
        assertEquals("Birthday", booked.path("memberComments").asText());
        // Mary is entry 1 of the stored details, after entry 0.
        assertEquals("Mary Smith", booked.path("diningReservationDetails").get(1).path("name").asText());
    }

    @Test
    public void guestsComeFromTheMemberSearchAndByNameAndEmailUpToTheParty() {
        signIn();
        app.openMenu("Dining");
        awaitSlots(1);
        // Turns the party from 2 to 3, which starts the second search.
        persons(1);
        awaitSlots(2);
        assertTrue(app.shows("Party of 3"));
        tap(app, "Reserve");
        pickMembers("Mary", "Mary Smith");
        app.type(R.id.edtTextGuestName, "Ann Lee");
        // An address with no dot after the @ is refused with an alert, which the test closes
        // before typing a valid one.
        app.type(R.id.edtTextGuestEmail, "ann.lee@example");
        tap(app, "Add Guest");
        assertTrue(app.shows("Please enter valid email address"));
        app.clickText("Ok");
        app.type(R.id.edtTextGuestEmail, "ann.lee@example.com");
        tap(app, "Add Guest");
        done();
        assertTrue(app.shows("Mary Smith") && app.shows("Ann Lee") && app.shows("ann.lee@example.com"));
        // The party is full: no third guest.
        assertFalse(app.current.findViewById(R.id.imgBtnAddGuests).isEnabled());
        app.click(R.id.btnConfirm);
        app.clickText("Ok");

        JsonNode details = booked().path("diningReservationDetails");
        // Booker, Mary and Ann: three entries, one for each seat of the party of 3.
        assertEquals(3, details.size());
        assertEquals("ann.lee@example.com", details.get(2).path("email").asText());
        assertEquals(3, booked().path("partySize").asInt());
    }

    @Test
    public void whereTheSettingsSaySoGuestsComeFromTheNewSearchView() {
        // Set before signIn, so the setting is in place from the first request the app makes.
        app.server.data.with("settings").put("showNewView", true);
        signIn();
        app.openMenu("Dining");
        awaitSlots(1);
        tap(app, "Reserve");
        app.click(R.id.imgBtnAddGuests);
        // With showNewView on, the add-guests button opens GeneralBuddiesSearchFragment instead of
        // DiningMemberSearchFragment.
        assertEquals("GeneralBuddiesSearchFragment", app.topScreen().getClass().getSimpleName());
        app.type(R.id.edtTxtMemberSearch, "Mary");
        app.until(() -> app.shows("Mary Smith"));
        tap(app, "Mary Smith");
        done();
        assertEquals("ReservationDetailsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("mary.smith@example.com"));
    }

    @Test
    public void aPartyOfOneHasNoGuestsAndUnnamedSeatsStayInTheParty() {
        signIn();
        app.openMenu("Dining");
        awaitSlots(1);
        // From 2 down to 1; the add-guests button is then disabled.
        persons(-1);
        awaitSlots(2);
        assertTrue(app.shows("Party of 1"));
        tap(app, "Reserve");
        assertFalse(app.current.findViewById(R.id.imgBtnAddGuests).isEnabled());
        app.click(R.id.btnConfirm);
        app.clickText("Ok");
        assertEquals(1, booked().path("diningReservationDetails").size());

        // Back on the search, a party of four with one named guest keeps its four seats.
        assertEquals("DiningOldDesignFragment", app.topScreen().getClass().getSimpleName());
        // From 1 up to 4, which starts the third search since sign-in.
        persons(3);
        awaitSlots(3);
        assertTrue(app.shows("Party of 4"));
        tap(app, "Reserve");
        pickMembers("Mary", "Mary Smith");
        done();
        // Only one of three guest seats is named, so adding guests stays possible.
        assertTrue(app.current.findViewById(R.id.imgBtnAddGuests).isEnabled());
        app.click(R.id.btnConfirm);
        app.clickText("Ok");
        assertEquals(4, booked().path("partySize").asInt());
        // partySize keeps all 4 seats, while the details list only the 2 named people.
        assertEquals(2, booked().path("diningReservationDetails").size());
    }

    @Test
    public void aBookedTableIsOpenedMovedToAnotherSlotAndCancelled() {
        // The stored table is tomorrow's: late in the day today's tables have all passed.
        String tomorrow = java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        // Reservation 802 is held in both stores, so its date is moved in both to keep them in
        // step.
        for (String key : new String[]{"diningReservations", "conciergeReservations"}) {
            app.server.find(key, "reservationId", 802).put("date", tomorrow);
        }
        signIn();
        app.openMenu("My Reservations");
        tapRow(app, "Dinner at Grill Room, party of 4");
        assertTrue(app.shows("Window table, please") && app.shows("Mary Smith") && app.shows("Update"));
        // On an existing reservation, the right-hand button opens the slot search for moving it;
        // the party of 4 carries over.
        tapView(app, app.current.findViewById(R.id.imgRightMenu));
        awaitSlots(1);
        assertTrue(app.shows("Party of 4"));
        tap(app, "Reserve");
        assertEquals("ReservationDetailsFragment", app.topScreen().getClass().getSimpleName());
        String time = ((TextView) app.current.findViewById(R.id.txtTime)).getText().toString();
        app.click(R.id.btnConfirm);
        app.clickText("Ok");
        JsonNode moved = app.server.find("diningReservations", "reservationId", 802);
        // Strips one leading zero, so a stored "07:00 PM" compares equal to a shown "7:00 PM".
        assertEquals(time, moved.path("startTime").asText().replaceFirst("^0", ""));
        assertEquals("Window table, please", moved.path("memberComments").asText());

        app.openMenu("My Reservations");
        // The cancel icon is looked up inside the row found by its text, not on the whole screen.
        tapView(app, row(app, "Dinner at Grill Room").findViewById(R.id.imgCancelReservation));
        app.clickText("Yes");
        assertFalse(app.shows("Dinner at Grill Room"));
        // After the confirming "Yes", the server no longer holds 802 among its concierge
        // reservations.
        assertNull(app.server.find("conciergeReservations", "reservationId", 802));
    }

    @Test
    public void aGoneReservationFromANotificationAndATakenSlotAreRefusedWithTheServersWord() {
        signIn();
        ((MainActivity) app.current).handleDiningNavigation(new ConciergeReservation(999));
        app.settle();
        assertTrue(app.shows("Reservation not found"));
        app.clickText("Ok");

        app.openMenu("Dining");
        awaitSlots(1);
        String location = slotLocation();
        tap(app, "Reserve");
        // Meanwhile the slot's day is blocked.
        String day = ((ReservationDetailsFragment) app.topScreen()).getDiningSlot().getDate();
        // Blocks that day for locationId 0 after the slot is shown, so confirming is refused with
        // a message naming the location. After Ok the details screen stays on top.
        app.server.list("diningBlockedDays").addObject().put("locationId", 0).put("date", day);
        app.click(R.id.btnConfirm);
        assertTrue(app.texts().toString(), app.shows(location + " has no table for a party of 2"));
        app.clickText("Ok");
        assertEquals("ReservationDetailsFragment", app.topScreen().getClass().getSimpleName());
    }
}
