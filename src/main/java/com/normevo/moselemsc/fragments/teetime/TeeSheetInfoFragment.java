/*
 * Shows one course's tee sheet for a chosen date and lets the member open a slot to book it, view
 * a reservation's details, or go to an event. On first view it loads the course list and then the
 * tee-time properties. The properties pick the default course and build the horizontal date strip
 * and the time-group filters. When the date strip comes to rest it sets selectedDate and fetches
 * the sheet for that course, date and time group. After the first sheet arrives, a Timer polls for
 * pushed changes every 1.5 seconds, marks stale slots and counts idle ticks toward the online
 * timeout, while a Handler counts down to the booking start time. Server client ids are released
 * on pause or view teardown, and lastClientId stops the same id from being removed twice.
 */
package com.normevo.moselemsc.fragments.teetime;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.normevo.moselemsc.adapters.TeeSheetLocationAdapter;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.RecyclerItemClickListener;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.dao.events.TempClass;
import com.normevo.moselemsc.dao.teetime.Course;
import com.normevo.moselemsc.dao.teetime.CourseViewSearchCriteria;
import com.normevo.moselemsc.dao.teetime.CourseViewTeeTime;
import com.normevo.moselemsc.dao.teetime.DatesHolder;
import com.normevo.moselemsc.dao.teetime.PlayerSlot;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.PushedData;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeSheetBlockDTO;
import com.normevo.moselemsc.dao.teetime.TeeSheetStatusHolder;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TimeGroup;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.SideMenuFragment;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.events.EventDetailsFragment;
import com.normevo.moselemsc.model.BookTeeTimeDataHolder;
import com.normevo.moselemsc.model.TTime;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.utils.CenterLockListener;
import com.normevo.moselemsc.utils.Mapper;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.TeeTimeReservationBinder;
import com.normevo.moselemsc.viewbinders.recyclerviews.CustomLayoutManager;
import com.normevo.moselemsc.viewbinders.recyclerviews.TeeSheetBinderRecycler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TeeSheetInfoFragment extends BaseFragment implements OnClickListener, View.OnTouchListener {

    public static final String KEY_TEE_TIME_SLOT = "key_tee_time_slot";
    private static final float MILLISECONDS_PER_INCH = 500.0f;
    private static final String MSG_SLOTS_NOT_AVAILABLE = "No slot available for reservation";
    /**
     * Tee slot type codes compared with TeeSlot.getTeeSlotType(); TEE_TYPE_EVENT sends a slot the
     * member may not book to the event details screen instead of showing a warning.
     */
    public static final int TEE_TYPE_SINGLE_TEE = 1;
    public static final int TEE_TYPE_DOUBLE_TEE = 9;
    public static final int TEE_TYPE_EVENT = 10;
    public static final int TEE_TYPE_SHOT_GUN_TEE = 8;
    public static final int TEE_TYPE_OFF_DAY = 2255;

    /**
     * Delay in milliseconds between steps of the booking-start countdown, so each step takes one
     * second off the displayed time.
     */
    private static final long WAIT_TIME_MEMBER_RULE = 1000;
    /**
     * Cleared with removeCallbacksAndMessages(null) in removeAllHandlers before the sheet is left
     * or its view destroyed.
     */
    Handler handler;
    /**
     * True once loadDates has attached the date strip adapter and listeners for the current view.
     */
    private boolean datesLoaded;

    public int getLastClientId() {
        return lastClientId;
    }

    public void setLastClientId(int lastClientId) {
        this.lastClientId = lastClientId;
    }

    /**
     * Client id most recently released with removeClient; comparing against it keeps the same
     * server client from being removed again by getCourseSlotsFromServer or clearClientId.
     */
    private int lastClientId;

    /**
     * True from the start of a sheet request until its response; the poll timer skips update
     * requests while it is set, so a push cannot interleave with a full reload.
     */
    private boolean courseLoading;
    /**
     * Online timeout expressed in poll-timer ticks, derived in calculateOnlineTeeTime.
     */
    private int onlineTeeSheetTimeOut;
    /**
     * Ticks since the member last interacted; resetTimeOut zeroes it and the timer task shows the
     * refresh icon when it reaches onlineTeeSheetTimeOut.
     */
    private int onlineTimeOutCountDown;
    @BindView(R.id.listData)
    ScrollListenerListView listData;
    @BindView(R.id.centerIndicator)
    TextView centerIndicator;
    private ArrayListAdapter<TempClass> adapterTeeTime;
    /**
     * Rows shown by adapterTeeSheet; loadCourseSlots points it at the fetched slot list, so it and
     * courseSlots are the same list after a load.
     */
    private ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes;
    CustomLayoutManager recyclerLayoutManager;
    @BindView(R.id.listViewDates)
    RecyclerView listViewDates;

    View view;
    private ArrayListAdapter<TimeSlotTeeTime> adapter;
    /**
     * Time-group ids; they double as tags on the filter buttons and as the time period sent in the
     * course-view search, and match the ids 0 to 3 that handleTimeGroups checks.
     */
    private final int SLOT_ALL = 0;
    private final int SLOT_MORNING = 1;
    private final int SLOT_AFTERNOON = 2;
    private final int SLOT_AVAILABLE = 3;

    @BindView(R.id.linHorizontalLocations)
    LinearLayout linHorizontalLocations;
    @BindView(R.id.listHorizontalLocations)
    RecyclerView listHorizontalLocations;

    /**
     * Currently chosen time group, sent as the search time period on every sheet fetch.
     */
    private int selectedTimeSlot;
    /**
     * Index into mData of the date under the center indicator; kept across loads so
     * SmoothTransactionWait can scroll the strip back to it.
     */
    private int selectedPosition;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TeeSheetLocationAdapter horizontalAdapters;

    TeeTimeManager teeTimeManager;
    private CustomTopBar topBar;
    private String[] courses;
    private Course selectedCourse;
    @BindView(R.id.picker_generic)
    NumberPicker pickerGeneric;
    private NumberPicker pickerCourses;
    @BindView(R.id.txtLocation)
    AnyTextView txtLocation;
    @BindView(R.id.txtTime)
    AnyTextView txtAll;
    @BindView(R.id.txtMorning)
    AnyTextView txtMorning;
    @BindView(R.id.txtAfterNoon)
    AnyTextView txtAfterNoon;
    @BindView(R.id.txtAvailable)
    AnyTextView txtAvailable;
    @BindView(R.id.linSectionInfo)
    LinearLayout linSectionInfo;
    @BindView(R.id.txtSection)
    AnyTextView txtSection;
    @BindView(R.id.linDates)
    LinearLayout linDates;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;

    @BindView(R.id.linHorizontalDatePicker)
    LinearLayout linHorizontalDatePicker;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private Animation animZoomIn;

    @BindView(R.id.linCourse)
    LinearLayout linCourse;
    /**
     * Dates for the strip. setDates replaces this reference, and DatesAdapter reads this field
     * rather than its constructor argument, so a notify always shows the latest list.
     */
    ArrayList<DatesHolder> mData = new ArrayList<>();


    /**
     * Poll timer; null means not running. getCourseSlotsFromServer starts one only when it is
     * null, and stopTimerTask nulls it so the next load starts a fresh one.
     */
    Timer timer = null;
    TimerTask timerTask = null;
    /**
     * Selected day in MM/dd/yyyy form. The deadline and future-date checks parse it with that
     * pattern, and loadCourseSlots compares it with the settings' today date.
     */
    private String selectedDate = "";
    /**
     * Set once SmoothTransactionWait has restored the strip position; before that, scroll
     * callbacks highlight the middle date but do not overwrite selectedPosition.
     */
    private boolean proceedToUpdateIndex = false;
    @BindView(R.id.linCourseTimeSlots)
    LinearLayout linCourseTimeSlots;
    /**
     * Tracks whether the drop-down course picker is open; showHideCoursePicker flips it on every
     * call in drop-down mode.
     */
    private boolean coursePickerVisible;
    @BindView(R.id.linCourseView)
    LinearLayout linCourseView;
    @BindView(R.id.txtLabelCourse)
    AnyTextView txtLabelCourse;
    private ArrayList<String> listDatesSelected = new ArrayList<String>();
    @BindView(R.id.txtCourseCondition)
    AnyTextView txtCourseCondition;
    @BindView(R.id.linCourseCondition)
    LinearLayout linCourseCondition;
    @BindView(R.id.linCourseViewCondition)
    LinearLayout linCourseViewCondition;
    @BindView(R.id.txtLabelCourseCondition)
    AnyTextView txtLabelCourseCondition;
    /**
     * Alternates on each idle event of the date strip, so only every other settle triggers a sheet
     * fetch.
     */
    private boolean singleLoad;
    /**
     * Reservation whose details panel was toggled last, compared by identity in
     * handleShowHideTeeStatus.
     */
    private ReservationTeeTime lastReservationTT = null;
    private boolean loadLocationAsDropDown;

    private boolean firstCourseLoad = true;
    /**
     * Set when a poll returns a block object; while it or sheetBlocked is set, onClick ignores
     * taps on slots. hideMemberRuleBlock clears both.
     */
    private boolean sheetFreezed;
    private boolean sheetBlocked;
    /**
     * True while the booking-start countdown banner is shown; a poll with pushed data on an
     * unfrozen sheet leaves the banner alone while this is true.
     */
    private boolean memberRuleActive;


    public enum TeeSheetCellType {
        CELLTEENORMAL, CELL4MEMBER, CELL6MEMBER, CELLDETAIL, CELL8MEMBER
    }

    public int getFallBackScrollPosition() {
        return fallBackScrollPosition;
    }

    public void setFallBackScrollPosition(int fallBackScrollPosition) {
        this.fallBackScrollPosition = fallBackScrollPosition;
    }

    /**
     * Row the tee sheet scrolls to after a reload. On today's date, zero means jump to the
     * server's default row instead. It is set when a slot is opened, so the same row shows on
     * return, and it is reset to zero when a new date settles.
     */
    private int fallBackScrollPosition = 0;
    private Drawable drawableArrowRight;
    /**
     * False while the member is scrolling the tee-sheet list, so a reload does not jump the list
     * in the middle of a fling.
     */
    private boolean canScroll = true;
    /**
     * Last scroll state of the date strip. It starts at -1, which is not SCROLL_STATE_IDLE, so
     * onResume and filter taps do not fetch until the strip has reported a state once.
     */
    private int scrollState = -1;
    private DatesAdapter datesAdapter;
    @BindView(R.id.linRootCourse)
    LinearLayout linRootCourse;
    private TeeTimeProperties teeTimeProperties;
    @BindView(R.id.linMemberRule)
    LinearLayout linMemberRule;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    /**
     * Sent with the first poll only, then cleared.
     */
    private boolean firstLanding = true;
    /**
     * Countdown step that reposts itself on handlerCountDown every second.
     */
    private Runnable runnable;
    private Handler handlerCountDown;

    public static BaseFragment newInstance() {
        return new TeeSheetInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerCountDown = new Handler();
        handler = new Handler();
        // Collections and the manager are created once per fragment instance, not per view, so a
        // course list fetched earlier survives a view rebuild and onViewCreated can skip the
        // course request.
        listCourses = new ArrayList<>();
        courseSlots = new ArrayList<>();
        teeTimeManager = new TeeTimeManager(getActivity());
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        animZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);

        listTimeSlotTeeTimes = new ArrayList<>();
        selectedPosition = 0;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tee_time_info, container, false);
        ButterKnife.bind(this, view);
        // Touches on the root view reach onTouch, which only logs and returns false, so the event
        // keeps propagating.
        view.setOnTouchListener(this);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // An empty list means no course fetch has completed for this instance; otherwise the
        // picker is rebuilt from the cached list, and that also reloads the properties.
        if (getListCourses().size() < 1) {
            Log.e(TeeSheetInfoFragment.class.getSimpleName(), "IF getListOfCourses");
            getCoursesFromServer();
        } else {
            Log.e(TeeSheetInfoFragment.class.getSimpleName(), "ELSE populate pickers");
            populateLocationPicker();
        }
    }

    private void initViews() {

        datesAdapter = new DatesAdapter(mData);

        // pickerCourses is the same view as the bound pickerGeneric, looked up again by id.
        pickerCourses = (NumberPicker) view.findViewById(R.id.picker_generic);
        // This list adapter feeds listData; the tee sheet itself is shown through adapterTeeSheet
        // on recyclerView.
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList<TimeSlotTeeTime>(), new TeeTimeReservationBinder(getActivity(), this));
        recyclerLayoutManager = new CustomLayoutManager(getActivity());
        recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewDates.setLayoutManager(recyclerLayoutManager);


        setViewDrawablesLTRB(txtLocation, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow_white), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()), null);
        listData.setAdapter(adapter);
        // Tags record each filter's time-group id.
        txtAll.setTag(SLOT_ALL);
        txtMorning.setTag(SLOT_MORNING);
        txtAfterNoon.setTag(SLOT_AFTERNOON);
        txtAvailable.setTag(SLOT_AVAILABLE);
        lmTeeSheet = new LinearLayoutManager(getActivity());
        lmTeeSheet.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(lmTeeSheet);
        // Any non-idle state turns off automatic repositioning in loadCourseSlots. When the list
        // comes to rest, scrolling is allowed again, and the rows are rebound if the first date in
        // the strip is selected.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                canScroll = false;

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canScroll = true;
                    Log.e(TeeSheetInfoFragment.class.getSimpleName(), "Scroll Enabled");
                    if (selectedPosition == 0)
                        adapterTeeSheet.notifyDataSetChanged();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    @Override
    protected void setEventListeners() {
        txtLocation.setOnClickListener(this);


        txtAll.setOnClickListener(this);
        txtMorning.setOnClickListener(this);
        txtAfterNoon.setOnClickListener(this);
        txtAvailable.setOnClickListener(this);
        // The spinner is stopped at once. A fetch runs only if the member's type is in the allowed
        // list and activity is allowed; otherwise the rows are cleared and the not-allowed message
        // is shown, the same gate that loadSettingsForCourse applies.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeToRefresh.setRefreshing(false);

                if (!getTeeTimeProperties().getAllowedMemberTypeIds().contains(getMember().getMemberTypeId())
                        || !getTeeTimeProperties().isActivityAllowed()) {
                    if (listTimeSlotTeeTimes != null) {
                        listTimeSlotTeeTimes.clear();
                        if (adapterTeeSheet != null)
                            adapterTeeSheet.notifyDataSetChanged();
                    }
                    showInfoDialog(getString(R.string.str_not_allowed_msg));
                } else {
                    getCourseSlotsFromServer();
                }
            }
        });
        swipeToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }


    @Override
    protected void applyFragmentTheme() {
        Drawable drawableSearch = getDrawable(R.drawable.ic_search_white_24dp);
        themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableArrowRight = getDrawable(R.drawable.ic_keyboard_arrow_right_white_24dp);
        themeManager.getColoredDrawable(drawableArrowRight, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
        linCourse.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        linCourseCondition.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));

        themeManager.applyNumberPickerBackground(genericSinglePicker);
        themeManager.applySecondaryColor(linSectionInfo);
        themeManager.applySecondaryFontColor(txtSection);
        // The palette background color at 0.8 alpha becomes the fill of the member-rule block.
        int colorDisabled = Utilities.getColorWithAlpha(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode()), 0.8f);
        themeManager.applyBackgroundCustomColor(linMemberRule, colorDisabled);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Handler callbacks and the poll timer are stopped before the view goes away, since both
        // touch views of this layout.
        removeAllHandlers();
        stopTimerTask();
        // The date strip listeners belong to this view, so a rebuilt view sets them up again.
        datesLoaded = false;
        // When BookTeeTimeFragment is taking over, onPause skipped the client release, so it
        // happens here; clearClientId checks lastClientId to avoid a second removal.
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(BookTeeTimeFragment.class.getSimpleName())) {
                clearClientId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Stops delayed work on both handlers; stopCountDownMemberRule also hides the booking-start
     * banner and clears the freeze and block flags.
     */
    private void removeAllHandlers() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        stopCountDownMemberRule();
    }

    @Override
    public void setCustomTopBar(final CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        this.topBar = topBar;

        topBar.setRightMenuClickListener(R.drawable.ic_refresh_white_24dp, new OnClickListener() {
            @Override
            public void onClick(View v) {
                topBar.hideRightIcon();
                getCourseSlotsFromServer();

            }
        });
        topBar.hideRightIcon();
        if (getMainActivity().getTitleText() != null)
            topBar.setTitle(getMainActivity().getTitleText());

    }


    /**
     * Single click handler for the filters, the location label, course buttons, detail toggles and
     * the row views that adapterTeeSheet wires to this fragment.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.linParentSingleTeeTime:
            case R.id.relLottery:
            case R.id.txtPlayer:
            case R.id.txtPlayer4:
            case R.id.txtReserveNow:
                try {
                    // Row taps do nothing while the sheet is frozen by a pushed block or blocked
                    // by the server. A TimeSlotTeeTime tag opens booking, and any other tag is
                    // taken as a TeeSheetStatusHolder that toggles a reservation's details. Each
                    // handled tap counts as activity and restarts the timeout count.
                    if (!isSheetFreezed() && !isSheetBlocked()) {
                        if (v.getTag() != null) {
                            if (v.getTag() instanceof TimeSlotTeeTime)
                                handleTeeTimeReservation((TimeSlotTeeTime) v.getTag());
                            else
                                handleShowHideTeeStatus((TeeSheetStatusHolder) v.getTag());

                            resetTimeOut();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Course buttons in horizontal mode carry their Course as the tag.
            case R.id.txtInfo:
                try {
                    Course course = (Course) v.getTag();
                    markDefaultCourse(course);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.txtLocation:
                showHideCoursePicker();
                break;
            case R.id.txtTime:
                loadTeeTypes(SLOT_ALL);
                break;
            case R.id.txtMorning:
                loadTeeTypes(SLOT_MORNING);
                break;
            case R.id.txtAfterNoon:
                loadTeeTypes(SLOT_AFTERNOON);
                break;
            case R.id.txtAvailable:
                loadTeeTypes(SLOT_AVAILABLE);
                break;
            // The tapped view's tag holds the panel to expand or collapse.
            case R.id.relParent:
                LinearLayout linearLayoutTemp = (LinearLayout) v.getTag();
                if (linearLayoutTemp.getVisibility() == View.VISIBLE) {
                    collapse(linearLayoutTemp);
                } else {
                    expand(linearLayoutTemp);
                }

                break;
        }
    }

    /**
     * Makes course the only selected course, matched by id, and refreshes the button strip. For
     * example, with course ids 5, 7 and 9 and a course of id 7, ids 5 and 9 are deselected and
     * selectedIndex is 1, so the strip scrolls to the second button. The properties are then
     * rebuilt for this course through Mapper.from, and the dates and filters are reloaded.
     */
    private void markDefaultCourse(Course course) {
        try {
            if (!course.isSelected()) {
                course.setSelected(true);
            }
            int index = 0, selectedIndex = 0;

            for (Course courseTemp : listCourses) {
                if (courseTemp.getCourseId() != course.getCourseId()) {
                    courseTemp.setSelected(false);
                } else {
                    selectedIndex = index;
                }
                index++;
            }
            setSelectedCourse(course);
            horizontalAdapters.notifyDataSetChanged();

            horizontalAdapters.notifyItemChanged(selectedIndex);
            listHorizontalLocations.smoothScrollToPosition(selectedIndex);
            setTeeTimeProperties(Mapper.from(getTeeTimeProperties(), getSelectedCourse()));
            loadSettingsForCourse();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills and toggles the details panel under a player cell. Only the first tee of the row is
     * read, and the holder's player index picks both the PlayerSlot and the PlayerTeeTime in the
     * reservation. Details show when the reservation is the viewer's, other members are visible by
     * property, or that player is still to be decided; otherwise an open panel is closed.
     */
    private void handleShowHideTeeStatus(TeeSheetStatusHolder teeSheetStatusHolder) {
        try {
            TimeSlotTeeTime timeSlotTeeTime = teeSheetStatusHolder.getTimeSlotTeeTime();
            ReservationTeeTime reservationTT = ((PlayerSlot) timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(teeSheetStatusHolder.getPlayerIndex())).getReservationTeeTime();
            LinearLayout linearLayout = teeSheetStatusHolder.getLinearLayout();

            // The panel's first child holds the header labels. Its child 1 is the title, and child
            // 4 is a row whose four text views get the resource, tee-off label, status and holes,
            // so the layout order must match these indices.
            LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);

            TextView txtView1 = (TextView) linearLayout1.findViewById(R.id.txtLable1);
            TextView txtView2 = (TextView) linearLayout1.findViewById(R.id.txtLable2);
            TextView txtView3 = (TextView) linearLayout1.findViewById(R.id.txtLable3);
            TextView txtView4 = (TextView) linearLayout1.findViewById(R.id.txtLable4);
            themeManager.applyCustomFontColor(txtView1, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            themeManager.applyCustomFontColor(txtView2, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            themeManager.applyCustomFontColor(txtView3, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            themeManager.applyCustomFontColor(txtView4, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            View viewLine = linearLayout.findViewById(R.id.view1);

            themeManager.applyDefaultTeeSheetColor(viewLine);
            if (reservationTT.isViewerReservation() || teeTimeProperties.isOtherMembersVisible() || ((PlayerTeeTime) reservationTT.getPlayers().get(teeSheetStatusHolder.getPlayerIndex())).isToBeDecided()) {


                TextView txtViewResource = (TextView) linearLayout1.findViewById(R.id.txtLable1);
                // Falls back to the literal label when no properties are loaded.
                txtViewResource.setText(getTeeTimeProperties() != null ? getTeeTimeProperties().getResourceLabel() : "Resource");
                Utilities.applyMarquee(txtViewResource);

                TextView txtView = (TextView) linearLayout1.getChildAt(1);
                txtView.setText("Reservation Details - " + ((PlayerSlot) timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(teeSheetStatusHolder.getPlayerIndex())).getPlayer().getDisplayName());
                themeManager.applyCustomFontColor(txtView, theme.getTeeSheetTheme().getReservedForeground().getColorCode());


                PlayerTeeTime playerTeeTime = ((PlayerSlot) timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(teeSheetStatusHolder.getPlayerIndex())).getPlayer();
                LinearLayout linearLayout11 = (LinearLayout) linearLayout1.getChildAt(4);
                TextView txtView5 = (TextView) linearLayout11.getChildAt(0);
                txtView5.setText("");
                themeManager.applyCustomFontColor(txtView5, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                setResourceName(txtView5, ((PlayerSlot) timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(teeSheetStatusHolder.getPlayerIndex())).getPlayer());

                TextView txtView6 = (TextView) linearLayout11.getChildAt(1);
                themeManager.applyCustomFontColor(txtView6, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                txtView6.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                themeManager.applyCustomFontColor(txtView6, theme.getTeeSheetTheme().getReservedForeground().getColorCode());

                TextView txtView7 = (TextView) linearLayout11.getChildAt(2);
                themeManager.applyCustomFontColor(txtView7, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                txtView7.setText(((PlayerSlot) timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(teeSheetStatusHolder.getPlayerIndex())).getPlayer().getStatusText());

                TextView txtView8 = (TextView) linearLayout11.getChildAt(3);
                txtView8.setText("" + playerTeeTime.getHoles());
                themeManager.applyCustomFontColor(txtView8, theme.getTeeSheetTheme().getReservedForeground().getColorCode());

                // Toggle rules: tapping the same reservation again flips the panel, tapping a
                // different one only opens it and never closes it, and with no earlier tap the
                // panel flips. The tapped reservation is then remembered for the next tap.
                if (lastReservationTT != null) {
                    if (lastReservationTT == reservationTT) {
                        if (linearLayout.getVisibility() == View.VISIBLE) {
                            collapse(linearLayout);
                        } else {
                            expand(linearLayout);
                        }
                    } else {
                        if (linearLayout.getVisibility() != View.VISIBLE) {
                            expand(linearLayout);
                        }
                    }
                } else {
                    if (lastReservationTT == null) {
                        if (linearLayout.getVisibility() == View.VISIBLE) {
                            collapse(linearLayout);
                        } else {
                            expand(linearLayout);
                        }
                    }
                }

                lastReservationTT = reservationTT;

            } else {

                if (linearLayout.getVisibility() == View.VISIBLE) {
                    collapse(linearLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows N/A when the player has no resource or the resource name is empty.
     */
    private void setResourceName(TextView textView, PlayerTeeTime playerTeeTime) {
        if (playerTeeTime.getResource() != null && !playerTeeTime.getResource().getResourceName().isEmpty()) {
            textView.setText(playerTeeTime.getResource().getResourceName());
        } else
            textView.setText("N/A");
    }


    /**
     * Flips a panel between collapsed and expanded according to its current visibility.
     */
    private void simpleShowHide(LinearLayout linearLayout) {
        if (linearLayout.getVisibility() == View.VISIBLE) {
            collapse(linearLayout);
        } else {
            expand(linearLayout);
        }
    }

    /**
     * Opens a slot. When online activity is allowed, the slot must not lie in the past and must
     * pass the reservation deadline; then a copy of the slot, the properties, the request header
     * and the course view go into a BookTeeTimeDataHolder. If the chosen player position already
     * has a reservation, the main activity navigates to it by id instead of the booking form. A
     * slot closed to online activity leads to the event screen for an event tee, and to a warning
     * otherwise.
     */
    private void handleTeeTimeReservation(TimeSlotTeeTime timeSlotTeeTime) {
        try {
            if (timeSlotTeeTime.isOnlineAcivityAllowed()) {

                if (dateIsValid(timeSlotTeeTime) && evaluateDeadLine(timeSlotTeeTime)) {

                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                    // Remembered so that loadCourseSlots scrolls back to this row when the sheet
                    // reloads.
                    setFallBackScrollPosition(timeSlotTeeTime.getPosition());
                    // Stops the countdown before leaving the sheet.
                    removeAllHandlers();
                    Bundle bundle = new Bundle();
                    BookTeeTimeDataHolder bookTeeTimeDataHolder = new BookTeeTimeDataHolder();

                    bookTeeTimeDataHolder.setParentRowTime(timeSlotTeeTime1.getParentTime());
                    bookTeeTimeDataHolder.setTimeSlotTeeTime(timeSlotTeeTime1);
                    bookTeeTimeDataHolder.setTeeTimeProperties(getTeeTimeProperties());
                    bookTeeTimeDataHolder.setSheetRequestHeader(getSheetRequestHeader());
                    bookTeeTimeDataHolder.setCourseViewTeeTime(getCourseViewTeeTime());
                    if (((PlayerSlot) timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(timeSlotTeeTime.getPlayerPosition())).getReservationTeeTime() != null) {
                        getMainActivity().handleTeeTimeNavigation(new ConciergeReservation(((PlayerSlot) timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(timeSlotTeeTime.getPlayerPosition())).getReservationTeeTime().getReservationId()));
                    } else {
                        // The holder travels on the main activity rather than in the bundle, which
                        // stays empty.
                        getMainActivity().bookTeeTimeDataHolder = bookTeeTimeDataHolder;
                        BookTeeTimeFragment fragment = new BookTeeTimeFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                    }

                }

            } else {
                // An event tee opens the event details only when the slot carries an event.
                if (timeSlotTeeTime.getTees() != null && timeSlotTeeTime.getTees().get(0).getTeeSlotType() == TEE_TYPE_EVENT) {
                    if (timeSlotTeeTime.getTees().get(0).getEvent() != null) {
                        handleEventNavigation(timeSlotTeeTime.getTees().get(0).getEvent().getEventId());
                    }

                } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() != TEE_TYPE_EVENT) {
                    showInfoDialog("Tee Time Activity not allowed for this member");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Applies the reservation deadline only when it is positive; zero or less always allows. The
     * last slot of the day is checked first: if even it falls before the cutoff, the day is
     * closed, and the message says so for today or names the earliest allowed time for another
     * day. Otherwise the tapped slot itself is checked. A slot at or after the cutoff leaves got
     * true, and a slot before it shows the earliest allowed time and returns false.
     */
    private boolean evaluateDeadLine(TimeSlotTeeTime timeSlotTeeTime) {
        boolean got = true;
        if (teeTimeProperties.getReservationDeadline() > 0) {
            if (!canMakeReservation((TimeSlotTeeTime) getCourseSlots().get(getCourseSlots().size() - 1), selectedDate, teeTimeProperties.getReservationDeadline())) {
                Date currentDate = Utilities.getDateFromCustomFormat(selectedDate, "MM/dd/yyyy");
                Date todayDate = Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy");

                if (currentDate != null && todayDate != null) {
                    if (currentDate.compareTo(todayDate) == 0) {
                        showInfoDialog("Today's reservation time out");
                    } else {
                        String date = Utilities.getFormattedDate(Utilities.addHoursInCurrentDate(teeTimeProperties.getReservationDeadline()), "MM/dd/yyyy hh:mm a");
                        if (date != null)
                            showInfoDialog("Reservation only allowed after " + date);
                    }
                }
                got = false;
            } else if (canMakeReservation(timeSlotTeeTime, selectedDate, teeTimeProperties.getReservationDeadline())) {

            } else {
                String date = Utilities.getFormattedDate(Utilities.addHoursInCurrentDate(teeTimeProperties.getReservationDeadline()), "MM/dd/yyyy hh:mm a");
                if (date != null)
                    showInfoDialog("Reservation only allowed after " + date);
                got = false;
            }
        }
        return got;
    }

    /**
     * True when the slot's date and time are at or after the cutoff. The slot moment is
     * selectedDate plus the slot's time text in MM/dd/yyyy hh:mm a. The cutoff is what
     * addHoursInCurrentDate returns for the deadline, formatted and parsed back with the same
     * pattern so seconds drop out. Example: a 10:00 AM slot against a 09:30 AM cutoff on the same
     * day compares as positive and gives true, and equal minutes compare as 0, also true.
     * Unparseable values or any exception give false.
     */
    private boolean canMakeReservation(TimeSlotTeeTime timeSlotTeeTime, String selectedDate, int reservationDeadline) {
        try {
            Date date1 = Utilities.getFormattedDateInDate(selectedDate + " " + timeSlotTeeTime.getTime(), "MM/dd/yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
            Date date2 = Utilities.getDateFromCustomFormat(Utilities.getFormattedDate(Utilities.addHoursInCurrentDate(reservationDeadline), "MM/dd/yyyy hh:mm a"), "MM/dd/yyyy hh:mm a");
            int diff = 0;

            if (date1 != null && date2 != null) {
                diff = date1.compareTo(date2);

                if (diff >= 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rejects slots whose start lies before the current minute. The current time is formatted and
     * reparsed with MM/dd/yyyy hh:mm aa to drop seconds, and the slot moment is selectedDate plus
     * the lowercased slot time. Example: at 10:15:42, a 10:15 AM slot on today's date compares
     * equal and passes, while a 10:14 AM slot fails. If the slot text does not parse, the same
     * warning is shown and false is returned.
     */
    private boolean dateIsValid(TimeSlotTeeTime timeSlotTeeTime) {
        boolean got = false;
        java.util.Calendar cal = Calendar.getInstance();
        System.out.println(cal.getTime());

        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        String systemDate = dateFormatter.format(cal.getTime());
        Date systemDateObj = null, selelctedDateObj = null;
        String slotTime = timeSlotTeeTime.getTime();
        String selectedDateAndTime = selectedDate + " " + slotTime.toLowerCase();

        try {
            systemDateObj = dateFormatter.parse(systemDate);
            selelctedDateObj = dateFormatter.parse(selectedDateAndTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (selelctedDateObj != null) {
            int diff = selelctedDateObj.compareTo(systemDateObj);
            if (diff < 0) {
                showInfoDialog("You need to select future date for reservation");
            } else
                got = true;
        } else
            showInfoDialog("You need to select future date for reservation");
        return got;
    }


    private ArrayList<Course> listCourses;
    public ArrayList<Course> getListCourses() {
        return listCourses;
    }

    public void setListCourses(ArrayList<Course> listCourses) {
        this.listCourses = listCourses;
    }

    /**
     * Fetches the course list. A valid response is cached and the picker is built from it, which
     * goes on to load the properties; an invalid response leaves the screen without a course.
     */
    private void getCoursesFromServer() {
        Log.e("Tee SheetInfoFragment", "Get Courses getCoursesFromServer ");
        showLoader();
        teeTimeManager.loadCourses(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setListCourses((ArrayList<Course>) response.getResponse());
                    populateLocationPicker();
                }
            }
        });
    }

    /**
     * Loads tee-time properties when online and drives setup from them: the timeout in ticks, the
     * default course and the properties rebuilt for that course. Then, if the member's type is
     * allowed and activity is on, it sets up the date list, the date strip, the initial time group
     * and the filter buttons. Otherwise datesLoaded is reset and the not-allowed message is shown.
     */
    private void getProperties() {
        if (checkInternet()) {
            showLoader();
            teeTimeManager.loadProperties(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        Log.e(TeeSheetInfoFragment.class.getSimpleName(), "Properties Received");
                        setTeeTimeProperties((TeeTimeProperties) response.getResponse());
                        if (getTeeTimeProperties() != null) {
                            calculateOnlineTeeTime(getTeeTimeProperties().getOnlineTeeSheetTimeout());
                            setDefaultCourse(getTeeTimeProperties(), getListCourses());
                            // Mapper.from runs after setDefaultCourse, so the rebuilt properties
                            // use the default course.
                            setTeeTimeProperties(Mapper.from(getTeeTimeProperties(), getSelectedCourse()));

                            if (getTeeTimeProperties().getAllowedMemberTypeIds().contains(getMember().getMemberTypeId()) && getTeeTimeProperties().isActivityAllowed()) {
                                setDates(getTeeTimeProperties());
                                // loadDates adds layout and scroll listeners, so it runs only once
                                // per view. Later loads only refresh mData through setDates.
                                if (!datesLoaded) {
                                    datesLoaded = true;
                                    loadDates(getTeeTimeProperties());
                                } else if (datesAdapter != null) {
                                    datesAdapter.notifyDataSetChanged();
                                }
                                // handleInitialSelection only sets selectedTimeSlot and styles the
                                // buttons; it does not fetch, because the fetch follows from the
                                // date strip settling.
                                handleInitialSelection();
                                handleTimeGroups();
                            }else{
                                datesLoaded = false;
                                showInfoDialog(getString(R.string.str_not_allowed_msg));
                            }


                        }
                    }

                }
            });
        }
    }

    /**
     * Finds the course whose id equals the properties' default course id, selects it, moves the
     * drop-down picker to its index and shows its name; nothing changes when no course matches.
     * Example: with ids 3, 8 and 12 and a default of 8, the loop stops at index 1.
     */
    private void setDefaultCourse(TeeTimeProperties teeTimeProperties, ArrayList<Course> listCourses) {
        try {
            if (teeTimeProperties == null || listCourses == null || listCourses.isEmpty())
                return;

            int index = 0;

            for (Course course : listCourses) {

                if (course.getCourseId() == teeTimeProperties.getDefaultCourseId()) {
                    setSelectedCourse(course);
                    if (pickerCourses != null)
                        pickerCourses.setValue(index);
                    txtLocation.setText(course.getCourseName());
                    // 1: courses are shown as horizontal buttons
                    if (getTeeTimeProperties().getCourseNamesViewType() == 1) {
                        // populateLocationsAsButtons calls getProperties itself. This flag keeps
                        // later properties loads from rebuilding the button list, so each of them
                        // only re-marks the default course.
                        if (isFirstCourseLoad()) {
                            populateLocationsAsButtons(listCourses);
                            setFirstCourseLoad(false);
                        }
                        // Runs after the buttons exist and overrides the first-course selection
                        // that populateLocationsAsButtons made.
                        markDefaultCourse(course);


                    }
                    break;
                } else {
                    index++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Picks the first active time group as the starting filter and styles the buttons for it; with
     * no group list it uses SLOT_ALL. If groups exist but none is active, selectedTimeSlot keeps
     * its previous value and no button is restyled.
     */
    private void handleInitialSelection() {

        ArrayList<TimeGroup> timeGroups = getTeeTimeProperties().getTimeGroups();

        if (timeGroups != null) {
            for (TimeGroup timeGroup : timeGroups) {
                if (timeGroup.isActive()) {
                    setSelectedTimeSlot(timeGroup.getTimeGroupId());
                    handleTimeSlots(getSelectedTimeSlot());
                    break;
                }
            }

        } else {
            setSelectedTimeSlot(SLOT_ALL);
            handleTimeSlots(getSelectedTimeSlot());
        }
    }


    /**
     * Shows only the filter buttons whose group ids are active, after hiding all four. Group ids 0
     * to 3 map to all, morning, afternoon and available, and other ids show nothing. A null group
     * list leaves the buttons as they are.
     */
    private void handleTimeGroups() {
        ArrayList<TimeGroup> timeGroups = getTeeTimeProperties().getTimeGroups();

        if (timeGroups != null) {
            txtAll.setVisibility(View.GONE);
            txtMorning.setVisibility(View.GONE);
            txtAfterNoon.setVisibility(View.GONE);
            txtAvailable.setVisibility(View.GONE);
            for (TimeGroup timeGroup : timeGroups) {
                if (timeGroup.isActive()) {
                    switch (timeGroup.getTimeGroupId()) {
                        case 0:
                            txtAll.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            txtMorning.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            txtAfterNoon.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            txtAvailable.setVisibility(View.VISIBLE);
                            break;
                    }
                }

            }
        }
    }

    /**
     * Builds the strip's date list from the settings' today date. The span is the course's advance
     * booking days when non-zero, else the properties' value, plus the days viewable beyond
     * advance booking. Example: a course value of 7 with 3 beyond passes 10 to Utilities.getDates,
     * and a course value of 0 with a properties value of 14 and 0 beyond passes 14. The strip is
     * then scrolled back to selectedPosition.
     */
    private void setDates(TeeTimeProperties teeTimeProperties) {

        try {

            int beyondAdvanceDays = teeTimeProperties.getViewSheetBeyondAdvanceBookingDays();
            if (selectedCourse.getAdvanceBookingDays() != 0) {
                mData = Utilities.getDates(selectedCourse.getAdvanceBookingDays() + beyondAdvanceDays, prefHelper.getSettingsConfiguration().getTodayDate());
            } else {
                mData = Utilities.getDates(teeTimeProperties.getAdvanceBookingDays() + beyondAdvanceDays, prefHelper.getSettingsConfiguration().getTodayDate());
            }
            listViewDates.getLayoutManager().smoothScrollToPosition(listViewDates, null, selectedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the date strip adapter and its listeners; with no selected course it returns before
     * attaching anything.
     */
    private void loadDates(TeeTimeProperties teeTimeProperties) {
        try {
            if (selectedCourse == null) {
                Log.e(TeeSheetInfoFragment.class.getSimpleName(), "Selected Course NULL");
                return;
            }else{
                datesAdapter = new DatesAdapter(mData);
                listViewDates.setAdapter(datesAdapter);
            }

            /** dates in view*/
            centerIndicator
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Runs once, after layout gives the indicator its position.
                                    // The padding on both sides is the indicator's center minus
                                    // 40, so the first and last dates can reach the center: for
                                    // example, left 500 and right 580 give center 540 and padding
                                    // 500. CenterLockListener receives that center and the current
                                    // list size.
                                    centerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int center = (centerIndicator.getLeft() + centerIndicator.getRight()) / 2;
                                    int paddingMargin = center - 40;
                                    listViewDates.setPadding(paddingMargin, 0, paddingMargin, 0);
                                    listViewDates.addOnScrollListener(new CenterLockListener(center, getActivity(), mData.size()));
                                }
                            });

            // setOnScrollListener holds a single listener, separate from those added with
            // addOnScrollListener, so the center lock above and this one both run.
            listViewDates.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A settle stores the date at selectedPosition and fetches the sheet, with the
                    // scroll fallback reset to zero so the sheet opens at its default row.
                    // singleLoad alternates, so the idle event after a fetch is skipped and the
                    // one after that fetches again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!singleLoad) {
                            singleLoad = true;
                            Log.e(TeeSheetInfoFragment.class.getSimpleName(), "ON SCROLL LISTENER " + selectedPosition + mData.get(selectedPosition).getDate());
                            setFallBackScrollPosition(0);
                            setSelectedDate(mData.get(selectedPosition).getAppDateFormat());
                            getCourseSlotsFromServer();
                        } else {
                            singleLoad = false;
                        }
                    }
                    scrollState = newState;

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Log.e("scroll ", "X" + dx + " Y" + dy);
                    // The middle visible item is marked selected and the rest unselected; for
                    // example, first 3 and last 7 give middle 5. selectedPosition follows the
                    // middle only after proceedToUpdateIndex is set.
                    int firstPos = recyclerLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = recyclerLayoutManager.findLastVisibleItemPosition();
                    int middle = (Math.abs(lastPos - firstPos) / 2) + firstPos;
                    for (int i = 0; i < datesAdapter.getItemCount(); i++) {
                        if (i == middle) {
                            Log.e("Middle: ", i + " : " + selectedPosition);
                            datesAdapter.getItem(i).setSelected(true);
                            if (proceedToUpdateIndex) {
                                selectedPosition = i;
                            }
                        } else {
                            datesAdapter.getItem(i).setSelected(false);
                        }
                        datesAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Restores the strip position after a short background wait.
            new SmoothTransactionWait().execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public String[] getCourses() {
        return courses;
    }

    public void setCourses(String[] courses) {
        this.courses = courses;
    }


    /**
     * Builds the drop-down course picker from the cached courses and then loads the properties.
     * getCoursesForPicker also selects the first course, so a course is set before the label and
     * the properties request use it. With a single course, the arrow and the tap on the label are
     * removed. An empty list does nothing.
     */
    private void populateLocationPicker() {
        final String[] coursesArray = getCoursesForPicker(getListCourses());
        if (coursesArray != null && coursesArray.length > 0) {
            setNumberPickerDividerColor(pickerCourses, R.color.colorBlack);
            // Displayed values are cleared before the range changes because NumberPicker needs the
            // array to cover the whole min-to-max range; setting a new max against an older,
            // shorter array would throw.
            pickerCourses.setDisplayedValues(null);
            pickerCourses.setMinValue(0);
            pickerCourses.setSaveFromParentEnabled(false);
            pickerCourses.setSaveEnabled(true);
            pickerCourses.setMaxValue(coursesArray.length - 1);
            pickerCourses.setDisplayedValues(coursesArray);
            pickerCourses.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerCourses.setWrapSelectorWheel(false);

            // Scrolling only changes the selection and the label; properties and dates reload when
            // the wheel comes to rest or the picker is tapped.
            pickerCourses.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Looks the course up by its displayed name, so two courses with the same name
                    // resolve to the first.
                    setSelectedCourse(getSelectedCourseFromIndex(getListCourses(), coursesArray[newVal]));
                    txtLocation.setText(getSelectedCourse().getCourseName());
                }
            });
            pickerCourses.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtLocation.setText(getSelectedCourse().getCourseName());
                    setTeeTimeProperties(Mapper.from(getTeeTimeProperties(), getSelectedCourse()));
                    loadSettingsForCourse();
                }
            });

            pickerCourses.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        setTeeTimeProperties(Mapper.from(getTeeTimeProperties(), getSelectedCourse()));
                        loadSettingsForCourse();
                    }


                }
            });
            pickerCourses.setSelected(true);
            txtLocation.setText(getSelectedCourse().getCourseName());

            getProperties();
            if (getListCourses() != null && getListCourses().size() == 1) {
                setViewDrawablesLTRB(txtLocation, null, null, null, null);
                txtLocation.setOnClickListener(null);
            }
        }

    }

    /**
     * Reloads filters and dates for the selected course when the member is allowed, then toggles
     * the drop-down picker, which closes it after a choice made while it was open. Without
     * permission it clears the sheet rows and shows the not-allowed message.
     */
    private void loadSettingsForCourse() {

        if (getTeeTimeProperties().getAllowedMemberTypeIds().contains(getMember().getMemberTypeId()) && getTeeTimeProperties().isActivityAllowed()) {
            handleTimeGroups();
            setDates(getTeeTimeProperties());
            if (!datesLoaded) {
                datesLoaded = true;
                loadDates(getTeeTimeProperties());
            }
            // Needed even right after loadDates, since setDates swapped in a new list.
            datesAdapter.notifyDataSetChanged();
            showHideCoursePicker();
        } else {
            if (listTimeSlotTeeTimes != null) {
                listTimeSlotTeeTimes.clear();
                if (adapterTeeSheet != null)
                    adapterTeeSheet.notifyDataSetChanged();
            }
            showInfoDialog(getString(R.string.str_not_allowed_msg));
        }


    }


    /**
     * Returns the names in list order, or null for a null or empty list; as a side effect it makes
     * the first course the selection.
     */
    private String[] getCoursesForPicker(ArrayList<Course> listCourses) {

        String[] coursesArray = null;

        if (listCourses != null && listCourses.size() > 0) {
            setSelectedCourse(listCourses.get(0));
            coursesArray = new String[listCourses.size()];
            for (int i = 0; i < listCourses.size(); i++) {
                coursesArray[i] = listCourses.get(i).getCourseName();
            }
        }
        return coursesArray;
    }

    /**
     * Acts only when courses are shown in the drop-down style. It slides the picker in or out and
     * swaps the arrow, following coursePickerVisible. It also checks the real visibility, so a
     * view already in the target state is left alone, and the flag flips either way. Each call
     * counts as activity for the timeout.
     */
    private void showHideCoursePicker() {
        resetTimeOut();
        // 0: courses are shown in a drop-down picker
        if (getTeeTimeProperties().getCourseNamesViewType() == 0) {
            if (!isCoursePickerVisible()) {
                if (genericSinglePicker.getVisibility() == View.GONE) {
                    genericSinglePicker.setVisibility(View.VISIBLE);
                    genericSinglePicker.startAnimation(animSlideInBottom);
                    Drawable img = getDrawable(R.drawable.ic_up_arrow_white);
                    themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(txtLocation, null, null, img, null);
                }
            } else {
                if (genericSinglePicker.getVisibility() == View.VISIBLE) {
                    genericSinglePicker.setVisibility(View.GONE);
                    genericSinglePicker.startAnimation(animSlideOutBottom);
                    Drawable img = getDrawable(R.drawable.ic_down_arrow_white);
                    themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(txtLocation, null, null, img, null);
                }
            }
            setCoursePickerVisible(!isCoursePickerVisible());
        }
    }

    /**
     * Case-insensitive match on trimmed names; null when no course has that name.
     */
    private Course getSelectedCourseFromIndex(ArrayList<Course> listCourses, String value) {
        for (Course course : listCourses) {
            if (course.getCourseName().trim().equalsIgnoreCase(value.trim())) {
                return course;
            }
        }
        return null;
    }

    public boolean isCoursePickerVisible() {
        return coursePickerVisible;
    }

    public void setCoursePickerVisible(boolean coursePickerVisible) {
        this.coursePickerVisible = coursePickerVisible;
    }

    public int getSelectedTimeSlot() {
        return selectedTimeSlot;
    }

    public void setSelectedTimeSlot(int selectedTimeSlot) {
        this.selectedTimeSlot = selectedTimeSlot;
    }

    /**
     * Styles the four filter buttons for the chosen group: the chosen one gets the accent fill and
     * primary text, and the other three get a transparent bordered shape. Values outside 0 to 3
     * restyle nothing. It does not fetch.
     */
    private void handleTimeSlots(int selected) {
        resetTimeOut();
        switch (selected) {
            case 0:
                setSelectedTimeSlot(0);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAfterNoon, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAvailable, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtAll.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtAll.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtAll);

                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtAfterNoon);
                createWhiteBorderShape(txtAvailable);


                break;
            case 1:
                setSelectedTimeSlot(1);
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAfterNoon, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAvailable, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtMorning.getBackground(), theme.getPalette().getAccentColor().getColorCode());

                themeManager.setShapeBackgroundColorEditText(txtMorning.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtMorning);

                createWhiteBorderShape(txtAll);
                createWhiteBorderShape(txtAfterNoon);
                createWhiteBorderShape(txtAvailable);

                break;
            case 2:
                setSelectedTimeSlot(2);
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAvailable, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtAfterNoon.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtAfterNoon.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtAfterNoon);


                createWhiteBorderShape(txtAll);
                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtAvailable);


                break;
            case 3:
                setSelectedTimeSlot(3);
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAfterNoon, getDrawable(R.drawable.shape_cornered_white_transparent), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtAvailable.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtAvailable.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtAvailable);


                createWhiteBorderShape(txtAll);
                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtAfterNoon);

                break;

        }
    }


    /**
     * Applies a filter and refetches only when the date strip is idle. A tap during a strip fling
     * has already updated selectedTimeSlot, which the fetch started by the next settle then reads.
     */
    private void loadTeeTypes(int mode) {
        handleTimeSlots(mode);

        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            getCourseSlotsFromServer();
        }

    }

    /**
     * Sets the shape's fill to fully transparent and colors its stroke and text with the
     * background font color, which is the unselected look.
     */
    private void createWhiteBorderShape(TextView txtView) {

        themeManager.setShapeBackgroundColor(txtView.getBackground(), "#00000000");

        themeManager.setShapeBackgroundColorEditText(txtView.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundFontColor(txtView);

    }


    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    LinearLayoutManager lmTeeSheet;
    private TeeSheetBinderRecycler adapterTeeSheet;


    /**
     * Fetches the sheet for the selected course, selectedDate and selectedTimeSlot when online. A
     * positive, not yet released client id from the previous sheet is removed first. The response
     * is stored in order: course view, its request header for polling, the slots, the condition
     * banner, then the rows, since the row adapter reads the stored course view. The poll timer
     * starts with the first successful load, and a list response is only logged.
     */
    private void getCourseSlotsFromServer() {

        if (checkInternet()) {
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getRequestHeader().getClientId() > 0 && getCourseViewTeeTime().getRequestHeader().getClientId() != lastClientId) {
                removeClient(getCourseViewTeeTime().getRequestHeader().getClientId());
                lastClientId = getCourseViewTeeTime().getRequestHeader().getClientId();
            }
            // Pauses polling until the response arrives.
            setCourseLoading(true);
            if (getSelectedCourse() != null) {
                resetTimeOut();
                SheetRequestHeader sheetRequestHeader = new SheetRequestHeader();
                CourseViewSearchCriteria courseViewSearchCriteria = new CourseViewSearchCriteria();
                sheetRequestHeader.setMemberId(Configuration.getInstance().getMember().getMemberId());
                courseViewSearchCriteria.setCourseId(getSelectedCourse().getCourseId());
                courseViewSearchCriteria.setDate(selectedDate);
                courseViewSearchCriteria.setStatus(1);

                courseViewSearchCriteria.setSheetRequestHeader(sheetRequestHeader);
                courseViewSearchCriteria.setTimePeriod(selectedTimeSlot);
                Log.e("Tee SheetInfoFragment", "LoadCourseView");
                showLoader();
                teeTimeManager.loadCourseView(courseViewSearchCriteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        setCourseLoading(false);
                        hideLoader();
                        hidePullToRefresh();
                        try {
                            if (response.isValid()) {
                                Log.e("Response: ", "" + response.getResponse());
                                if (response.getResponse() != null) {
                                    if (response.getResponse() instanceof ArrayList) {
                                        Log.e("TeeSheetInfoFragment", "Array list");
                                    } else {


                                        hideRefreshIcon();
                                        topBar.hideRightIcon();
                                        // Clears any countdown and block state so the checks below
                                        // decide the banner afresh.
                                        stopCountDownMemberRule();
                                        CourseViewTeeTime courseViewTeeTime = (CourseViewTeeTime) response.getResponse();
                                        if (courseViewTeeTime != null) {

                                            setCourseViewTeeTime(courseViewTeeTime);
                                            setSheetRequestHeader(courseViewTeeTime.getRequestHeader());
                                            setCourseSlots(courseViewTeeTime.getTimeSlotsTeeTime());
                                            showCourseCondition();
                                            loadCourseSlots(getCourseSlots());
                                            if (timer == null) {
                                                Log.d("TeeSheetInfoFragment", "STARTING TIMEER");
                                                startTimer();
                                            }
                                            // A server-blocked view shows its message and blocks
                                            // taps. Otherwise, if the online booking start time
                                            // has not passed for today and is not all zeros, the
                                            // countdown banner appears with the remaining time. In
                                            // every other case the banner is hidden.
                                            if (getCourseViewTeeTime().isViewBlocked() && getCourseViewTeeTime().getMessage() != null) {
                                                showSheetBlocked(getCourseViewTeeTime().getMessage());
                                            } else if (!Utilities.isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy")) && courseViewTeeTime.getOnlineBookingStartTime() != null && validTime(courseViewTeeTime.getOnlineBookingStartTime())) {
                                                if (linSectionInfo != null && linSectionInfo.getVisibility() == View.GONE)
                                                    showMemberRuleBlock();

                                                // The time left until booking opens, from
                                                // Utilities.getDifferenceInTime, seeds the
                                                // countdown.
                                                TTime time = Utilities.getDifferenceInTime(courseViewTeeTime.getOnlineBookingStartTime());
                                                startMemberRuleTime(time);
                                            } else {
                                                hideMemberRuleBlock();
                                            }

                                        }

                                    }
                                } else {
                                    hideLoader();
                                    Log.e("TeeSheetInfoFragment", "Crashing catched");
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * Shows a banner reading COURSE CONDITION: followed by the text when the course view has a
     * non-empty condition, and a tap opens the full text in a dialog; otherwise the banner
     * collapses.
     */
    private void showCourseCondition() {

        try {
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getCourseCondition() != null && !getCourseViewTeeTime().getCourseCondition().isEmpty()) {
                expand(linCourseCondition);
                String label = "Course Condition: ";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(label.toUpperCase()).append(getCourseViewTeeTime().getCourseCondition());

                setViewDrawablesLTRB(txtCourseCondition, null, null, drawableArrowRight, null);
                txtCourseCondition.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoDialog(getCourseViewTeeTime().getCourseCondition());
                    }
                });
                txtCourseCondition.setText(stringBuilder.toString());
            } else {
                if (linCourseCondition != null)
                    collapse(linCourseCondition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any colon-separated part of the time parses as a positive number. Example:
     * 00:00:00 gives false, and 00:15 gives true at its second part. A non-numeric part reached
     * before any positive one ends the check with false.
     */
    private boolean validTime(String onlineBookingStartTime) {
        try {
            String[] subTime = onlineBookingStartTime.split(":");

            for (int i = 0; i < subTime.length; i++) {
                if (Integer.parseInt(subTime[i]) > 0)
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts only when SideMenuFragment reports this fragment on top.
     */
    private void hideRefreshIcon() {
        try {
            if (SideMenuFragment.currentTopFragment != null && SideMenuFragment.currentTopFragment.equals(TeeSheetInfoFragment.class.getSimpleName())) {
                topBar.hideRightIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the countdown active and shows the overlay; the countdown text row appears only when
     * the course view does not ask to hide the timer.
     */
    private void showMemberRuleBlock() {
        try {
            memberRuleActive = true;
            if (getCourseViewTeeTime() != null && !getCourseViewTeeTime().isHideBookingStartTimer())
                linSectionInfo.setVisibility(View.VISIBLE);

            linMemberRule.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Freezes the sheet on a pushed block. The flag is always set, but the views change only while
     * the info row is hidden, so an existing countdown or message is not overwritten. The freeze
     * message is shown when it is non-empty.
     */
    private void showBlockDTO(TeeSheetBlockDTO teeSheetBlockDTO) {

        try {
            setSheetFreezed(true);

            if (linSectionInfo != null && linSectionInfo.getVisibility() == View.GONE) {
                if (teeSheetBlockDTO != null)
                    linSectionInfo.setVisibility(View.VISIBLE);
                if (txtSection != null && teeSheetBlockDTO.getFreezeMessage() != null && !teeSheetBlockDTO.getFreezeMessage().isEmpty())
                    txtSection.setText(teeSheetBlockDTO.getFreezeMessage());
                if (linMemberRule != null) linMemberRule.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for a server-blocked view: the block flag is always set, and the message and
     * overlay show only if the info row was hidden.
     */
    private void showSheetBlocked(String message) {

        try {
            setSheetBlocked(true);

            if (linSectionInfo != null && linSectionInfo.getVisibility() == View.GONE) {
                if (message != null)
                    linSectionInfo.setVisibility(View.VISIBLE);
                if (txtSection != null && message != null && !message.isEmpty())
                    txtSection.setText(message);
                if (linMemberRule != null) linMemberRule.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all three gates (countdown, freeze and block), hides both views and empties the text,
     * which opens the sheet to taps again.
     */
    private void hideMemberRuleBlock() {

        try {
            setMemberRuleActive(false);
            setSheetFreezed(false);
            setSheetBlocked(false);
            if (linSectionInfo != null && linSectionInfo.getVisibility() == View.VISIBLE)
                linSectionInfo.setVisibility(View.GONE);
            if (linMemberRule != null && linMemberRule.getVisibility() == View.VISIBLE)
                linMemberRule.setVisibility(View.GONE);
            txtSection.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hidePullToRefresh() {
        if (swipeToRefresh != null)
            swipeToRefresh.setRefreshing(false);
    }


    /**
     * Binds fetched slots to a new row adapter. On today's date with no remembered row, it jumps
     * to the server's default row and then smooth-scrolls one row up for a gradual move: a default
     * row of 12 jumps to 12 and glides to 11. Otherwise it jumps to the remembered row if that row
     * exists. Both moves are skipped while the member is scrolling the list. An empty or null list
     * clears the rows and shows the no-slot message.
     */
    private void loadCourseSlots(ArrayList<TimeSlotTeeTime> courseSlots) {
        try {
            if (courseSlots != null && courseSlots.size() > 0) {
                listTimeSlotTeeTimes = courseSlots;
                // The adapter takes selectedDate, the course view, the properties and the member
                // id when created, so a new one is built for every load.
                adapterTeeSheet = new TeeSheetBinderRecycler(getActivity(), listTimeSlotTeeTimes, R.layout.list_item_single_tee, selectedDate, getCourseViewTeeTime(), teeTimeProperties, getMemberId());

                if (recyclerView != null && adapterTeeSheet != null) {
                    recyclerView.setAdapter(adapterTeeSheet);
                    adapterTeeSheet.notifyDataSetChanged();
                    if (selectedDate != null && selectedDate.equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate()) && getFallBackScrollPosition() == 0) {
                        if (canScroll) {
                            setFallBackScrollPosition(getSelectedIndex(listTimeSlotTeeTimes));
                            recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                            /** for smooth ui gradual movement*/

                            if (getFallBackScrollPosition() - 1 >= 0)
                                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, getFallBackScrollPosition() - 1);
                        }
                    } else {

                        if (adapterTeeSheet.getItemCount() > getFallBackScrollPosition()) {
                            if (canScroll)
                                recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                        }

                    }
                    // Rows report taps through this fragment's onClick; the position callback
                    // itself does nothing.
                    adapterTeeSheet.setRecyclerItemClickListener(new RecyclerItemClickListener() {
                        @Override
                        public void onItemClickListener(int position) {
                        }
                    }, this);
                }
            } else {
                if (listTimeSlotTeeTimes != null && adapterTeeSheet != null) {
                    listTimeSlotTeeTimes.clear();
                    adapterTeeSheet.notifyDataSetChanged();
                }
                showInfoDialog(MSG_SLOTS_NOT_AVAILABLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index of the first slot flagged as the default selection, or 0 when none is flagged or the
     * list is empty.
     */
    private int getSelectedIndex(ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes) {
        try {
            if (listTimeSlotTeeTimes != null && !listTimeSlotTeeTimes.isEmpty()) {
                int index = 0;
                for (TimeSlotTeeTime timeSlotTeeTime : listTimeSlotTeeTimes) {

                    if (timeSlotTeeTime.isDefaultSelection()) {
                        Log.e(TeeSheetInfoFragment.class.getSimpleName() + " :: " + index, timeSlotTeeTime.getTime());
                        return index;
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Header returned with the last sheet; each poll sends it back with course, date and last
     * request updated.
     */
    private SheetRequestHeader sheetRequestHeader;

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }

    public ArrayList<TimeSlotTeeTime> getCourseSlots() {
        return courseSlots;
    }

    public void setCourseSlots(ArrayList<TimeSlotTeeTime> courseSlots) {
        this.courseSlots = courseSlots;
    }

    private CourseViewTeeTime courseViewTeeTime;
    private ArrayList<TimeSlotTeeTime> courseSlots;

    public ArrayList<String> getListDatesSelected() {
        return listDatesSelected;
    }

    public void setListDatesSelected(ArrayList<String> listDatesSelected) {
        this.listDatesSelected = listDatesSelected;
    }

    private void setSelectedDate(String date) {
        selectedDate = date;
    }

    /**
     * Turns a strip label in MMM EEE dd form into MM/dd and appends the current year, so a label
     * for the 14th of March becomes 03/14/ followed by this year.
     */
    private String getSelectedDateInFormat(String date) {
        date = Utilities.getFormattedDate(date, "MMM EEE dd", "MM/dd") + "/" + Utilities.getCurrentYear();
        return date;
    }

    /**
     * Second condition for polling, besides a positive client id.
     */
    private boolean needUpdate = true;

    /**
     * First tick after 1 second, then every 1.5 seconds, on the Timer's own thread; UI work from
     * the task is posted with runOnUiThread.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 1500);
    }

    public void initializeTimerTask() {
        try {
            timerTask = new TimerTask() {
                public void run() {
                    // Polling waits while a full sheet load is in flight.
                    if (!isCourseLoading()) {
                        updateSheetRequestHeader();
                    }
                    // Counts ticks toward the online timeout. On reaching it, the refresh icon is
                    // shown on the UI thread and the count restarts. Example: a 5-minute timeout
                    // is 200 ticks, the 200th landing at 1 + 199 × 1.5 = 299.5 seconds without
                    // taps.
                    if (getTeeTimeProperties() != null && getTeeTimeProperties().getOnlineTeeSheetTimeout() > 0) {
                        setOnlineTimeOutCountDown(getOnlineTimeOutCountDown() + 1);
                        Log.e(TeeSheetInfoFragment.class.getSimpleName(), getOnlineTimeOutCountDown() + " Counter");
                        if (getOnlineTimeOutCountDown() == getOnlineTeeSheetTimeOut() && getActivity() != null) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showRefreshIcon();
                                }
                            });
                            setOnlineTimeOutCountDown(0);

                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Polls for changes once the server has assigned a client id. A list response holds pushed
     * changes: the last one's lastRequest is stored for the next poll, the course view marks the
     * affected slots dirty, any dirty tee shows the refresh icon, and the rows are rebound. Any
     * other non-null response is a block and freezes the sheet.
     */
    private void updateSheetRequestHeader() {
        try {
            if (getSheetRequestHeader().getClientId() > 0 && needUpdate) {
                sheetRequestHeader.setCourseId(getSelectedCourse().getCourseId());
                sheetRequestHeader.setDate(selectedDate);
                sheetRequestHeader.setFirstLanding(isFirstLanding());
                setFirstLanding(false);
                teeTimeManager.requestForUpdates(sheetRequestHeader, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.getResponse() != null) {
                            if (response.getResponse() instanceof ArrayList) {

                                ArrayList<PushedData> pushedDatas = (ArrayList<PushedData>) response.getResponse();
                                if (pushedDatas != null && pushedDatas.size() > 0) {
                                    if (getCourseViewTeeTime() != null) {

                                        // Incoming changes clear the banner and the freeze and
                                        // block flags when the sheet is frozen or no countdown is
                                        // active; an active countdown on an unfrozen sheet keeps
                                        // running.
                                        if (isSheetFreezed() || !isMemberRuleActive()) {
                                            hideMemberRuleBlock();
                                        }
                                        getSheetRequestHeader().setLastRequest(pushedDatas.get(pushedDatas.size() - 1).getLastRequest());
                                        getCourseViewTeeTime().markDirty(pushedDatas);
                                        for (TimeSlotTeeTime timeSlotTeeTime : getCourseSlots()) {
                                            for (TeeSlot teeSlot : timeSlotTeeTime.getTees()) {

                                                Log.e("TEE SLOT ----: ", teeSlot.getTeeOffLabel() + " : " + teeSlot.getAvailability());
                                                if (teeSlot.getAvailability().equalsIgnoreCase("dirty")) {
                                                    showRefreshIcon();
                                                    Log.e("Dirty: ", "Marking dirty");
                                                    // Ends the scan of this row's tees only; later rows
                                                    // are still scanned.
                                                    break;
                                                }
                                            }
                                        }
                                        adapterTeeSheet.notifyDataSetChanged();
                                    }

                                }

                            } else {
                                showBlockDTO((TeeSheetBlockDTO) response.getResponse());

                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registering the listener on the top bar again is what shows the refresh icon; this happens
     * only while this fragment is on top.
     */
    private void showRefreshIcon() {
        try {
            if (SideMenuFragment.currentTopFragment != null && SideMenuFragment.currentTopFragment.equals(TeeSheetInfoFragment.class.getSimpleName())) {
                topBar.setRightMenuClickListener(R.drawable.ic_refresh_white_24dp, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topBar.hideRightIcon();
                        getCourseSlotsFromServer();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels and nulls the poll timer so the next successful load starts a fresh one, and stops
     * the countdown.
     */
    public void stopTimerTask() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            stopCountDownMemberRule();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes pending countdown steps and hides the banner along with the freeze and block state.
     */
    public void stopCountDownMemberRule() {

        try {
            if (handlerCountDown != null)
                handlerCountDown.removeCallbacksAndMessages(null);
            linSectionInfo.setVisibility(View.GONE);
            hideMemberRuleBlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopTimerTask();
    }

    /**
     * Polling stops whenever the fragment is no longer visible and restarts with the next sheet
     * load, such as the one onResume starts.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopTimerTask();
    }

    /**
     * Releases the server client unless the booking screen is taking over, in which case
     * onDestroyView does it.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (!SideMenuFragment.currentTopFragment.equalsIgnoreCase(BookTeeTimeFragment.class.getSimpleName())) {
                clearClientId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the current client id unless it was the last one released, then records it.
     */
    private void clearClientId() {

        try {
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getRequestHeader().getClientId() != lastClientId) {
                removeClient(getCourseViewTeeTime().getRequestHeader().getClientId());
                lastClientId = getCourseViewTeeTime().getRequestHeader().getClientId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the sheet on return, but only if the date strip is idle and the booking screen is
     * not on top.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                if (!SideMenuFragment.currentTopFragment.equalsIgnoreCase(BookTeeTimeFragment.class.getSimpleName())) {
                    getCourseSlotsFromServer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCourseLoading() {
        return courseLoading;
    }

    public void setCourseLoading(boolean togglingState) {
        this.courseLoading = togglingState;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.e(TeeSheetInfoFragment.class.getSimpleName(), "ON Touch");
        return false;
    }

    public int getOnlineTeeSheetTimeOut() {
        return onlineTeeSheetTimeOut;
    }

    public void setOnlineTeeSheetTimeOut(int onlineTeeSheetTimeOut) {
        this.onlineTeeSheetTimeOut = onlineTeeSheetTimeOut;
    }

    public int getOnlineTimeOutCountDown() {
        return onlineTimeOutCountDown;
    }

    public void setOnlineTimeOutCountDown(int onlineTimeOutCountDown) {
        this.onlineTimeOutCountDown = onlineTimeOutCountDown;
    }

    /**
     * Called on taps and loads, so the timeout measures idle time.
     */
    private void resetTimeOut() {
        setOnlineTimeOutCountDown(0);
    }

    /**
     * Converts a timeout in minutes to timer ticks: minutes times 60 divided by the tick length,
     * truncated. Example: 5 gives 300 / 1.5 = 200, and 3 gives 120. Zero or a negative value
     * leaves the previous tick count.
     */
    private void calculateOnlineTeeTime(int timeOut) {

        if (timeOut > 0) {
            // the timer ticks every 1.5 seconds
            double timeoutInMin = (timeOut * 60) / 1.5;
            setOnlineTeeSheetTimeOut((int) timeoutInMin);
        }

    }


    public int getScrollState() {
        return scrollState;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Waits 200 ms off the UI thread, then, if the fragment is still attached, scrolls the strip
     * to selectedPosition and sets selectedDate from it. When the index lies beyond the list it
     * falls back to the first date. Only after this may scroll events move selectedPosition.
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
     * Adapter for the date strip. It reads the enclosing fragment's mData, not its constructor
     * argument, so it always reflects the list that setDates last assigned.
     */
    public class DatesAdapter extends RecyclerView.Adapter<DatesAdapter.ReviewHolder> {

        public DatesAdapter(ArrayList<DatesHolder> mData) {
        }

        String[] data;

        @Override
        public DatesAdapter.ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();

            View v = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_horzontal_date_picker, parent, false);

            DatesAdapter.ReviewHolder vh = new DatesAdapter.ReviewHolder(v);

            return vh;
        }

        /**
         * Returns null only when mData itself is null; an index out of range throws.
         */
        public DatesHolder getItem(int index) {
            return mData == null ? null : mData.get(index);
        }

        @Override
        public void onBindViewHolder(final DatesAdapter.ReviewHolder holder, final int position) {

            // Labels are split on spaces: part 0 is the month, part 1 the weekday and part 2 the
            // day number, matching the MMM EEE dd form that getSelectedDateInFormat parses.
            data = mData.get(position).getDate().split(" ");
            holder.txtDay.setText(data[1]);
            holder.txtMonth.setText(data[0]);
            holder.txtDate.setText(data[2]);
            holder.txtDate.setGravity(Gravity.CENTER);
            // The date under the indicator plays the zoom animation each time it is bound.
            if (mData.get(position).isSelected()) {
                holder.txtDate.startAnimation(animZoomIn);
            }
            holder.linearLayout.setTag(mData.get(position));

            themeManager.setShapeBackgroundColor(holder.linearLayout.getBackground(), "#00000000");
            themeManager.setShapeBackgroundColorEditText(holder.linearLayout.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            themeManager.setBackgroundColor(holder.linDividerView, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // A tap on a different date stores it, scrolls it to the center and updates
            // selectedPosition; the sheet fetch follows when the strip settles. Tapping the date
            // already selected does nothing.
            holder.linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DatesHolder datesHolder = (DatesHolder) view.getTag();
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

        /**
         * Holds the month, date, weekday, wrapper and divider views of one strip item.
         */
        public class ReviewHolder extends RecyclerView.ViewHolder {
            View container;
            protected TextView txtMonth;
            private final TextView txtDate;
            private final TextView txtDay;
            LinearLayout linearLayout;
            View linDividerView;

            public ReviewHolder(View itemView) {
                super(itemView);
                container = itemView;
                txtMonth = (TextView) itemView.findViewById(R.id.txtMonth);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                txtDay = (TextView) itemView.findViewById(R.id.txtDayName);

                linearLayout = (LinearLayout) itemView.findViewById(R.id.wrapper);
                linDividerView = itemView.findViewById(R.id.linDividerView);
            }
        }


    }
    public boolean isSheetFreezed() {
        return sheetFreezed;
    }

    public void setSheetFreezed(boolean sheetFreezed) {
        this.sheetFreezed = sheetFreezed;
    }

    public boolean isSheetBlocked() {
        return sheetBlocked;
    }

    public void setSheetBlocked(boolean sheetBlocked) {
        this.sheetBlocked = sheetBlocked;
    }

    public boolean isMemberRuleActive() {
        return memberRuleActive;
    }

    public void setMemberRuleActive(boolean memberRuleActive) {
        this.memberRuleActive = memberRuleActive;
    }

    public boolean isFirstLanding() {
        return firstLanding;
    }

    public void setFirstLanding(boolean firstLanding) {
        this.firstLanding = firstLanding;
    }

    public boolean isFirstCourseLoad() {
        return firstCourseLoad;
    }

    public void setFirstCourseLoad(boolean firstCourseLoad) {
        this.firstCourseLoad = firstCourseLoad;
    }

    public boolean isLoadLocationAsDropDown() {
        return loadLocationAsDropDown;
    }

    public void setLoadLocationAsDropDown(boolean loadLocationAsDropDown) {
        this.loadLocationAsDropDown = loadLocationAsDropDown;
    }

    /**
     * Runs the booking-start countdown from time, one step per second on handlerCountDown. Pending
     * steps are removed first so only one chain runs, and a null time does nothing.
     */
    public void startMemberRuleTime(final TTime time) {

        if (time != null) {
            try {

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder stringBuilder = new StringBuilder();

                        // Each step removes a second, borrowing from minutes and hours: with
                        // seconds at 0 they reset to 59 and minutes drop by one, or minutes wrap
                        // to 59 and hours drop. Example: 0:01:00 becomes 0:00:59 and counts down
                        // from there. When 0:00:02 steps to 0:00:01, the start time is cleared,
                        // the rows are rebound so the slots open, and the countdown stops.
                        if (time.getSeconds() > 0) {
                            time.setSeconds(time.getSeconds() - 1);
                            if (time.getHours()==0 && time.getMinutes()==0 && time.getSeconds()<=1) {
                                if (getCourseViewTeeTime() != null) {
                                    getCourseViewTeeTime().setOnlineBookingStartTime(null);
                                    adapterTeeSheet.notifyDataSetChanged();
                                    stopCountDownMemberRule();
                                    return;
                                }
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

                        // The text reads Booking Starts In : HH : MM : SS with two-digit fields,
                        // and then the next step is posted.
                        stringBuilder.append("Booking Starts In : ").append(Utilities.getFormmatedDecimals(2, time.getHours())).append(" : ").append(Utilities.getFormmatedDecimals(2, time.getMinutes())).append(" : ").append(Utilities.getFormmatedDecimals(2, time.getSeconds()));
                        txtSection.setText(stringBuilder.toString());
                        handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);
                    }
                };

                handlerCountDown.removeCallbacksAndMessages(null);
                handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);

            } catch (Exception e) {
                e.printStackTrace();
                stopCountDownMemberRule();
            }
        }
    }

    /**
     * Asks the server to drop a sheet client id; the second argument is passed as it stands, and
     * the response is ignored.
     */
    private void removeClient(int clientId) {
        try {

            teeTimeManager.removeClient(clientId, 21, new OnFetchData() {
                @Override
                public void receivedData(Response response) {


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the member's reservations for the event and opens the event details. The event itself
     * is passed as Gson's JSON for null, so the details screen gets the id as a string and the
     * reservations as JSON. An invalid response leaves the sheet open.
     */
    private void handleEventNavigation(final int eventId) {
        try {
            showLoader();
            EventManager eventManager = new EventManager(getActivity());
            eventManager.loadEventReservationsOfMember(eventId, getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        ArrayList<EventReservation> eventReservations = (ArrayList<EventReservation>) response.getResponse();

                        EventDetailsFragment fragment = new EventDetailsFragment();
                        Bundle bundle = new Bundle();

                        bundle.putString(Constants.KEY_EVENT, gson.toJson(null));
                        bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(eventId));
                        bundle.putString("key_event_reservations", gson.toJson(eventReservations));
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the horizontal button layout for courses. It hides the drop-down row and label,
     * selects the first course, and builds the button adapter with this fragment as click
     * listener. It then loads the properties again so the default course can be marked.
     */
    private void populateLocationsAsButtons(ArrayList<Course> listCourses) {

        try {
            if (listCourses != null && !listCourses.isEmpty()) {
                listCourses.get(0).setSelected(true);
                setSelectedCourse(listCourses.get(0));
                linHorizontalLocations.setVisibility(View.VISIBLE);
                linCourseView.setVisibility(View.GONE);
                txtLabelCourse.setVisibility(View.GONE);
                linCourse.setBackgroundColor(Color.parseColor("#00000000"));
                LinearLayoutManager horizontalLayoutManagaer
                        = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                listHorizontalLocations.setLayoutManager(horizontalLayoutManagaer);
                horizontalAdapters = new TeeSheetLocationAdapter(listCourses, getActivity(), this);
                listHorizontalLocations.setAdapter(horizontalAdapters);

                getProperties();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
