/*
 * Forwards each sports call unchanged to the SportsOperationsProtocol fetched at construction; it
 * adds no checks, so callers own the order of the check, lock, continue and unlock calls, and
 * results arrive only through the given OnFetchData.
 */
package com.normevo.moselemsc.dao.sports;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;
import com.normevo.moselemsc.dao.activities.SportsReservationRequest;
import com.normevo.moselemsc.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

/**
 * Thin front over the sports operations. Check, lock, continue and unlock take the same request
 * type; no order between them is enforced here.
 */
public class SportsManager {

    private final Context context;
    SportsOperationsProtocol sportsOperations;

    public SportsManager(Context context) {
        this.context = context;
        // The implementation is taken once here, so a manager keeps using it for its whole life.
        this.sportsOperations = Operations.getSportsOperations();
    }

    /**
     * Asks for sheet changes; the server reply is parsed as PushedData.
     */
    public void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData onFetchData) {
        sportsOperations.requestForUpdates(sheetRequestHeader, onFetchData);
    }

    /**
     * The reply is the server's Boolean, not a model.
     */
    public void checkReservationLockAvailability(SportsReservationRequest request, OnFetchData onFetchData) {
        sportsOperations.checkReservationLockAvailability(request, onFetchData);
    }

    /**
     * Lock and unlock send the same request type, so the request used to lock can be reused to
     * unlock.
     */
    public void lockForReservation(SportsReservationRequest request, OnFetchData onFetchData) {
        sportsOperations.lockForReservation(request, onFetchData);
    }

    public void continueReservation(SportsReservationRequest request, OnFetchData onFetchData) {
        sportsOperations.continueReservation(request, onFetchData);
    }

    public void unlockForReservation(SportsReservationRequest request, OnFetchData onFetchData) {
        sportsOperations.unlockForReservation(request, onFetchData);
    }

    public void getActivityReservationView(ActivityReservationViewSearchCriteria criteria, OnFetchData onFetchData) {
        sportsOperations.getActivityReservationView(criteria, onFetchData);
    }
}
