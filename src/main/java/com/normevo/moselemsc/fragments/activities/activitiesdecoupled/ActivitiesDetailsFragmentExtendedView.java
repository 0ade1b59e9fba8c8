/*
 * Acts as the reservation form's view for ActivityPresenterOperationsImplExtended, editing the
 * inherited form state on the presenter's orders: members, the resources array kept parallel to
 * it, index and the guest rows in linGuestFields. Adding players hands the current players, each
 * carrying the equipment of its row, to the presenter, which answers through loadSearchedMembers.
 * The member search screen then sends its picks back to onReceived, which empties the form before
 * giving the presenter the picked list. Option lists travel the same way: a load method passes the
 * raw list to the presenter, the matching show method writes the first name into its field, and a
 * reset clears it.
 */
package com.normevo.moselemsc.fragments.activities.activitiesdecoupled;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.activities.ActivitiesManager;
import com.normevo.moselemsc.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityReservationMemberSearch;
import com.normevo.moselemsc.dao.activities.ActivityResourceType;
import com.normevo.moselemsc.dao.activities.PlayerActivity;
import com.normevo.moselemsc.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.moselemsc.dao.activities.Trainer;
import com.normevo.moselemsc.dao.activities.extend.AvailableTime;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.sports.SportsManager;
import com.normevo.moselemsc.fragments.activities.ActivityMemberSearchFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The activity reservation screen opened from the activity and trainer sheets (new, joined,
 * edited or viewed reservations). It is the same screen as ActivitiesDetailsFragment; the sheet
 * passes the keys described in ActivitiesInfoDetailsFragment.onCreate and is told through
 * OnFragmentOverlaped when this screen covers it. As the view of
 * ActivityPresenterOperationsImplExtended it lets the presenter build the player list from the
 * member search (keeping each player's equipment) and the option lists it is handed; the rest of
 * the form (lock, hold timer, durations, trainers, equipment, waivers, reserve) is inherited.
 */
public class ActivitiesDetailsFragmentExtendedView extends ActivitiesDetailsFragment implements ActivityViewOperationsExtended {

    /**
     * Created in onCreate, so it is null until the fragment has been created.
     */
    private ActivityPresenterOperationsImplExtended presenter;
    /**
     * Equipment types stored by loadActivityResourceType and handed back to the presenter on each
     * pick; null until that call.
     */
    private ArrayList<ActivityResourceType> resourceTypes;
    /**
     * The last equipment dialog shown, kept so hideResourcesPicker can dismiss it.
     */
    private AlertDialog resourcesPicker;

    public ActivitiesDetailsFragmentExtendedView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which reads the arguments; it uses getActivity, so the
        // fragment must already be attached.
        initPresenters();
    }

    @Override
    public void initPresenters() {
        presenter = new ActivityPresenterOperationsImplExtended(getActivity(), this, new ActivitiesManager(getActivity()), new SportsManager(getActivity()), new MemberManager(getActivity()));
    }

    /**
     * The arguments are read by the inherited onCreate.
     */
    @Override
    public void getArgumentsData() {
    }

    /**
     * Adding players goes through the presenter, which is given the players on the form (with the
     * equipment of each row) and answers with the search criteria.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnAddGuests || v.getId() == R.id.txtName) {
            // The list is rebuilt from the form on every tap, so players removed since the last
            // search do not linger in it.
            presenter.activityPlayers.clear();
            for (int i = 0; i < members.size(); i++) {
                // Empty slots are skipped, but the equipment is still read from slot i, because
                // resources is kept parallel to members by position.
                if (members.get(i) != null) {
                    PlayerActivity player = members.get(i).activityPlayer();
                    player.setResource(resources[i]);
                    presenter.activityPlayers.add(player);
                }
            }
            // MAX_GUESTS is the player cap; the presenter replies through loadSearchedMembers.
            presenter.getSearchingCriteria(MAX_GUESTS, reservation, getActivityArea());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onReceived(Object object, int requestCode) {
        // Code 0 matches the target set in loadSearchedMembers, so only the member search screen's
        // answer is handled; its object is the list of picked members.
        if (requestCode == 0) {
            // Rows, members and equipment slots are emptied before the presenter gets the picked
            // list, so nothing from the previous set remains.
            clearAllMembers();
            presenter.getMemberSearched(getMemberId(), (ArrayList<Member>) object);
        }
    }

    @Override
    public void loadSearchedMembers(int noOfMembers, ArrayList<Member> players, ActivityReservationMemberSearch activityReservationMemberSearch) {
        // The request carries the member id in its header and the presenter's search criteria; the
        // search screen also gets the member count and the current players as JSON under
        // KEY_MEMBER.
        ReservationActivitiesMemberSearchRequest request = new ReservationActivitiesMemberSearchRequest();
        request.setRequestHeader(new RequestHeader(getMemberId()));
        request.setResActivitiesMemberSearch(activityReservationMemberSearch);
        Bundle bundle = new Bundle();
        bundle.putInt("no_of_members", noOfMembers);
        bundle.putString("KEY_MEMBER", gson.toJson(players));
        bundle.putSerializable("activities_member_search_request", request);
        ActivityMemberSearchFragment memberSearchFragment = new ActivityMemberSearchFragment();
        // Targeting this fragment with code 0 makes the search screen's result come back to
        // onReceived.
        memberSearchFragment.setTargetFragment(this, 0);
        memberSearchFragment.setArguments(bundle);
        replaceFragment(memberSearchFragment);
        getCustomTopBar().hideRightIcon();
        setViewTime(false);
    }

    @Override
    public void clearAllMembers() {
        // All three parallel stores are cleared together and index goes back to 0, so rows,
        // members and equipment slots stay aligned position by position.
        linGuestFields.removeAllViews();
        members.clear();
        Arrays.fill(resources, null);
        index = 0;
    }

    @Override
    public void showGuest(PlayerActivity playerActivity) {
        // The member is added before its row is built, so the row and the member sit at the same
        // position.
        members.add(playerActivity.getMember());
        addAndEditGuests(playerActivity);
    }

    @Override
    public void removeGuest(int position) {
        // The same position is removed from the rows and from members, then the equipment slots
        // shift left by one. For example, removing position 1 from A, B, C, D leaves A, C, D in
        // the first three slots, so slot i still belongs to member i.
        linGuestFields.removeViewAt(position);
        members.remove(position);
        System.arraycopy(resources, position + 1, resources, position, resources.length - position - 1);
        // index drops by one for each removed player.
        index--;
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void showMessageDialogWithNavigation(String criteriaJson, String message) {
        // Shows the same dialog as the one-argument form: an info dialog whose click goes back
        // with onBackPressed.
        showMessageDialogWithNavigation(message);
    }

    @Override
    public void showMessageDialogWithNavigation(String message) {
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                onBackPressed();
            }
        });
    }

    // Option lists: the presenter turns them into names, which fill the form's fields.

    @Override
    public void showActivityTypes(String[] activityTypes, int checkedIndex) {
        // The entry at checkedIndex becomes the first name shown. With Tennis, Golf, Swim and
        // checkedIndex 1, the field shows Golf. A checkedIndex equal to the length gives an empty
        // copy and a cleared field, and null clears it too.
        showFirst(R.id.txtTypeValue, activityTypes == null ? null : Arrays.copyOfRange(activityTypes, checkedIndex, activityTypes.length));
    }

    @Override
    public void loadAreas(ArrayList<ActivityArea> activityAreas) {
        presenter.getAreas(activityAreas);
    }

    @Override
    public void showAreasPicker(String[] areaNames) {
        showFirst(R.id.txtAreaValue, areaNames);
    }

    @Override
    public void resetActivityAreas() {
        // Each reset passes null, which showFirst turns into an empty field.
        showAreasPicker(null);
    }

    @Override
    public void loadAreaAvailableTimes(ArrayList<AvailableTime> availableTimes) {
        presenter.getAreasAvailableTimes(availableTimes);
    }

    @Override
    public void showAreaAvailableTimesPicker(String[] times) {
        showFirst(R.id.txtStartTimeValue, times);
    }

    @Override
    public void resetAreaAvailableTimes() {
        showAreaAvailableTimesPicker(null);
    }

    @Override
    public void loadAreaDurationList(ArrayList<Integer> durations) {
        presenter.getAreasDurations(durations);
    }

    @Override
    public void showAreaDurations(String[] durations) {
        showFirst(R.id.txtDurationValue, durations);
    }

    @Override
    public void resetAreaDurationList() {
        showAreaDurations(null);
    }

    @Override
    public void loadTrainers(ArrayList<Trainer> trainers) {
        presenter.getTrainerNames(trainers);
    }

    @Override
    public void showTrainers(String[] trainerNames) {
        showFirst(R.id.txtTrainerNameValue, trainerNames);
    }

    @Override
    public void resetTrainers() {
        showTrainers(null);
    }

    @Override
    public void loadTrainerAvailableTimes(ArrayList<AvailableTime> availableTimes) {
        presenter.getTrainersAvailableTimes(availableTimes);
    }

    @Override
    public void showTrainersAvailableTimes(String[] times) {
        showFirst(R.id.txtTrainerFromValue, times);
    }

    @Override
    public void resetTrainersAvailableTimes() {
        showTrainersAvailableTimes(null);
    }

    @Override
    public void loadTrainersDurations(ArrayList<Integer> durations) {
        presenter.getTrainersDurations(durations);
    }

    @Override
    public void showTrainersDurations(String[] durations) {
        showFirst(R.id.txtTrainerDurationValue, durations);
    }

    @Override
    public void resetTrainerDurations() {
        showTrainersDurations(null);
    }

    /**
     * Writes the first of the names into the field, or clears it when there is none.
     */
    private void showFirst(int fieldId, String[] names) {
        ((TextView) getView().findViewById(fieldId)).setText(names == null || names.length == 0 ? "" : names[0]);
    }

    // Equipment: the presenter keeps the available counts as players pick and drop resources.

    @Override
    public void loadActivityResourceType(ArrayList<ActivityResourceType> resourceTypes) {
        // The list is only stored here; it is read back when a resource is picked in
        // showResources.
        this.resourceTypes = resourceTypes;
    }

    @Override
    public void showResources(final TextView txtResources, final ArrayList<ActivitiesResourcesWrapper> resources) {
        // Parent entries are headings labelled with their resource type name, and the others are
        // resources labelled with their own name. Names keep the list order, so the dialog's index
        // maps back to the same wrapper.
        String[] names = new String[resources.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = resources.get(i).isParent() ? resources.get(i).getResourceTypeName() : resources.get(i).getResource().getResourceName();
        }
        resourcesPicker = new AlertDialog.Builder(getActivity()).setItems(names, (dialog, which) -> {
            // Tapping a heading does nothing. A resource is passed with its text field and the
            // stored types, so the presenter can update the counts and the field.
            if (!resources.get(which).isParent()) {
                presenter.manageResourcesCount(txtResources, resources.get(which).getResource(), resourceTypes);
            }
        }).show();
    }

    @Override
    public void showResourcesText(TextView txtResources, String resourceName) {
        txtResources.setText(resourceName);
    }

    @Override
    public void hideResourcesPicker(TextView txtResources) {
        // Null until the first showResources; only the most recent dialog is kept, so only it is
        // dismissed.
        if (resourcesPicker != null) {
            resourcesPicker.dismiss();
        }
    }
}
