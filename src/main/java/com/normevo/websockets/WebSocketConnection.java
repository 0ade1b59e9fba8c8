package com.normevo.websockets;

import android.util.Log;

import com.normevo.websockets.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries the chat screens' WebSocketEvents over the club's chat socket. SEND goes out as it is
 * (kept until the socket is open), HEART_BEAT pings an open socket and reconnects a dropped one,
 * CONNECT_MANUALLY connects and DISCONNECT closes the socket and leaves the bus. What the server
 * sends comes back as RECEIVED, and the socket's opening, closing and errors as CONNECTION_OPENED,
 * CONNECTION_CLOSED and ERROR.
 */
public class WebSocketConnection {

    private static final String TAG = WebSocketConnection.class.getSimpleName();

    private final URI uri;
    private WebSocketClient client;
    private final List<String> pending = new ArrayList<>();

    public WebSocketConnection(String url) {
        this.uri = URI.create(url);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onMessageEvent(WebSocketEvent event) {
        switch (event.getMessageType()) {
            case SEND:
                send(event.getMessage());
                break;
            case HEART_BEAT:
                if (client != null && client.isOpen()) {
                    client.sendPing();
                } else {
                    connect();
                }
                break;
            case CONNECT_MANUALLY:
                connect();
                break;
            case DISCONNECT:
                EventBus.getDefault().unregister(this);
                if (client != null) {
                    client.close();
                }
                break;
            default:
                break;
        }
    }

    private synchronized void send(String message) {
        if (client != null && client.isOpen() && pending.isEmpty()) {
            client.send(message);
        } else {
            pending.add(message);
            connect();
        }
    }

    /** A new client for each attempt: a closed one is not opened again. */
    private synchronized void connect() {
        if (client != null && !client.isClosed()) {
            return;
        }
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                flush(this);
                post(Constants.MESSAGE_TYPES.CONNECTION_OPENED, handshake.getHttpStatusMessage());
            }

            @Override
            public void onMessage(String message) {
                post(Constants.MESSAGE_TYPES.RECEIVED, message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                post(Constants.MESSAGE_TYPES.CONNECTION_CLOSED, reason);
            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "Chat socket: " + ex);
                post(Constants.MESSAGE_TYPES.ERROR, String.valueOf(ex.getMessage()));
            }
        };
        client.connect();
    }

    private synchronized void flush(WebSocketClient open) {
        for (String message : pending) {
            open.send(message);
        }
        pending.clear();
    }

    private void post(Constants.MESSAGE_TYPES type, String message) {
        EventBus.getDefault().post(new WebSocketEvent(type, message));
    }
}
