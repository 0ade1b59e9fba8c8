/*
 * Declares the activity requests as a contract that callers depend on instead of a transport.
 * ActivitiesManager holds one, and ActivitiesOperationsNorthStarJson carries the requests out over
 * the club server. Every method returns void, so any value or failure is reported later through
 * the OnFetchData argument.
 */
package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Activity calls. Results reach the caller only through the OnFetchData passed in.
 */
public interface ActivitiesOperationsProtocol {

    void loadActivities(int memberId, OnFetchData onFetchData);

    /**
     * activityId is boxed while memberId is not, so only the activity id may be null.
     */
    void loadProperties(Integer activityId, int memberId, OnFetchData onFetchData);

    void loadActivityView(ActivityViewSearchCriteria criteria, OnFetchData onFetchData);

    void loadTrainerView(TrainerViewSearchCriteria criteria, OnFetchData onFetchData);

    void removeClient(int clientId, int moduleId, OnFetchData onFetchData);

    void getSlotDurations(ActivitiesReservationRequest request, OnFetchData onFetchData);

    void getTrainerDurationList(ActivitiesReservationRequest request, OnFetchData onFetchData);

    void getActivityAreasForTrainer(ActivitiesReservationRequest request, OnFetchData onFetchData);

    void checkDurationAvailability(ActivitiesReservationRequest request, OnFetchData onFetchData);

    void reserve(ActivitiesReservationRequest request, OnFetchData onFetchData);

    void loadTrainers(SportsReservationRequestTrainer request, OnFetchData onFetchData);

    void getAreaResource(ActivityResourceSearchCriteria criteria, OnFetchData onFetchData);

    void getActivityWaivers(Integer activityId, OnFetchData onFetchData);

    void getReservationById(int memberId, int reservationId, OnFetchData onFetchData);

    void getActivityByActivityId(int memberId, int activityId, OnFetchData onFetchData);
}
