package com.normevo.moselemsc.dao.sports;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.activities.SportsReservationRequest;
import com.normevo.moselemsc.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

/**
 * Sheet updates, slot locks and reservation views of the sports (activity) sheets. Results reach
 * the caller only through the OnFetchData passed in.
 */
public interface SportsOperationsProtocol {

    void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData onFetchData);

    void checkReservationLockAvailability(SportsReservationRequest request, OnFetchData onFetchData);

    void lockForReservation(SportsReservationRequest request, OnFetchData onFetchData);

    void continueReservation(SportsReservationRequest request, OnFetchData onFetchData);

    void unlockForReservation(SportsReservationRequest request, OnFetchData onFetchData);

    void getActivityReservationView(ActivityReservationViewSearchCriteria criteria, OnFetchData onFetchData);
}
