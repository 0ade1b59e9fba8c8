package com.normevo.moselemsc.model.chat;

/**
 * A row of the recent chats: the last message with a buddy or in a group.
 */
public class RecentMessage {

    private MessageResponse message;
    private BuddyResponse buddy;
    private GroupResponse group;

    public RecentMessage() {
    }

    public RecentMessage(MessageResponse message, BuddyResponse buddy, GroupResponse group) {
        this.message = message;
        this.buddy = buddy;
        this.group = group;
    }

    public MessageResponse getMessage() {
        return message;
    }

    public BuddyResponse getBuddy() {
        return buddy;
    }

    public GroupResponse getGroup() {
        return group;
    }
}
