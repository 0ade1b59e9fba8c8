package com.normevo.moselemsc.dao.concierge;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;

/**
 * Thin front over the concierge operations: the reservations of a member and of the family, across
 * all modules. Results reach the caller only through the callback.
 */
public class ConciergeManager {

    private final Context context;
    ConciergeOperationsProtocol conciergeOperationsProtocol;

    public ConciergeManager(Context context) {
        this.context = context;
        this.conciergeOperationsProtocol = Operations.getConciergeOperations();
    }

    /**
     * The upcoming reservations of the member and the family, as an ArrayList of
     * ConciergeReservation.
     */
    public void loadMemberReservations(int memberId, OnFetchData onFetchData) {
        conciergeOperationsProtocol.loadMemberReservations(memberId, onFetchData);
    }

    /**
     * The member's reservations of today, as an ArrayList of ConciergeReservation.
     */
    public void loadTodaysMemberReservations(int memberId, OnFetchData onFetchData) {
        conciergeOperationsProtocol.loadTodaysMemberReservations(memberId, onFetchData);
    }

    /**
     * Cancels the reservation in its module; the reply carries the server's message.
     */
    public void cancelReservation(ConciergeReservation conciergeReservation, OnFetchData onFetchData) {
        conciergeOperationsProtocol.cancelReservation(conciergeReservation, onFetchData);
    }
}
