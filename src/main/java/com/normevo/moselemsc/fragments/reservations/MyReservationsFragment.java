/*
 * Shows the signed-in member's reservations in one list, grouped into sections for the member, the
 * spouse and each child, and lets the user open, cancel or copy them to the device calendar.
 * onResume fetches the reservations through ConciergeManager, and loadReservations splits them by
 * dependent type into three field lists and feeds the adapter header rows, each followed by its
 * entries. Tapping a row routes by activity type to a navigation helper. The cancel image on a row
 * comes back through onClick, opens a confirmation dialog and then sends the cancel request. The
 * syncToCalendar flag and eventToDeleteFromCalendar field record which calendar action was
 * pending, so onPermissionsGranted can resume either the full sync or the single delete once
 * calendar permission is granted.
 */
package com.normevo.moselemsc.fragments.reservations;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnClickListenerWithData;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.ActivitiesManager;
import com.normevo.moselemsc.dao.activities.ActivitiesReservationRequest;
import com.normevo.moselemsc.dao.activities.Activity;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.dao.activities.ActivityProperties;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.ActivitySlot;
import com.normevo.moselemsc.dao.activities.ActivityTrainerView;
import com.normevo.moselemsc.dao.concierge.ConciergeManager;
import com.normevo.moselemsc.dao.dining.DiningManager;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.dao.spa.SpaManager;
import com.normevo.moselemsc.dao.spa.SpaReservation;
import com.normevo.moselemsc.dao.teetime.Course;
import com.normevo.moselemsc.dao.teetime.PlayerSlot;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialogWithText;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragment;
import com.normevo.moselemsc.fragments.spa.SpaReservationFragment;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.utils.PermissionUtil;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.ReservedUsersBinder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as the click listener handed to ReservedUsersBinder, so a row's cancel image reaches
 * onClick here, and as the OnPermissionsCallBack passed to requestPermission, so calendar
 * permission results return to onPermissionsGranted.
 */
public class MyReservationsFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack {

    /**
     * Takes no arguments; the member is read from Configuration in onCreate instead of being
     * passed in.
     */
    public static BaseFragment newInstance() {
        MyReservationsFragment myReservationsFragment = new MyReservationsFragment();
        return myReservationsFragment;
    }

    View view;

