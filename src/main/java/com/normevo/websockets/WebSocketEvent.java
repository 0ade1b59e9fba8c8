package com.normevo.websockets;

import com.normevo.websockets.utils.Constants;

/**
 * A chat socket event posted on the EventBus: what kind it is (sent, received, heartbeat…) and
 * its text (the JSON of the request or of the reply).
 */
public class WebSocketEvent {

    private Constants.MESSAGE_TYPES messageType;
    private String message;

    public WebSocketEvent(Constants.MESSAGE_TYPES messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    public Constants.MESSAGE_TYPES getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }
}
