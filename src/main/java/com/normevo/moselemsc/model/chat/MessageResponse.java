/*
 * Holds one chat message as a plain bean that Room maps to a table row. Every field except typing
 * has a getter and setter pair, which Room uses to read and fill columns. No accessor checks or
 * converts anything, so status, messageType and the ids are stored exactly as given. The codes
 * listed above are the only ones described, and nothing here rejects other values.
 */
package com.normevo.moselemsc.model.chat;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import java.util.Date;

/**
 * A chat message, as the socket sends it and as the local cache (Room table MessageResponse) keeps
 * it for the signed-in member (clientId, loginMemberId). status 2 = read, 3 = deleted for me,
 * 7 = deleted for everyone; messageType 2 image, 3 video, 4 document, 444 a date header.
 */
@Entity
public class MessageResponse {

    /**
     * Primary key of the cache table, so two rows can never share a messageId. The separate id
     * field plays no part in that key.
     */
    @PrimaryKey
    private int messageId;
    private int senderId;
    private int recipientId;
    /**
     * Its accessors are isGroupMsg() and setGroupMsg(), so JavaBeans tools name this property
     * groupMsg rather than isGroupMsg.
     */
    private boolean isGroupMsg;
    private String message;
    private String sharedMsg;
    private int messageType;
    private int status;
    /**
     * java.util.Date has no Room column type of its own, so sentDate and readDate can only be
     * stored through a type converter registered on the database.
     */
    private Date sentDate;
    private Date readDate;
    private String groupMsgSenderName;
    private int friendId;
    private int clientId;
    private int loginMemberId;
    private int id;
    private boolean selected;
    /**
     * Left out of the table, so a message loaded back from the cache has typing null until
     * something sets it again.
     */
    @Ignore
    private String typing;

    /**
     * Room builds rows through this no-argument constructor and then fills each column through the
     * setters, so the constructor and the setter pairs must stay in place.
     */
    public MessageResponse() {
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    public boolean isGroupMsg() {
        return isGroupMsg;
    }

    public void setGroupMsg(boolean isGroupMsg) {
        this.isGroupMsg = isGroupMsg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSharedMsg() {
        return sharedMsg;
    }

    public void setSharedMsg(String sharedMsg) {
        this.sharedMsg = sharedMsg;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public Date getReadDate() {
        return readDate;
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public String getGroupMsgSenderName() {
        return groupMsgSenderName;
    }

    public void setGroupMsgSenderName(String groupMsgSenderName) {
        this.groupMsgSenderName = groupMsgSenderName;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getLoginMemberId() {
        return loginMemberId;
    }

    public void setLoginMemberId(int loginMemberId) {
        this.loginMemberId = loginMemberId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTyping() {
        return typing;
    }

    public void setTyping(String typing) {
        this.typing = typing;
    }
}
