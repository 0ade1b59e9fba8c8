/*
 * Shows the member's notifications in a list and lets the user open, mark read or delete them.
 * NotificationManagerNS fetches the list on every resume and whenever the application's
 * badge-counter observable notifies this fragment while it is the top fragment. Every result goes
 * through loadNotifications, which sets the unread count in the title, fills the adapter and shows
 * or hides the edit icon and bottom bar. Tapping a row marks it read and opens a document dialog
 * or a main-activity screen chosen by its reference id. An edit mode, toggled from the top bar,
 * switches the two bottom buttons between acting on all notifications and acting on checked ones.
 */
package com.normevo.moselemsc.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.announcements.AnnouncementsManager;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.notification.Notification;
import com.normevo.moselemsc.dao.notification.NotificationManagerNS;
import com.normevo.moselemsc.dao.notification.NotificationWrapper;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;
import com.normevo.moselemsc.dialogs.ViewPdfDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.NotificationsBinder;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the click listener for the two bottom buttons and for the row-level checkBox and
 * imgCancel views, and as an Observer of the badge counter.
 */
public class NotificationsFragment extends BaseFragment implements View.OnClickListener, Observer {

    @BindView(R.id.listAnnouncements)
    ScrollListenerListView listNotifications;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.btnDeleteAll)
    AnyButtonView btnDeleteAll;
    @BindView(R.id.btnReadAll)
    AnyButtonView btnReadAll;
    @BindView(R.id.linBottomDelete)
    RelativeLayout linBottomDelete;
    AnnouncementsManager announcementsManager;
    NotificationManagerNS notificationManagerNS;
    /**
     * Last list passed to loadNotifications, or null after a failed fetch; its items also carry
     * the checkbox flags that edit mode sets and reads.
     */
    ArrayList<Notification> notifications;
    View view;
    /**
     * Created in initViews; every method that touches it assumes the view has already been
     * created.
     */
    private ArrayListAdapter<Notification> adapterNotifications;
    BaseApplication baseApplication;
    /**
     * True while row checkboxes are shown; onClick uses it to decide whether the bottom buttons
     * act on checked items or on all of them.
     */
    private boolean showEdit = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        announcementsManager = new AnnouncementsManager(getActivity());
        notificationManagerNS = new NotificationManagerNS(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_announcements, container, false);
        // Fills the annotated fields from this layout, so each of their ids must exist in it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before setEventListeners and before any fetch, because the click
        // handlers and the fetch callbacks all use adapterNotifications.
        initViews();
        setEventListeners();
        baseApplication = (BaseApplication) getActivity().getApplication();
        // This registration is undone in onDestroyView, so badge updates stop reloading once the
        // view is gone.
        baseApplication.getBadgeCounterObservable().addObserver(this);
        Utilities.removeNotificationsFromStatusBar(getActivity());
    }

    /**
     * Fetches with the loader shown. On a valid response the cast assumes the payload is an
     * ArrayList of Notification. On failure null is passed on, so the list empties, and the server
     * message is toasted. Both paths leave edit mode, so a reload never keeps old checkboxes.
     */
    private void getNotifications() {
        showLoader();
        notificationManagerNS.loadNotifications(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    loadNotifications((ArrayList<Notification>) response.getResponse());
                    handleHideEdit();
                } else {
                    loadNotifications(null);
                    handleHideEdit();
                    showToast(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * The only place a list reaches the screen. It stores the list, counts items with status 1 for
     * the title, replaces the adapter contents and shows the edit icon and bottom bar. Null or
     * empty input resets the title and hides both instead. Example: statuses 1, 2, 1 give the
     * title "Notifications (2)", and statuses 2, 2 give plain "Notifications".
     */
    private void loadNotifications(ArrayList<Notification> notifications) {
        this.notifications = notifications;
        if (notifications != null && notifications.size() > 0) {
            // Unread notifications (status 1) are counted in the title
            int count = 0;
            for (Notification notification : notifications) {
                if (notification.getStatus() == 1) {
                    count++;
                }
            }
            if (count > 0) {
                getCustomTopBar().setTitle("Notifications (" + count + ")");
            } else {
                getCustomTopBar().setTitle("Notifications");
            }
            // Clearing first keeps a reload from appending the same items twice.
            adapterNotifications.clearList();
            adapterNotifications.addAll(notifications);
            getCustomTopBar().showRightButton();
            // Guarded because the bound bar may be null when a callback lands while the view is
            // not bound.
            if (linBottomDelete != null) {
                linBottomDelete.setVisibility(View.VISIBLE);
            }
        } else {
            // The field was already set above, so for null or empty input handleHideEdit skips its
            // item loop and only resets the buttons and mode.
            handleHideEdit();
            adapterNotifications.clearList();
            getCustomTopBar().setTitle("Notifications");
            getCustomTopBar().hideRightIcon();
            if (linBottomDelete != null) {
                linBottomDelete.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void setEventListeners() {
        listNotifications.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's item comes from the adapter by position.
                Notification notification = (Notification) adapterNotifications.getItem(position);
                handleNotification(notification);
            }
        });
        // Both buttons share this fragment's onClick, which branches on the view id and on edit
        // mode.
        btnDeleteAll.setOnClickListener(this);
        btnReadAll.setOnClickListener(this);
    }


    /**
     * A non-empty document URI wins and only opens the PDF dialog, without marking the
     * notification read. Otherwise the reference id picks the route, and most branches first mark
     * it read in the background and then navigate. Example: id 21 with detail "42" marks it read
     * and opens tee-time navigation for reservation 42. A detail that is not an integer throws
     * NumberFormatException, which is caught and printed, so nothing opens.
     */
    private void handleNotification(Notification notification) {
        if (notification != null) {
            getMainActivity().setFromNotification(false);
            if (notification.getDocumentURI() != null && notification.getDocumentURI().length() > 0) {
                showDocument(notification.getDocumentURI());
            } else {
                // Route by the notification's reference id
                switch (notification.getReferenceId()) {
                    // For these ids the target is the side-menu item with the same app menu id;
                    // getSideMenuItem gives null when none matches, and that null is handed on as
                    // is.
                    case 1:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(1));
                        break;
                    case 2:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(2));
                        break;
                    case 3:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(3));
                        break;
                    case 111:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(111));
                        break;
                    case 113:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(113));
                        break;
                    // Uses the loader-showing read path, which waits for the server before
                    // reloading the list and possibly navigating.
                    case 115:
                        handleDetailsNotifications(notification);
                        break;
                    // Only marked read; no navigation follows.
                    case 116:
                        readSingleNotificationDirecting(notification);
                        break;
                    // The server read runs in the background, while handleParking flips the local
                    // status at once and then navigates dynamically.
                    case 117:
                        readSingleNotificationDirecting(notification);
                        handleParking(notification);
                        break;
                    case 21:
                        readSingleNotificationDirecting(notification);
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                getMainActivity().handleTeeTimeNavigation(new ConciergeReservation(Integer.parseInt(notification.getDetail())));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    // A detail containing "eventNumber" goes to dynamic event navigation with the
                    // member id; any other non-empty detail is parsed as a reservation id.
                    case 23:
                        try {
                            readSingleNotificationDirecting(notification);
                            if (notification.getDetail() != null && !notification.getDetail().isEmpty()) {
                                if (notification.getDetail().contains("eventNumber")) {
                                    getMainActivity().handleEventDynamicNavigation(notification, getMemberId());
                                } else {
                                    getMainActivity().handleEventNavigation(new ConciergeReservation(Integer.parseInt(notification.getDetail())));
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 31:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(31));
                        break;
                    case 32:
                        readSingleNotificationDirecting(notification);
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                getMainActivity().handleDiningNavigation(new ConciergeReservation(Integer.parseInt(notification.getDetail())));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 210:
                        readSingleNotificationDirecting(notification);
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                getMainActivity().handleActivitiesNavigationExtended(new ConciergeReservation(Integer.parseInt(notification.getDetail())));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    // Unknown ids navigate dynamically only when the detail is non-empty and does
                    // not match Constants.ONLY_NUMBERS_REGIX; otherwise they are just marked read.
                    default:
                        readSingleNotificationDirecting(notification);
                        if (notification.getDetail() != null && !notification.getDetail().isEmpty() && !notification.getDetail().matches(Constants.ONLY_NUMBERS_REGIX)) {
                            getMainActivity().handleDynamicNotification(notification);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Marks one notification read with no loader, so navigation can go ahead at once. Only a valid
     * response sets status 2 and redraws the rows. loadNotifications is not called, so the unread
     * count in the title stays as it was.
     */
    private void readSingleNotificationDirecting(final Notification notification) {
        if (notification != null) {
            notificationManagerNS.readSingleNotification(notification.getId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        notification.setStatus(2);
                        adapterNotifications.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Loader-showing variant. After a valid response it sets status 2 and reruns loadNotifications
     * on the current list, so the title count drops. Then, if the detail is non-empty and does not
     * match ONLY_NUMBERS_REGIX, it hands the notification to the main activity and opens side-menu
     * item 115. Unlike the directing variant, navigation waits for the server here.
     */
    private void readSingleNotification(final Notification notification) {
        if (notification != null) {
            showLoader();
            notificationManagerNS.readSingleNotification(notification.getId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        notification.setStatus(2);
                        adapterNotifications.notifyDataSetChanged();
                        loadNotifications(notifications);
                        if (notification != null && notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("") && !notification.getDetail().matches(Constants.ONLY_NUMBERS_REGIX)) {
                            getMainActivity().setNotification(notification);
                            getMainActivity().handleEventListener(new SideMenuItem(115));
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets status 2 locally before the server has answered and reloads the list, so the title
     * count drops at once. It then passes the notification to dynamic navigation.
     */
    private void handleParking(Notification notification) {
        if (notification != null) {
            notification.setStatus(2);
            adapterNotifications.notifyDataSetChanged();
            loadNotifications(notifications);
            if (notification != null) {
                getMainActivity().handleDynamicNotification(notification);
            }
        }
    }

    private void handleDetailsNotifications(Notification notification) {
        readSingleNotification(notification);
    }


    /**
     * Linear search over the main activity's side menu items; the first item whose app menu id
     * matches is returned, and null when none does.
     */
    private SideMenuItem getSideMenuItem(int appMenuId) {
        for (SideMenuItem sideMenuItem : getMainActivity().getSideMenuItems()) {
            if (sideMenuItem.getAppMenuItemId() == appMenuId) {
                return sideMenuItem;
            }
        }
        return null;
    }


    @Override
    protected void applyFragmentTheme() {
        // Tints the empty-state image with the theme's font background color, gives the bottom bar
        // the primary color and sets a custom background on both buttons.
        themeManager.applyIconsColorFilter(imgEmpty, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyPrimaryColor(linBottomDelete);
        themeManager.applyBackgroundCustomColor(btnReadAll, "#00000000");
        themeManager.applyBackgroundCustomColor(btnDeleteAll, "#00000000");
    }

    /**
     * Ignores a null or empty URL; otherwise shows a cancelable PDF dialog on the main activity's
     * support fragment manager, tagged with the dialog's class name.
     */
    private void showDocument(String url) {
        if (url != null && !url.isEmpty()) {
            ViewPdfDialog viewPdfDialog = new ViewPdfDialog();
            viewPdfDialog.setCancelable(true);
            viewPdfDialog.setNotificationUrl(url);
            viewPdfDialog.show(getMainActivity().getSupportFragmentManager(), ViewPdfDialog.class.getSimpleName());
        }
    }

    private void initViews() {
        // The adapter starts empty and is filled only by loadNotifications. The binder receives
        // this fragment, whose onClick handles the row-level checkBox and imgCancel ids.
        adapterNotifications = new ArrayListAdapter<>(getActivity(), new ArrayList(), new NotificationsBinder(getActivity(), this));
        listNotifications.setAdapter(adapterNotifications);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the same class-name string that update compares with
        // SideMenuFragment.currentTopFragment.
        handleBottomMenu(NotificationsFragment.class.getSimpleName());
    }

    public static BaseFragment newInstance() {
        NotificationsFragment announcementsFragment = new NotificationsFragment();
        return announcementsFragment;
    }

    @Override
    public void onDestroyView() {
        // baseApplication is null if onViewCreated never ran, so nothing was registered.
        if (baseApplication != null) {
            baseApplication.getBadgeCounterObservable().deleteObserver(this);
        }
        super.onDestroyView();
    }


    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideNotificationIcon();
        customTopBar.setRightMenuClickListener(R.drawable.ic_edit_black_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowEdit()) {
                    handleHideEdit();
                } else {
                    handleShowEdit();
                }
            }
        });
        customTopBar.setTitle("Notifications");
    }

    /**
     * Relabels the buttons so they act on checked items, and shows a checkbox on every loaded
     * notification. Selection starts empty because handleHideEdit clears the flags.
     */
    private void handleShowEdit() {
        setShowEdit(true);
        btnReadAll.setText("Read");
        btnDeleteAll.setText("Delete");
        if (notifications != null && !notifications.isEmpty()) {
            for (Notification notification : notifications) {
                notification.setShowCheckBox(true);
            }
            adapterNotifications.notifyDataSetChanged();
        }
    }

    /**
     * Returns to act-on-all mode and clears both checkbox flags on every item, so the next edit
     * session starts with nothing selected. When either button is not bound, everything is
     * skipped, including resetting showEdit.
     */
    private void handleHideEdit() {
        if (btnReadAll != null && btnDeleteAll != null) {
            btnReadAll.setText("Read All");
            btnDeleteAll.setText("Delete All");
            setShowEdit(false);
            if (notifications != null && !notifications.isEmpty()) {
                for (Notification notification : notifications) {
                    notification.setShowCheckBox(false);
                    notification.setCheckBoxSelected(false);
                }
                adapterNotifications.notifyDataSetChanged();
            }
        }
    }


    /**
     * After a valid response the adapter is cleared at once and the list is fetched again. On
     * failure the list stays as it was and no message is shown.
     */
    private void deleteAllNotifications(int memberId) {
        showLoader();
        notificationManagerNS.deleteAllNotifications(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    adapterNotifications.clearList();
                    getNotifications();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnDeleteAll:
                if (isShowEdit()) {
                    handleCustomDeleteNotifications();
                } else {
                    handleDeleteAllMechanism();
                }
                break;
            case R.id.btnReadAll:
                if (isShowEdit()) {
                    handleCustomReadNotifications();
                } else {
                    handleReadAllNotifications();
                }
                break;
            case R.id.checkBox:
                Notification notification1 = (Notification) view.getTag();
                notification1.setCheckBoxSelected(!notification1.isCheckBoxSelected());
                break;
            case R.id.imgCancel:
                Notification notification = (Notification) view.getTag();
                showDialog(notification);
                break;
            default:
                break;
        }
    }

    /**
     * Collects checked notifications in list order. Nothing is sent when no list is loaded or
     * nothing is checked.
     */
    private void handleCustomReadNotifications() {
        if (notifications != null && !notifications.isEmpty()) {
            ArrayList<Notification> notificationsToRead = new ArrayList<>();
            for (Notification notification : notifications) {
                if (notification.isCheckBoxSelected()) {
                    notificationsToRead.add(notification);
                }
            }
            if (!notificationsToRead.isEmpty()) {
                readCustomNotifications(notificationsToRead);
            }
        }
    }

    /**
     * Same selection as the read handler; an empty selection sends no request.
     */
    private void handleCustomDeleteNotifications() {
        if (notifications != null && !notifications.isEmpty()) {
            final ArrayList<Notification> notificationsToDelete = new ArrayList<Notification>();
            for (Notification notification : notifications) {
                if (notification.isCheckBoxSelected()) {
                    notificationsToDelete.add(notification);
                }
            }
            if (!notificationsToDelete.isEmpty()) {
                deleteCustomNotifications(notificationsToDelete);
            }
        }
    }

    /**
     * Sends all selected items in one request, wrapped with a header for the member. On success
     * each one is removed locally instead of fetching again, and each removal reruns
     * loadNotifications, so the title count and bottom bar follow.
     */
    private void deleteCustomNotifications(final ArrayList<Notification> notificationsToDelete) {
        showLoader();
        RequestHeader requestHeader = new RequestHeader(getMemberId());
        NotificationWrapper notificationWrapper = new NotificationWrapper(requestHeader, notificationsToDelete);
        notificationManagerNS.deleteCustomNotifications(notificationWrapper, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    for (Notification notification : notificationsToDelete) {
                        deleteLocalNotification(notification);
                    }
                }
            }
        });

    }

    /**
     * Unlike delete, a valid response fetches the whole list again, so statuses come from the
     * server; that fetch also leaves edit mode.
     */
    private void readCustomNotifications(ArrayList<Notification> notificationsToRead) {
        showLoader();
        RequestHeader requestHeader = new RequestHeader(getMemberId());
        NotificationWrapper notificationWrapper = new NotificationWrapper(requestHeader, notificationsToRead);
        notificationManagerNS.readSpecificNotificaitons(notificationWrapper, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    getNotifications();
                }
            }
        });
    }

    /**
     * Does nothing when the adapter is null or empty, so an empty list makes no request; on
     * success the list is fetched again.
     */
    private void handleReadAllNotifications() {
        if (!(adapterNotifications == null || adapterNotifications.isEmpty())) {
            showLoader();
            notificationManagerNS.readAllNotifications(getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        getNotifications();
                    }
                }
            });
        }

    }


    /**
     * Asks for confirmation first. Only the first callback deletes everything for the member; the
     * other two are empty.
     */
    private void handleDeleteAllMechanism() {
        if (!(adapterNotifications == null || adapterNotifications.isEmpty())) {
            showInfoDialog("", "Do you want to delete All Notifications? ", "Ok", "Cancel", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    deleteAllNotifications(getMemberId());
                }
            }, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {

                }
            }, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {

                }
            });
        }
    }


    @Override
    public void update(Observable o, Object object) {
        if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(NotificationsFragment.class.getSimpleName())) {
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterNotifications.clearList();
                    Utilities.removeNotificationsFromStatusBar(getActivity());
                    getNotifications();
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches again, so statuses changed elsewhere show on return.
        getNotifications();
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * notification must be non-null, since its title goes into the message. Only Ok deletes it;
     * cancel and the cross do nothing.
     */
    public void showDialog(final Notification notification) {
        final GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("info", "Are you sure, You want to delete " + notification.getTitle() + "?");
        bundle.putString("cancel_info", "Cancel");
        bundle.putString("okay_info", "Ok");
        dialog.setArguments(bundle);
        dialog.setCallBack(new OnClickListener() {
            @Override
            public void onOkayPressed() {
                deleteNotification(notification);
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Deletes one notification on the server, and locally only after a valid response.
     */
    private void deleteNotification(final Notification notification) {
        showLoader();
        notificationManagerNS.deleteNotification(notification, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    deleteLocalNotification(notification);
                }
            }
        });
    }

    /**
     * Removes the item from the adapter, then rebuilds notifications as a copy of the adapter's
     * list and reruns loadNotifications. That updates the unread count, edit icon and bottom bar
     * for the smaller list, and an empty result hides them. Any exception along the way is caught
     * and printed, so the screen keeps its last state.
     */
    private void deleteLocalNotification(Notification notification) {
        try {
            adapterNotifications.removeItem(notification);
            adapterNotifications.notifyDataSetChanged();
            notifications = new ArrayList<>((ArrayList<Notification>) adapterNotifications.getList());
            loadNotifications(notifications);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SmoothLoadingWait extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getNotifications();
        }
    }
}
