/*
 * Gives screens one object for tee-time work: each public method passes its arguments unchanged to
 * the TeeTimeOperations obtained from Operations.getTeeTimeOperations() in the constructor. No
 * method returns data; any result comes back only through the OnFetchData callback supplied with
 * the call, so callers continue their work inside that callback. Reserve, cancel, the four lock
 * methods and getMaxPlayersMemberRule all take the same TeeTimeReservationRequest type. The
 * manager keeps no state between calls beyond the two fields set at construction.
 */
package com.normevo.moselemsc.dao.teetime;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

public class TeeTimeManager {
    private final Context context;
    /**
     * Package-private and not final, so code in this package can replace the backend after
     * construction; every method reads the field at call time.
     */
    TeeTimeOperations teeTimeOperations;

    public TeeTimeManager(Context context) {
        // Kept for the manager's lifetime, so an Activity passed in stays referenced as long as
        // the manager does.
        this.context = context;
        // If this returns null, every later forwarding call throws NullPointerException.
        this.teeTimeOperations = Operations.getTeeTimeOperations();
    }

    public void loadProperties(OnFetchData callBack) {
        teeTimeOperations.loadProperties(callBack);
    }

    public void loadCourses(OnFetchData callBack) {
        teeTimeOperations.loadCourses(callBack);
    }

    public void loadCourseView(CourseViewSearchCriteria courseViewSearchCriteria, OnFetchData callBack) {
        teeTimeOperations.loadCourseView(courseViewSearchCriteria, callBack);
    }

    public void loadLastThreeReservations(int memberId, OnFetchData callBack) {
        teeTimeOperations.loadLastThreeReservations(memberId, callBack);
    }

    public void loadCourseResources(CourseResourceSearchCriteria courseResourceSearchCriteria, OnFetchData callBack) {
        teeTimeOperations.loadCourseResources(courseResourceSearchCriteria, callBack);
    }

    public void reserve(TeeTimeReservationRequest teeTimeReservationRequest, OnFetchData callBack) {
        teeTimeOperations.reserve(teeTimeReservationRequest, callBack);
    }

    public void cancelReservation(TeeTimeReservationRequest teeTimeReservationRequest, OnFetchData callBack) {
        teeTimeOperations.cancelReservation(teeTimeReservationRequest, callBack);
    }


    /**
     * The only call keyed by a SheetRequestHeader; its reply arrives in callBack like the loads
     * above.
     */
    public void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData callBack) {
         teeTimeOperations.requestForUpdates(sheetRequestHeader, callBack);
    }

    /**
     * Lock-related calls: check, lock, continue and unlock each forward the same request type, so
     * one TeeTimeReservationRequest built by the caller can be passed to all four.
     */
    public void checkReservationLockAvailability(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        teeTimeOperations.checkReservationLockAvailability(reservationSynchronizationModel, callBack);
    }

    public void lockForReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        teeTimeOperations.lockForReservation(reservationSynchronizationModel, callBack);
    }

    public void continueReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        teeTimeOperations.continueReservation(reservationSynchronizationModel, callBack);
    }

    public void unlockForReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        teeTimeOperations.unlockForReservation(reservationSynchronizationModel, callBack);
    }

    /**
     * The lottery id arrives as lotterId and goes in the second position, matching lotteryID in
     * TeeTimeOperations; time is forwarded as the given string.
     */
    public void loadLotteryAlternateTimings(int memberId, int lotterId, String time, OnFetchData callBack) {
        teeTimeOperations.loadLotteryAlternateTimings(memberId, lotterId, time, callBack);
    }

    public void requestLottery(LotteryReservationTeeTime lotteryReservationTeeTime, OnFetchData callBack) {
        teeTimeOperations.requestLottery(lotteryReservationTeeTime, callBack);
    }

    public void loadReservationById(int memberId, int reservationId, OnFetchData dataResponse) {
        teeTimeOperations.loadReservationById(memberId, reservationId, dataResponse);
    }

    /**
     * Needs only a reservation id, unlike loadReservationById, which also takes a member id.
     */
    public void getAvailablePlayersCountOnSlot(int reservationId, OnFetchData dataResponse) {
        teeTimeOperations.getAvailablePlayersCountOnSlot(reservationId, dataResponse);
    }

    public void loadReservationByIdWithRequest(int memberId, int reservationId, OnFetchData onFetchData) {
        teeTimeOperations.loadReservationByIdWithRequest(memberId, reservationId, onFetchData);
    }

    public void getEarliestAndLatestTimings(LotteryCriteria lotteryCriteria, OnFetchData dataResponse) {
        teeTimeOperations.getEarliestAndLatestTimings(lotteryCriteria, dataResponse);
    }

    /**
     * Takes the slot-time criteria type, not the CourseResourceSearchCriteria used by
     * loadCourseResources.
     */
    public void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime courseResourceSearchCriteriaSlotTime,
                                 OnFetchData onFetchData) {
        teeTimeOperations.getCaddieAllowed(courseResourceSearchCriteriaSlotTime, onFetchData);
    }

    /**
     * The only method whose name differs from its target: removeClient calls removeClientID,
     * passing clientID and moduleId in the same order.
     */
    public void removeClient(int clientID, int moduleId, OnFetchData dataResponse) {
        teeTimeOperations.removeClientID(clientID, moduleId, dataResponse);
    }

    public void getMaxPlayersMemberRule(TeeTimeReservationRequest reservationSynchronizationModel,
                                        OnFetchData onFetchData) {
        teeTimeOperations.getMaxPlayersMemberRule(reservationSynchronizationModel, onFetchData);
    }

    /**
     * Like every other method here, the fetched slot reaches the caller only through callBack.
     */
    public void getTeeSlot(int memberId, int reservationId, OnFetchData callBack) {
        teeTimeOperations.getTeeSlot(memberId, reservationId, callBack);
    }

    public void getCourseByCourseId(int courseId, OnFetchData callBack) {
        teeTimeOperations.getCourseByCourseId(courseId, callBack);
    }
}
