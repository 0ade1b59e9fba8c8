/*
 * Builds the member home screen: a banner pager that advances on its own, up to four shortcut
 * tiles, a welcome note, a notification counter and a voice-assistant button. onViewCreated
 * attaches the pager to the adapter made in onCreate, starts a Timer that advances it, and asks
 * SideMenuItemManager for home data. That response fills the banner list (announcements first,
 * then events) and the tiles, and each tile keeps its SideMenuItem as its view tag for onClick.
 * onResume fetches HomeInfo separately; it supplies the welcome text, the badge count and the SSO
 * parameters that some announcement types add to web pages. Banner taps and tile clicks end in
 * replaceFragment or main-activity navigation, and the badge count also arrives through the
 * application's Observable, which is registered in setEventListeners and removed in onDestroyView.
 */
package com.normevo.moselemsc.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.CustomPagerAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.concierge.ConciergeManager;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.notification.Notification;
import com.normevo.moselemsc.dao.notification.NotificationManagerNS;
import com.normevo.moselemsc.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.moselemsc.dao.sidemenuitem.WebPage;
import com.normevo.moselemsc.dao.statement.StatementManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.apiai.ApiAiFragment;
import com.normevo.moselemsc.fragments.dining.DiningOldDesignFragment;
import com.normevo.moselemsc.fragments.events.EventDetailsFragment;
import com.normevo.moselemsc.fragments.events.EventFragment;
import com.normevo.moselemsc.fragments.user.MemberCheckInFragment;
import com.normevo.moselemsc.model.EventsWrapper;
import com.normevo.moselemsc.model.HomeInfo;
import com.normevo.moselemsc.model.HomeWrapper;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.event.ClubAnnouncement;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.model.member.SettingsConfiguration;
import com.normevo.moselemsc.model.notifications.GeneralDetails;
import com.normevo.moselemsc.theme.ThemeColor;
import com.normevo.moselemsc.utils.Mapper;
import com.normevo.moselemsc.utils.OnSwipeListener;
import com.normevo.moselemsc.utils.Utilities;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Acts as click listener for the tiles and mic, as the item callback handed to the banner adapter
 * in onCreate, and as an Observer of the application's badge counter, so one instance handles all
 * three input paths.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback, Observer {

    private static final long WAIT_TIME = 5000L;

    View view;

    /**
     * Bundle key under which a SideMenuItem, serialized to JSON, is passed to the web-page and PDF
     * fragments opened from loadAnnouncements.
     */
    public static String KEY_WEB_VIEW = "webview";
    @BindView(R.id.relBanners)
    RelativeLayout relBanners;
    @BindView(R.id.linWelcomeNote)
    LinearLayout linWelcomeNote;
    @BindView(R.id.txtWelcomeNote)
    AnyTextView txtWelcomeNote;
    @BindView(R.id.imgZero)
    ImageView imgZero;
    @BindView(R.id.linZero)
    LinearLayout linZero;
    @BindView(R.id.imgOne)
    ImageView imgOne;
    @BindView(R.id.linOne)
    LinearLayout linOne;
    @BindView(R.id.imgTwo)
    ImageView imgTwo;
    @BindView(R.id.linTwo)
    LinearLayout linTwo;
    @BindView(R.id.imgThree)
    ImageView imgThree;
    @BindView(R.id.linThree)
    LinearLayout linThree;
    @BindView(R.id.imgDefaultBanner)
    ImageView imgDefaultBanner;
    @BindView(R.id.txtZero)
    AnyTextView txtZero;
    @BindView(R.id.txtOne)
    AnyTextView txtOne;
    @BindView(R.id.txtTwo)
    AnyTextView txtTwo;
    @BindView(R.id.txtThree)
    AnyTextView txtThree;
    @BindView(R.id.imgMic)
    ImageView imgMic;
    @BindView(R.id.imgProgressBar)
    ProgressBar imgProgressBar;
    private ViewPager vpPagerEvents;
    private CirclePageIndicator mIndicator;
    public BaseApplication baseApplication;
    /**
     * Created once in onCreate with this fragment as its callback, so the same adapter instance is
     * attached again whenever the view is rebuilt in onViewCreated.
     */
    CustomPagerAdapter adapterViewPager;
    MemberManager memberManager;
    /**
     * Set only from a valid home-data response; stays null when the request fails.
     */
    HomeWrapper homeWrapper = null;
    /**
     * Passed as-is to the first configuration request in onCreate and negated for the second, so
     * the two calls always differ in this flag.
     */
    boolean showGpsDialog = true;
    /**
     * Filled by the getHomeInfo response in loadUnreadNotifications; until it arrives,
     * announcement types 2 and 5 open nothing because they need its SSO parameters.
     */
    private HomeInfo homeInfo;
    private CustomTopBar topBar;
    /**
     * After loadBanners this is the same list object as eventsList; a single tap resolves the page
     * under the finger by indexing into it.
     */
    private ArrayList<Event> eventsInViewPager = new ArrayList<>();
    /**
     * At most one timer runs at a time, because every start goes through cancelTimer first.
     */
    private Timer swipeTimer = null;
    private ArrayList<String> events;
    private ArrayList<String> url;
    private Bitmap headerImage;
    /**
     * Holds the index of the last banner (size - 1), not the count; with four banners it is 3, and
     * auto-scroll wraps back to 0 after showing index 3.
     */
    private int totalPages = 0;
    /**
     * Position the auto-scroll timer last moved the pager to; swipes change it only through
     * setRightIndex.
     */
    private int currentIndex = 0;
    private Member member;
    private ArrayList<Event> eventsList;
    /**
     * Maps an event id to the member's reservations for that event; rebuilt from each home-data
     * response and read when an event is opened.
     */
    private Hashtable<Integer, ArrayList<EventReservation>> memberEventReservations = new Hashtable<Integer, ArrayList<EventReservation>>();

    /**
     * Interval between auto-scroll steps in milliseconds: the cached home scroll time in seconds
     * times 1000 (a value of 8 gives 8000), or 5000 when no settings are cached or reading them
     * throws.
     */
    private long getTime() {
        long time = 5 * 1000;
        try {
            if (prefHelper.getSettingsConfiguration() != null) {
                time = prefHelper.getSettingsConfiguration().getHomeScrollTime() * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Clearing the field as well as cancelling makes a second call a no-op and lets
     * initAutoScroll, onStop and onDestroy all call this safely in any order.
     */
    private void cancelTimer() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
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

    /**
     * Navigation runs only when clickedAgain() is false; the click time is recorded first, so a
     * repeat tap that clickedAgain() reports as too soon is dropped.
     */
    @Override
    public void onItemClicked(Object object) {
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            handleEventNavigation(object);
        }
    }

    /**
     * Filled once by initDiningEventsLists from onCreate; checked with contains, so a repeated id
     * would not change behaviour.
     */
    private ArrayList<Integer> diningEvents = new ArrayList<>();

    // Event ids that open the old dining screen for the "jc" client
    private void initDiningEventsLists() {
        diningEvents.add(665);
        diningEvents.add(663);
        diningEvents.add(266);
        diningEvents.add(131);
        diningEvents.add(66);
        diningEvents.add(64);
        diningEvents.add(63);
        diningEvents.add(61);
        diningEvents.add(60);
    }

    /**
     * Objects that are not Event are ignored. Type 1 events open a details screen, and every other
     * type is treated as an announcement.
     */
    private void handleEventNavigation(Object object) {

        if (object instanceof Event) {
            Event event = (Event) object;
            if (event.getType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.KEY_EVENT, gson.toJson(event));
                bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(event.getEventId()));
                // Looks up this event's reservations in the table from the last home-data
                // response; an event with no entry serializes as null.
                bundle.putString("key_event_reservations", gson.toJson(getMemberEventReservations().get(event.getEventId())));


                // The old dining screen is chosen only when the id is in diningEvents and the
                // client id matches "jc" ignoring case; every other combination opens
                // EventDetailsFragment with the same bundle.
                if (diningEvents.contains(event.getEventId()) && Configuration.getInstance().getClient().getUniqueId().equalsIgnoreCase("jc")) {
                    DiningOldDesignFragment diningOldDesignFragment = new DiningOldDesignFragment();
                    diningOldDesignFragment.setArguments(bundle);
                    replaceFragment(diningOldDesignFragment);
                } else {
                    EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
                    eventDetailsFragment.setArguments(bundle);
                    replaceFragment(eventDetailsFragment);
                }

            } else {
                loadAnnouncements(event);
            }
        }

    }

    /**
     * Dispatches on eventTypeId, with the description carrying the payload: a linked event id, a
     * URL, or offline content. Each branch catches its own exceptions, so a bad payload leaves the
     * user on the home screen instead of crashing.
     */
    public void loadAnnouncements(Event event) {
        if (event != null) {
            try {
                switch (event.getEventTypeId()) {
                    case 1:
                        try {
                            // The description must be a decimal event id: "42" becomes Event(42),
                            // serialized into the notification detail for the main activity's
                            // dynamic navigation. Non-numeric text throws NumberFormatException,
                            // which is caught, and nothing opens.
                            Event linkedEvent = new Event(Integer.parseInt(event.getDescription()));
                            Notification notification = new Notification();
                            notification.setDetail(gson.toJson(linkedEvent));
                            getMainActivity().handleEventDynamicNavigation(notification, getMemberId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            SideMenuItem sideMenuItem = new SideMenuItem();
                            WebPage webPage = new WebPage();
                            sideMenuItem.setAppMenuItemName(event.getEventName());
                            webPage.setUrl(event.getDescription());
                            // Without loaded HomeInfo or SSO parameters this branch builds nothing
                            // and no screen opens.
                            if (homeInfo != null && homeInfo.getSsoParameters() != null) {
                                ArrayList<PageParameterKeyValue> pageParameterKeyValue = new ArrayList<>();
                                // Each SSO map entry is copied into a PageParameterKeyValue; keys
                                // and values are cast to String, so a non-String entry throws
                                // ClassCastException, which the branch's catch absorbs.
                                for (Map.Entry keyValue : homeInfo.getSsoParameters().entrySet()) {
                                    System.out.println("Key: " + keyValue.getKey());
                                    PageParameterKeyValue pageParameterKeyValueTemp = new PageParameterKeyValue();
                                    pageParameterKeyValueTemp.setKey((String) keyValue.getKey());
                                    pageParameterKeyValueTemp.setValue((String) keyValue.getValue());
                                    pageParameterKeyValue.add(pageParameterKeyValueTemp);
                                }
                                webPage.setPageParameterKeyValue(pageParameterKeyValue);
                                sideMenuItem.setWebPage(webPage);
                                Bundle bundle = new Bundle();
                                bundle.putString(KEY_WEB_VIEW, gson.toJson(sideMenuItem));
                                // Type 2 opens the page in PdfPageFragment; type 5 sends the same
                                // SSO-enriched item to WebPageFragment instead.
                                BaseFragment webPageFragment = PdfPageFragment.newInstance();
                                webPageFragment.setArguments(bundle);
                                replaceFragment(webPageFragment);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            SideMenuItem sideMenuItem = new SideMenuItem();
                            WebPage webPage = new WebPage();
                            sideMenuItem.setAppMenuItemName(event.getEventName());
                            // Type 3 opens the bare URL with no SSO parameters, so unlike types 2
                            // and 5 it does not wait for HomeInfo.
                            webPage.setUrl(event.getDescription());
                            sideMenuItem.setWebPage(webPage);
                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_WEB_VIEW, gson.toJson(sideMenuItem));
                            BaseFragment webPageFragment = WebPageFragment.newInstance();
                            webPageFragment.setArguments(bundle);
                            replaceFragment(webPageFragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        // Type 4 passes the event name as title and the description as content; it
                        // has no inner try, so failures fall to the outer catch.
                        replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(event.getEventName(), event.getDescription())));
                        break;
                    case 5:
                        try {
                            SideMenuItem sideMenuItem = new SideMenuItem();
                            WebPage webPage = new WebPage();
                            sideMenuItem.setAppMenuItemName(event.getEventName());
                            webPage.setUrl(event.getDescription());
                            if (homeInfo != null && homeInfo.getSsoParameters() != null) {
                                ArrayList<PageParameterKeyValue> pageParameterKeyValue = new ArrayList<>();
                                for (Map.Entry keyValue : homeInfo.getSsoParameters().entrySet()) {
                                    System.out.println("Key: " + keyValue.getKey());
                                    PageParameterKeyValue pageParameterKeyValueTemp = new PageParameterKeyValue();
                                    pageParameterKeyValueTemp.setKey((String) keyValue.getKey());
                                    pageParameterKeyValueTemp.setValue((String) keyValue.getValue());
                                    pageParameterKeyValue.add(pageParameterKeyValueTemp);
                                }
                                webPage.setPageParameterKeyValue(pageParameterKeyValue);
                                sideMenuItem.setWebPage(webPage);
                                Bundle bundle = new Bundle();
                                bundle.putString(KEY_WEB_VIEW, gson.toJson(sideMenuItem));
                                BaseFragment webPageFragment = WebPageFragment.newInstance();
                                webPageFragment.setArguments(bundle);
                                replaceFragment(webPageFragment);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Any other type shows the banner image full-screen. Events without an
                        // image URL do nothing, and a null or empty description is shown as an
                        // empty string.
                        try {
                            ImageInfo imageInfo = new ImageInfo();
                            if (event.getImageUrl() != null) {
                                imageInfo.setImageUrl(event.getImageUrl());
                                imageInfo.setTitle(event.getEventName());
                                if (event.getDescription() != null && !event.getDescription().isEmpty()) {
                                    imageInfo.setImageDescription(event.getDescription());
                                } else {
                                    imageInfo.setImageDescription("");
                                }
                                getMainActivity().showImageView(imageInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    EventManager eventManager;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }


    public static BaseFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no cached settings, the configurations are requested with the dialog flag true, and
        // mic visibility is set once they arrive.
        if (prefHelper.getSettingsConfiguration() == null) {
            getMainActivity().getAppConfigurations(showGpsDialog, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    if (object != null) {
                        handleMic((SettingsConfiguration) object);
                    }
                }
            });
        } else {
            // With cached settings, the client's currency unit is taken from them right away,
            // before any fresh configuration returns.
            Configuration.getInstance().getClient().setUnit(prefHelper.getSettingsConfiguration().getCurrencySymbol());
        }
        // This request runs in both cases, with the flag false; without cached settings two
        // requests are sent, and each callback re-applies mic visibility.
        getMainActivity().getAppConfigurations(!showGpsDialog, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                if (object != null) {
                    handleMic((SettingsConfiguration) object);
                }
            }
        });
        // The managers are created once per fragment instance, so they outlive view recreation and
        // are ready before onViewCreated starts the first requests.
        baseApplication = (BaseApplication) getActivity().getApplication();
        bottomMenuItems = new ArrayList<>();
        eventManager = new EventManager(getActivity());
        sideMenuManager = new SideMenuItemManager(getActivity());
        statementManager = new StatementManager(getActivity());
        notificationManagerNS = new NotificationManagerNS(getActivity());
        adapterViewPager = new CustomPagerAdapter(getActivity(), null, this);
        conciergeManager = new ConciergeManager(getActivity());
        memberManager = new MemberManager(getActivity());
        // Filled here rather than at declaration; each onCreate adds the ids again, and that is
        // harmless for the contains lookups.
        initDiningEventsLists();
        if (eventsList == null) {
            eventsList = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds every @BindView field to the inflated layout; the tiles, welcome note and mic are
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored top bar and reloads the logo. loadUnreadNotifications then
        // dereferences topBar, so a bar must have been supplied through setCustomTopBar before
        // this fragment resumes.
        setCustomTopBar(topBar);
        Log.e("HomeFragment", "OnResumeCalled(");
        loadUnreadNotifications(Configuration.getInstance().getMember().getMemberId());
        setHomeFromSideMenu();
    }

    /**
     * On every resume, finds the first side-menu entry with the home id and broadcasts it. A
     * missing list or no match sends nothing, and any exception is caught.
     */
    private void setHomeFromSideMenu() {
        try {
            if (getMainActivity().getSideMenuItems() != null) {
                for (int i = 0; i < getMainActivity().getSideMenuItems().size(); i++) {
                    // 112 is the home menu item
                    if (((SideMenuItem) getMainActivity().getSideMenuItems().get(i)).getAppMenuItemId() == 112) {
                        sendRefreshBroadCast((SideMenuItem) getMainActivity().getSideMenuItems().get(i));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LocalBroadcastManager delivers only inside this app's process; receivers registered for this
     * action get the item as JSON under KEY_EVENT.
     */
    private void sendRefreshBroadCast(SideMenuItem sideMenuItem) {
        try {
            Intent intent = new Intent("com.nsplus.refresh_side_menu");
            intent.putExtra(Constants.KEY_EVENT, gson.toJson(sideMenuItem));
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("HomeFragment", "OnViewCreated");
        // The member is taken from Configuration here; getMember() later relies on this, for
        // example in the welcome fallback.
        setMember(Configuration.getInstance().getMember());
        vpPagerEvents = (ViewPager) view.findViewById(R.id.vpPagerEvents);
        vpPagerEvents.setBackgroundColor(Color.TRANSPARENT);
        // The adapter may already hold banners from an earlier view, so notifyDataSetChanged makes
        // the new pager draw them at once.
        vpPagerEvents.setAdapter(adapterViewPager);
        adapterViewPager.notifyDataSetChanged();
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setViewPager(vpPagerEvents);
        // The indicator fill comes from the theme's primary color code; Color.parseColor throws
        // IllegalArgumentException for a malformed code.
        mIndicator.setFillColor(Color.parseColor(theme.getPalette().getPrimaryColor().getColorCode()));
        // The timer starts before any banners load; it moves the pager only once pages exist and
        // the interval has passed.
        initAutoScroll();
        // Passing true shows the loader until the home-data response arrives.
        getHomeData(true);
        getDeviceToken();
        addSwipeListener();
    }

    /**
     * Turns gestures on the banner pager into navigation and timer resets, without stopping the
     * pager's own drag handling.
     */
    private void addSwipeListener() {
        OnSwipeListener onSwipeListener = new OnSwipeListener() {
            @Override
            public boolean onSwipe(Direction direction) {
                if (direction == Direction.single_click) {
                    Log.e(HomeFragment.class.getSimpleName(), "Single Click");
                    // The bounds check covers a tap before banners have loaded: with an empty
                    // list, index 0 is not less than 0 and nothing opens.
                    if (vpPagerEvents.getCurrentItem() < eventsInViewPager.size()) {
                        handleEventNavigation(eventsInViewPager.get(vpPagerEvents.getCurrentItem()));
                    }
                } else if (direction == Direction.left) {
                    Log.e(HomeFragment.class.getSimpleName(), "LEFT");
                    // A left swipe restarts the timer, so a full interval passes before the next
                    // automatic step.
                    initAutoScroll();
                } else if (direction == Direction.right) {
                    Log.e(HomeFragment.class.getSimpleName(), "RIGHT");
                    // A right swipe from index 0 sets currentIndex to totalPages - 1 before
                    // restarting the timer; with five banners (totalPages 4) it becomes 3, and the
                    // next tick moves to 4.
                    setRightIndex();
                    initAutoScroll();
                } else if (direction != Direction.up && direction != Direction.down) {
                    return super.onSwipe(direction);
                }
                return false;
            }
        };

        final GestureDetectorCompat detector = new GestureDetectorCompat(getActivity(), onSwipeListener);

        vpPagerEvents.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is fed to the detector, and returning false leaves the event
                // unconsumed, so the ViewPager still receives it and manual paging keeps working.
                detector.onTouchEvent(event);
                return false;
            }
        });

    }

    /**
     * Only index 0 is changed; any other index is left for the timer to continue from.
     */
    private void setRightIndex() {
        if (getCurrentIndex() == 0) {
            setCurrentIndex(getTotalPages() - 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private ArrayList<SideMenuItem> bottomMenuItems;

    private SideMenuItemManager sideMenuManager;

    /**
     * A null or empty list changes nothing, so the tiles keep their layout defaults. Otherwise the
     * list is stored, and each item gets a drawable picked by its menu id before the tiles are
     * filled.
     */
    private void handleBottomMenu(ArrayList<SideMenuItem> items) {

        if (items != null && items.size() > 0) {
            setBottomMenuItems(items);
            for (SideMenuItem v : items) {
                switch (v.getAppMenuItemId()) {
                    case 1:
                        v.setImageResource(R.drawable.ic_menu_profile);
                        break;
                    case 2:
                        v.setImageResource(R.drawable.ic_menu_club_activities);
                        break;
                    case 3:
                        v.setImageResource(R.drawable.ic_menu_statements);
                        break;
                    case 21:
                        v.setImageResource(R.drawable.ic_menu_teetime);
                        break;
                    case 23:
                        v.setImageResource(R.drawable.ic_menu_upcoming_events);
                        break;
                    case 29:
                        v.setImageResource(R.drawable.ic_menu_spa);
                        break;
                    case 31:
                        v.setImageResource(R.drawable.ic_menu_reservations);
                        break;
                    case 32:
                        v.setImageResource(R.drawable.ic_menu_dining);
                        break;
                    case 100:
                        // Ids 1 and 100 share the profile icon, and 111 and 116 share the
                        // member-roster icon.
                        v.setImageResource(R.drawable.ic_menu_profile);
                        break;
                    case 111:
                        v.setImageResource(R.drawable.ic_menu_member_roster);
                        break;
                    case 112:
                        v.setImageResource(R.drawable.ic_menu_home);
                        break;
                    case 116:
                        v.setImageResource(R.drawable.ic_menu_member_roster);
                        break;
                    case 117:
                        v.setImageResource(R.drawable.ic_menu_parking);
                        break;
                    case 119:
                        v.setImageResource(R.drawable.ic_menu_membership_card);
                        break;
                    case 120:
                        v.setImageResource(R.drawable.ic_menu_calendar);
                        break;
                    case 121:
                        v.setImageResource(R.drawable.ic_menu_shuttle);
                        break;
                    case 123:
                        v.setImageResource(R.drawable.ic_chat_white_24dp);
                        break;
                    case 210:
                        v.setImageResource(R.drawable.ic_menu_activities);
                        break;
                    default:
                        // Unknown ids fall back to the web page's remote icon URL when one exists,
                        // otherwise to the generic circle drawable.
                        if (v.getWebPage() != null && v.getWebPage().getImageIcon() != null) {
                            v.setImageUrl(v.getWebPage().getImageIcon().getImageInfo());
                        } else {
                            v.setImageResource(R.drawable.ic_min_circle);
                        }
                        break;
                }
            }
            loadBottomMenu(items);

        }
    }

    /**
     * Fills tiles by position: items 0 to 3 go to linZero to linThree, and anything after the
     * fourth is ignored. With fewer than four items the remaining tiles keep whatever they showed
     * before.
     */
    private void loadBottomMenu(ArrayList<SideMenuItem> bottomMenuItems) {


        // Guards against a late network response arriving after the fragment was detached, when
        // the bound views can no longer be used.
        if (isAdded()) {

            for (int i = 0; i < bottomMenuItems.size(); i++) {
                SideMenuItem temp = bottomMenuItems.get(i);

                switch (i) {
                    case 0:
                        // The tag is what onClick reads back to know which menu item this tile
                        // opens.
                        linZero.setTag(bottomMenuItems.get(i));
                        txtZero.setText(bottomMenuItems.get(i).getAppMenuItemName());
                        if (Utilities.picasso(getActivity()) != null) {
                            // A positive image resource means a drawable was chosen in
                            // handleBottomMenu; zero means the remote URL from the default case is
                            // loaded instead.
                            if (bottomMenuItems.get(i).getImageResource() > 0) {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageResource()).placeholder(R.drawable.ic_min_circle).into(imgZero);
                            } else {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageUrl()).placeholder(R.drawable.ic_min_circle).into(imgZero);
                            }
                        }
                        break;
                    case 1:
                        linOne.setTag(bottomMenuItems.get(i));
                        txtOne.setText(bottomMenuItems.get(i).getAppMenuItemName());
                        if (Utilities.picasso(getActivity()) != null) {
                            if (bottomMenuItems.get(i).getImageResource() > 0) {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageResource()).placeholder(R.drawable.ic_min_circle).into(imgOne);
                            } else {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageUrl()).placeholder(R.drawable.ic_min_circle).into(imgOne);
                            }
                        }
                        break;
                    case 2:
                        linTwo.setTag(bottomMenuItems.get(i));
                        txtTwo.setText(bottomMenuItems.get(i).getAppMenuItemName());
                        if (Utilities.picasso(getActivity()) != null) {
                            if (bottomMenuItems.get(i).getImageResource() > 0) {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageResource()).placeholder(R.drawable.ic_min_circle).into(imgTwo);
                            } else {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageUrl()).placeholder(R.drawable.ic_min_circle).into(imgTwo);
                            }
                        }
                        break;
                    case 3:
                        linThree.setTag(bottomMenuItems.get(i));
                        txtThree.setText(bottomMenuItems.get(i).getAppMenuItemName());
                        if (Utilities.picasso(getActivity()) != null) {
                            if (bottomMenuItems.get(i).getImageResource() > 0) {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageResource()).placeholder(R.drawable.ic_min_circle).into(imgThree);
                            } else {
                                Utilities.picasso(getActivity()).load(bottomMenuItems.get(i).getImageUrl()).placeholder(R.drawable.ic_min_circle).into(imgThree);
                            }
                        }
                        break;
                }
            }
        } else {
            Log.e(MemberCheckInFragment.class.getSimpleName(), "Views are null Handled");
        }

    }

    @Deprecated
    private void getBottomMenu() {
        sideMenuManager.loadMenuItemsTab(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<SideMenuItem> items = (ArrayList<SideMenuItem>) response.getResponse();
                handleBottomMenu(items);
            }
        });
    }


    private void handleBanners(EventsWrapper eventsWrapper) {
        try {
            // Banners are shown when either events or announcements are non-empty; both missing or
            // empty switches to the single default banner image.
            if (eventsWrapper != null && ((eventsWrapper.getEvents() != null && eventsWrapper.getEvents().size() > 0) || (eventsWrapper.getAnnouncements() != null && !eventsWrapper.getAnnouncements().isEmpty()))) {

                getEventsList().clear();
                getEventsList().addAll(getAllEventsAndAnnouncements(eventsWrapper));
                // Stores the last index, not the count; for example, 5 merged items give 4.
                setTotalPages(getEventsList().size() - 1);
                // The reservation table is replaced on every load, so event details always use the
                // latest response's reservations.
                setMemberEventReservations(eventManager.parseEventReservationsListToHashTable(eventsWrapper.getMemberReservations()));
                loadBanners(getEventsList());
            } else {
                // The pager is hidden entirely, and the default banner loads only when Picasso is
                // available and a URL is known.
                relBanners.setVisibility(View.GONE);
                imgDefaultBanner.setVisibility(View.VISIBLE);
                if (Utilities.picasso(getActivity()) != null && getBannerImageUrl() != null) {
                    Utilities.picasso(getActivity()).load(getBannerImageUrl()).placeholder(R.color.colorAccentA).into(imgDefaultBanner);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Announcements are mapped to Event through Mapper.from and placed first, skipping any that
     * map to null, and then all events are appended. Two announcements and three events give [A1,
     * A2, E1, E2, E3]. An exception part way through returns whatever was collected so far.
     */
    private ArrayList<Event> getAllEventsAndAnnouncements(EventsWrapper eventsWrapper) {
        ArrayList<Event> eventsList = new ArrayList<Event>();
        try {
            if (eventsWrapper.getAnnouncements() != null && !eventsWrapper.getAnnouncements().isEmpty()) {

                for (ClubAnnouncement clubAnnouncement : eventsWrapper.getAnnouncements()) {
                    Event eventTemp = Mapper.from(clubAnnouncement);
                    if (eventTemp != null) {
                        eventsList.add(eventTemp);
                    }
                }
            }
            if (eventsWrapper.getEvents() != null && !eventsWrapper.getEvents().isEmpty()) {
                eventsList.addAll(eventsWrapper.getEvents());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventsList;
    }

    /**
     * Cached settings take priority and give their home page image; with no cached settings, the
     * client's no-banner image URL is used.
     */
    private String getBannerImageUrl() {
        return prefHelper.getSettingsConfiguration() != null ? prefHelper.getSettingsConfiguration().getHomePage().getImageInfo() : Configuration.getInstance().getClient().getNoBannerImageURL();
    }

    private void loadBanners(ArrayList<Event> eventsWrapper) {
        // Stores a reference, not a copy, so eventsInViewPager and eventsList are the same list
        // after this call.
        eventsInViewPager = eventsWrapper;
        // Clearing before adding keeps banners from an earlier response from staying in the
        // adapter.
        adapterViewPager.clearList();
        adapterViewPager.addAllItems(eventsWrapper);
    }

    @Override
    protected void setEventListeners() {
        // Registers for badge-count updates; onDestroyView removes this observer so updates stop
        // reaching a torn-down view.
        baseApplication.getBadgeCounterObservable().addObserver(this);
        linZero.setOnClickListener(this);
        linOne.setOnClickListener(this);
        linTwo.setOnClickListener(this);
        linThree.setOnClickListener(this);
        linWelcomeNote.setOnClickListener(this);
        imgMic.setOnClickListener(this);

        // Only the cached settings are checked here, to hide the mic early; the configuration
        // callbacks from onCreate can still change its visibility later.
        if (prefHelper.getSettingsConfiguration() != null) {
            if (!prefHelper.getSettingsConfiguration().isVoiceAssistance()) {
                handleMic(prefHelper.getSettingsConfiguration());
            }
        }

    }

    /**
     * A null configuration leaves the mic as it is; otherwise visibility follows the
     * voice-assistance flag, and any exception, such as imgMic not yet bound, is caught.
     */
    private void handleMic(SettingsConfiguration settingsConfiguration) {
        if (settingsConfiguration != null) {
            try {
                if (!settingsConfiguration.isVoiceAssistance()) {
                    disableMicButton();
                } else {
                    enableMic();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void disableMicButton() {
        imgMic.setVisibility(View.GONE);
    }

    private void enableMic() {
        try {
            imgMic.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theme tiles 1 to 4 map in order to linZero to linThree. Every tile's text and icon share the
     * same tile font color, and the mic icon is tinted with the primary font color.
     */
    @Override
    protected void applyFragmentTheme() {
        ThemeColor fontTile = theme.getHomePageTheme().getFontTile();

        themeManager.applyBackgroundColor(linWelcomeNote, theme.getHomePageTheme().getPaletteWelcomeMsg());
        themeManager.applyCustomFontColor(txtWelcomeNote, theme.getHomePageTheme().getFontWelcomeMsg());

        themeManager.applyBackgroundColor(linZero, theme.getHomePageTheme().getTile1());
        themeManager.applyCustomFontColor(txtZero, fontTile);
        themeManager.applyIconsColorFilterCustomColor(imgZero, fontTile);

        themeManager.applyBackgroundColor(linOne, theme.getHomePageTheme().getTile2());
        themeManager.applyCustomFontColor(txtOne, fontTile);
        themeManager.applyIconsColorFilterCustomColor(imgOne, fontTile);

        themeManager.applyBackgroundColor(linTwo, theme.getHomePageTheme().getTile3());
        themeManager.applyCustomFontColor(txtTwo, fontTile);
        themeManager.applyIconsColorFilterCustomColor(imgTwo, fontTile);

        themeManager.applyBackgroundColor(linThree, theme.getHomePageTheme().getTile4());
        themeManager.applyCustomFontColor(txtThree, fontTile);
        themeManager.applyIconsColorFilterCustomColor(imgThree, fontTile);

        themeManager.applyIconsColorFilter(imgMic, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
    }

    @Override
    public void onDestroyView() {
        // Removing the observer before super tears down the view ensures no later badge update
        // touches views that are gone.
        baseApplication.getBadgeCounterObservable().deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * Keeps the bar for onResume, loadUnreadNotifications and setNotificationsSize, and loads the
     * club logo sized for this screen's density into it.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        topBar = customTopBar;
        if (topBar != null) {
            try {
                ImageView img = topBar.getClubImage();
                if (Utilities.picasso(getActivity()) != null) {
                    Utilities.picasso(getActivity()).load(getImageLogoUrl()).into(img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses a logo by density bucket: low and medium use the fixed constant; tv and high use the
     * HDPI logo; 280 and xhigh use XHDPI; 360, 400, 420 and xxhigh use XXHDPI; 560 and xxxhigh
     * also use the XXHDPI logo. A 420 dpi phone therefore gets XXHDPI. Other densities, or missing
     * settings, leave the name empty.
     */
    private String getImageLogoUrl() {
        int displayDensity = getResources().getDisplayMetrics().densityDpi;
        String imageName = "";
        switch (displayDensity) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                imageName = Constants.LOGO_HDPI;
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidHDPILogo() != null) {
                    imageName = prefHelper.getSettingsConfiguration().getAndroidHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXHDPILogo() != null) {
                    imageName = prefHelper.getSettingsConfiguration().getAndroidXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    imageName = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                }
                break;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null) {
                    imageName = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                }
                break;
            default:
                break;
        }
        return imageName;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtShowSideMenu:
                replaceFragment(EventFragment.newInstance());
                break;
            case R.id.imgMic:
                replaceFragment(ApiAiFragment.newInstance());
                break;
            // All four tiles share one path; the SideMenuItem comes from the tag set in
            // loadBottomMenu, and a tile never filled has no tag, so handleMenu receives null and
            // ignores it.
            case R.id.linZero:
            case R.id.linOne:
            case R.id.linTwo:
            case R.id.linThree:
                SideMenuItem item = (SideMenuItem) v.getTag();
                handleMenu(item);
                break;
            case R.id.txtNotification:
                loadNotificationsScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Menu items with a web page whose URL contains "pdf" anywhere (case-sensitive) close the left
     * menu and open as a PDF link. Other web pages clear the back stack and open in the web view,
     * and items without a web page go to the main activity's event handler. Every non-null item is
     * then broadcast so the side menu gets the selection.
     */
    private void handleMenu(SideMenuItem item) {
        try {
            if (item != null) {

                if (item.getWebPage() != null) {
                    if (item.getWebPage().getUrl() != null && !item.getWebPage().getUrl().isEmpty() && item.getWebPage().getUrl().contains("pdf")) {
                        closeLeftMenu();
                        getMainActivity().openPdfLink(item);
                    } else {
                        clearStack();
                        handleWebView(item);
                    }
                } else if (item != null) {
                    getMainActivity().handleEventListener(item);
                }
                sendRefreshBroadCast(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The Timer fires on its own background thread, so each step is posted to the UI thread, where
     * the ViewPager may be changed. The first step comes one interval after this call and the rest
     * follow at that same interval. The index wraps at totalPages: with three banners (totalPages
     * 2) it goes 0, 1, 2, 0. The interval is read only when the timer starts, so a settings change
     * takes effect at the next restart.
     */
    private void initAutoScroll() {
        try {
            cancelTimer();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    getMainActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (getCurrentIndex() == getTotalPages()) {
                                setCurrentIndex(0);
                            } else {
                                setCurrentIndex(getCurrentIndex() + 1);
                            }
                            vpPagerEvents.setCurrentItem(getCurrentIndex(), true);
                        }
                    });
                }
            }, getTime(), getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the timer here halts background ticks while the screen is not visible; it is
        // started again only from onViewCreated or a left or right swipe.
        cancelTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    /**
     * Returns the live list, which handleBanners clears and refills in place and which the pager
     * also holds.
     */
    public ArrayList<Event> getEventsList() {
        return eventsList;
    }

    public void setBottomMenuItems(ArrayList<SideMenuItem> bottomMenuItems) {
        this.bottomMenuItems = bottomMenuItems;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private StatementManager statementManager;
    private NotificationManagerNS notificationManagerNS;
    ConciergeManager conciergeManager;

    /**
     * The loader is hidden before validity is checked, so it disappears on failure too. A valid
     * response fills the banners, then the tiles; an invalid one shows the server message as a
     * toast. An exception while starting the request finishes the activity.
     */
    private void getHomeData(final boolean showLoader) {
        try {
            if (showLoader) {
                showLoader();
            }
            if (sideMenuManager != null) {
                sideMenuManager.getHomePageData(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (showLoader) {
                            hideLoader();
                        }
                        if (response.isValid()) {
                            homeWrapper = (HomeWrapper) response.getResponse();
                            handleBanners(homeWrapper.getBannerEvents());
                            handleBottomMenu(homeWrapper.getHomeViewTiles());
                        } else {
                            showToast(response.getResponseMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            getMainActivity().finish();
        }

    }

    public Hashtable<Integer, ArrayList<EventReservation>> getMemberEventReservations() {
        return memberEventReservations;
    }

    public void setMemberEventReservations(Hashtable<Integer, ArrayList<EventReservation>> memberEventReservations) {
        this.memberEventReservations = memberEventReservations;
    }

    /**
     * The bell icon is rewired on every resume. A valid HomeInfo response sets the welcome text
     * and badge count; an invalid one falls back to today's concierge reservations for the welcome
     * text and counts unread notifications separately.
     */
    private void loadUnreadNotifications(int memberId) {
        topBar.setRightMenuClickListener(R.drawable.ic_notifications, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNotificationsScreen();
            }
        });

        if (sideMenuManager != null) {
            sideMenuManager.getHomeInfo(getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        try {
                            homeInfo = (HomeInfo) response.getResponse();
                            if (homeInfo != null) {
                                // A missing or empty welcome message clears the text instead of
                                // leaving an older message on screen.
                                if (txtWelcomeNote != null && homeInfo.getWelcomeMessage() != null && !homeInfo.getWelcomeMessage().isEmpty()) {
                                    txtWelcomeNote.setText(homeInfo.getWelcomeMessage());
                                } else if (txtWelcomeNote != null) {
                                    txtWelcomeNote.setText("");
                                }

                                // A positive count updates the counter and launcher badge; zero or
                                // less removes the launcher badge through ShortcutBadger.
                                if (homeInfo.getNotificationBadgeCount() > 0) {
                                    setNotificationsSize(homeInfo.getNotificationBadgeCount());
                                } else {
                                    ShortcutBadger.removeCount(getActivity());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        loadDaysReservation();
                        notificationManagerNS.getUnreadNotifications(getMemberId(), new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                if (response.isValid()) {
                                    ArrayList<Notification> notificationsList = (ArrayList<Notification>) response.getResponse();
                                    // The badge count here is the number of unread notifications
                                    // returned; an empty or null list removes the launcher badge.
                                    if (notificationsList != null && !notificationsList.isEmpty()) {
                                        setNotificationsSize(notificationsList.size());
                                    } else {
                                        try {
                                            ShortcutBadger.removeCount(getActivity());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The top-bar counter is updated only while SideMenuFragment reports this class as the current
     * top fragment, compared ignoring case, and a bar exists. The launcher badge is set to the
     * size in every case.
     */
    private void setNotificationsSize(int size) {
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(HomeFragment.class.getSimpleName()) && topBar != null) {
                topBar.setNotificationsCounter(size, this);
            }
            ShortcutBadger.applyCount(getActivity(), size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNotificationsScreen() {
        replaceFragment(NotificationsFragment.newInstance());
    }

    /**
     * The first of today's concierge reservations supplies the welcome text. With none, and a
     * known online name, it becomes "Welcome back, " followed by that name, and an invalid
     * response leaves the text unchanged.
     */
    private void loadDaysReservation() {
        conciergeManager.loadTodaysMemberReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    try {
                        ArrayList<ConciergeReservation> conciergeReservations = (ArrayList<ConciergeReservation>) response.getResponse();
                        if (conciergeReservations != null && !conciergeReservations.isEmpty()) {
                            if (txtWelcomeNote != null) {
                                txtWelcomeNote.setText(conciergeReservations.get(0).getDisplayMessageForHomeScreen());
                            }
                        } else if (Configuration.getInstance().getMember().getOnlineName() != null && txtWelcomeNote != null) {
                            txtWelcomeNote.setText("Welcome back, " + getMember().getOnlineName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Called by the badge counter observable, possibly off the UI thread, so the update is posted
     * to it. The data must be a decimal string; null is ignored, and a non-numeric value throws
     * from parseInt inside the runnable, before setNotificationsSize's own catch can apply.
     */
    @Override
    public void update(Observable observable, final Object data) {
        if (data != null) {
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setNotificationsSize(Integer.parseInt((String) data));
                }
            });
        }
    }

    private class RemoveNotification extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Utilities.removeNotificationsFromStatusBar(getActivity());
        }
    }

    /**
     * FirebaseInstanceId.getToken returns null until a token has been generated; in that case
     * nothing is sent from here, and only a non-null token is passed to the main activity to
     * update.
     */
    private void getDeviceToken() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            if (refreshedToken != null) {
                Log.d(HomeFragment.class.getSimpleName(), "Device token received");
                getMainActivity().updateDeviceToken(refreshedToken);
            } else {
                Log.d(HomeFragment.class.getSimpleName(), "NULL TOKEN");
            }
        } catch (Exception e) {
            Log.d(HomeFragment.class.getSimpleName(), "Unable to upload device token");
            e.printStackTrace();
        }

    }
}
