/*
 * Books a dining table through DiningManager and reads it back. setUp fixes the date as tomorrow,
 * formatted MM/dd/yyyy in Locale.US, and freeSlots searches location 1 on that date with 07:00 PM
 * as the time. A party of ten finds nothing, while a party of four gets a first slot at 05:00 PM.
 * The reservation is filled from that slot with member 101 as owner and member 102 as guest. It is
 * then read back by the id the server returned, to check that each field was stored.
 */
package com.normevo.moselemsc.dao.dining;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.DiningReservationDetail;
import com.normevo.moselemsc.dao.dining.model.DiningSlot;
import com.normevo.moselemsc.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;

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

@RunWith(RobolectricTestRunner.class)
public class DiningManagerTest {

    private AppDriver app;
    private DiningManager diningManager;
    private String date;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        diningManager = new DiningManager(AppDriver.context());
        // Using tomorrow keeps the search in the future whatever day the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(tomorrow.getTime());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private ArrayList<DiningSlot> freeSlots(int partyOf) {
        // The arguments are positional: location 1, the party size, the date, then 07:00 PM. The
        // first slot found is at 05:00 PM, so that time does not act as a lower bound.
        UnreservedDiningSlotSearchCriteria criteria = new UnreservedDiningSlotSearchCriteria(1, partyOf, date, "07:00 PM");
        return (ArrayList<DiningSlot>) app.await(callback -> diningManager.loadUnreservedDiningSlot(criteria, callback)).getResponse();
    }

    /**
     * Builds one line of the party with detail id 0. The owner flag also sets the
     * email-notification flag, so only the owner's line asks for an email.
     */
    private static DiningReservationDetail detail(int memberId, String name, String email, boolean owner) {
        DiningReservationDetail detail = new DiningReservationDetail();
        detail.setMemberId(memberId);
        detail.setName(name);
        detail.setEmail(email);
        detail.setReservationDetailId(0);
        detail.setReservationOwner(owner);
        detail.setSendEmailNotification(owner);
        return detail;
    }

    @Test
    public void aTableReservedInAFreeSlotIsReadBack() {
        // A party of ten gets an empty list rather than a refused response, since size() is read
        // straight from the payload.
        assertEquals(0, freeSlots(10).size());
        DiningSlot slot = freeSlots(4).get(0);
        assertEquals("05:00 PM", slot.getStartTime());
        assertEquals("Grill Room", slot.getLocationName());

        // As the dining screen books the chosen slot for the signed-in member, with a guest picked
        // from the member search.
        DiningReservation reservation = new DiningReservation();
        reservation.setMemberId(101);
        reservation.setUserId(101);
        reservation.setMemberName("John Smith");
        reservation.setUserType(2);
        reservation.setDate(date);
        reservation.setGuestCount(4);
        reservation.setLocationId(1);
        reservation.setMemberComments("Near the fireplace");
        reservation.setPartySize(4);
        // The id sent is 0, so the id used to read the booking back is the one in the server's
        // reply.
        reservation.setReservationId(0);
        reservation.setSequenceNumber("");
        reservation.setStartTime(slot.getStartTime());
        ArrayList<DiningReservationDetail> details = new ArrayList<>();
        details.add(detail(101, "John Smith", "john.smith@example.com", true));
        details.add(detail(102, "Mary Smith", "mary.smith@example.com", false));
        reservation.setDiningReservationDetails(details);
        // The reply is cast to ConciergeReservation, not DiningReservation, and only its
        // reservation id is used.
        ConciergeReservation made = (ConciergeReservation) app.await(callback -> diningManager.reserveDiningLocations(reservation, callback)).getResponse();

        // Reading back by member 101 and the returned id proves the fields were stored, not just
        // echoed in the reply.
        DiningReservation readBack = (DiningReservation) app.await(callback -> diningManager.getDiningReservation(101, made.getReservationId(), callback)).getResponse();
        assertEquals(date, readBack.getDate());
        assertEquals("05:00 PM", readBack.getStartTime());
        assertEquals(4, readBack.getPartySize());
        // The location name was never set on the request; it comes from location 1 on the server.
        assertEquals("Grill Room", readBack.getLocationName());
        assertEquals("Near the fireplace", readBack.getMemberComments());
        // Index 1 is the guest, so the details must keep the order they were sent in.
        assertEquals("Mary Smith", readBack.getDiningReservationDetails().get(1).getName());
    }
}
