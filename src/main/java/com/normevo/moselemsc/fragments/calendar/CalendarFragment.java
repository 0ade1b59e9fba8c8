/*
 * Shows a member's calendar as a month view, a filter side panel of publishable types, a search
 * panel, and a paged list of items grouped under date rows. When the view is created, the types
 * load first; then the dates that have items are marked on the month view; then the first page of
 * the list is fetched. Scrolling to the last row asks for the next page, and
 * calendarPublishableWrapper holds the paging state, so clearing it restarts at page 1. The
 * calendar, side view and search panels are tracked by three flags, and opening one closes the
 * others. Tapping a row picks a module-specific chain of requests, which ends by replacing this
 * fragment with a details screen.
 */
package com.normevo.moselemsc.fragments.calendar;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.CalendarEventsAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.calendar.CalendarCallBack;
import com.normevo.moselemsc.customviews.calendar.CalendarSideView;
import com.normevo.moselemsc.customviews.calendar.CalendarView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.ActivitiesManager;
import com.normevo.moselemsc.dao.activities.ActivitiesReservationRequest;
import com.normevo.moselemsc.dao.activities.Activity;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.dao.activities.ActivityProperties;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.ActivitySlot;
import com.normevo.moselemsc.dao.calendar.CalendarManager;
import com.normevo.moselemsc.dao.calendar.CalendarPublishable;
import com.normevo.moselemsc.dao.calendar.CalendarPublishableWrapper;
import com.normevo.moselemsc.dao.calendar.Publishable;
import com.normevo.moselemsc.dao.calendar.PublishableSearchCriteria;
import com.normevo.moselemsc.dao.calendar.PublishableSearchCriteriaRequest;
import com.normevo.moselemsc.dao.calendar.PublishableType;
import com.normevo.moselemsc.dao.calendar.SectionCarrier;
import com.normevo.moselemsc.dao.dining.DiningManager;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.dao.locations.LocationsManager;
import com.normevo.moselemsc.dao.spa.SpaManager;
import com.normevo.moselemsc.dao.spa.SpaReservation;
import com.normevo.moselemsc.dao.teetime.Course;
import com.normevo.moselemsc.dao.teetime.CourseViewTeeTime;
import com.normevo.moselemsc.dao.teetime.PlayerSlot;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TeeTimeReservationRequest;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragment;
import com.normevo.moselemsc.fragments.events.EventDetailsFragment;
import com.normevo.moselemsc.fragments.reservations.ReservationDetailsFragment;
import com.normevo.moselemsc.fragments.spa.SpaReservationFragment;
import com.normevo.moselemsc.fragments.teetime.BookTeeTimeFragment;
import com.normevo.moselemsc.model.BookTeeTimeDataHolder;
import com.normevo.moselemsc.model.Location;
import com.normevo.moselemsc.model.calendar.CalendarProperties;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.utils.Mapper;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Date;

/**
 * The fragment acts as its own listener for every channel: view clicks, calendar callbacks (date,
 * range, event, month), side-view animation events, and item callbacks from the adapter and the
 * side view.
 */
public class CalendarFragment extends BaseFragment implements View.OnClickListener, CalendarCallBack, Animation.AnimationListener, OnItemClickCallback
{
    @BindView(R.id.linSectionDate)
    LinearLayout linSectionDate;

