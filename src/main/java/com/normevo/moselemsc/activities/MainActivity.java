/*
 * Hosts every screen after sign-in and is the hub the screens call back into. onCreate publishes
 * the activity on BaseApplication, registers it for badge counts and for back-stack changes, then
 * sets up the side menu, the bottom tabs and Home, and keeps a tapped push message pending. The
 * pending message is tried on each setSideMenuItems and each hideLoader and opened only once the
 * menu is loaded and nothing is loading. Bottom tabs, push messages and dynamic notifications all
 * end in handleEventListener, which picks the screen by menu item id. The reservation openers
 * chain server requests, each wrapped in showLoader and hideLoader, and pass their results to the
 * next screen as Gson JSON arguments.
 */
package com.normevo.moselemsc.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnClickListenerWithData;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.Activity;
import com.normevo.moselemsc.dao.activities.ActivitiesManager;
import com.normevo.moselemsc.dao.activities.ActivitiesReservationRequest;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.dao.activities.ActivityProperties;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.ActivitySlot;
import com.normevo.moselemsc.dao.activities.SportsReservation;
import com.normevo.moselemsc.dao.calendar.CalendarManager;
import com.normevo.moselemsc.dao.calendar.CalendarPublishable;
import com.normevo.moselemsc.dao.calendar.Publishable;
import com.normevo.moselemsc.dao.dining.DiningManager;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.notification.Notification;
import com.normevo.moselemsc.dao.notification.NotificationManagerNS;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.moselemsc.dao.statement.Statement;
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
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialogWithText;
import com.normevo.moselemsc.fragments.HomeFragment;
import com.normevo.moselemsc.fragments.NotificationsFragment;
import com.normevo.moselemsc.fragments.OfflineContentWebPageFragment;
import com.normevo.moselemsc.fragments.PdfPageFragment;
import com.normevo.moselemsc.fragments.ReportBugFragment;
import com.normevo.moselemsc.fragments.SideMenuFragment;
import com.normevo.moselemsc.fragments.WebPageFragment;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.activities.ActivitiesInfoFragment;
import com.normevo.moselemsc.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragment;
import com.normevo.moselemsc.fragments.apiai.ApiAiFragment;
import com.normevo.moselemsc.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.moselemsc.fragments.calendar.CalendarFragment;
import com.normevo.moselemsc.fragments.clubactivity.ClubActivityFragment;
import com.normevo.moselemsc.fragments.dining.DiningOldDesignFragment;
import com.normevo.moselemsc.fragments.drivershuttle.DriverShuttleSettingsFragment;
import com.normevo.moselemsc.fragments.events.EventDetailsFragment;
import com.normevo.moselemsc.fragments.events.UpComingEventsFragment;
import com.normevo.moselemsc.fragments.myrequests.MyRequestsFragment;
import com.normevo.moselemsc.fragments.parking.ParkingInfoMapFragment;
import com.normevo.moselemsc.fragments.reservations.MyReservationsFragment;
import com.normevo.moselemsc.fragments.reservations.ReservationDetailsFragment;
import com.normevo.moselemsc.fragments.settings.SettingsFragment;
import com.normevo.moselemsc.fragments.spa.SpaDetailsFragment;
import com.normevo.moselemsc.fragments.teetime.BookTeeTimeFragment;
import com.normevo.moselemsc.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.moselemsc.fragments.user.MemberShipCardFragment;
import com.normevo.moselemsc.fragments.user.MembersRoastersFragment;
import com.normevo.moselemsc.fragments.user.MyAccountsFragment;
import com.normevo.moselemsc.fragments.user.memberinterestsmvp.MemberInterestsFragment;
import com.normevo.moselemsc.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.moselemsc.model.BookTeeTimeDataHolder;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.model.member.SettingsConfiguration;
import com.normevo.websockets.WebSocketConnection;
import com.normevo.websockets.WebSocketEvent;
import org.greenrobot.eventbus.EventBus;
import com.normevo.moselemsc.model.notifications.GeneralDetails;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.ChatConnectionWatchDog;
import com.normevo.moselemsc.utils.Mapper;
import com.normevo.moselemsc.utils.PermissionUtil;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The signed-in shell: the screens stack in the content frame under the CustomTopBar, the side
 * menu (SideMenuFragment) sits in a drawer, and the member's bottom tabs run along the foot. It
 * opens Home first (then what a tapped push message names, else the notification list, or the
 * voice assistant for an Assistant query) and holds what the screens share: the side-menu items, the screen
 * title, the tee-time booking data, the cached statements, permission requests and the
 * navigation to a reservation, notification or menu item.
 */
public class MainActivity extends DockActivity implements Observer {

    /**
     * Only counted as from a push message when EXTRA_NOTIFICATION_DATA also holds a value (see
     * onCreate).
     */
    public static final String EXTRA_FROM_NOTIFICATION = "FROM_NOTIFICATION";
    /**
     * The push message's notification as JSON; onCreate parses it with Gson into a Notification.
     */
    public static final String EXTRA_NOTIFICATION_DATA = "BUNDLE_NOTIFICATION_DATA";
    /**
     * The same key carries the query into the assistant screen's arguments.
     */
    public static final String EXTRA_QUERY = "QUERY";

