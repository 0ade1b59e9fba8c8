package com.normevo.moselemsc.dao.notification;

import java.util.Map;

/**
 * The data of a push message: the text to show, the unread count for the badge and the
 * notification it stands for (its id, the menu id of its module, its title and detail), under the
 * names of Notification's fields so the app can read it back as one.
 */
public class GCMNotification {

    private String content;
    private String badge;
    private int id;
    private int referenceId;
    private String title;
    private String detail;

    public GCMNotification() {
    }

    public GCMNotification(Map<String, String> data) {
        if (data != null) {
            this.content = data.get("content");
            this.badge = data.get("badge");
            this.id = data.get("id") != null ? Integer.parseInt(data.get("id")) : 0;
            this.referenceId = data.get("referenceId") != null ? Integer.parseInt(data.get("referenceId")) : 0;
            this.title = data.get("title");
            this.detail = data.get("detail");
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
