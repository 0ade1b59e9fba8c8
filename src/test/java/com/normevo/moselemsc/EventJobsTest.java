/*
 * Runs the events jobs through an AppDriver and checks both the screens and the event reservations
 * stored on app.server. setUp signs in, so every test starts on the main screen as that member.
 * Two kinds of dialogs are closed in different ways: answer finds a button by its text in the
 * newest showing dialog, while app.clickText is used elsewhere. Most clicks come after later(),
 * which moves the clock one second so the screens' double-tap guard accepts them. A new
 * reservation is checked as record 808, and the member's existing one as 807.
 */
package com.normevo.moselemsc;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.notification.Notification;
import com.normevo.moselemsc.fragments.buddy.share.ChatShareFragment;
import com.normevo.moselemsc.fragments.events.EventDetailsFragment;
import com.normevo.moselemsc.fragments.events.EventMemberSearchFragment;
import com.normevo.moselemsc.fragments.events.EventReservationScreen2Fragment;
import com.normevo.moselemsc.fragments.events.EventReservationsListFragment;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.event.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The events jobs, each run from the app's start against the stand-in server: upcoming events and
 * an event's screen, reserving with attendees, sales items, waiver and questionnaire, updating and
 * cancelling, sharing, and the limits and missing input the reservation screens refuse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EventJobsTest {

    /**
     * Created fresh for each test and stopped after it.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.signIn("1001", "golf123");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Lets a second pass, so the screens' double-tap guard takes the next tap. */
    private void later() {
        // One second, half of what DiningJobsTest's tapView waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void openEvent(String name) {
        app.openMenu("Upcoming Events");
        ListView list = app.current.findViewById(R.id.listEvents);
        // Matches the event by name through the adapter, then clicks child i. That child is row i
        // only while the list shows from its top.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Event) list.getAdapter().getItem(i)).getEventName())) {
                list.performItemClick(list.getChildAt(i), i, i);
                app.settle();
                return;
            }
        }
        // Fails if no listed event carries the name.
        throw new AssertionError("no event " + name);
    }

    /** Taps the button of the dialog on top. */
    private void answer(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Button button = null;
        // Searches from the newest dialog back, skipping any no longer showing, and stops at the
        // first match.
        for (int i = dialogs.size() - 1; i >= 0 && button == null; i--) {
            if (dialogs.get(i).isShowing()) {
                button = button(dialogs.get(i).getWindow().getDecorView(), text);
            }
        }
        if (button == null) {
            throw new AssertionError("no dialog button " + text + " on " + app.texts());
        }
        button.performClick();
        app.settle();
    }

    private static Button button(View view, String text) {
        // Searches depth first, in child order, for a Button whose text matches exactly; returns
        // null if there is none.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Wine Tasting Evening, a new reservation (the member already holds one), on its reservation screen. */
    private void startNewWineReservation() {
        openEvent("Wine Tasting Evening");
        // "New" answers the prompt about the member's existing reservation, so a second one is
        // made.
        answer("New");
        later();
        app.clickText("Reserve");
        assertTrue(app.topScreen() instanceof EventReservationScreen2Fragment);
    }

    /** Taps the family member's picture among the quick picks (0 John, 1 Mary, 2 Tom). */
    private void quickPick(int index) {
        later();
        // linParent holds one child per family member, and each child's iconBottomMenu view takes
        // the tap.
        LinearLayout quickPicks = app.current.findViewById(R.id.linParent);
        quickPicks.getChildAt(index).findViewById(R.id.iconBottomMenu).performClick();
        app.settle();
    }

    /** On the member search: finds the member and picks the row. */
    private void pickMember(String query, String name) {
        app.type(R.id.edtTxtMemberSearch, query);
        app.until(() -> app.find(TextView.class, name) != null);
        View row = app.find(TextView.class, name);
        // Climbs to the row whose tag is a Member, since only that view handles the pick. If no
        // ancestor has one, the climb reaches the root and the cast fails.
        while (!(row.getTag() instanceof Member)) {
            row = (View) row.getParent();
        }
        row.performClick();
        app.settle();
    }

    private void addGuest(String name) {
        app.type(R.id.edtTextGuestName, name);
        // Stays on the search screen; callers tap imgRightMenu to return to the reservation.
        app.click(R.id.btnAddGuest);
    }

    private String charges(int position) {
        ListView guests = app.current.findViewById(R.id.listMyGuests);
        // The index counts visible children, so it matches the guest's place only while the list
        // shows from its top.
        return ((TextView) guests.getChildAt(position).findViewById(R.id.txtAttendeeCharges)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    private ObjectNode reservation(int reservationId) {
        // Returns the live stored record, so tests can change it before acting or check it after;
        // it is null once the reservation is gone.
        return app.server.find("eventReservations", "reservationId", reservationId);
    }

    @Test
    public void upcomingEventsOpenAnEventWithItsPictureAndPublishedReservations() {
        app.openMenu("Upcoming Events");
        assertTrue(app.shows("Wine Tasting Evening") && app.shows("Member-Guest Tournament") && app.shows("Family Pool Party"));
        // "Reserved" marks the event this member already holds.
        assertTrue(app.shows("Reserved"));

        openEvent("Wine Tasting Evening");
        assertTrue(app.topScreen() instanceof EventDetailsFragment);
        assertTrue(app.shows("You already have a reservation for this event"));
        answer("New");
        assertTrue(app.shows("Main Clubhouse") && app.shows("at 06:00 PM-08:00 PM"));
        // The seat count shown after choosing a new reservation.
        assertTrue(app.shows("Available : 29"));
        assertTrue(app.shows("Taste six wines"));

        later();
        app.click(R.id.imgEvent);
        // Tapping the picture opens a dialog titled with the event name, which imgCross closes.
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        assertEquals("Wine Tasting Evening", ((TextView) picture.findViewById(R.id.txtImageTitle)).getText().toString());
        picture.findViewById(R.id.imgCross).performClick();
        app.settle();

        later();
        app.clickText("View Reservations");
        assertTrue(app.topScreen() instanceof EventReservationsListFragment);
        assertTrue(app.shows("John Smith") && app.shows("Confirmed : 1 attendee"));
        later();
        ListView list = app.current.findViewById(R.id.listEventReservations);
        // Row 0 is John Smith's published reservation; opening it shows its confirmed count and a
        // Next button.
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.settle();
        assertTrue(app.topScreen() instanceof EventDetailsFragment);
        assertTrue(app.shows("Confirmed : 1"));
        assertTrue(app.find(Button.class, "Next") != null);
    }

    @Test
    public void reservingWithAttendeesSalesItemsWaiverAndQuestionnaire() throws Exception {
        startNewWineReservation();

        app.click(R.id.imgBtnAddGuests);
        assertTrue(app.topScreen() instanceof EventMemberSearchFragment);
        pickMember("Jones", "Peter Jones");
        addGuest("Ann Walker");
        app.click(R.id.imgRightMenu);
        assertTrue(app.topScreen() instanceof EventReservationScreen2Fragment);
        assertTrue(app.shows("Peter Jones") && app.shows("Ann Walker"));
        // After Peter and Ann join, the add-on total reads $10.00.
        assertEquals("$10.00", text(R.id.txtAddonCharges));

        later();
        app.click(R.id.imgBtnAddGuests);
        addGuest("Bob Green");
        app.click(R.id.imgRightMenu);
        quickPick(1);
        assertTrue(app.shows("Mary Smith"));
        // After Bob and Mary join, the same total reads $20.00.
        assertEquals("the server prices each guest once", "$20.00", text(R.id.txtAddonCharges));

        later();
        ListView guests = app.current.findViewById(R.id.listMyGuests);
        // Row 0 is Peter, the first attendee added; tapping opens his sales items and comments.
        guests.performItemClick(guests.getChildAt(0), 0, 0);
        app.settle();
        assertTrue(app.shows("Tasting ticket") && app.shows("Cheese board"));
        LinearLayout items = app.current.findViewById(R.id.linSalesItems);
        items.getChildAt(0).findViewById(R.id.btnPlus).performClick();
        // One of each item. Peter's charge becomes $37.50, and the total of $57.50 is $20.00 more,
        // the add-on shown above.
        items.getChildAt(1).findViewById(R.id.btnPlus).performClick();
        app.type(R.id.edtAttendeeComments, "Vegetarian");
        later();
        app.click(R.id.btnSave);
        assertEquals("$37.50", charges(0));
        assertEquals("$57.50", text(R.id.txtCharges));

        later();
        app.click(R.id.txtLabelInfo);
        assertTrue(app.shows("Alcohol Waiver"));
        app.current.onBackPressed();
        app.settle();
        ((CheckBox) app.current.findViewById(R.id.checkBox)).setChecked(true);
        app.current.findViewById(R.id.checkBoxPublish).performClick();
        app.type(R.id.txtComments, "Anniversary");
        later();
        app.click(R.id.txtCreateBtn);
        // The questionnaire lists the reservation's question and then one per attendee, prefixed
        // with the attendee's name.
        assertTrue(app.shows("Where would you like to sit?") && app.shows("Mary Smith: Any food allergies?"));
        app.find(RadioButton.class, "Terrace").performClick();
        LinearLayout questions = app.topScreen().getView().findViewById(R.id.linQuestions);
        ((EditText) ((ViewGroup) questions.getChildAt(1).findViewById(R.id.linAnswer)).getChildAt(0)).setText("Peanuts");
        later();
        app.click(R.id.btnSubmit);
        assertTrue(app.shows("Success"));
        answer("Done");
        assertTrue(app.topScreen().getClass().getSimpleName().equals("UpComingEventsFragment"));

        ObjectNode made = reservation(808);
        assertEquals(4, made.path("eventAttendees").size());
        assertEquals("Confirmed", made.path("status").asText());
        assertFalse(made.path("isReservationPublic").asBoolean());
        assertEquals("Anniversary", made.path("comments").asText());
        // Choosing Terrace stores "2" as the answer, not the label text.
        assertEquals("2", made.path("questionAnswersList").path(0).path("answer").asText());
        JsonNode peter = made.path("eventAttendees").path(0);
        assertEquals("Vegetarian", peter.path("comments").asText());
        // Peter's second sales item holds the one cheese board added above.
        assertEquals(1, peter.path("eventSaleItems").path(1).path("quantity").asInt());
        assertEquals("Peanuts", peter.path("questionAnswersList").path(0).path("answer").asText());
        // The stored add-on matches the $20.00 shown.
        assertEquals(20.0, made.path("addonCharge").path("amount").asDouble(), 0.001);
    }

    private void openMyReservation(int reservationId) {
        app.openMenu("My Reservations");
        ListView list = app.current.findViewById(R.id.listMyReservations);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only ConciergeReservation items are compared, so other entries in the list are
            // passed over.
            if (item instanceof ConciergeReservation && Integer.valueOf(reservationId).equals(((ConciergeReservation) item).getReservationId())) {
                // Passes a null view and id 0, so the click depends on the position alone.
                list.performItemClick(null, i, 0);
                app.settle();
                later();
                return;
            }
        }
        throw new AssertionError("no reservation " + reservationId + " on " + app.texts());
    }

    @Test
    public void updatingAndCancellingAReservationFromMyReservations() {
        openMyReservation(807);
        assertTrue(app.topScreen() instanceof EventDetailsFragment);
        assertTrue(app.shows("Confirmed : 1"));
        app.clickText("Next");
        // "UPDATE" and "Cancel Reservation" show the screen is editing reservation 807 rather than
        // making a new one.
        assertTrue(app.shows("UPDATE") && app.shows("Cancel Reservation"));
        assertEquals("$25.00", charges(0));
        quickPick(1);
        later();
        app.click(R.id.txtCreateBtn);
        assertTrue("the earlier answer stays", ((RadioButton) app.find(RadioButton.class, "Indoors")).isChecked());
        LinearLayout questions = app.topScreen().getView().findViewById(R.id.linQuestions);
        ((EditText) ((ViewGroup) questions.getChildAt(2).findViewById(R.id.linAnswer)).getChildAt(0)).setText("Shellfish");
        later();
        app.click(R.id.btnSubmit);
        answer("Done");
        JsonNode attendees = reservation(807).path("eventAttendees");
        assertEquals(2, attendees.size());
        assertEquals("Mary Smith", attendees.path(1).path("displayName").asText());
        assertEquals("Shellfish", attendees.path(1).path("questionAnswersList").path(0).path("answer").asText());
        // John keeps exactly his one earlier answer; Mary's is stored under her own attendee.
        assertEquals("John's answers stay his", 1, attendees.path(0).path("questionAnswersList").size());

        openMyReservation(807);
        assertTrue(app.shows("Confirmed : 2"));
        app.clickText("Next");
        later();
        app.click(R.id.txtCancel);
        answer("Yes");
        // The "Yes" after cancel deletes 807 from the server and returns to My Reservations.
        assertNull(reservation(807));
        assertTrue(app.topScreen().getClass().getSimpleName().equals("MyReservationsFragment"));
        assertFalse(app.shows("Wine Tasting Evening"));
    }

    @Test
    public void notificationsAndReservationsOpenTheEventWithTheReservation() {
        MainActivity main = (MainActivity) app.current;
        Notification notification = new Notification();
        // The notification's detail is a JSON string naming event number 1.
        notification.setDetail("{\"eventNumber\":1}");
        main.handleEventDynamicNavigation(notification, 101);
        app.settle();
        assertTrue(app.topScreen() instanceof EventDetailsFragment);
        // "View" picks the existing reservation over a new one.
        answer("View");
        assertTrue(app.shows("Wine Tasting Evening") && app.shows("Confirmed : 1"));

        main.handleEventNavigation(new ConciergeReservation(805));
        app.settle();
        assertTrue(app.shows("Member-Guest Tournament") && app.shows("Confirmed : 2"));
        // Reservation 805's event is closed for registration, so the details show the allowed
        // dates.
        assertTrue("its registration is closed", app.shows("Reservations are allowed from"));

        main.handleEventNavigation(new ConciergeReservation(999));
        app.settle();
        // No reservation 999 exists, so the event cannot be opened.
        assertTrue(app.shows("Unable to View Event Reservation"));
    }

    @Test
    public void sharingACreatedReservationOpensChatShareWithIt() {
        startNewWineReservation();
        quickPick(1);
        ((CheckBox) app.current.findViewById(R.id.checkBox)).setChecked(true);
        later();
        app.click(R.id.txtCreateBtn);
        app.find(RadioButton.class, "Indoors").performClick();
        later();
        app.click(R.id.btnSubmit);
        answer("Share");
        assertTrue(app.topScreen() instanceof ChatShareFragment);
        // The chat share gets a JSON string naming the event and the reservation just made.
        assertEquals("{\"eventId\":1,\"reservationId\":808}", app.topScreen().getArguments().getString("key_event_chat"));
    }

    @Test
    public void attendeeLimitsAreRefusedWithTheCodesMessages() {
        ObjectNode wine = app.server.find("events", "eventId", 1);
        ((ObjectNode) wine.path("eventDetail").path("reservationLimits").get(1)).put("maximumReservationsAllowed", 0);
        // One attendee at most per member reservation.
        wine.put("maxMemberHeadCount", 1).put("maxMemberHeadCountAction", false);
        startNewWineReservation();

        quickPick(1);
        assertTrue(app.shows("Max limit exceeds for Member Type Spouse"));
        answer("Ok");
        quickPick(0);
        // John already holds 807; "Cancel" leaves him out.
        assertTrue(app.shows("John Smith already has a reservation for this event"));
        answer("Cancel");
        assertFalse(app.shows("John Smith"));
        quickPick(2);
        assertTrue(app.shows("Tom Smith"));
        quickPick(0);
        // With the head count of 1 already used by Tom, John is refused.
        assertTrue(app.shows("No more attendees can be added to reservation."));
    }

    @Test
    public void aFullSeatingTakesTheReservationToTheWaitingList() {
        ((ObjectNode) app.server.find("events", "eventId", 1).path("eventDetail").path("eventSeatings").get(0)).put("capacity", 1);
        openEvent("Wine Tasting Evening");
        answer("New");
        assertTrue(app.shows("Available : 0"));
        assertTrue(app.shows("Event Capacity is Full. Reservation will be added to Waiting List."));
        answer("Ok");
        later();
        app.clickText("Reservation Details");

        quickPick(1);
        assertTrue(app.shows("Reservation will be added to the waiting List."));
        answer("Ok");
        // The create button's text changes to the wait-list wording.
        assertEquals("Add to Wait List", text(R.id.txtCreateBtn));
        ((CheckBox) app.current.findViewById(R.id.checkBox)).setChecked(true);
        later();
        app.click(R.id.txtCreateBtn);
        app.find(RadioButton.class, "Indoors").performClick();
        later();
        app.click(R.id.btnSubmit);
        assertTrue(app.shows("Success"));
        // The stored status is "Waiting", not "Confirmed".
        assertEquals("Waiting", reservation(808).path("status").asText());
    }

    @Test
    public void missingAttendeesWaiverAndAnswersAreRefused() {
        startNewWineReservation();
        later();
        app.click(R.id.txtCreateBtn);
        // No attendees: refused before any terms check.
        assertTrue(app.shows("Please add attendees to reservation."));
        answer("Ok");

        quickPick(1);
        later();
        app.click(R.id.txtCreateBtn);
        // Mary added but terms unchecked: refused again.
        assertTrue(app.shows("Please select Terms & Conditions"));
        answer("Ok");

        ((CheckBox) app.current.findViewById(R.id.checkBox)).setChecked(true);
        later();
        app.click(R.id.txtCreateBtn);
        later();
        app.click(R.id.btnSubmit);
        assertTrue(app.shows("Please answer: Where would you like to sit?"));
        // The required question is unanswered, so nothing is stored.
        assertNull(reservation(808));
    }

    @Test
    public void deletingAGuestRemovesTheTappedGuest() {
        startNewWineReservation();
        app.click(R.id.imgBtnAddGuests);
        addGuest("Carla Diaz");
        addGuest("Ravi Patel");
        app.click(R.id.imgRightMenu);
        ListView guests = app.current.findViewById(R.id.listMyGuests);
        // Child 1 is Ravi, the second guest added; his delete icon must remove only him.
        assertEquals("Ravi Patel", ((TextView) guests.getChildAt(1).findViewById(R.id.txtAttendeeName)).getText().toString());
        later();
        guests.getChildAt(1).findViewById(R.id.imgDeleteGuest).performClick();
        app.settle();
        assertTrue(app.shows("Carla Diaz"));
        assertFalse(app.shows("Ravi Patel"));
    }

    @Test
    public void deletingAGuestBehindAnAttendeeAtItsLimitRefreshesTheCharges() {
        ((ObjectNode) app.server.find("events", "eventId", 1).path("eventDetail").path("reservationLimits").get(1)).put("maximumReservationsAllowed", 1);
        startNewWineReservation();
        quickPick(1);
        later();
        app.click(R.id.imgBtnAddGuests);
        addGuest("Ana Lima");
        addGuest("Ben Ito");
        app.click(R.id.imgRightMenu);
        assertEquals("$20.00", text(R.id.txtAddonCharges));
        later();
        ((ListView) app.current.findViewById(R.id.listMyGuests)).getChildAt(2).findViewById(R.id.imgDeleteGuest).performClick();
        app.settle();
        assertFalse(app.shows("Max limit exceeds"));
        assertEquals("$10.00", text(R.id.txtAddonCharges));
    }

    @Test
    public void aSecondCreateAfterTheQuestionnaireKeepsTheAttendees() {
        startNewWineReservation();
        quickPick(1);
        ((CheckBox) app.current.findViewById(R.id.checkBox)).setChecked(true);
        later();
        app.click(R.id.txtCreateBtn);
        // Leaves the questionnaire and creates again; Mary must still be the attendee, and her
        // question must still be asked.
        app.current.onBackPressed();
        app.settle();
        later();
        app.click(R.id.txtCreateBtn);
        assertTrue(app.shows("Mary Smith: Any food allergies?"));
        app.find(RadioButton.class, "Indoors").performClick();
        later();
        app.click(R.id.btnSubmit);
        assertTrue(app.shows("Success"));
        assertEquals("Mary Smith", reservation(808).path("eventAttendees").path(0).path("displayName").asText());
    }

    @Test
    public void anotherFamilysPublishedReservationIsNeitherCancelledNorUpdated() {
        // Moves 807 to another member's family, so this member may neither cancel nor update it.
        reservation(807).put("memberId", 104).put("memberName", "Peter Jones");
        openEvent("Wine Tasting Evening");
        later();
        app.clickText("View Reservations");
        assertTrue(app.shows("Peter Jones"));
        ListView list = app.current.findViewById(R.id.listEventReservations);
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.settle();
        later();
        app.clickText("Next");
        later();
        app.click(R.id.txtCancel);
        answer("Yes");
        // Cancel is refused; Ok closes the message and the details stay open.
        assertTrue(app.shows("You can only change your own or your family's reservations."));
        answer("Ok");

        quickPick(1);
        later();
        app.click(R.id.txtCreateBtn);
        later();
        app.click(R.id.btnSubmit);
        assertTrue(app.shows("You can only change your own or your family's reservations."));
        // The update is refused too, and the stored attendee count is unchanged.
        assertEquals(1, reservation(807).path("eventAttendees").size());
    }
}
