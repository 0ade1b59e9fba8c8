/*
 * Forwards each call unchanged to the NotificationOperationsProtocol it takes from Operations when
 * built; no method here changes arguments or results. Callers get every result only through the
 * OnFetchData they pass, so no method returns data directly. No method writes to the manager's
 * fields, so one manager can serve any number of calls.
 */
package com.normevo.moselemsc.dao.notification;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;
import com.normevo.moselemsc.model.notifications.CampaignCategory;
import com.normevo.moselemsc.model.notifications.NotificationRequest;

/**
 * Thin front over the notification operations: the member's notifications, their read state,
 * the notification settings and the campaign subscriptions. Results reach the caller through the
 * given callback.
 */
public class NotificationManagerNS {

    private final Context context;
    /**
     * Package-private and not final, so code in this package can replace the implementation after
     * construction.
     */
    NotificationOperationsProtocol notificationOperations;

    public NotificationManagerNS(Context context) {
        this.context = context;
        // Looked up once; if Operations later hands out another implementation, this manager keeps
        // the one it got here.
        this.notificationOperations = Operations.getNotificationOperations();
    }

    public void loadNotifications(int memberId, OnFetchData onFetchData) {
        notificationOperations.loadNotifications(memberId, onFetchData);
    }

    public void getUnreadNotifications(int memberId, OnFetchData onFetchData) {
        notificationOperations.getUnreadNotifications(memberId, onFetchData);
    }

    public void readSingleNotification(int notificationId, OnFetchData onFetchData) {
        notificationOperations.readSingleNotification(notificationId, onFetchData);
    }

    public void readAllNotifications(int memberId, OnFetchData onFetchData) {
        notificationOperations.readAllNotifications(memberId, onFetchData);
    }

    /**
     * The wrapper's header and list go as one batch, so every notification in it is handled by a
     * single call.
     */
    public void readSpecificNotificaitons(NotificationWrapper notificationWrapper, OnFetchData onFetchData) {
        notificationOperations.readSpecificNotifications(notificationWrapper, onFetchData);
    }

    /**
     * Takes only the member id, while deleteCustomNotifications below takes a chosen batch and
     * deleteNotification a single notification.
     */
    public void deleteAllNotifications(int memberId, OnFetchData onFetchData) {
        notificationOperations.deleteAllNotifications(memberId, onFetchData);
    }

    public void deleteCustomNotifications(NotificationWrapper notificationWrapper, OnFetchData onFetchData) {
        notificationOperations.deleteCustomNotifications(notificationWrapper, onFetchData);
    }

    public void deleteNotification(Notification notification, OnFetchData onFetchData) {
        notificationOperations.deleteNotification(notification, onFetchData);
    }

    public void getNotificationSettings(int memberId, OnFetchData onFetchData) {
        notificationOperations.getNotificationSettings(memberId, onFetchData);
    }

    /**
     * The request is passed on as a model; NotificationOperationsNorthStarJson turns it into JSON
     * before sending.
     */
    public void updateNotificationSettings(NotificationRequest notificationRequest, OnFetchData onFetchData) {
        notificationOperations.updateNotificationSettings(notificationRequest, onFetchData);
    }

    public void getCampaignCategories(int memberId, OnFetchData onFetchData) {
        notificationOperations.getCampaignCategories(memberId, onFetchData);
    }

    public void updateCampaignCategory(CampaignCategory campaignCategory, OnFetchData onFetchData) {
        notificationOperations.updateCampaignCategory(campaignCategory, onFetchData);
    }
}
