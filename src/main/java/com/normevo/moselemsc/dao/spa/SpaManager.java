package com.normevo.moselemsc.dao.spa;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

/**
 * Front for the spa operations: settings, sites, spa types with their services, providers, free
 * slots and reservations. Results arrive only through the given callback.
 */
public class SpaManager {

    SpaOperationsProtocol spaOperationsProtocol;
    private final Context context;

    public SpaManager(Context context) {
        this.context = context;
        this.spaOperationsProtocol = Operations.getSpaOperations();
    }

    public void getSpaProperties(OnFetchData onFetchData) {
        spaOperationsProtocol.getSpaProperties(onFetchData);
    }

    public void getSitesByModuleId(int moduleId, OnFetchData onFetchData) {
        spaOperationsProtocol.getSitesByModuleId(moduleId, onFetchData);
    }

    /**
     * Site 0 gives the spa types of every site.
     */
    public void getSpaTypeBySiteId(int siteId, int memberId, OnFetchData onFetchData) {
        spaOperationsProtocol.getSpaTypeBySiteId(siteId, memberId, onFetchData);
    }

    public void getAllProvidersBySearchCritera(ProviderServiceSearchCriteria providerServiceSearchCriteria, OnFetchData onFetchData) {
        spaOperationsProtocol.getAllProvidersBySearchCriteria(providerServiceSearchCriteria, onFetchData);
    }

    public void getAllServicesBySearchCriteria(ProviderServiceSearchCriteria providerServiceSearchCriteria, OnFetchData onFetchData) {
        spaOperationsProtocol.getAllServicesBySearchCriteria(providerServiceSearchCriteria, onFetchData);
    }

    public void getSpaTimeSlots(SlotSearchCriteria slotSearchCriteria, OnFetchData onFetchData) {
        spaOperationsProtocol.getSpaTimeSlots(slotSearchCriteria, onFetchData);
    }

    /**
     * Creates the reservation (id 0) or moves it to its new slot (id above 0).
     */
    public void reserveSpa(SpaReservation spaReservation, OnFetchData onFetchData) {
        spaOperationsProtocol.reserveSpa(spaReservation, onFetchData);
    }

    public void cancelReservation(SpaReservation spaReservation, OnFetchData onFetchData) {
        spaOperationsProtocol.cancelReservation(spaReservation, onFetchData);
    }

    public void loadReservationById(int memberId, int reservationId, OnFetchData onFetchData) {
        spaOperationsProtocol.loadReservationById(memberId, reservationId, onFetchData);
    }
}
