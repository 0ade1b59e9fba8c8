/*
 * Builds and drives the app's side navigation menu: it loads the member's menu items, gives each
 * one an icon, shows them in a list, and turns a tap into a fragment swap, web page, PDF, email or
 * logout. Items flow from SideMenuItemManager through getSideMenu to loadSideMenu, which appends
 * Settings and Logout and fills the adapter that initMenu creates, so initMenu must run first. A
 * tap goes to handleLeftMenu, which only closes the menu when the static currentTopFragment
 * already names the target, and then schedules a delayed selection refresh. The selection can also
 * be changed from outside through the application's side-menu Observable or a local broadcast.
 * Both routes end in updateOthers, and both are detached in onDestroyView.
 */
package com.normevo.moselemsc.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.activities.LoginActivity;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnDetectScrollListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.activities.ActivitiesInfoFragment;
import com.normevo.moselemsc.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.moselemsc.fragments.calendar.CalendarFragment;
import com.normevo.moselemsc.fragments.clubactivity.ClubActivityFragment;
import com.normevo.moselemsc.fragments.dining.DiningOldDesignFragment;
import com.normevo.moselemsc.fragments.drivershuttle.DriverShuttleSettingsFragment;
import com.normevo.moselemsc.fragments.events.UpComingEventsFragment;
import com.normevo.moselemsc.fragments.myrequests.MyRequestsFragment;
import com.normevo.moselemsc.fragments.parking.ParkingInfoMapFragment;
import com.normevo.moselemsc.fragments.reservations.MyReservationsFragment;
import com.normevo.moselemsc.fragments.settings.SettingsFragment;
import com.normevo.moselemsc.fragments.spa.SpaDetailsFragment;
import com.normevo.moselemsc.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.moselemsc.fragments.user.MemberShipCardFragment;
import com.normevo.moselemsc.fragments.user.MembersRoastersFragment;
import com.normevo.moselemsc.fragments.user.MyAccountsFragment;
import com.normevo.moselemsc.fragments.user.memberinterestsmvp.MemberInterestsFragment;
import com.normevo.moselemsc.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.utils.PermissionUtil;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.SideMenuBinder;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Fragment for the drawer. It handles clicks on the member-card icon through View.OnClickListener
 * and selection pushes through java.util.Observer, registered in setEventListeners.
 */
