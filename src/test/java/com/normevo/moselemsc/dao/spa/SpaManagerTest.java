/*
 * Walks a spa booking through SpaManager: search slots, reserve the first one, read it back,
 * cancel it and search again. setUp computes tomorrow's date once, so the slot search, the
 * reservation and the read-backs all use the same day. annasMassageSlots repeats one fixed search,
 * so each call reflects the reservations made or cancelled so far.
 */
package com.normevo.moselemsc.dao.spa;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;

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
public class SpaManagerTest {

    private AppDriver app;
    private SpaManager spaManager;
    private String date;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        spaManager = new SpaManager(AppDriver.context());
        // Tomorrow comes from the device clock, so the date changes between runs; formatting as
        // MM/dd/yyyy with Locale.US keeps digits and separators fixed whatever the default locale.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(tomorrow.getTime());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private ArrayList<SpaTimeSlot> annasMassageSlots() {
        // The search is pinned to provider 1, service 11 and spa activity 1 for member 101 on the
        // chosen day; the reservation below reuses service 11 and activity 1 so it takes a slot
        // this search returns.
        SlotSearchCriteria criteria = new SlotSearchCriteria();
        criteria.setProviderId(1);
        criteria.setServiceId(11);
        criteria.setSpaActivityId(1);
        criteria.setScheduleDate(date);
        criteria.setMemberId(101);
        return (ArrayList<SpaTimeSlot>) app.await(callback -> spaManager.getSpaTimeSlots(criteria, callback)).getResponse();
    }

    @Test
    public void aReservedSlotIsNoLongerOfferedAndACancelledReservationIsGone() {
        SpaTimeSlot slot = annasMassageSlots().get(0);
        assertEquals("09:00", slot.getStartTime());

        // As the slot search fills the reservation from the chosen slot.
        Provider provider = new Provider();
        provider.setProviderId(slot.getProviderId());
        provider.setFirstName(slot.getProviderName());
        SpaReservee reservee = new SpaReservee();
        reservee.setReferenceId(101);
        reservee.setDisplayName("John Smith");
        SpaReservation reservation = new SpaReservation();
        reservation.setReservationDate(date);
        reservation.setProvider(provider);
        reservation.setSpaReservee(reservee);
        reservation.setServiceName("Swedish Massage");
        reservation.setServiceId(11);
        reservation.setDuration(60);
        // Reservation times are sent in 12-hour form with AM or PM while slots report 24-hour
        // times, so 09:00 AM here books the 09:00 slot.
        reservation.setReservationStartTime("09:00 AM");
        reservation.setReservationEndTime("10:00 AM");
        reservation.setSpaActivityId(1);
        SpaReservation made = (SpaReservation) app.await(callback -> spaManager.reserveSpa(reservation, callback)).getResponse();
        assertEquals("Anna", made.getProvider().getFirstName());

        // Once reserved, the earliest offered slot moves from 09:00 to 10:00; after cancelling,
        // loading the reservation by id fails and 09:00 is offered again.
        assertEquals("10:00", annasMassageSlots().get(0).getStartTime());
        SpaReservation readBack = (SpaReservation) app.await(callback -> spaManager.loadReservationById(101, made.getReservationId(), callback)).getResponse();
        assertEquals("09:00 AM", readBack.getReservationStartTime());

        assertTrue(app.await(callback -> spaManager.cancelReservation(made, callback)).isValid());
        Response cancelled = app.await(callback -> spaManager.loadReservationById(101, made.getReservationId(), callback));
        assertFalse(cancelled.isValid());
        assertEquals("09:00", annasMassageSlots().get(0).getStartTime());
    }
}
