/*
 * Lists the calls ActivityPresenterOperationsImplExtended makes on the reservation screen,
 * implemented by ActivitiesDetailsFragmentExtendedView. Each option list has three calls: load
 * hands the raw objects to the screen, show gives it the names built from them, and reset clears
 * the field.
 */
package com.normevo.moselemsc.fragments.activities.activitiesdecoupled;

import android.widget.TextView;

import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityReservationMemberSearch;
import com.normevo.moselemsc.dao.activities.ActivityResourceType;
import com.normevo.moselemsc.dao.activities.PlayerActivity;
import com.normevo.moselemsc.dao.activities.Trainer;
import com.normevo.moselemsc.dao.activities.extend.AvailableTime;
import com.normevo.moselemsc.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

/**
 * What ActivityPresenterOperationsImplExtended asks of the reservation screen: pickers for types,
 * areas, times, durations and trainers, the player rows, the equipment picker and message dialogs.
 */
public interface ActivityViewOperationsExtended extends BaseViewOperations {

    /**
     * In the screen shown, the entry at checkedIndex is the one written into the type field.
     */
    void showActivityTypes(String[] activityTypes, int checkedIndex);

    void showTrainers(String[] trainerNames);

    void resetTrainers();

    void showTrainersAvailableTimes(String[] times);

    void resetTrainersAvailableTimes();

    void showTrainersDurations(String[] durations);

    void resetTrainerDurations();

    void clearAllMembers();

    void showGuest(PlayerActivity playerActivity);

    /**
     * index is the position of the player row, which is also the player's position in the members
     * list and the equipment slots.
     */
    void removeGuest(int index);

    /**
     * noOfMembers travels to the search screen as no_of_members, and members are the players
     * already on the form.
     */
    void loadSearchedMembers(int noOfMembers, ArrayList<Member> members, ActivityReservationMemberSearch activityReservationMemberSearch);

    /**
     * resources mixes type headings (isParent) with selectable resources; txtResources is the
     * field the pick concerns.
     */
    void showResources(TextView txtResources, ArrayList<ActivitiesResourcesWrapper> resources);

    void showResourcesText(TextView txtResources, String resourceName);

    void hideResourcesPicker(TextView txtResources);

    /**
     * Shows the message and goes back to the view of the given criteria (JSON).
     */
    void showMessageDialogWithNavigation(String criteriaJson, String message);

    void showMessageDialogWithNavigation(String message);

    void showAreasPicker(String[] areaNames);

    void showAreaAvailableTimesPicker(String[] times);

    void showAreaDurations(String[] durations);

    /**
     * The load calls carry unconverted lists, while the show calls carry the names made from them.
     */
    void loadAreas(ArrayList<ActivityArea> activityAreas);

    void resetActivityAreas();

    void loadAreaAvailableTimes(ArrayList<AvailableTime> availableTimes);

    void resetAreaAvailableTimes();

    void loadAreaDurationList(ArrayList<Integer> durations);

    void resetAreaDurationList();

    void loadActivityResourceType(ArrayList<ActivityResourceType> resourceTypes);

    void loadTrainers(ArrayList<Trainer> trainers);

    void loadTrainerAvailableTimes(ArrayList<AvailableTime> availableTimes);

    void loadTrainersDurations(ArrayList<Integer> durations);
}
