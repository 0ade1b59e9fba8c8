/*
 * Contract that DiningManager forwards to and DiningOperationsNorthStarJson implements. Every
 * method returns void and takes the OnFetchData last.
 */
package com.normevo.moselemsc.dao.dining;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.UnreservedDiningSlotSearchCriteria;

/**
 * Dining calls. Each queues a request and hands its typed result to the callback.
 */
public interface DiningOperationsProtocol {

    void loadDiningLocations(OnFetchData onFetchData);

    void loadUnreservedDiningSlot(UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria, OnFetchData onFetchData);

    /**
     * A reservation id of 0 creates the reservation and one above 0 updates it, as DiningManager
     * states.
     */
    void reserveDiningLocations(DiningReservation diningReservation, OnFetchData onFetchData);

    void getDiningProperties(OnFetchData onFetchData);

    void getSitesByModuleId(int moduleId, OnFetchData onFetchData);

    void getDiningLocationsBySiteId(int siteId, OnFetchData onFetchData);

    /**
     * Location id comes before site id.
     */
    void getBlockedDates(int locationId, int siteId, OnFetchData onFetchData);

    void getDiningReservation(int memberId, int reservationId, OnFetchData onFetchData);
}
