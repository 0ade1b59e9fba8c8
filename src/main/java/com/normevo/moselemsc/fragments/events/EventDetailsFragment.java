/*
 * Shows one event's details and lets the member choose schedule days and a seating before moving
 * on to the next reservation screen. onCreate reads the event, its id, the navigation source and
 * the member's existing reservations from the fragment arguments. onViewCreated binds the views
 * and calls loadEventDetails. That call fetches the full Event, then groups its seating counts and
 * binds the views; binding starts a second fetch for site properties. The properties callback does
 * one of three things: shows an existing reservation, asks whether to view it or start a new one,
 * or checks seat capacity. The selected days, the current seating and the working reservation are
 * shared by the popups, the availability count and the JSON arguments handed to the next screen.
 */
package com.normevo.moselemsc.fragments.events;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventProperties;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.model.event.EventDetail;
import com.normevo.moselemsc.model.event.EventSchedule;
import com.normevo.moselemsc.model.event.EventSeating;
import com.normevo.moselemsc.model.event.EventSeatingCounts;
import com.normevo.moselemsc.utils.SeatingCountsComparator;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.EventScheduleBinder;
import com.normevo.moselemsc.viewbinders.SeatingScheduleBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks on its own views and, as an OnItemClickCallback, receives objects from the list
 * binders and later screens; only EventReservation objects are acted on.
 */
