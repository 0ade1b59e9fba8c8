/*
 * Books a tee time through TeeTimeManager and checks its effects: the first time slot of
 * tomorrow's sheet loses one free player seat, the booking shows among member 101's last three
 * reservations, and a second identical booking is refused. courseView builds the sheet request for
 * course 1 and is called again after the booking so the seat count reflects it. The reservation is
 * copied field by field from the sheet's course, time slot and tee, so it points at the tee the
 * sheet offered.
 */
package com.normevo.moselemsc.dao.teetime;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeeTimeManagerTest {

    private AppDriver app;
    private TeeTimeManager teeTimeManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        teeTimeManager = new TeeTimeManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The criteria fix course 1, status 1 and time period 1 for member 101; only the date varies
     * between calls.
     */
    private CourseViewTeeTime courseView(String date) {
        // As the tee sheet asks for the morning of a course.
        SheetRequestHeader sheetRequestHeader = new SheetRequestHeader();
        sheetRequestHeader.setMemberId(101);
        CourseViewSearchCriteria criteria = new CourseViewSearchCriteria();
        criteria.setCourseId(1);
        criteria.setDate(date);
        criteria.setStatus(1);
        criteria.setSheetRequestHeader(sheetRequestHeader);
        criteria.setTimePeriod(1);
        return (CourseViewTeeTime) app.await(callback -> teeTimeManager.loadCourseView(criteria, callback)).getResponse();
    }

    @Test
    public void aReservedTeeTimeTakesASeatOnTheSheetAndIsListedWithTheMembersReservations() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(tomorrow.getTime());
        CourseViewTeeTime view = courseView(date);
        // The first slot is at 07:00 AM and its first tee starts with four free player seats.
        TimeSlotTeeTime slot = view.getTimeSlotsTeeTime().get(0);
        TeeSlot tee = slot.getTees().get(0);
        assertEquals("07:00 AM", slot.getTime());
        assertEquals(4, tee.getNoOfFreePlayerSlots());

        // As the booking screen fills the reservation from the chosen tee.
        Member john = (Member) app.await(callback -> new MemberManager(AppDriver.context()).getMember(101, callback)).getResponse();
        ReservationTeeTime reservation = new ReservationTeeTime();
        reservation.setHoles(view.getCourse().getHoles());
        reservation.setTime(slot.getTime());
        reservation.setReservationDate(view.getDate());
        reservation.setCourseId(view.getCourse().getCourseId());
        reservation.setStatusText("Reserved");
        reservation.setTeeOff(tee.getTeeOff());
        reservation.setTeeOffLabel(tee.getTeeOffLabel());
        reservation.setTimeIntervalOrder(tee.getTimeIntervalOrder());
        reservation.setMemberId(101);
        ArrayList<PlayerTeeTime> players = new ArrayList<>();
        players.add(john.teetimePlayer());
        reservation.setPlayers(players);
        // The request reuses the header that came with the course view; success is reported with
        // response code "20" and the new reservation id as the response message, parsed here as an
        // integer.
        Response reserved = app.await(callback -> teeTimeManager.reserve(new TeeTimeReservationRequest(view.getRequestHeader(), reservation), callback));
        assertTrue(reserved.isValid());
        assertEquals("20", reserved.getResponseCode());
        int reservationId = Integer.parseInt(reserved.getResponseMessage());

        // Four free seats become three because one player was booked.
        assertEquals(3, courseView(date).getTimeSlotsTeeTime().get(0).getTees().get(0).getNoOfFreePlayerSlots());
        ArrayList<ReservationTeeTime> lastThree = (ArrayList<ReservationTeeTime>) app.await(callback -> teeTimeManager.loadLastThreeReservations(101, callback)).getResponse();
        // The loop keeps the reservation whose id matches the new one, leaving listed null if the
        // booking is missing, in which case the next assertion fails with a NullPointerException.
        ReservationTeeTime listed = null;
        for (ReservationTeeTime each : lastThree) {
            listed = each.getReservationId() == reservationId ? each : listed;
        }
        assertEquals("07:00 AM", listed.getTime());
        assertEquals(date, listed.getReservationDate());

        // The same player can not have a second tee time at that time.
        Response again = app.await(callback -> teeTimeManager.reserve(new TeeTimeReservationRequest(view.getRequestHeader(), reservation), callback));
        assertFalse(again.isValid());
        assertEquals("John Smith already has a tee time at 07:00 AM on " + date, again.getResponseMessage());
    }
}