    @BindView(R.id.listMyReservations)
    ScrollListenerListView listMyReservations;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    /**
     * Holds section header rows and reservations interleaved in display order; it is cleared and
     * rebuilt on every loadReservations call.
     */
    private ArrayListAdapter<ConciergeReservation> adapterMyReservations;
    /**
     * Set from Configuration in onCreate; its member id is what getMyReservations sends to load
     * the list.
     */
    private Member member;
    /**
     * Remembered at the start of each cancel so that, if calendar permission has to be requested
     * first, onPermissionsGranted can still delete that reservation's calendar event.
     */
    private ConciergeReservation eventToDeleteFromCalendar;
    /**
     * Tells onPermissionsGranted which action asked for calendar permission: true after the top
     * bar sync button, false after a successful cancel.
     */
    private boolean syncToCalendar = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate runs before onResume, whose fetch uses this manager.
        conciergeManager = new ConciergeManager(getActivity());
        this.setMember(Configuration.getInstance().getMember());
    }

    /**
     * Receiving reservations and dividing them in section for displaying
     */
    ArrayList<ConciergeReservation> myReservations = new ArrayList<>();
    /**
     * Like myReservations, refilled by loadReservations and read again by the calendar sync.
     */
    ArrayList<ConciergeReservation> mySpouse = new ArrayList<>();
    ArrayList<ConciergeReservation> myChild = new ArrayList<>();
    /**
     * Shared across calls of handleActivitiesNavigation, which overwrites its area and sheet
     * header before serializing it.
     */
    ActivityAreaView activityAreaView = new ActivityAreaView();
    ActivityTrainerView trainerView = new ActivityTrainerView();
    Course course;

    EventReservation eventReservation = null;


    /**
     * For Events Reservation
     */
    Event event = null;

    /**
     * Filled from the getSlotDurations response and serialized into the activity details bundle.
     */
    ArrayList<Integer> slotDurations;

    /**
     * Set in the loadProperties callback and read later in the nested getSlotDurations callback,
     * which is why it is a field.
     */
    ActivityProperties activityProperties;

    ConciergeManager conciergeManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_reservations, container, false);
        // Binding must happen before initViews, which sets the adapter on listMyReservations.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only creates an empty adapter; the rows arrive later from the fetch started in onResume.
        initViews();
    }






    @Override
    protected void setEventListeners() {
        listMyReservations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is handled only when clickedAgain reports false, and the current clock
                // time is stored through setmLastClickTime before navigating so the next tap is
                // measured against it.
                if (!clickedAgain()) {
                    setmLastClickTime(getSystemClockTime());
                    ConciergeReservation conciergeReservation = (ConciergeReservation) adapterMyReservations.getItem(position);
                    loadReservationToScreen(conciergeReservation);
                }
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listMyReservations);
    }

    private void initViews() {
        // The adapter starts empty, and this fragment is passed to the binder; onClick expects the
        // clicked cancel view to carry its row's ConciergeReservation as its tag.
        adapterMyReservations = new ArrayListAdapter<ConciergeReservation>(getActivity(), new ArrayList<ConciergeReservation>(), new ReservedUsersBinder(getActivity(), this));
        listMyReservations.setAdapter(adapterMyReservations);
    }

    private void getMyReservations() {
        // The callback hides the loader whether the response is valid or not.
        showLoader();
        conciergeManager.loadMemberReservations(getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    loadReservations(response);
                } else {
                    // On an invalid response only the message is shown; the list keeps whatever it
                    // displayed before.
                    showToast(response.getResponseMessage());
                }
            }
        });
    }

    private void loadReservations(Response response) {
        // Assumes the response payload is an ArrayList of ConciergeReservation; a null payload
        // leaves the list empty after the clears below.
        ArrayList<ConciergeReservation> reservations = (ArrayList<ConciergeReservation>) response.getResponse();

        // All four collections are cleared first so the fetch that runs on every resume does not
        // stack duplicates onto the previous load.
        adapterMyReservations.clearList();
        myReservations.clear();
        mySpouse.clear();
        myChild.clear();
        /**
         * Divide Reservation on the behalf of person
         */
        if (reservations != null && reservations.size() > 0) {
            for (ConciergeReservation conciergeReservation : reservations) {
                // Dependent type 0 goes to the member's list, 7 to the spouse list and 8 to the
                // child list; an entry with any other value is neither displayed nor synced.
                switch (conciergeReservation.getDependentType()) {
                    case 0:
                        myReservations.add(conciergeReservation);
                        break;
                    case 7:
                        mySpouse.add(conciergeReservation);
                        break;
                    case 8:
                        myChild.add(conciergeReservation);
                        break;
                }
            }

            /**
             * Add own Reservations in List
             */
            if (myReservations.size() > 0) {
                // A header row is a bare ConciergeReservation carrying only the section flag and
                // section name.
                ConciergeReservation conciergeReservation = new ConciergeReservation();
                conciergeReservation.setSection(true);
                // The member's own section takes its title from the configured member's online
                // name, not from the reservations.
                conciergeReservation.setSectionName(Configuration.getInstance().getMember().getOnlineName());
                // The header is inserted into myReservations itself, so the field now holds the
                // header at index 0 followed by the member's entries, and BackgroundSync later
                // copies the list in this form.
                myReservations.add(0, conciergeReservation);
                adapterMyReservations.addAll(myReservations);
            }

            /**
             * Add Spouse Reservations in List
             */
            if (mySpouse.size() > 0) {
                ConciergeReservation conciergeReservation = new ConciergeReservation();
                conciergeReservation.setSection(true);
                // All spouse entries share one section, titled with the member name of the first
                // spouse reservation, whatever their member ids are.
                conciergeReservation.setSectionName(mySpouse.get(0).getMemberName());
                mySpouse.add(0, conciergeReservation);
                adapterMyReservations.addAll(mySpouse);
            }

            /**
             * Add Child's Reservations in List
             */
            if (myChild.size() > 0) {
                // Children are grouped by member id so each child gets its own section. The outer
                // loop walks a copy of myChild while the inner loop drains a second copy, so each reservation lands
                // in exactly one group. Example: [A1, B1, A2] gives A with A1 and A2 on the first
                // pass, B with B1 on the second, and nothing on the third because A2 was already
                // taken from the copy.
                ArrayList<ConciergeReservation> myChild_Copy = new ArrayList<>(myChild);
                Iterator<ConciergeReservation> iterator = new ArrayList<>(myChild).iterator();

                while (iterator.hasNext()) {
                    ConciergeReservation conciergeReservation = iterator.next();
                    ArrayList<ConciergeReservation> conciergeReservations = new ArrayList<>();

                    Iterator<ConciergeReservation> iteratorCopy = myChild_Copy.iterator();

                    while (iteratorCopy.hasNext()) {
                        ConciergeReservation conciergeReservation2 = iteratorCopy.next();
                        if (conciergeReservation.getMemberId() == conciergeReservation2.getMemberId()) {
                            conciergeReservations.add(conciergeReservation2);
                            iteratorCopy.remove();
                        }
                    }
                    if (conciergeReservations.size() > 0) {
                        ConciergeReservation conciergeReservation1 = new ConciergeReservation();
                        conciergeReservation1.setSection(true);
                        // Each child section is titled with the first matched reservation's member
                        // name, and sections appear in the order each child's first reservation
                        // appears in the response.
                        conciergeReservation1.setSectionName(conciergeReservations.get(0).getMemberName());
                        // The header goes into this temporary group rather than into myChild, so
                        // myChild keeps only real reservations, unlike myReservations and
                        // mySpouse.
                        conciergeReservations.add(0, conciergeReservation1);
                        adapterMyReservations.addAll(conciergeReservations);
                    }
                    // Removal must go through the iterator; removing from the walked copy directly
                    // inside this loop would throw ConcurrentModificationException. myChild itself
                    // is left intact.
                    iterator.remove();
                }
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bottom menu is keyed by this class's simple name, so renaming the class changes the
        // key passed here.
        handleBottomMenu(MyReservationsFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideNotificationIcon();
        // The right-hand top bar button starts the calendar sync of every loaded reservation.
        customTopBar.setRightMenuClickListener(R.drawable.ic_sync_calendar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set before the permission check so that, if permission must be
                // requested, onPermissionsGranted runs the sync rather than a delete.
                setSyncToCalendar(true);

                // Only READ_CALENDAR is checked; if it is held the sync starts at once, otherwise
                // the PERMISSIONS_CALENDAR set is requested and the result comes back through
                // onPermissionsGranted.
                if (PermissionUtil.hasPermission(getActivity(), android.Manifest.permission.READ_CALENDAR)) {
                    new BackgroundSync().execute();
                } else {
                    getMainActivity().requestPermission(29,
                            MainActivity.PERMISSIONS_CALENDAR, MyReservationsFragment.this);
                }
            }
        });

        // The title is replaced only when the main activity has one; otherwise the top bar keeps
        // its current title.
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    /**
     * Walks the member, spouse and child lists in that order on the calling thread, passing every
     * element as it stands to Utilities.syncReservation; a null or empty list is skipped.
     */
    private void syncReservations() {
        if (myReservations != null && !myReservations.isEmpty()) {
            for (ConciergeReservation conciergeReservation : myReservations) {
                Utilities.syncReservation(getActivity(), conciergeReservation);
            }
        }
        if (mySpouse != null && !mySpouse.isEmpty()) {
            for (ConciergeReservation conciergeReservation : mySpouse) {
                Utilities.syncReservation(getActivity(), conciergeReservation);
            }
        }
        if (myChild != null && !myChild.isEmpty()) {
            for (ConciergeReservation conciergeReservation : myChild) {
                Utilities.syncReservation(getActivity(), conciergeReservation);
            }
        }


    }

    /**
     * Shows the loader and copies the three lists on the UI thread, syncs the copy in the
     * background, then hides the loader and confirms once every entry has been processed.
     */
    private class BackgroundSync extends AsyncTask<Void, Void, Void> {
        /**
         * Filled on the UI thread, so later clears of the three field lists by a reload do not
         * change what doInBackground iterates.
         */
        private final ArrayList<ConciergeReservation> pending = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
            pending.addAll(myReservations);
            pending.addAll(mySpouse);
            pending.addAll(myChild);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Entries are synced one at a time in member, spouse, child order, off the UI thread.
            for (ConciergeReservation conciergeReservation : pending) {
                Utilities.syncReservation(getActivity(), conciergeReservation);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Hides the loader that onPreExecute showed, after the whole pending list has been
            // walked.
            hideLoader();
            showInfoDialog("Reservations Synced to your CalendarConfigurations");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel image is handled; if its tag is not a ConciergeReservation the cast
        // throws, and the catch just prints the stack trace, so nothing happens on screen.
        switch (v.getId()) {
            case R.id.imgCancelReservation:
                try {
                    ConciergeReservation conciergeReservation = (ConciergeReservation) v.getTag();
                    // Reservations flagged for a cancel reason get the dialog with a text field;
                    // all others get a plain yes or no confirmation.
                    if (conciergeReservation.isShowCancelReasonPopup()) {
                        showWarningWithEditText(conciergeReservation);
                    } else {
                        showDialog(conciergeReservation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void cancelReservation(final ConciergeReservation conciergeReservation) {
        // Stored before the null check and before the request, so a permission grant after this
        // cancel deletes this reservation's calendar event.
        eventToDeleteFromCalendar = conciergeReservation;
        if (conciergeReservation != null) {

            showLoader();

            conciergeManager.cancelReservation(conciergeReservation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();

                    // Only a valid response changes anything; otherwise the loader is hidden and
                    // the row stays.
                    if (response.isValid()) {
                        showInfoDialog(response.getResponseMessage());
                        // Only the adapter row goes; the three field lists keep the entry until
                        // the next loadReservations rebuilds them.
                        adapterMyReservations.removeItem(conciergeReservation);
                        // Cleared so that, if permission has to be requested below,
                        // onPermissionsGranted deletes this event instead of syncing everything.
                        setSyncToCalendar(false);
                        if (PermissionUtil.hasPermission(getActivity(), android.Manifest.permission.READ_CALENDAR)) {
                            // The calendar event to remove is identified by the reservation's
                            // display message.
                            Utilities.deleteEvent(conciergeReservation.getDisplayMessage(), getActivity());
                        } else {
                            getMainActivity().requestPermission(29,
                                    MainActivity.PERMISSIONS_CALENDAR, MyReservationsFragment.this);
                        }
                    }
                }
            });
        }
    }

    @Override
    public Member getMember() {
        return member;
    }

    @Override
    public void setMember(Member member) {
        this.member = member;
    }

    public void showDialog(final ConciergeReservation reservation) {
        GenericConfirmationDialog warningDialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        // The question names the reservation by its display message.
        bundle.putString("info", "Are you sure, You want to cancel " + reservation.getDisplayMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        warningDialog.setArguments(bundle);
        warningDialog.setCallBack(new OnClickListener() {
            @Override
            public void onOkayPressed() {
                // Yes sends the cancel at once; No and the close cross do nothing.
                cancelReservation(reservation);
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
        warningDialog.show(getActivity().getSupportFragmentManager(), warningDialog.getClass().getSimpleName());
    }

    private void showWarningWithEditText(final ConciergeReservation conciergeReservation) {
        GenericConfirmationDialogWithText warningDialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", "Are you sure, You want to cancel " + conciergeReservation.getDisplayMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        bundle.putBoolean("reason_mendatory", conciergeReservation.isCancelReasonMandatory());
        // The hint gets a trailing asterisk when a reason is mandatory, giving Reason for
        // cancellation* in that case.
        StringBuilder stringBuilder = new StringBuilder("Reason for cancellation");
        if (conciergeReservation.isCancelReasonMandatory()) {
            stringBuilder.append("*");
        }
        bundle.putString("hint", stringBuilder.toString());
        warningDialog.setArguments(bundle);
        warningDialog.setCallBack(new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                // The cancel goes ahead only when the dialog returns a String; the reason is
                // stored on the reservation object that cancelReservation then receives.
                if (object != null && object instanceof String) {
                    conciergeReservation.setCancelReservationText((String) object);
                    cancelReservation(conciergeReservation);
                }

            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
        warningDialog.show(getActivity().getSupportFragmentManager(), warningDialog.getClass().getSimpleName());
    }

    @Override
    public void onPermissionsGranted(boolean permissionGranted, String permission) {
        // A refused permission does nothing; when granted, the flag picks between deleting the
        // last cancelled reservation's event and syncing all reservations.
        if (permissionGranted) {
            if (!isSyncToCalendar()) {
                Utilities.deleteEvent(eventToDeleteFromCalendar.getDisplayMessage(), getActivity());
            } else {
                new BackgroundSync().execute();
            }

        }
    }

    public boolean isSyncToCalendar() {
        return syncToCalendar;
    }

    public void setSyncToCalendar(boolean syncToCalendar) {
        this.syncToCalendar = syncToCalendar;
    }


    private void loadReservationToScreen(final ConciergeReservation conciergeReservation) {
        // Spa is handled in this fragment while golf, activities, dining and events go to
        // MainActivity; any other activity type does nothing on tap.
        switch (conciergeReservation.getActivityType()) {
            //GOLF
            case 21:
                getMainActivity().handleTeeTimeNavigation(conciergeReservation);
                break;
            //ACTIVITIES
            case 210:
                getMainActivity().handleActivitiesNavigationExtended(conciergeReservation);
                break;
            //DINING
            case 32:
                getMainActivity().handleDiningNavigation(conciergeReservation);
                break;
            //EVENTS
            case 23:
                getMainActivity().handleEventNavigation(conciergeReservation);
                break;
            //SPA
            case 29:
                handleSpaNavigation(conciergeReservation);
                break;
        }
    }

    private void handleSpaNavigation(ConciergeReservation conciergeReservation) {
        final int memberId = getMemberId();
        showLoader();
        final SpaManager spaManager = new SpaManager(getActivity());
        // Fetches the full spa reservation by id; on an invalid response the loader is hidden and
        // the user stays on this list.
        spaManager.loadReservationById(memberId, conciergeReservation.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Bundle bundle = new Bundle();

                    // The reservation is passed to the spa screen as a Gson JSON string, since a
                    // Bundle cannot hold the object itself.
                    bundle.putString("SPA_RESERVATION", gson.toJson((SpaReservation) response.getResponse()));

                    bundle.putInt("KEY_FROM", 1);

                    SpaReservationFragment spaReservationFragment = new SpaReservationFragment();

                    spaReservationFragment.setArguments(bundle);

                    replaceFragment(spaReservationFragment);
                }
            }
        });

    }

    /**
     * Chains four requests, each started only from the previous callback: the reservation, its
     * activity, the activity properties, then slot durations. The chain stops without a message on
     * an invalid response, a null activity or a missing area, and only the last step opens
     * ActivitiesDetailsFragment.
     */
    private void handleActivitiesNavigation(final ConciergeReservation conciergeReservation) {
        final int memberId = getMemberId();
        showLoader();

        final ActivitiesManager activityManager = new ActivitiesManager(getActivity());

        activityManager.getReservationById(memberId, conciergeReservation.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // The slot shown on the details screen is rebuilt from the reservation's own
                    // start and end times.
                    final ActivitySlot activitySlot = new ActivitySlot();
                    final ActivityReservation activityReservation = (ActivityReservation) response.getResponse();

                    activitySlot.setReservationActivities((ActivityReservation) response.getResponse());
                    activitySlot.setStartTime(activityReservation.getReservationStartTime());
                    activitySlot.setEndTime(activityReservation.getReservationEndTime());

                    showLoader();

                    activityManager.getActivityByActivityId(memberId, activityReservation.getActivityId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            hideLoader();
                            if (response.isValid()) {
                                final Activity activity = (Activity) response.getResponse();
                                if (activity != null) {

                                    // The reservation stores only an area id, so the matching area
                                    // object is looked up in the activity's list.
                                    final ActivityArea activityArea = getActivityArea(activity, activityReservation.getAreaId());

                                    if (activityArea != null) {

                                        showLoader();

                                        activityManager.loadProperties(activity.getActivityId(), getMemberId(), new OnFetchData() {
                                            @Override
                                            public void receivedData(Response response) {
                                                hideLoader();

                                                if (response.isValid()) {

                                                    activityProperties = (ActivityProperties) response.getResponse();
                                                    // Getting Slot Duration
                                                    ActivitiesReservationRequest actvitiesReservationRequest = new ActivitiesReservationRequest();
                                                    actvitiesReservationRequest.setReservationActivities(activityReservation);

                                                    // The same sheet header, built from the member id,
                                                    // is attached to both the slot duration request and
                                                    // the shared area view.
                                                    SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(getMemberId());
                                                    actvitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);

                                                    activityAreaView.setActivityArea(activityArea);
                                                    activityAreaView.setSheetRequestHeader(sheetRequestHeader);

                                                    activityManager.getSlotDurations(actvitiesReservationRequest, new OnFetchData() {
                                                        @Override
                                                        public void receivedData(Response response) {
                                                            slotDurations = (ArrayList<Integer>) response.getResponse();

                                                            Bundle bundle = new Bundle();

                                                            // Every object goes into the bundle as a Gson JSON
                                                            // string under these keys, and the number of time
                                                            // slots is always passed as the string 1.
                                                            bundle.putString("key_activity_slot", new Gson().toJson(activitySlot));
                                                            bundle.putString("key_activity_propertie", new Gson().toJson(activityProperties));
                                                            bundle.putString("key_activity_area_view", new Gson().toJson(activityAreaView));
                                                            bundle.putString("key_activity", new Gson().toJson(activity));
                                                            bundle.putString("key_no_of_time_slots", Integer.toString(1));
                                                            bundle.putString("key_activity_date", activityReservation.getReservationDate());
                                                            bundle.putString("key_activity_slot_durations", new Gson().toJson(slotDurations));
                                                            bundle.putString("key_activity_selected_area", new Gson().toJson(activityArea));
                                                            bundle.putInt("KEY_FROM", 1);
                                                            bundle.putBoolean("KEY_EDITABLE", false);
                                                            bundle.putString("key_concierge_reservation", new Gson().toJson(conciergeReservation));

                                                            ActivitiesDetailsFragment activitiesInfoDetailsFragment = new ActivitiesDetailsFragment();

                                                            activitiesInfoDetailsFragment.setArguments(bundle);

                                                            replaceFragment(activitiesInfoDetailsFragment);
                                                        }
                                                    });

                                                }
                                            }
                                        });


                                    }
                                }
                            }
                        }
                    });


                }
            }
        });
    }

    /**
     * Returns the first area whose id equals areaId, using equals so boxed ids compare by value;
     * with no area list or no match the result is null. Example: areas with ids 3 and 5 and areaId
     * 5 return the second area.
     */
    private ActivityArea getActivityArea(Activity activity, Integer areaId) {
        if (activity.getActivityAreas() != null) {
            for (ActivityArea activityArea : activity.getActivityAreas()) {
                if (activityArea.getAreaId().equals(areaId)) {
                    return activityArea;
                }
            }
        }
        return null;
    }

    private void handleDiningNavigation(ConciergeReservation conciergeReservation) {
        // Reads the member id from Configuration directly, the same source onCreate uses for the
        // member field.
        int memberId = Configuration.getInstance().getMember().getMemberId();

        DiningManager diningManager = new DiningManager(getActivity());
        diningManager.getDiningReservation(memberId, conciergeReservation.getReservationId(), new OnFetchData() {

            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Bundle bundle = new Bundle();
                    DiningReservation diningReservation = (DiningReservation) response.getResponse();
                    // This fragment is set as the target of the dining details screen, with
                    // request code 0.
                    ReservationDetailsFragment reservationDetailsFragment = new ReservationDetailsFragment();
                    bundle.putString("KEY_DINING_RESERVATION", new Gson().toJson(diningReservation));
                    reservationDetailsFragment.setArguments(bundle);
                    reservationDetailsFragment.setTargetFragment(MyReservationsFragment.this, 0);
                    replaceFragment(reservationDetailsFragment);
                }
            }
        });

    }

    /**
     * Builds one empty PlayerSlot per participant the reservation's course allows in a slot; a
     * maximum of 4 gives four empty slots, and 0 gives an empty list.
     */
    private ArrayList<PlayerSlot> getPlayerSlots(ReservationTeeTime reservationTeeTime) {
        ArrayList<PlayerSlot> playerSlots = new ArrayList<>();

        for (int a = 0; a < reservationTeeTime.getCourse().getMaxParticipantsPerSlot(); a++) {
            playerSlots.add(new PlayerSlot());
        }

        return playerSlots;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after returning from a details screen or
        // after a cancel.
        getMyReservations();
    }
}
