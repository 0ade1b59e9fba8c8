/*
 * Each sports call asks super.get(onFetchData) for the request API, builds a call on the matching
 * endpoint and queues it with a handler from getCallBack. Calls that pass a model class to
 * getCallBack get that model back; the four lock calls pass none. No fields are kept here.
 */
package com.normevo.moselemsc.dao.sports;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.dao.activities.SportsReservationRequest;
import com.normevo.moselemsc.dao.activities.extend.ActivityReservationView;
import com.normevo.moselemsc.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.moselemsc.dao.teetime.PushedData;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

/**
 * Sports calls on the club server. The lock calls hand over the server's Boolean as it comes.
 */
public class SportsOperationsNorthStarJson extends NetworkOperations implements SportsOperationsProtocol {

    public SportsOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData onFetchData) {
        // The updates endpoint is the sports variant; replies are parsed as PushedData, a model
        // from the teetime package.
        super.get(onFetchData).requestForSportsUpdates(sheetRequestHeader).enqueue(super.getCallBack(onFetchData, PushedData.class));
    }

    @Override
    public void checkReservationLockAvailability(SportsReservationRequest request, OnFetchData onFetchData) {
        // Endpoint names gain a Sports prefix here; the callback gets the reply without a model
        // class.
        super.get(onFetchData).checkSportsReservationLockAvailability(request).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void lockForReservation(SportsReservationRequest request, OnFetchData onFetchData) {
        super.get(onFetchData).lockForSportsReservation(request).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void continueReservation(SportsReservationRequest request, OnFetchData onFetchData) {
        // Continue uses the same request type as check and lock.
        super.get(onFetchData).continueSportsReservation(request).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void unlockForReservation(SportsReservationRequest request, OnFetchData onFetchData) {
        super.get(onFetchData).unlockForSportsReservation(request).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getActivityReservationView(ActivityReservationViewSearchCriteria criteria, OnFetchData onFetchData) {
        // Criteria and reply types come from the activities package, not this one.
        super.get(onFetchData).getActivityReservationView(criteria).enqueue(super.getCallBack(onFetchData, ActivityReservationView.class));
    }
}
