package com.normevo.moselemsc;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The spa jobs, run from the side menu and My Reservations against the stand-in server: the slot
 * search step by step, booking a slot, and moving or cancelling a stored spa reservation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SpaJobsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.signIn("1001", "golf123");
        // Frames run as the clock moves, so a list's smooth scroll can't spin within one moment.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Swipes a picker by steps and lets it come to rest, as a member's finger does; the search waits 1.5 s after it. */
    private void swipe(int pickerId, int steps) {
        NumberPicker picker = app.current.findViewById(pickerId);
        ReflectionHelpers.callInstanceMethod(picker, "onScrollStateChange", ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal", ClassParameter.from(int.class, picker.getValue() + steps),
                ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(picker, "onScrollStateChange", ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE));
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            app.settle();
        }
    }

    /** Opens the spa and picks a time two hours on, Massage, Swedish Massage and the provider Anna. */
    private void searchSwedishMassageWithAnna() {
        app.openMenu("Spa");
        app.until(() -> app.server.calls.stream().filter("getSpaTypeBySiteId"::equals).count() >= 2);
        app.settle();
        swipe(R.id.picker_time, 8);
        swipe(R.id.picker_spa_types, 1);
        swipe(R.id.picker_spa_types, -1);
        swipe(R.id.picker_service, 1);
        swipe(R.id.picker_provider, 1);
    }

    @Test
    public void theSpaSearchGivesTheProvidersFreeSlotsInRowsOfFour() {
        searchSwedishMassageWithAnna();
        assertEquals("SpaDetailsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("Massage") && app.shows("Swedish Massage") && app.shows("Anna"));
        View row = (View) app.current.findViewById(R.id.spaSlot1).getParent();
        for (int id : new int[]{R.id.spaSlot1, R.id.spaSlot2, R.id.spaSlot3, R.id.spaSlot4}) {
            assertTrue(row.findViewById(id).isShown());
        }
        assertTrue(app.server.calls.contains("getSpaTimeSlots"));
    }

    @Test
    public void aSlotIsReviewedBookedListedAndTheSearchStartsAgain() {
        searchSwedishMassageWithAnna();
        String time = ((TextView) app.current.findViewById(R.id.spaSlot1)).getText().toString();
        DiningJobsTest.tapView(app, app.current.findViewById(R.id.spaSlot1));
        assertEquals("SpaReservationFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("Swedish Massage") && app.shows("Provider: Anna") && app.shows(time));
        app.type(R.id.edtComments, "Quiet room");
        app.click(R.id.btnReserve);
        assertTrue(app.shows("Your spa reservation is confirmed: Swedish Massage"));
        app.clickText("Ok");
        // Back on the search, which starts again from the spa type.
        assertEquals("SpaDetailsFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("Select Spa Type"));

        app.openMenu("My Reservations");
        assertTrue(app.shows("Swedish Massage with Anna on"));
        JsonNode booked = app.server.find("spaReservations", "comments", "Quiet room");
        assertEquals(101, booked.path("spaReservee").path("referenceId").asInt());
        assertEquals(time, booked.path("reservationStartTime").asText());
    }

    @Test
    public void aSlotTakenMeanwhileIsRefusedWithTheServersWordAndTheReviewStays() {
        searchSwedishMassageWithAnna();
        DiningJobsTest.tapView(app, app.current.findViewById(R.id.spaSlot1));
        app.server.find("spaProviders", "providerId", 1).put("endTime", "09:00 AM");
        app.click(R.id.btnReserve);
        assertTrue(app.shows("Anna is not free at"));
        app.clickText("Ok");
        assertEquals("SpaReservationFragment", app.topScreen().getClass().getSimpleName());
        assertNull(app.server.find("spaReservations", "reservationId", 804));
    }

    @Test
    public void aStoredSpaReservationIsMovedToAnotherSlotAndCancelled() {
        app.openMenu("My Reservations");
        DiningJobsTest.tapRow(app, "Swedish Massage on");
        assertTrue(app.shows("Provider: Anna") && app.shows("10:00 AM - 11:00 AM") && app.shows("Update"));
        DiningJobsTest.tapView(app, app.current.findViewById(R.id.btnChangeSlot));
        // The search comes preset to the reservation; any provider of its service is offered.
        app.until(() -> app.server.calls.contains("getSpaTimeSlots"));
        app.settle();
        app.until(() -> app.shows("Request"));
        assertTrue(app.shows("Mon 10:00 AM") && app.shows("Swedish Massage") && app.shows("Anna") && app.shows("09:00 AM"));
        DiningJobsTest.tap(app, "Request");
        assertEquals("SpaReservationFragment", app.topScreen().getClass().getSimpleName());
        assertTrue(app.shows("09:00 AM - 10:00 AM"));
        app.click(R.id.btnReserve);
        app.clickText("Ok");
        assertEquals("09:00 AM", app.server.find("spaReservations", "reservationId", 803).path("reservationStartTime").asText());

        // The search books for the signed-in member, so the moved reservation is now his.
        app.openMenu("My Reservations");
        DiningJobsTest.tapRow(app, "Swedish Massage with Anna on 12/");
        DiningJobsTest.tapView(app, app.current.findViewById(R.id.btnCancelReservation));
        app.clickText("Yes");
        assertTrue(app.shows("Reservation cancelled"));
        app.clickText("Ok");
        assertNull(app.server.find("spaReservations", "reservationId", 803));
        assertFalse(app.shows("Swedish Massage"));
    }
}
