/*
 * Reserves a court slot through ActivitiesManager and reads it back from the activities sheet. The
 * test first fetches member 101 and stores it in Configuration's shared instance, because the
 * sheet is read for the signed-in member. It then takes the second slot of the court's morning,
 * books it with that member as the only player, and reloads the sheet to find the owner, note and
 * player on the slot. The date is three days from today, so it moves with the run date.
 */
package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeSheetReservationResponse;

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
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesManagerTest {

    private AppDriver app;
    private ActivitiesManager activitiesManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        activitiesManager = new ActivitiesManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds the criteria for area 1 and time period 1, with a sheet header for member 101. It
     * returns the payload cast to ActivityAreaView without checking isValid.
     */
    private ActivityAreaView courtView(String date) {
        // As the activities sheet asks for the morning of a court.
        ActivityViewSearchCriteria criteria = new ActivityViewSearchCriteria();
        criteria.setActivityAreaId(1);
        criteria.setDate(date);
        criteria.setSheetRequestHeader(new SheetRequestHeader(101));
        criteria.setTimePeriod(1);
        return (ActivityAreaView) app.await(callback -> activitiesManager.loadActivityView(criteria, callback)).getResponse();
    }

    @Test
    public void aReservedCourtShowsOnTheSheetWithItsOwner() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // The pattern and Locale.US must match what the server expects, and what it repeats in the
        // confirmation message checked below.
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
        // The sheet is read for the signed-in member.
        Member john = (Member) app.await(callback -> new MemberManager(AppDriver.context()).getMember(101, callback)).getResponse();
        // Configuration.getInstance() is shared state, so the member set here stays for anything
        // else in this process that reads it.
        Configuration.getInstance().setMember(john);
        ActivityAreaView view = courtView(date);
        // Index 1 is the second slot. The fixture places 08:00 AM there, and it must be unreserved
        // before booking.
        ActivitySlot slot = view.getActivitySlots().get(1);
        assertEquals("08:00 AM", slot.getStartTime());
        assertNull(slot.getReservationActivities());

        // As the reservation screen fills the reservation from the chosen slot.
        ActivityReservation reservation = new ActivityReservation();
        reservation.setReservationStartTime(slot.getStartTime());
        reservation.setReservationEndTime(slot.getEndTime());
        // The date is taken from the view rather than from the local string, so the request
        // carries the form the server returned.
        reservation.setReservationDate(view.getDate());
        reservation.setAreaId(1);
        reservation.setActivityId(1);
        reservation.setStatusText("Reserved");
        reservation.setReservationNote("Ladder match");
        ArrayList<PlayerActivity> players = new ArrayList<>();
        // activityPlayer turns the member into the player entry, and its reference id is read back
        // as 101 below.
        players.add(john.activityPlayer());
        reservation.setPlayers(players);
        ActivitiesReservationRequest request = new ActivitiesReservationRequest();
        // The view's header is reused, so the booking is made under the same sheet request as the
        // read.
        request.setSheetRequestHeader(view.getSheetRequestHeader());
        request.setReservationActivities(reservation);
        TeeSheetReservationResponse reserved = (TeeSheetReservationResponse) app.await(callback -> activitiesManager.reserve(request, callback)).getResponse();
        // Message type 0 comes with the confirmation, and the text repeats the date and the slot's
        // span from 08:00 AM to 09:00 AM.
        assertEquals(0, reserved.getMessageType());
        assertEquals("Your reservation is confirmed: Court 1 on " + date + " from 08:00 AM to 09:00 AM.", reserved.getMessage());

        // A fresh courtView call re-reads the sheet, so this proves the server stored the booking
        // rather than just the local object.
        ActivityReservation shown = courtView(date).getActivitySlots().get(1).getReservationActivities();
        assertEquals("John Smith", shown.getReservationOwnerName());
        assertEquals("Ladder match", shown.getReservationNote());
        assertEquals(101, shown.getPlayers().get(0).getReferenceId());
    }
}