    /**
     * Asked for before the report-a-problem e-mail when either is missing.
     */
    public static final String[] PERMISSIONS_SDCARD = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Asked for by downloadFile before any calendar item is written.
     */
    public static final String[] PERMISSIONS_CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] PERMISSIONS_CONTACTS = {Manifest.permission.READ_CONTACTS};

    /**
     * Keys the calendar callback in permissionCallBacks; a second request with the same code
     * before the answer replaces the waiting callback.
     */
    private static final int REQUEST_CALENDAR_SYNC = 29;

    /**
     * Loaded once in onCreate and shared, so screens do not load their own copies.
     */
    public Animation animSlideInBottom;
    public Animation animSlideOutBottom;
    /**
     * What the tee-time booking screen works on; filled by the screen that opens it.
     */
    public BookTeeTimeDataHolder bookTeeTimeDataHolder;

    private DrawerLayout drawerLayout;
    private CustomTopBar topBar;
    private LinearLayout linBottomTabs;
    /**
     * Holds the tab items in the same order as the tab views in linBottomTabs, so item i belongs
     * to child view i in handleBottomMenu.
     */
    private final ArrayList<SideMenuItem> bottomTabs = new ArrayList<>();

    private BasePreferenceHelper prefHelper;
    private MemberManager memberManager;
    /**
     * Turns items, events and reservations into JSON for screen arguments, and copies menu items
     * in handleDynamicNotification.
     */
    private final Gson gson = new Gson();

    /**
     * Set from the item's name in handleEventListener; read by the screens for their titles.
     */
    private String titleText;
    /**
     * Never null: the setter swaps null for an empty list. Empty also means the menu is not loaded
     * yet, which holds back the pending push message.
     */
    private ArrayList<SideMenuItem> sideMenuItems = new ArrayList<>();
    private boolean buddyEnabled = false;
    /**
     * True from onCreate only when both the flag and the notification data came with the intent.
     */
    private boolean fromNotification = false;
    /**
     * Details waiting to be shown by the notification menu item; cleared as soon as they are
     * shown, so they open once.
     */
    private Notification notification;
    /** The notification of the push message the app was opened from, opened once the menu is in. */
    private Notification pushNotification;
    /**
     * Cached list shared by the statement screens, with the index of the one chosen (0 until set).
     */
    private ArrayList<Statement> statements;
    private int selectedIndexForStatement = 0;
    /**
     * Non-null exactly while the chat heartbeat runs: set in setBuddyEnabled, cleared in
     * stopEdiStoneMonitoringService.
     */
    private ChatConnectionWatchDog chatConnectionWatchDog;

    /**
     * Both arrays are keyed by request code, filled together in requestPermission and emptied
     * together when the answer comes.
     */
    private final SparseArray<OnPermissionsCallBack> permissionCallBacks = new SparseArray<>();
    private final SparseArray<String[]> requestedPermissions = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Other code reaches the running shell through these fields; onDestroy clears mainActivity
        // only if it still points here.
        BaseApplication.mainActivity = this;
        BaseApplication.dockActivity = this;
        prefHelper = new BasePreferenceHelper(this);
        memberManager = new MemberManager(this);
        animSlideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        topBar = (CustomTopBar) findViewById(R.id.topBar);
        linBottomTabs = (LinearLayout) findViewById(R.id.linBottomTabs);
        // The menu button toggles the drawer from the start edge.
        topBar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    closeLeftMenu();
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        // Needs topBar and linBottomTabs found first, and the theme manager created by
        // BaseApplication.
        applyTheme();
        // Every stack change now runs onBackStackChanged, which marks the bottom tab and closes
        // the drawer.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        ((BaseApplication) getApplication()).getBadgeCounterObservable().addObserver(this);

        // An empty bundle stands in when the intent has no extras, so the getters below return
        // their defaults.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        fromNotification = extras.getBoolean(EXTRA_FROM_NOTIFICATION, false)
                && extras.getString(EXTRA_NOTIFICATION_DATA) != null;
        String query = extras.getString(EXTRA_QUERY);

        // The value "1" under LoginActivity.KEY_FROM_LOGIN marks the settings-only mode.
        if ("1".equals(extras.getString(LoginActivity.KEY_FROM_LOGIN))) {
            // Opened from the login screen's settings icon: nobody is signed in, so there is no
            // side menu and no tabs, only the settings.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            topBar.getMenuButton().setVisibility(View.GONE);
            replaceFragment(SettingsFragment.newInstance());
            // Returns before the side menu, tabs, Home and push handling are set up.
            return;
        }

        // The side menu is added to its drawer container by the activity itself;
        // commitAllowingStateLoss does not throw if the state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sideMenuContainer, SideMenuFragment.newInstance(), SideMenuFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        // Tabs arrive later from the server and are laid out in showBottomTabs.
        loadBottomTabs();
        // Home goes in first so the screens opened below stack on top of it.
        replaceFragment(HomeFragment.newInstance());
        // A message with reference id 0 goes straight to the notification list and is not kept;
        // any other stays pending until openPushNotification can open it.
        if (fromNotification) {
            pushNotification = gson.fromJson(extras.getString(EXTRA_NOTIFICATION_DATA), Notification.class);
            if (pushNotification.getReferenceId() == 0) {
                pushNotification = null;
                replaceFragment(NotificationsFragment.newInstance());
            }
        } else if (query != null && !query.trim().isEmpty()) {
            // The assistant receives the query in its arguments under EXTRA_QUERY.
            BaseFragment assistant = ApiAiFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_QUERY, query);
            assistant.setArguments(bundle);
            replaceFragment(assistant);
        }
    }

    /**
     * Paints the top bar and tab row in the theme's primary color and tints the title, countdown,
     * right icon and menu icon with its primary font color.
     */
    private void applyTheme() {
        BaseApplication.themeManager.applyPrimaryColor(topBar);
        BaseApplication.themeManager.applyPrimaryColor(linBottomTabs);
        String fontColor = BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode();
        BaseApplication.themeManager.applyCustomFontColor(topBar.getTitleText(), fontColor);
        BaseApplication.themeManager.applyCustomFontColor(topBar.getCountDownTimer(), fontColor);
        BaseApplication.themeManager.applyIconsColorFilter(topBar.getRightIcon(), fontColor);
        topBar.getMenuButton().setCompoundDrawablesWithIntrinsicBounds(
                BaseApplication.themeManager.getColoredDrawable(getDrawableForViews(R.drawable.ic_menu_white), fontColor), null, null, null);
    }

    /**
     * The frame the screens stack in; onBackStackChanged looks up the top screen here.
     */
    @Override
    public int getContentFrameId() {
        return R.id.mainFrameLayout;
    }

    /**
     * Follows every change of the screen stack: the drawer closes and the bottom tab of the new
     * top screen is marked.
     */
    @Override
    public void onBackStackChanged() {
        closeLeftMenu();
        // The tag is preferred over the class name because web and PDF screens are tagged with
        // their menu item id.
        Fragment top = getSupportFragmentManager().findFragmentById(getContentFrameId());
        if (top != null) {
            handleBottomMenu(top.getTag() != null ? top.getTag() : top.getClass().getSimpleName());
        }
    }

    /**
     * Back closes an open drawer first; only a closed drawer lets back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeLeftMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removing the observer stops a destroyed activity from receiving badge counts, and the chat
     * watchdog stops with it.
     */
    @Override
    protected void onDestroy() {
        ((BaseApplication) getApplication()).getBadgeCounterObservable().deleteObserver(this);
        stopEdiStoneMonitoringService();
        // A newer MainActivity may already have set itself here; only this activity's own
        // reference is cleared.
        if (BaseApplication.mainActivity == this) {
            BaseApplication.mainActivity = null;
        }
        super.onDestroy();
    }

    public CustomTopBar getTopBar() {
        return topBar;
    }

    public void closeLeftMenu() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Unread count from a push (a String); shown on the side-menu button until the notification
     * list is opened.
     */
    @Override
    public void update(Observable observable, final Object data) {
        // Posted to the UI thread because the push that sets the count may notify from another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Examples: "3" shows 3; null shows 0; "abc" throws NumberFormatException, is
                // printed, and the count stays 0.
                int count = 0;
                try {
                    count = data != null ? Integer.parseInt((String) data) : 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                topBar.setMenuBadge(count);
            }
        });
    }

    // ---- shared state ----

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public ArrayList<SideMenuItem> getSideMenuItems() {
        return sideMenuItems;
    }

    public void setSideMenuItems(ArrayList<SideMenuItem> sideMenuItems) {
        // A new menu may be what a waiting push message needed, so it is tried again at once.
        this.sideMenuItems = sideMenuItems != null ? sideMenuItems : new ArrayList<SideMenuItem>();
        openPushNotification();
    }

    @Override
    public void hideLoader() {
        // Each end of loading is another chance for the waiting push message to open.
        super.hideLoader();
        openPushNotification();
    }

    /**
     * Opens what the tapped push message names, as the notification list would: its event, else
     * its menu item or its details. It waits for the side menu and for the screens' loading to
     * end (DockActivity opens no tagged screen while loading). The notification is marked read.
     */
    private void openPushNotification() {
        // Waits while any condition fails; each later setSideMenuItems or hideLoader tries again.
        if (pushNotification == null || sideMenuItems.isEmpty() || isLoading()) {
            return;
        }
        Notification notification = pushNotification;
        // Cleared before opening, because the event path calls showLoader and hideLoader again and
        // would otherwise open the same message twice.
        pushNotification = null;
        // The reply is not used; the screen opens whatever the server says.
        new NotificationManagerNS(this).readSingleNotification(notification.getId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
            }
        });
        // Any detail text containing "eventNumber" goes the event way;
        // handleEventDynamicNavigation then parses it as JSON.
        if (notification.getDetail() != null && notification.getDetail().contains("eventNumber")) {
            handleEventDynamicNavigation(notification, getMemberId());
        } else {
            handleDynamicNotification(notification);
        }
    }

    public boolean isBuddyEnabled() {
        return buddyEnabled;
    }

    /**
     * Chat is on when the side menu holds the Buddies item; the chat connection is then kept alive
     * by the watchdog's heartbeat.
     */
    public void setBuddyEnabled(boolean buddyEnabled) {
        this.buddyEnabled = buddyEnabled;
        // Only the first enable builds the connection and watchdog; further calls with true find
        // the watchdog set and do nothing.
        if (buddyEnabled && chatConnectionWatchDog == null) {
            // The chat socket knows the member by the query of its address.
            new WebSocketConnection(prefHelper.getChatUrl() + "?memberId=" + Configuration.getInstance().getMember().getMemberId()
                    + "&clientId=" + Configuration.getInstance().getClient().getClientId() + "&validationCode=" + Configuration.getInstance().getClient().getValidationCode());
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.CONNECT_MANUALLY, null));
            chatConnectionWatchDog = new ChatConnectionWatchDog(this);
        } else if (!buddyEnabled) {
            stopEdiStoneMonitoringService();
        }
    }

    /**
     * Stops the background monitoring the shell runs for the member (the chat connection
     * watchdog); called at logout.
     */
    public void stopEdiStoneMonitoringService() {
        // Does nothing when no watchdog runs, so DISCONNECT is posted only after a real stop.
        if (chatConnectionWatchDog != null) {
            chatConnectionWatchDog.stopWatchDog();
            chatConnectionWatchDog = null;
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.DISCONNECT, null));
        }
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    /**
     * The notification whose details the menu item 115 shows.
     */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public ArrayList<Statement> getStatements() {
        return statements;
    }

    public void setStatements(ArrayList<Statement> statements) {
        this.statements = statements;
    }

    public int getSelectedIndexForStatement() {
        return selectedIndexForStatement;
    }

    public void setSelectedIndexForStatement(int selectedIndexForStatement) {
        this.selectedIndexForStatement = selectedIndexForStatement;
    }

    /**
     * The activity reservation as a plain sports reservation, the form the lock requests send.
     */
    public SportsReservation getSportsReservation(ActivityReservation reservation) {
        // Each call builds a new SportsReservation from the given reservation.
        return new SportsReservation(reservation);
    }

    private int getMemberId() {
        Member member = Configuration.getInstance().getMember();
        // Falls back to 0 when no member is signed in or the member has no id.
        return member != null && member.getMemberId() != null ? member.getMemberId() : 0;
    }

    // ---- dialogs ----

    /**
     * Message with two buttons; callBack gets true for the okay button and false for the cancel
     * button.
     */
    public void showDialog(String info, String okayLabel, String cancelLabel, final OnItemClickCallback callBack) {
        // Wraps the caller's callback into DockActivity's two-button dialog; callBack must be
        // non-null, as both buttons call it.
        showDialog(null, info, okayLabel, cancelLabel, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                callBack.onItemClicked(true);
            }
        }, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                callBack.onItemClicked(false);
            }
        });
    }

    /**
     * Asks for a text; the okay button hands the (non-empty) text to the callback.
     */
    public void showWarningWithEditText(String title, String info, String hint, String cancelLabel, String okayLabel, OnClickListenerWithData callBack) {
        GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
        // The bundle keys are the names the dialog reads its texts from.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("info", info);
        bundle.putString("hint", hint);
        bundle.putString("cancel_info", cancelLabel);
        bundle.putString("okay_info", okayLabel);
        // Marks the typed text as required, so the okay button needs a non-empty text.
        bundle.putBoolean("reason_mendatory", true);
        dialog.setArguments(bundle);
        dialog.setCallBack(callBack);
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Closes the message dialogs that are open.
     */
    public void hideInfoDialog() {
        // A destroyed fragment manager has no fragments to dismiss, so it returns at once.
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only GenericConfirmationDialog instances are dismissed; dismissAllowingStateLoss
            // also works after the state was saved.
            if (fragment instanceof GenericConfirmationDialog) {
                ((GenericConfirmationDialog) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Shows the picture full screen with its title and description. A "drawable://id" address
     * names a picture bundled with the app.
     */
    public void showImageView(ImageInfo imageInfo) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_view);
        ImageView imgFull = (ImageView) dialog.findViewById(R.id.imgFull);
        ((TextView) dialog.findViewById(R.id.txtImageTitle)).setText(imageInfo.getTitle());
        ((TextView) dialog.findViewById(R.id.txtImageDescription)).setText(imageInfo.getImageDescription());
        dialog.findViewById(R.id.imgCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String url = imageInfo.getImageUrl();
        if (url != null && url.startsWith("drawable://")) {
            imgFull.setImageResource(Integer.parseInt(url.substring("drawable://".length())));
        } else {
            // Any other address, null included, is left to Utilities.displayImage.
            Utilities.displayImage(this, url, imgFull);
        }
        dialog.show();
    }

    // ---- permissions ----

    /**
     * Asks for the permissions unless all are held already; callBack learns whether all were
     * granted, with the first permission asked for.
     */
    public void requestPermission(int requestCode, String[] permissions, OnPermissionsCallBack callBack) {
        // Every permission is checked; one missing is enough to ask for the whole set.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // Already granted: the callback runs at once with the first permission, and no request
            // code is stored.
            callBack.onPermissionsGranted(true, permissions[0]);
        } else {
            // Saved by request code until the system answers in onRequestPermissionsResult.
            permissionCallBacks.put(requestCode, callBack);
            requestedPermissions.put(requestCode, permissions);
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes that requestPermission did not store have no callback and are ignored here.
        OnPermissionsCallBack callBack = permissionCallBacks.get(requestCode);
        if (callBack != null) {
            String[] asked = requestedPermissions.get(requestCode);
            permissionCallBacks.remove(requestCode);
            requestedPermissions.remove(requestCode);
            // An empty result, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0 && PermissionUtil.verifyPermissions(grantResults);
            // Falls back to the first stored permission when the system returns no permissions.
            callBack.onPermissionsGranted(granted, permissions.length > 0 ? permissions[0] : asked[0]);
        }
    }

    // ---- settings, token, mail, calendar ----

    /**
     * Reloads the club's settings for the member and stores them; the callback gets them, or null
     * when the request fails. With showGpsDialog, a club that uses location asks to switch the
     * location services on when they are off.
     */
    public void getAppConfigurations(final boolean showGpsDialog, final OnItemClickCallback callBack) {
        // The settings are loaded for the signed-in member, or for member id 0 when none is set.
        memberManager.getAppSettingsConfigurations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid() && response.getResponse() != null) {
                    SettingsConfiguration settings = (SettingsConfiguration) response.getResponse();
                    // Stored so handleEmail can read the addresses and subject later without a
                    // request.
                    prefHelper.putSettingsConfiguration(settings);
                    if (Configuration.getInstance().getClient() != null) {
                        // The club's unit becomes the settings' currency symbol.
                        Configuration.getInstance().getClient().setUnit(settings.getCurrencySymbol());
                    }
                    // The dialog shows only when asked for, the club enables GPS and the GPS
                    // provider is off; its Settings button opens the device's location settings.
                    if (showGpsDialog && settings.isEnableGPS() && !isGpsEnabled()) {
                        showDialog("Location Services", "Please turn on location services to use all features of the app.",
                                "Settings", "Cancel", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        Utilities.showGpsSettings(MainActivity.this);
                                    }
                                }, null);
                    }
                    // The callback runs right away, without waiting for the member's answer to the
                    // location dialog.
                    callBack.onItemClicked(settings);
                } else {
                    callBack.onItemClicked(null);
                }
            }
        });
    }

    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so network location alone reports off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Sends the push token to the server when it differs from the one sent before, and keeps it
     * once the server took it.
     */
    public void updateDeviceToken(final String token) {
        // A null token or the same token as stored sends nothing.
        if (token == null || token.equals(prefHelper.getDeviceToken())) {
            return;
        }
        memberManager.updateDeviceToken(getMemberId(), token, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // Stored only on a valid reply, so a failed update is sent again on the next
                    // call with this token.
                    prefHelper.putString(BasePreferenceHelper.KEY_DEV_TOKEN, token);
                }
            }
        });
    }

    /**
     * Writes an e-mail to the club (addresses and subject from the settings) about a problem with
     * the app, with the app, device and member details in the body. Without an e-mail app the
     * problem is reported in the app's own form (ReportBugFragment).
     */
    public void handleEmail() {
        SettingsConfiguration settings = prefHelper.getSettingsConfiguration();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        // Without stored settings the e-mail has no recipients or subject, only the report
        // details.
        if (settings != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, settings.getEmailTOList().toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_CC, settings.getEmailCCList().toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_SUBJECT, settings.getEmailSubject());
        }
        intent.putExtra(Intent.EXTRA_TEXT, getProblemReportDetails());
        // No app can handle the e-mail intent: the stack goes back to its first screen and the
        // in-app report form opens instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            clearStack();
            replaceFragment(ReportBugFragment.newInstance());
            return;
        }
        try {
            // The chooser lets the member pick the mail app; the catch covers the start failing
            // anyway.
            startActivity(Intent.createChooser(intent, "Report a Problem"));
        } catch (ActivityNotFoundException e) {
            showToast("No e-mail app found");
        }
    }

    private String getProblemReportDetails() {
        // The details follow two blank lines and a separator, leaving room above for the member's
        // own text.
        StringBuilder details = new StringBuilder("\n\n----\n");
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            details.append("App: ").append(getString(R.string.app_name)).append(' ')
                    .append(packageInfo.versionName).append(" (").append(packageInfo.versionCode).append(")\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        details.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n');
        Member member = Configuration.getInstance().getMember();
        // Member and club lines are added only when each is set.
        if (member != null) {
            details.append("Member: ").append(member.getMemberId()).append(' ').append(member.getOnlineName()).append('\n');
        }
        if (Configuration.getInstance().getClient() != null) {
            details.append("Club: ").append(Configuration.getInstance().getClient().getClientName()).append('\n');
        }
        return details.toString();
    }

    /**
     * Copies the member's calendar at the site (reservations and club items from today on, at
     * their times) into the device calendar, asking for the calendar permission first. With
     * showMessage a dialog confirms it at the end.
     */
    public void downloadFile(final int memberId, final int siteId, final boolean showMessage) {
        // The calendar permissions are asked for first; the sync runs only if they are granted.
        requestPermission(REQUEST_CALENDAR_SYNC, PERMISSIONS_CALENDAR, new OnPermissionsCallBack() {
            @Override
            public void onPermissionsGranted(boolean permissionGranted, String permission) {
                // A denial ends here without a message.
                if (permissionGranted) {
                    syncCalendar(memberId, siteId, showMessage);
                }
            }
        });
    }

    private void syncCalendar(int memberId, int siteId, final boolean showMessage) {
        showLoader();
        new CalendarManager(this).loadMemberCalendar(memberId, siteId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // An invalid or empty reply shows the server's message instead.
                if (response.isValid() && response.getResponse() != null) {
                    // The items are written by an AsyncTask so the main thread does not wait on
                    // the device calendar.
                    new CalendarSync((ArrayList<CalendarPublishable>) response.getResponse(), showMessage).execute();
                } else {
                    showDialog(null, response.getResponseMessage(), "Ok", null, null, null);
                }
            }
        });
    }

    /**
     * Writes the calendar items into the device calendar off the main thread.
     */
    private class CalendarSync extends AsyncTask<Void, Void, Integer> {
        private final ArrayList<CalendarPublishable> days;
        private final boolean showMessage;

        CalendarSync(ArrayList<CalendarPublishable> days, boolean showMessage) {
            this.days = days;
            this.showMessage = showMessage;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Counts each item written: two days with three and one items give 4.
            int synced = 0;
            for (CalendarPublishable day : days) {
                for (Publishable publishable : day.getPublishables()) {
                    Utilities.syncPublishable(MainActivity.this, day.getDate(), publishable);
                    synced++;
                }
            }
            return synced;
        }

        @Override
        protected void onPostExecute(Integer synced) {
            // No dialog once the activity is finishing, as it could no longer be shown.
            if (showMessage && !isFinishing()) {
                showDialog(null, synced + " item(s) synced to your calendar", "Ok", null, null, null);
            }
        }
    }

    // ---- bottom tabs ----

    /**
     * Loads the member's tab items and lays one tab out per item.
     */
    private void loadBottomTabs() {
        new SideMenuItemManager(this).loadMenuItemsTab(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A failed load leaves the tab row as it was.
                if (response.isValid() && response.getResponse() != null) {
                    showBottomTabs((ArrayList<SideMenuItem>) response.getResponse());
                }
            }
        });
    }

    private void showBottomTabs(ArrayList<SideMenuItem> items) {
        // The item list and the views are both rebuilt, keeping index i of bottomTabs on child i
        // of linBottomTabs.
        bottomTabs.clear();
        bottomTabs.addAll(items);
        linBottomTabs.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final SideMenuItem item : items) {
            View tab = inflater.inflate(R.layout.item_bottom_tab, linBottomTabs, false);
            ImageView imgTab = (ImageView) tab.findViewById(R.id.imgTab);
            ((TextView) tab.findViewById(R.id.txtTab)).setText(item.getAppMenuItemName());
            // Icon order: the app's own icon for known ids, then the web page icon loaded by
            // Picasso, then the plain circle.
            int icon = getMenuIcon(item.getAppMenuItemId());
            if (icon != 0) {
                imgTab.setImageDrawable(getDrawableForViews(icon));
            } else if (item.getWebPage() != null && item.getWebPage().getImageIcon() != null
                    && Utilities.picasso(this) != null) {
                Utilities.picasso(this).load(item.getWebPage().getImageIcon().getImageInfo())
                        .placeholder(R.drawable.ic_min_circle).into(imgTab);
            } else {
                imgTab.setImageDrawable(getDrawableForViews(R.drawable.ic_min_circle));
            }
            // The item rides on its view so the click handler can pass it to handleEventListener.
            tab.setTag(item);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleEventListener((SideMenuItem) v.getTag());
                }
            });
            linBottomTabs.addView(tab);
        }
        // The row is hidden when the member has no tabs.
        linBottomTabs.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // Marks the tab of whatever screen is already on top, as the tabs arrive after the screens
        // open.
        handleBottomMenu(SideMenuFragment.currentTopFragment);
    }

    /**
     * Marks the tab whose screen has this class name, or this menu item id for a web page or PDF
     * (all tabs unmarked when none has). Opening the notification list also clears the unread
     * badge.
     */
    public void handleBottomMenu(String fragmentName) {
        // Opening the notification list counts as reading the messages, so the badge goes to 0.
        if (NotificationsFragment.class.getSimpleName().equals(fragmentName)) {
            topBar.setMenuBadge(0);
        }
        // Bounded by both counts, in case the views and the items differ in number.
        for (int i = 0; i < linBottomTabs.getChildCount() && i < bottomTabs.size(); i++) {
            SideMenuItem item = bottomTabs.get(i);
            // Matches by screen class name, ignoring case, or by the item id string web and PDF
            // screens are tagged with; a null name marks nothing.
            boolean selected = fragmentName != null && (fragmentName.equalsIgnoreCase(getScreenName(item.getAppMenuItemId()))
                    || fragmentName.equals(Integer.toString(item.getAppMenuItemId())));
            View tab = linBottomTabs.getChildAt(i);
            tab.setSelected(selected);
            // The marked tab takes the accent color; the others the primary font color.
            String color = selected ? BaseApplication.theme.getPalette().getAccentColor().getColorCode()
                    : BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode();
            BaseApplication.themeManager.applyIconsColorFilter((ImageView) tab.findViewById(R.id.imgTab), color);
            BaseApplication.themeManager.applyCustomFontColor((TextView) tab.findViewById(R.id.txtTab), color);
        }
    }

    private int getMenuIcon(int appMenuItemId) {
        // Returns 0 for ids with no built-in icon, which sends showBottomTabs to the web page
        // icon.
        switch (appMenuItemId) {
            // Profile and member interests share one icon.
            case SideMenuFragment.MENU_MY_PROFILE:
            case SideMenuFragment.MENU_MEMBER_INTERESTS:
                return R.drawable.ic_menu_profile;
            case SideMenuFragment.MENU_CLUB_ACTIVITY:
                return R.drawable.ic_menu_club_activities;
            case SideMenuFragment.MENU_STATEMENTS:
                return R.drawable.ic_menu_statements;
            case SideMenuFragment.MENU_TEE_TIME:
                return R.drawable.ic_menu_teetime;
            case SideMenuFragment.MENU_UPCOMING_EVENTS:
                return R.drawable.ic_menu_upcoming_events;
            case SideMenuFragment.MENU_SPA:
                return R.drawable.ic_menu_spa;
            case SideMenuFragment.MENU_MY_RESERVATIONS:
                return R.drawable.ic_menu_reservations;
            case SideMenuFragment.MENU_DINING:
                return R.drawable.ic_menu_dining;
            case SideMenuFragment.MENU_MEMBER_ROASTERS:
                return R.drawable.ic_menu_member_roster;
            case SideMenuFragment.MENU_HOME:
                return R.drawable.ic_menu_home;
            case SideMenuFragment.MENU_REPORT_BUG:
                return R.drawable.ic_menu_report_problem;
            case SideMenuFragment.MENU_PARKING:
                return R.drawable.ic_menu_parking;
            case SideMenuFragment.MENU_MEMEBER_SHIP_CARD:
                return R.drawable.ic_menu_membership_card;
            case SideMenuFragment.MENU_CALENDAR:
                return R.drawable.ic_menu_calendar;
            case SideMenuFragment.MENU_SHUTTLE:
                return R.drawable.ic_menu_shuttle;
            case SideMenuFragment.MENU_CONCIERGE_REQUESTS:
                return R.drawable.ic_menu_conc_requests;
            case SideMenuFragment.MENU_BUDDIES:
                return R.drawable.ic_chat_white_24dp;
            case SideMenuFragment.MENU_ACTIVITIES:
                return R.drawable.ic_menu_activities;
            case SideMenuFragment.MENU_SETTINGS:
                return R.drawable.ic_menu_settings;
            case SideMenuFragment.MENU_NOTIFICATION:
                return R.drawable.ic_notifications;
            default:
                return 0;
        }
    }

    /**
     * Class name of the screen a menu item opens (the name DockActivity tags screens with).
     */
    private String getScreenName(int appMenuItemId) {
        // Must stay in step with getScreen, since handleBottomMenu and handleEventListener compare
        // these names with the top screen's tag.
        switch (appMenuItemId) {
            case SideMenuFragment.MENU_HOME:
                return HomeFragment.class.getSimpleName();
            case SideMenuFragment.MENU_MEMBER_ROASTERS:
                return MembersRoastersFragment.class.getSimpleName();
            case SideMenuFragment.MENU_UPCOMING_EVENTS:
                return UpComingEventsFragment.class.getSimpleName();
            case SideMenuFragment.MENU_MY_PROFILE:
                return ProfileAbstractFragment.class.getSimpleName();
            case SideMenuFragment.MENU_TEE_TIME:
                return TeeSheetInfoFragment.class.getSimpleName();
            case SideMenuFragment.MENU_SPA:
                return SpaDetailsFragment.class.getSimpleName();
            case SideMenuFragment.MENU_DINING:
                return DiningOldDesignFragment.class.getSimpleName();
            case SideMenuFragment.MENU_MY_RESERVATIONS:
                return MyReservationsFragment.class.getSimpleName();
            case SideMenuFragment.MENU_STATEMENTS:
                return MyAccountsFragment.class.getSimpleName();
            case SideMenuFragment.MENU_SETTINGS:
                return SettingsFragment.class.getSimpleName();
            case SideMenuFragment.MENU_CLUB_ACTIVITY:
                return ClubActivityFragment.class.getSimpleName();
            case SideMenuFragment.MENU_MEMEBER_SHIP_CARD:
                return MemberShipCardFragment.class.getSimpleName();
            case SideMenuFragment.MENU_CALENDAR:
                return CalendarFragment.class.getSimpleName();
            case SideMenuFragment.MENU_SHUTTLE:
                return DriverShuttleSettingsFragment.class.getSimpleName();
            case SideMenuFragment.MENU_CONCIERGE_REQUESTS:
                return MyRequestsFragment.class.getSimpleName();
            case SideMenuFragment.MENU_BUDDIES:
                return ChatAbstractFragment.class.getSimpleName();
            case SideMenuFragment.MENU_ACTIVITIES:
                return ActivitiesInfoFragment.class.getSimpleName();
            case SideMenuFragment.MENU_PARKING:
                return ParkingInfoMapFragment.class.getSimpleName();
            case SideMenuFragment.MENU_MEMBER_INTERESTS:
                return MemberInterestsFragment.class.getSimpleName();
            case SideMenuFragment.MENU_NOTIFICATION:
                return NotificationsFragment.class.getSimpleName();
            default:
                // For other ids the id as text, the same tag handleWebView and openPdfLink give
                // their screens.
                return Integer.toString(appMenuItemId);
        }
    }

    private BaseFragment getScreen(SideMenuItem item) {
        // Returns null for ids with no built-in screen; handleEventListener then tries the item's
        // web page or PDF.
        switch (item.getAppMenuItemId()) {
            case SideMenuFragment.MENU_HOME:
                return HomeFragment.newInstance();
            case SideMenuFragment.MENU_MEMBER_ROASTERS:
                return MembersRoastersFragment.newInstance();
            case SideMenuFragment.MENU_UPCOMING_EVENTS:
                return UpComingEventsFragment.newInstance();
            case SideMenuFragment.MENU_MY_PROFILE:
                return ProfileAbstractFragment.newInstance();
            case SideMenuFragment.MENU_TEE_TIME:
                return TeeSheetInfoFragment.newInstance();
            case SideMenuFragment.MENU_SPA:
                return SpaDetailsFragment.newInstance();
            case SideMenuFragment.MENU_DINING:
                return DiningOldDesignFragment.newInstance();
            case SideMenuFragment.MENU_MY_RESERVATIONS:
                return MyReservationsFragment.newInstance();
            case SideMenuFragment.MENU_STATEMENTS:
                return MyAccountsFragment.newInstance();
            case SideMenuFragment.MENU_SETTINGS:
                return SettingsFragment.newInstance();
            case SideMenuFragment.MENU_CLUB_ACTIVITY:
                return ClubActivityFragment.newInstance();
            case SideMenuFragment.MENU_MEMEBER_SHIP_CARD:
                // The membership card is built directly, with KEY_FROM_BEACON false in its
                // arguments.
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_FROM_BEACON", false);
                MemberShipCardFragment memberShipCardFragment = new MemberShipCardFragment();
                memberShipCardFragment.setArguments(bundle);
                return memberShipCardFragment;
            case SideMenuFragment.MENU_CALENDAR:
                return CalendarFragment.newInstance();
            case SideMenuFragment.MENU_SHUTTLE:
                return DriverShuttleSettingsFragment.newInstance();
            case SideMenuFragment.MENU_CONCIERGE_REQUESTS:
                return MyRequestsFragment.newInstance();
            case SideMenuFragment.MENU_BUDDIES:
                return ChatAbstractFragment.newInstance();
            case SideMenuFragment.MENU_ACTIVITIES:
                return ActivitiesInfoFragment.newInstance();
            case SideMenuFragment.MENU_PARKING:
                return ParkingInfoMapFragment.newInstance();
            case SideMenuFragment.MENU_MEMBER_INTERESTS:
                return MemberInterestsFragment.newInstance();
            case SideMenuFragment.MENU_NOTIFICATION:
                return NotificationsFragment.newInstance();
            default:
                return null;
        }
    }

    // ---- navigation ----

    /**
     * Opens what a menu item stands for, the way the side menu does: the item's screen (Home
     * after emptying the stack, any other on top of Home), its web page or PDF, or the
     * report-a-problem e-mail. Item 115 shows the details of the notification handed over with
     * setNotification, or the notification list when there is none. Nothing happens for a null
     * item or when its screen is already on top.
     */
    public void handleEventListener(SideMenuItem item) {
        if (item == null) {
            return;
        }
        closeLeftMenu();
        // The title changes only for an item with a name; otherwise the old title stays.
        if (item.getAppMenuItemName() != null && !item.getAppMenuItemName().isEmpty()) {
            setTitleText(item.getAppMenuItemName());
        }
        int id = item.getAppMenuItemId();
        // The report item opens no screen and is not passed to the side-menu observers.
        if (id == SideMenuFragment.MENU_REPORT_BUG) {
            if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                handleEmail();
            } else {
                // The e-mail opens whatever the answer, since the callback ignores the grant
                // result. Request code 28 keys this callback.
                requestPermission(28, PERMISSIONS_SDCARD, new OnPermissionsCallBack() {
                    @Override
                    public void onPermissionsGranted(boolean permissionGranted, String permission) {
                        handleEmail();
                    }
                });
            }
            return;
        }
        // Checked before the on-top test, so details handed over always open, even when the list
        // is on top.
        if (id == SideMenuFragment.MENU_NOTIFICATION && notification != null) {
            // The details of the notification handed over with setNotification, shown once.
            clearStack();
            replaceFragment(OfflineContentWebPageFragment.newInstance(
                    new GeneralDetails(notification.getTitle(), notification.getDetail())));
            notification = null;
            return;
        }
        // Compared with the side menu's record of the top screen, so tapping the open screen again
        // adds nothing to the stack.
        if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(getScreenName(id))) {
            return;
        }
        BaseFragment screen = getScreen(item);
        if (screen != null) {
            // Home empties the whole stack; any other screen keeps the stack's first entry under
            // it.
            if (id == SideMenuFragment.MENU_HOME) {
                emptyBackStack();
            } else {
                clearStack();
            }
            replaceFragment(screen);
        } else if (item.getWebPage() != null && item.getWebPage().getUrl() != null) {
            // Any address containing "pdf" anywhere opens the PDF screen, on top of the current
            // stack; e.g. ".../menu.pdf".
            if (item.getWebPage().getUrl().contains("pdf")) {
                openPdfLink(item);
            } else {
                clearStack();
                handleWebView(item);
            }
        } else {
            // Returns without notifying the side menu, as nothing was opened.
            showDialog(null, "This feature will be available soon", "Ok", null, null, null);
            return;
        }
        ((BaseApplication) getApplication()).getSideMenuObserver().notifyOthers(item);
    }

    private void clearStack() {
        // Pops back to the first stack entry, so the next screen stacks on top of it.
        popBackStackTillEntry(1);
    }

    /**
     * Opens the item's web page, tagged with the item id so the side menu knows it is on top.
     */
    public void handleWebView(SideMenuItem item) {
        Bundle bundle = new Bundle();
        // The whole item travels as JSON in the screen's arguments.
        bundle.putString(Constants.KEY_WEB_VIEW, gson.toJson(item));
        BaseFragment webPageFragment = WebPageFragment.newInstance();
        webPageFragment.setArguments(bundle);
        // The item id as tag is what handleBottomMenu and getScreenName match for web pages.
        replaceFragment(webPageFragment, Integer.toString(item.getAppMenuItemId()));
    }

    /**
     * Opens the item's PDF in the PDF screen, tagged with the item id.
     */
    public void openPdfLink(SideMenuItem item) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_WEB_VIEW, gson.toJson(item));
        BaseFragment pdfPageFragment = PdfPageFragment.newInstance();
        pdfPageFragment.setArguments(bundle);
        replaceFragment(pdfPageFragment, Integer.toString(item.getAppMenuItemId()));
    }

    /**
     * A notification that names a menu item (its reference id) opens that item with the
     * notification's parameters added to the item's web page; any other shows its details.
     */
    public void handleDynamicNotification(Notification notification) {
        SideMenuItem menuItem = null;
        for (SideMenuItem item : sideMenuItems) {
            // A notification names a menu item when its reference id equals the item's id; the
            // first match wins.
            if (item.getAppMenuItemId() == notification.getReferenceId()) {
                // A copy, so the parameters do not pile up on the side menu's own item.
                menuItem = gson.fromJson(gson.toJson(item), SideMenuItem.class);
                break;
            }
        }
        if (menuItem != null) {
            // The copy takes the notification's parameters before it is opened like a tapped item.
            menuItem.updateSideMenuItem(notification);
            handleEventListener(menuItem);
        } else {
            setNotification(notification);
            // No matching item: the notification is handed over and the notification item shows
            // its details.
            handleEventListener(new SideMenuItem(SideMenuFragment.MENU_NOTIFICATION));
        }
    }

    /**
     * Opens the event named in the notification's detail (JSON with "eventNumber" or "eventId")
     * with the member's reservations for it.
     */
    public void handleEventDynamicNavigation(Notification notification, final int memberId) {
        JsonObject detail = new JsonParser().parse(notification.getDetail()).getAsJsonObject();
        // "eventNumber" wins over "eventId": {"eventNumber":12} opens event 12. A detail with
        // neither key throws.
        final int eventId = detail.has("eventNumber") ? detail.get("eventNumber").getAsInt() : detail.get("eventId").getAsInt();
        final EventManager eventManager = new EventManager(this);
        // Each request has its own loader; each hideLoader also retries a pending push message.
        showLoader();
        eventManager.loadEventDetail(eventId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    final Event event = (Event) response.getResponse();
                    showLoader();
                    eventManager.loadEventReservationsOfMember(eventId, memberId, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            hideLoader();
                            // A failed reservation load still opens the event, just without
                            // reservations.
                            ArrayList<EventReservation> reservations = response.isValid()
                                    ? (ArrayList<EventReservation>) response.getResponse() : null;
                            openEventDetails(event, reservations, false);
                        }
                    });
                } else {
                    showDialog(null, response.getResponseMessage(), "Ok", null, null, null);
                }
            }
        });
    }

    /**
     * Opens an event reservation: the reservation, then its event, then the event screen.
     */
    public void handleEventNavigation(ConciergeReservation conciergeReservation) {
        final EventManager eventManager = new EventManager(this);
        showLoader();
        // Loads the reservation first, as only it gives the event id.
        eventManager.loadReservationById(conciergeReservation.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    final EventReservation eventReservation = (EventReservation) response.getResponse();
                    showLoader();
                    eventManager.loadEventDetail(eventReservation.getEventId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            hideLoader();
                            if (response.isValid() && response.getResponse() != null) {
                                // Only the one reservation being opened is passed on.
                                ArrayList<EventReservation> reservations = new ArrayList<>();
                                reservations.add(eventReservation);
                                openEventDetails((Event) response.getResponse(), reservations, true);
                            } else {
                                showDialog(null, response.getResponseMessage(), "Ok", null, null, null);
                            }
                        }
                    });
                } else {
                    showDialog(null, "Unable to View Event Reservation", "Ok", null, null, null);
                }
            }
        });
    }

    private void openEventDetails(Event event, ArrayList<EventReservation> reservations, boolean fromReservation) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_EVENT, gson.toJson(event));
        bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(event.getEventId()));
        // Null instead of an empty JSON list when there are no reservations.
        bundle.putString("key_event_reservations", reservations != null && !reservations.isEmpty() ? gson.toJson(reservations) : null);
        if (fromReservation) {
            // KEY_FROM 1 is set only when the event is opened from a reservation.
            bundle.putInt("KEY_FROM", 1);
        }
        EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
        eventDetailsFragment.setArguments(bundle);
        replaceFragment(eventDetailsFragment);
    }

    /**
     * Opens a dining reservation in the reservation details screen.
     */
    public void handleDiningNavigation(ConciergeReservation conciergeReservation) {
        showLoader();
        // Looks up the reservation for the signed-in member by the concierge reservation's id.
        new DiningManager(this).getDiningReservation(getMemberId(), conciergeReservation.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_DINING_RESERVATION", gson.toJson((DiningReservation) response.getResponse()));
                    ReservationDetailsFragment reservationDetailsFragment = new ReservationDetailsFragment();
                    reservationDetailsFragment.setArguments(bundle);
                    replaceFragment(reservationDetailsFragment);
                } else {
                    showDialog(null, response.getResponseMessage(), "Ok", null, null, null);
                }
            }
        });
    }

    /**
     * Opens an activity reservation: the reservation, its activity, the activity's properties and
     * slot durations, then the activity details screen (not editable here).
     */
    public void handleActivitiesNavigationExtended(final ConciergeReservation conciergeReservation) {
        final int memberId = getMemberId();
        final ActivitiesManager activitiesManager = new ActivitiesManager(this);
        showLoader();
        activitiesManager.getReservationById(memberId, conciergeReservation.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // Only this first failure shows a message; the later steps return silently.
                if (!response.isValid() || response.getResponse() == null) {
                    showDialog(null, response.getResponseMessage(), "Ok", null, null, null);
                    return;
                }
                final ActivityReservation reservation = (ActivityReservation) response.getResponse();
                // The slot is built from the reservation's own start and end times.
                final ActivitySlot activitySlot = new ActivitySlot();
                activitySlot.setReservationActivities(reservation);
                activitySlot.setStartTime(reservation.getReservationStartTime());
                activitySlot.setEndTime(reservation.getReservationEndTime());
                showLoader();
                activitiesManager.getActivityByActivityId(memberId, reservation.getActivityId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (!response.isValid() || response.getResponse() == null) {
                            return;
                        }
                        final Activity activity = (Activity) response.getResponse();
                        // Null when the activity has no area with the reservation's area id.
                        final ActivityArea activityArea = getActivityArea(activity, reservation.getAreaId());
                        showLoader();
                        activitiesManager.loadProperties(activity.getActivityId(), memberId, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                // Properties are cast without a null check, so a valid empty reply
                                // passes null on.
                                if (!response.isValid()) {
                                    return;
                                }
                                final ActivityProperties activityProperties = (ActivityProperties) response.getResponse();
                                SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(memberId);
                                ActivitiesReservationRequest request = new ActivitiesReservationRequest();
                                request.setReservationActivities(reservation);
                                request.setSheetRequestHeader(sheetRequestHeader);
                                final ActivityAreaView activityAreaView = new ActivityAreaView();
                                activityAreaView.setActivityArea(activityArea);
                                activityAreaView.setSheetRequestHeader(sheetRequestHeader);
                                // No loader here; the reply goes into the arguments as it is, even
                                // when the request failed.
                                activitiesManager.getSlotDurations(request, new OnFetchData() {
                                    @Override
                                    public void receivedData(Response response) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                                        bundle.putString("key_activity_propertie", gson.toJson(activityProperties));
                                        bundle.putString("key_activity_area_view", gson.toJson(activityAreaView));
                                        bundle.putString("key_activity", gson.toJson(activity));
                                        // Always one time slot, the reservation's own.
                                        bundle.putString("key_no_of_time_slots", Integer.toString(1));
                                        bundle.putString("key_activity_date", reservation.getReservationDate());
                                        bundle.putString("key_activity_slot_durations", gson.toJson(response.getResponse()));
                                        bundle.putString("key_activity_selected_area", gson.toJson(activityArea));
                                        bundle.putInt("KEY_FROM", 1);
                                        // The details screen opens read-only; KEY_FROM 1 marks it
                                        // as opened from a reservation.
                                        bundle.putBoolean("KEY_EDITABLE", false);
                                        bundle.putString("key_concierge_reservation", gson.toJson(conciergeReservation));
                                        ActivitiesDetailsFragment activitiesDetailsFragment = new ActivitiesDetailsFragment();
                                        activitiesDetailsFragment.setArguments(bundle);
                                        replaceFragment(activitiesDetailsFragment);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    private ActivityArea getActivityArea(Activity activity, Integer areaId) {
        if (activity.getActivityAreas() != null) {
            for (ActivityArea area : activity.getActivityAreas()) {
                // Integer.equals compares values; a null areaId matches no area.
                if (area.getAreaId().equals(areaId)) {
                    return area;
                }
            }
        }
        return null;
    }

    /**
     * Opens a tee-time reservation in the booking screen: the reservation with its request, its
     * course and the tee-time properties fill bookTeeTimeDataHolder, then the booking screen opens
     * in edit mode (KEY_FROM 1).
     */
    public void handleTeeTimeNavigation(final ConciergeReservation conciergeReservation) {
        final TeeTimeManager teeTimeManager = new TeeTimeManager(this);
        showLoader();
        teeTimeManager.loadReservationByIdWithRequest(getMemberId(), conciergeReservation.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // A reply without its reservation counts as a failure like an invalid one.
                if (!response.isValid() || response.getResponse() == null
                        || ((TeeTimeReservationRequest) response.getResponse()).getReservationTeeTime() == null) {
                    showDialog(null, response.getResponseMessage(), "Ok", null, null, null);
                    return;
                }
                final TeeTimeReservationRequest request = (TeeTimeReservationRequest) response.getResponse();
                final ReservationTeeTime reservationTeeTime = request.getReservationTeeTime();
                showLoader();
                teeTimeManager.getCourseByCourseId(reservationTeeTime.getCourseId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (!response.isValid() || response.getResponse() == null) {
                            return;
                        }
                        final Course course = (Course) response.getResponse();
                        reservationTeeTime.setCourse(course);
                        TeeSlot teeSlot = new TeeSlot();
                        // The slot starts with every place free: the course's maximum per slot.
                        teeSlot.setNoOfFreePlayerSlots(course.getMaxParticipantsPerSlot());
                        teeSlot.setTeeOffLabel(reservationTeeTime.getTeeOffLabel());
                        ArrayList<PlayerSlot> playerSlots = new ArrayList<>();
                        // One empty PlayerSlot per place: a maximum of 4 gives four empty slots.
                        for (int index = 0; index < course.getMaxParticipantsPerSlot(); index++) {
                            playerSlots.add(new PlayerSlot());
                        }
                        teeSlot.setPlayerSlots(playerSlots);
                        final CourseViewTeeTime courseViewTeeTime = new CourseViewTeeTime();
                        courseViewTeeTime.setCourse(course);
                        courseViewTeeTime.setDate(reservationTeeTime.getReservationDate());
                        final TimeSlotTeeTime timeSlotTeeTime = new TimeSlotTeeTime();
                        timeSlotTeeTime.setTime(reservationTeeTime.getTime());
                        ArrayList<TeeSlot> teeSlots = new ArrayList<>();
                        teeSlots.add(teeSlot);
                        timeSlotTeeTime.setTees(teeSlots);
                        showLoader();
                        // Properties come last; Mapper combines them with the course for the
                        // holder.
                        teeTimeManager.loadProperties(new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                if (!response.isValid() || response.getResponse() == null) {
                                    return;
                                }
                                BookTeeTimeDataHolder holder = new BookTeeTimeDataHolder();
                                holder.setParentRowTime(timeSlotTeeTime.getParentTime());
                                holder.setTimeSlotTeeTime(timeSlotTeeTime);
                                holder.setTeeTimeProperties(Mapper.from((TeeTimeProperties) response.getResponse(), course));
                                holder.setSheetRequestHeader(request.getSheetRequestHeader());
                                holder.setCourseViewTeeTime(courseViewTeeTime);
                                holder.setReservationTeeTime(reservationTeeTime);
                                // Stored on the activity before the screen opens, because the
                                // booking screen works on bookTeeTimeDataHolder.
                                bookTeeTimeDataHolder = holder;
                                Bundle bundle = new Bundle();
                                // KEY_FROM 1 opens the booking screen in edit mode for this
                                // reservation.
                                bundle.putInt("KEY_FROM", 1);
                                bundle.putString("key_concierge_reservation", gson.toJson(conciergeReservation));
                                BookTeeTimeFragment bookTeeTimeFragment = new BookTeeTimeFragment();
                                bookTeeTimeFragment.setArguments(bundle);
                                replaceFragment(bookTeeTimeFragment);
                            }
                        });
                    }
                });
            }
        });
    }
}
