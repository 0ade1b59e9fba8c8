/*
 * Checks SportsManager's reservation locks: a slot locked by one member is refused to another
 * until it is unlocked, and continuing a booking at a time the member already holds is refused.
 * The request helper builds each request from a member id, a day offset from today and start and
 * end times, and check wraps checkReservationLockAvailability, whose response is a Boolean with a
 * message when refused. The steps depend on order: lock before the second member's check, unlock
 * before the re-check.
 */
package com.normevo.moselemsc.dao.sports;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.SportsReservation;
import com.normevo.moselemsc.dao.activities.SportsReservationRequest;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SportsManagerTest {

    private AppDriver app;
    private SportsManager sportsManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        sportsManager = new SportsManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Area 1 and activity 1 are fixed, so requests that differ only in member id target the same
     * slot; the date is today plus dayOffset, formatted as MM/dd/yyyy in the US locale.
     */
    private SportsReservationRequest request(int memberId, int dayOffset, String startTime, String endTime) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        ActivityReservation reservation = new ActivityReservation();
        reservation.setAreaId(1);
        reservation.setActivityId(1);
        reservation.setReservationDate(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime()));
        reservation.setReservationStartTime(startTime);
        reservation.setReservationEndTime(endTime);
        // As the reservation screen sends the slot it holds.
        SportsReservationRequest request = new SportsReservationRequest();
        request.setReservation(new SportsReservation(reservation));
        request.setSheetRequestHeader(new SheetRequestHeader(memberId));
        return request;
    }

    private Response check(SportsReservationRequest request) {
        return app.await(callback -> sportsManager.checkReservationLockAvailability(request, callback));
    }

    @Test
    public void aSlotLockedByOneMemberIsRefusedToAnotherUntilUnlocked() {
        // Both requests point three days ahead at 08:00 to 09:00 AM, for members 101 and 104; the
        // check answers true for member 101 before any lock is taken.
        SportsReservationRequest john = request(101, 3, "08:00 AM", "09:00 AM");
        SportsReservationRequest peter = request(104, 3, "08:00 AM", "09:00 AM");
        assertTrue((Boolean) check(john).getResponse());
        assertTrue(app.await(callback -> sportsManager.lockForReservation(john, callback)).isValid());

        Response held = check(peter);
        assertFalse((Boolean) held.getResponse());
        assertEquals("Another member is reserving this time. Please choose another time.", held.getResponseMessage());

        // The unlock result is not asserted; the re-check for member 104 returning true is what
        // shows the lock was released.
        app.await(callback -> sportsManager.unlockForReservation(john, callback));
        assertTrue((Boolean) check(peter).getResponse());

        // John already plays tomorrow at 10:00 AM, so he can not go on with a booking at that time.
        Response busy = app.await(callback -> sportsManager.continueReservation(request(101, 1, "10:00 AM", "11:00 AM"), callback));
        assertFalse((Boolean) busy.getResponse());
        assertEquals("You already have a reservation at this time.", busy.getResponseMessage());
    }
}
