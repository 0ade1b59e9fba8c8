/*
 * Every call follows one pattern: super.get(onFetchData) gives the request API, the named endpoint
 * builds a call from the arguments, and enqueue queues it with a handler from getCallBack. The
 * class given to getCallBack is the model the reply is parsed into; cancelReservation passes none,
 * so its callback gets no spa model. The class keeps no fields of its own.
 */
package com.normevo.moselemsc.dao.spa;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;

/**
 * Spa calls on the club server. Payloads are converted with Gson before the callback runs; a JSON
 * array becomes an ArrayList of the model.
 */
public class SpaOperationsNorthStarJson extends NetworkOperations implements SpaOperationsProtocol {

    /**
     * The Client goes to NetworkOperations, which the super.get calls below rely on.
     */
    public SpaOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void getSpaProperties(OnFetchData onFetchData) {
        super.get(onFetchData).getSpaProperties().enqueue(super.getCallBack(onFetchData, SpaProperties.class));
    }

    @Override
    public void getSitesByModuleId(int moduleId, OnFetchData onFetchData) {
        // Site.class names the element type; an array reply reaches the callback as an ArrayList
        // of Site.
        super.get(onFetchData).getSitesByModuleId(moduleId).enqueue(super.getCallBack(onFetchData, Site.class));
    }

    @Override
    public void getSpaTypeBySiteId(int siteId, int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getSpaTypeBySiteId(siteId, memberId).enqueue(super.getCallBack(onFetchData, SpaType.class));
    }

    @Override
    public void getAllProvidersBySearchCriteria(ProviderServiceSearchCriteria providerServiceSearchCriteria, OnFetchData onFetchData) {
        super.get(onFetchData).getAllProvidersBySearchCriteria(providerServiceSearchCriteria).enqueue(super.getCallBack(onFetchData, Provider.class));
    }

    @Override
    public void getAllServicesBySearchCriteria(ProviderServiceSearchCriteria providerServiceSearchCriteria, OnFetchData onFetchData) {
        super.get(onFetchData).getAllServicesBySearchCriteria(providerServiceSearchCriteria).enqueue(super.getCallBack(onFetchData, Service.class));
    }

    @Override
    public void getSpaTimeSlots(SlotSearchCriteria slotSearchCriteria, OnFetchData onFetchData) {
        // Slots come back with 24-hour "HH:mm" times, unlike the "hh:mm a" bounds of the criteria.
        super.get(onFetchData).getSpaTimeSlots(slotSearchCriteria).enqueue(super.getCallBack(onFetchData, SpaTimeSlot.class));
    }

    @Override
    public void reserveSpa(SpaReservation spaReservation, OnFetchData onFetchData) {
        super.get(onFetchData).reserveSpa(spaReservation).enqueue(super.getCallBack(onFetchData, SpaReservation.class));
    }

    @Override
    public void cancelReservation(SpaReservation spaReservation, OnFetchData onFetchData) {
        // The endpoint name differs from the method name; with no model class given, the reply is
        // not parsed into a spa type.
        super.get(onFetchData).cancelSpaReservation(spaReservation).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadReservationById(int memberId, int reservationId, OnFetchData onFetchData) {
        super.get(onFetchData).getSpaReservationById(memberId, reservationId).enqueue(super.getCallBack(onFetchData, SpaReservation.class));
    }
}
