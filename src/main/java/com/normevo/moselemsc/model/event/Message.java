/*
 * Carries a numeric message type with a single text and a list of texts, each set on its own;
 * either one may be null when the data lacks it.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A server message: a type, one text and/or several lines.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    private int messageType;
    private String message;
    /**
     * The setter stores the list it is given, not a copy, so later changes to that list show here.
     */
    private List<String> messages;

    public Message() {
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }
}
