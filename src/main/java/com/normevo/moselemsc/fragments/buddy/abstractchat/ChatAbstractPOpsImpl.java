package com.normevo.moselemsc.fragments.buddy.abstractchat;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.ChatEvents;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.SocketResponse;
import com.normevo.moselemsc.utils.NorthstarJSON;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Presenter of the buddy list: asks the chat server for the member's buddies (2001) and groups
 * (4007), keeps each list received and hands it to the callback with its action code as the
 * request code. It also sends a text message to a buddy or a group (3001).
 */
public class ChatAbstractPOpsImpl extends ChatsAbstractOpsImpl {

    public static final int ACTION_BUDDIES = 2001;
    public static final int ACTION_GROUPS = 4007;
    private static final int ACTION_SEND_MESSAGE = 3001;

    private final OnReceivedCallBack callBack;

    public ChatAbstractPOpsImpl(Context context, OnReceivedCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    /**
     * Invitations are not shown on the buddy list, so nothing is requested for them here.
     */
    @Override
    public void getInvitations() {
    }

    public void sendMessage(String message, int recipientId, int messageType, boolean isGroup) {
        sendEvent(new ChatEvents.SendMessage(123, Configuration.getInstance().getClient().getValidationCode(),
                ACTION_SEND_MESSAGE, message, recipientId, messageType, isGroup));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event == null || event.getMessage() == null) {
                return;
            }
            switch (event.getMessageType()) {
                case RECEIVED:
                    SocketResponse response = Utilities.getParsedSocketResponse(gson, event.getMessage());
                    handleActions(response);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleActions(SocketResponse response) {
        if (response == null) {
            return;
        }
        switch (response.getAction()) {
            case ACTION_BUDDIES:
                ArrayList<BuddyResponse> buddies = (ArrayList<BuddyResponse>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), BuddyResponse.class);
                if (buddies == null) {
                    buddies = new ArrayList<>();
                }
                saveBuddies(buddies);
                callBack.onReceived(buddies, ACTION_BUDDIES);
                break;
            case ACTION_GROUPS:
                ArrayList<GroupResponse> groups = (ArrayList<GroupResponse>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), GroupResponse.class);
                if (groups == null) {
                    groups = new ArrayList<>();
                }
                saveGroups(groups);
                callBack.onReceived(groups, ACTION_GROUPS);
                break;
            default:
                break;
        }
    }
}
