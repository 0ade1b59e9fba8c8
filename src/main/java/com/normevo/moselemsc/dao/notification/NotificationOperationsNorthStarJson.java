/*
 * Implements the notification protocol: each method gets the service from super.get(onFetchData),
 * calls it and enqueues the call with a callback from getCallBack. Int ids are turned into strings
 * with Integer.toString before they go out. One service method is named differently from the
 * protocol: loadNotifications calls getNotifications. Only loadNotifications,
 * getUnreadNotifications, getNotificationSettings and getCampaignCategories pass a model class to
 * getCallBack.
 */
package com.normevo.moselemsc.dao.notification;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.model.notifications.CampaignCategory;
import com.normevo.moselemsc.model.notifications.NotificationRequest;
import com.normevo.moselemsc.model.notifications.NotificationSettings;
import com.normevo.moselemsc.utils.NorthstarJSON;

/**
 * Notification calls against the club's server. Lists arrive as ArrayLists of their model;
 * changes answer with their validity only.
 */
public class NotificationOperationsNorthStarJson extends NetworkOperations implements NotificationOperationsProtocol {

    public NotificationOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadNotifications(int memberId, OnFetchData onFetchData) {
        // memberId goes out as its decimal text, so 42 becomes "42" and -1 becomes "-1"; no check
        // on its range is made.
        super.get(onFetchData).getNotifications(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData, Notification.class));
    }

    @Override
    public void getUnreadNotifications(int memberId, OnFetchData onFetchData) {
        // Unread notifications parse into the same Notification model as the full list, so both
        // lists have the same element type.
        super.get(onFetchData).getUnreadNotifications(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData, Notification.class));
    }

    @Override
    public void readSingleNotification(int notificationId, OnFetchData onFetchData) {
        // Here the string is a notification id, not a member id.
        super.get(onFetchData).readSingleNotification(Integer.toString(notificationId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void readAllNotifications(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).readAllNotifications(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void readSpecificNotifications(NotificationWrapper notificationWrapper, OnFetchData onFetchData) {
        // The wrapper is sent as a model, so its header and notification list go out together and
        // no id conversion happens.
        super.get(onFetchData).readSpecificNotifications(notificationWrapper).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void deleteAllNotifications(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).deleteAllNotifications(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void deleteCustomNotifications(NotificationWrapper notificationWrapper, OnFetchData onFetchData) {
        super.get(onFetchData).deleteCustomNotifications(notificationWrapper).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void deleteNotification(Notification notification, OnFetchData onFetchData) {
        // The whole Notification object is sent rather than its id.
        super.get(onFetchData).deleteNotification(notification).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getNotificationSettings(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getNotificationSettings(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData, NotificationSettings.class));
    }

    /**
     * The body is the request as NorthstarJSON writes it: the header and a one-entry settings list.
     */
    @Override
    public void updateNotificationSettings(NotificationRequest notificationRequest, OnFetchData onFetchData) {
        // The only request turned into JSON here; the service receives what NorthstarJSON.getJSON
        // returns, not the NotificationRequest itself.
        super.get(onFetchData).updateNotificationSettings(NorthstarJSON.getJSON(notificationRequest)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getCampaignCategories(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getCampaignCategories(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData, CampaignCategory.class));
    }

    @Override
    public void updateCampaignCategory(CampaignCategory campaignCategory, OnFetchData onFetchData) {
        // CampaignCategory is the model parsed from getCampaignCategories, and here one item is
        // sent back at a time.
        super.get(onFetchData).updateCampaignCategory(campaignCategory).enqueue(super.getCallBack(onFetchData));
    }
}