public class SideMenuFragment extends BaseFragment implements View.OnClickListener, Observer {
    /**
     * Menu ids compared with SideMenuItem.getAppMenuItemId() in loadSideMenu and handleLeftMenu.
     * An id with no case of its own in a switch falls to that switch's default branch, which
     * treats the item as a web page.
     */
    public static final int MENU_HOME = 112;
    public static final int MENU_GRAB_AND_GO = 113;
    public static final int MENU_MEMBER_ROASTERS = 111;
    public static final int MENU_UPCOMING_EVENTS = 23;
    public static final int MENU_TEE_TIME = 21;
    public static final int MENU_MY_PROFILE = 1;
    public static final int MENU_DINING = 32;
    public static final int MENU_SPA = 29;
    public static final int MENU_MY_RESERVATIONS = 31;
    public static final int MENU_STATEMENTS = 3;
    /**
     * The Settings and Logout ids also tag the two items that loadSideMenu appends itself to every
     * non-empty list.
     */
    public static final int MENU_SETTINGS = 8;
    public static final int MENU_LOGOUT = 9;
    public static final int MENU_CLUB_ACTIVITY = 2;
    public static final int MENU_MEMEBER_SHIP_CARD = 119;
    public static final int MENU_CALENDAR = 120;
    public static final int MENU_SHUTTLE = 121;
    public static final int MENU_CONCIERGE_REQUESTS = 122;
    public static final int MENU_BUDDIES = 123;
    public static final int MENU_PARKING = 117;
    public static final int MENU_REPORT_BUG = 116;
    public static final int MENU_NOTIFICATION = 115;
    public static final int MENU_ACTIVITIES = 210;
    public static final int MENU_MEMBER_INTERESTS = 100;
    /**
     * Static, so every instance shares it. It is compared case-insensitively with a fragment's
     * simple class name, or with a web item's id as a decimal string, to decide whether a tap only
     * needs to close the menu. An empty value matches none of these targets.
     */
    public static String currentTopFragment = "";
    /**
     * Scroll hint image, hidden by the list's scroll listener as soon as the user scrolls either
     * way.
     */
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.listMenu)
    ScrollListenerListView listMenu;
    @BindView(R.id.txtLblWelcome)
    AnyTextView txtLblWelcome;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.relSideMenu)
    RelativeLayout relSideMenu;
    @BindView(R.id.linHeader)
    LinearLayout linHeader;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.relPicture)
    RelativeLayout relPicture;

    /**
     * Root view inflated in onCreateView and kept for the fragment's life.
     */
    View view;
    @BindView(R.id.imgMemberCard)
    ImageView imgMemberCard;
    /**
     * Both managers are built in onCreate with the hosting activity as context.
     */
    SideMenuItemManager sideMenuManager;
    MemberManager memberManager;
    private BaseApplication baseApplication;
    /**
     * Backing list handed to the adapter in initMenu and walked by updateOthers when it marks the
     * selected item. The list loaded by getSideMenu is a separate object that reaches the adapter
     * through addAll.
     */
    ArrayList<SideMenuItem> items = new ArrayList<>();
    /**
     * Recreated on every initMenu call, which also sets it on listMenu, so it is the adapter the
     * list is showing.
     */
    private ArrayListAdapter adapter;
    /**
     * Last profile settings fetched by getMemberProperties; only its showPicture flag is read
     * here.
     */
    private MemberProfileProperties profileProperties;

    public SideMenuFragment() {
    }

    /**
     * Member reference read by initMenu and getMemberProperties; it must be non-null by the time
     * the view is created.
     */
    private Member member;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the configured member once. A later change in Configuration is not seen here
        // unless setMember is called again.
        setMember(Configuration.getInstance().getMember());
        sideMenuManager = new SideMenuItemManager(getActivity());
        memberManager = new MemberManager(getActivity());
        // The cast requires the host application to be a BaseApplication; its side-menu observer
        // is used in setEventListeners and onDestroyView.
        baseApplication = ((BaseApplication) getActivity().getApplication());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_left_menu, container, false);
        // Binds the @BindView fields to views in the inflated layout; none of them can be used
        // before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initMenu must come before getSideMenu, because loadSideMenu fills the adapter that
        // initMenu creates. In the other order the adapter could still be null when the items
        // arrive.
        initMenu();
        getSideMenu();

        // Requests the profile settings that decide whether the header shows the member's picture.
        getMemberProperties(getMemberId());


        // A scroll in either direction hides the hint; reaching the bottom has no effect.
        listMenu.setOnDetectScrollListener(new OnDetectScrollListener() {
            @Override
            public void onUpScrolling() {
                viewScroll.setVisibility(View.GONE);
            }

            @Override
            public void onDownScrolling() {
                viewScroll.setVisibility(View.GONE);
            }

            @Override
            public void onBottomScrollReached() {
            }
        });
        // Listener and receiver registration happen after initMenu, because both the observer and
        // the broadcast end in updateOthers, which uses the adapter.
        setEventListeners();
        registerRefreshSideMenu();
    }

    /**
     * Loads the items for the current member id. The same list object goes first to MainActivity
     * and then to loadSideMenu, which appends Settings and Logout to it.
     */
    public void getSideMenu() {
        sideMenuManager.loadMenuItems(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Unchecked cast of the response payload. A null payload is still passed on;
                // loadSideMenu then does nothing.
                ArrayList<SideMenuItem> items = (ArrayList<SideMenuItem>) response.getResponse();
                getMainActivity().setSideMenuItems(items);
                loadSideMenu(items);
            }
        });
    }

    /**
     * A null or empty list leaves the menu untouched and appends nothing. Otherwise Settings and
     * Logout are added at the end, so three loaded items become five, and each item gets an icon
     * chosen by its id. Home is also marked selected, which makes it the highlighted entry after
     * loading.
     */
    private void loadSideMenu(ArrayList<SideMenuItem> items) {
        if (items != null && items.size() > 0) {

            items.add(new SideMenuItem(SideMenuFragment.MENU_SETTINGS, "Settings", true, R.drawable.ic_menu_settings));
            items.add(new SideMenuItem(SideMenuFragment.MENU_LOGOUT, "Logout", true, R.drawable.ic_menu_logout));


            for (SideMenuItem item : items) {
                switch (item.getAppMenuItemId()) {
                    case SideMenuFragment.MENU_HOME:
                        item.setSelected(true);
                        item.setImageResource(R.drawable.ic_menu_home);
                        break;
                    case SideMenuFragment.MENU_MEMBER_ROASTERS:
                        item.setImageResource(R.drawable.ic_menu_member_roster);
                        break;
                    case SideMenuFragment.MENU_UPCOMING_EVENTS:
                        item.setImageResource(R.drawable.ic_menu_upcoming_events);
                        break;
                    case SideMenuFragment.MENU_TEE_TIME:
                        item.setImageResource(R.drawable.ic_menu_teetime);
                        break;
                    case SideMenuFragment.MENU_MY_PROFILE:
                        item.setImageResource(R.drawable.ic_menu_profile);
                        break;
                    case SideMenuFragment.MENU_DINING:
                        try {
                            item.setImageResource(R.drawable.ic_menu_dining);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SideMenuFragment.MENU_MY_RESERVATIONS:
                        item.setImageResource(R.drawable.ic_menu_reservations);
                        break;
                    case SideMenuFragment.MENU_STATEMENTS:
                        item.setImageResource(R.drawable.ic_menu_statements);
                        break;
                    case SideMenuFragment.MENU_SETTINGS:
                        item.setImageResource(R.drawable.ic_menu_settings);
                        break;
                    case SideMenuFragment.MENU_LOGOUT:
                        item.setImageResource(R.drawable.ic_menu_logout);
                        break;
                    case SideMenuFragment.MENU_CLUB_ACTIVITY:
                        item.setImageResource(R.drawable.ic_menu_club_activities);
                        break;
                    case SideMenuFragment.MENU_MEMEBER_SHIP_CARD:
                        item.setImageResource(R.drawable.ic_menu_membership_card);
                        break;
                    case SideMenuFragment.MENU_CALENDAR:
                        item.setImageResource(R.drawable.ic_menu_calendar);
                        break;
                    case SideMenuFragment.MENU_SHUTTLE:
                        item.setImageResource(R.drawable.ic_menu_shuttle);
                        break;
                    case SideMenuFragment.MENU_CONCIERGE_REQUESTS:
                        item.setImageResource(R.drawable.ic_menu_conc_requests);
                        break;
                    case SideMenuFragment.MENU_PARKING:
                        item.setImageResource(R.drawable.ic_menu_parking);
                        break;
                    case SideMenuFragment.MENU_REPORT_BUG:
                        item.setImageResource(R.drawable.ic_menu_report_problem);
                        break;
                    case SideMenuFragment.MENU_SPA:
                        item.setImageResource(R.drawable.ic_menu_spa);
                        break;
                    // The buddies item is what turns chat on in MainActivity; when the list has no
                    // such item, setBuddyEnabled is not called from here.
                    case SideMenuFragment.MENU_BUDDIES:
                        try {
                            getMainActivity().setBuddyEnabled(true);
                            item.setImageResource(R.drawable.ic_chat_white_24dp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SideMenuFragment.MENU_MEMBER_INTERESTS:
                        item.setImageResource(R.drawable.ic_menu_profile);
                        break;
                    case SideMenuFragment.MENU_ACTIVITIES:
                        item.setImageResource(R.drawable.ic_menu_activities);
                        break;
                    // Ids with no case here, such as MENU_GRAB_AND_GO and MENU_NOTIFICATION, use
                    // the web page's icon URL when one is present. They fall back to a placeholder
                    // drawable when it is absent or when reading it throws.
                    default:
                        try {
                            if (item.getWebPage() != null && item.getWebPage().getImageIcon() != null && item.getWebPage().getImageIcon() != null) {
                                item.setImageUrl(item.getWebPage().getImageIcon().getImageInfo());
                            } else {
                                item.setImageResource(R.drawable.ic_min_circle);
                            }
                        } catch (Exception ex) {
                            item.setImageResource(R.drawable.ic_min_circle);
                        }
                        break;
                }

                // The adapter is cleared and refilled with the whole list on each pass of the
                // loop, so after the final pass it has received every item.
                adapter.clearList();
                adapter.addAll(items);
            }
        }
    }

    @Override
    protected void setEventListeners() {
        // Registers for selection pushes from the application-wide observable. onDestroyView
        // removes the registration so that a destroyed view is not updated.
        baseApplication.getSideMenuObserver().addObserver(this);
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the item up by position in the adapter, not in the items field.
                SideMenuItem sideMenuItem = (SideMenuItem) adapter.getItem(position);
                if (sideMenuItem != null) {
                    handleLeftMenu(sideMenuItem);
                }
            }
        });

        // The fragment itself handles the card icon's click, in onClick.
        imgMemberCard.setOnClickListener(this);
    }

    /**
     * Colours the header, the list dividers and the card icon from the active theme. The card icon
     * is filtered with the primary font colour code taken from the theme's typography.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtLblWelcome);
        themeManager.applyB1TextStyle(txtUserName);
        themeManager.applyPrimaryFontColor(txtUserName);
        themeManager.applyPrimaryFontColor(txtLblWelcome);

        themeManager.applyPrimaryColor(relSideMenu);
        themeManager.applyPrimaryColor(linHeader);
        themeManager.applyListDividerColor(listMenu);
        themeManager.applyIconsColorFilter(imgMemberCard, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

    }

    /**
     * Central selection update, used by taps, the observer and the broadcast. A null item rebuilds
     * the adapter and header through initMenu, and a Logout item only closes the menu. Any other
     * item becomes the only selected entry in the items field, matched by id: with ids 112, 21 and
     * 8, passing 21 selects only the second item. The list is then redrawn. Exceptions are printed
     * and swallowed.
     */
    private void updateOthers(SideMenuItem sideMenuItem) {
        try {
            if (sideMenuItem == null) {
                initMenu();
            } else if (sideMenuItem != null && sideMenuItem.getAppMenuItemId() != SideMenuFragment.MENU_LOGOUT) {
                for (SideMenuItem item : items) {
                    if (item.getAppMenuItemId() == sideMenuItem.getAppMenuItemId()) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                closeLeftMenu();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Navigates for a tapped item, setting the title first. For a fragment target, a tap on the
     * screen already on top just closes the menu; otherwise the back stack is cleared and the
     * target replaces the current fragment. Logout, bug report and web items take their own paths.
     */
    private void handleLeftMenu(SideMenuItem sideMenuItem) {
        getMainActivity().setTitleText(sideMenuItem.getAppMenuItemName());
        switch (sideMenuItem.getAppMenuItemId()) {
            case SideMenuFragment.MENU_HOME:
                // Home alone calls emptyStack instead of clearStack before replacing.
                if (currentTopFragment.equalsIgnoreCase(HomeFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    emptyStack();
                    replaceFragment(HomeFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_MEMBER_ROASTERS:
                if (currentTopFragment.equalsIgnoreCase(MembersRoastersFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(MembersRoastersFragment.newInstance());
                }
                break;
            // Grab and go is matched by its numeric id as a string, as web items are, because it
            // opens a web view rather than a fragment class. With no web page it only shows the
            // not-yet-available message.
            case SideMenuFragment.MENU_GRAB_AND_GO:
                if (sideMenuItem.getWebPage() != null) {
                    if (currentTopFragment.equalsIgnoreCase(Integer.toString(sideMenuItem.getAppMenuItemId()))) {
                        closeLeftMenu();
                    } else {
                        clearStack();
                        handleWebView(sideMenuItem);
                    }
                } else {
                    showInfoDialog("This feature will be available soon");
                }
                break;
            case SideMenuFragment.MENU_UPCOMING_EVENTS:
                if (currentTopFragment.equalsIgnoreCase(UpComingEventsFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(UpComingEventsFragment.newInstance());
                }
                break;

            case SideMenuFragment.MENU_MY_PROFILE:
                if (currentTopFragment.equalsIgnoreCase(ProfileAbstractFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(ProfileAbstractFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_TEE_TIME:
                if (currentTopFragment.equalsIgnoreCase(TeeSheetInfoFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(TeeSheetInfoFragment.newInstance());
                }

                break;
            case SideMenuFragment.MENU_SPA:
                if (currentTopFragment.equalsIgnoreCase(SpaDetailsFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(SpaDetailsFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_DINING:
                if (currentTopFragment.equalsIgnoreCase(DiningOldDesignFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {

                    clearStack();
                    replaceFragment(DiningOldDesignFragment.newInstance());


                }
                break;
            case SideMenuFragment.MENU_MY_RESERVATIONS:
                if (currentTopFragment.equalsIgnoreCase(MyReservationsFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(MyReservationsFragment.newInstance());

                }
                break;
            case SideMenuFragment.MENU_STATEMENTS:
                if (currentTopFragment.equalsIgnoreCase(MyAccountsFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(MyAccountsFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_SETTINGS:
                if (currentTopFragment.equalsIgnoreCase(SettingsFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(SettingsFragment.newInstance());
                }
                break;
            // Logout only starts the confirmation flow; the updateOthers call that follows for the
            // Logout item closes the menu.
            case SideMenuFragment.MENU_LOGOUT:
                logOutMemberFromServer();
                break;
            case SideMenuFragment.MENU_CLUB_ACTIVITY:
                if (currentTopFragment.equalsIgnoreCase(ClubActivityFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(ClubActivityFragment.newInstance());
                }
                break;
            // The card fragment is built directly, not through newInstance, so that its
            // KEY_FROM_BEACON argument can be set to false.
            case SideMenuFragment.MENU_MEMEBER_SHIP_CARD:
                if (currentTopFragment.equalsIgnoreCase(MemberShipCardFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_FROM_BEACON", false);
                    MemberShipCardFragment memberShipCardFragment = new MemberShipCardFragment();
                    memberShipCardFragment.setArguments(bundle);
                    replaceFragment(memberShipCardFragment);
                }
                break;
            case SideMenuFragment.MENU_CALENDAR:
                if (currentTopFragment.equalsIgnoreCase(CalendarFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(CalendarFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_SHUTTLE:
                if (currentTopFragment.equalsIgnoreCase(DriverShuttleSettingsFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(DriverShuttleSettingsFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_CONCIERGE_REQUESTS:
                if (currentTopFragment.equalsIgnoreCase(MyRequestsFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(MyRequestsFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_BUDDIES:
                if (currentTopFragment.equalsIgnoreCase(ChatAbstractFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(ChatAbstractFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_ACTIVITIES:
                if (currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(ActivitiesInfoFragment.newInstance());
                }
                break;
            case SideMenuFragment.MENU_PARKING:
                if (currentTopFragment.equalsIgnoreCase(ParkingInfoMapFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(ParkingInfoMapFragment.newInstance());
                }
                break;
            // Bug report needs both external-storage permissions before MainActivity.handleEmail
            // runs. Without them, MainActivity is asked for the SD card permission set, and its
            // callback then calls handleEmail.
            case SideMenuFragment.MENU_REPORT_BUG:

                if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && (PermissionUtil.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    getMainActivity().handleEmail();
                } else {
                    getMainActivity().requestPermission(28, MainActivity.PERMISSIONS_SDCARD, new OnPermissionsCallBack() {
                        @Override
                        public void onPermissionsGranted(boolean permissionGranted, String permission) {
                            getMainActivity().handleEmail();

                        }
                    });

                }
                break;
            case SideMenuFragment.MENU_MEMBER_INTERESTS:
                if (currentTopFragment.equalsIgnoreCase(MemberInterestsFragment.class.getSimpleName())) {
                    closeLeftMenu();
                } else {
                    clearStack();
                    replaceFragment(MemberInterestsFragment.newInstance());
                }
                break;
            // Web items: a tap on the page already on top closes the menu. A URL containing "pdf"
            // anywhere, such as one ending in menu.pdf, goes to MainActivity.openPdfLink without
            // touching the back stack, and any other URL clears the stack and opens a web view.
            // Items with no web page show the not-yet-available message.
            default:

                try {
                    if (sideMenuItem.getWebPage() != null) {
                        if (currentTopFragment.equalsIgnoreCase(Integer.toString(sideMenuItem.getAppMenuItemId()))) {
                            closeLeftMenu();
                        } else {
                            if (sideMenuItem.getWebPage().getUrl() != null && !sideMenuItem.getWebPage().getUrl().isEmpty() && sideMenuItem.getWebPage().getUrl().contains("pdf")) {
                                closeLeftMenu();
                                getMainActivity().openPdfLink(sideMenuItem);
                            } else {
                                clearStack();
                                handleWebView(sideMenuItem);
                            }
                        }
                    } else {
                        showInfoDialog("This feature will be available soon");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Selection is refreshed for every tap except bug report, 200 ms later through
        // UpdateOthers, so the highlight changes after this method has returned.
        if (sideMenuItem.getAppMenuItemId() != SideMenuFragment.MENU_REPORT_BUG) {
            new UpdateOthers(sideMenuItem).execute();
        }
    }

    /**
     * Asks for confirmation first, and only "Yes" contacts the server. Local data is cleared only
     * when the server response is valid; otherwise its message is shown and nothing local is
     * removed. "No" does nothing.
     */
    private void logOutMemberFromServer() {
        showInfoDialog("Alert!", "Are you sure you want to logout?", "Yes", "No", new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                showLoader();
                memberManager.logoutMember(getMemberId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            logoutMember(Configuration.getInstance().getMember());
                        } else {
                            showInfoDialog(response.getResponseMessage());
                        }
                    }
                });
            }
        }, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {

            }
        });
    }


    /**
     * Tears down the local session: stored preferences, the monitoring service, the member's
     * extended record and the launcher badge count. It then finishes the activity and opens
     * LoginActivity. The member passed in comes from Configuration, not from the field.
     */
    private void logoutMember(Member member) {
        try {
            prefHelper.removeMember();
            prefHelper.removeMemberBeacons();
            prefHelper.removeParkings();
            prefHelper.removeShuttle();
            prefHelper.removeSettingsConfiguration();
            prefHelper.removeUpComingEventsProperties();
            prefHelper.removeSyncCalendarStatus();
            prefHelper.removBuddies();
            prefHelper.removeGroups();
            prefHelper.removeRecentChats();
            prefHelper.removeDeviceToken();

            getMainActivity().stopEdiStoneMonitoringService();
            memberManager.deleteMemberCDExtended(member.getMemberCd());
            ShortcutBadger.removeCount(getActivity());
            // The activity is finished before LoginActivity is started, and Configuration's member
            // is cleared only after both calls.
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            Configuration.getInstance().setMember(null);
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Factory used in place of the constructor; it takes no arguments.
     */
    public static BaseFragment newInstance() {
        return new SideMenuFragment();
    }

    /**
     * Only the member-card icon is handled, and the click is ignored when the card is already on
     * top. Unlike the menu entry, this path does not clear the back stack first. On failure
     * currentTopFragment is reset to empty, so the next tap navigates.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMemberCard:
                try {
                    if (!currentTopFragment.equalsIgnoreCase(MemberShipCardFragment.class.getSimpleName())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_FROM_BEACON", false);
                        MemberShipCardFragment memberShipCardFragment = new MemberShipCardFragment();
                        memberShipCardFragment.setArguments(bundle);
                        replaceFragment(memberShipCardFragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(MainActivity.class.getSimpleName(), "Crash Handled");
                    currentTopFragment = "";
                }
                break;
        }
    }


    /**
     * Creates a fresh adapter over the items field with a SideMenuBinder, shows the member's
     * online name and hides the card icon. It runs on view creation and again whenever
     * updateOthers gets a null item. It needs the member to be set, because getOnlineName is
     * called on it.
     */
    public void initMenu() {
        Log.e("SideMenuFragment", "Update Member Called");
        adapter = new ArrayListAdapter<>(getActivity(), items, new SideMenuBinder(getActivity(), this));
        listMenu.setAdapter(adapter);
        listMenu.setLongClickable(true);

        txtUserName.setText(getMember().getOnlineName());

        imgMemberCard.setVisibility(View.GONE);
    }


    /**
     * Undoes both registrations made in onViewCreated, so neither path reaches updateOthers after
     * the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseApplication.getSideMenuObserver().deleteObserver(this);
        unRegisterRefreshSideMenu();
    }

    // Updates the menu selection after a short delay off the UI thread.
    private class UpdateOthers extends AsyncTask<Void, Void, Void> {
        SideMenuItem item;

        UpdateOthers(SideMenuItem item) {
            this.item = item;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Waits 200 ms on the worker thread. An interrupt is printed and only ends the
                // wait early; onPostExecute still runs.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            updateOthers(item);

        }
    }

    @Override
    public Member getMember() {
        return member;
    }

    /**
     * The value is held only in this fragment's field.
     */
    @Override
    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Observer callback. The data is cast to SideMenuItem outside any try, so a payload of another
     * type throws before updateOthers runs, while null passes through and rebuilds the menu.
     */
    @Override
    public void update(Observable observable, Object data) {
        updateOthers((SideMenuItem) data);

    }

    /**
     * Accepts a SideMenuItem as JSON in the Constants.KEY_EVENT extra and passes it to
     * updateOthers. A broadcast with no extras, or without that string, is ignored, and parse
     * errors are printed and dropped.
     */
    private BroadcastReceiver refreshSideMenu = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras() != null) {
                    String strItem = intent.getStringExtra(Constants.KEY_EVENT);
                    if (strItem != null) {
                        SideMenuItem item = gson.fromJson(strItem, SideMenuItem.class);
                        updateOthers(item);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Listens through LocalBroadcastManager for this action string. It is registered in
     * onViewCreated and removed in onDestroyView.
     */
    private void registerRefreshSideMenu() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshSideMenu, new IntentFilter("com.nsplus.refresh_side_menu"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void unRegisterRefreshSideMenu() {
        try {

            if (refreshSideMenu != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshSideMenu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the member settings of the profile type. A valid, non-null result with showPicture
     * on loads the member's picture into the header image through Picasso, but only when both the
     * picture and its info are present. With showPicture off, the picture area is hidden. An
     * invalid response changes nothing.
     */
    private void getMemberProperties(int memberId) {
        try {

            int settingType = Constants.MEMBER_PROFILE;

            memberManager.getMemberSettings(memberId, settingType, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        if ((MemberProfileProperties) response.getResponse() != null) {
                            profileProperties = (MemberProfileProperties) response.getResponse();

                            if (profileProperties != null && profileProperties.isShowPicture()) {
                                if (getMember().getPictureImage() != null && getMember().getPictureImage().getImageInfo() != null) {
                                    if (Utilities.picasso(getActivity()) != null) {
                                        Utilities.picasso(getActivity()).load(getMember().getPictureImage().getImageInfo()).into(profilePicture);
                                    }
                                }
                            } else {
                                relPicture.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
