package com.normevo.moselemsc.model.chat;

/**
 * A chat buddy: the member, the buddy relation, whether he is online and whether his messages
 * notify.
 */
public class BuddyResponse {

    private int memberId;
    private int buddyId;
    private String name;
    private String picture;
    private boolean online;
    private boolean notify;

    public BuddyResponse() {
    }

    public int getMemberId() {
        return memberId;
    }

    public int getBuddyId() {
        return buddyId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
