/*
 * Request body pairing a RequestHeader with a list of Notification objects, sent by
 * readSpecificNotifications and deleteCustomNotifications.
 */
package com.normevo.moselemsc.dao.notification;

import com.normevo.moselemsc.dao.dining.model.RequestHeader;

import java.util.ArrayList;

/**
 * A batch of the member's notifications to mark read or delete together.
 */
public class NotificationWrapper {

    private RequestHeader requestHeader;
    /**
     * Null after the no-argument constructor until setNotifications runs.
     */
    private ArrayList<Notification> notifications;

    public NotificationWrapper() {
    }

    /**
     * Both references are stored as given, not copied, so later changes to the caller's list show
     * up in the request.
     */
    public NotificationWrapper(RequestHeader requestHeader, ArrayList<Notification> notifications) {
        this.requestHeader = requestHeader;
        this.notifications = notifications;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<Notification> notifications) {
        this.notifications = notifications;
    }
}
