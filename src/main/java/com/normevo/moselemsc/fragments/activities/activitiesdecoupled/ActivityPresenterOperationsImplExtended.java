/*
 * Prepares activity-reservation data for a view. It turns domain lists (reservation types,
 * trainers, areas, start times, durations, resources, players) into string arrays or adjusted
 * objects and hands them to ActivityViewOperationsExtended. Through SportsManager it fetches the
 * activity view and sends unlock requests. The players on screen are mirrored in activityPlayers:
 * each getPlayersFor... method clears and rebuilds that list and the view's guest rows together,
 * in the same order, so deletePlayer can use a list position as the row index. getActivityView
 * runs an asynchronous fetch, and handleActivityView spreads the result across the area, time,
 * duration, resource and trainer pickers.
 */
package com.normevo.moselemsc.fragments.activities.activitiesdecoupled;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.ActivitiesManager;
import com.normevo.moselemsc.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.moselemsc.dao.activities.Activity;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.ActivityReservationMemberSearch;
import com.normevo.moselemsc.dao.activities.ActivityReservationType;
import com.normevo.moselemsc.dao.activities.ActivityResource;
import com.normevo.moselemsc.dao.activities.ActivityResourceType;
import com.normevo.moselemsc.dao.activities.PlayerActivity;
import com.normevo.moselemsc.dao.activities.SportsReservation;
import com.normevo.moselemsc.dao.activities.SportsReservationRequest;
import com.normevo.moselemsc.dao.activities.Trainer;
import com.normevo.moselemsc.dao.activities.extend.ActivityReservationView;
import com.normevo.moselemsc.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.moselemsc.dao.activities.extend.AvailableTime;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.sports.SportsManager;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityPresenterOperationsImplExtended implements ActivityPresenterOperations {
    private final MemberManager memberManager;
    /**
     * Set only by the four-argument constructor; getActivityView reads its error-dialog strings
     * through it.
     */
    private Context context;
    ActivityViewOperationsExtended activityViewOperations;
    ActivitiesManager activitiesManager;
    SportsManager sportsManager;
    /**
     * Holds the last non-empty resource-type list passed to getResources.
     */
    private ArrayList<ActivityResourceType> resources;
    /**
     * Players currently shown as guest rows, kept in the same order as the view's rows so that
     * list positions match row indexes.
     */
    public ArrayList<PlayerActivity> activityPlayers = new ArrayList<>();

    public ActivityPresenterOperationsImplExtended(Context context,ActivityViewOperationsExtended activityViewOperations, ActivitiesManager activitiesManager, SportsManager sportsManager,MemberManager memberManager) {
        this.activityViewOperations = activityViewOperations;
        this.activitiesManager = activitiesManager;
        this.sportsManager = sportsManager;
        this.memberManager = memberManager;
        this.context = context;
    }

    /**
     * Same wiring as the other constructor, but without a Context, so context keeps its default of
     * null.
     */
    public ActivityPresenterOperationsImplExtended(ActivityViewOperationsExtended activityViewOperations, ActivitiesManager activitiesManager, SportsManager sportsManager,MemberManager memberManager) {
        this.activityViewOperations = activityViewOperations;
        this.activitiesManager = activitiesManager;
        this.sportsManager = sportsManager;
        this.memberManager = memberManager;
    }

    @Deprecated
    @Override
    public void getNoOfIntervals(ActivityReservation activityReservation, ActivityArea activityArea, Object _minDate) {

    }

    @Deprecated
    @Override
    public void lockAvailabilityCheck(int duration, ActivityReservation activityReservation, ActivityAreaView activityAreaView) {

    }

    @Deprecated
    @Override
    public void checkAvailabilityReservationLock(ActivityReservation activityReservation, String startTime, ActivityAreaView activityAreaView) {
    }

    @Deprecated
    @Override
    public void getAvailableTrainers(ActivityAreaView activityAreaView, ActivityReservation activityReservation) {

    }

    @Override
    public void getSlotDurationsArray(ArrayList<Integer> intervals) {

    }

    @Override
    public void getActivityTypes(Activity selectedActivity) {
        // Stays 0 when no type is marked default or the type list is null.
        int indexCheckedDefault = 0;
        String[] activityTypes = null;
        if (selectedActivity.getTypes() != null) {
            int totalTypes = selectedActivity.getTypes().size();
            // One name per reservation type, in list order.
            activityTypes = new String[totalTypes];
            for (int i = 0; i < selectedActivity.getTypes().size(); i++) {
                activityTypes[i] = selectedActivity.getTypes().get(i).getReservationTypeName();
                if (selectedActivity.getTypes().get(i).isDefault()) {
                    // A later default overrides an earlier one. For types [A, B(default),
                    // C(default)] the view gets index 2, while getDefaultActivityType returns 1
                    // for the same list.
                    indexCheckedDefault = i;
                }
            }

        }
        // When the activity has no type list, the view receives a null array together with index
        // 0.
        activityViewOperations.showActivityTypes(activityTypes, indexCheckedDefault);

    }

    @Override
    public int getDefaultActivityType(Activity activeActivity) {
        int index = 0;
        // With no type list, index 0 is treated as the default.
        if (activeActivity.getTypes() == null) return 0;
        for (ActivityReservationType type:activeActivity.getTypes()) {
           // Returns the first default found. Null entries are skipped but still counted, so with
           // [null, X(default)] the result is 1, which keeps it aligned with the list positions.
           if(type != null && type.isDefault()) {
               return index;
           }
            index += 1;
        }
        return 0;
    }

    @Override
    public void getTrainerNames(ArrayList<Trainer> trainers) {
        // A null or empty list clears the trainer picker instead of showing an empty array.
        if (trainers != null && !trainers.isEmpty()) {
            String[] trainerNames = new String[trainers.size()];
            for (int i = 0; i < trainers.size(); i++) {
                trainerNames[i] = trainers.get(i).getTrainerName();
            }
            activityViewOperations.showTrainers(trainerNames);
        } else {
            activityViewOperations.resetTrainers();
        }
    }

    @Override
    public void calculateTrainerTimeAndDuration(ArrayList<String> slots, ArrayList<String> trainerDurations, ActivityReservation activityReservation, String startTime, int trainerScrollIndex) {

    }

    @Deprecated
    @Override
    public void validateTrainer(Trainer trainer, int trainerCount, int interval) {


    }

    @Override
    public void getTrainerFromValues(ArrayList<String> trainerStartTimes) {
        // Copies the start times into an array in order; a null or empty list resets the trainer
        // time picker.
        if (trainerStartTimes != null && !trainerStartTimes.isEmpty()) {
            String[] marcs = new String[trainerStartTimes.size()];
            for (int i = 0; i < trainerStartTimes.size(); i++) {
                marcs[i] = trainerStartTimes.get(i);
            }
            activityViewOperations.showTrainersAvailableTimes(marcs);
        } else {
            activityViewOperations.resetTrainersAvailableTimes();
        }
    }

    @Override
    public void getTrainerDurations(ArrayList<String> trainerDurations) {
        // Same pattern as getTrainerFromValues, but for the trainer duration picker.
        if (trainerDurations != null && !trainerDurations.isEmpty()) {
            String[] marcs = new String[trainerDurations.size()];
            for (int i = 0; i < trainerDurations.size(); i++) {
                marcs[i] = trainerDurations.get(i);
            }
            activityViewOperations.showTrainersDurations(marcs);
        } else {
            activityViewOperations.resetTrainerDurations();
        }
    }

    @Override
    public void getPlayersForNewReservation(int memberId, ArrayList<Member> myMembers) {
        // A null or empty list leaves both the current players and the view unchanged, because the
        // clearing happens inside this check.
        if (myMembers != null && !myMembers.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            for (Member member : myMembers) {
                PlayerActivity playerActivity = member.activityPlayer();
                // The member whose id equals memberId, normally the signed-in member, cannot be
                // removed from the new reservation.
                if (member.getMemberId() == memberId) {
                    playerActivity.setDeletable(false);
                }
                activityPlayers.add(playerActivity);
                // Each row is added to the view right after its player joins activityPlayers, so
                // row order matches list order.
                activityViewOperations.showGuest(playerActivity);
            }

        }

    }

    @Override
    public void getPlayersForSelfEdit(int memberId, ArrayList<PlayerActivity> myMembers) {
        if (myMembers != null && !myMembers.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            for (PlayerActivity player : myMembers) {
                // The PlayerActivity objects passed in are the same objects stored and shown, so
                // the deletable flag is set on the caller's instances.
                if (player.getReferenceId() == memberId) {
                    player.setDeletable(false);
                }
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);

            }
        }
    }

    @Override
    public void getPlayersForEditSecondaryMember(Member selfMember, ArrayList<PlayerActivity> members) {
        if (members != null && !members.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            PlayerActivity selfPlayer = selfMember.activityPlayer();
            // Appends the self member's player to the caller's list, so it is shown last and the
            // caller's list grows by one.
            members.add(selfPlayer);
            for (PlayerActivity player : members) {
                // Every player, including self, is locked against deletion and name clicks.
                player.setDeletable(false);
                player.setNameClickAble(false);
                // Other players lose resource editing. The self player's editable flag is never
                // touched here and keeps whatever activityPlayer() gave it.
                if (player.getReferenceId() != selfMember.getMemberId()) {
                    player.setEditableResource(false);
                }
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);

            }
        }
    }

    @Override
    public void getPlayersForEditReservation(Member selfMember, ArrayList<PlayerActivity> members) {
        if (members != null && !members.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            for (PlayerActivity player : members) {
                // Only the self member can be deleted and can change its resource; the same id
                // test drives both flags.
                if (player.getReferenceId() == selfMember.getMemberId()) {
                    player.setDeletable(true);
                } else {
                    player.setDeletable(false);
                }
                player.setNameClickAble(false);
                if (player.getReferenceId() == selfMember.getMemberId()) {
                    player.setEditableResource(true);
                } else {
                    player.setEditableResource(false);
                }
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);


            }
        }
    }

    @Override
    public void getPlayersForViewReservation(ArrayList<PlayerActivity> members) {
        if (members != null && !members.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            for (PlayerActivity player : members) {

                // View mode: every row is read-only for delete, name click and resource change.
                player.setDeletable(false);
                player.setNameClickAble(false);
                player.setEditableResource(false);
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);
            }
        }

    }

    @Override
    public void deletePlayer(PlayerActivity player) {
        // Matches by reference id and removes only the first match. The counted index is the row
        // to drop in the view; for players with ids [10, 20, 30], deleting 20 removes row 1.
        if (!activityPlayers.isEmpty() && player != null) {
            int index = 0;
            Iterator<PlayerActivity> itr = activityPlayers.iterator();
            while (itr.hasNext()) {
                PlayerActivity activityPlayer = itr.next();
                if (activityPlayer.getReferenceId() == player.getReferenceId()) {
                    itr.remove();
                    // The break stops iteration right after itr.remove(), so the loop never
                    // advances past the removed element.
                    activityViewOperations.removeGuest(index);
                    break;
                }
                index += 1;
            }
        }

    }

    @Override
    public void getSearchingCriteria(int duration, ActivityReservation activityReservation, ActivityArea activityArea) {
        // Gathers the Member behind each current player so the search screen knows who is already
        // chosen.
        if (activityPlayers != null) {
            ArrayList<Member> members = new ArrayList<>();
            for (PlayerActivity player : activityPlayers) {
                members.add(player.getMember());
            }
            // The search criteria start from the reservation; the area id is added only when an
            // area is selected.
            ActivityReservationMemberSearch activityViewSearchCriteria = new ActivityReservationMemberSearch(activityReservation);
            if(activityArea!=null){
                activityViewSearchCriteria.setAreaId(activityArea.getAreaId());
            }
            activityViewOperations.loadSearchedMembers(duration, members, activityViewSearchCriteria);
        }
    }

    @Override
    public void getMemberSearched(int activeMemberId, ArrayList<Member> data) {
        if (data != null && !data.isEmpty()) {
            // A snapshot of the old players is kept so their resources can be carried over after
            // the list is rebuilt from the search result.
            ArrayList<PlayerActivity> playerActivities = new ArrayList<>(this.activityPlayers);
            activityPlayers.clear();
            for (Member member : data) {
                PlayerActivity playerActivity = member.activityPlayer();
                if (member.getMemberId() == activeMemberId) {
                    playerActivity.setDeletable(false);
                }
                // Keep the resource the member had before the search
                for (PlayerActivity playerActivity1 : playerActivities) {
                    // Example: the old list has member 7 holding resource X, and the search
                    // returns members 7 and 9. The new 7 gets X, and 9 keeps whatever resource
                    // activityPlayer() gave it.
                    if (member.getMemberId() == playerActivity1.getReferenceId()) {
                        playerActivity.setResource(playerActivity1.getResource());
                    }
                }
                // Unlike the getPlayersFor... methods, the view rows are not cleared here before
                // showGuest is called.
                activityPlayers.add(playerActivity);
                activityViewOperations.showGuest(playerActivity);
            }

        }
    }

    @Override
    public void getResources(TextView txtResources, ArrayList<ActivityResourceType> resources) {
        // A null or empty list leaves the stored resources and the picker untouched.
        if (resources != null && !resources.isEmpty()) {
            this.resources = resources;
            activityViewOperations.showResources(txtResources, getResourcesWrapper(resources));
        }

    }

    @Override
    public void manageResourcesCount(TextView textView, ActivityResource activityResource, ArrayList<ActivityResourceType> resourceTypes) {
        //Reverse the previously selected resource type resources
        PlayerActivity playerActivity = (PlayerActivity) textView.getTag();
        // Decided before any count changes. A pick can be assigned if it is the id-0 None entry or
        // still has at least one available.
        boolean assignable = activityResource != null && (activityResource.getResourceId() == 0 || activityResource.getAvailableCount() > 0);
        // Gives back the player's previous resource: every resource in resourceTypes with the same
        // non-zero id gets one more available.
        if (assignable && playerActivity != null && playerActivity.getResource() != null && resourceTypes != null && !resourceTypes.isEmpty()) {
            for (ActivityResourceType activityResourceType : resourceTypes) {
                if (activityResourceType.getResources() != null && !activityResourceType.getResources().isEmpty()) {
                    for (ActivityResource activityResource1 : activityResourceType.getResources()) {
                        if (activityResource1.getResourceId() != 0 && activityResource1.getResourceId() == playerActivity.getResource().getResourceId()) {
                            activityResource1.setAvailableCount(activityResource1.getAvailableCount() + 1);
                        }
                    }
                }
            }
        }

        //Updating the new resources count
        if (activityResource != null && activityResource.getResourceId() != 0 && activityResource.getAvailableCount() > 0) {
            // Example, assuming the picked object is the one held in resourceTypes: the player
            // holds 5 (2 left) and picks 8 (1 left). Resource 5 goes to 3, 8 goes to 0, and the
            // player now holds 8. Picking 8 again with 0 left fails the assignable check, so
            // nothing changes.
            activityResource.setAvailableCount(activityResource.getAvailableCount() - 1);
            PlayerActivity player = (PlayerActivity) textView.getTag();
            player.setResource(activityResource);
        } else if (activityResource != null && activityResource.getResourceId() == 0) {
            PlayerActivity player = (PlayerActivity) textView.getTag();
            // Choosing None, resource id 0, clears the player's resource without touching any
            // count.
            player.setResource(null);
        }
        // The label changes only for an assignable pick; the picker is hidden in every case.
        if (assignable) {
            activityViewOperations.showResourcesText(textView, activityResource.getResourceName());
        }
        activityViewOperations.hideResourcesPicker(textView);
    }

    // Flattens resource types and their resources into one list, with a "None" entry first
    private ArrayList<ActivitiesResourcesWrapper> getResourcesWrapper(List<ActivityResourceType> listActivityResourceType) {
        ArrayList<ActivitiesResourcesWrapper> listActivitiesWrapper = new ArrayList<>();
        for (ActivityResourceType activityResourceType : listActivityResourceType) {
            // Each type first yields a header entry with no resource, flagged true, followed by
            // one entry per resource.
            listActivitiesWrapper.add(new ActivitiesResourcesWrapper(activityResourceType.getResourceTypeId(), activityResourceType.getResourceTypeName(), null, true));
            if (activityResourceType != null && activityResourceType.getResources() != null && !activityResourceType.getResources().isEmpty()) {
                for (ActivityResource activityResource : activityResourceType.getResources()) {
                    listActivitiesWrapper.add(new ActivitiesResourcesWrapper(activityResourceType.getResourceTypeId(), null, activityResource, false));
                }
            }
        }
        ActivityResource activityResource = new ActivityResource();
        activityResource.setResourceName("None");
        // Example: type T1 with R1 and R2, and type T2 with no resources, give [None, T1 header,
        // R1, R2, T2 header]. None uses type id 0.
        listActivitiesWrapper.add(0, new ActivitiesResourcesWrapper(0, null, activityResource, false));
        return listActivitiesWrapper;

    }

    @Override
    public void createReservation(ActivityReservation activityReservation) {

    }

    @Override
    public void unblockActivityReservation(ActivityReservation activeReservation, SheetRequestHeader sheetRequestHeader) {
        SportsReservationRequest request = new SportsReservationRequest();
        // The active reservation is wrapped in a SportsReservation. The sheet header is attached
        // only when one is given.
        request.setReservation(new SportsReservation(activeReservation));
        if (sheetRequestHeader != null) {
            request.setSheetRequestHeader(sheetRequestHeader);
        }
        // The response is checked, but no outcome is passed on to the view.
        sportsManager.unlockForReservation(request, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {

                }
            }
        });
    }

    @Override
    public boolean isMeExist(ActivityReservation activeReservation, int memberId) {
        // True only when a player's reference id equals memberId; a null reservation or player
        // list gives false.
        if (activeReservation != null && activeReservation.getPlayers() != null) {
            for (PlayerActivity playerActivity : activeReservation.getPlayers()) {
                if (playerActivity.getReferenceId() == memberId) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * JSON form of the last criteria, passed to the message dialog when a fetch returns no data.
     */
    private String oldCriteria = null;

    @Override
    public void getActivityView(ActivityReservationViewSearchCriteria criteria, int clubId) {
        try {
            // Records the criteria before the first request. Later calls keep the old value until
            // a fetch succeeds.
            if (criteria != null && oldCriteria == null) {
                Gson gson = new Gson();
                oldCriteria = gson.toJson(criteria);
            }
            // Loaders are shown before the asynchronous call and hidden first thing in its
            // callback, whatever the outcome.
            activityViewOperations.showLoaders();
            sportsManager.getActivityReservationView(criteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    activityViewOperations.hideLoaders();
                    // A valid response with data fills the pickers, and these criteria then become
                    // the new oldCriteria.
                    if (response.isValid() && response.getResponse() != null) {
                        handleActivityView(response.getResponse());
                        Gson gson = new Gson();
                        oldCriteria = gson.toJson(criteria);
                        Log.e(getClass().getSimpleName(), "Criteria Found");
                    } else if (response.getResponse() == null) {
                        Log.e(getClass().getSimpleName(), "Criteria Not Found");
                        activityViewOperations.showMessageDialogWithNavigation(oldCriteria, response.getResponseMessage());
                    } else {
                        // Data present but the response is not valid: the dialog shows a generic
                        // error string.
                        activityViewOperations.showMessageDialogWithNavigation(context.getString(R.string.str_some_thing_wrong));
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while the request is being started are caught here. Exceptions
            // thrown later, inside the callback, are not.
            e.printStackTrace();
            activityViewOperations.showMessageDialogWithNavigation(context.getString(R.string.str_some_thing_wrong));
        }
    }

    @Override
    public void getAreas(ArrayList<ActivityArea> activityAreas) {
        try {
            String[] areasNames;
            // Names are taken in list order, including the placeholder area that
            // handleActivityView puts first.
            Iterator<ActivityArea> memberIterator = activityAreas.iterator();
            areasNames = new String[activityAreas.size()];
            int i = 0;
            while(memberIterator.hasNext()){
                ActivityArea area = memberIterator.next();
                areasNames[i] = area.getAreaName();
                i += 1;
            }
            this.activityViewOperations.showAreasPicker(areasNames);
        } catch (Exception e) {
            e.printStackTrace();
            // If anything fails, for example on a null list, the picker is shown empty instead of
            // not being shown.
            activityViewOperations.showAreasPicker(new String[0]);
        }
    }

    @Override
    public void getAreasAvailableTimes(ArrayList<AvailableTime> activityAreas) {
        try {
            String[] areasNames;
            Iterator<AvailableTime> memberIterator = activityAreas.iterator();
            ArrayList<String> times = new ArrayList<>();
            while (memberIterator.hasNext()){
                AvailableTime availableTime = memberIterator.next();
                // Entries without an area start time are skipped, so the array can be shorter than
                // the input list.
                if (availableTime.getStartTime() != null)
                    times.add(availableTime.getStartTime());
            }
            if (times != null && !times.isEmpty()) {
                areasNames = new String[times.size()];
                for (int i = 0; i < times.size(); i++) {
                    areasNames[i] = times.get(i);
                }
                this.activityViewOperations.showAreaAvailableTimesPicker(areasNames);
            } else {
                // When every entry was skipped, the picker is still shown, with no items.
                this.activityViewOperations.showAreaAvailableTimesPicker(new String[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();
            activityViewOperations.showAreaAvailableTimesPicker(new String[0]);
        }

    }

    @Override
    public void getAreasDurations(ArrayList<Integer> activityAreas) {
        try {
            String[] durationsValue;
            Iterator<Integer> memberIterator = activityAreas.iterator();
            durationsValue = new String[activityAreas.size()];
            int i = 0;
            while(memberIterator.hasNext()){
                int duration = memberIterator.next();
                // Example: [30, 60] gives ["30 Mins", "60 Mins"]. A null entry throws on unboxing,
                // and the catch then shows an empty list.
                durationsValue[i] = Integer.toString(duration) + " Mins";
                i += 1;
            }
            this.activityViewOperations.showAreaDurations(durationsValue);
        } catch (Exception e) {
            e.printStackTrace();
            this.activityViewOperations.showAreaDurations(new String[0]);
        }

    }

    @Override
    public void getTrainersAvailableTimes(ArrayList<AvailableTime> trainerAvailableTimes) {
        try {

            Iterator<AvailableTime> memberIterator = trainerAvailableTimes.iterator();
            ArrayList<String> times = new ArrayList<>();
            while (memberIterator.hasNext()){
                AvailableTime availableTime = memberIterator.next();
                // Only entries carrying a trainer start time are kept; the area start time plays
                // no part here.
                if (availableTime.getTrainerStartTime() != null)
                    times.add(availableTime.getTrainerStartTime());
            }
            String[] durationValue;
            if (times != null && !times.isEmpty()) {
                durationValue = new String[times.size()];
                for (int i = 0; i < times.size(); i++) {
                    durationValue[i] = times.get(i);
                }
                activityViewOperations.showTrainersAvailableTimes(durationValue);
            } else {
                activityViewOperations.showTrainersAvailableTimes(new String[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();
            activityViewOperations.showTrainersAvailableTimes(new String[0]);
        }
    }

    @Override
    public void getTrainersDurations(ArrayList<Integer> trainerDurations) {
        try {
            String[] marcs;
            Iterator<Integer> memberIterator = trainerDurations.iterator();
            marcs = new String[trainerDurations.size()];
            int i = 0;
            while(memberIterator.hasNext()){
                int duration = memberIterator.next();
                // Same formatting as getAreasDurations: each minute count gets the " Mins" suffix.
                marcs[i] = Integer.toString(duration) + " Mins";
                i += 1;
            }
            if (marcs.length > 0) {
                activityViewOperations.showTrainersDurations(marcs);
            } else {
                activityViewOperations.showTrainersDurations(new String[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activityViewOperations.showTrainersDurations(new String[0]);
        }
    }

    private void handleActivityView(Object response) {
        try {
            // The response object must be an ActivityReservationView; any other type throws here,
            // and the catch below only prints it.
            ActivityReservationView tempActivities = (ActivityReservationView) response;
            if (tempActivities.getActivityAreas() != null && !tempActivities.getActivityAreas().isEmpty()) {
                // A blank area is inserted at position 0 of the response's own list, so the
                // picker's first row is empty and real areas start at index 1.
                tempActivities.getActivityAreas().add(0, new ActivityArea());
                activityViewOperations.loadAreas(tempActivities.getActivityAreas());
            } else {
                activityViewOperations.resetActivityAreas();
            }

            // One AvailableTime list feeds two pickers. Entries with an area start time go to the
            // area picker, and entries with a trainer start time go to the trainer picker, so one
            // entry can appear in both.
            if (tempActivities.getAvailableTimes() != null && !tempActivities.getAvailableTimes().isEmpty()) {
                ArrayList<AvailableTime> availableTimesArea = new ArrayList<>();
                Iterator<AvailableTime> memberIterator = tempActivities.getAvailableTimes().iterator();

                while(memberIterator.hasNext()){
                    AvailableTime availableTime = memberIterator.next();
                    if (availableTime.getStartTime() != null)
                        availableTimesArea.add(availableTime);
                }
                if (!availableTimesArea.isEmpty()) {
                    activityViewOperations.loadAreaAvailableTimes(availableTimesArea);
                } else {
                    activityViewOperations.resetAreaAvailableTimes();
                }
            } else {
                activityViewOperations.resetAreaAvailableTimes();
            }

            if (tempActivities.getDurationList() != null && !tempActivities.getDurationList().isEmpty()) {
                activityViewOperations.loadAreaDurationList(tempActivities.getDurationList());
            } else {
                activityViewOperations.resetAreaDurationList();
            }

            // Unlike the other sections, no reset is called when there are no resource types, so
            // the previous resources stay loaded.
            if (tempActivities.getResourceTypes() != null && !tempActivities.getResourceTypes().isEmpty()) {
                activityViewOperations.loadActivityResourceType(tempActivities.getResourceTypes());
            }

            if (tempActivities.getTrainers() != null && !tempActivities.getTrainers().isEmpty()) {
                // As with areas, a blank trainer is inserted first, which shifts the real trainers
                // to index 1 and up.
                tempActivities.getTrainers().add(0, new Trainer());
                activityViewOperations.loadTrainers(tempActivities.getTrainers());
            }

            if (tempActivities.getAvailableTimes() != null && !tempActivities.getAvailableTimes().isEmpty()) {
                ArrayList<AvailableTime> availableTimesTrainer = new ArrayList<>();

                Iterator<AvailableTime> memberIterator = tempActivities.getAvailableTimes().iterator();
                while (memberIterator.hasNext()){
                    AvailableTime availableTime = memberIterator.next();
                    if (availableTime.getTrainerStartTime() != null)
                        availableTimesTrainer.add(availableTime);
                }
                if (!availableTimesTrainer.isEmpty()) {
                    activityViewOperations.loadTrainerAvailableTimes(availableTimesTrainer);
                } else {
                    activityViewOperations.resetTrainersAvailableTimes();
                }
            } else {
                activityViewOperations.resetTrainersAvailableTimes();
            }

            // The trainer durations are independent of the area duration list and are loaded or
            // reset on their own.
            if (tempActivities.getTrainerDurationList() != null && !tempActivities.getTrainerDurationList().isEmpty()) {
                this.activityViewOperations.loadTrainersDurations(tempActivities.getTrainerDurationList());
            } else {
                activityViewOperations.resetTrainerDurations();
            }
        } catch (Exception e) {
            // A failure part-way through leaves the pickers updated before it as they are; no
            // dialog is shown.
            e.printStackTrace();
        }
    }
}
