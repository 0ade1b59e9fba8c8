/*
 * Lists the spa calls that SpaManager forwards to; each takes its inputs plus an OnFetchData and
 * returns nothing, so results come only through that callback.
 */
package com.normevo.moselemsc.dao.spa;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Spa calls. Each queues a request and hands its typed result to the callback.
 */
public interface SpaOperationsProtocol {

    void getSpaProperties(OnFetchData onFetchData);

    void getSitesByModuleId(int moduleId, OnFetchData onFetchData);

    void getSpaTypeBySiteId(int siteId, int memberId, OnFetchData onFetchData);

    /**
     * Providers and services are searched with the same criteria type; only the kind of result
     * differs.
     */
    void getAllProvidersBySearchCriteria(ProviderServiceSearchCriteria providerServiceSearchCriteria, OnFetchData onFetchData);

    void getAllServicesBySearchCriteria(ProviderServiceSearchCriteria providerServiceSearchCriteria, OnFetchData onFetchData);

    void getSpaTimeSlots(SlotSearchCriteria slotSearchCriteria, OnFetchData onFetchData);

    void reserveSpa(SpaReservation spaReservation, OnFetchData onFetchData);

    /**
     * Cancel takes the whole reservation rather than an id.
     */
    void cancelReservation(SpaReservation spaReservation, OnFetchData onFetchData);

    void loadReservationById(int memberId, int reservationId, OnFetchData onFetchData);
}
