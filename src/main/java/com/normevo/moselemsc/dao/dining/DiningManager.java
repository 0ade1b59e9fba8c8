/*
 * Every public method forwards its arguments unchanged to the DiningOperationsProtocol taken from
 * Operations.getDiningOperations() at construction. The manager adds no logic of its own, and
 * Operations decides which implementation serves the calls. The methods return nothing; callers
 * read the outcome from the OnFetchData they pass.
 */
package com.normevo.moselemsc.dao.dining;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.UnreservedDiningSlotSearchCriteria;

/**
 * Front for the dining operations: locations, sites, blocked days, free slots and reservations.
 * Results arrive only through the given callback.
 */
public class DiningManager {

    /**
     * Package-private and not final, so code in the same package can reassign it after
     * construction.
     */
    DiningOperationsProtocol diningOperationsProtocol;
    private final Context context;

    public DiningManager(Context context) {
        this.context = context;
        // The field keeps the instance returned here. A manager does not fetch it again later.
        this.diningOperationsProtocol = Operations.getDiningOperations();
    }

    public void loadDiningLocations(OnFetchData onFetchData) {
        diningOperationsProtocol.loadDiningLocations(onFetchData);
    }

    public void loadUnreservedDiningSlot(UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria, OnFetchData onFetchData) {
        // The criteria go on as given: a zero location or site widens the search, and nothing here
        // checks them.
        diningOperationsProtocol.loadUnreservedDiningSlot(unreservedDiningSlotSearchCriteria, onFetchData);
    }

    /**
     * Creates the reservation (id 0) or updates it (id above 0).
     */
    public void reserveDiningLocations(DiningReservation diningReservation, OnFetchData onFetchData) {
        // Create or update rests on diningReservation.getReservationId(). The manager passes the
        // object through without looking at it.
        diningOperationsProtocol.reserveDiningLocations(diningReservation, onFetchData);
    }

    public void getDiningProperties(OnFetchData onFetchData) {
        diningOperationsProtocol.getDiningProperties(onFetchData);
    }

    public void getSitesByModuleId(int moduleId, OnFetchData onFetchData) {
        diningOperationsProtocol.getSitesByModuleId(moduleId, onFetchData);
    }

    public void getDiningLocationsBySiteId(int siteId, OnFetchData onFetchData) {
        diningOperationsProtocol.getDiningLocationsBySiteId(siteId, onFetchData);
    }

    public void getBlockedDates(int locationId, int siteId, OnFetchData onFetchData) {
        // Location id comes first and site id second, in the same order the protocol takes them.
        diningOperationsProtocol.getBlockedDates(locationId, siteId, onFetchData);
    }

    public void getDiningReservation(int memberId, int reservationId, OnFetchData onFetchData) {
        diningOperationsProtocol.getDiningReservation(memberId, reservationId, onFetchData);
    }
}