    /**
     * Set in the scroll-idle handler to true when the first completely visible row index went down
     * since the last idle state, meaning the user scrolled toward the top.
     */
    private boolean scrollUp = false;
    private boolean locationPicker = false;
    @BindView(R.id.txtSection)
    AnyTextView txtSection;
    /**
     * Tinted copies of icons built in applyFragmentTheme; the up and down arrows mark txtMonthInfo
     * as open or closed calendar and use the secondary font color, the others use the background
     * font color.
     */
    private Drawable drawableUpArrow;
    private Drawable drawableDownArrow;
    private Drawable drawableMenu;
    private Drawable drawableLeftArrow;
    private Drawable drawableTick;
    /**
     * Last date passed to onDateSelected; handleDateSelection uses it to scroll the list to that
     * date's section row.
     */
    private Date selectedDate;
    @BindView(R.id.linRecycler)
    LinearLayout linRecycler;
    @BindView(R.id.linSearchContainer)
    LinearLayout linSearchContainer;
    @BindView(R.id.viewDividerCalendar)
    View viewDivider;
    @BindView(R.id.linToolBar)
    RelativeLayout linToolBar;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.listRecyclerEvents)
    RecyclerView listRecyclerEvents;

    @BindView(R.id.calendarSideView)
    CalendarSideView calendarSideView;
    @BindView(R.id.linSideView)
    LinearLayout linSideView;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.txtMonthInfo)
    AnyTextView txtMonthInfo;
    @BindView(R.id.linRoot)
    RelativeLayout linRoot;

    @BindView(R.id.txtSite)
    AnyEditTextView txtSite;
    @BindView(R.id.edtSearch)
    AnyEditTextView edtSearch;
    @BindView(R.id.btnRemoveFilter)
    AnyButtonView btnRemoveFilter;
    @BindView(R.id.btnSearch)
    AnyButtonView btnSearch;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.picker_generic)
    CustomNumberPicker pickerGeneric;

    /**
     * Loaded in onCreate; animEnter, animExit and animSlideUp report to this fragment, and
     * onAnimationStart and onAnimationEnd change side-view visibility for enter and exit.
     */
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private Animation animEnter;
    private Animation animExit;
    private Animation animSlideUp;
    private Animation animSlideDown;
    /**
     * Panel flags read by the toggle methods; showingCalendar starts true because
     * loadPublishableTypes expands calendarView as soon as the types arrive, and the flag must
     * match for handleCalendar to close it on the first tap.
     */
    private boolean showingSearch = false;
    private boolean showingCalendar = true;
    private boolean showingSideView = false;
    Course course;
    private static final String LOCATION = "";
    /**
     * Flat list shared by reference with the adapter: each date group is one section row
     * (isSection true, title set to the group's date) followed by that date's publishables, so any
     * change here needs notifyDataSetChanged.
     */
    private ArrayList<Publishable> publishableEvents;
    private CalendarEventsAdapter adapterCalendarEvents;
    /**
     * Last page response received; null means nothing is loaded yet, which makes loadRequest
     * return true and getPageNo return 1.
     */
    private CalendarPublishableWrapper calendarPublishableWrapper;
    View view;
    /**
     * Date range sent with each list page request; onMonthChanged sets both, and it can run past
     * the end of the shown month when today falls late in the month.
     */
    private Date startDate, endDate;

    public static BaseFragment newInstance()
    {
        CalendarFragment fragment = new CalendarFragment();
        return fragment;
    }

    CalendarManager calendarManager;
    CalendarView calendarView;
    ArrayList<Integer> slotDurations;
    private ArrayList<PublishableType> publishabletypes;
    private LocationsManager locationManager;
    private ArrayList<Location> locations;
    /**
     * Reused for every request instead of rebuilt, so fields set by one request (location name,
     * title, page number) are still present when loadEventsWithDates sends the next one without
     * setting them.
     */
    private PublishableSearchCriteria publishableSearchCriteria;
    /**
     * Date strings from the last loadEventsWithDates response, handed to calendarView to mark days
     * that have items.
     */
    private ArrayList<String> eventsDates;
    /**
     * Completely visible row range saved at the last scroll-idle state; loadSectionInfo compares
     * section positions against it.
     */
    private int lastVisible;
    private int firstVisible;
    /**
     * Every date group from every page received, added in arrival order.
     */
    private ArrayList<CalendarPublishable> calendarPublishables;
    SectionCarrier date;
    SectionCarrier sectionCarrier;
    /**
     * Section carriers reported through onItemClicked; loadSectionInfo uses the first one inside
     * the visible range and then empties the list.
     */
    ArrayList<SectionCarrier> datesList = new ArrayList<>();

    /**
     * Runs before the view exists, so the lists, managers and calendarProperties are ready when
     * initViews builds the adapter from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);

        animEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        animExit = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        animSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);

        animEnter.setAnimationListener(this);
        animExit.setAnimationListener(this);
        animSlideUp.setAnimationListener(this);

        // Both managers are built from the hosting activity, so this method needs the fragment to
        // be attached to it.
        calendarManager = new CalendarManager(getActivity());
        locationManager = new LocationsManager(getActivity());
        publishableSearchCriteria = new PublishableSearchCriteria();
        publishableEvents = new ArrayList<>();
        calendarPublishables = new ArrayList<>();
        locations = new ArrayList<>();
        calendarListTemp = new ArrayList<>();
        calendarProperties = prefHelper.getCalendarProperties();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * calendarView is created in code and added to linRoot, hidden until the publishable types
     * load. initViews must run before loadPublishableTypes because that request's callbacks write
     * to the adapter and the list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        calendarView = new CalendarView(getActivity());
        linRoot.addView(calendarView);

        calendarView.setVisibility(View.GONE);
        calendarView.setCallBack(this);

        initViews();
        loadPublishableTypes(getMemberId());
        applyFragmentTheme();

    }

    /**
     * Sets up the vertical list, its adapter and scroll listener, and the watcher that copies the
     * site field into locationSelected.
     */
    private void initViews()
    {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerEvents.setLayoutManager(linearLayoutManager);

        listRecyclerEvents.addItemDecoration(new VerticalSpaceItemDecoration(1));
        // The fragment is passed twice because it implements both View.OnClickListener and
        // OnItemClickCallback; row clicks come back to onClick as linEvents with a Publishable
        // tag.
        adapterCalendarEvents = new CalendarEventsAdapter(getActivity(), publishableEvents, this, this, calendarProperties);
        listRecyclerEvents.setAdapter(adapterCalendarEvents);
        listRecyclerEvents.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging and section updates wait until scrolling stops, so one fling sends at
                // most one page request instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {   //when the scroll has ended
                    Log.e(CalendarFragment.class.getSimpleName(), "Scroll Stopped");
                    if (publishableEvents != null && !publishableEvents.isEmpty())
                    {
                        // Reaching the last row asks for the next page; loadRequest stops this
                        // once the current page equals the total. Example: with 25 rows, a last
                        // fully visible index of 24 triggers the request.
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == publishableEvents.size() - 1)
                        {
                            loadEventsWithCurrentDate();
                        }
                        // findFirst/LastCompletelyVisibleItemPosition return -1 when no row is
                        // fully visible, which would make get throw, so both are checked first.
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() >= 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() >= 0)
                        {
                            Log.e(CalendarFragment.class.getSimpleName(), "First Visible: " + publishableEvents.get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getTitle());
                            Log.e(CalendarFragment.class.getSimpleName(), "Last Visible: " + publishableEvents.get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getTitle());
                        }
                        // Example: a saved first visible index of 10 and a new one of 6 means the
                        // list moved up, so scrollUp becomes true; an equal or larger index sets
                        // it false.
                        if (getFirstVisible() > linearLayoutManager.findFirstCompletelyVisibleItemPosition())
                        {
                            setScrollUp(true);
                        } else
                        {
                            setScrollUp(false);
                        }
                        // The new range is stored before loadSectionInfo runs, because that method
                        // reads it through the getters.
                        setFirstVisible(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                        setLastVisible(linearLayoutManager.findLastCompletelyVisibleItemPosition());
                        loadSectionInfo();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moves toward the end. Each handle method toggles
                // its panel, so it is only called when that panel is open, which closes it and
                // frees screen space for the list.
                if (dy > 0)
                {
                    if (isShowingCalendar())
                    {
                        handleCalendar();
                    }
                    if (isShowingSideView())
                    {
                        handleSideView();
                    }
                    if (isShowingSearch())
                    {
                        handleSearch();
                    }
                }

            }
        });

        txtSite.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // An emptied field gives an empty string, not null. This is why resetFilter sets
                // locationSelected to null after clearing the text: the watcher has already
                // written an empty string by then.
                if (s.length() > 0)
                {
                    locationSelected = s.toString();
                } else
                {
                    locationSelected = "";
                }
            }
        });
    }

    /**
     * Start of the load chain: types, then marked dates, then the first list page. On an invalid
     * response nothing further is requested and calendarView stays hidden.
     */
    private void loadPublishableTypes(int memberId)
    {
        showLoader();
        calendarManager.loadCalendarEventTypes(memberId, new OnFetchData()
        {
            @Override
            public void receivedData(Response response)
            {
                hideLoader();
                if (response.isValid())
                {
                    // Types are stored before loadEventsWithDates, because getFilteredTypes reads
                    // them to build the criteria.
                    showPublishableTypes(response);
                    loadEventsWithDates();
                    expand(calendarView);
                }
            }
        });
    }

    /**
     * Asks for the dates in the shown month that have items. It depends on currentMonth being set
     * by onMonthChanged, and when it succeeds it goes straight on to the list page request.
     */
    private void loadEventsWithDates()
    {
        RequestHeader requestHeader = new RequestHeader(getMemberId());
        PublishableSearchCriteriaRequest publishableSearchCriteriaRequest = new PublishableSearchCriteriaRequest();
        publishableSearchCriteria.setPublishableTypes(getFilteredTypes());
        // Compares only the month fields. In the current month the range starts at getStartDate,
        // which onMonthChanged set to today; in any other month it starts on the first day of
        // currentMonth. The end is always the last day of currentMonth.
        if (currentMonth.getMonth() == CalendarDay.today().getMonth())
        {
            publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(getStartDate(), "MM/dd/yyyy"));
        } else
        {
            publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(Utilities.getFirstDayOfCurrentMonth(currentMonth), "MM/dd/yyyy"));
        }
        publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(Utilities.getLastDayOfCurrentMonth(currentMonth), "MM/dd/yyyy"));
        publishableSearchCriteriaRequest.setPublishableSearchCriteria(publishableSearchCriteria);
        publishableSearchCriteriaRequest.setRequestHeader(requestHeader);
        showLoader();
        calendarManager.loadCalendarEventDatesWith(publishableSearchCriteriaRequest, new OnFetchData()
        {
            @Override
            public void receivedData(Response response)
            {
                hideLoader();
                if (response.isValid())
                {
                    // Dates are marked before the list request goes out, so the month view can
                    // show marks while the page is still loading.
                    addEventsInCalendar(response);
                    loadEventsWithCurrentDate();
                }
            }
        });
    }

    /**
     * Fetches one page of items. Unlike loadEventsWithDates, it shows no loader and uses the
     * startDate and endDate fields, so the list can cover a wider range than the marked month.
     */
    private void loadEventsWithCurrentDate()
    {
        if (loadRequest())
        {
            RequestHeader requestHeader = new RequestHeader(getMemberId());
            PublishableSearchCriteriaRequest publishableSearchCriteriaRequest = new PublishableSearchCriteriaRequest();
            publishableSearchCriteria.setPublishableTypes(getFilteredTypes());
            // The location can be null (after resetFilter), empty (site field cleared) or a
            // location name; the value is sent as it is.
            publishableSearchCriteria.setLocationName(locationSelected);
            publishableSearchCriteria.setTitle(getText(edtSearch));
            // getPageNo is read here, before the response replaces calendarPublishableWrapper, so
            // it names the page after the last one received.
            publishableSearchCriteria.setPageNumber(getPageNo());
            publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(startDate, "MM/dd/yyyy"));
            publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(endDate, "MM/dd/yyyy"));
            publishableSearchCriteriaRequest.setPublishableSearchCriteria(publishableSearchCriteria);
            publishableSearchCriteriaRequest.setRequestHeader(requestHeader);
            calendarManager.loadCalendarEventsWith(publishableSearchCriteriaRequest, new OnFetchData()
            {
                @Override
                public void receivedData(Response response)
                {
                    if (response.isValid())
                    {
                        handleEventsList(response);
                    }
                }
            });
        }
    }

    /**
     * Example: current page 2 of 3 returns true and page 3 is requested next; page 3 of 3 returns
     * false, so scrolling to the end does nothing more. A null wrapper always allows a request.
     */
    private boolean loadRequest()
    {
        if (calendarPublishableWrapper == null ||
                (calendarPublishableWrapper.getPagingDetail().getCurrentPage() < calendarPublishableWrapper.getPagingDetail().getTotalPages()))
        {
            return true;
        }
        return false;
    }

    /**
     * Counts pages from 1: with no wrapper it returns 1, and after page 2 it returns 3.
     */
    private int getPageNo()
    {
        if (calendarPublishableWrapper != null)
        {
            return calendarPublishableWrapper.getPagingDetail().getCurrentPage() + 1;
        } else
        {
            return 1;
        }
    }

    /**
     * The response is stored as the paging state before anything else, so loadRequest and
     * getPageNo see it even when the page holds no events. A non-empty first page replaces the
     * displayed rows and later pages are appended. calendarPublishables keeps every page, added in arrival
     * order. A null wrapper or an empty event list leaves the display empty.
     */
    private void handleEventsList(Response response)
    {
        calendarPublishableWrapper = (CalendarPublishableWrapper) response.getResponse();
        if (calendarPublishableWrapper != null)
        {
            // The list container is expanded on the first response, whatever the response holds.
            if (linRecycler.getVisibility() == View.GONE)
            {
                BaseFragment.expand(linRecycler);
            }
            if (calendarPublishableWrapper.getCalendarEvents() != null && !calendarPublishableWrapper.getCalendarEvents().isEmpty())
            {
                calendarListTemp = calendarPublishableWrapper.getCalendarEvents();
                if (calendarListTemp != null)
                {
                    // A page number of 1 or less means a fresh result set, so the old rows are
                    // removed before the new groups are added.
                    if (publishableEvents != null && calendarPublishableWrapper.getPagingDetail().getCurrentPage() <= 1)
                    {
                        publishableEvents.clear();
                        adapterCalendarEvents.notifyDataSetChanged();
                    }
                    // Example: groups for two dates holding 2 and 1 items add 5 rows: a section
                    // row, 2 items, a section row, 1 item.
                    for (CalendarPublishable calendarPublishable : calendarListTemp)
                    {
                        Publishable publishable = new Publishable();
                        publishable.setSection(true);
                        publishable.setTitle(calendarPublishable.getDate());
                        publishableEvents.add(publishable);
                        publishableEvents.addAll(calendarPublishable.getPublishables());
                        adapterCalendarEvents.notifyDataSetChanged();
                    }
                    calendarPublishables.addAll(calendarListTemp);
                }
            } else
            {
                publishableEvents.clear();
                adapterCalendarEvents.notifyDataSetChanged();
            }
        } else
        {
            publishableEvents.clear();
            if (adapterCalendarEvents != null)
            {
                adapterCalendarEvents.notifyDataSetChanged();
            }
        }
    }

    /**
     * The response is a list of date strings. An empty or null list clears all marks, so a month
     * with no items shows none left over from the previous month.
     */
    private void addEventsInCalendar(Response response)
    {
        eventsDates = (ArrayList<String>) response.getResponse();
        if (eventsDates != null && !eventsDates.isEmpty())
        {
            calendarView.addEvents(eventsDates);
        } else
        {
            calendarView.removeAllEvents();
        }
    }

    /**
     * Returns null when the types are not loaded or the list is empty, and otherwise a new list of
     * only the selected types, which can be empty. onMonthChanged tests for null, so it can tell
     * whether the types are loaded but not whether any type is selected.
     */
    private ArrayList<PublishableType> getFilteredTypes()
    {
        ArrayList<PublishableType> tempPublishableTypes = null;
        if (publishabletypes != null && !publishabletypes.isEmpty())
        {
            tempPublishableTypes = new ArrayList<>();
            for (PublishableType publishableType : publishabletypes)
            {
                if (publishableType.isSelected())
                {
                    tempPublishableTypes.add(publishableType);
                }
            }
        }
        return tempPublishableTypes;
    }

    /**
     * The side view gets the same list instance, so selection changes made there are what
     * getFilteredTypes reads on the next request.
     */
    private void showPublishableTypes(Response response)
    {
        publishabletypes = (ArrayList<PublishableType>) response.getResponse();
        if (publishabletypes != null && publishabletypes.size() > 0)
        {
            calendarSideView.setData(publishabletypes);
            // Registering the fragment routes side-view selections to onItemClicked, where
            // anything that is not a SectionCarrier reloads the dates and the list.
            calendarSideView.setCallback(this);
        }
    }

    /**
     * Row taps are not wired here; they reach onClick through the adapter with the row's
     * Publishable as the view tag.
     */
    @Override
    protected void setEventListeners()
    {
        imgSearch.setOnClickListener(this);
        txtMonthInfo.setOnClickListener(this);
        txtSite.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnRemoveFilter.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme()
    {
        // Arrow drawables are built here before setViewDrawablesLTRB uses them, so the calendar
        // toggles need applyFragmentTheme to have run first.
        drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        drawableTick = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_white_tick), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableMenu = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_filter), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableLeftArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_keyboard_arrow_left_white_24dp), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applySecondaryColor(linToolBar);
        themeManager.applyIconsColorFilter(imgMenu, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applyPrimaryColor(linSearchContainer);
        themeManager.applyPrimaryColor(linSectionDate);
        themeManager.applyPrimaryFontColor(txtSection);
        themeManager.applySecondaryColor(linSectionDate);
        themeManager.applySecondaryFontColor(txtSection);
        themeManager.applySecondaryFontColor(txtMonthInfo);
        // txtMonthInfo starts with the down arrow; handleCalendar and resetCalendarView switch it
        // as the calendar opens and closes.
        setViewDrawablesLTRB(txtMonthInfo, null, null, drawableDownArrow, null);
        themeManager.applyDividerColor(viewDivider);

    }

    private void getLocationSearchingLocations()
    {
        locationManager.loadEventLocations(new OnFetchData()
        {
            @Override
            public void receivedData(Response response)
            {
                if (response.isValid())
                {
                    handleLocations(response);
                }
            }
        });
    }

    private void handleLocations(Response response)
    {
        setLocations((ArrayList<Location>) response.getResponse());
        populateLocationPicker();
    }

    private void populateLocationPicker()
    {
        final String[] locations = getLocationsInArray();
        if (locations != null && locations.length > 0)
        {
            setNumberPickerDividerColor(pickerGeneric, R.color.colorBlack);
            pickerGeneric.setDisplayedValues(null);
            pickerGeneric.setMinValue(0);
            pickerGeneric.setSaveFromParentEnabled(false);
            pickerGeneric.setSaveEnabled(true);
            pickerGeneric.setMaxValue(locations.length - 1);
            pickerGeneric.setDisplayedValues(locations);
            pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerGeneric.setWrapSelectorWheel(false);
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
            {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal)
                {
                    locationIndexSelected = newVal;
                    locationSelected = locations[newVal];
                    txtSite.setText(locationSelected);
                }
            });
            pickerGeneric.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (locationSelected == null && locations.length > 0)
                    {
                        locationSelected = locations[0];
                    }
                    txtSite.setText(locationSelected);
                }
            });
            pickerGeneric.setSelected(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The bottom menu is told which screen is showing by this class's simple name.
        handleBottomMenu(CalendarFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        resetAllAnimations();
    }

    /**
     * The top bar loses its right icons. The sync icon is added only while the side view is
     * closed, and resetSideView shows the right button again when it closes the panel.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar)
    {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcons();
        if (!isShowingSideView())
            topBar.setRightMenuClickListener(R.drawable.ic_sync_calendar, new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    try
                    {
                        // The download takes the member id and the configured client's site id; a
                        // failure here is printed and skips the sync-status write that follows.
                        getMainActivity().downloadFile(getMemberId(), Configuration.getInstance().getClient().getSiteId(), true);
                        prefHelper.putSyncCalendarStatus();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        if (getMainActivity().getTitleText() != null)
        {
            topBar.setTitle(getMainActivity().getTitleText());
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.imgMenu:
                handleSideView();
                break;
            case R.id.txtMonthInfo:
                handleCalendar();
                break;
            case R.id.imgSearch:
                handleSearch();
                break;
            // clearList resets paging so the search starts at page 1. The request reads edtSearch
            // and locationSelected before resetSearchView clears the site field. The selected
            // location is then put back into the site field, so later pages of this search are
            // requested with the location value.
            case R.id.btnSearch:
                clearList();
                loadEventsWithCurrentDate();
                String searchedLocation = locationSelected;
                resetSearchView();
                txtSite.setText(searchedLocation);
                clearList();
                break;
            // The filter reset runs in this order: hide the keyboard, clear the site text, clear
            // the search text and set locationSelected to null, reset paging, then request page 1.
            // That first page is fetched with no title and a null location.
            case R.id.btnRemoveFilter:
                Utilities.hideKeyboard(getActivity());
                resetLocationPicker();
                resetFilter();
                clearList();
                loadEventsWithCurrentDate();
                break;
            // Rows carry their Publishable as the view tag; loadReservationToScreen chooses the
            // details screen by module id.
            case R.id.linEvents:
                loadReservationToScreen((Publishable) view.getTag());
                break;
        }
    }

    /**
     * Clearing the text fires the site watcher, which sets locationSelected to an empty string.
     */
    private void resetLocationPicker()
    {
        txtSite.setText("");
    }

    /**
     * On open, the side view is made visible before the enter animation and the calendar and
     * search panels are closed. On close, only the exit animation starts, and onAnimationEnd hides
     * the view. The flag flips last, after the branch read the old value.
     */
    private void handleSideView()
    {
        try
        {
            if (isShowingSideView())
            {
                imgMenu.setImageResource(R.drawable.ic_filter);
                linSideView.startAnimation(animExit);

            } else
            {
                imgMenu.setImageResource(R.drawable.ic_keyboard_arrow_left_white_24dp);
                linSideView.setVisibility(View.VISIBLE);
                linSideView.startAnimation(animEnter);
                resetCalendarView();
                resetSearchView();
                Utilities.hideKeyboard(getActivity());
            }
            // If an exception is printed above, this line does not run, so the flag keeps its old
            // value.
            setShowingSideView(!isShowingSideView());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The arrow shows the state: up while the calendar is open, down while it is closed. Opening
     * it closes the search and side panels.
     */
    private void handleCalendar()
    {
        if (isShowingCalendar())
        {
            setViewDrawablesLTRB(txtMonthInfo, null, null, drawableDownArrow, null);
            collapse(calendarView);
        } else
        {
            setViewDrawablesLTRB(txtMonthInfo, null, null, drawableUpArrow, null);
            expand(calendarView);
            resetSearchView();
            resetSideView();
            Utilities.hideKeyboard(getActivity());
        }
        setShowingCalendar(!isShowingCalendar());
    }

    /**
     * Opening search closes the calendar and the side view; closing it hides the keyboard and
     * leaves the query text as it is.
     */
    private void handleSearch()
    {
        if (isShowingSearch())
        {
            Utilities.hideKeyboard(getActivity());
            collapse(linSearchContainer);
        } else
        {
            expand(linSearchContainer);
            resetCalendarView();
            resetSideView();
        }
        setShowingSearch(!isShowingSearch());
    }

    /**
     * Closes the calendar whatever its current state, unlike handleCalendar, which toggles it.
     */
    private void resetCalendarView()
    {
        collapse(calendarView);
        setShowingCalendar(false);
        setViewDrawablesLTRB(txtMonthInfo, null, null, drawableDownArrow, null);
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Besides collapsing the panel, it clears the site field, and through the watcher that resets
     * locationSelected to an empty string.
     */
    private void resetSearchView()
    {
        collapse(linSearchContainer);
        resetLocationPicker();
        setShowingSearch(false);
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Nulling the wrapper is what makes the next request ask for page 1 and replace the rows
     * instead of appending.
     */
    private void clearList()
    {
        publishableEvents.clear();
        calendarPublishableWrapper = null;
        adapterCalendarEvents.notifyDataSetChanged();
    }

    /**
     * Does nothing when the side view is already closed, so the other toggles can call it freely.
     */
    private void resetSideView()
    {
        if (isShowingSideView())
        {
            getCustomTopBar().showRightButton();
            imgMenu.setImageResource(R.drawable.ic_filter);
            linSideView.startAnimation(animExit);
            setShowingSideView(false);
            Utilities.hideKeyboard(getActivity());
        }
    }

    /**
     * The calendar is closed before scrolling, so the list has its full height when the scroll
     * starts.
     */
    @Override
    public void onDateSelected(Date date)
    {
        setSelectedDate(date);
        resetCalendarView();
        handleDateSelection(getSelectedDate());
    }

    /**
     * Formats the date as MM/dd/yyyy and compares it with every row title, which matches the
     * section rows holding that date. Only pages already loaded can match, and each match starts a
     * smooth scroll.
     */
    private void handleDateSelection(Date currentDate)
    {
        String searchDate = Utilities.getFormattedDate(currentDate, "MM/dd/yyyy");
        int position = 0;
        if (publishableEvents != null && !publishableEvents.isEmpty())
        {
            for (Publishable publishable : publishableEvents)
            {
                if (publishable.getTitle() != null && publishable.getTitle().equalsIgnoreCase(searchDate))
                {
                    // getChildCount counts the views currently attached, not the rows. Example: a
                    // match at position 4 with 6 attached children scrolls to 5, the first item
                    // under that section row; with 3 attached it scrolls to 4.
                    if (listRecyclerEvents.getChildCount() > position)
                    {
                        listRecyclerEvents.smoothScrollToPosition(position + 1);
                    } else
                    {
                        listRecyclerEvents.smoothScrollToPosition(position);
                    }
                }
                position++;
            }
        }
    }

    @Override
    public void onRangeSelection(ArrayList<Date> dates)
    {
    }

    @Override
    public void onEventSelected(Event event)
    {
    }

    private Date currentMonth;

    /**
     * thisMonth holds the first month ever reported. Once it and currentMonth are set, moving to
     * an earlier month only relabels the header: it does not change dates, clear the list or send
     * requests.
     */
    @Override
    public void onMonthChanged(Date currentMonth)
    {
        if ((this.currentMonth != null && thisMonth != null) && currentMonth.compareTo(thisMonth) < 0)
        {
            showMonth(currentMonth);
        } else
        {
            if (thisMonth == null)
            {
                setThisMonth(currentMonth);
            }
            this.currentMonth = currentMonth;
            setStartDate(currentMonth);
            // The current month starts from today. Its end is the last day of this month if
            // today's day is below 20, otherwise the last day of the next month. Example: on day
            // 25 the range runs from today to the end of the following month.
            if (currentMonth.getMonth() == CalendarDay.today().getMonth() && currentMonth.getYear() == CalendarDay.today().getDate().getYear())
            {
                setStartDate(CalendarDay.today().getDate());
                if (CalendarDay.today().getDay() < 20)
                    setEndDate(Utilities.getLastDayOfCurrentMonth(currentMonth));
                else
                {
                    Date date = Utilities.getMonthsFromCurrentDate(1);
                    setEndDate(Utilities.getLastDayOfCurrentMonth(date));
                }
            } else
            {
                setEndDate(Utilities.getLastDayOfCurrentMonth(currentMonth));
            }
            // Paging and rows are reset before the reload, so the first page of the new month
            // replaces the old list.
            resetEvents();
            showMonth(currentMonth);
            // The reload waits until the publishable types are loaded, because the criteria need
            // them; before that, loadPublishableTypes starts the chain itself.
            if (getFilteredTypes() != null)
            {
                loadEventsWithDates();
            }
        }
    }

    /**
     * Nulling the wrapper restarts paging at page 1. The adapter check keeps the list untouched if
     * this runs before initViews has built the adapter.
     */
    private void resetEvents()
    {
        if (calendarPublishableWrapper != null)
        {
            calendarPublishableWrapper = null;
        }
        if (adapterCalendarEvents != null)
        {
            publishableEvents.clear();
            adapterCalendarEvents.notifyDataSetChanged();
        }
    }

    /**
     * The header shows the full month name followed by the four-digit year.
     */
    private void showMonth(Date currentMonth)
    {
        txtMonthInfo.setText(Utilities.getFormattedDate(currentMonth, "MMMM yyyy"));
    }

    public boolean isShowingSearch()
    {
        return showingSearch;
    }

    public void setShowingSearch(boolean showingSearch)
    {
        this.showingSearch = showingSearch;
    }

    public boolean isShowingCalendar()
    {
        return showingCalendar;
    }

    public void setShowingCalendar(boolean showingCalendar)
    {
        this.showingCalendar = showingCalendar;
    }

    /**
     * animSlideUp also reports here, but neither branch matches it, so it changes no visibility.
     */
    @Override
    public void onAnimationStart(Animation animation)
    {
        if (animation == animEnter)
        {
            linSideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The side view is hidden only after the exit animation ends, so the slide-out plays while the
     * view is still visible.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (animation == animEnter)
        {
        } else if (animation == animExit)
        {
            linSideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    public boolean isShowingSideView()
    {
        return showingSideView;
    }

    public void setShowingSideView(boolean showingSideView)
    {
        this.showingSideView = showingSideView;
    }

    /**
     * SectionCarrier objects come from the list and update the sticky date header. Any other
     * object is taken as a filter change: paging is reset and the dates and page 1 are reloaded
     * with the new selection, and page 1 replaces the rows when it arrives.
     */
    @Override
    public void onItemClicked(Object object)
    {
        if (object instanceof SectionCarrier)
        {
            addSectionedList(object);
        } else
        {
            calendarPublishableWrapper = null;
            loadEventsWithDates();
        }
    }

    /**
     * Each carrier is appended and its date shown at once; loadSectionInfo later picks the one
     * that is actually on screen.
     */
    private void addSectionedList(Object object)
    {
        date = (SectionCarrier) object;
        if (date != null)
        {
            datesList.add(date);
            txtSection.setText(date.getDate());
        }
    }

    private void setAnimation()
    {
        if (isScrollUp())
        {

        } else
        {

        }
    }

    /**
     * Takes the first carrier whose position falls inside the saved visible range, shows its date,
     * empties datesList and shows the header. Example: with rows 3 to 9 visible and carriers at 1
     * and 5, the date of the carrier at 5 is shown. With no match, the header and the list stay as
     * they are.
     */
    private void loadSectionInfo()
    {

        for (int i = 0; i < datesList.size(); i++)
        {
            sectionCarrier = datesList.get(i);
            if (sectionCarrier.getPosition() >= getFirstVisible() && sectionCarrier.getPosition() <= getLastVisible())
            {
                txtSection.setText(datesList.get(i).getDate());
                setAnimation();
                datesList.clear();
                linSectionDate.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public Date getSelectedDate()
    {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate)
    {
        this.selectedDate = selectedDate;
    }

    public ArrayList<Location> getLocations()
    {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations)
    {
        this.locations = locations;
    }

    private String[] getLocationsInArray()
    {
        String[] locationArray = null;
        if (locations != null && locations.size() > 0)
        {
            locationArray = new String[locations.size()];
            for (int index = 0; index < locations.size(); index++)
            {
                locationArray[index] = locations.get(index).getLocationName();
            }
        }
        return locationArray;
    }

    public boolean isLocationPicker()
    {
        return locationPicker;
    }

    public void setLocationPicker(boolean locationPicker)
    {
        this.locationPicker = locationPicker;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    private void resetAllAnimations()
    {
        animEnter = null;
        animExit = null;
        animSlideInBottom = null;
        animSlideOutBottom = null;
    }


    /**
     * Clears the query and the site field. locationSelected is set to null last, overriding the
     * empty string the site watcher just wrote.
     */
    public void resetFilter()
    {
        edtSearch.setText("");
        txtSite.setText("");
        locationSelected = null;
    }

    public int getFirstVisible()
    {
        return firstVisible;
    }

    public void setFirstVisible(int firstVisible)
    {
        this.firstVisible = firstVisible;
    }

    public int getLastVisible()
    {
        return lastVisible;
    }

    public void setLastVisible(int lastVisible)
    {
        this.lastVisible = lastVisible;
    }

    /**
     * Kept as fields so the nested request callbacks in handleEventNavigation can assign them and
     * pass them on to navigateToEventDetails.
     */
    Event event = null;
    EventReservation eventReservation = null;

    public boolean isScrollUp()
    {
        return scrollUp;
    }

    public void setScrollUp(boolean scrollUp)
    {
        this.scrollUp = scrollUp;
    }

    /**
     * Two chains. If the reference is a reservation, load it and then the event from its event id.
     * Otherwise the reference id is the event id: load the event and then this member's
     * reservations for it. The loader is shown and hidden around each request.
     */
    private void handleEventNavigation(final Publishable publishable)
    {

        showLoader();
        final EventManager eventManager = new EventManager(getActivity());
        if (publishable.getReferenceType().equals(Publishable.TYPE_RESERVATION))
        {
            eventManager.loadReservationById(publishable.getReferenceId(), new OnFetchData()
            {
                @Override
                public void receivedData(Response response)
                {
                    hideLoader();
                    if (response.isValid())
                    {
                        eventReservation = (EventReservation) response.getResponse();
                        showLoader();
                        eventManager.loadEventDetail(eventReservation.getEventId(), new OnFetchData()
                        {
                            @Override
                            public void receivedData(Response response)
                            {
                                hideLoader();
                                if (response.isValid())
                                {
                                    event = (Event) response.getResponse();
                                    navigateToEventDetails(publishable, event, eventReservation);
                                }
                            }
                        });
                    } else
                    {
                        // Only a failed reservation lookup shows a message; a failed event lookup
                        // on either path simply stops.
                        showInfoDialog("Unable to View Event Reservation");
                    }
                }
            });
        } else
        {
            eventManager.loadEventDetail(publishable.getReferenceId(), new OnFetchData()
            {
                @Override
                public void receivedData(Response response)
                {
                    hideLoader();
                    if (response.isValid())
                    {
                        showLoader();
                        event = (Event) response.getResponse();
                        eventManager.loadEventReservationsOfMember(event.getEventId(), getMemberId(), new OnFetchData()
                        {
                            @Override
                            public void receivedData(Response response)
                            {
                                hideLoader();
                                if (response.isValid())
                                {
                                    // When the member has several reservations for the event, only
                                    // the first one in the response is passed on.
                                    ArrayList<EventReservation> eventReservationArrayList = (ArrayList<EventReservation>) response.getResponse();
                                    eventReservation = null;
                                    if (eventReservationArrayList != null && !eventReservationArrayList.isEmpty())
                                    {
                                        eventReservation = eventReservationArrayList.get(0);
                                    }
                                    // Navigation goes ahead even when the member has no
                                    // reservation for the event, passing a null eventReservation.
                                    navigateToEventDetails(publishable, event, eventReservation);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The details screen gets the event as JSON and its id as a string. A reservation, when there
     * is one, is sent as a one-item JSON list, and KEY_FROM is set to 1 only when the tapped row
     * was itself a reservation.
     */
    private void navigateToEventDetails(Publishable publishable, Event event, EventReservation eventReservationSelected)
    {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_EVENT, gson.toJson(event));
        bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(event.getEventId()));
        if (eventReservationSelected != null)
        {
            ArrayList<EventReservation> eventReservationArrayList = new ArrayList<>();
            eventReservationArrayList.add(eventReservationSelected);
            bundle.putString("key_event_reservations", gson.toJson(eventReservationArrayList));
            if (publishable.getReferenceType().equals(Publishable.TYPE_RESERVATION))
            {
                bundle.putInt("KEY_FROM", 1);
            }
        } else
        {
            bundle.putString("key_event_reservations", null);
        }
        EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
        eventDetailsFragment.setArguments(bundle);
        replaceFragment(eventDetailsFragment);
    }

    /**
     * Rows with no reference id show a message instead of navigating, and module ids not listed
     * below are ignored without any feedback.
     */
    private void loadReservationToScreen(final Publishable publishable)
    {
        if (publishable != null && publishable.getReferenceId() != null)
        {
            switch (publishable.getModuleId())
            {
                // tee time
                case 21:
                    // Tee time rows are handed to the main activity, wrapped in a
                    // ConciergeReservation built from the reference id.
                    ConciergeReservation conciergeReservation = new ConciergeReservation(publishable.getReferenceId());
                    getMainActivity().handleTeeTimeNavigation(conciergeReservation);
                    break;
                // events
                case 23:
                    handleEventNavigation(publishable);
                    break;
                // spa
                case 29:
                    handleSpaNavigation(publishable);
                    break;
                // dining
                case 32:
                    handleDiningNavigation(publishable);
                    break;
                // activities
                case 210:
                    handleActivitiesNavigation(publishable);
                    break;
                default:
                    break;
            }
        } else
        {
            showInfoDialog("Missing Information");
        }
    }

    /**
     * One instance is reused across navigations; each activities navigation overwrites its area
     * and header before it is serialized.
     */
    ActivityAreaView activityAreaView = new ActivityAreaView();
    ActivityProperties activityProperties;

    /**
     * Runs four requests in a chain: the reservation by id, its activity, the activity's
     * properties, then the slot durations. Each step needs the one before it, and the last
     * callback builds the bundle. The slot's start and end times are copied from the reservation.
     */
    private void handleActivitiesNavigation(final Publishable publishable)
    {
        final int memberId = getMemberId();
        showLoader();
        final ActivitiesManager activityManager = new ActivitiesManager(getActivity());
        activityManager.getReservationById(memberId, publishable.getReferenceId(), new OnFetchData()
        {
            @Override
            public void receivedData(Response response)
            {
                hideLoader();
                if (response.isValid())
                {
                    final ActivitySlot activitySlot = new ActivitySlot();
                    final ActivityReservation reservationActivities = (ActivityReservation) response.getResponse();
                    activitySlot.setReservationActivities((ActivityReservation) response.getResponse());
                    activitySlot.setStartTime((reservationActivities).getReservationStartTime());
                    activitySlot.setEndTime((reservationActivities).getReservationEndTime());
                    showLoader();
                    activityManager.getActivityByActivityId(memberId, reservationActivities.getActivityId(), new OnFetchData()
                    {
                        @Override
                        public void receivedData(Response response)
                        {
                            hideLoader();
                            if (response.isValid())
                            {
                                final Activity activity = (Activity) response.getResponse();
                                if (activity != null)
                                {
                                    showLoader();
                                    // The area is looked up before the properties request, and it
                                    // can be null when the reservation's area id matches none of
                                    // the activity's areas.
                                    final ActivityArea activityArea = getActivityArea(activity, reservationActivities.getAreaId());
                                    activityManager.loadProperties(activity.getActivityId(), getMemberId(), new OnFetchData()
                                    {
                                        @Override
                                        public void receivedData(Response response)
                                        {
                                            hideLoader();
                                            if (response.isValid())
                                            {
                                                activityProperties = (ActivityProperties) response.getResponse();
                                                ActivitiesReservationRequest reservationRequest = new ActivitiesReservationRequest();
                                                reservationRequest.setReservationActivities(reservationActivities);
                                                SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(getMemberId());
                                                reservationRequest.setSheetRequestHeader(sheetRequestHeader);
                                                activityAreaView.setActivityArea(activityArea);
                                                activityAreaView.setSheetRequestHeader(sheetRequestHeader);
                                                activityManager.getSlotDurations(reservationRequest, new OnFetchData()
                                                {
                                                    @Override
                                                    public void receivedData(Response response)
                                                    {
                                                        slotDurations = (ArrayList<Integer>) response.getResponse();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                                                        bundle.putString("key_activity_propertie", gson.toJson(activityProperties));
                                                        bundle.putString("key_activity_area_view", gson.toJson(activityAreaView));
                                                        bundle.putString("key_activity", gson.toJson(activity));
                                                        bundle.putString("key_no_of_time_slots", Integer.toString(1));
                                                        bundle.putString("key_activity_date", reservationActivities.getReservationDate());
                                                        bundle.putString("key_activity_slot_durations", gson.toJson(slotDurations));
                                                        bundle.putString("key_activity_selected_area", gson.toJson(activityArea));
                                                        // The details screen opens read-only (KEY_EDITABLE
                                                        // false) with exactly one time slot, and KEY_FROM 1
                                                        // identifies this screen as the caller.
                                                        bundle.putBoolean("KEY_EDITABLE", false);
                                                        bundle.putInt("KEY_FROM", 1);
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
                    });

                }
            }
        });
    }

    /**
     * Returns the first area whose id equals areaId; Integer.equals compares the values, not the
     * boxes. It returns null when the activity has no areas or none match, and each area's id must
     * be non-null.
     */
    private ActivityArea getActivityArea(Activity activity, Integer areaId)
    {
        if (activity.getActivityAreas() != null)
        {
            for (ActivityArea area : activity.getActivityAreas())
            {
                if (area.getAreaId().equals(areaId))
                {
                    return area;
                }
            }
        }
        return null;
    }

    private void handleTeeTimeNavigation(final Publishable publishable)
    {
        try
        {
            final int memberId = getMemberId();
            showLoader();
            final TeeTimeManager teeTimeManager = new TeeTimeManager(getActivity());
            teeTimeManager.loadReservationByIdWithRequest(memberId, publishable.getReferenceId(), new OnFetchData()
            {
                @Override
                public void receivedData(Response response)
                {
                    hideLoader();
                    if (response.isValid())
                    {


                        final TeeTimeReservationRequest teeTimeReservationRequest = (TeeTimeReservationRequest) response.getResponse();
                        if (teeTimeReservationRequest != null && teeTimeReservationRequest.getReservationTeeTime() != null)
                        {

                            final ReservationTeeTime reservationTeeTime = teeTimeReservationRequest.getReservationTeeTime();
                            TeeTimeManager teeTimeManager = new TeeTimeManager(getActivity());
                            teeTimeManager.getCourseByCourseId(reservationTeeTime.getCourseId(), new OnFetchData()
                            {
                                @Override
                                public void receivedData(Response response)
                                {
                                    if (response.isValid())
                                    {
                                        course = (Course) response.getResponse();
                                        if (course != null)
                                        {
                                            reservationTeeTime.setCourse(course);
                                            final TeeSlot teeSlot = new TeeSlot();
                                            teeSlot.setNoOfFreePlayerSlots(reservationTeeTime.getCourse().getMaxParticipantsPerSlot());
                                            teeSlot.setTeeOffLabel(reservationTeeTime.getTeeOffLabel());
                                            teeSlot.setPlayerSlots(getPlayerSlots(reservationTeeTime));
                                            final CourseViewTeeTime courseViewTeeTime = new CourseViewTeeTime();
                                            courseViewTeeTime.setCourse(reservationTeeTime.getCourse());
                                            courseViewTeeTime.setDate(reservationTeeTime.getReservationDate());
                                            final TimeSlotTeeTime timeSlotTeeTime = new TimeSlotTeeTime();
                                            timeSlotTeeTime.setTime(reservationTeeTime.getTime());
                                            ArrayList<TeeSlot> teeSlots = new ArrayList<>();
                                            teeSlots.add(teeSlot);
                                            timeSlotTeeTime.setTees(teeSlots);
                                            final TeeTimeManager teeTimeManager = new TeeTimeManager(getActivity());
                                            showLoader();
                                            teeTimeManager.loadProperties(new OnFetchData()
                                            {
                                                @Override
                                                public void receivedData(Response response)
                                                {
                                                    hideLoader();
                                                    if (response.isValid())
                                                    {
                                                        TeeTimeProperties teeTimeProperties;
                                                        try
                                                        {
                                                            if ((TeeTimeProperties)
                                                                    response.getResponse() != null)
                                                            {
                                                                Bundle bundle = new Bundle();
                                                                BookTeeTimeDataHolder bookTeeTimeDataHolder = new BookTeeTimeDataHolder();
                                                                bookTeeTimeDataHolder.setParentRowTime(timeSlotTeeTime.getParentTime());
                                                                bookTeeTimeDataHolder.setTimeSlotTeeTime(timeSlotTeeTime);
                                                                bookTeeTimeDataHolder.setTeeTimeProperties(((TeeTimeProperties) response.getResponse()));

                                                                teeTimeProperties = Mapper.from(((TeeTimeProperties) response.getResponse()), reservationTeeTime.getCourse());
                                                                bookTeeTimeDataHolder.setTeeTimeProperties(teeTimeProperties);

                                                                bookTeeTimeDataHolder.setSheetRequestHeader(teeTimeReservationRequest.getSheetRequestHeader());
                                                                bookTeeTimeDataHolder.setCourseViewTeeTime(courseViewTeeTime);
                                                                bookTeeTimeDataHolder.setReservationTeeTime(teeTimeReservationRequest.getReservationTeeTime());
                                                                getMainActivity().bookTeeTimeDataHolder = bookTeeTimeDataHolder;
                                                                bundle.putString("key_tee_time_slot", gson.toJson(bookTeeTimeDataHolder));
                                                                bundle.putInt("KEY_FROM", 1);
                                                                BookTeeTimeFragment bookTeeTimeFragment = new BookTeeTimeFragment();
                                                                bookTeeTimeFragment.setArguments(bundle);
                                                                replaceFragment(bookTeeTimeFragment);
                                                            }
                                                        } catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });

                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The member id comes from Configuration instead of getMemberId. The reservation is passed to
     * the details screen as JSON under KEY_DINING_RESERVATION, with no KEY_FROM flag.
     */
    private void handleDiningNavigation(Publishable publishable)
    {
        int memberId = Configuration.getInstance().getMember().getMemberId();
        DiningManager diningManager = new DiningManager(getActivity());
        diningManager.getDiningReservation(memberId, publishable.getReferenceId(), new OnFetchData()
        {
            @Override
            public void receivedData(Response response)
            {
                hideLoader();
                if (response.isValid())
                {
                    Bundle bundle = new Bundle();
                    DiningReservation diningReservation = (DiningReservation) response.getResponse();
                    ReservationDetailsFragment reservationDetailsFragment = new ReservationDetailsFragment();
                    bundle.putString("KEY_DINING_RESERVATION", gson.toJson(diningReservation));
                    reservationDetailsFragment.setArguments(bundle);
                    replaceFragment(reservationDetailsFragment);
                }
            }
        });
    }

    /**
     * Loads the spa reservation for this member and passes it as JSON under SPA_RESERVATION, with
     * KEY_FROM set to 1 as on the activities and event reservation screens.
     */
    private void handleSpaNavigation(final Publishable publishable)
    {
        int memberId = getMemberId();
        showLoader();
        SpaManager spaManager = new SpaManager(getActivity());
        spaManager.loadReservationById(memberId, publishable.getReferenceId(), new OnFetchData()
        {
            @Override
            public void receivedData(Response response)
            {
                hideLoader();
                if (response.isValid())
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("SPA_RESERVATION", gson.toJson((SpaReservation) response.getResponse()));
                    bundle.putInt("KEY_FROM", 1);

                    SpaReservationFragment spaReservationFragment = new SpaReservationFragment();
                    spaReservationFragment.setArguments(bundle);
                    replaceFragment(spaReservationFragment);
                }
            }
        });
    }


    private ArrayList<PlayerSlot> getPlayerSlots(ReservationTeeTime reservationTeeTime)
    {
        ArrayList<PlayerSlot> playerSlots = new ArrayList<>();
        for (int index = 0; index < reservationTeeTime.getCourse().getMaxParticipantsPerSlot(); index++)
        {
            playerSlots.add(new PlayerSlot());
        }
        return playerSlots;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public Date getThisMonth()
    {
        return thisMonth;
    }

    public void setThisMonth(Date thisMonth)
    {
        this.thisMonth = thisMonth;
    }

    /**
     * First month reported to onMonthChanged; months before it are shown but not loaded.
     */
    private Date thisMonth;
    /**
     * Sent as the location name in list requests. It is null after resetFilter, an empty string
     * after the site field is cleared, and otherwise the site field's text.
     */
    private String locationSelected;
    private int locationIndexSelected;


    private Uri eventUriAsSyncAdapter()
    {
        Uri baseCalendarUri;
        baseCalendarUri = CalendarContract.Calendars.CONTENT_URI;
        return baseCalendarUri.buildUpon().
                appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true").
                appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "sync.account@mail.example").
                appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "sync.account.mail.example").
                build();
    }


    /**
     * The date groups of the last non-empty page, read by handleEventsList to build the rows.
     */
    private ArrayList<CalendarPublishable> calendarListTemp;
    /**
     * Read from preferences in onCreate and passed to the adapter when initViews builds it.
     */
    private CalendarProperties calendarProperties;
}
