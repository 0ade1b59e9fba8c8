/*
 * Cancels a concierge reservation through ConciergeManager and checks the member's list before and
 * after. The reservation is found in member 101's list by id; it belongs to a family member and
 * marks a cancel reason as mandatory. A first cancel with no reason text is refused. Once the
 * reason is set on the same object, the cancel succeeds, the reservation drops out of the reloaded
 * list, and another one stays.
 */
package com.normevo.moselemsc.dao.concierge;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConciergeManagerTest {

    private AppDriver app;
    private ConciergeManager conciergeManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        conciergeManager = new ConciergeManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Reloads member 101's reservations on every call and returns the one with the given id, or
     * null if none matches. So each call reflects the server's state, including after a cancel.
     */
    private ConciergeReservation reservation(int reservationId) {
        ArrayList<ConciergeReservation> reservations = (ArrayList<ConciergeReservation>) app.await(callback -> conciergeManager.loadMemberReservations(101, callback)).getResponse();
        for (ConciergeReservation reservation : reservations) {
            if (reservation.getReservationId() == reservationId) {
                return reservation;
            }
        }
        return null;
    }

    @Test
    public void theFamilysReservationsAreListedAndACancelledOneIsGone() {
        ConciergeReservation massage = reservation(803);
        assertNotNull(massage);
        assertEquals("Mary Smith", massage.getMemberName());
        assertEquals(7, massage.getDependentType());
        assertTrue(massage.isCancelReasonMandatory());

        // The object is sent first with no cancel text set, so the mandatory-reason refusal is
        // reached.
        Response withoutReason = app.await(callback -> conciergeManager.cancelReservation(massage, callback));
        assertFalse(withoutReason.isValid());
        assertEquals("Please give a reason for the cancellation", withoutReason.getResponseMessage());

        // As the screen sends the reason the member typed.
        massage.setCancelReservationText("Feeling unwell");
        // The same object is sent again, so this request differs from the first only in the
        // reason.
        Response cancelled = app.await(callback -> conciergeManager.cancelReservation(massage, callback));
        assertTrue(cancelled.isValid());
        assertEquals("Your reservation has been cancelled.", cancelled.getResponseMessage());
        assertNull(reservation(803));
        // Reservation 802 still being listed shows that the cancel removed only the one id.
        assertNotNull(reservation(802));
    }
}
