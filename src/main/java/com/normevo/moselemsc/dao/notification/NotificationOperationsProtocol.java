/*
 * Contract for notification server calls, which reach callers only through OnFetchData. Read-state
 * changes come in three scopes: one by notification id, all by member id, or a chosen batch in a
 * NotificationWrapper. Deletions take all by member id, a batch, or one Notification object.
 */
package com.normevo.moselemsc.dao.notification;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.model.notifications.CampaignCategory;
import com.normevo.moselemsc.model.notifications.NotificationRequest;

/**
 * Notification calls; each queues a request and hands its result to the callback.
 */
public interface NotificationOperationsProtocol {

    void loadNotifications(int memberId, OnFetchData onFetchData);

    void getUnreadNotifications(int memberId, OnFetchData onFetchData);

    /**
     * Takes a notification id, unlike its neighbours that take a member id.
     */
    void readSingleNotification(int notificationId, OnFetchData onFetchData);

    void readAllNotifications(int memberId, OnFetchData onFetchData);

    void readSpecificNotifications(NotificationWrapper notificationWrapper, OnFetchData onFetchData);

    void deleteAllNotifications(int memberId, OnFetchData onFetchData);

    void deleteCustomNotifications(NotificationWrapper notificationWrapper, OnFetchData onFetchData);

    void deleteNotification(Notification notification, OnFetchData onFetchData);

    void getNotificationSettings(int memberId, OnFetchData onFetchData);

    void updateNotificationSettings(NotificationRequest notificationRequest, OnFetchData onFetchData);

    void getCampaignCategories(int memberId, OnFetchData onFetchData);

    void updateCampaignCategory(CampaignCategory campaignCategory, OnFetchData onFetchData);
}