public class EventDetailsFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback {

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Scroll indicator image: it is made visible once the ScrollView leaves the top and hidden
     * again when it returns to the top.
     */
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.imgEvent)
    ImageView imgEvent;

    @BindView(R.id.txtEventName)
    AnyTextView txtEventName;

    @BindView(R.id.edtEventDetails)
    AnyTextView edtEventDetails;

    @BindView(R.id.txtEventNameInside)
    AnyTextView txtEventNameInside;

    @BindView(R.id.txtSchedule)
    AnyTextView txtSchedule;

    @BindView(R.id.txtSeatings)
    AnyTextView txtSeatings;

    /**
     * Single line used when the event has one day and fewer than two seatings; the other layouts
     * hide it and show the two dropdown labels instead.
     */
    @BindView(R.id.txtFullTextView)
    AnyTextView txtFullTextView;

    @BindView(R.id.txtEventLocation)
    AnyTextView txtEventLocation;

    /**
     * The reserve button is bound to the txtLoadReservationDetails id, so onClick dispatches on
     * that id rather than on a reserve id.
     */
    @BindView(R.id.txtLoadReservationDetails)
    AnyButtonView btnReserve;

    @BindView(R.id.txtAvailable)
    AnyTextView txtAvailable;

    @BindView(R.id.txtLblStatus)
    AnyTextView txtLblStatus;

    @BindView(R.id.linH2)
    LinearLayout linH2;

    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.txtViewReservations)
    AnyButtonView txtViewReservations;

    @BindView(R.id.linTwoButtons)
    LinearLayout linTwoButtons;

    @BindView(R.id.linH2InfoBackgorund)
    LinearLayout linH2InfoBackgorund;

    /**
     * Days popup. showSelectionDates builds a new one on each opening, and it is dismissed before
     * navigating and when the view or fragment is destroyed.
     */
    PopupWindow popupWindow;

    EventManager eventManager;

    ArrayListAdapter<EventSchedule> adapterEventSchedules;

    ArrayListAdapter<EventSeating> adapterEventSeatings;

    /**
     * Seatings popup, built anew by showTimings on each opening and dismissed under the same
     * conditions as the days popup.
     */
    PopupWindow popupWindowSeatings;

    /**
     * Days currently chosen. setListSelectDays fills it and drops past days unless the event
     * enforces the entire schedule; a saved reservation assigns its stored list directly.
     * getAvailableCount reads it, and handleEventDetailsNavigation sends it on as the
     * reservation's schedule.
     */
    private ArrayList<EventSchedule> listSelectDays;

    private Event event;

    /**
     * Starts true; applyEventProperties only offers the existing-reservation flow while this is
     * true, and onItemClicked sets it back to true before reloading.
     */
    private boolean showDialog;

    /**
     * Defaults to 2 and is overwritten by the "KEY_FROM" argument when present. In
     * applyEventProperties, 1 opens the member's first existing reservation directly and 2 asks
     * through a dialog; any other value takes neither branch.
     */
    private int navigationFrom;

    /**
     * Current seating. loadEventTimeSelections sets it to the first seating, and the seatings
     * popup or a loaded reservation can replace it. getAvailableCount matches counts against this
     * field.
     */
    private EventSeating eventSeating;

    /**
     * Seating counts keyed by seating id. populateEventSeatingCounts appends to the lists without
     * clearing them first, so each successful details load adds its counts again.
     */
    private HashMap<Integer, ArrayList<EventSeatingCounts>> seatingCounts = new HashMap<>();

    /**
     * Working reservation, created empty in onCreate. bindViews fills its event and member ids,
     * and the seating and days are copied into it just before navigating.
     */
    private EventReservation eventReservation;

    String eventId;

    private ArrayList<EventSeating> eventSeatingArrayList;

    private EventProperties eventProperties;

    /**
     * Parsed from the "key_event_reservations" argument. Only its first element is used, both in
     * the direct-open case and in the View branch of the dialog.
     */
    private ArrayList<EventReservation> memberEventReservations;

    /**
     * Label for a new reservation when seats are available.
     */
    private final String RESERVE_BUTTON_TEXT = "Reserve";

    /**
     * Label shown instead of "Reserve" when the working reservation already has a positive id.
     */
    private final String RESERVED_BUTTON_TEXT = "Next";

    /**
     * Label for a new reservation on a full seating when the event allows a waiting list.
     */
    private final String WAITING_BUTTON_TEXT = "Reservation Details";

    View view;

    /**
     * Returns a fragment without arguments, but onCreate reads getArguments() unconditionally, so
     * the caller must set the arguments before the fragment is created.
     */
    public static BaseFragment newInstance() {
        BaseFragment reservationScreen1Fragment = new EventDetailsFragment();
        return reservationScreen1Fragment;
    }

    /**
     * Defaults: show the existing-reservation prompt, and treat the source as 2 (ask through a
     * dialog).
     */
    public EventDetailsFragment() {
        showDialog = true;
        navigationFrom = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager = new EventManager(getActivity());
        eventReservation = new EventReservation();
        // The event arrives as JSON under KEY_EVENT. Gson returns null for a null string, so event
        // can be null here; loadEventDetails then falls back to parsing eventId.
        String eventObject = getArguments().getString(Constants.KEY_EVENT);
        eventId = getArguments().getString(Constants.KEY_EVENT_ID);
        if (getArguments().containsKey("KEY_FROM"))
            setNavigationFrom(getArguments().getInt("KEY_FROM"));
        setEvent(gson.fromJson(eventObject, Event.class));
        String listInStr = getArguments().getString("key_event_reservations");
        // The anonymous TypeToken subclass captures the full generic type, so Gson builds
        // EventReservation objects rather than a list of generic maps.
        Type type = new TypeToken<ArrayList<EventReservation>>() {
        }.getType();
        setMemberEventReservations((ArrayList<EventReservation>) gson.fromJson(listInStr, type));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_event_details, container, false);
        // Fills every @BindView field. This must happen before any of them is touched, so it stays
        // ahead of onViewCreated's setup.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The network load runs last because its callbacks write into the bound views and rely on
        // the listeners already being in place.
        initViews();
        setEventListeners();
        loadEventDetails();
    }

    /**
     * Every branch ends in the same getEventDetails fetch. Events that need no registration also
     * get the view-reservations button hidden first. When no event object was passed, the id
     * string is parsed instead; a null or non-numeric id throws NumberFormatException, which the
     * catch only prints.
     */
    private void loadEventDetails() {
        try {
            if (getEvent() != null) {
                if (getEvent().getStatus() != null && getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    txtViewReservations.setText("View Reservations");
                    txtViewReservations.setVisibility(View.GONE);
                    getEventDetails(getEvent().getEventId());
                } else {
                    // Whatever this returns, the same fetch runs; the message itself is shown from
                    // getEventDetails' callback once fresh data arrives.
                    if (registrationAllowCheckMsg() != null) {
                        getEventDetails(getEvent().getEventId());
                    } else {
                        getEventDetails(getEvent().getEventId());
                    }
                }
            } else {
                getEventDetails(Integer.parseInt(eventId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the registration message dialog is clicked. Events that need no registration keep
     * the button visible but disabled; for all other statuses the button is removed from the
     * layout.
     */
    private void disableReservation() {
        if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
            btnReserve.setEnabled(false);
        } else {
            btnReserve.setVisibility(View.GONE);
        }
    }

    /**
     * A reservation with a positive id is shown as it stands. Otherwise it is adopted as a new
     * working reservation: the prompt and the dialog source are reset, and the details are fetched
     * again so the whole properties flow runs once more.
     */
    @Override
    public void onItemClicked(Object object) {
        if (object instanceof EventReservation) {
            if (((EventReservation) object).getReservationId() > 0) {
                populateExistingReservation((EventReservation) object);
            } else {
                showDialog = true;
                setNavigationFrom(2);
                setEventReservation(((EventReservation) object));
                loadEventDetails();
            }
        }
    }

    @Override
    protected void setEventListeners() {
        txtSchedule.setOnClickListener(this);
        txtSeatings.setOnClickListener(this);
        btnReserve.setOnClickListener(this);
        imgEvent.setOnClickListener(this);
        txtViewReservations.setOnClickListener(this);
        // Toggles the scroll indicator on every scroll change: it shows once scrollY is above 0
        // and hides at 0. Each change is logged, and any exception inside the listener is
        // discarded.
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        try {
                            int scrollY = scrollView.getScrollY(); // For ScrollView
                            Log.e("Scrolling", "" + scrollY);
                            if (scrollY == 0) {
                                if (viewScroll.getVisibility() == View.VISIBLE) {
                                    viewScroll.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                viewScroll.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linH2);
        themeManager.applySecondaryFontColor(txtEventLocation);
        themeManager.applySecondaryFontColor(txtLblStatus);
        ArrayList<Object> listTextViewsB1 = new ArrayList<>();
        themeManager.applyGroupB1TextStyle(listTextViewsB1);
        themeManager.applyH1TextStyle(txtEventName);
        themeManager.applyBackgroundFontColor(txtEventName);
        themeManager.applyPrimaryFontColor(edtEventDetails);
        themeManager.applySecondaryFontColor(txtSchedule);
        themeManager.applySecondaryFontColor(txtSeatings);
        themeManager.applySecondaryFontColor(txtFullTextView);
        themeManager.applyH2TextStyle(txtEventNameInside);
        themeManager.applyDividerColor(viewDivider);
        themeManager.setShapeBackgroundColor(txtViewReservations.getBackground(), "#00000000");
        themeManager.setShapeBackgroundColorEditText(txtViewReservations.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtFullTextView.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSchedule.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSeatings.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(btnReserve.getBackground());
        themeManager.applyPrimaryFontColor(btnReserve);
        Drawable img;
        if (Build.VERSION.SDK_INT >= 16) {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
        } else {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
        }
        themeManager.getColoredDrawable(img);
        // The down arrow goes in the right slot of both dropdown labels to mark them closed;
        // onClick swaps in an up arrow while the matching popup is open.
        setViewDrawablesLTRB(txtSchedule, null, null, img, null);
        setViewDrawablesLTRB(txtSeatings, null, null, img, null);
        // The info block takes the primary palette color, while the dropdown labels above take the
        // secondary color.
        themeManager.setShapeBackgroundColor(linH2InfoBackgorund.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.applyH2ViewStyle(linH2InfoBackgorund);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(EventDetailsFragment.class.getSimpleName());
    }

    /**
     * Both popups are dismissed before the view hierarchy goes, so they do not stay attached to
     * anchor views that are being destroyed.
     */
    @Override
    public void onDestroyView() {
        if (popupWindowSeatings != null)
            popupWindowSeatings.dismiss();
        if (popupWindow != null)
            popupWindow.dismiss();

        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Event Reservation");
        getCustomTopBar().getTitleText().setOnClickListener(null);
        setViewDrawablesLTRB(getCustomTopBar().getTitleText(), null, null, null, null);
    }

    @Override
    public void onClick(View v) {
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
        } else {
            return;
        }
        switch (v.getId()) {

            case R.id.imgEvent:
                loadEventPicture();
                break;
            case R.id.txtLoadReservationDetails:
                handleEventDetailsNavigation();
                break;
            // A tap while the days popup is open only closes it. Otherwise the seatings popup is
            // closed, and the days popup opens only when there are at least two schedules; with
            // one or none, the tap does nothing more.
            case R.id.txtSchedule:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }
                if (popupWindowSeatings != null && popupWindowSeatings.isShowing()){
                    popupWindowSeatings.dismiss();
                }
                if (event.getEventDetail().getEventSchedules() != null && event.getEventDetail().getEventSchedules().size() > 1) {
                    Drawable img;
                    if (Build.VERSION.SDK_INT >= 16) {
                        img = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                    } else {
                        img = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                    }
                    themeManager.getColoredDrawable(img);
                    setViewDrawablesLTRB(txtSchedule, null, null, img, null);
                    showSelectionDates(event.getEventDetail().getEventSchedules(), txtSchedule);
                }

                break;
            // Mirrors the schedule case: close the seatings popup if it is open, otherwise close
            // the days popup and open seatings only when there are at least two seatings.
            case R.id.txtSeatings:
                if (popupWindowSeatings != null && popupWindowSeatings.isShowing()) {
                    popupWindowSeatings.dismiss();
                    return;
                }
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if (event.getEventDetail().getEventSeatings() != null && event.getEventDetail().getEventSeatings().size() > 1) {
                    Drawable img;
                    if (Build.VERSION.SDK_INT >= 16) {
                        img = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                    } else {
                        img = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                    }
                    themeManager.getColoredDrawable(img);
                    setViewDrawablesLTRB(txtSeatings, null, null, img, null);
                    showTimings(event.getEventDetail().getEventSeatings(), txtSeatings);
                }
                break;

            // Fetches the published reservations for the current event, seating and member. An
            // invalid response only hides the loader. getEventSeating() must already be set, which
            // loadEventTimeSelections does during the details load.
            case R.id.txtViewReservations:
                hideAllPopUpWindows();
                showLoader();
                eventManager.loadPublishedReservations(getEvent().getEventId(), getEventSeating().getSeatingId(), getMember().getMemberId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            ArrayList<EventReservation> eventReservations = (ArrayList<EventReservation>) response.getResponse();
                            handleEventReservation(eventReservations);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Copies the current seating and the selected days into the working reservation, then
     * serializes the event, that single reservation, the properties and the current availability
     * into the next screen's arguments. Under "key_event_reservations" it carries one object here,
     * not the list this fragment reads under the same key. Setting this fragment as target lets
     * the next screen reach it.
     */
    private void handleEventDetailsNavigation() {
        hideAllPopUpWindows();
        EventReservationScreen2Fragment eventReservationScreen2Fragment = new EventReservationScreen2Fragment();
        Bundle bundle = new Bundle();
        eventReservation.setEventSeating(eventSeating);
        eventReservation.setEventSchedule(getListSelectDays());
        bundle.putString(Constants.KEY_EVENT, gson.toJson(getEvent()));
        bundle.putString("key_event_reservations", gson.toJson(eventReservation));
        bundle.putString("event_properties", gson.toJson(eventProperties));
        // The availability passed on is computed from the current seating and days, the same
        // figure the Available label shows.
        bundle.putInt("event_available_count", getAvailableCount(0));
        eventReservationScreen2Fragment.setTargetFragment(this, 0);
        eventReservationScreen2Fragment.setArguments(bundle);
        replaceFragment(eventReservationScreen2Fragment);
    }

    /**
     * A non-empty list opens the reservations list screen with the list as JSON; null or empty
     * shows an info dialog and stays on this screen.
     */
    private void handleEventReservation(ArrayList<EventReservation> eventReservations) {
        if (eventReservations != null && !eventReservations.isEmpty()) {
            EventReservationsListFragment eventReservationsListFragment = new EventReservationsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_event_reservations", gson.toJson(eventReservations));
            eventReservationsListFragment.setArguments(bundle);
            eventReservationsListFragment.setTargetFragment(this, 0);
            replaceFragment(eventReservationsListFragment);
        } else {
            showInfoDialog("No reservations in Event.");
        }
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Lets the description scroll inside the outer ScrollView. A touch on the description asks the
     * parent not to intercept, so the text scrolls itself; a touch on the ScrollView allows
     * interception again. Both listeners return false, so normal touch handling continues.
     */
    private void initViews() {
        edtEventDetails.setMovementMethod(new ScrollingMovementMethod());
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtEventDetails.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        edtEventDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtEventDetails.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    public ArrayList<EventSchedule> getListSelectDays() {
        return listSelectDays;
    }

    /**
     * Builds a fresh list instead of keeping the caller's. Past days are deselected and left out,
     * unless the event detail enforces reservation for the entire schedule, in which case every
     * day is kept. Example: days [past, d1, d2], not enforced, gives [d1, d2], with past marked
     * unselected. A missing event detail counts as not enforced.
     */
    public void setListSelectDays(ArrayList<EventSchedule> listSelectDays) {
        this.listSelectDays = new ArrayList<>();
        boolean isForcedSchedule = false;
        if (getEvent() != null && getEvent().getEventDetail() != null && getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
            isForcedSchedule = true;
        }
        for (EventSchedule es : listSelectDays) {
            if (es.isDatePassed() && !isForcedSchedule) {
                es.setSelected(false);
            } else {
                this.listSelectDays.add(es);
            }
        }
    }

    public EventProperties getEventProperties() {
        return eventProperties;
    }

    public void setEventProperties(EventProperties eventProperties) {
        this.eventProperties = eventProperties;
    }

    public EventSeating getEventSeating() {
        return eventSeating;
    }

    public void setEventSeating(EventSeating eventSeating) {
        this.eventSeating = eventSeating;
    }

    public EventReservation getEventReservation() {
        return eventReservation;
    }

    public void setEventReservation(EventReservation eventReservation) {
        this.eventReservation = eventReservation;
    }

    public ArrayList<EventReservation> getMemberEventReservations() {
        return memberEventReservations;
    }

    public void setMemberEventReservations(ArrayList<EventReservation> memberEventReservations) {
        this.memberEventReservations = memberEventReservations;
    }

    public HashMap<Integer, ArrayList<EventSeatingCounts>> getSeatingCounts() {
        return seatingCounts;
    }

    public void setSeatingCounts(HashMap<Integer, ArrayList<EventSeatingCounts>> seatingCounts) {
        this.seatingCounts = seatingCounts;
    }

    /**
     * Shows the loader, then fetches. On a valid response with a non-null event, it replaces the
     * stored event, groups the seating counts, and binds the views with timings. Only after that
     * does it show any registration message, whose click disables reservation. An invalid or empty
     * response only hides the loader.
     */
    private void getEventDetails(int eventId) {
        showLoader();
        eventManager.loadEventDetail(eventId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Event eventReservationDetails = (Event) response.getResponse();
                    if (eventReservationDetails != null) {
                        setEvent(eventReservationDetails);
                        populateEventSeatingCounts();
                        bindViews(true);
                        if (registrationAllowCheckMsg() != null) {
                            showInfoDialog(registrationAllowCheckMsg(), new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {
                                    disableReservation();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Groups the event's seating counts by seating id. Example: counts with seating ids 5, 5 and 7
     * give {5: [first, second], 7: [third]}. Null counts leave the map unchanged.
     */
    private void populateEventSeatingCounts() {
        if (getEvent().getEventDetail().getEventSeatingCounts() != null) {
            for (EventSeatingCounts eventSeatingCount : getEvent().getEventDetail().getEventSeatingCounts()) {
                int sId = eventSeatingCount.getSeatingId();
                if (seatingCounts.get(sId) != null) {
                    ArrayList<EventSeatingCounts> seatings = seatingCounts.get(sId);
                    seatings.add(eventSeatingCount);
                    seatingCounts.put(sId, seatings);
                } else {
                    ArrayList<EventSeatingCounts> seatings = new ArrayList<>();
                    seatings.add(eventSeatingCount);
                    seatingCounts.put(sId, seatings);
                }
            }
        }
    }

    /**
     * Loads the picture through Picasso only when the view, the picture and a Picasso instance all
     * exist, then sets the texts and fills the working reservation's event and member ids. Any
     * exception is caught and logged, so a failure partway leaves the earlier views updated and
     * skips the rest.
     */
    private void bindViews(boolean loadTimings) {
        try {
            Event event = getEvent();
            if (imgEvent != null && event.getEventPicture() != null && Utilities.picasso(getActivity()) != null) {
                Utilities.picasso(getActivity()).load(event.getEventPicture().getImageInfo()).into(imgEvent);
            }
            txtEventLocation.setText(event.getLocationName());
            txtEventNameInside.setText(event.getEventName());
            txtEventName.setText(event.getEventName());
            edtEventDetails.setText(event.getDescription());
            eventReservation.setEventId(event.getEventId());
            eventReservation.setMemberId(Configuration.getInstance().getMember().getMemberId());
            if (event.getSiteId() != null) {
                // This call hides the reserve button until site properties arrive; events without
                // a site id never request properties, so their button keeps its layout state.
                getEventPropertiesFromServer();
            }
            // View-reservations is offered only when the event publishes reservations online and
            // registration is not marked as not required.
            if (event.getIsPublishReservationsOnline() && (getEvent().getStatus() != Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED)) {
                txtViewReservations.setVisibility(View.VISIBLE);
            } else {
                txtViewReservations.setVisibility(View.GONE);
            }
            if (loadTimings) {
                loadEventTimeSelections(event);
            }
            if (!getEvent().getShowSeatingTime()) {
                txtSeatings.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(EventDetailsFragment.class.getSimpleName(), "Event Crashing Cached");
        }
    }

    /**
     * Chooses one of four layouts from the multi-day flag and the seating count. Because fewer
     * than two and more than one split every size, exactly one branch runs. Both the schedules and
     * the seatings lists must have a first element, since several branches read index 0.
     */
    private void loadEventTimeSelections(Event eventReservationDetails) {
        EventDetail eventDetail = eventReservationDetails.getEventDetail();
        if (eventDetail != null) {
            setListSelectDays(eventDetail.getEventSchedules());
            // The first seating becomes the current one, so getAvailableCount and the capacity
            // check have a seating before the user picks any.
            setEventSeating(eventDetail.getEventSeatings().get(0));
            setEventSeatingArrayList(eventDetail.getEventSeatings());
            // Multi-day with a single seating: the days dropdown shows a count such as "3 Days
            // selected". The seating label loses its arrow because the popup only opens for two or
            // more seatings.
            if (eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() < 2) {
                txtFullTextView.setVisibility(View.GONE);
                linTwoButtons.setVisibility(View.VISIBLE);
                txtSchedule.setText(getListSelectDays().size() + " Days selected");
                setViewDrawablesLTRB(txtSeatings, null, null, null, null);
                txtSeatings.setText(eventDetail.getEventSeatings().get(0).getStartTime() + "-" + eventDetail.getEventSeatings().get(0).getEndTime());
            } else if (!eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() > 1) {
                linTwoButtons.setVisibility(View.VISIBLE);
                txtFullTextView.setVisibility(View.GONE);
                setViewDrawablesLTRB(txtSchedule, null, null, null, null);
                txtSchedule.setText(Utilities.getFormattedDate(eventDetail.getEventSchedules().get(0).getScheduleDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
                eventDetail.getEventSeatings().get(0).setSelected(true);
                txtSeatings.setText(eventDetail.getEventSeatings().get(0).getStartTime() + "-" + eventDetail.getEventSeatings().get(0).getEndTime());

            } else if (eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() > 1) {
                linTwoButtons.setVisibility(View.VISIBLE);
                txtFullTextView.setVisibility(View.GONE);
                txtSchedule.setText(getListSelectDays().size() + " Days selected");
                eventDetail.getEventSeatings().get(0).setSelected(true);
                txtSeatings.setText(eventDetail.getEventSeatings().get(0).getStartTime() + "-" + eventDetail.getEventSeatings().get(0).getEndTime());
            } else if (!eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() < 2) {
                linTwoButtons.setVisibility(View.GONE);
                txtFullTextView.setVisibility(View.VISIBLE);
                if(getEvent().getShowSeatingTime()) {
                    txtFullTextView.setText(Utilities.getFormattedDate(eventDetail.getEventSchedules().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd") + " at " + eventDetail.getEventSeatings().get(0).getStartTime() + "-" + eventDetail.getEventSeatings().get(0).getEndTime());
                } else {
                    txtFullTextView.setText(Utilities.getFormattedDate(eventDetail.getEventSchedules().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
                }
            }
            // Refreshed after the days and seating are set, because the count depends on both.
            setAvailableCountLabel();
        }
    }

    /**
     * Reservation version of the layout. It covers the same four cases but takes the seating text
     * from the reservation and the days from the selected list, and it does not change which of
     * the two layouts is visible. In the single-day, single-seating case without seating times, it
     * formats the event's first schedule rather than the reservation's.
     */
    private void loadEventTimeSelections(EventReservation eventReservation) {
        EventDetail eventDetail = getEvent().getEventDetail();
        if (eventDetail != null) {
            // A saved reservation's days are assigned directly rather than through
            // setListSelectDays, so they are kept as stored and are not filtered for past dates.
            if (eventReservation.getReservationId() > 0) {
                listSelectDays = eventReservation.getEventSchedule();
            } else {
                setListSelectDays(eventReservation.getEventSchedule());
            }
            // The reservation's seating becomes current, so availability and later capacity checks
            // use it.
            setEventSeating(eventReservation.getEventSeating());
            if (eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() < 2) {
                txtSchedule.setText(getListSelectDays().size() + " Days selected");
                setViewDrawablesLTRB(txtSeatings, null, null, null, null);
                txtSeatings.setText(eventReservation.getEventSeating().getStartTime() + "-" + eventReservation.getEventSeating().getEndTime());
            } else if (!eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() > 1) {
                txtSchedule.setText(Utilities.getFormattedDate(getListSelectDays().get(0).getScheduleDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
                txtSeatings.setText(eventReservation.getEventSeating().getStartTime() + "-" + eventReservation.getEventSeating().getEndTime());
            } else if (eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() > 1) {
                txtSchedule.setText(getListSelectDays().size() + " Days selected");
                txtSeatings.setText(eventReservation.getEventSeating().getStartTime() + "-" + eventReservation.getEventSeating().getEndTime());
            } else if (!eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() < 2) {
                if(getEvent().getShowSeatingTime()) {
                    txtFullTextView.setText(Utilities.getFormattedDate(getListSelectDays().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd") + " at " + eventReservation.getEventSeating().getStartTime() + "-" + eventReservation.getEventSeating().getEndTime());
                } else {
                    txtFullTextView.setText(Utilities.getFormattedDate(eventDetail.getEventSchedules().get(0).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
                }
            }
            setAvailableCountLabel();
        }
    }

    /**
     * Runs when the days popup closes. It restores the down arrow and refreshes the day count and
     * availability, since the selected list may have changed while the popup was open.
     */
    private void showSelectedDays() {
        Drawable img;
        if (Build.VERSION.SDK_INT >= 16) {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
        } else {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
        }
        themeManager.getColoredDrawable(img);
        setViewDrawablesLTRB(txtSchedule, null, null, img, null);
        txtSchedule.setText(getListSelectDays().size() + " Days selected");
        setAvailableCountLabel();
    }

    /**
     * Produces text such as "Available : 4" from the current seating and days; the result is 0
     * when nothing matches.
     */
    private void setAvailableCountLabel() {
        txtAvailable.setText("Available" + " : " + (getAvailableCount(0)));
    }

    /**
     * Builds a new seatings popup anchored under the label, with a fixed width from x150dp and a
     * height that wraps its content. The SeatingScheduleBinder receives this fragment as its item
     * callback.
     */
    private void showTimings(List<EventSeating> list, View anchor) {
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View morePopUp = inflator.inflate(R.layout.pop_up_window_more, null);
        popupWindowSeatings = new PopupWindow(morePopUp, (int) getResources().getDimension(R.dimen.x150dp), LayoutParams.WRAP_CONTENT);
        ScrollListenerListView listenerListView = (ScrollListenerListView) morePopUp.findViewById(R.id.listMenu);
        themeManager.applyListDividerColor(listenerListView);
        adapterEventSeatings = new ArrayListAdapter<>(getActivity(), list, new SeatingScheduleBinder(getActivity(), this));
        listenerListView.setAdapter(adapterEventSeatings);
        listenerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is ignored while the event is missing or registration is not required;
                // in that case the popup also stays open.
                if (getEvent() == null || getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    return;
                }
                EventSeating eventSeatings = (EventSeating) adapterEventSeatings.getItem(position);
                popupWindowSeatings.dismiss();
                // Picking the seating that is already current only closes the popup. A different
                // one deselects the old seating in the event's list, toggles the new one, makes it
                // current, and then updates the label, the availability and the capacity state.
                if (eventSeatings.getSeatingId() != getEventSeating().getSeatingId()) {
                    for (EventSeating seating : event.getEventDetail().getEventSeatings()) {
                        if (seating.getSeatingId() == getEventSeating().getSeatingId()) {
                            seating.setSelected(false);
                            break;
                        }
                    }
                    eventSeatings.setSelected(!eventSeatings.isSelected());
                    setEventSeating(eventSeatings);
                    txtSeatings.setText(eventSeatings.getStartTime() + "-" + eventSeatings.getEndTime());
                    setAvailableCountLabel();
                    ifSeatingCapacityFull(getEventSeating());
                    adapterEventSeatings.notifyDataSetChanged();

                }
            }
        });
        // With a transparent background, no outside touches and no focus, taps elsewhere go to the
        // screen below and do not close the popup; it closes through the labels, navigation or the
        // lifecycle methods.
        popupWindowSeatings.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowSeatings.setOutsideTouchable(false);
        popupWindowSeatings.setFocusable(false);
        popupWindowSeatings.update();
        popupWindowSeatings.showAsDropDown(anchor);
        // Registered after showing; it still runs on the later dismissal and puts the down arrow
        // back on the seatings label.
        popupWindowSeatings.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable img;
                if (Build.VERSION.SDK_INT >= 16) {
                    img = ContextCompat.getDrawable(EventDetailsFragment.this.getContext(), R.drawable.ic_down_arrow);
                } else {
                    img = ContextCompat.getDrawable(EventDetailsFragment.this.getContext(), R.drawable.ic_down_arrow);
                }
                themeManager.getColoredDrawable(img);
                setViewDrawablesLTRB(txtSeatings, null, null, img, null);
            }
        });

    }

    /**
     * Builds the days popup. Unlike the seatings popup, it stays open while days are toggled and
     * only updates the summary when it is dismissed.
     */
    private void showSelectionDates(List<EventSchedule> list, View anchor) {
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View morePopUp = inflator.inflate(R.layout.pop_up_window_more, null);
        popupWindow = new PopupWindow(morePopUp, (int) getResources().getDimension(R.dimen.x150dp), LayoutParams.WRAP_CONTENT);
        ScrollListenerListView listenerListView = (ScrollListenerListView) morePopUp.findViewById(R.id.listMenu);
        themeManager.applyListDividerColor(listenerListView);
        adapterEventSchedules = new ArrayListAdapter<EventSchedule>(getActivity(), list, new EventScheduleBinder(getActivity(), this));
        listenerListView.setAdapter(adapterEventSchedules);
        listenerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getEvent() == null || getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    return;
                }
                EventSchedule eventSchedule = (EventSchedule) adapterEventSchedules.getItem(position);
                // Days already passed cannot be toggled.
                if (eventSchedule.isDatePassed()) {
                    return;
                }
                // The only remaining selected day cannot be deselected
                if (getListSelectDays() != null && !getEvent().getEventDetail().getEnforceResForEntireSchedule()
                        && (getListSelectDays().size() != 1
                        || getListSelectDays().get(0).getScheduleId() != eventSchedule.getScheduleId())) {
                    // A selected day is removed from the list by matching schedule id;
                    // iterator.remove avoids a ConcurrentModificationException during the loop. An
                    // unselected day is marked and appended. Example: [A, B] and tapping A gives
                    // [B]; tapping B then changes nothing.
                    if (eventSchedule.isSelected()) {
                        for (Iterator<EventSchedule> iterator = getListSelectDays().iterator(); iterator.hasNext(); ) {
                            EventSchedule es = iterator.next();
                            if (eventSchedule.getScheduleId() == es.getScheduleId()) {
                                eventSchedule.setSelected(false);
                                iterator.remove();
                            }
                        }
                    } else {
                        eventSchedule.setSelected(true);
                        getListSelectDays().add(eventSchedule);
                    }
                }
                // Redrawn even when a rule blocked the change, so the rows always reflect the
                // current flags.
                adapterEventSchedules.notifyDataSetChanged();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showSelectedDays();
            }
        });

    }

    /**
     * INVISIBLE keeps the button's space while it is hidden. applyEventProperties shows it again,
     * but only after a valid response; an invalid response leaves it hidden.
     */
    private void getEventPropertiesFromServer() {
        btnReserve.setVisibility(View.INVISIBLE);
        showLoader();
        eventManager.loadEventProperties(getEvent().getSiteId(), new OnFetchData() {

            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setEventProperties((EventProperties) response.getResponse());
                    applyEventProperties(getEventProperties());
                }
            }
        });
    }

    /**
     * When registration is not required, the button is shown disabled with the label from the
     * properties. Otherwise the existing-reservation flow runs when showDialog is set, the member
     * has reservations, and the properties ask for the alert with value 1; failing that, only the
     * capacity check runs.
     */
    private void applyEventProperties(EventProperties eventProperties) {
        if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
            btnReserve.setVisibility(View.VISIBLE);
            btnReserve.setEnabled(false);
            btnReserve.setText(getEventProperties().getNoRegistrationRequiredForEventLabel());
        } else {
            btnReserve.setVisibility(View.VISIBLE);
            if (showDialog && memberEventReservations != null && memberEventReservations.size() > 0 && getEventProperties().getShowAlertOnExistingReservation() == 1) {
                switch (getNavigationFrom()) {
                    case 1:
                        setEventReservation(memberEventReservations.get(0));
                        populateExistingReservation(getEventReservation());
                        break;
                    case 2:
                        handleNormalFlow();
                        break;
                }
            } else {
                ifSeatingCapacityFull(getEventSeating());
            }
        }
        try {
            // The Available label needs both the app setting and a non-zero property value; any
            // exception here, for example missing properties, is printed and leaves its visibility
            // as it was.
            if (prefHelper.getSettingsConfiguration().isShowAvailableCount()) {
                if (eventProperties.getShowAvailabiltyCountOfSeating() == 0) {
                    txtAvailable.setVisibility(View.GONE);
                } else {
                    txtAvailable.setVisibility(View.VISIBLE);
                }
            } else {
                txtAvailable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks only while registration is allowed. "View" opens the member's first reservation, and
     * "New" keeps the fresh reservation and checks capacity. When a registration message exists,
     * neither the dialog nor the capacity check runs.
     */
    private void handleNormalFlow() {
        if (registrationAllowCheckMsg() == null) {
            showInfoDialog("", getEventProperties().getExistingReservationLabel(), "View", "New", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    setEventReservation(memberEventReservations.get(0));
                    populateExistingReservation(getEventReservation());
                }
            }, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    ifSeatingCapacityFull(getEventSeating());
                }
            }, null);
        }
    }

    /**
     * Does nothing for a null seating or while registration is not allowed. Zero or fewer seats
     * affects only an unsaved reservation: with a waiting list it relabels the button and colors
     * it yellow, otherwise it hides the button. A saved reservation leaves the button unchanged.
     * With seats left, for example 3, the button is shown labelled "Reserve", or "Next" for a
     * saved reservation.
     */
    private void ifSeatingCapacityFull(EventSeating seating) {
        if (seating == null) {
            return;
        }
        if (registrationAllowCheckMsg() != null) {
            return;
        }
        if (getAvailableCount(seating.getSeatingId()) <= 0) {
            if (getEventReservation().getReservationId() <= 0) {
                if (getEvent().getAllowAddToWaitListOnlineReservations()) {
                    showInfoDialog("Event Capacity is Full. Reservation will be added to Waiting List.");
                    btnReserve.setText(WAITING_BUTTON_TEXT);
                    btnReserve.setBackground( getDrawable(R.drawable.shape_cornered_yellow_filled));
                } else {
                    showInfoDialog("Event Capacity is Full. You can not make reservation");
                    btnReserve.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            btnReserve.setVisibility(View.VISIBLE);
            if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                btnReserve.setEnabled(false);
            }
            if (eventReservation.getReservationId() <= 0) {
                btnReserve.setText(RESERVE_BUTTON_TEXT);
            } else {
                btnReserve.setText(RESERVED_BUTTON_TEXT);
            }
            themeManager.setShapeBackgroundColor(btnReserve.getBackground());
        }
        // Runs after the capacity branch and can hide the button again, so a second info dialog
        // may follow the capacity one. Members of type 1 also need the event to allow both guests
        // and guest online reservations.
        try {
            if (getEvent() != null && !getEvent().getAllowCreateOnlineReservations()) {
                btnReserve.setVisibility(View.INVISIBLE);
                showInfoDialog("Online reservation not allowed");
            } else if (getMember().getType() == 1 &&
                    (!getEvent().isAllowCreateOnlineReservationsForGuest() || !getEvent().getAllowGuest())) {
                btnReserve.setVisibility(View.INVISIBLE);
                showInfoDialog("Online reservation not allowed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when reservation is allowed. Otherwise it returns a message: the window text
     * when reservation is not allowed today, or a fixed text for any status other than open.
     * Example: start date S with time T and end date E without a time gives "Reservations are
     * allowed from S T to E". Any exception, such as a missing event, also yields null.
     */
    private String registrationAllowCheckMsg() {
        try {

            if (!getEvent().getIsReservationAllowedToday()) {
                String s = "Reservations are allowed from ";
                if (event.getReservationStartDate() != null) {
                    s = s + event.getReservationStartDate();
                    if (event.getReservationStartTime() != null) {
                        s = s + " " + event.getReservationStartTime();
                    }
                }
                if (event.getReservationEndDate() != null) {
                    s = s + " to " + event.getReservationEndDate();
                    if (event.getReservationEndTime() != null) {
                        s = s + " " + event.getReservationEndTime();
                    }
                }
                return s;
            } else if (event.getStatus() != Constants.EVENT_STATUS_OPEN_FOR_RESERVATIONS || event.getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                return "Reservations not allowed in Event";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects every count whose schedule id is among the selected days and whose seating id
     * equals the current eventSeating's. It sorts them with SeatingCountsComparator and returns
     * the first one's available value, or 0 when there are no counts or no match. Example: days A
     * and B with seating 5 keep (A,5) and (B,5) and drop (A,7).
     */
    private int getAvailableCount(int seatingId) {

        ArrayList<EventSeatingCounts> eventFinalizedSeatingCounts = new ArrayList<EventSeatingCounts>();
        ArrayList<EventSeatingCounts> eventSeatings = getEvent().getEventDetail().getEventSeatingCounts();
        if (eventSeatings != null && !eventSeatings.isEmpty()) {
            for (EventSeatingCounts eventSeatingCounts :
                    eventSeatings) {
                for (EventSchedule schedule :
                        getListSelectDays()) {
                    if (schedule.getScheduleId() == eventSeatingCounts.getEventScheduleId() && eventSeating.getSeatingId() == eventSeatingCounts.getSeatingId()) {
                        eventFinalizedSeatingCounts.add(eventSeatingCounts);
                    }
                }

            }
            Collections.sort(eventFinalizedSeatingCounts, new SeatingCountsComparator());
            if (eventFinalizedSeatingCounts != null && eventFinalizedSeatingCounts.size() > 0) {
                return eventFinalizedSeatingCounts.get(0).getAvailable();
            }
        }
        return 0;
    }

    /**
     * Makes the given reservation the working one and shows both dropdown labels. The status label
     * ends up as "status : attendee count", for example "X : 3", because the later setText
     * replaces the getReservationsCount text.
     */
    private void populateExistingReservation(EventReservation aReservation) {
        txtSchedule.setVisibility(View.VISIBLE);
        txtSeatings.setVisibility(View.VISIBLE);
        eventReservation = aReservation;
        String resevationStatusCount = getReservationsCount(aReservation);
        if (resevationStatusCount != null) {
            txtLblStatus.setVisibility(View.VISIBLE);
            txtLblStatus.setText(resevationStatusCount);
        }
        String status = "";
        if (aReservation != null && aReservation.getStatus() != null) {
            status = aReservation.getStatus() + " : " + aReservation.getEventAttendees().size();
        }
        txtLblStatus.setText(status);
        btnReserve.setText("Next");
        themeManager.setShapeBackgroundColor(btnReserve.getBackground());
        if (getEvent().getEventDetail() != null) {
            EventDetail eventDetail = getEvent().getEventDetail();
            // A saved reservation marks only its own seating and the event schedules that appear
            // in its schedule list, then lays those out.
            if (aReservation.getReservationId() > 0) {
                if (eventDetail.getEventSeatings() != null) {
                    for (EventSeating seating : eventDetail.getEventSeatings()) {
                        if (seating.getSeatingId() == aReservation.getEventSeating().getSeatingId()) {
                            seating.setSelected(true);
                        } else {
                            seating.setSelected(false);
                        }
                    }
                }
                if (getEvent().getEventDetail().getEventSchedules() != null) {
                    ArrayList<EventSchedule> schedules = getEvent().getEventDetail().getEventSchedules();
                    for (EventSchedule schedule : schedules) {
                        schedule.setSelected(false);
                        for (EventSchedule rSchedule : aReservation.getEventSchedule()) {
                            if (schedule.getScheduleId() == rSchedule.getScheduleId()) {
                                schedule.setSelected(true);
                            }
                        }
                    }
                }
                loadEventTimeSelections(eventReservation);
            } else {
                // An unsaved reservation selects every future day and only the first seating,
                // which the counter singles out as the element seen at count 0.
                int count = 0;
                ArrayList<EventSchedule> schedules = new ArrayList<>();
                eventReservation.setEventId(getEvent().getEventId());
                eventReservation.setMemberId(Configuration.getInstance().getMember().getMemberId());
                // All schedules, including passed ones, go into the reservation's schedule.
                // setListSelectDays then drops the passed ones from the selected list, and that
                // filtered list replaces the reservation's schedule when navigating.
                for (EventSchedule eventSchedule : eventDetail.getEventSchedules()) {
                    if (eventSchedule.isDatePassed()) {
                        eventSchedule.setSelected(false);
                    } else {
                        eventSchedule.setSelected(true);
                    }
                    schedules.add(eventSchedule);
                }
                for (EventSeating seating : eventDetail.getEventSeatings()) {
                    if (count == 0) {
                        seating.setSelected(true);
                    } else {
                        seating.setSelected(false);
                    }
                    count++;
                }
                eventReservation.setEventSchedule(schedules);
                eventReservation.setEventSeating(eventDetail.getEventSeatings().get(0));
                setListSelectDays(schedules);
                setEventSeating(eventDetail.getEventSeatings().get(0));
                // With an unsaved reservation, this runs setListSelectDays again on the same
                // schedules and produces the same filtered list; the capacity check that follows
                // sets the button state.
                loadEventTimeSelections(eventReservation);
                ifSeatingCapacityFull(getEventSeating());
            }
        }
    }

    /**
     * Dismisses whichever popup is showing; their dismiss listeners then restore the arrows and
     * refresh the day summary.
     */
    private void hideAllPopUpWindows(){
        if(popupWindow!= null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if(popupWindowSeatings!=null && popupWindowSeatings.isShowing()){
            popupWindowSeatings.dismiss();
        }
    }


    /**
     * Gives "status: N", with N the attendee count, or null for a null reservation.
     */
    private String getReservationsCount(EventReservation eventReservation) {
        return eventReservation != null ? new StringBuilder(eventReservation.getStatus() + ": " + eventReservation.getEventAttendees().size()).toString() : null;
    }

    /**
     * Closes any popup still open as the fragment itself goes away, in addition to the check in
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        hideAllPopUpWindows();
        super.onDestroy();
    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    /**
     * Packs the picture URL (null when there is no picture), the event name and the description
     * into an ImageInfo for the main activity's viewer. An empty or missing description is
     * replaced with the word "Description".
     */
    public void loadEventPicture() {
        ImageInfo imageInfo = new ImageInfo();
        String imageUrl = null;
        if (getEvent().getEventPicture() != null && getEvent().getEventPicture().getImageInfo() != null) {
            imageUrl = getEvent().getEventPicture().getImageInfo();
        }
        imageInfo.setImageUrl(imageUrl);
        imageInfo.setTitle(getEvent().getEventName());
        if (getEvent().getDescription() != null && !getEvent().getDescription().isEmpty()) {
            imageInfo.setImageDescription(getEvent().getDescription());
        } else {
            imageInfo.setImageDescription("Description");
        }
        getMainActivity().showImageView(imageInfo);
    }

    public ArrayList<EventSeating> getEventSeatingArrayList() {
        return eventSeatingArrayList;
    }

    /**
     * Set from the event detail in loadEventTimeSelections; the popups read the seatings from the
     * event detail instead of this list.
     */
    public void setEventSeatingArrayList(ArrayList<EventSeating> eventSeatingArrayList) {
        this.eventSeatingArrayList = eventSeatingArrayList;
    }
}
