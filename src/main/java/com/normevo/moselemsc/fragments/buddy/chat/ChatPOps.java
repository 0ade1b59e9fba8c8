/*
 * Declares the calls a conversation screen makes on its presenter, on top of the buddy-list calls
 * inherited from AbstractBuddiesPOps. Only signatures are given, so all behaviour lives in
 * implementing classes. Every method returns void except getFile, so any other result must reach
 * the caller by some path other than a return value.
 */
package com.normevo.moselemsc.fragments.buddy.chat;

import com.normevo.moselemsc.dao.chat.MessagesDao;
import com.normevo.moselemsc.fragments.buddy.abstractchat.AbstractBuddiesPOps;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.MessageResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * Presenter of one conversation with a buddy or a group: paging its messages, sending, typing
 * state, read and delete statuses, attachments and the local history.
 */
public interface ChatPOps extends AbstractBuddiesPOps {

    /**
     * Takes a plain Object, so the compiler checks nothing here: the caller must pass whatever
     * type the implementation expects.
     */
    void getMessages(Object object);

    void sendMessage(MessageResponse message);

    void sendTempMessage(int pos, MessageResponse messageResponse);

    void enableTyping(int recipientId, boolean isVisible);

    void disableTyping(int recipientId, boolean isVisible);

    /**
     * These three calls act on a whole list of messages at once, with one int status code applied
     * to all of them.
     */
    void updateMessageStatus(ArrayList<MessageResponse> messageResponses, int statusType);

    void deleteMessagesForEveryOne(ArrayList<MessageResponse> messageResponses, int statusType);

    void deleteForMe(ArrayList<MessageResponse> messageResponses, int statusType);

    void applyDateHeaders(ArrayList<MessageResponse> messageResponses);

    void loadMore(BuddyResponse buddyResponse);

    void holdForTyping(int recipientId, boolean isVisible);

    void pickImageFromCamera();

    void pickVideoFromCamera();

    void pickVideoFromGallery();

    void pickImageFromGallery();

    void pickFromDocument();

    File getFile(Object chosenObject);

    void getVideoPath(Object object);

    void handlePreview(MessageResponse messageResponse);

    void managePicker();

    void manageChatHeader(MessageResponse messageResponse);

    /**
     * The local-history calls receive the MessagesDao from the caller on each call instead of
     * holding one in the presenter.
     */
    void insertSingleMessage(MessageResponse messageResponse, MessagesDao messagesDao);

    void retrieveHistory(int lastMessageId, MessagesDao messagesDao);

    void markDeleteInLocalDb(int statusType, int messageId, MessagesDao messagesDao);

    void configureChat();

    void manageBuddyStatus();

    void handleGroupUpdate(GroupResponse groupResponse);

    void getDeletedMessages();

    void getInvitations();
}
