/*
 * Shows a bookable sheet of activity slots for the member, who picks an activity, an area or
 * trainer, a date on a horizontal strip and a time period before opening a reservation or an
 * event. On view creation the activities are fetched and a default one is chosen, then its
 * properties are loaded. applyActivityProperties chooses between the area sheet and the trainer
 * sheet, and initSheet selects the first area or trainer, builds the dates and requests slots.
 * Picker, date, period, refresh and resume actions call getAreaSlot or getTrainerSlot, which read
 * the shared selection fields and rebuild the slot adapter from the response. Activity changes are
 * debounced through a one-shot timer, and after an area load a repeating timer polls for pushed
 * updates and marks changed slots. The fragment is passed to ActivitySheetPImpl as its view, and
 * the member rule banner, countdown and message section are driven through the overridden
 * ActivitySheetVOperations methods.
 */
package com.normevo.moselemsc.fragments.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.ActivitiesLocationAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnFragmentOverlaped;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.customviews.SlowRecyclerView;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.ActivitiesManager;
import com.normevo.moselemsc.dao.activities.ActivitiesReservationRequest;
import com.normevo.moselemsc.dao.activities.Activity;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityAreaCriteria;
import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.dao.activities.ActivityProperties;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.ActivitySlot;
import com.normevo.moselemsc.dao.activities.ActivityTrainerView;
import com.normevo.moselemsc.dao.activities.ActivityViewSearchCriteria;
import com.normevo.moselemsc.dao.activities.Trainer;
import com.normevo.moselemsc.dao.activities.TrainerViewSearchCriteria;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.dao.sports.SportsManager;
import com.normevo.moselemsc.dao.teetime.DatesHolder;
import com.normevo.moselemsc.dao.teetime.PushedData;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.fragments.SideMenuFragment;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.moselemsc.fragments.activities.activitiesdecoupled.ActivitySheetPImpl;
import com.normevo.moselemsc.fragments.activities.activitiesdecoupled.ActivitySheetVOperations;
import com.normevo.moselemsc.fragments.events.EventDetailsFragment;
import com.normevo.moselemsc.model.TTime;
import com.normevo.moselemsc.utils.CenterLockListener;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.recyclerviews.ActivitiesInfoBinderRecycler;
import com.normevo.moselemsc.viewbinders.recyclerviews.CustomLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment that is its own click listener for the period buttons, the location and activity
 * labels, and views with ids such as txtReserveNow that carry an ActivitySlot tag. It stops its
 * timers when overlapped, and it is the view object handed to the sheet presenter.
 */
public class ActivitiesInfoFragment extends BaseFragment implements View.OnClickListener, OnFragmentOverlaped, ActivitySheetVOperations {

