/*
 * Declares the screen-side commands a chat presenter drives: showing and updating messages, typing
 * and online indicators, the attachment picker and previews of media. Every method returns void,
 * so the view reports nothing back through this interface.
 */
package com.normevo.moselemsc.fragments.buddy.chat;

import com.normevo.moselemsc.fragments.abstracts.BaseViewOperations;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.model.chat.MessageResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * What the conversation screen shows for its presenter: messages and their statuses, the typing
 * and online state, the attachment picker and the previews of received files.
 */
public interface ChatVOperations extends BaseViewOperations {

    void disableSendMessage();

    void enableSendMessageButton();

    void clearChatBox();

    void showSingleMessage(MessageResponse messageResponse);

    void notifyAtLast();

    void hideEmptyChat();

    void showEmptyChat(String message);

    void updateStatus(MessageResponse messageResponse);

    void deleteMessage(MessageResponse messageResponse);

    void showTyping(String message);

    void hideTyping();

    void showOnline();

    void showOffline();

    void updateTempMessage(int position, MessageResponse messageResponse);

    void notifyChatUpdate(int position);

    void scrollTo(int position);

    void showChat(ArrayList<MessageResponse> messageResponses);

    /**
     * The chosen-video type from the multipicker library is written with its full package name
     * rather than imported, and is passed together with the File.
     */
    void onVideoCompressed(File file, com.kbeanie.multipicker.api.entity.ChosenVideo chosenVideo);

    void showPicture(ImageInfo imageInfo);

    void playVideo(String path);

    void showDocument(String path);

    void showPicker();

    void hidePicker();

    void showHeader(MessageResponse messageResponse);

    void dismissPopUp();

    void showCameraDialog();

    void showVideoFromCamera();

    void showVideoGallery();

    void showGallery();

    void showDocumentPicker();
}
