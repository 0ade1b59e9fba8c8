/*
 * Declares the tee-time backend contract that TeeTimeManager forwards to: loading properties,
 * courses, course views and resources; making, cancelling and locking reservations; lottery
 * requests; and lookups of reservations, slots and courses. Every method returns void and takes an
 * OnFetchData as its last parameter, so an implementation reports its result through that callback
 * and may do so after the call returns.
 */
package com.normevo.moselemsc.dao.teetime;

import com.normevo.moselemsc.callbacks.OnFetchData;

public interface TeeTimeOperations {

    void loadProperties(OnFetchData callBack);

    void loadCourses(OnFetchData callBack);

    void loadCourseView(CourseViewSearchCriteria courseViewSearchCriteria, OnFetchData callBack);

    void loadLastThreeReservations(int memberId, OnFetchData callBack);

    void loadCourseResources(CourseResourceSearchCriteria courseResourceSearchCriteria, OnFetchData callBack);

    void reserve(TeeTimeReservationRequest teeTimeReservationRequest, OnFetchData callBack);

    void cancelReservation(TeeTimeReservationRequest teeTimeReservationRequest, OnFetchData callBack);

    void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData callBack);

    /**
     * The same TeeTimeReservationRequest type is used for checking, taking, continuing and
     * releasing a reservation lock; the interface fixes no order among these calls.
     */
    void checkReservationLockAvailability(TeeTimeReservationRequest reservationSynchronizationModel,
                                          OnFetchData callBack);

    void lockForReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack);

    void continueReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack);

    void unlockForReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack);

    /**
     * Ids arrive as primitive ints, so they cannot be null; time is passed as a String.
     */
    void loadLotteryAlternateTimings(int memberID, int lotteryID, String time, OnFetchData callBack);

    void requestLottery(LotteryReservationTeeTime lotteryReservationTeeTime, OnFetchData callBack);


    void loadReservationById(int memberID, int reservationId, OnFetchData callback);

    void getAvailablePlayersCountOnSlot(int reservationId, OnFetchData callback);

    void loadReservationByIdWithRequest(int memberID, int reservationId, OnFetchData callback);

    void getEarliestAndLatestTimings(LotteryCriteria lotteryCriteria, OnFetchData callback);

    void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime courseResourceSearchCriteriaSlotTime,
                          OnFetchData callback);

    /**
     * Named removeClientID here but reached through TeeTimeManager.removeClient.
     */
    void removeClientID(int clientId, int moduleID, OnFetchData callback);

    /**
     * Shares the reservation request type with the lock calls above.
     */
    void getMaxPlayersMemberRule(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack);

    public void getTeeSlot(int memberId, int reservationId, OnFetchData onFetchData);

    public void getCourseByCourseId(int courseId, OnFetchData onFetchData);
}
