/*
 * Carries out each activity request in one chained step. get(onFetchData) yields the object
 * offering the WebServices calls, the matching endpoint builds a Call<Response>, and enqueue
 * starts it asynchronously with a callback made by getCallBack. Where a class is passed, that
 * class is the type the untyped payload is read as. removeClient and checkDurationAvailability use
 * the overload that takes only the OnFetchData. The same OnFetchData goes to both get and
 * getCallBack, so the caller's single listener sees the outcome.
 */
package com.normevo.moselemsc.dao.activities;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.dao.teetime.TeeSheetReservationResponse;
import com.normevo.moselemsc.model.event.Waiver;

/**
 * Activity calls on the club server. Typed payloads are converted with Gson before they reach the
 * caller; Boolean, duration lists and ignored answers are handed over as they come.
 */
public class ActivitiesOperationsNorthStarJson extends NetworkOperations implements ActivitiesOperationsProtocol {

    /**
     * The Client is passed up unchanged to NetworkOperations.
     */
    public ActivitiesOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadActivities(int memberId, OnFetchData onFetchData) {
        // The member id goes as a query parameter. The payload is read as Activity, the same type
        // getActivityByActivityId asks for.
        super.get(onFetchData).getActivities(memberId).enqueue(super.getCallBack(onFetchData, Activity.class));
    }

    @Override
    public void loadProperties(Integer activityId, int memberId, OnFetchData onFetchData) {
        // activityId is boxed, so a null one can be passed; Retrofit leaves a null query value out
        // of the address, while memberId is always sent.
        super.get(onFetchData).getActivityProperties(activityId, memberId).enqueue(super.getCallBack(onFetchData, ActivityProperties.class));
    }

    @Override
    public void loadActivityView(ActivityViewSearchCriteria criteria, OnFetchData onFetchData) {
        super.get(onFetchData).getActivityView(criteria).enqueue(super.getCallBack(onFetchData, ActivityAreaView.class));
    }

    @Override
    public void loadTrainerView(TrainerViewSearchCriteria criteria, OnFetchData onFetchData) {
        super.get(onFetchData).getTrainerView(criteria).enqueue(super.getCallBack(onFetchData, ActivityTrainerView.class));
    }

    @Override
    public void removeClient(int clientId, int moduleId, OnFetchData onFetchData) {
        // Uses the getCallBack overload without a result class, unlike the typed calls around it.
        super.get(onFetchData).removeClient(clientId, moduleId).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getSlotDurations(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        // Asks for Integer values, the same as getTrainerDurationList, so both duration answers
        // reach the caller in one shape.
        super.get(onFetchData).getSlotDurations(request).enqueue(super.getCallBack(onFetchData, Integer.class));
    }

    @Override
    public void getTrainerDurationList(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        super.get(onFetchData).getTrainerDurationList(request).enqueue(super.getCallBack(onFetchData, Integer.class));
    }

    @Override
    public void getActivityAreasForTrainer(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        super.get(onFetchData).getActivityAreasForTrainer(request).enqueue(super.getCallBack(onFetchData, ActivityArea.class));
    }

    @Override
    public void checkDurationAvailability(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        // No result class is given, so the availability answer is not read as any model type.
        super.get(onFetchData).checkDurationAvailability(request).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void reserve(ActivitiesReservationRequest request, OnFetchData onFetchData) {
        // The answer is read as the tee-time type TeeSheetReservationResponse, so activity and
        // tee-time bookings come back to callers in one shape.
        super.get(onFetchData).reserveActivity(request).enqueue(super.getCallBack(onFetchData, TeeSheetReservationResponse.class));
    }

    @Override
    public void loadTrainers(SportsReservationRequestTrainer request, OnFetchData onFetchData) {
        // Takes a SportsReservationRequestTrainer body, unlike the reservation calls above, which
        // post ActivitiesReservationRequest.
        super.get(onFetchData).getActivityTrainers(request).enqueue(super.getCallBack(onFetchData, Trainer.class));
    }

    @Override
    public void getAreaResource(ActivityResourceSearchCriteria criteria, OnFetchData onFetchData) {
        super.get(onFetchData).getAreaResources(criteria).enqueue(super.getCallBack(onFetchData, ActivityResourceType.class));
    }

    @Override
    public void getActivityWaivers(Integer activityId, OnFetchData onFetchData) {
        // Waiver comes from the event model package, so activities and events share one waiver
        // type.
        super.get(onFetchData).getActivityWaivers(activityId).enqueue(super.getCallBack(onFetchData, Waiver.class));
    }

    @Override
    public void getReservationById(int memberId, int reservationId, OnFetchData onFetchData) {
        // Both ids go as query parameters, and the answer is read as ActivityReservation.
        super.get(onFetchData).getActivityReservationById(memberId, reservationId).enqueue(super.getCallBack(onFetchData, ActivityReservation.class));
    }

    @Override
    public void getActivityByActivityId(int memberId, int activityId, OnFetchData onFetchData) {
        super.get(onFetchData).getActivityByActivityId(memberId, activityId).enqueue(super.getCallBack(onFetchData, Activity.class));
    }
}
