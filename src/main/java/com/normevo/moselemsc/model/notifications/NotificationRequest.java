/*
 * Bundles a request header with one notification setting, so a single object carries both the
 * member making the change and the switch that changes.
 */
package com.normevo.moselemsc.model.notifications;

import com.normevo.moselemsc.dao.dining.model.RequestHeader;

/**
 * A change of one notification setting by the member in the header.
 */
public class NotificationRequest {

    private RequestHeader requestHeader;
    private NotificationSettings notificationSettings;

    public NotificationRequest() {
    }

    /**
     * Keeps both references as given; neither is checked for null, and later changes to either
     * object show through this request.
     */
    public NotificationRequest(RequestHeader requestHeader, NotificationSettings notificationSettings) {
        this.requestHeader = requestHeader;
        this.notificationSettings = notificationSettings;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public NotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public void setNotificationSettings(NotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }
}
