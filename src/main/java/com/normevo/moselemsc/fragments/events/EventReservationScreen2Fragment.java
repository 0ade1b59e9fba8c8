/*
 * Drives the second step of an event reservation. onCreate parses the event, its properties and
 * the reservation from JSON arguments, and initViews builds the screen from them: a strip of
 * quick-select avatars, the guest list, the schedule-date popup, the add-on charge and the running
 * total. Each attendee is added in two stages. The candidate goes into tempAttendeeList, which is
 * set on the reservation and sent to eventManager.loadValidatedAttendee; only the server's reply
 * moves it into listGuests and updates the per-member-type reserved counts.
 * ifEventSeatingCapacityFull then sets the create button's state for capacity or wait-list. On
 * create, the screen either opens a questionnaire, whose answers come back through onReceived and
 * lead to saveReservation, or saves directly.
 */
package com.normevo.moselemsc.fragments.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventProperties;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.dao.events.Question;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.buddy.share.ChatShareFragment;
import com.normevo.moselemsc.model.PopupMessage;
import com.normevo.moselemsc.model.QuestionAnswer;
import com.normevo.moselemsc.model.event.AddonCharge;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.model.event.EventAttendee;
import com.normevo.moselemsc.model.event.EventAttendeeWrapper;
import com.normevo.moselemsc.model.event.EventChat;
import com.normevo.moselemsc.model.event.EventReservationLimit;
import com.normevo.moselemsc.model.event.EventSchedule;
import com.normevo.moselemsc.model.event.Message;
import com.normevo.moselemsc.model.event.QuestionOption;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.EventScheduleBinder;
import com.normevo.moselemsc.viewbinders.EventsAttendeesBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as click, touch and OnReceivedCallBack listener, and sets itself as target fragment on
 * every screen it opens, so results reach onReceived or onCallBacReceived on this instance.
 */
