package com.normevo.moselemsc.dao.teetime;

import java.util.ArrayList;

/**
 * Outcome of a reservation: message, or several messages (warnings). messageType 2 is a final
 * notice; other types ask the member to confirm.
 */
public class TeeSheetReservationResponse {
    private String message;
    private int messageType;
    private ArrayList<String> messages;

    public TeeSheetReservationResponse() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }
}
