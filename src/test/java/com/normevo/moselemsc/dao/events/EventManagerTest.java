/*
 * Creates and then cancels an event reservation through EventManager, following it in member 101's
 * list. Event 1's detail supplies the site for the quick-select family list, as well as the
 * seatings and schedules. The reservation is made of the first two family entries, the first
 * seating, all schedule days and one answered question. The list size is recorded before, and must
 * grow by one after the create and return to the old size after the cancel.
 */
package com.normevo.moselemsc.dao.events;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.model.QuestionAnswer;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.model.event.EventAttendee;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    private AppDriver app;
    private EventManager eventManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        eventManager = new EventManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private ArrayList<EventReservation> reservationsOfJohn() {
        // Lists member 101's event reservations, with the leading 1 passed as given. The test uses
        // only the list's size and order.
        return (ArrayList<EventReservation>) app.await(callback -> eventManager.loadEventReservationsOfMember(1, 101, callback)).getResponse();
    }

    @Test
    public void aReservationMadeForTheFamilyIsListedUntilCancelled() {
        Event event = (Event) app.await(callback -> eventManager.loadEventDetail(1, callback)).getResponse();
        ArrayList<EventAttendee> family = (ArrayList<EventAttendee>) app.await(callback -> eventManager.loadQuickSelect(event.getSiteId(), 101, callback)).getResponse();
        assertEquals("John Smith", family.get(0).getDisplayName());
        // Counting first keeps the test independent of how many reservations the fixture already
        // holds.
        int before = reservationsOfJohn().size();

        // As the event screens fill the reservation: the first seating and the days, then John and Mary.
        EventReservation reservation = new EventReservation();
        reservation.setEventId(event.getEventId());
        reservation.setMemberId(101);
        reservation.setEventSeating(event.getEventDetail().getEventSeatings().get(0));
        reservation.setEventSchedule(event.getEventDetail().getEventSchedules());
        // subList returns a view of the family list, so the first two entries are copied into a
        // new ArrayList.
        reservation.setEventAttendees(new ArrayList<>(family.subList(0, 2)));
        reservation.setIsReservationPublic(true);
        QuestionAnswer seat = new QuestionAnswer();
        seat.setQuestionId(1);
        seat.setAnswer("1");
        // Collections.singletonList is fixed-size, so the single answer is copied into a
        // modifiable ArrayList.
        reservation.setQuestionAnswersList(new ArrayList<>(Collections.singletonList(seat)));
        EventReservation created = (EventReservation) app.await(callback -> eventManager.createReservation(reservation, callback)).getResponse();
        assertEquals("Confirmed", created.getStatus());

        ArrayList<EventReservation> listed = reservationsOfJohn();
        assertEquals(before + 1, listed.size());
        // The new entry is expected at index before, the old size, which is the end of the list.
        assertEquals(created.getReservationId(), listed.get(before).getReservationId());
        assertEquals("Mary Smith", listed.get(before).getEventAttendees().get(1).getDisplayName());

        // The object returned by the create is what gets cancelled, since it carries the server's
        // reservation id.
        assertTrue(app.await(callback -> eventManager.cancelReservation(created, callback)).isValid());
        assertEquals(before, reservationsOfJohn().size());
    }
}
