package com.normevo.moselemsc.dao.concierge;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;

/**
 * Concierge calls. Results reach the caller only through the OnFetchData passed in.
 */
public interface ConciergeOperationsProtocol {

    void loadMemberReservations(int memberId, OnFetchData onFetchData);

    void loadTodaysMemberReservations(int memberId, OnFetchData onFetchData);

    void cancelReservation(ConciergeReservation conciergeReservation, OnFetchData onFetchData);
}
