package com.normevo.moselemsc.model.chat;

import java.util.ArrayList;

/**
 * The requests sent to the chat socket (as JSON). Each carries a request id, the club's validation
 * code and the action code; the nested classes add what their action needs.
 */
public class ChatEvents {

    /** What every chat request carries. */
    public static class ChatEvent {

        private int requestId;
        private String validationCode;
        private int action;

        public ChatEvent() {
        }

        public ChatEvent(int requestId, String validationCode, int action) {
            this.requestId = requestId;
            this.validationCode = validationCode;
            this.action = action;
        }

        public int getRequestId() {
            return requestId;
        }

        public String getValidationCode() {
            return validationCode;
        }

        public int getAction() {
            return action;
        }
    }

    /** A request about a buddy (referenceType 7) or a group (referenceType 8). */
    public static class GeneralChatEvent extends ChatEvent {

        private int referenceId;
        private int referenceType;

        public GeneralChatEvent() {
        }

        public GeneralChatEvent(int requestId, String validationCode, int action, int referenceId, int referenceType) {
            super(requestId, validationCode, action);
            this.referenceId = referenceId;
            this.referenceType = referenceType;
        }

        public int getReferenceId() {
            return referenceId;
        }

        public int getReferenceType() {
            return referenceType;
        }
    }

    /** Turns the notifications of a buddy or a group on or off. */
    public static class ToggleMuteGeneral extends GeneralChatEvent {

        private boolean notify;

        public ToggleMuteGeneral(int requestId, String validationCode, int action, int referenceId, int referenceType, boolean notify) {
            super(requestId, validationCode, action, referenceId, referenceType);
            this.notify = notify;
        }

        public boolean isNotify() {
            return notify;
        }
    }

    /** A request about a group (leave, delete). */
    public static class GroupEvents extends ChatEvent {

        private int groupId;

        public GroupEvents(int requestId, String validationCode, int action, int groupId) {
            super(requestId, validationCode, action);
            this.groupId = groupId;
        }

        public int getGroupId() {
            return groupId;
        }
    }

    /** A request about a buddy (unfriend, block, unblock). */
    public static class BuddyActions extends ChatEvent {

        private int buddyId;

        public BuddyActions(int requestId, String validationCode, int buddyId, int action) {
            super(requestId, validationCode, action);
            this.buddyId = buddyId;
        }

        public int getBuddyId() {
            return buddyId;
        }
    }

    /** A request without arguments (get buddies, get groups). */
    public static class GetChatEvent extends ChatEvent {

        public GetChatEvent(int requestId, String validationCode, int action) {
            super(requestId, validationCode, action);
        }
    }

    /** Gives a group a new name. */
    public static class RenameGroup extends GroupEvents {

        private String groupName;

        public RenameGroup(int requestId, String validationCode, int action, int groupId, String groupName) {
            super(requestId, validationCode, action, groupId);
            this.groupName = groupName;
        }
    }

    /** Asks for the messages start..end (newest first) of a chat with a buddy or a group. */
    public static class GetMessages extends ChatEvent {

        private boolean isGroup;
        private int referenceId;
        private int start;
        private int end;

        public GetMessages(int requestId, String validationCode, int action, boolean isGroup, int referenceId, int start, int end) {
            super(requestId, validationCode, action);
            this.isGroup = isGroup;
            this.referenceId = referenceId;
            this.start = start;
            this.end = end;
        }

        public boolean isGroup() {
            return isGroup;
        }

        public int getReferenceId() {
            return referenceId;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    /** Sends a message to a buddy or a group. */
    public static class SendMessage extends ChatEvent {

        private String message;
        private int recipientId;
        private int messageType;
        private boolean isGroup;

        public SendMessage(int requestId, String validationCode, int action, String message, int recipientId, int messageType, boolean isGroup) {
            super(requestId, validationCode, action);
            this.message = message;
            this.recipientId = recipientId;
            this.messageType = messageType;
            this.isGroup = isGroup;
        }

        public String getMessage() {
            return message;
        }

        public int getRecipientId() {
            return recipientId;
        }

        public int getMessageType() {
            return messageType;
        }

        public boolean isGroup() {
            return isGroup;
        }
    }

    /** Tells a buddy or a group that the member is typing, or has stopped. */
    public static class UpdateTyping extends ChatEvent {

        private int recipientId;
        private int referenceType;
        private boolean visible;

        public UpdateTyping(int requestId, String validationCode, int action, int recipientId, int referenceType, boolean visible) {
            super(requestId, validationCode, action);
            this.recipientId = recipientId;
            this.referenceType = referenceType;
            this.visible = visible;
        }

        public int getRecipientId() {
            return recipientId;
        }

        public int getReferenceType() {
            return referenceType;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    /** Sets the status (read, deleted) of messages. */
    public static class UpdateStatus extends ChatEvent {

        private int statusType;
        private ArrayList<Integer> messageIds;

        public UpdateStatus(int requestId, String validationCode, int action, int statusType, ArrayList<Integer> messageIds) {
            super(requestId, validationCode, action);
            this.statusType = statusType;
            this.messageIds = messageIds;
        }

        public int getStatusType() {
            return statusType;
        }

        public ArrayList<Integer> getMessageIds() {
            return messageIds;
        }
    }
}
