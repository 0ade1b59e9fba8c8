/*
 * Turns each concierge call into one request on the service that get(onFetchData) returns, and
 * queues it with a callback from getCallBack. The methods return void, so results reach the caller
 * only through onFetchData.
 */
package com.normevo.moselemsc.dao.concierge;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;

/**
 * Concierge calls on the club server. Reservation lists are converted with Gson; the cancel reply
 * is handed over as it comes.
 */
public class ConciergeOperationsNorthStarJson extends NetworkOperations implements ConciergeOperationsProtocol {

    /**
     * The client is handed to NetworkOperations unchanged.
     */
    public ConciergeOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadMemberReservations(int memberId, OnFetchData onFetchData) {
        // This load and the one below ask for ConciergeReservation. They differ only in the
        // endpoint: all upcoming reservations here, today's below.
        super.get(onFetchData).getMemberReservations(memberId).enqueue(super.getCallBack(onFetchData, ConciergeReservation.class));
    }

    @Override
    public void loadTodaysMemberReservations(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getTodaysMemberReservations(memberId).enqueue(super.getCallBack(onFetchData, ConciergeReservation.class));
    }

    @Override
    public void cancelReservation(ConciergeReservation conciergeReservation, OnFetchData onFetchData) {
        // Unlike the loads, no model class is given to getCallBack here, so no typed conversion is
        // asked for the reply.
        super.get(onFetchData).cancelConciergeReservation(conciergeReservation).enqueue(super.getCallBack(onFetchData));
    }
}
