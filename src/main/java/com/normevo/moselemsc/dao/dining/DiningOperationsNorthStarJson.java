/*
 * Maps each dining call onto one endpoint of the service from get(onFetchData). Each request is
 * queued with a callback built by getCallBack for the model class the reply should become. That
 * class is the element type even for list replies, such as DiningLocation for locations and Site
 * for sites. Nothing is returned to the caller directly.
 */
package com.normevo.moselemsc.dao.dining;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.dao.dining.model.DiningLocation;
import com.normevo.moselemsc.dao.dining.model.DiningProperties;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.DiningSlot;
import com.normevo.moselemsc.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.moselemsc.dao.spa.Site;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;

/**
 * Dining calls on the club server. Payloads are converted with Gson before the callback runs; a
 * JSON array becomes an ArrayList of the model.
 */
public class DiningOperationsNorthStarJson extends NetworkOperations implements DiningOperationsProtocol {

    /**
     * The client is handed to NetworkOperations unchanged.
     */
    public DiningOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadDiningLocations(OnFetchData onFetchData) {
        // This load has no filter; getDiningLocationsBySiteId below narrows it to one site.
        super.get(onFetchData).getDiningLocations().enqueue(super.getCallBack(onFetchData, DiningLocation.class));
    }

    @Override
    public void loadUnreservedDiningSlot(UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria, OnFetchData onFetchData) {
        // Each free slot becomes a DiningSlot. Its locationId is text, unlike the int locationId
        // of DiningLocation.
        super.get(onFetchData).getUnreservedDiningSlots(unreservedDiningSlotSearchCriteria).enqueue(super.getCallBack(onFetchData, DiningSlot.class));
    }

    /**
     * The stored reservation comes back as the member's reservation entry (ConciergeReservation),
     * which the details screen offers to share.
     */
    @Override
    public void reserveDiningLocations(DiningReservation diningReservation, OnFetchData onFetchData) {
        // The request type and the reply type differ here: a DiningReservation goes out, and a
        // ConciergeReservation is read back.
        super.get(onFetchData).reserveDiningLocation(diningReservation).enqueue(super.getCallBack(onFetchData, ConciergeReservation.class));
    }

    @Override
    public void getDiningProperties(OnFetchData onFetchData) {
        super.get(onFetchData).getDiningProperties().enqueue(super.getCallBack(onFetchData, DiningProperties.class));
    }

    @Override
    public void getSitesByModuleId(int moduleId, OnFetchData onFetchData) {
        // Sites are read as Site from the spa package, the same model that module uses.
        super.get(onFetchData).getSitesByModuleId(moduleId).enqueue(super.getCallBack(onFetchData, Site.class));
    }

    @Override
    public void getDiningLocationsBySiteId(int siteId, OnFetchData onFetchData) {
        super.get(onFetchData).getDiningLocationsBySiteId(siteId).enqueue(super.getCallBack(onFetchData, DiningLocation.class));
    }

    @Override
    public void getBlockedDates(int locationId, int siteId, OnFetchData onFetchData) {
        // Blocked days arrive as plain strings. Nothing here parses them, so their format is
        // whatever the server sends.
        super.get(onFetchData).getDiningBlockedDates(locationId, siteId).enqueue(super.getCallBack(onFetchData, String.class));
    }

    @Override
    public void getDiningReservation(int memberId, int reservationId, OnFetchData onFetchData) {
        // The reply is read back as DiningReservation, the same type that reserveDiningLocations
        // sends.
        super.get(onFetchData).getDiningReservation(memberId, reservationId).enqueue(super.getCallBack(onFetchData, DiningReservation.class));
    }
}
