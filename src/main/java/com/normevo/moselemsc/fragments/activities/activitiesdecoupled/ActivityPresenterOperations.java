/*
 * Declares the operations an activity reservation presenter offers: resource counts, trainers with
 * their times and durations, areas and their times, availability checks and locks, players and
 * members for new, edited, viewed or self-edited reservations, deleting a player and creating a
 * reservation. Only two members return a value, an int for a default activity type and a boolean
 * member check. All the others are void, so their outcomes cannot come back through a return
 * value.
 */
package com.normevo.moselemsc.fragments.activities.activitiesdecoupled;

import android.widget.TextView;

import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.activities.Activity;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.ActivityResource;
import com.normevo.moselemsc.dao.activities.ActivityResourceType;
import com.normevo.moselemsc.dao.activities.PlayerActivity;
import com.normevo.moselemsc.dao.activities.Trainer;
import com.normevo.moselemsc.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.moselemsc.dao.activities.extend.AvailableTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;

public interface ActivityPresenterOperations {
    /**
     * Receives the quantity text view together with the resource and its type list. Being void,
     * any count it works out can only show through these arguments or through side effects.
     */
    void manageResourcesCount(TextView quantityTextView, ActivityResource activityResource, ArrayList<ActivityResourceType> resourceTypes);

    void getResources(TextView quantityTextView, ArrayList<ActivityResourceType> resourceTypes);

    void getTrainerNames(ArrayList<Trainer> trainers);

    void getTrainerFromValues(ArrayList<String> durations);

    /**
     * searchType is a plain int here and in getSearchingCriteria, getActivityView,
     * getMemberSearched and getPlayersForNewReservation, so callers and implementers must agree on
     * its values.
     */
    void calculateTrainerTimeAndDuration(ArrayList<String> timeArray, ArrayList<String> durationArray, ActivityReservation activityReservation, String startingTime1, int searchType);

    void getTrainerDurations(ArrayList<String> durationSpinnerValues);

    void getTrainersAvailableTimes(ArrayList<AvailableTime> availableTimeArrayList);

    void getSlotDurationsArray(ArrayList<Integer> durationsArray);

    void getAreasDurations(ArrayList<Integer> areasDuration);

    void getTrainersDurations(ArrayList<Integer> trainersDuration);

    void getAreasAvailableTimes(ArrayList<AvailableTime> areasAvailableTimes);

    void getSearchingCriteria(int searchType, ActivityReservation activityReservation, ActivityArea activityArea);

    /**
     * This method takes the duration as a String, while lockAvailabilityCheck below takes a list
     * position instead.
     */
    void checkAvailabilityReservationLock(ActivityReservation activityReservation, String selectedDuration, ActivityAreaView activityAreaView);

    void getActivityView(ActivityReservationViewSearchCriteria reservationViewSearchCriteria,int searchType);

    void getAreas(ArrayList<ActivityArea> activityAreas);

    void getAvailableTrainers(ActivityAreaView activityAreaView, ActivityReservation activityReservation);

    /**
     * selectedObject is typed Object, so callers may pass different kinds of value and the
     * implementation must handle the cast.
     */
    void getNoOfIntervals(ActivityReservation activityReservation, ActivityArea activityArea, Object selectedObject);

    /**
     * Takes the slot index and interval count as plain ints, alongside the trainer.
     */
    void validateTrainer(Trainer trainer, int slotIndex, int noOfIntervals);

    void unblockActivityReservation(ActivityReservation activityReservation, SheetRequestHeader sheetRequestHeader);

    void deletePlayer(PlayerActivity player);

    void lockAvailabilityCheck(int selectedItemPosition, ActivityReservation tempActivityReservation, ActivityAreaView activityAreaView);

    /**
     * One of only two members with a return value: an int derived from the given activity.
     */
    int getDefaultActivityType(Activity activity);

    void getActivityTypes(Activity activity);

    void getMemberSearched(int searchType, ArrayList<Member> availableMembers);

    void getPlayersForEditReservation(Member member, ArrayList<PlayerActivity> playerActivities);

    void getPlayersForEditSecondaryMember(Member member, ArrayList<PlayerActivity> playerActivities);

    void getPlayersForViewReservation(ArrayList<PlayerActivity> playerActivities);

    void getPlayersForNewReservation(int searchType, ArrayList<Member> tempMembers);

    void getPlayersForSelfEdit(int playerCount, ArrayList<PlayerActivity> playerActivities);

    void createReservation(ActivityReservation activityReservation);

    /**
     * Returns a boolean for the given reservation and a member id passed as an int.
     */
    boolean isMeExist(ActivityReservation activityReservation, int mainMemberId);
}
