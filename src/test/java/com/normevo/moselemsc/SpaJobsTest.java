/*
 * Robolectric tests of the spa screens, each signed in as member 1001 before it runs. Pickers are
 * turned the way a scroll would turn them: the value is set, then the listener the shadow recorded
 * is called. waitForPickers then lets the search fragment's Timer tasks run, reading its private
 * Timer and TimerTask fields through reflection, because each step fires only after a delay. The
 * tests check the slot grid, the review and update screen, the dialogs, and the records stored
 * under spaReservations in app.server.
 */
package com.normevo.moselemsc;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.Gson;
import com.normevo.moselemsc.dao.spa.SpaManager;
import com.normevo.moselemsc.dao.spa.SpaReservation;
import com.normevo.moselemsc.dao.spa.SpaTimeSlot;
import com.normevo.moselemsc.fragments.reservations.MyReservationsFragment;
import com.normevo.moselemsc.fragments.spa.SpaDetailsFragment;
import com.normevo.moselemsc.fragments.spa.SpaReservationFragment;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The spa jobs, each run from the app's start against the stand-in server: the slot search by
 * site, spa type, service, provider, date and time; booking a slot; moving and cancelling a stored
 * reservation; and the holding-area, "Any" provider and taken-slot rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SpaJobsTest {

    /**
     * Computed once when the class loads, in the MM/dd/yyyy form that the server stores in
     * reservationDate.
     */
    private static final String IN_TWO_DAYS = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Sign-in happens before every test, so each test starts on a signed-in app.
        app.signIn("1001", "golf123");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The search's picker timers: each field of a Timer with the field of its task. */
    private static final String[][] TIMERS = {{"waitTaskDateTime", "timerTaskWaitDateTime"}, {"waitTaskSpaType", "timerTaskWaitSpaType"},
            {"waitTask", "timerTaskWaitService"}, {"waitTaskSlotTime", "timerTaskWaitSlotTime"}};

    /**
     * Lets the search's pickers settle: each step acts on its timer 1.5 s after the last turn and
     * may start the next. A task put on a timer just after the screen's own runs once that has run.
     */
    private void waitForPickers() {
        // The search is the child fragment in frameSpaSearch of the screen on top; its fields are
        // read by name and not through getters.
        Object search = app.topScreen().getChildFragmentManager().findFragmentById(R.id.frameSpaSearch);
        // Tasks already waited for, so that each task is awaited only once while the loop repeats.
        Set<TimerTask> awaited = new HashSet<>();
        // Passes are repeated until one finds no new task, because a task that has just run may
        // start the next picker's timer.
        for (boolean more = true; more; ) {
            more = false;
            for (String[] timer : TIMERS) {
                Timer owner = ReflectionHelpers.getField(search, timer[0]);
                TimerTask task = ReflectionHelpers.getField(search, timer[1]);
                // A null Timer means that step has not started; add returns false for a task
                // already awaited.
                if (owner != null && awaited.add(task)) {
                    CountDownLatch ran = new CountDownLatch(1);
                    // A java.util.Timer runs its tasks one at a time, in order of scheduled time,
                    // on a single thread, so a marker 1 ms after the screen's task runs only once
                    // that task has run.
                    owner.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ran.countDown();
                        }
                    }, new Date(task.scheduledExecutionTime() + 1));
                    // A timer restarted meanwhile drops its tasks.
                    app.until(() -> ran.getCount() == 0 || ReflectionHelpers.getField(search, timer[0]) != owner);
                    // Lets the main thread process whatever the timer task posted to it.
                    app.settle();
                    more = true;
                }
            }
        }
    }

    /** Turns the picker to the value, as a member's scroll would. */
    private void pick(int pickerId, String value) {
        NumberPicker picker = app.current.findViewById(pickerId);
        // The value is looked up among the displayed strings, and its index is what the picker
        // stores.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(value);
        assertTrue(value + " in " + Arrays.toString(picker.getDisplayedValues()), index >= 0);
        int old = picker.getValue();
        picker.setValue(index);
        // NumberPicker.setValue does not notify the change listener, so the listener is called
        // directly with the old and new index.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, index);
        app.settle();
        waitForPickers();
    }

    /** Spa from the side menu; the date two days ahead and the time. */
    private void openSpaAt(String time) {
        app.openMenu("Spa");
        assertTrue(app.topScreen() instanceof SpaDetailsFragment);
        NumberPicker date = app.current.findViewById(R.id.picker_date);
        // Index 2 of the date picker is the third date offered.
        pick(R.id.picker_date, date.getDisplayedValues()[2]);
        pick(R.id.picker_time, time);
    }

    private void search(String time, String spaType, String service, String provider) {
        openSpaAt(time);
        // Each pick waits for the pickers before the next one, so the later pickers are only
        // turned once the earlier steps have run.
        pick(R.id.picker_spa_types, spaType);
        pick(R.id.picker_service, service);
        pick(R.id.picker_provider, provider);
    }

    private ListView slots() {
        return app.current.findViewById(R.id.listSpaTimeSlots);
    }

    /** The texts of the slot buttons in the grid row. */
    private String row(int position) {
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.spaSlot1, R.id.spaSlot2, R.id.spaSlot3, R.id.spaSlot4}) {
            TextView slot = slots().getChildAt(position).findViewById(id);
            // A disabled slot shows as "-"; for example, a row whose only enabled slot is 11:00 AM
            // gives "11:00 AM - - -".
            texts.append(slot.isEnabled() ? slot.getText() : "-").append(' ');
        }
        return texts.toString().trim();
    }

    private void tapText(String text) {
        app.find(TextView.class, text).performClick();
        app.settle();
    }

    /** Lets a second pass, so the screens' double-tap guard takes the next tap. */
    private void later() {
        // Advancing the main looper's clock by one second lets time pass between two taps without
        // doing anything else.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void openReservation(String text) {
        app.openMenu("My Reservations");
        ListView list = app.current.findViewById(R.id.listMyReservations);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ConciergeReservation reservation = (ConciergeReservation) list.getAdapter().getItem(i);
            if (!reservation.isSection() && reservation.getDisplayMessage().contains(text)) {
                int position = i;
                app.until(() -> list.getChildCount() > position);
                // Like row finding in My Reservations: section headers are skipped, and the child
                // at the item's index is clicked once it exists.
                list.performItemClick(list.getChildAt(i), i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no reservation " + text + " in " + app.texts());
    }

    private JsonNode stored(String startTime) {
        // Returns the first stored reservation with that start time, or null if there is none.
        for (JsonNode reservation : app.server.list("spaReservations")) {
            if (reservation.path("reservationStartTime").asText().equals(startTime)) {
                return reservation;
            }
        }
        return null;
    }

    @Test
    public void theSearchGivesTheFreeSlotsOfTypeServiceProviderDateAndTimeInRowsOfFour() throws Exception {
        // The full search runs first with a provider whose slots fall outside the window, which
        // gives the not-found dialog.
        search("10:00 AM", "Massage", "Swedish Massage", "Ben");
        // Ben works from noon: nothing between 09:00 AM and noon.
        assertTrue(app.shows("Spa slots not found"));
        app.clickText("Ok");

        pick(R.id.picker_provider, "Anna");
        // Three grid rows of up to four slots; the third row holds a single enabled slot.
        assertEquals(3, slots().getAdapter().getCount());
        assertEquals("09:00 AM 09:15 AM 09:30 AM 09:45 AM", row(0));
        assertEquals("11:00 AM - - -", row(2));
    }

    @Test
    public void aSlotIsReviewedBookedListedInMyReservationsAndTheSearchIsReset() throws Exception {
        search("10:00 AM", "Massage", "Swedish Massage", "Anna");
        app.clickText("09:15 AM");
        assertTrue(app.topScreen() instanceof SpaReservationFragment);
        assertTrue(app.shows("Provider: Anna") && app.shows("09:15 AM - 10:15 AM") && app.shows("60 minutes"));
        app.type(R.id.edtComments, "Light pressure");
        app.clickText("Reserve");
        assertTrue(app.shows("Your spa reservation is confirmed"));
        app.clickText("Ok");

        // After the booking is confirmed, the search resets: the spa type picker is back at its
        // prompt and the slot list is empty.
        assertTrue(app.topScreen() instanceof SpaDetailsFragment);
        assertTrue(app.shows("Select Spa Type"));
        assertEquals(0, slots().getAdapter().getCount());
        // The stored record carries the chosen date, reservee 101 and the typed comment.
        JsonNode reservation = stored("09:15 AM");
        assertEquals(IN_TWO_DAYS, reservation.path("reservationDate").asText());
        assertEquals(101, reservation.path("spaReservee").path("referenceId").asInt());
        assertEquals("Light pressure", reservation.path("comments").asText());

        app.openMenu("My Reservations");
        assertTrue(app.shows("Swedish Massage with Anna on " + IN_TWO_DAYS + " at 09:15 AM"));
    }

    @Test
    public void aStoredReservationIsReopenedMovedToAnotherSlotAndCancelled() throws Exception {
        // Mary's massage with Anna, in four days at 10:00 AM.
        openReservation("Swedish Massage");
        assertTrue(app.topScreen() instanceof SpaReservationFragment);
        assertTrue(app.shows("10:00 AM - 11:00 AM"));
        app.clickText("Change Slot");
        // Change Slot opens the search already filled with the stored type, the service and "Any"
        // as provider, so the pickers' timers are waited out before the grid is read.
        waitForPickers();
        assertTrue(app.shows("Massage") && app.shows("Swedish Massage") && app.shows("Any"));
        assertEquals(2, slots().getAdapter().getCount());
        assertTrue(app.shows("09:00 AM") && app.shows("11:00 AM"));
        ((TextView) slots().getChildAt(1).findViewById(R.id.txtDiningRequest)).performClick();
        app.settle();

        assertTrue(app.topScreen() instanceof SpaReservationFragment);
        assertTrue(app.shows("11:00 AM - 12:00 PM"));
        app.clickText("Update");
        app.clickText("Ok");
        assertTrue(app.topScreen() instanceof MyReservationsFragment);
        // The update moves reservation 803 to 11:00 AM and stores reservee 102 on it.
        assertEquals("11:00 AM", app.server.find("spaReservations", "reservationId", 803).path("reservationStartTime").asText());
        assertEquals(102, app.server.find("spaReservations", "reservationId", 803).path("spaReservee").path("referenceId").asInt());

        openReservation("Swedish Massage with Anna");
        assertTrue(app.shows("11:00 AM - 12:00 PM"));
        // Each tap on Cancel Reservation is preceded by a one-second pass; answering No keeps the
        // review screen, and Yes deletes record 803.
        later();
        app.clickText("Cancel Reservation");
        app.clickText("No");
        assertTrue(app.topScreen() instanceof SpaReservationFragment);
        later();
        app.clickText("Cancel Reservation");
        app.clickText("Yes");
        app.clickText("Ok");
        assertTrue(app.topScreen() instanceof MyReservationsFragment);
        assertFalse(app.shows("Swedish Massage"));
        assertNull(app.server.find("spaReservations", "reservationId", 803));
    }

    @Test
    public void aHoldingAreaOfAnotherSiteIsBookedWithoutAProvider() throws Exception {
        app.openMenu("Spa");
        assertTrue(app.shows("Main Clubhouse") && app.shows("Wellness Pavilion"));
        RecyclerView sites = app.current.findViewById(R.id.recyclerSpaSites);
        // The second site in the list is the one whose only spa type is Sauna.
        sites.getChildAt(1).findViewById(R.id.txtListitem).performClick();
        app.settle();
        NumberPicker date = app.current.findViewById(R.id.picker_date);
        pick(R.id.picker_date, date.getDisplayedValues()[2]);
        pick(R.id.picker_time, "08:00 PM");
        assertEquals(Arrays.asList("Sauna"), Arrays.asList(((NumberPicker) app.current.findViewById(R.id.picker_spa_types)).getDisplayedValues()));
        pick(R.id.picker_spa_types, "Sauna");
        pick(R.id.picker_service, "Sauna Session");
        // The sauna closes at 09:00 PM; no provider is asked for.
        assertFalse(app.shows("Provider"));
        assertEquals("07:00 PM 07:15 PM 07:30 PM 07:45 PM", row(0));
        // The second row ends with a disabled slot, because no slot may start at or after closing.
        assertEquals("08:00 PM 08:15 PM 08:30 PM -", row(1));

        app.clickText("08:30 PM");
        assertFalse(app.shows("Provider:"));
        app.clickText("Reserve");
        app.clickText("Ok");
        // A booking without a provider stores a JSON null in provider.
        assertTrue(stored("08:30 PM").path("provider").isNull());
    }

    @Test
    public void anyProviderListsEachSlotWithItsProviderAndASlotTakenMeanwhileIsRefused() throws Exception {
        search("12:00 PM", "Massage", "Swedish Massage", "Any");
        ListView list = slots();
        Set<String> providers = new HashSet<>();
        // With "Any" as provider, each slot names its own provider, and both providers appear
        // across the grid.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            providers.add(((SpaTimeSlot) list.getAdapter().getItem(i)).getProviderName());
        }
        assertEquals(new HashSet<>(Arrays.asList("Anna", "Ben")), providers);
        tapText("Request");
        assertTrue(app.topScreen() instanceof SpaReservationFragment);
        assertTrue(app.shows("Provider: Anna") && app.shows("11:00 AM - 12:00 PM"));

        // Another member takes the slot while this one is being reviewed.
        SpaReservation taken = new Gson().fromJson("{'reservationDate':'" + IN_TWO_DAYS + "','reservationStartTime':'11:00 AM',"
                + "'serviceId':11,'provider':{'providerId':1},'spaReservee':{'referenceId':104}}", SpaReservation.class);
        // A second reservation for the same slot, made directly through SpaManager for reservee
        // 104; app.await waits for its callback, and the server accepts it.
        assertTrue(app.await(callback -> new SpaManager(app.current).reserveSpa(taken, callback)).isValid());

        app.clickText("Reserve");
        // Reserving the slot that is now taken is refused with a dialog, and the review screen
        // stays on top.
        assertTrue(app.shows("Anna is not free at 11:00 AM"));
        app.clickText("Ok");
        assertTrue(app.topScreen() instanceof SpaReservationFragment);
    }
}