    /**
     * Delay in milliseconds before the first countdown tick in showMemberRuleTime; later ticks
     * repost with a fixed 1000 ms delay.
     */
    private static final long WAIT_TIME_MEMBER_RULE = 1000;
    /**
     * Time period codes assigned in the constructor; the chosen one is kept in selectedTimeSlot
     * and sent as the time period of every area and trainer slot request.
     */
    private final int SLOT_MORNING;
    private final int SLOT_ALL;
    private final int SLOT_MID_DAY;
    private final int SLOT_EVENING;
    /**
     * Player count handed to the slot adapter on the trainer sheet, where getAreaSlot instead
     * passes the area's own default taken from the response.
     */
    private static final int DEFAULT_NO_OF_PLAYERS = 4;
    /**
     * The annotated views are bound by ButterKnife in onCreateView, so they are null before that
     * call and cannot be touched from onCreate.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtMorning)
    AnyTextView txtMorning;
    @BindView(R.id.txtAll)
    AnyTextView txtAll;
    @BindView(R.id.txtMidday)
    AnyTextView txtMidday;
    @BindView(R.id.txtEvening)
    AnyTextView txtEvening;
    @BindView(R.id.txtLocation)
    AnyTextView txtLocation;
    @BindView(R.id.listData)
    ScrollListenerListView listData;
    /**
     * One picker serves both the activity list and the area or trainer list; each populate method
     * resets its range, displayed names and listeners, so whichever ran last decides what a scroll
     * or tap does.
     */
    @BindView(R.id.picker_generic)
    CustomNumberPicker pickerGeneric;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.txtActivity)
    AnyTextView txtActivity;
    @BindView(R.id.listViewDates)
    SlowRecyclerView listViewDates;
    @BindView(R.id.centerIndicator)
    TextView centerIndicator;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.linCourseTimeSlots)
    LinearLayout linCourseTimeSlots;
    @BindView(R.id.linCourseView)
    LinearLayout linCourseView;
    @BindView(R.id.linActivityView)
    LinearLayout linActivityView;
    @BindView(R.id.linDates)
    LinearLayout linDates;
    @BindView(R.id.txtSection)
    AnyTextView txtSection;
    @BindView(R.id.linSectionInfo)
    LinearLayout linSectionInfo;
    @BindView(R.id.linHorizontalLocations)
    LinearLayout linHorizontalLocations;
    @BindView(R.id.listHorizontalLocations)
    RecyclerView listHorizontalLocations;
    @BindView(R.id.linHorizontalDatePicker)
    LinearLayout linHorizontalDatePicker;
    @BindView(R.id.linMemberRule)
    LinearLayout linMemberRule;
    /**
     * Date of the current sheet in the app format from DatesHolder.getAppDateFormat; null until
     * the date strip first settles. dateIsValid appends a slot time to it and parses with
     * MM/dd/yyyy hh:mm aa, so a value in another shape makes every slot tap fail that check.
     */
    private String selectedDate;
    private DatesAdapter datesAdapter;
    private Activity lastActivity;
    /**
     * Repeating poll timer; getAreaSlot starts polling only while this is null, and stopTimerTask
     * sets it back to null so a later area load can start it again.
     */
    Timer timer;
    /**
     * Index in mData of the date at the strip's center; kept across reloads while still in range
     * and used by SmoothTransactionWait for the first scroll.
     */
    private int selectedPosition;
    View view;

    /**
     * Debounce delay in milliseconds for startWaitTimer; an activity change is acted on only after
     * this long without another change.
     */
    private static final long CONFIGURED_WAIT_TIME = 700;
    private TimerTask timerTaskWaitService;
    private ActivityAreaView activityAreaView;
    private ActivityTrainerView activityTrainerView;
    /**
     * Reservations of the member for the event last opened, serialized into the
     * EventDetailsFragment arguments.
     */
    ArrayList<EventReservation> eventReservations;
    /**
     * Positions in the selected activity's area and trainer lists, used as the picker value when
     * populateActivityAreas shows the list. showLocation and showTrainer set them with indexOf,
     * which gives -1 for an item not in the list.
     */
    private int selectedActivityAreaIndex;
    private int selectedActivityTrainerIndex;
    /**
     * Countdown step that reposts itself on handlerCountDown; replaced on each showMemberRuleTime
     * call.
     */
    private Runnable runnable;
    /**
     * Created in onCreate on the main thread, so its callbacks run there and may touch views;
     * resetMemberRule clears everything posted to it.
     */
    private Handler handlerCountDown;
    TimerTask timerTask;
    private Timer waitTask;
    private Drawable img;
    ActivityAreaCriteria activityAreaCriteria = new ActivityAreaCriteria();
    /**
     * Toggled by each idle state of the date strip; false means the next idle event only records
     * the centered date.
     */
    private boolean singleLoad = false;
    /**
     * Stays false until SmoothTransactionWait has done the first programmatic scroll, so that
     * scroll cannot move selectedPosition; afterwards onScrolled copies the middle visible index
     * into it.
     */
    private boolean proceedToUpdateIndex = false;
    private ActivityArea selectedActivityArea;
    ActivitiesManager activitiesManager;
    private SportsManager sportsManager;
    /**
     * Position of the selected activity in activities; used as the activity picker's value.
     */
    private int selectedActivityIndex = 0;
    private Trainer selectedActivityTrainer;
    private Activity selectedActivity;
    private ArrayList<Activity> activities = new ArrayList<>();
    private int selectedTimeSlot;
    private ActivityProperties activityProperties;
    /**
     * Whether the activity picker is open; txtActivity's click and the picker's idle and tap
     * handlers read it to decide whether to close it.
     */
    private boolean activityPickerShowing = false;
    private boolean activityAreaShowing = false;
    /**
     * Whether the area or trainer picker is open; the location label's click toggles on it.
     */
    private boolean isAreaPickerShowing = false;
    private Animation animZoomIn;

    private ActivitiesInfoBinderRecycler adapterActivitiesSlots;
    /**
     * True until the first populateActivities call in picker mode, which uses it to call
     * populateDates once for the default activity.
     */
    private boolean firstLoad = true;
    /**
     * True while a slot request is in flight; updateSheetRequestHeader skips a poll during that
     * time.
     */
    private boolean loading = false;
    /**
     * Client id last passed to removeClient; a header whose id equals it is not removed again, so
     * repeated calls with the same view send at most one removal.
     */
    private int lastClientId;
    private Animation animSlideIn;
    private Animation animSlideOut;
    private ActivitySheetPImpl presenter;
    private Animation animSlideOutBottom;
    private Animation animSlideInBottom;
    private boolean isTrainerSheet = false;
    private ActivitiesLocationAdapter horizontalAdapters;
    /**
     * Set when the swap icon is installed in the top bar; onResume uses it to install the icon
     * again.
     */
    private boolean isSwapButtonVisible = false;
    /**
     * Row of the slot list to show after the next load; 0 on today's date means scroll to the
     * server's default selection instead. A tapped slot's position is stored here before details
     * open, so returning lands on it.
     */
    private int fallBackScrollPosition = 0;
    /**
     * Last state reported by the date strip, -1 before any report; applyActivityProperties builds
     * the sheet only when this equals RecyclerView.SCROLL_STATE_IDLE.
     */
    private int scrollState = -1;
    /**
     * Names last put into the location picker; hideArrow draws no arrow when it holds exactly one
     * name.
     */
    String[] activityAreasArray = null;
    /**
     * In horizontal mode the first populateActivities call starts the wait timer, which loads
     * dates and properties; later calls skip that.
     */
    private boolean firstActivityLoad = true;
    /**
     * Read from the settings configuration in onCreate: 0 shows activities in the number picker
     * behind txtActivity, any other value shows them in the horizontal list.
     */
    private int areaNamesViewType;
    /**
     * Sent as the first landing flag with the first update poll; updateSheetRequestHeader clears
     * it right after sending.
     */
    private boolean firstLanding = true;
    /**
     * Horizontal layout manager of the date strip; onScrolled asks it for the first and last
     * visible positions.
     */
    private CustomLayoutManager recyclerLayoutManager;


    /**
     * Creates the fragment with no arguments; all state is built in the lifecycle methods.
     */
    public static BaseFragment newInstance() {
        BaseFragment baseFragment = new ActivitiesInfoFragment();
        return baseFragment;

    }

    public int getFallBackScrollPosition() {
        return fallBackScrollPosition;
    }

    public void setFallBackScrollPosition(int fallBackScrollPosition) {
        this.fallBackScrollPosition = fallBackScrollPosition;
    }

    /**
     * Assigns the time period codes; this is the only constructor, so every instance gets these
     * values.
     */
    public ActivitiesInfoFragment() {
        SLOT_MORNING = 1;
        SLOT_ALL = 0;
        SLOT_MID_DAY = 4;
        SLOT_EVENING = 5;
    }


    /**
     * Creates the managers, the countdown handler and the animations once per fragment, before any
     * view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerCountDown = new Handler();
        activitiesManager = new ActivitiesManager(getActivity());
        sportsManager = new SportsManager(getActivity());
        animZoomIn = AnimationUtils.loadAnimation(getActivity(),
                R.anim.zoom_in);
        // Only records the default period here; the buttons are styled later in onViewCreated,
        // once the views are bound.
        setSelectedTimeSlot(SLOT_ALL);
        animSlideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);

        animSlideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);

        // Must run before initViews, which reads the view type to choose between the picker and
        // the horizontal list.
        setAreaNamesViewType(prefHelper.getSettingsConfiguration().getAreaNamesViewType());

    }


    /**
     * Inflates the sheet layout and binds the annotated fields to it; the root is kept in view for
     * the timers' posts.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activities, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters: views and layout managers first, then the period buttons styled, then the
     * activities request. The presenter is made last, and getAreaSlot's response uses it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // No area or trainer is selected yet, so this call only styles the buttons and sends no
        // request.
        handleTimeSlots(getSelectedTimeSlot());
        getActivitiesFromServer(getMemberId());
        presenter = new ActivitySheetPImpl(getActivity(), this);
    }

    /**
     * Sets up the horizontal date strip with the custom layout manager and the vertical slot list;
     * the horizontal activity list is built only when the view type is not 0.
     */
    private void initViews() {
        recyclerLayoutManager = new CustomLayoutManager(getActivity());
        recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewDates.setLayoutManager(recyclerLayoutManager);

        LinearLayoutManager lmActivitySlots = new LinearLayoutManager(
                getActivity());
        lmActivitySlots.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lmActivitySlots);


        // Type 0 keeps the activity name label as the picker opener; other types hide that label,
        // clear the activity row background and show the scrolling activity list.
        if (getAreaNamesViewType() == 0) {
            linHorizontalLocations.setVisibility(View.GONE);
        } else {
            linHorizontalLocations.setVisibility(View.VISIBLE);
            linActivityView.setBackgroundColor(Color.parseColor("#00000000"));
            txtActivity.setVisibility(View.GONE);
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

            listHorizontalLocations.setLayoutManager(horizontalLayoutManagaer);
            // Built with the initial empty activities list; setActivities later swaps the field
            // for the server list, which reaches the adapter through addAll in populateActivities.
            horizontalAdapters = new ActivitiesLocationAdapter(activities, getActivity(), this);
            listHorizontalLocations.setAdapter(horizontalAdapters);
        }

    }

    /**
     * Wires the period buttons and labels to onClick, and pull to refresh to a slot reload for
     * whichever sheet is active.
     */
    @Override
    protected void setEventListeners() {
        txtMorning.setOnClickListener(this);
        txtAll.setOnClickListener(this);
        txtMidday.setOnClickListener(this);
        txtEvening.setOnClickListener(this);
        txtLocation.setOnClickListener(this);
        txtActivity.setOnClickListener(this);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the slot request shows the fragment's own
                // loader instead.
                swipeToRefresh.setRefreshing(false);
                if (isTrainerSheet) {
                    getTrainerSlot();
                } else {
                    getAreaSlot();
                }

            }
        });
    }

    /**
     * Themes the picker container, the underline of the course and activity rows and the member
     * rule message section.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        Drawable drawable = getDrawable(R.drawable.ic_under_line_field);

        linCourseView.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        linActivityView.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        themeManager.applySecondaryColor(linSectionInfo);
        themeManager.applySecondaryFontColor(txtSection);
    }

    /**
     * Passes this class's simple name to handleBottomMenu once the host activity exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(ActivitiesInfoFragment.class.getSimpleName());
    }

    /**
     * When the view is torn down while this fragment is the top one, the client ids of the loaded
     * sheets are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName()))
            manageClientId();
    }

    /**
     * Hides the top bar's right icon; the swap or refresh icon is added later by
     * showSheetSwapButton or an update poll. The title comes from the main activity when it has
     * one.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        }
    }

    /**
     * Resets the sheet to the first trainer or first area of the selected activity, fills the
     * location picker when there is more than one, loads the dates and fetches slots. When the
     * active sheet's list is empty it clears the slot rows, blanks and disables the location label
     * and shows a dialog.
     */
    private void initSheet() {
        if (isTrainerSheet) {
            if (getSelectedActivity().getTrainers() != null && !getSelectedActivity().getTrainers().isEmpty()) {
                showTrainer(getSelectedActivity().getTrainers().get(0));
                // Slots are requested before the trainer's dates are loaded, so this request uses
                // the date selected before the reset.
                getTrainerSlot();
                txtLocation.setEnabled(true);
                // showHideLocationPickerArrow also sets the arrow and click listener; it returns
                // false only for exactly one entry, and then the picker is not filled.
                if (showHideLocationPickerArrow(getSelectedActivity())) populateActivityAreas(getSelectedActivity());
                loadDatesFromTrainer(getSelectedActivityTrainer());
            } else {
                showInfoDialog("No Trainer available for the selected activity");

                if (null != adapterActivitiesSlots)
                    adapterActivitiesSlots.clearList();
                txtLocation.setEnabled(false);
                txtLocation.setText("");
                setViewDrawablesLTRB(txtLocation, null, null, null, null);
            }
        } else if (getSelectedActivity().getActivityAreas() != null && !getSelectedActivity().getActivityAreas().isEmpty()) {
            // The area path loads the dates before requesting slots, unlike the trainer path
            // above.
            showLocation(getSelectedActivity().getActivityAreas().get(0));
            if (showHideLocationPickerArrow(getSelectedActivity())) populateActivityAreas(getSelectedActivity());
            loadDatesFromArea(getSelectedActivityArea());
            getAreaSlot();
        } else {

            // Guarded because this branch clears views even when no slot list was ever built.
            try {
                if (null != adapterActivitiesSlots)
                    adapterActivitiesSlots.clearList();
                txtLocation.setText("");
                txtLocation.setEnabled(false);
                setViewDrawablesLTRB(txtLocation, null, null, null, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showInfoDialog("Activity Areas not found");
        }
    }

    /**
     * Installs the swap icon. Its click releases the current client ids, flips between the area
     * and trainer sheet, resets the scroll target and rebuilds the sheet with initSheet.
     */
    private void showSheetSwapButton() {
        isSwapButtonVisible = true;
        handleTopBarText();
        getCustomTopBar().setRightMenuClickListener(R.drawable.ic_swap, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    manageClientId();
                    if (isTrainerSheet) {
                        isTrainerSheet = false;
                        handleTopBarText();
                        setFallBackScrollPosition(0);
                    } else {
                        // The member rule is hidden when leaving the area sheet; getTrainerSlot
                        // runs no member rule check.
                        hideMemberRule();
                        isTrainerSheet = true;
                        handleTopBarText();
                        setFallBackScrollPosition(0);
                    }
                    initSheet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The title follows isTrainerSheet, so this runs after every change of that flag.
     */
    private void handleTopBarText() {
        if (isTrainerSheet) {
            getCustomTopBar().setTitle("Trainer Sheet");
        } else {
            getCustomTopBar().setTitle("Activity Sheet");
        }
    }


    /**
     * Dispatches by view id. txtInfo views carry an Activity tag, txtReserveNow and
     * linParentSingleTeeTime carry an ActivitySlot tag; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtInfo:
                try {

                    Activity activity = (Activity) v.getTag();
                    // Selects the tapped activity in the horizontal list; the debounced wait task
                    // then loads its dates and properties.
                    marDefaultActivity(activity);
                    startWaitTimer();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.txtMorning:
                handleTimeSlots(SLOT_MORNING);
                break;
            case R.id.txtAll:
                handleTimeSlots(SLOT_ALL);
                break;
            case R.id.txtMidday:
                handleTimeSlots(SLOT_MID_DAY);
                break;
            case R.id.txtEvening:
                handleTimeSlots(SLOT_EVENING);
                break;
            case R.id.txtLocation:
                // Opens or closes only when the activity has more than one area or trainer; the
                // check also refreshes the arrow.
                if (showHideLocationPickerArrow(getSelectedActivity())) {
                    if (isAreaPickerShowing()) {
                        hideActivitiesArea();
                    } else {
                        showActivitiesArea();
                    }
                }
                break;
            case R.id.txtActivity:
                if (isActivityPickerShowing()) {
                    hideActivities();
                } else {
                    showActivities();
                }
                break;
            case R.id.txtReserveNow:
            case R.id.linParentSingleTeeTime:
                ActivitySlot activitySlot = (ActivitySlot) v.getTag();
                // Reset first so a slot rejected by dateIsValid leaves 0; an accepted slot records
                // its position so returning from details scrolls back to it.
                setFallBackScrollPosition(0);
                if (dateIsValid(activitySlot)) {
                    setFallBackScrollPosition(activitySlot.getPosition());
                    handleActivitySlot(activitySlot);
                }
                break;
        }
    }

    /**
     * Marks the given activity selected, clears the flag on every entry with a different id, then
     * refreshes and scrolls the horizontal list and stores the index. For ids 3, 7 and 9 with 7
     * tapped, index 1 is stored and 3 and 9 are cleared. An id not in the list leaves the index at
     * 0; errors are printed and swallowed.
     */
    private void marDefaultActivity(Activity activity) {
        try {
            // setSelectedActivity runs only when the activity was not already marked, so
            // re-tapping the current item does not reset the location arrow.
            if (!activity.isSelected()) {
                activity.setSelected(true);
                setSelectedActivity(activity);
            }

            int index = 0;
            int selectedIndex = 0;
            for (Activity activity1 : activities) {
                if (activity1.getActivityId().equals(activity.getActivityId())) {
                    selectedIndex = index;
                } else {
                    activity1.setSelected(false);
                }

                index++;
            }

            horizontalAdapters.notifyDataSetChanged();
            horizontalAdapters.notifyItemChanged(selectedIndex);
            listHorizontalLocations.smoothScrollToPosition(selectedIndex);
            setSelectedActivityIndex(selectedIndex);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Any slot type other than the two handled here does nothing when tapped.
     */
    private void handleActivitySlot(ActivitySlot activitySlot) {
        switch (activitySlot.getSlotType()) {
            // reservable slot
            case 1:
                createReservation(activitySlot);
                break;
            // event slot
            case 7:
                handleEventNavigation(activitySlot.getEventId());
                break;
        }
    }

    /**
     * Fetches the member's reservations for the event and, on a valid response, replaces this
     * fragment with the event details. Only the event id and the reservations go as arguments; an
     * invalid response just hides the loader.
     */
    private void handleEventNavigation(final int eventId) {
        showLoader();
        EventManager eventManager = new EventManager(getActivity());
        eventManager.loadEventReservationsOfMember(eventId, getMemberId(), new OnFetchData() {

            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    eventReservations = (ArrayList<EventReservation>) response.getResponse();
                    Bundle bundle = new Bundle();
                    // Gson turns null into the text null, so the details fragment receives no
                    // event object under this key.
                    bundle.putString(Constants.KEY_EVENT, gson.toJson(null));
                    bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(eventId));
                    bundle.putString("key_event_reservations", gson.toJson(eventReservations));
                    EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
                    eventDetailsFragment.setArguments(bundle);
                    replaceFragment(eventDetailsFragment);

                }
            }
        });
    }

    /**
     * Packs the current sheet state into JSON arguments and opens the details fragment, with this
     * fragment as its target. A slot that already carries reservation activities goes with
     * KEY_FROM 1, and on the area sheet only after the server returns its slot durations;
     * otherwise a new ActivityReservation is built from the slot and the current selection.
     */
    private void createReservation(final ActivitySlot activitySlot) {
        // Never changed before it is sent as text under key_no_of_time_slots, so the value is 0.
        int noOfTimeSlots = 0;
        final Bundle bundle = new Bundle();
        bundle.putString("key_activity_propertie", gson.toJson(getActivityProperties()));
        bundle.putString("key_activity_area_view", gson.toJson(getActivityAreaView()));
        bundle.putString("key_activity_trainer_view", gson.toJson(getActivityTrainerView()));
        bundle.putString("key_activity", gson.toJson(getSelectedActivity()));
        bundle.putString("key_no_of_time_slots", Integer.toString(noOfTimeSlots));
        bundle.putString("key_activity_date", selectedDate);
        bundle.putString("key_activity_selected_area", gson.toJson(getSelectedActivityArea()));
        bundle.putBoolean("key_activity_is_trainer_sheet", isTrainerSheet);

        if (activitySlot.getReservationActivities() != null) {
            bundle.putInt("KEY_FROM", 1);
            // Request wrapping the slot's reservation activities and a fresh header for this
            // member; it is sent only on the area sheet.
            final ActivitiesReservationRequest actvitiesReservationRequest = new ActivitiesReservationRequest();
            actvitiesReservationRequest.setReservationActivities(activitySlot.getReservationActivities());
            final SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(getMemberId());
            actvitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);

            final ActivityAreaView activityAreaView = new ActivityAreaView();
            activityAreaView.setActivityArea(getSelectedActivityArea());
            activityAreaView.setSheetRequestHeader(sheetRequestHeader);

            // The trainer sheet opens details directly, without asking for durations.
            if (isTrainerSheet) {
                bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                bundle.putString("key_sheet_type", "trainerSheet");
                ActivitiesDetailsFragmentExtendedView activitiesDetailsFragment = new ActivitiesDetailsFragmentExtendedView();
                activitiesDetailsFragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                activitiesDetailsFragment.setArguments(bundle);
                replaceFragment(activitiesDetailsFragment);
            } else {
                // The area sheet waits for the slot durations; an invalid response or a null list
                // keeps the user on the sheet with nothing opened.
                activitiesManager.getSlotDurations(actvitiesReservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            ArrayList<Integer> listSlotDurations = (ArrayList<Integer>) response.getResponse();
                            if (listSlotDurations != null) {
                                bundle.putString("key_sheet_type", "activitySheet");
                                bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                                bundle.putString("key_activity_slot_durations", gson.toJson(listSlotDurations));
                                ActivitiesDetailsFragmentExtendedView activitiesDetailsFragment = new ActivitiesDetailsFragmentExtendedView();
                                activitiesDetailsFragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                                activitiesDetailsFragment.setArguments(bundle);
                                replaceFragment(activitiesDetailsFragment);
                            }
                        }
                    }
                });

            }
        } else {
            // New reservation: times from the slot, date from selectedDate, area and activity from
            // the current selection, owner name from the member.
            ActivityReservation reservation = new ActivityReservation();
            reservation.setLookingForPartner(false);
            reservation.setReservationStartTime(activitySlot.getStartTime());
            reservation.setReservationEndTime(activitySlot.getEndTime());
            reservation.setReservationDate(selectedDate);
            // Area id is null when no area is selected.
            reservation.setAreaId(getSelectedActivityArea() != null ? getSelectedActivityArea().getAreaId() : null);
            reservation.setActivityId(getSelectedActivity().getActivityId());
            reservation.setReservationOwnerName(getMember().getDisplayName());
            // On the trainer sheet the selected trainer object itself receives the slot times, the
            // area id becomes 0 and the selected area key is cleared.
            if (isTrainerSheet) {
                getSelectedActivityTrainer().setStartTime(activitySlot.getStartTime());
                getSelectedActivityTrainer().setEndTime(activitySlot.getEndTime());
                reservation.setTrainer(getSelectedActivityTrainer());
                reservation.setAreaId(0);
                bundle.putString("key_activity_selected_area", null);
            }

            // Stored on the slot before serializing, so the details fragment receives the
            // reservation inside key_activity_slot.
            activitySlot.setReservationActivities(reservation);
            bundle.putString("key_activity_slot", gson.toJson(activitySlot));
            if (!isTrainerSheet) {
                bundle.putString("key_sheet_type", "activitySheet");
                ActivitiesDetailsFragmentExtendedView activitiesInfoDetailsFragment = new ActivitiesDetailsFragmentExtendedView();
                activitiesInfoDetailsFragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                activitiesInfoDetailsFragment.setArguments(bundle);
                replaceFragment(activitiesInfoDetailsFragment);
            } else {
                bundle.putString("key_sheet_type", "trainerSheet");
                ActivitiesDetailsFragmentExtendedView trainerDetailsFragment = new ActivitiesDetailsFragmentExtendedView();
                trainerDetailsFragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                trainerDetailsFragment.setArguments(bundle);
                replaceFragment(trainerDetailsFragment);
            }
        }
    }

    /**
     * Opens the activity picker: up arrow on the label, picker filled from activities, flag set,
     * then the slide-in animation.
     */
    private void showActivities() {
        showArrow(txtActivity, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        populateActivities();
        setActivityPickerShowing(true);
        showPicker(true);
    }

    /**
     * Closes the activity picker; the label's arrow is reset only when there is more than one
     * activity, since a single activity keeps no arrow.
     */
    private void hideActivities() {
        if (getActivities() != null && getActivities().size() > 1)
            hideArrow(txtActivity, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setActivityPickerShowing(false);
        hidePicker(true);
    }

    /**
     * Puts a tinted up arrow at the right end of the given label.
     */
    private void showArrow(TextView textView, String colorCode) {
        setViewDrawablesLTRB(textView, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow_white), colorCode), null);
    }

    /**
     * Shows the tinted down arrow, except that no arrow is drawn when the last list put into the
     * location picker had exactly one name; the check applies to whatever label is passed.
     */
    private void hideArrow(TextView textView, String colorCode) {
        if (activityAreasArray != null && activityAreasArray.length == 1) {
            setViewDrawablesLTRB(textView, null, null, null, null);
        } else {
            setViewDrawablesLTRB(textView, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow_white), colorCode), null);
        }
    }


    /**
     * Dates in the strip; the first loadDates call hands this same list to DatesAdapter, so later
     * clear and addAll calls change the adapter's data in place.
     */
    private ArrayList<DatesHolder> mData;


    /**
     * The first call creates the adapter, centers the strip on the indicator, attaches the scroll
     * handling and schedules the first scroll. Later calls refill the same list and keep
     * selectedPosition when it is above 0 and inside the new list, else select the first date;
     * position 10 with a new list of 7 dates falls back to 0.
     */
    private void loadDates(ArrayList<DatesHolder> dates) {
        if (mData == null || datesAdapter == null) {
            mData = dates;
            datesAdapter = new DatesAdapter(mData);
            listViewDates.setAdapter(datesAdapter);
            // Waits for layout so the indicator has its final position; the listener removes
            // itself, so padding and the center lock are set once.
            centerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    centerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // For an indicator spanning 300 to 380, center is 340 and the padding on each
                    // side is 340 - 40 = 300.
                    int center = (centerIndicator.getLeft() + centerIndicator.getRight()) / 2;
                    int singleItemWidth = 40;
                    int padding = center - singleItemWidth;
                    listViewDates.setPadding(padding, 0, padding, 0);
                    listViewDates.addOnScrollListener(new CenterLockListener(center, getActivity(), mData.size()));
                }
            });
            listViewDates.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When singleLoad is true the idle event fetches slots for the current sheet
                    // with the scroll target reset, then clears the flag.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.e(ActivitiesInfoFragment.class.getSimpleName(), "FIXED");
                        if (!singleLoad) {
                            singleLoad = true;
                            setSelectedDate(mData.get(selectedPosition).getAppDateFormat());
                        } else {
                            Log.e(ActivitiesInfoFragment.class.getSimpleName(), ("Final Selected: " + selectedPosition));
                            Log.e(ActivitiesInfoFragment.class.getSimpleName(), (mData.get(selectedPosition).getDate()));
                            setFallBackScrollPosition(0);
                            if (isTrainerSheet) {
                                getTrainerSlot();
                            } else {
                                getAreaSlot();
                            }
                            singleLoad = false;
                        }
                    }
                    // Recorded after the idle handling so applyActivityProperties can tell whether
                    // the strip is at rest.
                    scrollState = newState;
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    Log.e("scroll ", "X" + dx + " Y" + dy);

                    // Middle of the visible range: with positions 2 to 8 visible, middle is 6 / 2
                    // + 2 = 5, and only that date is marked selected.
                    int firstPos = recyclerLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = recyclerLayoutManager.findLastVisibleItemPosition();
                    int middle = (Math.abs(lastPos - firstPos) / 2) + firstPos;

                    for (int i = 0; i < datesAdapter.getItemCount(); i++) {
                        if (i == middle) {
                            Log.e("Middle: ", i + " ------ " + selectedPosition);
                            datesAdapter.getItem(i).setSelected(true);
                            // Before proceedToUpdateIndex is true the mark moves but
                            // selectedPosition does not.
                            if (proceedToUpdateIndex) selectedPosition = i;
                        } else {
                            datesAdapter.getItem(i).setSelected(false);
                        }
                        datesAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Runs the first scroll to selectedPosition after a short pause off the main thread.
            new SmoothTransactionWait().execute();
        } else {
            mData.clear();
            mData.addAll(dates);
            // Position 0 and out-of-range positions both land on the first date.
            if (dates.size() > selectedPosition && selectedPosition > 0) {
                datesAdapter.getItem(selectedPosition).setSelected(true);
            } else {
                selectedPosition = 0;
                datesAdapter.getItem(selectedPosition).setSelected(true);
            }
            datesAdapter.notifyDataSetChanged();
        }
    }

    public int getSelectedTimeSlot() {
        return selectedTimeSlot;
    }

    public void setSelectedTimeSlot(int selectedTimeSlot) {
        this.selectedTimeSlot = selectedTimeSlot;
    }

    public Activity getSelectedActivity() {
        return selectedActivity;
    }

    /**
     * Also refreshes the location arrow and click listener for the new activity's area or trainer
     * count.
     */
    public void setSelectedActivity(Activity selectedActivity) {
        this.selectedActivity = selectedActivity;
        showHideLocationPickerArrow(selectedActivity);
    }

    public ArrayList<Activity> getActivities() {
        return activities;
    }

    /**
     * Replaces the list reference; the horizontal adapter keeps the list it was built with.
     */
    public void setActivities(ArrayList<Activity> activities) {
        this.activities = activities;
    }

    public int getSelectedActivityIndex() {
        return selectedActivityIndex;
    }

    public void setSelectedActivityIndex(int selectedActivityIndex) {
        this.selectedActivityIndex = selectedActivityIndex;
    }

    public ActivityAreaView getActivityAreaView() {
        return activityAreaView;
    }

    public void setActivityAreaView(ActivityAreaView activityAreaView) {
        this.activityAreaView = activityAreaView;
    }

    public ActivityTrainerView getActivityTrainerView() {
        return activityTrainerView;
    }

    public void setActivityTrainerView(ActivityTrainerView activityTrainerView) {
        this.activityTrainerView = activityTrainerView;
    }


    public boolean isAreaPickerShowing() {
        return isAreaPickerShowing;
    }

    public void setAreaPickerShowing(boolean areaPickerShowing) {
        isAreaPickerShowing = areaPickerShowing;
    }

    public boolean isActivityPickerShowing() {
        return activityPickerShowing;
    }

    public void setActivityPickerShowing(boolean activityPickerShowing) {
        this.activityPickerShowing = activityPickerShowing;
    }


    public ActivityArea getSelectedActivityArea() {
        return selectedActivityArea;
    }

    public void setSelectedActivityArea(ActivityArea selectedActivityArea) {
        this.selectedActivityArea = selectedActivityArea;
    }

    public Trainer getSelectedActivityTrainer() {
        return selectedActivityTrainer;
    }

    public void setSelectedActivityTrainer(Trainer selectedActivityTrainer) {
        this.selectedActivityTrainer = selectedActivityTrainer;
    }

    public int getSelectedActivityAreaIndex() {
        return selectedActivityAreaIndex;
    }

    public void setSelectedActivityAreaIndex(int selectedActivityAreaIndex) {
        this.selectedActivityAreaIndex = selectedActivityAreaIndex;
    }

    public int getSelectedActivityTrainerIndex() {
        return selectedActivityTrainerIndex;
    }

    public void setSelectedActivityTrainerIndex(int selectedActivityTrainerIndex) {
        this.selectedActivityTrainerIndex = selectedActivityTrainerIndex;
    }

    public boolean isActivityAreaShowing() {
        return activityAreaShowing;
    }

    public void setActivityAreaShowing(boolean activityAreaShowing) {
        this.activityAreaShowing = activityAreaShowing;
    }


    public ActivityProperties getActivityProperties() {
        return activityProperties;
    }

    public Activity getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Activity lastActivity) {
        this.lastActivity = lastActivity;
    }

    /**
     * Called when another fragment covers this one; stops polling, any pending wait task and the
     * member rule countdown.
     */
    @Override
    public void onFragmentOverLapped() {
        Log.e(ActivitiesInfoFragment.class.getSimpleName(), "OnFragmentOverLapped");
        stopTimerTask();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    private void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Passes the label with the patterns MMM EEE dd and MM/dd to Utilities.getFormattedDate and
     * appends a slash and the current year; the date click compares the result with selectedDate.
     */
    private String getSelectedDateInFormat(String date) {
        return Utilities.getFormattedDate(date, "MMM EEE dd", "MM/dd") + "/" + Utilities.getCurrentYear();
    }

    /**
     * The case labels must equal the SLOT_* values set in the constructor. Any other index
     * restyles nothing and leaves the selected slot unchanged. Slots are refetched only when an
     * area is selected, or a trainer on the trainer sheet.
     */
    private void handleTimeSlots(int selectedIndex) {
        // Each case first resets all four buttons to the plain rounded shape, then fills the
        // chosen one with the accent color and primary font and gives the other three the outlined
        // look.
        switch (selectedIndex) {
            // all day
            case 0:
                setSelectedTimeSlot(SLOT_ALL);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtAll.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtAll.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtAll);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtMorning);
                break;
            // morning
            case 1:
                setSelectedTimeSlot(SLOT_MORNING);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtMorning.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtMorning.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtMorning);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtAll);
                break;
            // midday
            case 4:
                setSelectedTimeSlot(SLOT_MID_DAY);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtMidday.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtMidday.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtMidday);
                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtAll);
                break;

            // evening
            case 5:
                setSelectedTimeSlot(SLOT_EVENING);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtEvening.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtEvening.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtEvening);
                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtAll);
                break;
        }
        if (isTrainerSheet ? getSelectedActivityTrainer() != null : getSelectedActivityArea() != null) {
            if (isTrainerSheet) {
                getTrainerSlot();
            } else {
                getAreaSlot();
            }
        }
    }

    /**
     * Outlined look of an unchosen period button: transparent shape fill, the font background
     * color through setShapeBackgroundColorEditText and the background font color on the text.
     */
    private void createWhiteBorderShape(TextView textView) {
        themeManager.setShapeBackgroundColor(textView.getBackground(), "#00000000");
        themeManager.setShapeBackgroundColorEditText(textView.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundFontColor(textView);
    }


    /**
     * Fills the activity chooser for the current view type: in type 0 the shared number picker
     * with names and listeners, otherwise the horizontal list with the selected activity marked.
     * Also runs after every properties response.
     */
    private void populateActivities() {
        if (getAreaNamesViewType() == 0) {
            String[] activitiesArray = getArrayOfActivities(getActivities());

            if (activitiesArray != null && activitiesArray.length > 0) {
                setNumberPickerDividerColor(pickerGeneric, R.color.colorBlack);
                // Only the first call loads the dates here; later changes go through the wait
                // task.
                if (isFirstLoad()) {
                    setFirstLoad(!isFirstLoad());
                    populateDates(getSelectedActivity());
                }
                // Displayed values are cleared before the range changes, since NumberPicker
                // rejects a range larger than its current displayed array; they are set again
                // after setMaxValue.
                pickerGeneric.setDisplayedValues(null);
                pickerGeneric.setMinValue(0);
                pickerGeneric.setSaveFromParentEnabled(false);
                pickerGeneric.setSaveEnabled(true);
                pickerGeneric.setMaxValue(activitiesArray.length - 1);
                pickerGeneric.setDisplayedValues(activitiesArray);
                // The range is 0 to n - 1, so the stored index must be a valid position in
                // activities.
                pickerGeneric.setValue(getSelectedActivityIndex());
                pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickerGeneric.setWrapSelectorWheel(false);
                // Scrolling updates the name at once but defers loading through the 700 ms wait
                // timer; lastActivity keeps the previous choice so populateDates can tell whether
                // the dates need reloading.
                pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        lastActivity = getSelectedActivity();
                        setSelectedActivity(getActivities().get(newVal));
                        setSelectedActivityIndex(newVal);
                        showActivityData(getSelectedActivity());
                        startWaitTimer();
                    }
                });

                // A tap shows the current name, closes the picker and schedules the debounced
                // reload.
                pickerGeneric.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showActivityData(getSelectedActivity());
                        if (isActivityPickerShowing()) {
                            hideActivities();
                        }
                        startWaitTimer();
                    }
                });

                // State 0 is NumberPicker's idle state, so the picker closes when a fling settles.
                pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
                        if (scrollState == 0) {
                            if (isActivityPickerShowing()) {
                                hideActivities();
                            }
                        }
                    }
                });

                pickerGeneric.setSelected(true);

                // With one activity the label loses its arrow and its click listener, so the
                // picker cannot be reopened.
                if (activitiesArray.length == 1) {
                    setViewDrawablesLTRB(txtActivity, null, null, null, null);
                    txtActivity.setOnClickListener(null);
                }
            }
        } else {

            // Horizontal mode: the list receives the activities and the selected one is marked;
            // only the first load starts the wait timer here.
            horizontalAdapters.addAll(getActivities());
            marDefaultActivity(getSelectedActivity());
            if (isFirstActivityLoad()) {
                startWaitTimer();
                setFirstActivityLoad(false);
            }
        }

    }

    /**
     * Shows the first trainer or area of the activity and reloads the dates unless it is the same
     * object as lastActivity. Nothing happens when the active sheet's list is null or empty.
     */
    private void populateDates(Activity selectedActivity) {
        Log.e(ActivitiesInfoFragment.class.getSimpleName(), "Loading dates");
        if (isTrainerSheet) {
            if (selectedActivity.getTrainers() != null && !selectedActivity.getTrainers().isEmpty()) {
                showTrainer(selectedActivity.getTrainers().get(0));
                if (selectedActivity != lastActivity)
                    loadDatesFromTrainer(selectedActivity.getTrainers().get(0));
            }
        } else {
            if (selectedActivity.getActivityAreas() != null && !selectedActivity.getActivityAreas().isEmpty()) {
                showLocation(selectedActivity.getActivityAreas().get(0));
                if (selectedActivity != lastActivity)
                    loadDatesFromArea(selectedActivity.getActivityAreas().get(0));
            }
        }
    }

    /**
     * An advance booking value of 0 is treated as 365 days; any other value, such as 14, is passed
     * as the day count. A null area loads nothing.
     */
    private void loadDatesFromArea(ActivityArea area) {
        if (area != null) {
            ArrayList<DatesHolder> dates = Utilities.getDates(area.getAdvanceBookingDays() == 0 ? 365 : area.getAdvanceBookingDays(), null);
            loadDates(dates);
        }

    }

    /**
     * Trainer dates span 365 days; the trainer is only checked for null.
     */
    private void loadDatesFromTrainer(Trainer trainer) {
        if (trainer != null) {
            ArrayList<DatesHolder> dates = Utilities.getDates(365, null);
            loadDates(dates);
        }

    }

    /**
     * Shows the area name and stores the area with its index in the activity's list; a null area
     * hides the sheet views and shows the not-found dialog.
     */
    private void showLocation(ActivityArea selectedActivityArea) {

        if (selectedActivityArea != null) {
            if (showHideLocationPickerArrow(getSelectedActivity()))
                hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            setSelectedActivityAreaIndex(getSelectedActivity().getActivityAreas().indexOf(selectedActivityArea));
            setSelectedActivityArea(selectedActivityArea);
            txtLocation.setText(selectedActivityArea.getAreaName());
        } else {
            hideAllViews();
        }
    }

    /**
     * Trainer counterpart of showLocation, storing the trainer and its index and showing the
     * trainer name.
     */
    private void showTrainer(Trainer selectedTrainer) {
        if (selectedTrainer != null) {
            hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            setSelectedActivityTrainerIndex(getSelectedActivity().getTrainers().indexOf(selectedTrainer));
            setSelectedActivityTrainer(selectedTrainer);
            txtLocation.setText(selectedTrainer.getTrainerName());
        } else {
            hideAllViews();
        }
    }


    /**
     * Fills the shared picker with the trainer or area names of the activity. One name removes the
     * arrow and click from the location label; several set the range, the current index and three
     * listeners; none shows a dialog. Errors are printed and swallowed.
     */
    private void populateActivityAreas(Activity activity) {

        try {
            hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            if (isTrainerSheet) {
                activityAreasArray = getArrayOfTrainer(activity);
            }
            else {
                activityAreasArray = getArrayOfAreas(activity);
            }
            if (activityAreasArray != null && activityAreasArray.length > 0) {
                if (activityAreasArray.length == 1) {
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                    txtLocation.setOnClickListener(null);
                } else {
                    txtLocation.setEnabled(true);
                    setNumberPickerDividerColor(pickerGeneric, R.color.colorBlack);
                    pickerGeneric.setDisplayedValues(null);
                    pickerGeneric.setMinValue(0);
                    pickerGeneric.setSaveFromParentEnabled(false);
                    pickerGeneric.setSaveEnabled(true);
                    pickerGeneric.setMaxValue(activityAreasArray.length - 1);
                    if (isTrainerSheet) {
                        pickerGeneric.setValue(getSelectedActivityTrainerIndex());
                    } else {
                        pickerGeneric.setValue(getSelectedActivityAreaIndex());
                    }
                    pickerGeneric.setDisplayedValues(activityAreasArray);
                    pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    pickerGeneric.setWrapSelectorWheel(false);
                    // Scrolling switches the selection, reloads the dates and updates the label,
                    // but slots are fetched only when the wheel settles or is tapped.
                    pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            if (isTrainerSheet) {
                                setSelectedActivityTrainer(getSelectedActivity().getTrainers().get(newVal));
                                setSelectedActivityTrainerIndex(newVal);
                                loadDatesFromTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                                showTrainer(getSelectedActivity().getTrainers().get(newVal));
                            } else {
                                setSelectedActivityArea(getSelectedActivity().getActivityAreas().get(newVal));
                                setSelectedActivityAreaIndex(newVal);
                                loadDatesFromArea(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                                showLocation(getSelectedActivity().getActivityAreas().get(newVal));
                            }
                        }
                    });

                    // A tap closes the picker, shows the chosen entry, reloads its dates and
                    // fetches slots.
                    pickerGeneric.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideActivitiesArea();
                            if (isTrainerSheet) {
                                showTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                                loadDatesFromTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                                getTrainerSlot();
                                hidePicker(false);
                            } else {
                                showLocation(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                                loadDatesFromArea(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                                getAreaSlot();
                                hidePicker(false);
                            }
                        }
                    });

                    // When the wheel settles the slots are fetched and the picker closes.
                    pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                        @Override
                        public void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
                            if (scrollState == 0) {
                                if (isTrainerSheet) {
                                    getTrainerSlot();
                                } else {
                                    getAreaSlot();
                                }
                                hideActivitiesArea();
                                hidePicker(false);
                            }
                        }
                    });

                    pickerGeneric.setSelected(true);
                }

            } else {
                showInfoDialog("No Area available for the selected activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the location picker and resets its arrow.
     */
    private void hideActivitiesArea() {
        hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setAreaPickerShowing(false);
        hidePicker(false);
    }

    /**
     * Returns null for a null or empty list; callers check before using it.
     */
    private String[] getArrayOfActivities(ArrayList<Activity> activities) {
        String[] names = null;
        if (activities != null && !activities.isEmpty()) {
            names = new String[activities.size()];
            int index = 0;
            for (Activity activity : activities) {
                names[index] = activity.getActivityName();
                index++;
            }
        }
        return names;
    }

    /**
     * Returns an empty array, not null, when the activity or its areas are missing or empty.
     */
    private String[] getArrayOfAreas(Activity activity) {
        String[] array = new String[]{};
        if (activity != null && activity.getActivityAreas() != null)
            if (activity.getActivityAreas() != null && !activity.getActivityAreas().isEmpty()) {
                array = new String[activity.getActivityAreas().size()];
                int index = 0;
                for (ActivityArea activityArea : activity.getActivityAreas()) {
                    array[index] = activityArea.getAreaName();
                    index++;
                }
            }
        return array;
    }

    /**
     * Empty array when the activity has no trainers; the activity itself must not be null.
     */
    private String[] getArrayOfTrainer(Activity selectedActivity) {
        String[] array = new String[]{};
        if (selectedActivity.getTrainers() != null && !selectedActivity.getTrainers().isEmpty()) {
            array = new String[selectedActivity.getTrainers().size()];
            int index = 0;
            for (Trainer trainer : selectedActivity.getTrainers()) {
                array[index] = trainer.getTrainerName();
                index++;
            }
        }
        return array;
    }


    /**
     * Makes the picker visible and slides it in; for the location picker the label's arrow turns
     * up.
     */
    private void showPicker(boolean isActivitiesPicker) {
        genericSinglePicker.setVisibility(View.VISIBLE);
        genericSinglePicker.startAnimation(animSlideInBottom);
        if (!isActivitiesPicker) {
            img = getDrawable(R.drawable.ic_up_arrow_white);
            themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            setViewDrawablesLTRB(txtLocation, null, null, img, null);
        }
    }

    /**
     * Hides and slides out the picker and puts the down arrow on the location label.
     */
    private void hidePicker(boolean isActivitiesPicker) {
        genericSinglePicker.setVisibility(View.GONE);
        genericSinglePicker.startAnimation(animSlideOutBottom);
        img = getDrawable(R.drawable.ic_down_arrow_white);
        themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(txtLocation, null, null, img, null);
    }

    /**
     * Requests the member's activities and passes them to handleActivities; nothing is sent
     * without a connection.
     */
    private void getActivitiesFromServer(int memberId) {
        if (checkInternet()) {
            showLoader();
            activityAreaCriteria.setMemberId(memberId);
            activityAreaCriteria.setDate(selectedDate);
            activitiesManager.loadActivities(memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setActivities((ArrayList<Activity>) response.getResponse());
                        handleActivities(getActivities());
                    }
                }
            });
        }
    }

    /**
     * Loads the activity's properties; a valid response is stored, decides the sheet type, refills
     * the activity chooser and refreshes the slot rows.
     */
    private void getActivityProperties(int memberId, Activity activity) {
        if (checkInternet() && activity != null) {
            activitiesManager.loadProperties(activity.getActivityId(), memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        activityProperties = (ActivityProperties) response.getResponse();
                        applyActivityProperties(activityProperties);
                        populateActivities();
                        if (adapterActivitiesSlots != null) adapterActivitiesSlots.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    /**
     * Entry point once activities arrive: shows the sheet views, picks the default activity, shows
     * its name and requests its properties. A null or empty list hides the views with a dialog.
     */
    private void handleActivities(ArrayList<Activity> activities) {
        if (activities != null && !activities.isEmpty()) {
            showAllViews();
            setViewDrawablesLTRB(txtActivity, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow_white), theme.getPalette().getAccentColor().getColorCode()), null);
            setSelectedActivity(getSelectedActivityWithProperty(activities));
            setSelectedActivityIndex(getActivities().indexOf(getSelectedActivity()));
            showActivityData(getSelectedActivity());
            getActivityProperties(getMemberId(), getSelectedActivity());
        } else {
            hideAllViews();
        }
    }

    /**
     * Maps the two visibility flags to the sheet: both on shows the swap icon, only trainers
     * forces the trainer sheet, only areas forces the area sheet, both off changes nothing. With
     * both on, the area sheet is kept only when it is the default and already active; on the
     * trainer sheet with the area sheet as default, the trainer sheet stays.
     */
    private void applyActivityProperties(ActivityProperties activityProperties) {
        if (!activityProperties.isShowTrainers() && !activityProperties.isShowAreaSheet()) {
            // Ignore this case
        } else if (activityProperties.isShowTrainers() && activityProperties.isShowAreaSheet()) {
            if (activityProperties.isAreaSheetDefault() && !isTrainerSheet) {
                isTrainerSheet = false;
            } else {
                isTrainerSheet = true;
            }
            showSheetSwapButton();

        } else if (activityProperties.isShowTrainers() && !activityProperties.isShowAreaSheet()) {
            getCustomTopBar().hideRightIcon();
            isTrainerSheet = true;
            isSwapButtonVisible = false;
            handleTopBarText();
        } else if (!activityProperties.isShowTrainers() && activityProperties.isShowAreaSheet()) {
            getCustomTopBar().hideRightIcon();
            isTrainerSheet = false;
            isSwapButtonVisible = false;
            handleTopBarText();
        }

        // The sheet is rebuilt only when the date strip is at rest; otherwise the strip's idle
        // handling fetches slots later.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE)
            initSheet();
    }

    /**
     * Returns the first activity flagged as default, or the first in the list; the list must not
     * be empty.
     */
    private Activity getSelectedActivityWithProperty(ArrayList<Activity> activities) {
        Activity activity;
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            activity = iterator.next();
            if (activity.isDefault()) {
                return activity;
            }
        }
        activity = activities.get(0);
        return activity;
    }

    private void showActivityData(Activity activity) {
        txtActivity.setText(activity.getActivityName());
    }

    /**
     * Every caller also gets the not-found dialog.
     */
    private void hideAllViews() {
        linDates.setVisibility(View.GONE);
        linCourseView.setVisibility(View.GONE);
        linCourseTimeSlots.setVisibility(View.GONE);
        txtLocation.setVisibility(View.GONE);
        showInfoDialog("Activities Not Found");
    }

    private void showAllViews() {
        linDates.setVisibility(View.VISIBLE);
        linCourseView.setVisibility(View.VISIBLE);
        linCourseTimeSlots.setVisibility(View.VISIBLE);
        txtLocation.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the location picker after filling it for the selected activity.
     */
    private void showActivitiesArea() {
        showArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        populateActivityAreas(getSelectedActivity());
        setAreaPickerShowing(true);
        showPicker(false);
    }

    /**
     * Fetches the area sheet for the selected area, date and period; without network, a selected
     * area and loaded properties nothing is sent. A non-empty response replaces the slot adapter,
     * scrolls, starts polling once and runs the member rule check; an empty one clears the rows.
     */
    private void getAreaSlot() {
        try {
            if (checkInternet()) {
                if (getSelectedActivityArea() != null && activityProperties != null) {
                    // The previous view's client id is released when it differs from lastClientId:
                    // header id 12 with lastClientId 0 sends removeClient(12) and stores 12, so a
                    // second call with the same view sends nothing.
                    if (activityAreaView != null && activityAreaView.getSheetRequestHeader().getClientId() != lastClientId) {
                        removeClient(activityAreaView.getSheetRequestHeader().getClientId());
                        setLastClientId(activityAreaView.getSheetRequestHeader().getClientId());
                    }
                    loading = true;
                    showLoader();
                    // Each request gets a fresh header for the member; the header in the response
                    // is the one later polled and released.
                    SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(getMemberId());
                    ActivityViewSearchCriteria criteria = new ActivityViewSearchCriteria();
                    criteria.setActivityAreaId(getSelectedActivityArea().getAreaId());
                    criteria.setDate(selectedDate);
                    criteria.setSheetRequestHeader(sheetRequestHeader);
                    criteria.setTimePeriod(getSelectedTimeSlot());

                    activitiesManager.loadActivityView(criteria, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            loading = false;
                            hideLoader();
                            if (response.isValid()) {
                                activityAreaView = (ActivityAreaView) response.getResponse();
                                if (activityAreaView != null && activityAreaView.getActivityArea() != null && !activityAreaView.getActivitySlots().isEmpty()) {

                                    adapterActivitiesSlots = new ActivitiesInfoBinderRecycler(getActivity(), activityAreaView.getActivitySlots(), activityProperties, ActivitiesInfoFragment.this, selectedDate, activityAreaView.getActivityArea().getDefaultNoOfPlayers(), activityAreaView);
                                    if (recyclerView != null && adapterActivitiesSlots != null) {
                                        recyclerView.setAdapter(adapterActivitiesSlots);
                                        adapterActivitiesSlots.notifyDataSetChanged();
                                        // On today's date with no scroll target, the list jumps to
                                        // the first default-selection slot; otherwise it
                                        // smooth-scrolls to the stored target when the list is
                                        // long enough. A target of 25 in a list of 20 rows scrolls
                                        // nowhere.
                                        if (selectedDate != null && selectedDate.equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate()) && getFallBackScrollPosition() == 0) {
                                            setFallBackScrollPosition(getSelectedIndex(activityAreaView.getActivitySlots()));
                                            recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                                        } else if (adapterActivitiesSlots.getItemCount() > getFallBackScrollPosition()) {
                                            recyclerView.smoothScrollToPosition(getFallBackScrollPosition());
                                        }
                                    }
                                    // Polling starts once; later loads reuse the running timer.
                                    if (timer == null) {
                                        Log.d(ActivitiesInfoFragment.class.getSimpleName(), "STARTING TIMER FOR ACTIVITIES");
                                        startTimer();
                                    }

                                } else {
                                    // The dialog appears only once a date is selected.
                                    if (adapterActivitiesSlots != null) {
                                        adapterActivitiesSlots.clearList();
                                    }
                                    if (selectedDate != null)
                                        showInfoDialog("No slots available for reservation");
                                }
                                // After the slot adapter is made, so the rule reaches its rows.
                                presenter.checkActivityMemberRule(activityAreaView);
                            }
                        }
                    });
                }
                else {
                    Log.e(ActivitiesInfoFragment.class.getSimpleName(), "Area is null not sending server request");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Index of the first slot marked as default selection, or 0 when none is marked or the list is
     * empty; flags false, true, true give 1.
     */
    private int getSelectedIndex(ArrayList<ActivitySlot> listActivitySlots) {
        if (listActivitySlots != null && !listActivitySlots.isEmpty()) {
            for (int i = 0; i < listActivitySlots.size(); i++) {
                if (listActivitySlots.get(i).isDefaultSelection()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Trainer counterpart of getAreaSlot, keyed by activity id and trainer id, with the fixed
     * player count. It does not start polling; when the poll timer is running it calls
     * stopTimerTask, which also cancels the wait task and the countdown.
     */
    private void getTrainerSlot() {
        if (checkInternet()) {
            if (getSelectedActivityTrainer() != null && activityProperties != null) {
                // Same client id release rule as on the area sheet.
                if (activityTrainerView != null && activityTrainerView.getSheetRequestHeader().getClientId() != lastClientId) {
                    removeClient(activityTrainerView.getSheetRequestHeader().getClientId());
                    setLastClientId(activityTrainerView.getSheetRequestHeader().getClientId());
                }
                loading = true;
                showLoader();
                SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(getMemberId());
                TrainerViewSearchCriteria criteria = new TrainerViewSearchCriteria();
                criteria.setActivityId(getSelectedActivity().getActivityId());
                criteria.setTrainerId(getSelectedActivityTrainer().getTrainerId());
                criteria.setDate(selectedDate);
                criteria.setSheetRequestHeader(sheetRequestHeader);
                criteria.setTimePeriod(getSelectedTimeSlot());

                activitiesManager.loadTrainerView(criteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        loading = false;
                        hideLoader();
                        if (response.isValid()) {
                            activityTrainerView = (ActivityTrainerView) response.getResponse();
                            if (activityTrainerView != null && activityTrainerView.getActivityTrainer() != null && !activityTrainerView.getActivitySlots().isEmpty()) {

                                adapterActivitiesSlots = new ActivitiesInfoBinderRecycler(getActivity(), activityTrainerView.getActivitySlots(), activityProperties, ActivitiesInfoFragment.this, selectedDate, DEFAULT_NO_OF_PLAYERS, activityAreaView);
                                if (recyclerView != null && adapterActivitiesSlots != null)
                                    recyclerView.setAdapter(adapterActivitiesSlots);
                                adapterActivitiesSlots.notifyDataSetChanged();
                                if (selectedDate != null && selectedDate.equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate()) && getFallBackScrollPosition() == 0) {
                                    setFallBackScrollPosition(getSelectedIndex(activityTrainerView.getActivitySlots()));
                                    recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                                } else if (adapterActivitiesSlots.getItemCount() > getFallBackScrollPosition()) {
                                    recyclerView.smoothScrollToPosition(getFallBackScrollPosition());
                                }
                                if (timer != null) {
                                    stopTimerTask();
                                    Log.d(ActivitiesInfoFragment.class.getSimpleName(), "STARTING TIMER FOR ACTIVITIES");
                                }
                            } else {
                                if (adapterActivitiesSlots != null) {
                                    adapterActivitiesSlots.clearList();
                                }
                                showInfoDialog("No slots available for reservation");
                            }
                        }
                    }
                });
            }
            else {
                Log.e(ActivitiesInfoFragment.class.getSimpleName(), "Area is null not sending server request");
            }
        }
    }


    /**
     * Sleeps 200 ms on a background thread, then on the main thread scrolls the date strip to
     * selectedPosition, sets that date and lets onScrolled move selectedPosition. The UI work is
     * skipped when the fragment is no longer added.
     */
    private class SmoothTransactionWait extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isAdded()) {
                listViewDates.getLayoutManager().smoothScrollToPosition(listViewDates, null, selectedPosition);

                // A position past the end falls back to the first date.
                if (mData != null && mData.size() > selectedPosition) {
                    setSelectedDate(mData.get(selectedPosition).getAppDateFormat());
                } else {
                    selectedPosition = 0;
                    setSelectedDate(mData.get(selectedPosition).getAppDateFormat());
                }
                proceedToUpdateIndex = true;
            }


        }
    }

    /**
     * Inner adapter for the date strip, so it can read the fragment's theme, selectedDate and
     * strip directly.
     */
    public class DatesAdapter extends RecyclerView.Adapter<DatesAdapter.ReviewHolder> {

        /**
         * Same list object as the fragment's mData when built by loadDates.
         */
        ArrayList<DatesHolder> mData;
        String[] data;

        public DatesAdapter(ArrayList<DatesHolder> data) {
            this.mData = data;
        }

        @Override
        public DatesAdapter.ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_horzontal_date_picker, parent, false);
            return new DatesAdapter.ReviewHolder(v);
        }

        public DatesHolder getItem(int index) {
            return mData == null ? null : mData.get(index);
        }

        @Override
        public void onBindViewHolder(DatesAdapter.ReviewHolder holder, final int position) {
            // Each date label must have at least three space-separated parts, read as month, day
            // name and day number at indexes 0, 1 and 2.
            data = mData.get(position).getDate().split(" ");
            holder.txtDay.setText(data[1]);
            holder.txtMonth.setText(data[0]);
            holder.txtDate.setText(data[2]);
            holder.txtDate.setGravity(Gravity.CENTER);

            // The selected date replays the zoom animation each time it is bound.
            if (mData.get(position).isSelected()) {
                holder.txtDate.startAnimation(animZoomIn);
            }

            holder.linearLayout.setTag(mData.get(position));
            themeManager.setShapeBackgroundColor(holder.linearLayout.getBackground(), "#00000000");
            themeManager.setShapeBackgroundColorEditText(holder.linearLayout.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            themeManager.setBackgroundColor(holder.linDividerView, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // A tap on another date stores it, scrolls it to the center and makes it the selected
            // position; the slot fetch follows from the strip's idle handling.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DatesHolder datesHolder = (DatesHolder) v.getTag();
                    // Ignored while no date is selected, or when the tapped date matches
                    // selectedDate after conversion.
                    if (selectedDate != null && !selectedDate.equalsIgnoreCase(getSelectedDateInFormat(datesHolder.getDate()))) {
                        setSelectedDate(datesHolder.getAppDateFormat());
                        listViewDates.getLayoutManager().smoothScrollToPosition(listViewDates, null, position);
                        selectedPosition = position;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ReviewHolder extends RecyclerView.ViewHolder {
            private final TextView txtDay;
            View container;
            protected TextView txtMonth;
            private final TextView txtDate;
            LinearLayout linearLayout;
            View linDividerView;

            public ReviewHolder(View itemView) {
                super(itemView);
                container = itemView;
                txtMonth = (TextView) itemView.findViewById(R.id.txtMonth);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                txtDay = (TextView) itemView.findViewById(R.id.txtDayName);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.wrapper);
                linDividerView = (View) itemView.findViewById(R.id.linDividerView);
            }
        }
    }

    /**
     * Polls for sheet updates every 1000 ms, starting 1000 ms after the call. The Timer's own
     * thread posts each poll to the main thread.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Builds the task that startTimer schedules; each run posts updateSheetRequestHeader through
     * the root view.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    public void run() {
                        updateSheetRequestHeader();
                    }
                });
            }
        };
    }

    /**
     * Cancels any pending wait and schedules a single run of the wait task after 700 ms; with
     * changes at 0, 300 and 500 ms only one run happens, at 1200 ms.
     */
    public void startWaitTimer() {


        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }

        waitTask = new Timer();
        initWaitTask();
        waitTask.schedule(timerTaskWaitService, CONFIGURED_WAIT_TIME);
    }


    /**
     * Accepts a slot only when selectedDate with the slot's start time is not before now; a past
     * time or an unparsable value shows a dialog and returns false.
     */
    private boolean dateIsValid(ActivitySlot activitySlot) {
        boolean valid = false;
        Calendar calendar = Calendar.getInstance();
        System.out.println(calendar.getTime());
        // Now is formatted and parsed back with the same 12-hour pattern, which drops seconds, so
        // a slot starting in the current minute still passes.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        String formattedDateSystem = dateFormatter.format(calendar.getTime());
        Date dateSystem = null;
        Date dateReservation = null;
        String time = activitySlot.getStartTime();
        String tempSelectedDate = selectedDate + " " + time.toLowerCase();
        try {
            dateSystem = dateFormatter.parse(formattedDateSystem);
            dateReservation = dateFormatter.parse(tempSelectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateReservation != null) {
            if (dateReservation.compareTo(dateSystem) < 0) {
                showInfoDialog("You need to select future date for reservation");
            } else {
                valid = true;
            }
        } else {
            showInfoDialog("You need to select future date for reservation");
        }
        return valid;
    }

    /**
     * Work of a debounced activity change: reload the dates, request the properties, which may
     * rebuild the sheet, and close the activity picker.
     */
    public void initWaitTask() {
        timerTaskWaitService = new TimerTask() {
            @Override
            public void run() {
                // the timer thread has no looper, so the work is posted to the UI thread
                view.post(new Runnable() {
                    public void run() {
                        populateDates(getSelectedActivity());
                        getActivityProperties(getMemberId(), getSelectedActivity());
                        if (isActivityPickerShowing()) {
                            hideActivities();
                        }
                    }
                });
            }
        };
    }

    /**
     * One poll on the area sheet, sent only with network, no slot load in flight and a header
     * whose client id is above 0. Pushed data moves the header's last request forward and marks
     * changed slots; if any slot is then dirty, the top bar shows a refresh icon in place of the
     * swap icon.
     */
    private void updateSheetRequestHeader() {
        if (!isTrainerSheet && Utilities.isNetworkAvailable(getActivity()) && !loading && getActivityAreaView().getSheetRequestHeader() != null && getActivityAreaView().getSheetRequestHeader().getClientId() > 0) {
            getActivityAreaView().getSheetRequestHeader().setFirstLanding(isFirstLanding());
            setFirstLanding(false);
            sportsManager.requestForUpdates(getActivityAreaView().getSheetRequestHeader(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    ArrayList<PushedData> pushedDatas = (ArrayList<PushedData>) response.getResponse();
                    if (pushedDatas != null && pushedDatas.size() > 0) {
                        // The last item's last request is stored so the next poll continues from
                        // there.
                        getActivityAreaView().getSheetRequestHeader().setLastRequest(pushedDatas.get(pushedDatas.size() - 1).getLastRequest());
                        getActivityAreaView().markDirty(pushedDatas);

                        for (ActivitySlot activitySlot : getActivityAreaView().getActivitySlots()) {
                            if (activitySlot.getAvailability().equalsIgnoreCase("dirty")) {
                                // The refresh click reloads the slots and puts the swap icon back.
                                getCustomTopBar().setRightMenuClickListener(R.drawable.ic_refresh_white_24dp, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (isTrainerSheet) {
                                            getTrainerSlot();
                                        } else {
                                            getAreaSlot();
                                        }
                                        showSheetSwapButton();
                                    }
                                });
                                Log.e("Dirty: ", ("Marking dirty"));
                                break;
                            }
                        }

                        // Rows are refreshed whenever pushed data arrived, dirty or not.
                        adapterActivitiesSlots.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * When this fragment is on top again, restores the swap icon, reloads slots, resets the title,
     * closes the activity picker and shows the activity name. Errors are printed and swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {
                if (isSwapButtonVisible) showSheetSwapButton();
                if (isTrainerSheet) {
                    getTrainerSlot();
                } else {
                    getAreaSlot();
                }
                handleTopBarText();
                hideActivities();
                if (getSelectedActivity() != null) showActivityData(getSelectedActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both timers and the countdown when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimerTask();


    }

    /**
     * Releases client ids on pause while this fragment is the top one.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e(ActivitiesInfoFragment.class.getSimpleName(), "ON Pause");
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName()))
                manageClientId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Releases the trainer view's client id, then the area view's, each when it differs from
     * lastClientId: trainer 5 and area 8 with lastClientId 0 send removals for 5 and 8 and leave 8
     * stored.
     */
    private void manageClientId() {
        //Remove client Id if exists
        try {
            if (getActivityTrainerView() != null && getActivityTrainerView().getSheetRequestHeader().getClientId() != lastClientId) {
                removeClient(getActivityTrainerView().getSheetRequestHeader().getClientId());
                setLastClientId(getActivityTrainerView().getSheetRequestHeader().getClientId());
            }
            if (getActivityAreaView() != null && getActivityAreaView().getSheetRequestHeader().getClientId() != lastClientId) {
                removeClient(getActivityAreaView().getSheetRequestHeader().getClientId());
                setLastClientId(getActivityAreaView().getSheetRequestHeader().getClientId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels the poll and wait timers and their tasks, setting all four to null so getAreaSlot
     * and startWaitTimer can create new ones, then stops the countdown.
     */
    public void stopTimerTask() {
        try {
            System.out.println("Removing count down timer");
            //stop the timer, if it's not already null
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            if (timerTaskWaitService != null) {
                timerTaskWaitService.cancel();
                timerTaskWaitService = null;
            }
            if (waitTask != null) {
                waitTask.cancel();
                waitTask = null;
            }
            resetMemberRule();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLastClientId() {
        return lastClientId;
    }

    public void setLastClientId(int lastClientId) {
        this.lastClientId = lastClientId;
    }

    /**
     * Shows the member rule section and switches the slot rows into member rule mode; fails
     * quietly when no slot adapter exists yet.
     */
    @Override
    public void showActivitiesMemberRule() {
        try {
            linMemberRule.setVisibility(View.VISIBLE);
            adapterActivitiesSlots.setMemberRuleEnabled(true);
            adapterActivitiesSlots.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts down once a second, starting 1 s after the call. Seconds at 0 wrap to 59 and take a
     * minute; minutes at 0 wrap to 59 and take an hour when hours are above 0. For example,
     * 00:00:03 goes to 00:00:02 and then to 00:00:01, and at that tick the member rule is hidden
     * and the countdown stops.
     * The passed TTime is changed in place.
     */
    @Override
    public void showMemberRuleTime(@NotNull final TTime time, final boolean showTime) {
        if (time != null) {
            try {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (time.getSeconds() > 0) {
                            time.setSeconds(time.getSeconds() - 1);
                            if (time.getHours() == 0 && time.getMinutes() == 0 && time.getSeconds() <= 1) {
                                hideMemberRule();
                                return;
                            }
                        } else if (time.getSeconds() == 0) {
                            time.setSeconds(59);
                            if (time.getMinutes() > 0) {
                                time.setMinutes(time.getMinutes() - 1);
                            } else if (time.getMinutes() == 0) {
                                time.setMinutes(59);
                                if (time.getHours() > 0) {
                                    time.setHours(time.getHours() - 1);
                                }
                            }
                        }

                        stringBuilder.append("Booking Starts In : ").append(Utilities.getFormmatedDecimals(2, time.getHours())).append(" : ").append(Utilities.getFormmatedDecimals(2, time.getMinutes())).append(" : ").append(Utilities.getFormmatedDecimals(2, time.getSeconds()));
                        // With showTime false the countdown still runs but the text is not
                        // updated.
                        if (showTime) txtSection.setText(stringBuilder.toString());
                        // Reposts itself, so the countdown keeps running until the rule is hidden,
                        // or resetMemberRule or another call clears the handler.
                        handlerCountDown.postDelayed(runnable, 1000);
                    }
                };
                // Any earlier countdown is dropped before the new one starts, so only one runs at
                // a time.
                handlerCountDown.removeCallbacksAndMessages(null);
                handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);
            } catch (Exception e) {
                try {

                    e.printStackTrace();
                    hideMemberRule();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showMemberRuleMessage(@NotNull String message) {
        try {
            txtSection.setText(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the rule off: clears the area view's advance booking flag, hides the message section
     * and rule row, refreshes rows and clears the text. It removes no handler callbacks; the
     * countdown step stops by returning right after calling it.
     */
    @Override
    public void hideMemberRule() {
        try {
            if (activityAreaView != null) activityAreaView.setAdvanceBookingRuleApplicable(false);
            hideMessageSection();
            linMemberRule.setVisibility(View.GONE);
            if (adapterActivitiesSlots != null) adapterActivitiesSlots.notifyDataSetChanged();
            txtSection.setText("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showMessageSection() {
        try {
            if (linSectionInfo != null) linSectionInfo.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hideMessageSection() {
        try {
            if (linSectionInfo != null) linSectionInfo.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes every callback posted to handlerCountDown, which here carries only the countdown,
     * and blanks the text; the section itself stays visible.
     */
    @Override
    public void resetMemberRule() {
        try {
            if (handlerCountDown != null) handlerCountDown.removeCallbacksAndMessages(null);
            txtSection.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFirstActivityLoad() {
        return firstActivityLoad;
    }

    public void setFirstActivityLoad(boolean firstActivityLoad) {
        this.firstActivityLoad = firstActivityLoad;
    }

    public int getAreaNamesViewType() {
        return areaNamesViewType;
    }

    public void setAreaNamesViewType(int areaNamesViewType) {
        this.areaNamesViewType = areaNamesViewType;
    }

    public boolean isFirstLanding() {
        return firstLanding;
    }

    public void setFirstLanding(boolean firstLanding) {
        this.firstLanding = firstLanding;
    }

    /**
     * Returns false and removes the location arrow and click listener only when the active sheet's
     * list for the activity has exactly one entry. Otherwise, including a null activity, it shows
     * the down arrow, makes this the click listener and returns true; a null list throws inside
     * the try and also yields true, without the arrow update.
     */
    public boolean showHideLocationPickerArrow(Activity activity) {
        try {
            if (isTrainerSheet) {
                if (activity != null && activity.getTrainers().size() == 1) {
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                    txtLocation.setOnClickListener(null);
                    return false;
                }
            } else {
                if (activity != null && activity.getActivityAreas().size() == 1) {
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                    txtLocation.setOnClickListener(null);
                    return false;
                }
            }

            setViewDrawablesLTRB(txtLocation, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow_white), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()), null);
            txtLocation.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }

    /**
     * Sends the release request and ignores the response; errors while sending are printed.
     */
    private void removeClient(int clientId) {
        try {
            activitiesManager.removeClient(clientId, 210, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
