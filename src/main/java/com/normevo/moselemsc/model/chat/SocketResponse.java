package com.normevo.moselemsc.model.chat;

/**
 * A message from the chat socket: the action code, who sent it, a text and the payload.
 */
public class SocketResponse {

    private int action;
    private int senderId;
    private String message;
    private Object response;

    public SocketResponse() {
    }

    public int getAction() {
        return action;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public Object getResponse() {
        return response;
    }
}
