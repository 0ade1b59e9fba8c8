/*
 * Sends the tee time requests of the app to the club server: every method obtains the service
 * through super.get with the caller's callback and enqueues one call. With a class argument,
 * getCallBack converts the payload to that type before the caller sees it; without one, the caller
 * gets the answer unconverted. All methods return void, so results reach callers only through
 * OnFetchData.receivedData. The lock methods share one request model, TeeTimeReservationRequest,
 * which reserve and cancelReservation also take.
 */
package com.normevo.moselemsc.dao.teetime;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.model.event.Message;
import com.normevo.moselemsc.utils.NorthstarJSON;

import java.util.ArrayList;

/**
 * Tee time calls on the club server. Typed payloads are converted with Gson before they reach the
 * caller; counts, flags and ignored answers are handed over as they come.
 */
public class TeeTimeOperationsNorthStarJson extends NetworkOperations implements TeeTimeOperations {

    /**
     * The client goes to NetworkOperations; this class keeps no fields of its own, so one instance
     * can serve any number of calls.
     */
    public TeeTimeOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadProperties(OnFetchData callBack) {
        // Passing TeeTimeProperties.class makes the caller receive that type rather than the raw
        // parsed answer; the other typed methods follow the same pattern with their own classes.
        super.get(callBack).getTeeTimeProperties().enqueue(super.getCallBack(callBack, TeeTimeProperties.class));
    }

    @Override
    public void loadCourses(OnFetchData callBack) {
        super.get(callBack).getCourses().enqueue(super.getCallBack(callBack, Course.class));
    }

    @Override
    public void loadCourseView(CourseViewSearchCriteria courseViewSearchCriteria, OnFetchData callBack) {
        super.get(callBack).getCourseView(courseViewSearchCriteria).enqueue(super.getCallBack(callBack, CourseViewTeeTime.class));
    }

    @Override
    public void loadLastThreeReservations(int memberId, OnFetchData callBack) {
        super.get(callBack).getLastThreeTeeTimeReservations(memberId).enqueue(super.getCallBack(callBack, ReservationTeeTime.class));
    }

    @Override
    public void loadCourseResources(CourseResourceSearchCriteria courseResourceSearchCriteria, OnFetchData callBack) {
        super.get(callBack).getCourseResources(courseResourceSearchCriteria).enqueue(super.getCallBack(callBack, ResourceTeeTime.class));
    }

    @Override
    public void reserve(TeeTimeReservationRequest teeTimeReservationRequest, OnFetchData callBack) {
        // Reserve and cancel both decode into TeeSheetReservationResponse, so one message and
        // messageType handling serves both outcomes.
        super.get(callBack).reserveTeeTime(teeTimeReservationRequest).enqueue(super.getCallBack(callBack, TeeSheetReservationResponse.class));
    }

    @Override
    public void cancelReservation(TeeTimeReservationRequest teeTimeReservationRequest, OnFetchData callBack) {
        super.get(callBack).cancelTeeTimeReservation(teeTimeReservationRequest).enqueue(super.getCallBack(callBack, TeeSheetReservationResponse.class));
    }

