/*
 * Requests go out through the inherited sendEvent, each carrying the validation code of the client
 * held by the shared Configuration. Replies arrive as WebSocketEvent objects on the EventBus main
 * thread. onMessageEvent parses them into a SocketResponse, and handleActions dispatches on its
 * action code. The recentChats field is the state shared by getRecentChats, handleActions,
 * manageRecentChats and search: the network reply replaces it, the preference cache seeds it, and
 * search only reads it. Replies keep arriving until unRegisterEventBus is called.
 */
package com.normevo.moselemsc.fragments.buddy.abstractchat;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.moselemsc.fragments.buddy.recentchats.RecentChatPOps;
import com.normevo.moselemsc.fragments.buddy.recentchats.RecentChatVOps;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.ChatEvents;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.RecentMessage;
import com.normevo.moselemsc.model.chat.SocketResponse;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.NorthstarJSON;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Presenter of the buddy list: asks the chat server for the member's recent chats (3004), buddies
 * (2001) and groups (4007), keeps each list received and hands buddies and groups to the callback
 * with their action code as the request code, recent chats to the view, and shows the server's
 * refusal to delete a group (4003). It also sends a text message to a buddy or a group (3001) and
 * renames a group (4004).
 */
public class ChatAbstractPOpsImpl extends ChatsAbstractOpsImpl implements RecentChatPOps {

    /**
     * These codes are matched against SocketResponse.getAction(). The two public ones are also
     * passed as the request code to callBack.onReceived, so a listener can tell the buddy list
     * from the group list.
     */
    public static final int ACTION_BUDDIES = 2001;
    public static final int ACTION_GROUPS = 4007;
    private static final int ACTION_SEND_MESSAGE = 3001;
    private static final int ACTION_RECENT_CHATS = 3004;
    private static final int ACTION_DELETE_GROUP = 4003;
    private static final int ACTION_RENAME_GROUP = 4004;

    /**
     * The constructor stores the same object in both fields, once under each interface type.
     */
    private final OnReceivedCallBack callBack;
    private final RecentChatVOps view;
    /**
     * It starts empty, so manageRecentChats and search work before any list has been loaded. It is
     * replaced as a whole, never appended to.
     */
    private ArrayList<RecentMessage> recentChats = new ArrayList<>();

    /**
     * The intersection bound forces the caller's view to implement both the callback and the view
     * operations.
     */
    public <V extends OnReceivedCallBack & RecentChatVOps> ChatAbstractPOpsImpl(Context context, V view) {
        super(context);
        this.callBack = view;
        this.view = view;
    }

    /**
     * Invitations are not shown on the buddy list, so nothing is requested for them here.
     */
    @Override
    public void getInvitations() {
    }

    /**
     * The reply to action 3001 has no case in handleActions, so nothing on this screen reacts to
     * it.
     */
    public void sendMessage(String message, int recipientId, int messageType, boolean isGroup) {
        sendEvent(new ChatEvents.SendMessage(123, Configuration.getInstance().getClient().getValidationCode(),
                ACTION_SEND_MESSAGE, message, recipientId, messageType, isGroup));
    }

    /** Shows the recent chats kept from the last visit, then asks the chat server for fresh ones. */
    @Override
    public void getRecentChats() {
        // The cached list is shown at once. The request then goes out, and its reply later
        // overwrites and re-saves the list in handleActions.
        recentChats = new BasePreferenceHelper(context).getRecentChats();
        manageRecentChats();
        sendEvent(new ChatEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), ACTION_RECENT_CHATS));
    }

    /**
     * An empty list hides both the list and the search bar. The count image is updated in every
     * case, so it shows 0 for an empty list.
     */
    @Override
    public void manageRecentChats() {
        if (recentChats.isEmpty()) {
            view.hideRecentChats();
            view.hideSearchBar();
        } else {
            view.showRecentChats(recentChats);
            view.showSearchBar();
        }
        view.showRecentCountImage(recentChats.size());
    }

    @Override
    public void cancel(RecentMessage message) {
        // The message argument is not read; every picker is hidden.
        view.hideAllPickers();
    }

    @Override
    public void changeGroupName(GroupResponse groupResponse, String groupName, String groupId) {
        // The id is parsed from text, so a non-numeric groupId throws NumberFormatException back
        // to the caller before anything is sent.
        sendEvent(new ChatEvents.RenameGroup(123, Configuration.getInstance().getClient().getValidationCode(),
                ACTION_RENAME_GROUP, Integer.parseInt(groupId), groupName));
    }

    /** A group's chat gets the group actions, a buddy's the buddy actions. */
    @Override
    public void managePicker(RecentMessage message) {
        if (message.getGroup() != null) {
            view.showGroupPicker(message);
        } else {
            view.showFriendPicker(message);
        }
    }

    /** The recent chats whose buddy or group name contains the text, ignoring case. */
    @Override
    public void search(String searchTxt) {
        // Only a filtered copy is shown, and recentChats itself is not changed. An empty or blank
        // query matches every chat, because contains("") is true. For example, "ann " is trimmed
        // to "ann" and matches "Joanne".
        ArrayList<RecentMessage> found = new ArrayList<>();
        for (RecentMessage recent : recentChats) {
            // A chat without a buddy is taken to be a group chat, and its group name is used.
            String name = recent.getBuddy() != null ? recent.getBuddy().getName() : recent.getGroup().getGroupName();
            if (name.toLowerCase().contains(searchTxt.trim().toLowerCase())) {
                found.add(recent);
            }
        }
        view.showRecentChats(found);
    }

    @Override
    public void unRegisterEventBus() {
        unRegisterBus();
    }

    /**
     * Delivery on the main thread lets the handlers call view methods directly. Any exception
     * thrown while parsing or handling is printed and swallowed, so one bad frame does not stop
     * later events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event == null || event.getMessage() == null) {
                return;
            }
            switch (event.getMessageType()) {
                // Only received frames carry server replies; every other event type is ignored.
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
        // A frame that does not parse into a response is dropped.
        if (response == null) {
            return;
        }
        switch (response.getAction()) {
            case ACTION_RECENT_CHATS:
                // A reply that parses to null becomes an empty list, so manageRecentChats hides
                // the list rather than throwing. The list is saved before it is shown, so the next
                // getRecentChats starts from it.
                ArrayList<RecentMessage> recent = (ArrayList<RecentMessage>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), RecentMessage.class);
                recentChats = recent == null ? new ArrayList<RecentMessage>() : recent;
                saveRecentChats(recentChats);
                manageRecentChats();
                break;
            // The whole response is handed to the view's showTyping.
            case 5004:
                view.showTyping(response);
                break;
            case ACTION_DELETE_GROUP:
                // Only the server's message text is shown; no list here changes.
                if (response.getMessage() != null) {
                    view.showMessage(response.getMessage());
                }
                break;
            case ACTION_BUDDIES:
                ArrayList<BuddyResponse> buddies = (ArrayList<BuddyResponse>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), BuddyResponse.class);
                // A null parse is passed on as an empty list, so the callback never receives null.
                if (buddies == null) {
                    buddies = new ArrayList<>();
                }
                // Buddies are saved before the callback runs, in the same way as groups below.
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
