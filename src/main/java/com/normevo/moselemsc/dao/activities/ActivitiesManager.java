/*
 * Gives screens one object for every activity request. Each method hands its arguments and
 * callback unchanged to the operations object taken in the constructor, then returns at once.
 * Values and failures come back later, and only through the OnFetchData. No state is kept between
 * calls beyond that operations object, and the stored Context is not read by any of these methods.
 */
package com.normevo.moselemsc.dao.activities;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

/**
 * Thin front over the activity operations. Every call is passed on unchanged; results arrive only
 * through the given callback.
 */
public class ActivitiesManager {

    private final Context context;
    /**
     * Package-private and not final, so code in the same package can swap the operations object
     * after construction, for example to put a different ActivitiesOperationsProtocol in its
     * place.
     */
    ActivitiesOperationsProtocol activitiesOperations;

    public ActivitiesManager(Context context) {
        this.context = context;
        // Read from Operations once, at construction. If Operations later returns a different
        // object, a manager that already exists keeps the one it took here.
        this.activitiesOperations = Operations.getActivitiesOperations();
    }

    /**
     * The activities the member can see arrive on the callback as Activity objects. That is the
     * type the operations layer asks the payload to be read as.
     */
    public void loadActivities(int memberId, OnFetchData onFetchData) {
        activitiesOperations.loadActivities(memberId, onFetchData);
    }

    public void loadProperties(Integer activityId, int memberId, OnFetchData onFetchData) {
        activitiesOperations.loadProperties(activityId, memberId, onFetchData);
    }

    /**
     * The criteria object is passed by reference and posted as the JSON body. Whatever the caller
     * has set on it when the call starts is what the server receives.
     */
    public void loadActivityView(ActivityViewSearchCriteria criteria, OnFetchData onFetchData) {
        activitiesOperations.loadActivityView(criteria, onFetchData);
    }

    public void loadTrainerView(TrainerViewSearchCriteria criteria, OnFetchData onFetchData) {
        activitiesOperations.loadTrainerView(criteria, onFetchData);
    }

    /**
     * Releases the server's sheet session of clientId for the given module (210 for activities).
     */
    public void removeClient(int clientId, int moduleId, OnFetchData onFetchData) {
        activitiesOperations.removeClient(clientId, moduleId, onFetchData);
    }

    /**
     * The duration, trainer-area, availability and reserve calls all take the same
     * ActivitiesReservationRequest, so one filled request can be passed to each of them.
     */
    public void getSlotDurations(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        activitiesOperations.getSlotDurations(request, onFetchData);
    }

    public void getTrainerDurationList(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        activitiesOperations.getTrainerDurationList(request, onFetchData);
    }

    public void getActivityAreasForTrainer(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        activitiesOperations.getActivityAreasForTrainer(request, onFetchData);
    }

    public void checkDurationAvailability(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        activitiesOperations.checkDurationAvailability(request, onFetchData);
    }

    /**
     * Creates the reservation, or updates it when it already has a reservation id.
     */
    public void reserve(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        activitiesOperations.reserve(request, onFetchData);
    }

    public void loadTrainers(SportsReservationRequestTrainer request, OnFetchData onFetchData) {
        activitiesOperations.loadTrainers(request, onFetchData);
    }

    public void getAreaResource(ActivityResourceSearchCriteria criteria, OnFetchData onFetchData) {
        activitiesOperations.getAreaResource(criteria, onFetchData);
    }

    public void getActivityWaivers(Integer activityId, OnFetchData onFetchData) {
        activitiesOperations.getActivityWaivers(activityId, onFetchData);
    }

    public void getReservationById(int memberId, int reservationId, OnFetchData onFetchData) {
        activitiesOperations.getReservationById(memberId, reservationId, onFetchData);
    }

    public void getActivityByActivityId(int memberId, int activityId, OnFetchData onFetchData) {
        activitiesOperations.getActivityByActivityId(memberId, activityId, onFetchData);
    }
}