public class EventReservationScreen2Fragment extends BaseFragment implements View.OnClickListener, OnReceivedCallBack,
        View.OnTouchListener {
    @BindView(R.id.checkBoxPublish)
    CheckBox checkBoxPublish;
    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.lblComments)
    AnyTextView lblComments;
    @BindView(R.id.linCheckBoxPublish)
    LinearLayout linCheckBoxPublish;
    @BindView(R.id.txtLabelInfo)
    AnyTextView txtLabelInfo;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.txtCreateBtn)
    AnyButtonView txtCreateBtn;
    @BindView(R.id.txtAddNew)
    AnyButtonView txtAddNew;
    @BindView(R.id.txtCancel)
    AnyButtonView txtCancel;
    @BindView(R.id.linCheckBox)
    LinearLayout linCheckBox;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.scrollBottom)
    ScrollView scrollBottom;
    @BindView(R.id.lblSelectDays)
    AnyTextView lblSelectDays;
    @BindView(R.id.txtSelectDays)
    AnyTextView txtSelectDays;
    @BindView(R.id.txtLblAddonCharges)
    AnyTextView txtLblAddonCharges;
    @BindView(R.id.txtAddonCharges)
    AnyTextView txtAddonCharges;
    @BindView(R.id.txtLblCharges)
    AnyTextView txtLblCharges;
    @BindView(R.id.txtCharges)
    AnyTextView txtCharges;
    @BindView(R.id.txtTotalCharges)
    AnyTextView txtTotalCharges;
    /**
     * Static, so the count carries across every instance for as long as the class is loaded; it
     * supplies ids to attendees whose id is missing or not positive.
     */
    private static Integer attendeeCounter = 0;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtEventName)
    AnyTextView txtEventName;
    /**
     * Parsed in onCreate. Its reservation-limit objects are changed in place as attendees are
     * appended or deleted.
     */
    private Event event;


    /**
     * The reservation being built or edited; its attendee list is repointed to tempAttendeeList or
     * listGuests at several steps before each server call.
     */
    private EventReservation eventReservation;
    /**
     * Read mostly as 0/1 integer flags, for example comments box visibility, auto-populate,
     * partial waiting and who a member may reserve for.
     */
    private EventProperties eventProperties;
    private EventManager eventManager;
    View view;

    @BindView(R.id.linH2QuickSelect)
    RelativeLayout linH2QuickSelect;
    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.txtLblType)
    AnyTextView txtLblType;
    @BindView(R.id.linPanel)
    LinearLayout linPanel;
    @BindView(R.id.txtLblName)
    AnyTextView txtLblName;
    @BindView(R.id.imgBtnAddGuests)
    ImageView imgBtnAddGuests;
    @BindView(R.id.linPanelBottom)
    LinearLayout linPanelBottom;

    @BindView(R.id.linPanelBottomOne)
    LinearLayout linPanelBottomOne;
    @BindView(R.id.linPanelSecond)
    LinearLayout linPanelSecond;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.listMyGuests)
    ScrollListenerListView listMyGuests;
    /**
     * Shows listGuests; loadGuests refills it wholesale on every refreshGuestsUI.
     */
    private ArrayListAdapter<EventAttendee> adapterMyGuests;

    /**
     * Taken from the target fragment in onCreate; receives a blank EventReservation when the user
     * chooses "Add Another". Null when no target fragment is set, and every use checks for that.
     */
    private OnItemClickCallback callback;
    private int maxGuestsAdded;
    @BindView(R.id.linBottomButtons)
    LinearLayout linBottomButtons;
    /**
     * Starts as 200 dp and is converted to pixels in onCreate, so it holds pixels from then on.
     */
    private int mxHeight = 200;
    @BindView(R.id.imgShadown)
    ImageView imgShadown;
    /**
     * Bundle key under which the event's questions are passed to the questionnaire screen.
     */
    private static final String EVENT_QUESTIONS = "event_questions";

    MemberManager memberManager;
    /**
     * Seats still free in the event, read from the "event_available_count" argument; drives
     * capacity messages and the waiting status of an auto-populated member.
     */
    int totalAvailableGuests = 0;
    /**
     * Attendee count of the reservation as it arrived. For saved reservations it is subtracted in
     * the capacity check, so only attendees added on this screen are compared with the free seats.
     */
    private int savedAttendeesCount;

    /**
     * Returns an instance with no arguments. The caller must set the arguments bundle before
     * onCreate runs, because onCreate reads it without a null check.
     */
    public static BaseFragment newInstance() {
        return new EventReservationScreen2Fragment();
    }

    /**
     * Layout listener that caps a view's height at mxHeight pixels; it only ever shrinks a taller
     * view and leaves shorter ones alone.
     */
    private class OnViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View view;

        public OnViewGlobalLayoutListener(View view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            // Writes to the existing layout params object instead of replacing it. For example, a
            // 300 px view with mxHeight 200 px gets height 200.
            if (view.getHeight() > mxHeight) {
                view.getLayoutParams().height = mxHeight;
            }
        }
    }


    /**
     * The arguments must hold the event, reservation and properties JSON. setEvent also needs the
     * event's detail and reservation limits to be non-null, because it loops over the limits.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per onCreate and overwrites the dp value with pixels.
        mxHeight = Utilities.dpToPx(mxHeight);
        memberManager = new MemberManager(getActivity());
        eventManager = new EventManager(getActivity());
        // The target fragment must implement OnItemClickCallback if one is set, otherwise this
        // cast throws ClassCastException.
        callback = (OnItemClickCallback) getTargetFragment();
        // Keeps a list supplied earlier through setListGuests; a new empty list is created only
        // when none was set.
        if (listGuests == null) {
            listGuests = new ArrayList<>();
        }

        String jsonEvent = getArguments().getString(Constants.KEY_EVENT);
        String eventReservationString = getArguments().getString("key_event_reservations");
        String eventProperties = getArguments().getString("event_properties");
        // setEvent runs before the reservation is parsed and copies each limit's reserved count
        // into memberTypesCount.
        setEvent(gson.fromJson(jsonEvent, Event.class));
        setEventProperties(gson.fromJson(eventProperties, EventProperties.class));
        setEventReservation(gson.fromJson(eventReservationString, EventReservation.class));
        // Counts the attendees the reservation already had, or 0 when its list is null, before
        // this screen changes the list.
        savedAttendeesCount = getEventReservation().getEventAttendees() != null
                ? getEventReservation().getEventAttendees().size() : 0;
        // getInt returns 0 when the key is absent, which the capacity logic treats as no free
        // seats.
        totalAvailableGuests = getArguments().getInt("event_available_count");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reservationscreentwo, container, false);
        // Views must be bound here, because onViewCreated calls initViews, which uses them
        // straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Receives an attendee edited on the sales-item screen and copies its sale items and comments
     * into the matching guest. It then revalidates the whole list, so the server's reply can
     * update the add-on charge, and redraws the list and total.
     */
    public void onCallBacReceived(EventAttendee eventAttendee) {
        // Attendees with no id are matched by display name plus child flag; the first match wins,
        // so two guests with the same name and child flag resolve to the first.
        if (eventAttendee.getAttendeeId() == null) {
            for (EventAttendee guest : listGuests) {
                if (guest.getDisplayName().equals(eventAttendee.getDisplayName()) && guest.getIsChild() == eventAttendee.getIsChild()) {
                    guest.setEventSaleItems(eventAttendee.getEventSaleItems());
                    guest.setComments(eventAttendee.getComments());
                    break;
                }
            }
        } else {
            // With an id present, only guests whose own id is non-null and equal are updated; if
            // nothing matches, no guest changes but the revalidation below still runs.
            for (EventAttendee guest : listGuests) {
                if (guest.getAttendeeId() != null && guest.getAttendeeId().equals(eventAttendee.getAttendeeId())) {
                    guest.setEventSaleItems(eventAttendee.getEventSaleItems());
                    guest.setComments(eventAttendee.getComments());
                    break;
                }
            }
        }
        // Nothing is sent for an empty guest list. addFor is false, so the server reply can update
        // the charges but appends no attendee.
        if (listGuests.size() > 0) {
            // Clearing empties the old list object, which the reservation may still hold; a fresh
            // copy is set on the reservation on the next line but one.
            tempAttendeeList.clear();
            tempAttendeeList = new ArrayList<>(listGuests);
            getEventReservation().setEventAttendees(tempAttendeeList);
            validateAttendee(listGuests.get(0), false);
        }
        refreshGuestsUI();

    }

    /**
     * Wires the date selector, guest rows, add-guest button, publish checkbox and create button to
     * onClick or their own handlers.
     */
    @Override
    protected void setEventListeners() {
        txtSelectDays.setOnClickListener(this);
        listMyGuests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is handled only when clickedAgain() is false, and the click time is stored
                // before any work so that quick repeat taps are ignored.
                if (!clickedAgain()) {
                    setmLastClickTime(getSystemClockTime());
                    hidePopUps();
                    Bundle bundle = new Bundle();
                    EventReservationSalesItemFragment eventReservationSalesItemFragment = new EventReservationSalesItemFragment();
                    EventAttendee eventAttendee = (EventAttendee) adapterMyGuests.getItem(position);
                    // The attendee travels as JSON, so the sales-item screen edits a copy. Changes
                    // come back through onCallBacReceived and are matched by id or name, not by
                    // object identity.
                    bundle.putString("event_attendee", gson.toJson(eventAttendee));
                    eventReservationSalesItemFragment.setArguments(bundle);
                    eventReservationSalesItemFragment.setTargetFragment(EventReservationScreen2Fragment.this, 0);
                    replaceFragment(eventReservationSalesItemFragment);
                }
            }
        });
        imgBtnAddGuests.setOnClickListener(this);
        checkBoxPublish.setOnClickListener(this);
        txtCreateBtn.setOnClickListener(this);

    }


    /**
     * Applies theme fonts, colors and backgrounds to the labels, panels, comment box, date
     * selector, add-guest icon and guest list divider.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH1TextStyle(txtEventName);
        themeManager.applyBackgroundFontColor(txtEventName);
        themeManager.applyB1TextStyle(txtSelectDays);
        themeManager.applyPrimaryFontColor(lblSelectDays);
        themeManager.applyPrimaryFontColor(txtTotalCharges);
        themeManager.applyPrimaryFontColor(txtLblAddonCharges);
        themeManager.applyPrimaryFontColor(txtCharges);
        themeManager.applyPrimaryFontColor(txtAddonCharges);
        themeManager.applyB1TextStyle(lblComments);
        themeManager.applyB1TextStyle(txtComments);
        themeManager.setShapeBackgroundColorEditText(txtComments.getBackground(), theme.getPalette().getDividerColor()
                .getColorCode());
        themeManager.setShapeBackgroundColor(txtSelectDays.getBackground(), theme.getPalette().getSecondaryColor()
                .getColorCode());
        themeManager.applySecondaryFontColor(txtSelectDays);
        themeManager.applyH2ViewStyle(linH2QuickSelect);
        themeManager.applyH2ViewStyle(linPanel);
        themeManager.applyH2ViewStyle(linPanelBottom);
        themeManager.applyH2ViewStyle(linPanelBottomOne);
        themeManager.applyBackgroundColor(scrollBottom);
        themeManager.applyPrimaryFontColor(txtLblName);
        themeManager.applyPrimaryFontColor(txtLblType);
        themeManager.applyPrimaryFontColor(txtLblCharges);
        themeManager.applyIconsColorFilter(imgBtnAddGuests, theme.getPalette().getAccentColor().getColorCode());
        themeManager.applyListDividerColor(listMyGuests);
        Drawable img;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
        } else {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
        }
        themeManager.getColoredDrawable(img);
    }


    /**
     * Lets the base class set the bottom menu for this screen, keyed by the class's simple name.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(EventReservationScreen2Fragment.class.getSimpleName());
    }

    /**
     * Dismisses the date popup and hides the keyboard before the views are torn down.
     */
    @Override
    public void onDestroyView() {
        hidePopUps();
        super.onDestroyView();
    }

    /**
     * Shared by navigation, destroy and the create button. It is safe to call when no popup has
     * been created yet.
     */
    private void hidePopUps() {
        Utilities.hideKeyboard(getActivity());
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Hides the top bar's right icon and sets the fixed title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Event Reservation");
    }

    /**
     * Every handled click passes the same repeat-tap guard, so a second tap on any control within
     * the guard interval is ignored.
     */
    @Override
    public void onClick(View v) {
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            switch (v.getId()) {
                case R.id.txtSelectDays:
                {
                    // The date selector toggles: a tap while the popup shows dismisses it, and the
                    // popup's dismiss listener restores the down arrow.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        Drawable img;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                        } else {
                            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                        }
                        themeManager.getColoredDrawable(img);
                        setViewDrawablesLTRB(txtSelectDays, null, null, img, null);
                        // Lists every schedule of the event, not only those already on the
                        // reservation.
                        showSelectionDates(getEvent().getEventDetail().getEventSchedules(), txtSelectDays);
                    }

                    break;
                }
                // The checkbox state is copied to the reservation on each tap; it is sent only
                // when the reservation is saved.
                case R.id.checkBoxPublish:
                    getEventReservation().setIsReservationPublic(checkBoxPublish.isChecked());
                    break;
                case R.id.txtCancel:
                    // Cancelling needs the reservation's own permission flag. After the user
                    // confirms, the server call runs behind a loader, and on success onBackPressed
                    // is called twice to step back two screens; a failure shows the server's
                    // message.
                    if (eventReservation.isAllowCancelReservation()) {
                        showInfoDialog("", "Are you sure you want to cancel this reservation?", "Yes",
                                "No",
                                new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        showLoader();
                                        eventManager.cancelReservation(getEventReservation(),
                                                new OnFetchData() {
                                            @Override
                                            public void receivedData(Response response) {
                                                hideLoader();
                                                if (response.isValid()) {
                                                    onBackPressed();
                                                    onBackPressed();
                                                } else {
                                                    showInfoDialog(response.getResponseMessage());
                                                }
                                            }
                                        });
                                    }
                                },
                                new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                    }
                                });
                    } else {
                        showInfoDialog("Reservation cancellation time expired.");
                    }
                    break;
                // Closes the popup and keyboard before validation, so any dialog that
                // createReservation shows is not hidden behind them.
                case R.id.txtCreateBtn:
                    hidePopUps();
                    Utilities.hideKeyboard(getActivity());
                    createReservation();
                    break;

                // Opens member search with the current state. The guest list and members go as
                // JSON, and the reservation, properties and member-type counts go as Serializable
                // extras.
                case R.id.imgBtnAddGuests: {
                    Bundle bundle = new Bundle();
                    // True only when the property equals exactly 1; any other value passes false.
                    bundle.putBoolean("only_guest_screen", getEventProperties()
                            .getAllowMemberToCreateReservationFor() == 1);
                    bundle.putString("reservation_attendee", gson.toJson(listGuests));
                    bundle.putSerializable("event_reservation", eventReservation);
                    bundle.putSerializable("event_properties", eventProperties);
                    bundle.putSerializable("member_type_count", memberTypesCount);
                    bundle.putInt("no_of_members", totalAvailableGuests);
                    bundle.putString(Constants.KEY_EVENT, gson.toJson(getEvent()));
                    bundle.putString("KEY_MEMBER", gson.toJson(members));
                    EventMemberSearchFragment eventMemberSearchFragment = new EventMemberSearchFragment();
                    eventMemberSearchFragment.setTargetFragment(this, 0);
                    eventMemberSearchFragment.setArguments(bundle);
                    replaceFragment(eventMemberSearchFragment);
                    break;
                }
                // The tapped delete view's tag is the attendee to remove. The match is by object
                // identity, so it must be the same instance held in listGuests.
                case R.id.imgDeleteGuest:
                    EventAttendee attendee = (EventAttendee) v.getTag();
                    if (attendee != null && listGuests != null && listGuests.size() > 0) {
                        Iterator<EventAttendee> it = listGuests.iterator();
                        while (it.hasNext()) {
                            EventAttendee guest = it.next();
                            // The tapped guest is removed, and its reserved count is given back.
                            if (guest == attendee) {
                                EventReservationLimit eventReservationLimit =
                                        getReservationLimit(guest);
                                // Gives back the seat counted against the attendee's member type
                                // when it was appended.
                                if (eventReservationLimit != null) {
                                    eventReservationLimit.setReservedCount(eventReservationLimit.getReservedCount() - 1);
                                }
                                it.remove();
                                tempAttendeeList.clear();
                                tempAttendeeList = new ArrayList<>(listGuests);
                                // With guests left, the reduced list is revalidated so the server
                                // can recompute the add-on charge. With none left there is nothing
                                // to send, so the add-on panel is reset with a new AddonCharge
                                // instead.
                                if (listGuests.size() > 0) {
                                    getEventReservation().setEventAttendees(tempAttendeeList);
                                    validateAttendee(listGuests.get(0), false);
                                } else {
                                    showAddonCharges(new AddonCharge());
                                }
                                // Re-evaluates the create button after the count drops, for
                                // example to restore it from hidden or wait-list state.
                                ifEventSeatingCapacityFull(null);
                                refreshGuestsUI();
                                break;
                            }
                        }
                        // Keeps the Member mirror list in step with the guest list, removing the
                        // first entry with the same member id and name.
                        Iterator<Member> itMember = members.iterator();
                        while (itMember.hasNext()) {
                            Member member = itMember.next();
                            if ((member.getMemberId() == null ? attendee.getMemberId() == null
                                    : member.getMemberId().equals(attendee.getMemberId()))
                                    && TextUtils.equals(member.getDisplayName(), attendee.getDisplayName())) {
                                itMember.remove();
                                break;
                            }
                        }
                    }
                    break;
                // Opens the waiver list from the tappable label text; the waivers go as JSON.
                case R.id.txtLabelInfo: {
                    Bundle bundle = new Bundle();
                    bundle.putString("event_waivers", gson.toJson(getEvent()
                            .getEventDetail().getWaivers()));
                    EventWaiverFragment eventWaiverFragment = new EventWaiverFragment();
                    eventWaiverFragment.setArguments(bundle);
                    eventWaiverFragment.setTargetFragment(this, 0);
                    replaceFragment(eventWaiverFragment);
                    break;
                }
                // Hands a blank reservation to the callback and steps back one screen; without a
                // callback the tap does nothing.
                case R.id.txtAddNew:
                    if (callback != null) {
                        callback.onItemClicked(new EventReservation());
                        onBackPressed();
                    }
                    break;

            }
        }
    }

    /**
     * Member-shaped mirror of listGuests, sent to member search under "KEY_MEMBER". Entries are
     * added in addAttendeeInMemberList and removed on delete.
     */
    private ArrayList<Member> members = new ArrayList<>();
    /**
     * Member type id to reserved count, filled only in setEvent. Later count changes go to the
     * EventReservationLimit objects, not to this map.
     */
    private HashMap<Integer, Integer> memberTypesCount = new HashMap<>();

    public Event getEvent() {
        return event;
    }

    /**
     * Replaces the event and copies its reservation limits into memberTypesCount; a later limit
     * with the same member type id overwrites an earlier one.
     */
    public void setEvent(Event event) {
        this.event = event;
        for (EventReservationLimit eventReservationCount : event.getEventDetail().getReservationLimits()) {
            memberTypesCount.put(eventReservationCount.getMemberTypeId(), eventReservationCount.getReservedCount());
        }
    }

    /**
     * Dependants for the quick-select strip. When set before initViews, the strip is built from it
     * without asking the server.
     */
    private ArrayList<EventAttendee> listQuickSelect;

    public ArrayList<EventAttendee> getListQuickSelect() {
        return listQuickSelect;
    }

    public void setListQuickSelect(ArrayList<EventAttendee> listQuickSelect) {
        this.listQuickSelect = listQuickSelect;
    }

    /**
     * Attendees the server has accepted and the screen shows. createReservation sets this same
     * list object on the reservation before it is saved.
     */
    private ArrayList<EventAttendee> listGuests;

    public ArrayList<EventAttendee> getListGuests() {
        return listGuests;
    }

    public void setListGuests(ArrayList<EventAttendee> listGuests) {
        this.listGuests = listGuests;
    }

    /**
     * Results from child screens arrive here. A non-empty ArrayList of Question objects is treated
     * as questionnaire answers, any other non-empty list as the attendee list from member search,
     * and an AddonCharge updates the charges. Other objects are ignored.
     */
    @Override
    public void onReceived(Object object, int requestCode) {
        if (object instanceof List) {
            ArrayList list = (ArrayList) object;
            // Empty results are dropped. The cast above requires an ArrayList, so another List
            // implementation would throw ClassCastException.
            if (list == null || list.isEmpty()) {
                return;
            }
            // The type is decided from the first element's class simple name, compared
            // case-insensitively.
            if (list.get(0).getClass().getSimpleName().equalsIgnoreCase(Question.class.getSimpleName())) {
                ArrayList<Question> arrayList = (ArrayList<Question>) object;
                if (arrayList != null) {
                    ArrayList<QuestionAnswer> listQuestionAnswerReservations = new ArrayList<>();
                    for (Question question : arrayList) {
                        // 0: question asked for the reservation
                        if (question.getQuestionFor() == 0) {
                            QuestionAnswer questionAnswer = getAnswer(question);
                            listQuestionAnswerReservations.add(questionAnswer);
                        }
                    }
                    getEventReservation().setQuestionAnswersList(listQuestionAnswerReservations);
                    // Every attendee's answer list is rebuilt from scratch, so an attendee no
                    // question names ends up with an empty list.
                    for (EventAttendee eventAttendee :
                            getEventReservation().getEventAttendees()) {
                        ArrayList<QuestionAnswer> listQuestionAnswersAttendee = new ArrayList<>();
                        for (Question question : arrayList) {
                            // 1: question asked for each attendee
                            if (question.getQuestionFor() == 1) {
                                // Attendee-level questions are tied to an attendee by comparing
                                // the attendee's display name with the question's name.
                                if (eventAttendee.getDisplayName().equals(question.getName())) {
                                    QuestionAnswer questionAnswer = getAnswer(question);
                                    listQuestionAnswersAttendee.add(questionAnswer);
                                }
                            }
                        }
                        eventAttendee.setQuestionAnswersList(listQuestionAnswersAttendee);
                    }

                }
                // Saving follows directly, which completes the questionnaire branch that
                // createReservation started.
                saveReservation();

            } else {

                // The member-search result replaces listGuests as a whole, and members is rebuilt
                // from it. These attendees are not sent through validateAttendee here.
                ArrayList<EventAttendee> attendees = (ArrayList<EventAttendee>) object;
                members.clear();
                listGuests = attendees;
                tempAttendeeList.clear();
                tempAttendeeList.addAll(listGuests);
                for (EventAttendee attendee : attendees) {
                    addAttendeeInMemberList(attendee);
                }
                ifEventSeatingCapacityFull(null);
                refreshGuestsUI();
            }

        } else if (object instanceof AddonCharge) {
            showAddonCharges((AddonCharge) object);
        }


    }

    /**
     * Builds one answer per question from its type; an unrecognised type leaves only the question
     * id set.
     */
    private QuestionAnswer getAnswer(Question question) {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        questionAnswer.setQuestionId(question.getQuestionId());
        switch (question.getQuestionType()) {
            case "text":
                questionAnswer.setAnswer(question.getSelectedText());
                break;
            // The stored index picks an option, and the answer is that option's id as text; -1
            // means nothing was chosen and gives an empty answer.
            case "singleSelect":
                if (question.getSingleSelectedIndex() == -1) {
                    questionAnswer.setAnswer("");
                } else {
                    QuestionOption questionOption =
                            (QuestionOption) question.getQuestionOptions().get(question.getSingleSelectedIndex());
                    questionAnswer.setAnswer(questionOption.getOptionId() + "");
                }
                break;
            // Selected indices map to option ids joined with commas. For example, indices [0, 2]
            // over options with ids 11, 12, 13 give "11,13". A null selection leaves the answer
            // unset, and an empty one gives "".
            case "multiSelect":
                ArrayList<Integer> multipleSelection = question.getMultiSelection();
                if (multipleSelection != null) {
                    String ids = "";
                    for (Integer index : multipleSelection) {
                        QuestionOption questionOption =
                                (QuestionOption) question.getQuestionOptions().get(index);
                        ids += questionOption.getOptionId() + ",";
                    }
                    if (!ids.isEmpty()) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    questionAnswer.setAnswer(ids);
                }
                break;
            case "textbox":
                questionAnswer.setAnswer(question.getSelectedText());
                break;
        }
        return questionAnswer;
    }


    /**
     * Appends rows to the adapter's list and redraws; listGuests is not changed here.
     */
    private void addMemberInList(ArrayList<EventAttendee> listMembersToAdd) {
        adapterMyGuests.getList().addAll(listMembersToAdd);
        adapterMyGuests.notifyDataSetChanged();
    }

    public EventProperties getEventProperties() {
        return eventProperties;
    }

    public void setEventProperties(EventProperties eventProperties) {
        this.eventProperties = eventProperties;
    }

    public EventReservation getEventReservation() {
        return eventReservation;
    }

    public void setEventReservation(EventReservation eventReservation) {
        this.eventReservation = eventReservation;
    }

    /**
     * The attendee argument is used only for the member-type limit check. The request sends the
     * whole eventReservation, so callers must set its attendee list to the candidate list first.
     * addFor is passed through to handleAttendeeList and decides whether anything is appended.
     */
    public void validateAttendee(final EventAttendee eventAttendee,
                                 final boolean addFor) {
        EventReservationLimit eventReservationLimit =
                getReservationLimit(eventAttendee);
        // An attendee to be added is blocked once the reserved count for its member type has
        // reached the allowed maximum; a revalidation adds nobody. Attendees with no matching
        // limit are not restricted here.
        if (addFor && eventReservationLimit != null &&
                eventReservationLimit.getReservedCount() >=
                        eventReservationLimit.getMaximumReservationsAllowed()) {
            showInfoDialog("Max limit exceeds for Member Type " + eventReservationLimit.getMemberTypeName());
            return;
        }

        // The reservation start date is taken from the first selected schedule before every
        // validation request.
        if (getEventReservation().getEventSchedule() != null
                && getEventReservation().getEventSchedule().size() > 0) {
            getEventReservation().setReservationStartDate(((EventSchedule) getEventReservation().getEventSchedule()
                    .get(0)).getScheduleDate());
        }

        // Only valid responses are handled; an invalid response shows nothing and appends nobody.
        eventManager.loadValidatedAttendee(eventReservation, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    EventAttendeeWrapper eventAttendeeWrapper = (EventAttendeeWrapper) response.getResponse();
                    handleAttendeeList(eventAttendeeWrapper, addFor);
                }
            }
        });
    }

    /**
     * Returns the first limit whose member type id equals the attendee's, or null when the
     * attendee has no type id, the event has no limits or nothing matches. The live object is
     * returned, so count changes made by callers land in the event.
     */
    private EventReservationLimit getReservationLimit(EventAttendee eventAttendee) {
        EventReservationLimit eventReservationLimitTemp = null;
        if (getEvent().getEventDetail().getReservationLimits() != null) {
            for (EventReservationLimit eventReservationLimit : getEvent().getEventDetail().getReservationLimits()) {
                if (eventAttendee.getMemberTypeId() != null &&
                        eventAttendee.getMemberTypeId().equals(eventReservationLimit.getMemberTypeId())) {
                    eventReservationLimitTemp = eventReservationLimit;
                    break;
                }
            }
        }
        return eventReservationLimitTemp;
    }


    /**
     * A touch-down on the scroll areas, root or button bar hides the keyboard and the date popup.
     * The popup is not outside-touchable, so this is the path that closes it on taps elsewhere.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getActivity());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }

        // Returns false so the touch is not consumed, and scrolling and clicks still work.
        return false;
    }


    /**
     * Requires at least one guest; when the event has waivers, the terms checkbox must also be
     * ticked. The guest check comes first, so an empty list always shows its own message.
     */
    private boolean validate() {
        if (getListGuests() != null && getListGuests().size() > 0) {
            if (getEvent().getEventDetail().getWaivers() != null &&
                    getEvent().getEventDetail().getWaivers().size() > 0 &&
                    !checkBox.isChecked()) {
                showInfoDialog("Please select Terms & Conditions");
                return false;
            }
        } else {
            showInfoDialog("Please add attendees to reservation.");
            return false;
        }
        return true;
    }

    /**
     * Copies the guests and comments onto the reservation, then either opens the questionnaire,
     * whose answers return through onReceived, or saves straight away.
     */
    private void createReservation() {
        if (validate()) {
            // The reservation's attendee list is replaced by listGuests just before saving or
            // opening the questionnaire; a retry finds listGuests there already.
            if (getEventReservation().getEventAttendees() != null && getEventReservation().getEventAttendees() != getListGuests()
                    && getEventReservation().getEventAttendees() != tempAttendeeList) {
                // The old list is cleared only when it is a separate object from listGuests and
                // tempAttendeeList, so clearing never empties a list this screen still uses.
                getEventReservation().getEventAttendees().clear();
            }
            getEventReservation().setEventAttendees(getListGuests());
            getEventReservation().setComments(getText(txtComments));
            // When questions exist, the current reservation answers and attendees are passed as
            // JSON, so a returning user sees earlier answers prefilled.
            if (getEvent().getEventDetail().getQuestions() != null &&
                    getEvent().getEventDetail().getQuestions().size() > 0) {
                EventQuestionnaireFragment eventQuestionnaireFragment = new EventQuestionnaireFragment();
                Bundle bundle = new Bundle();
                bundle.putString(EVENT_QUESTIONS, gson.toJson(getEvent().getEventDetail().getQuestions()));
                bundle.putString("event_question_answers_reservation", gson.toJson(getEventReservation().getQuestionAnswersList()));
                bundle.putString("event_attendee", gson.toJson(getEventReservation().getEventAttendees()));
                eventQuestionnaireFragment.setTargetFragment(this, 0);
                eventQuestionnaireFragment.setArguments(bundle);
                replaceFragment(eventQuestionnaireFragment);
            } else {
                saveReservation();
            }
        }
    }

    /**
     * Sends the reservation and shows the outcome. On success, "Done" steps back two screens and
     * "Add Another" hands a blank reservation to the callback and steps back one. When buddy
     * features are on, a third "Share" button opens chat sharing.
     */
    private void saveReservation() {
        try {
            // The create button is disabled while the request runs, so repeat taps cannot submit
            // twice; every response re-enables it.
            txtCreateBtn.setEnabled(false);
            showLoader();
            eventManager.createReservation(getEventReservation(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    txtCreateBtn.setEnabled(true);
                    if (response.isValid()) {
                        if (getMainActivity().isBuddyEnabled()) {
                            // The server's saved reservation supplies the event and reservation
                            // ids used for sharing.
                            final EventReservation eventReservation = (EventReservation) response.getResponse();
                            showInfoDialogThreeButtons("", response.getResponseMessage(), "Done", "Add Another",
                                    "Share",
                                    new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            onBackPressed();
                                            onBackPressed();
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            if (callback != null) {
                                                callback.onItemClicked(new EventReservation());
                                                onBackPressed();
                                            }
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            EventChat eventChat = new EventChat(
                                                    eventReservation.getEventId(),
                                                    eventReservation.getReservationId());
                                            replaceFragment(ChatShareFragment.newInstance(eventChat, 23));
                                        }
                                    });
                        } else {
                            showInfoDialog("", response.getResponseMessage(), "Done", "Add Another",
                                    new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            onBackPressed();
                                            onBackPressed();
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            if (callback != null) {
                                                callback.onItemClicked(new EventReservation());
                                                onBackPressed();
                                            }
                                        }
                                    });
                        }
                    } else {
                        // A rejected save leaves the screen as it was and shows the server's
                        // message.
                        showInfoDialog(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most one dates popup is referenced at a time: each showSelectionDates call replaces it,
     * and the toggle, onTouch and hidePopUps all act on the current one.
     */
    PopupWindow popupWindow;


    /**
     * Shows the schedules in a dropdown under the anchor view, with a fixed width from the x300dp
     * dimension and a height that wraps its content.
     */
    private void showSelectionDates(final List<EventSchedule> selectedDays, final View anchorView) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_up_window_more, null);
        popupWindow = new PopupWindow(
                view,
                (int) getResources().getDimension(R.dimen.x300dp),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        ScrollListenerListView listView = (ScrollListenerListView) view.findViewById(R.id.listMenu);
        themeManager.applyListDividerColor(listView);
        ArrayListAdapter<EventSchedule> adapter =
                new ArrayListAdapter<>(getActivity(), selectedDays, new EventScheduleBinder(
                        getActivity(), this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither outside-touchable nor focusable, so touches outside do not close it and the
        // keyboard is not redirected; the screen's touch handler and the date toggle close it
        // instead.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.update();
        popupWindow.showAsDropDown(anchorView);
        // Whatever closes the popup, this listener puts the down arrow back on the date selector.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable img;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
                } else {
                    img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
                }
                themeManager.getColoredDrawable(img);
                setViewDrawablesLTRB(txtSelectDays, null, null, img, null);
            }
        });
    }


    /**
     * Fetches the logged-in member's quick-select attendees for the event's site behind a loader;
     * the loader is hidden on every response, and an invalid one changes nothing.
     */
    private void getDependants() {
        showLoader();
        eventManager.loadQuickSelect(getEvent().getSiteId(), Configuration.getInstance().getMember().getMemberId(),
                new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            loadQuickSelect((ArrayList<EventAttendee>) response.getResponse());
                        }
                    }
                });
    }


    /**
     * Caches and shows the list only when it is non-empty; otherwise listQuickSelect stays null,
     * so the next initViews asks the server again.
     */
    private void loadQuickSelect(ArrayList<EventAttendee> listDependants) {
        if (listDependants != null && listDependants.size() > 0) {
            setListQuickSelect(listDependants);
            addFamilyMembers(listDependants);
        }
    }

    /**
     * Builds the screen from the parsed state: touch handling, the guest adapter, the date
     * selector, quick select, the properties, the date text, the publish and waiver checkboxes,
     * and then either the saved reservation or a new one.
     */
    private void initViews() {
        scrollView.setOnTouchListener(this);
        linRoot.setOnTouchListener(this);
        scrollBottom.setOnTouchListener(this);
        linBottomButtons.setOnTouchListener(this);
        Utilities.applyMarquee(txtTotalCharges);
        txtEventName.setText(getEvent().getEventName());
        // Starts the adapter empty; refreshGuestsUI fills it from listGuests at the end of this
        // method.
        adapterMyGuests = new ArrayListAdapter<>(getActivity(), new ArrayList(),
                new EventsAttendeesBinder(getActivity(), this));
        listMyGuests.setAdapter(adapterMyGuests);
        checkBox.setText(Html.fromHtml(getString(R.string.txt_conditions)));
        Utilities.applyMarquee(txtEventName);
        // For single-day events the arrow is removed and taps on the date selector are unhooked.
        if (!getEvent().getEventDetail().getIsMultiDayEvent()) {
            setViewDrawablesLTRB(txtSelectDays, null, null, null, null);
            txtSelectDays.setOnClickListener(null);
        }
        if (getListQuickSelect() != null) {
            addFamilyMembers(getListQuickSelect());
        } else {
            getDependants();
        }
        applyProperties(getEventProperties());

        if (getEventReservation().getEventSchedule() != null &&
                getEventReservation().getEventSchedule().size() > 0) {
            // The first schedule date, given in MM/dd/yyyy, is shown as weekday, abbreviated month
            // and day, followed by the seating's start and end times.
            txtSelectDays.setText(Utilities.getFormattedDate(((EventSchedule) getEventReservation().getEventSchedule()
                    .get(0)).getScheduleDate(),
                    "MM/dd/yyyy", "EEEE, MMM dd")+" at "+getEventReservation().getEventSeating().getStartTime()
                    +" - "+getEventReservation().getEventSeating().getEndTime());
        }
        // A saved reservation keeps its stored publish flag; a new one defaults to public, set on
        // both the reservation and the checkbox.
        if (getEvent().getEventDetail().getIsPublishReservationsOnline()) {
            linCheckBoxPublish.setVisibility(View.VISIBLE);
            if (getEventReservation().getReservationId() > 0) {
                checkBoxPublish.setChecked(getEventReservation().getIsReservationPublic());
            } else {
                getEventReservation().setIsReservationPublic(true);
                checkBoxPublish.setChecked(true);
            }
        }
        // The terms row and its tappable label appear only when the event has waivers.
        if (getEvent().getEventDetail().getWaivers() != null && getEvent().getEventDetail().
                getWaivers().size() > 0) {
            linCheckBox.setVisibility(View.VISIBLE);
            txtLabelInfo.setOnClickListener(this);

        }

        // A positive reservation id means an existing reservation. Billed ones hide the create
        // button; otherwise cancel is shown when the event allows cancellation. Both cases get
        // "Add Another".
        if (getEventReservation().getReservationId() > 0) {
            if (getEventReservation().getIsBilled()) {
                txtCreateBtn.setVisibility(View.GONE);
            } else if (getEvent().getEventDetail().getIsAllowReservationCancellation()) {
                txtCancel.setVisibility(View.VISIBLE);
                txtCancel.setOnClickListener(this);
            }
            txtAddNew.setVisibility(View.VISIBLE);
            txtAddNew.setOnClickListener(this);

            txtCreateBtn.setText("UPDATE");
            txtComments.setText(getEventReservation().getComments());
            // Saved attendees go through appendAttendeeToList, which gives missing ids, fills
            // members and adds one to each matching reservation limit.
            appendAttendeesToList(getEventReservation().getEventAttendees());
            if (getEvent().getEventDetail().getWaivers() != null &&
                    getEvent().getEventDetail().getWaivers().size() > 0) {
                checkBox.setChecked(true);
            }

            if (getEventReservation().getAddonCharge() != null) {
                showAddonCharges(getEventReservation().getAddonCharge());
            }

        } else if (getEventProperties().
                getAutoPopulateMemberOnNewReservation() == 1) {
            // New reservations can start with the logged-in member, who still goes through the
            // guest rule and server validation in addAttendeeInList.
            addAttendeeInList(populateAttendeeFromMember(getMember()));
        }
        // Draws the list and footer total, even when no attendee has been added.
        refreshGuestsUI();
    }

    /**
     * Uses one inflater for all avatars and appends them to linParent; views already there are not
     * removed.
     */
    private void addFamilyMembers(ArrayList<EventAttendee> listFamilyMembers) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final EventAttendee eventAttendee : listFamilyMembers) {
            addMemberToQuickList(eventAttendee, inflater);
        }
    }

    /**
     * Builds one avatar view that adds its attendee on tap. Any exception is printed, and if it
     * happens before addView, that avatar is not shown.
     */
    private void addMemberToQuickList(final EventAttendee eventAttendee, LayoutInflater inflater) {
        try {
            View view = inflater.inflate(R.layout.list_item_family_picker, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iconBottomMenu);
            // A picture is loaded through Picasso only when the attendee both flags an image and
            // has one; otherwise a 40x40 bitmap is drawn from the text Utilities.getSplittedText
            // returns for the display name.
            if (eventAttendee.getIsImagePresent() && eventAttendee.getPictureImage()!=null ) {
                if (Utilities.picasso(getActivity()) != null) {
                    Utilities.picasso(getActivity()).load(eventAttendee.getPictureImage().getImageInfo()).placeholder(R.drawable.ic_menu_profile).
                            into(imageView);
                }
            } else {
                Bitmap bitmap =
                        Utilities.createImage(Utilities.getSplittedText(eventAttendee.
                                        getDisplayName()), 40, 40, 0,
                                theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode(),
                                BaseApplication.themeManager.getFont(BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName()));

                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    if (Utilities.picasso(getActivity()) != null) {
                        Utilities.picasso(getActivity()).load(eventAttendee.getPictureImage().getImageInfo())
                                .placeholder(R.drawable.ic_menu_profile).
                                into(imageView);
                    }
                }
            }

            // The attendee rides on the image's tag, and the click handler reads it back to add
            // that attendee.
            imageView.setTag(eventAttendee);
            linParent.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickedAgain()) {
                        setmLastClickTime(getSystemClockTime());
                        EventAttendee attendee = (EventAttendee) v.getTag();
                        addMemberToList(attendee);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The candidate list sent for validation: it holds an attendee before the server accepts it,
     * while listGuests holds only accepted ones. It is reassigned often, so the reservation may
     * still hold an older copy.
     */
    private ArrayList<EventAttendee> tempAttendeeList = new ArrayList<>();

    /**
     * Mirrors an attendee as a Member for member search; the delete handler later finds it again
     * by member id and display name.
     */
    private void addAttendeeInMemberList(EventAttendee eventAttendee) {
        Member member = new Member();
        member.setMemberId(eventAttendee.getMemberId());
        member.setOnlineName(eventAttendee.getDisplayName());
        member.setFirstName(eventAttendee.getFirstName());
        member.setLastName(eventAttendee.getLastName());
        member.setOnlinePictureImageURL(eventAttendee.getPictureURL());
        // Flags become the Member's forms: guest as 1 or 0, and child as the gender text "Child"
        // or "Adult".
        member.setIsGuest(eventAttendee.getIsGuest() ? 1 : 0);
        member.setGender(eventAttendee.getIsChild() ? "Child" : "Adult");
        member.setPictureImage(eventAttendee.getPictureImage());
        member.setDisplayName(eventAttendee.getDisplayName());
        members.add(member);
    }

    /**
     * Adds a tapped quick-select attendee unless it is already a guest, checking the event's
     * head-count limit first.
     */
    private void addMemberToList(EventAttendee eventAttendee) {
        // The head-count limit applies only when maxMemberHeadCount is positive and the guest list
        // has reached it.
        if ((getEvent().getMaxMemberHeadCount() > 0 && getListGuests() != null &&
                getListGuests().size() >= getEvent().getMaxMemberHeadCount()) || maxGuestsAdded >
                getEvent().getMaxMemberHeadCount()) {
            // When the limit is hit and the action flag is false, the attendee is refused. When it
            // is true, a warning is shown but the attendee is still added. For example, with a
            // maximum of 4 and 4 guests, the flag decides between these two.
            if (!getEvent().getMaxMemberHeadCountAction()) {
                showInfoDialog("No more attendees can be added to reservation.");
            } else {
                showInfoDialog("Maximum Attendees Limit " + getEvent().getMaxMemberHeadCount() +
                        " has been reached for reservation!");
                if (!isMemberPresentInGuestList(eventAttendee)) {
                    addAttendeeInList(eventAttendee);
                }
            }
        } else {
            if (!isMemberPresentInGuestList(eventAttendee)) {
                addAttendeeInList(eventAttendee);
            }
        }
    }

    /**
     * Two attendees count as the same when the new one has a positive member id equal to an
     * existing one's. Without such an id, they match on first and last name, ignoring case. A new
     * attendee with no first name never matches.
     */
    private boolean isMemberPresentInGuestList(EventAttendee newEventAttendee) {
        if (listGuests != null && listGuests.size() > 0) {
            for (EventAttendee alreadyAddedAttendee : listGuests) {
                if (newEventAttendee.getMemberId() != null && newEventAttendee.getMemberId() > 0) {
                    if (newEventAttendee.getMemberId().equals(alreadyAddedAttendee.getMemberId())) {
                        return true;
                    }
                } else {
                    if (newEventAttendee.getFirstName() != null) {
                        if (newEventAttendee.getFirstName().equalsIgnoreCase(alreadyAddedAttendee.getFirstName()) &&
                                newEventAttendee.getLastName().equalsIgnoreCase(alreadyAddedAttendee.getLastName())) {
                            return true;
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }


    /**
     * Stage one of adding: the candidate goes into tempAttendeeList and onto the reservation, then
     * to server validation with addFor true. It reaches listGuests only when handleAttendeeList
     * appends it.
     */
    private void addAttendeeInList(EventAttendee eventAttendee) {
        if (getEvent() != null &&
                (!getEvent().isAllowCreateOnlineReservationsForGuest() && eventAttendee.getIsGuest())) {

            showInfoDialog("Guests are not allowed in this event");
            return;
        }

        // A candidate already in tempAttendeeList is skipped without a message. A refused
        // candidate stays there until the list is next rebuilt from listGuests.
        if (tempAttendeeList != null && !tempAttendeeList.contains(eventAttendee)) {
            tempAttendeeList.add(eventAttendee);
            getEventReservation().setEventAttendees(tempAttendeeList);
            validateAttendee(eventAttendee, true);
        }
    }

    /**
     * Replaces all adapter rows with the given list and scrolls to the last one; exceptions are
     * printed rather than thrown.
     */
    private void loadGuests(ArrayList<EventAttendee> listGuests) {
        if (listGuests != null) {
            try {
                adapterMyGuests.clearList();
                adapterMyGuests.addAll(listGuests);
                listMyGuests.smoothScrollToPosition(listGuests.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the display properties: hides the comments box when its flag is 0, builds the waiver
     * label and disables adding guests when guests are not allowed.
     */
    private void applyProperties(EventProperties eventProperties) {
        if (eventProperties.getShowCommentsBoxOnPortal() == 0) {
            lblComments.setVisibility(View.GONE);
            txtComments.setVisibility(View.GONE);
        }
        int length = eventProperties.getWaiverAgreeLabel().length();
        String lableInfo = " " + eventProperties.getWaiverAgreeLabel() + eventProperties.
                getWaiverStatementLabel();
        SpannableString content = new SpannableString(lableInfo);
        content.setSpan(new UnderlineSpan(), length + 1, lableInfo.length(), 0);
        checkBox.setText("");
        txtLabelInfo.setText(content);


        // Guest adding is turned off only when the property is non-zero and the event disallows
        // guests. The icon alpha is set to 50 on the 0 to 255 scale, and its shadow is hidden.
        if (getEventProperties().getAllowMemberToCreateReservationFor() != 0 &&
                !getEvent().getAllowGuest()) {
            imgBtnAddGuests.setEnabled(false);
            imgBtnAddGuests.setImageAlpha(50);
            imgShadown.setVisibility(View.GONE);
        }

    }




    /**
     * Turns the logged-in member into an attendee with an empty comment and copies its ids, names,
     * picture and member type.
     */
    private EventAttendee populateAttendeeFromMember(Member member) {
        EventAttendee eventAttendee = new EventAttendee();
        eventAttendee.setMemberId(member.getMemberId());
        eventAttendee.setFirstName(member.getFirstName());
        eventAttendee.setLastName(member.getLastName());
        eventAttendee.setDisplayName(member.getDisplayName());
        eventAttendee.setComments("");
        eventAttendee.setPictureImage(member.getPictureImage());
        // With no free seats the member starts as waiting. For example, totalAvailableGuests 0
        // gives GUEST_STATUS_WAITING, and 1 or more gives GUEST_STATUS_UNCHECKED.
        if (totalAvailableGuests <= 0) {
            eventAttendee.setGuestStatus(Constants.GUEST_STATUS_WAITING);
        } else {
            eventAttendee.setGuestStatus(Constants.GUEST_STATUS_UNCHECKED);
        }
        if (member.getMemberTypeId() != null) {
            eventAttendee.setMemberTypeId(member.getMemberTypeId());
        }
        // Guests are always unchecked whatever the seat count, and are marked as children when the
        // gender reads "Child"; non-guests are marked as system members.
        if (member.getIsGuest() == 1) {
            eventAttendee.setGuestStatus(Constants.GUEST_STATUS_UNCHECKED);
            if (member.getGender().equalsIgnoreCase("Child")) {
                eventAttendee.setIsChild(true);
            }
            eventAttendee.setIsGuest(true);
        } else {
            eventAttendee.setIsSystemMember(true);
        }
        return eventAttendee;
    }

    /**
     * Handles a validation reply. The add-on charge is applied on every reply, which is how
     * revalidations refresh the total. The messages and appending happen only when an attendee is
     * being added.
     */
    private void handleAttendeeList(final EventAttendeeWrapper eventAttendeeWrapper,
                                    final boolean addFor) {
        if (eventAttendeeWrapper.getAddonCharge() != null) {
            showAddonCharges(eventAttendeeWrapper.getAddonCharge());
        }
        if (eventAttendeeWrapper != null && eventAttendeeWrapper.getMessage() != null && addFor) {
            Message message = eventAttendeeWrapper.getMessage();
            String displayMessage = "";
            if (message != null && message.getMessages() != null) {
                // Messages are joined, each preceded by a newline. For example, ["A", "B"] gives
                // "\nA\nB".
                for (String msg : message.getMessages()) {
                    displayMessage += "\n" + msg;
                }
            }

            // A restriction only shows the text; a warning lets the user override and append the
            // server's attendee; type 0 appends silently. Any other type does nothing.
            if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_RESTRICTION) {
                showInfoDialog(displayMessage);
            } else if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_WARNING) {
                showInfoDialog("", displayMessage, "Override", "Cancel", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        appendAttendeeToListAndRefresh(eventAttendeeWrapper.getAttendee());
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                    }
                });
            } else if (message.getMessageType() == 0) {
                appendAttendeeToListAndRefresh(eventAttendeeWrapper.getAttendee());
            }
        }
    }

    /**
     * Last add-on amount shown, or 0 when there is none; it is added once to the guests' total
     * before any per-day multiplication.
     */
    private double addonCharge;

    /**
     * Positive amounts are stored and shown in their own panel. Null or non-positive ones reset
     * the amount to 0 and hide the panel. In both cases the footer is recomputed.
     */
    private void showAddonCharges(AddonCharge addonCharge) {
        try {
            if (addonCharge != null && addonCharge.getAmount() > 0) {
                this.addonCharge = addonCharge.getAmount();
                linPanelBottomOne.setVisibility(View.VISIBLE);
                txtAddonCharges.setText(Utilities.getCurrencyWithAmount(addonCharge.getAmount()));
            } else {
                this.addonCharge = 0;
                linPanelBottomOne.setVisibility(View.GONE);
            }
            setFooterSalesAmount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The capacity check and redraw run only when the attendee was actually appended, not when it
     * was a duplicate.
     */
    private void appendAttendeeToListAndRefresh(EventAttendee eventAttendee) {
        if (appendAttendeeToList(eventAttendee)) {
            ifEventSeatingCapacityFull(eventAttendee);
            refreshGuestsUI();
        }
    }

    /**
     * Used for a saved reservation's attendees; it appends without any capacity check or redraw,
     * and initViews redraws afterwards.
     */
    private void appendAttendeesToList(ArrayList<EventAttendee> listEventAttendees) {
        if (listEventAttendees != null) {
            for (EventAttendee eventAttendee : listEventAttendees) {
                appendAttendeeToList(eventAttendee);
            }
        }
    }

    /**
     * Stage two of adding: appends a new attendee to listGuests, rebuilds tempAttendeeList from
     * it, mirrors it into members and counts it against its member-type limit. Returns false and
     * shows a toast for duplicates.
     */
    private boolean appendAttendeeToList(EventAttendee eventAttendee) {
        if (!listGuests.contains(eventAttendee)) {
            // Missing or non-positive ids are replaced from the shared counter. For example, with
            // the counter at 5, the attendee gets 5 and the counter moves to 6.
            if (eventAttendee.getAttendeeId() == null || eventAttendee.getAttendeeId() <= 0) {
                eventAttendee.setAttendeeId(attendeeCounter++);
            }
            listGuests.add(eventAttendee);
            tempAttendeeList.clear();
            tempAttendeeList = new ArrayList<>(listGuests);
            addAttendeeInMemberList(eventAttendee);
            EventReservationLimit eventReservationLimit =
                    getReservationLimit(eventAttendee);
            if (eventReservationLimit != null) {
                eventReservationLimit.setReservedCount(eventReservationLimit.getReservedCount() + 1);
            }
            return true;
        } else {
            showToast("Member already added in list");
            return false;
        }

    }


    /**
     * Redraws the guest rows and then the footer total whenever listGuests exists.
     */
    private void refreshGuestsUI() {
        try {
            if (getListGuests() != null) {
                loadGuests(getListGuests());
                setFooterSalesAmount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums each guest's sales-item price plus the add-on charge, in the client's unit. Per-day
     * events multiply by the number of selected schedule days. For example, guests 20 plus add-on
     * 5 over 3 days shows 25, times 3, equals 75.
     */
    private void setFooterSalesAmount() {
        try {
            Double totalAmount = 0.0;
            for (EventAttendee eventAttendee :
                    listGuests) {
                totalAmount += eventAttendee.priceFromSalesItems();
            }
            if (addonCharge > 0) { totalAmount += addonCharge; }
            if (getEvent().getEventDetail().isChargePerDay()) {
                String displayAmount = Configuration.getInstance().getClient().getUnit() + "(" + Utilities.getFormattedDouble(totalAmount, "00")
                        + " x " + getEventReservation().getEventSchedule().size() + " days) = ";
                totalAmount = totalAmount * getEventReservation().getEventSchedule().size();
                displayAmount += Configuration.getInstance().getClient().getUnit() + Utilities.getFormattedDouble(totalAmount, "00");
                txtCharges.setText(displayAmount);
            } else
                txtCharges.setText(Configuration.getInstance().getClient().
                        getUnit() + Utilities.getFormattedDouble(totalAmount, "00"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the create button for the seat situation. Over capacity, the button is disabled, turned
     * into a wait-list button or hidden. Otherwise it is made visible again and, for new
     * reservations, reset to "Create Reservation".
     */
    private void ifEventSeatingCapacityFull(EventAttendee newEventAttendee) {
        try {
            int attendeesCount = getListGuests().size();
            // For saved reservations only the attendees added here count. For example, 3 saved and
            // 5 now gives 2.
            if (getEventReservation().getReservationId() > 0) {
                attendeesCount = attendeesCount - savedAttendeesCount;
            }
            if (attendeesCount > totalAvailableGuests) {
                // A saved reservation that does not allow partial waiting is blocked: the button
                // is disabled and drawn at half opacity.
                if (getEventProperties().
                        getAllowPartialWaitingReservations() == 0 &&
                        getEventReservation().getReservationId() > 0) {
                    showInfoDialog("Event capacity is full.\nPartial waiting reservation not allowed.");
                    txtCreateBtn.setEnabled(false);
                    txtCreateBtn.setAlpha(new Float(0.5));
                } else {
                    String msg = "Event Capacity is Full.";
                    if (totalAvailableGuests > 0) {
                        msg = "The available capacity in Event is only " + totalAvailableGuests + " guest.";
                    }
                    // With the wait list allowed, the button becomes a yellow "Add to Wait List",
                    // and the notice shows only once per instance through messageDisplayed.
                    // Without it, the button is hidden and the message gives the guest count.
                    if (getEvent().getAllowAddToWaitListOnlineReservations()) {
                        if (!messageDisplayed) {
                            showInfoDialog(msg + "\nReservation will be added to the waiting List.");
                            messageDisplayed = true;
                        }
                        txtCreateBtn.setText("Add to Wait List");
                        txtCreateBtn.setBackground(getDrawable(R.drawable.shape_cornered_yellow_filled));
                    } else {
                        showInfoDialog(msg + "\nCannot reserve " + getListGuests().size() + " guests.");
                        txtCreateBtn.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (txtCreateBtn.getVisibility() == View.INVISIBLE) {
                    txtCreateBtn.setVisibility(View.VISIBLE);
                }
                // One below the free seats triggers the notice when both partial waiting and the
                // online wait list are allowed. For example, 3 free seats and 2 counted attendees.
                if (attendeesCount + 1 == totalAvailableGuests) {
                    if (getEventProperties().getAllowPartialWaitingReservations() == 1) {
                        if (getEvent().getAllowAddToWaitListOnlineReservations()) {
                            showInfoDialog("Next Member/Guest selected will be added to the Waiting List");
                        }
                    }
                } else if (attendeesCount - 1 == totalAvailableGuests) {
                    txtCreateBtn.setText("Add to Wait List");
                    txtCreateBtn.setBackground(getDrawable(R.drawable.shape_cornered_yellow_filled));
                } else {
                    // Saved reservations keep their "UPDATE" text and current enabled state here;
                    // only new ones are reset.
                    if (getEventReservation().getReservationId() <= 0) {
                        txtCreateBtn.setEnabled(true);
                        txtCreateBtn.setText("Create Reservation");
                        themeManager.setButtonBackground(txtCreateBtn, theme.getPalette().getSecondaryColor(),
                                theme.getPalette().getAccentColor(), theme.getTypography().getFontColor().getFontDisableColor());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set once the wait-list notice has been shown and never reset, so the notice appears at most
     * once per fragment instance.
     */
    private boolean messageDisplayed;
}