    /**
     * The server answers with the list of changes since the header's last request, or with a
     * TeeSheetBlockDTO while the sheet is frozen.
     */
    @Override
    public void requestForUpdates(SheetRequestHeader sheetRequestHeader, final OnFetchData callBack) {
        // The caller's callback is wrapped because the answer can take two shapes, and which one
        // it is can only be known once it arrives.
        OnFetchData taskCompleted = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = response.getResponse();
                // A JSON array arrives as an ArrayList and is decoded as PushedData changes;
                // anything else, a frozen-sheet object or a null payload, takes the
                // TeeSheetBlockDTO branch.
                if (object instanceof ArrayList) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(object, PushedData.class));
                } else {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(object, TeeSheetBlockDTO.class));
                }
                // The converted payload is stored back into the same Response, so the caller
                // receives the decoded object, never the raw one.
                callBack.receivedData(response);
            }
        };
        // The untyped getCallBack lets the payload reach taskCompleted unconverted, so the
        // instanceof test sees its raw form; super.get still gets the caller's callback.
        super.get(callBack).requestForTeeSheetUpdates(sheetRequestHeader).enqueue(super.getCallBack(taskCompleted));
    }

    @Override
    public void checkReservationLockAvailability(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        super.get(callBack).checkTeeTimeReservationLockAvailability(reservationSynchronizationModel).enqueue(super.getCallBack(callBack, NextAvailableSlot.class));
    }

    @Override
    public void lockForReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        // Lock, continue and unlock enqueue with the untyped callback, so their callers must read
        // the raw answer themselves.
        super.get(callBack).lockForTeeTimeReservation(reservationSynchronizationModel).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void continueReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        super.get(callBack).continueTeeTimeReservation(reservationSynchronizationModel).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void unlockForReservation(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        super.get(callBack).unlockForTeeTimeReservation(reservationSynchronizationModel).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void loadLotteryAlternateTimings(int memberID, int lotteryID, String time, OnFetchData callBack) {
        // This and getEarliestAndLatestTimings both decode into LotteryTime, but each fills
        // different fields of it.
        super.get(callBack).getLotteryAlternateTimings(memberID, lotteryID, time).enqueue(super.getCallBack(callBack, LotteryTime.class));
    }

    /**
     * The answer is a model.event.Message, as for the other request-type reservations.
     */
    @Override
    public void requestLottery(LotteryReservationTeeTime lotteryReservationTeeTime, OnFetchData callBack) {
        super.get(callBack).requestLottery(lotteryReservationTeeTime).enqueue(super.getCallBack(callBack, Message.class));
    }

    @Override
    public void loadReservationById(int memberID, int reservationId, OnFetchData callback) {
        super.get(callback).getTeeTimeReservationById(memberID, reservationId).enqueue(super.getCallBack(callback, ReservationTeeTime.class));
    }

    @Override
    public void getAvailablePlayersCountOnSlot(int reservationId, OnFetchData callback) {
        // The count is handed over undecoded; the caller has to read the number from the raw
        // payload.
        super.get(callback).getAvailablePlayersCountOnSlot(reservationId).enqueue(super.getCallBack(callback));
    }

    @Override
    public void loadReservationByIdWithRequest(int memberID, int reservationId, OnFetchData callback) {
        // Takes the same ids as loadReservationById, but the answer is decoded as
        // TeeTimeReservationRequest instead of ReservationTeeTime.
        super.get(callback).getTeeTimeReservationByIdWithRequest(memberID, reservationId).enqueue(super.getCallBack(callback, TeeTimeReservationRequest.class));
    }

    @Override
    public void getEarliestAndLatestTimings(LotteryCriteria lotteryCriteria, OnFetchData callback) {
        super.get(callback).getEarliestAndLatestTimings(lotteryCriteria).enqueue(super.getCallBack(callback, LotteryTime.class));
    }

    @Override
    public void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime courseResourceSearchCriteriaSlotTime, OnFetchData callback) {
        // Handed over undecoded, like the client id removal and the member rule check below.
        super.get(callback).getCaddieAllowed(courseResourceSearchCriteriaSlotTime).enqueue(super.getCallBack(callback));
    }

    @Override
    public void removeClientID(int clientId, int moduleID, OnFetchData callback) {
        super.get(callback).removeClientID(clientId, moduleID).enqueue(super.getCallBack(callback));
    }

    @Override
    public void getMaxPlayersMemberRule(TeeTimeReservationRequest reservationSynchronizationModel, OnFetchData callBack) {
        super.get(callBack).getMaxPlayersMemberRule(reservationSynchronizationModel).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void getTeeSlot(int memberId, int reservationId, OnFetchData onFetchData) {
        super.get(onFetchData).getTeeSlot(memberId, reservationId).enqueue(super.getCallBack(onFetchData, TeeSlot.class));
    }

    @Override
    public void getCourseByCourseId(int courseId, OnFetchData onFetchData) {
        super.get(onFetchData).getCourseByCourseId(courseId).enqueue(super.getCallBack(onFetchData, Course.class));
    }
}
