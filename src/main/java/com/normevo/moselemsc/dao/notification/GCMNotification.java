package com.normevo.moselemsc.dao.notification;

import java.util.Map;

/**
 * The data of a push message: the text to show and the unread count for the badge.
 */
public class GCMNotification {

    private String content;
    private String badge;

    public GCMNotification() {
    }

    public GCMNotification(Map<String, String> data) {
        if (data != null) {
            this.content = data.get("content");
            this.badge = data.get("badge");
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
