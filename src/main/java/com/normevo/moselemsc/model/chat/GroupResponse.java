package com.normevo.moselemsc.model.chat;

/**
 * A chat group: its name, the member's standing in it (recipientStatus 1 = still in the group),
 * the group's status (2 = closed) and whether its messages notify.
 */
public class GroupResponse {

    private int groupId;
    private String groupName;
    private int recipientStatus;
    private int status;
    private boolean notify;

    public GroupResponse() {
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getRecipientStatus() {
        return recipientStatus;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
