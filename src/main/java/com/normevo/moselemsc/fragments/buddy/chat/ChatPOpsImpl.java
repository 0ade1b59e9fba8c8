/*
 * Drives one chat screen, either a private chat with a buddy or a group chat, between a view
 * interface, the socket events handled by the parent class and the local message database.
 * Outgoing requests are built as ChatEvents with action codes and passed to the inherited
 * sendEvent. Socket replies arrive on the main thread through the EventBus subscriber and are
 * dispatched by action code to handlers that update the view, the in-memory message list and the
 * database. History is paged from the server through a start/end window, and getMessages reads
 * stored messages instead once the server runs out, a request is flagged as sent or no chat object
 * is given. Database reads and writes run on separate worker threads, and results that reach the
 * view are posted back to the main looper.
 */
package com.normevo.moselemsc.fragments.buddy.chat;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iceteck.silicompressorr.SiliCompressor;
import com.kbeanie.imagechooser.api.ChosenFile;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenVideo;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.chat.MessagesDao;
import com.normevo.moselemsc.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.ChatEvents;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.ImageResponse;
import com.normevo.moselemsc.model.chat.MessageResponse;
import com.normevo.moselemsc.model.chat.SocketResponse;
import com.normevo.moselemsc.model.member.ChatConfigurations;
import com.normevo.moselemsc.utils.EncryptionDecription;
import com.normevo.moselemsc.utils.NorthstarJSON;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.utils.VideoCompressor;
import com.normevo.websockets.WebSocketEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the state of a single conversation; getMessages decides whether it is a buddy or a group
 * chat, and most handlers branch on isGroup or on whether buddyResponse is set.
 */
public class ChatPOpsImpl extends ChatsAbstractOpsImpl implements ChatPOps {

    private static final String TAG = ChatPOpsImpl.class.getSimpleName();
    /**
     * Header labels used by manageChatHeader for messages sent zero or one day before now.
     */
    private final String LABEL_TODAY = "Today";
    private final String LABEL_YESTERDAY = "Yesterday";
    /**
     * Set only by getMessages when it is given a BuddyResponse; sendMessage and handleActions
     * treat a non-null value as meaning private chat.
     */
    private BuddyResponse buddyResponse;
    /**
     * Start and end of the next server history window, 1 to 20 at first; after each non-empty
     * server page updateRange moves it forward, so the requests run 1-20, 21-30, 31-40 and so on.
     */
    private int startCount = 1;
    private int endCount = 20;

    /**
     * In-memory copy of the conversation: server and stored pages are appended at the end, and
     * single incoming messages are inserted at index 0. getMessages uses the id of the last
     * element as the starting point for a local history read.
     */
    private ArrayList<MessageResponse> messageResponses = new ArrayList<>();
    private ArrayList<Date> headers = new ArrayList<>();
    /**
     * View the presenter drives; every screen change in this class goes through it.
     */
    private final ChatVOperations vOperations;

    private boolean loadMoreAllowed;
    /**
     * Toggled by managePicker so that each call alternates between showing and hiding the picker.
     */
    private boolean showingPicker;
    /**
     * Reset to the current time on every manageChatHeader call and used as "now" when counting
     * days.
     */
    private Date lastDate;
    /**
     * Delay in milliseconds before holdForTyping sends the typing-stopped event.
     */
    private final int WAIT_TIME = 2000;
    private final int memberId;
    private final int clientId;
    /**
     * Guards enableTyping so that one typing-started event is sent per typing burst; disableTyping
     * clears it again.
     */
    private boolean typingEnabled;
    /**
     * Created in the constructor with the no-argument Handler, so it posts to the looper of the
     * thread that constructs this object.
     */
    private Handler handlerCountDown;
    /**
     * Most recently scheduled typing-stopped task from holdForTyping.
     */
    private Runnable runnable;
    /**
     * Key passed to EncryptionDecription._decrypt when an image caption is shown in a preview.
     */
    private String nsKey;
    private boolean isGroup;
    private GroupResponse groupResponse;
    /**
     * Messages this member deleted for themselves, filled by getDeletedMessages on a worker
     * thread; manageMessages marks fetched messages with matching ids as status 3.
     */
    private ArrayList<MessageResponse> deletedMessagesHistory = new ArrayList<>();
    /**
     * Locally shown messages that are still waiting for the server's copy, each mapped to its
     * position in the view. An incoming message with the same text, ignoring case, replaces the
     * entry at that position, and the entry is then removed.
     */
    private HashMap<MessageResponse, Integer> tempMessages = new HashMap<>();
    /**
     * Set when the server answers a history request with an empty page; from then on getMessages
     * reads the local database instead, and nothing in this class sets it back to false.
     */
    private boolean maxLimitReached;
    /**
     * When true, getMessages reads the local database instead of asking the server; loadMore
     * clears it before each call.
     */
    private boolean requestSent = false;
    /**
     * Written by the worker thread in retrieveHistory; the main-thread post that follows it reads
     * its own copy of the page.
     */
    private ArrayList<MessageResponse> messageResponsesReceived;
    /**
     * Becomes true once getDeletedMessages has finished its database read.
     */
    private boolean deleteForMeHistoryLoaded = false;
    /**
     * Path, extension and renamed File of the last chosen attachment. Images and documents set
     * them before getFile returns; videos set them later, in the compressor callback.
     */
    private String filePath = "";
    private String extension = "";
    private File file = null;
    /**
     * Shared availability flag: handleChatSeize writes it and configureChat reads it.
     */
    private ChatConfigurations chatConfigurations;

    private static final String LABEL_TEMPORARY_CHAT_NOT_AVAILABLE = "Chat is temporary unavailable";

    /**
     * The Handler is created here with no Looper argument, so the constructor must run on a thread
     * that has a Looper, normally the main thread.
     */
    public ChatPOpsImpl(Context context, ChatVOperations chatVOperations, int memberId, int clientId, String nskey, ChatConfigurations chatConfigurations) {
        super(context);
        this.vOperations = chatVOperations;
        this.memberId = memberId;
        this.clientId = clientId;
        handlerCountDown = new Handler();
        this.nsKey = nskey;
        this.chatConfigurations = chatConfigurations;
    }

    @Override
    public synchronized void getMessages(Object object) {
        try {
            // Three cases skip the server: no chat object was given, the server has already
            // returned an empty page, or a request is flagged as sent.
            if (object == null || isMaxLimitReached() || isRequestSent()) {
                // fall back to the messages stored in the local database
                if (messageResponses != null && !messageResponses.isEmpty()) {
                    // Continues the local history from the id of the last message held in memory,
                    // so repeated calls keep moving through the stored history.
                    int id = messageResponses.get(messageResponses.size() - 1).getMessageId();
                    retrieveHistory(id, messagesDao);
                    return;
                }
                // Nothing is in memory yet, so id 0 asks retrieveHistory for the entire stored
                // history.
                retrieveHistory(0, messagesDao);
                return;
            }
            // The buddy's member id for a private chat or the group id for a group; the server
            // uses it together with isGroup to pick the conversation.
            int referenceId = 0;
            if (object instanceof BuddyResponse) {
                setBuddyResponse((BuddyResponse) object);
                isGroup = false;
                referenceId = buddyResponse.getMemberId();
            } else {
                setGroupResponse((GroupResponse) object);
                isGroup = true;
                referenceId = getGroupResponse().getGroupId();
                // A group in which this member's recipient status is not 1, or whose status is 2,
                // is read-only; handleGroupUpdate applies the same rule when the group changes.
                if (getGroupResponse().getRecipientStatus() != 1 || getGroupResponse().getStatus() == 2) {
                    vOperations.disableSendMessage();
                }
            }
            // Action 3002 is the same code handleActions reads the returned page under; the
            // current window is sent, and it advances only after a non-empty reply.
            ChatEvents.GetMessages getMessages = new ChatEvents.GetMessages(123,
                    Configuration.getInstance().getClient().getValidationCode(),
                    3002,
                    isGroup,
                    referenceId,
                    getStartCount(),
                    getEndCount()
            );
            sendEvent(getMessages);
            Log.e(TAG, "Update range S: " + startCount + " E: " + endCount);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while preparing the request, such as a missing client configuration or a
            // null chat object, leaves the chat unable to send.
            vOperations.disableSendMessage();
        }
    }

    @Override
    public void sendMessage(MessageResponse message) {
        try {
            // The last argument is true when no buddy is set, which marks the message as a group
            // message for the server.
            ChatEvents.SendMessage sendMessage = new ChatEvents.SendMessage(123,
                    Configuration.getInstance().getClient().getValidationCode(),
                    3001,
                    message.getMessage(),
                    message.getRecipientId(),
                    message.getMessageType(), getBuddyResponse() == null
            );
            sendEvent(sendMessage);
            // The chat box is cleared as soon as the event is handed on, without waiting for the
            // server's reply.
            vOperations.clearChatBox();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendTempMessage(int pos, MessageResponse messageResponse) {
        try {
            // The stored position is what handleSingleMessage and handleSingleMessageGroup later
            // update in place when the server's copy arrives.
            tempMessages.put(messageResponse, pos);
            vOperations.showSingleMessage(messageResponse);
            vOperations.notifyAtLast();
            vOperations.clearChatBox();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableTyping(int recipientId, boolean isVisible) {
        try {
            // Only the first keystroke of a burst sends an event; later calls do nothing until
            // disableTyping resets the flag.
            if (!isTypingEnabled()) {
                setTypingEnabled(true);
                ChatEvents.UpdateTyping updateTyping = new ChatEvents.UpdateTyping(123,
                        Configuration.getInstance().getClient().getValidationCode(),
                        5004,
                        recipientId, isGroup ? 8 : 7, isVisible);
                sendEvent(updateTyping);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disableTyping(int recipientId, boolean isVisible) {
        try {
            // Unlike enableTyping this always sends, so a repeated typing-stopped event is
            // possible.
            setTypingEnabled(false);
            ChatEvents.UpdateTyping updateTyping = new ChatEvents.UpdateTyping(123,
                    Configuration.getInstance().getClient().getValidationCode(),
                    5004,
                    recipientId, isGroup ? 8 : 7, isVisible);
            sendEvent(updateTyping);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMessageStatus(ArrayList<MessageResponse> messageResponses, int statusType) {
        try {
            if (messageResponses != null && !messageResponses.isEmpty()) {
                Iterator<MessageResponse> messageResponseIterator = messageResponses.iterator();
                ArrayList<Integer> messageIds = new ArrayList<>();
                // Only messages from other members are acknowledged; in a group they must be at
                // status 0, in a private chat at status 1. For example, in a private chat with [id
                // 10 from the buddy at status 1, id 11 from the buddy at status 2, id 12 own at
                // status 1], only id 10 is sent.
                if (isGroup) {
                    while (messageResponseIterator.hasNext()) {
                        MessageResponse messageResponse = messageResponseIterator.next();
                        if (!(messageResponse.getStatus() == 0) || (messageResponse.getSenderId() == getMemberId())) {
                            continue;
                        }
                        messageIds.add(messageResponse.getMessageId());
                    }
                } else {
                    while (messageResponseIterator.hasNext()) {
                        MessageResponse messageResponse = messageResponseIterator.next();
                        if (!(messageResponse.getStatus() == 1) || (messageResponse.getSenderId() == getMemberId())) {
                            continue;
                        }
                        messageIds.add(messageResponse.getMessageId());
                    }
                }
                // Nothing is sent when no message qualifies, so calling this with
                // already-acknowledged pages costs no traffic.
                if (messageIds.isEmpty()) {
                    return;
                }

                // All qualifying ids go out together in one 3005 event carrying the caller's
                // status type.
                ChatEvents.UpdateStatus updateStatuses = new ChatEvents.UpdateStatus(123,
                        Configuration.getInstance().getClient().getValidationCode(),
                        3005, statusType, messageIds);
                sendEvent(updateStatuses);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteMessagesForEveryOne(ArrayList<MessageResponse> messageResponses, int statusType) {
        try {
            if (messageResponses != null && !messageResponses.isEmpty()) {
                Iterator<MessageResponse> messageResponseIterator = messageResponses.iterator();
                ArrayList<Integer> messageIds = new ArrayList<>();
                // The reverse of deleteForMe: only this member's own messages are sent, because
                // only a sender can remove a message for everyone.
                while (messageResponseIterator.hasNext()) {
                    MessageResponse messageResponse = messageResponseIterator.next();
                    if (!(messageResponse.getSenderId() == getMemberId())) {
                        continue;
                    }
                    messageIds.add(messageResponse.getMessageId());
                }
                // This method changes neither the view nor the database; incoming 3005 entries
                // with status 7 are what manageStatuses deletes locally and on screen.
                if (!messageIds.isEmpty()) {
                    ChatEvents.UpdateStatus updateStatuses = new ChatEvents.UpdateStatus(123,
                            Configuration.getInstance().getClient().getValidationCode(),
                            3005, statusType, messageIds);
                    sendEvent(updateStatuses);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reverse filter to deleting for everyone: this member's own messages are skipped. The
     * others are marked only in the local database, one thread per id, and taken off the screen;
     * nothing is sent to the server.
     */
    @Override
    public void deleteForMe(ArrayList<MessageResponse> messageResponses, int statusType) {
        try {
            if (messageResponses != null && !messageResponses.isEmpty()) {
                Iterator<MessageResponse> messageResponseIterator = messageResponses.iterator();
                ArrayList<Integer> messageIds = new ArrayList<>();
                while (messageResponseIterator.hasNext()) {
                    MessageResponse messageResponse = messageResponseIterator.next();
                    if ((messageResponse.getSenderId() == getMemberId())) {
                        continue;
                    }
                    messageIds.add(messageResponse.getMessageId());
                    // The view removal happens inside the loop, before any database write starts.
                    vOperations.deleteMessage(messageResponse);
                }
                for (int i = 0; i < messageIds.size(); i++) {
                    // Each call starts its own thread, and markDeleteInLocalDb skips an id of 0.
                    markDeleteInLocalDb(statusType, messageIds.get(i), messagesDao);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the window to the ten messages after the current end, for example from 1-20 to 21-30.
     * It is called only after manageMessages has handled a non-empty server page.
     */
    private void updateRange() {
        try {
            if (messageResponses != null) {
                startCount = endCount + 1;
                endCount = endCount + 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRangeSingle() {
        try {
            if (messageResponses != null) {
                startCount = startCount + 1;
                endCount = endCount + 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The MAIN thread mode delivers these events on the UI thread, so every handler below can
     * update the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event == null || event.getMessage() == null) {
                return;
            }
            // Logs the raw socket payload at error level on every event.
            Log.e(ChatPOpsImpl.class.getSimpleName(), event.getMessage());
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    // Only received messages are parsed; other websocket event types are ignored.
                    case RECEIVED:
                        SocketResponse response = Utilities.getParsedSocketResponse(gson, event.getMessage());
                        handleActions(response);
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleActions(SocketResponse response) {
        try {
            switch (response.getAction()) {
                // A new message goes to the private handler when a buddy is set and to the group
                // handler otherwise.
                case 3001:
                    if (getBuddyResponse() != null) {
                        handleSingleMessage(response);
                    } else {
                        handleSingleMessageGroup(response);
                    }
                    break;
                case 3002:
                    ArrayList<MessageResponse> messageResponses = (ArrayList<MessageResponse>) (NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MessageResponse.class));
                    // An empty or missing page means the server has no older history, so later
                    // getMessages calls read the local database.
                    if (messageResponses == null || messageResponses.isEmpty()) {
                        setMaxLimitReached(true);
                    } else {
                        // manageMessages must run before updateRange, because it checks endCount
                        // == 20 to detect the first page and scroll to it.
                        manageMessages(messageResponses);
                        updateRange();
                    }
                    break;
                case 3003:
                    // In a private chat manageSingleMessage first sends the read acknowledgement;
                    // in a group, handleSingleMessageGroup does that itself, so both 3001 and 3003
                    // share it.
                    if (getBuddyResponse() != null) {
                        manageSingleMessage(response);
                    } else {
                        handleSingleMessageGroup(response);
                    }
                    break;
                case 3005:
                    manageStatuses(response);
                    break;
                // Actions 5004 and 5005 are both passed to manageTypingMessage, which decides from
                // the message text whether typing is shown or hidden.
                case 5004:
                    manageTypingMessage(response);
                    break;
                case 5005:
                    manageTypingMessage(response);
                    break;
                case 5002:
                    manageOnlineStatus(response);
                    break;
                case 5003:
                    manageOfflineStatus(response);
                    break;
                case 5007:
                    // An extra catch so that a failed availability update is only logged.
                    try {
                        handleChatSeize(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void manageOfflineStatus(SocketResponse response) {
        try {

            // Presence updates apply to private chats only, and only when they come from the
            // current buddy; the cached flag keeps manageBuddyStatus correct later on.
            if (!isGroup) {
                if (response.getSenderId() == getBuddyResponse().getMemberId()) {
                    vOperations.showOffline();
                    getBuddyResponse().setOnline(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void manageOnlineStatus(SocketResponse response) {
        try {

            // Same rule as manageOfflineStatus: private chats only, and only for the current
            // buddy.
            if (!isGroup) {
                if (response.getSenderId() == getBuddyResponse().getMemberId()) {
                    vOperations.showOnline();
                    getBuddyResponse().setOnline(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleChatSeize(SocketResponse response) {
        try {
            // The response is parsed as a Boolean and unboxed; a null result throws on unboxing
            // and is caught below without changing the screen.
            boolean chatEnabled = (boolean) (NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
            // Writing to the shared configuration makes a later configureChat call see the same
            // availability.
            chatConfigurations.setChatAvailable(chatEnabled);
            if (chatEnabled) {
                vOperations.enableSendMessageButton();
                vOperations.hideEmptyChat();
            } else {
                vOperations.disableSendMessage();
                vOperations.showEmptyChat(LABEL_TEMPORARY_CHAT_NOT_AVAILABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void manageStatuses(SocketResponse response) {
        Log.e(ChatPOpsImpl.class.getSimpleName(), response.getMessage() != null ? response.getMessage() : "");
        try {
            ArrayList<MessageResponse> messageResponses = new ArrayList<>();

            // The server sends either a list of messages or a single one; both are normalised to a
            // list before processing.
            if (response.getResponse() instanceof ArrayList) {
                messageResponses = (ArrayList<MessageResponse>) (NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MessageResponse.class));
            } else {
                MessageResponse messageResponse = (MessageResponse) (NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MessageResponse.class));
                messageResponses.add(messageResponse);
            }
            if (messageResponses != null && !messageResponses.isEmpty()) {
                Iterator<MessageResponse> responseIterator = messageResponses.iterator();
                while (responseIterator.hasNext()) {
                    MessageResponse message = responseIterator.next();
                    // Own messages that reached status 2 only get their status refreshed in the
                    // view.
                    if (message.getSenderId() == getMemberId() && message.getStatus() == 2) {
                        vOperations.updateStatus(message);
                    } else if (message.getStatus() == 7) {
                        markDeleteInLocalDb(message.getStatus(), message.getMessageId(), messagesDao);
                        vOperations.deleteMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void manageTypingMessage(SocketResponse socketResponse) {
        try {
            // isValidEvent returns true on every path, so this check never filters anything out.
            if (isValidEvent(socketResponse)) {
                // Non-empty text means someone is typing; empty text hides the indicator.
                if (socketResponse.getMessage() != null && !socketResponse.getMessage().isEmpty()) {
                    // In a group the sender id is compared with the group id, and in a private
                    // chat with the buddy's member id; typing events from anyone else hide the
                    // indicator.
                    if (isGroup && (socketResponse.getSenderId() == getGroupResponse().getGroupId())) {
                        vOperations.showTyping(socketResponse.getMessage());
                    } else if (getBuddyResponse() != null && socketResponse.getSenderId() == getBuddyResponse().getMemberId()) {
                        vOperations.showTyping(socketResponse.getMessage());
                    } else {
                        vOperations.hideTyping();
                    }
                } else {
                    vOperations.hideTyping();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void manageSingleMessage(SocketResponse socketResponse) {
        try {
            MessageResponse messageResponse = (MessageResponse) (NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), MessageResponse.class));
            // Accepts a message from the buddy or from this member; handleSingleMessage then
            // applies the stricter check that an own message must be addressed to this buddy.
            if (messageResponse == null || !(messageResponse.getSenderId() == getBuddyResponse().getMemberId() || messageResponse.getSenderId() == getMemberId())) {
                return;
            }
            ArrayList<MessageResponse> messageResponsesForRead = new ArrayList<>();
            messageResponsesForRead.add(messageResponse);
            // Sends the read acknowledgement (2) before the message is shown; updateMessageStatus
            // ignores own messages and ones not at status 1.
            updateMessageStatus(messageResponsesForRead, 2);
            handleSingleMessage(socketResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSingleMessage(SocketResponse response) {
        try {
            //for private chats
            MessageResponse messageResponse = (MessageResponse) (NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MessageResponse.class));
            // Accepts messages sent by the buddy and this member's own messages addressed to the
            // buddy; anything else belongs to another conversation.
            if (messageResponse == null || !(messageResponse.getSenderId() == getBuddyResponse().getMemberId() || (messageResponse.getSenderId() == getMemberId() && messageResponse.getRecipientId() == getBuddyResponse().getMemberId()))) {
                return;
            }
            // New messages go to the front of the in-memory list, whereas history pages are
            // appended at the end.
            messageResponses.add(0, messageResponse);
            // When temporary messages are pending, the view is changed only through a matching
            // temporary entry; only the first entry with equal text, ignoring case, is replaced
            // and removed.
            if (tempMessages != null && !tempMessages.isEmpty()) {
                Iterator<Map.Entry<MessageResponse, Integer>> entries = tempMessages.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<MessageResponse, Integer> entry = entries.next();
                    MessageResponse messageResponseTemp = entry.getKey();
                    if (messageResponseTemp.getMessage().equalsIgnoreCase(messageResponse.getMessage())) {
                        System.out.println("Updating :  : " + entry.getValue());
                        vOperations.updateTempMessage(entry.getValue(), messageResponse);
                        vOperations.notifyChatUpdate(entry.getValue());
                        entries.remove();
                        break;
                    }
                }
            } else {
                // Without pending temporary messages the message is shown as new, and the view is
                // refreshed and scrolled at the index size - 1.
                vOperations.showSingleMessage(messageResponse);
                vOperations.notifyChatUpdate(messageResponses.size() - 1);
                vOperations.scrollTo(messageResponses.size() - 1);
            }
            // The database write runs on its own thread after the view is updated.
            insertSingleMessage(messageResponse, messagesDao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSingleMessageGroup(SocketResponse response) {
        try {
            MessageResponse messageResponse = (MessageResponse) (NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MessageResponse.class));
            // Any message addressed to the open group is accepted, whoever sent it.
            if (messageResponse == null || !(messageResponse.getRecipientId() == getGroupResponse().getGroupId())) {
                return;
            }
            ArrayList<MessageResponse> messageResponses = new ArrayList<>();
            messageResponses.add(messageResponse);
            // In group mode updateMessageStatus only acknowledges status-0 messages from other
            // members, so this member's own echoes are not acknowledged.
            updateMessageStatus(messageResponses, 2);
            // The local list is named like the field, so this. is needed to reach the conversation
            // list.
            this.messageResponses.add(0, messageResponse);
            if (tempMessages != null && !tempMessages.isEmpty()) {
                Iterator<Map.Entry<MessageResponse, Integer>> entries = tempMessages.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<MessageResponse, Integer> entry = entries.next();
                    MessageResponse messageResponseTemp = entry.getKey();
                    if (messageResponseTemp.getMessage().equalsIgnoreCase(messageResponse.getMessage())) {
                        System.out.println("Updating :  : " + entry.getValue());
                        vOperations.updateTempMessage(entry.getValue(), messageResponse);
                        vOperations.notifyChatUpdate(entry.getValue());
                        entries.remove();
                        break;
                    }
                }
            } else {
                vOperations.showSingleMessage(messageResponse);
                vOperations.notifyChatUpdate(this.messageResponses.size() - 1);
                vOperations.scrollTo(this.messageResponses.size() - 1);
            }
            insertSingleMessage(messageResponse, messagesDao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks any fetched message whose id is in the "deleted for me" history with status 3,
     * checking every fetched message against every deleted entry. It then appends the page to the
     * in-memory list in the order received, reverses the same list object for the view and the
     * database task and marks the page's messages from others read (2). Pages read back from the
     * local database come through here too and are inserted again; only a server page advances
     * the paging window (handleActions).
     */
    private void manageMessages(ArrayList<MessageResponse> messageResponses) {
        try {
            if (messageResponses != null && !messageResponses.isEmpty()) {
                // Every fetched message is compared with every deleted entry, so the cost grows
                // with the product of the two list sizes.
                if (deletedMessagesHistory != null && !deletedMessagesHistory.isEmpty()) {
                    Iterator<MessageResponse> responseIteratorDeleted = deletedMessagesHistory.iterator();
                    while (responseIteratorDeleted.hasNext()) {
                        MessageResponse messageResponseDelete = responseIteratorDeleted.next();
                        Iterator<MessageResponse> responseIterator = messageResponses.iterator();
                        while (responseIterator.hasNext()) {
                            MessageResponse messageResponse = responseIterator.next();
                            if (messageResponse == null || messageResponseDelete == null) {
                                continue;
                            }
                            if (messageResponse.getMessageId() == messageResponseDelete.getMessageId()) {
                                messageResponse.setStatus(3);
                            }
                        }
                    }
                }
                // The page is copied into the conversation list before the reverse, so the
                // in-memory list keeps the order in which the page was received.
                this.messageResponses.addAll(messageResponses);
                // The reversed page is what the view, the status update and the database task all
                // receive.
                Collections.reverse(messageResponses);
                vOperations.showChat(messageResponses);
                updateMessageStatus(messageResponses, 2);
                InsertBatchMessages insertBatchMessages = new InsertBatchMessages(messagesDao);
                // The batch insert runs in an AsyncTask off the main thread, after client and
                // member ids are stamped on each message.
                insertBatchMessages.execute(messageResponses);
                // endCount is still 20 only before the first server page has been handled, because
                // updateRange runs after this check. Changing the initial endCount means changing
                // this test as well.
                if (getEndCount() == 20) {
                    // this will trigger only at first time loading
                    vOperations.scrollTo(messageResponses.size() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Deprecated
    public void applyDateHeaders(ArrayList<MessageResponse> messageResponses) {

    }

    /**
     * Builds a header row that carries only the label text and message type 444; manageChatHeader
     * passes it to the view.
     */
    private MessageResponse getHeaderName(String pName) {
        MessageResponse messageResponse = new MessageResponse();
        messageResponse.setMessage(pName);
        messageResponse.setMessageType(444);
        return messageResponse;
    }

    /**
     * Returns true on every path, including a parse failure or a null event, so it never rejects
     * an event.
     */
    private boolean isValidEvent(SocketResponse socketResponse) {
        try {

            ChatEvents.GeneralChatEvent generalChatEvent = (ChatEvents.GeneralChatEvent) (NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), ChatEvents.GeneralChatEvent.class));
            if (generalChatEvent == null) {
                return true;
            }
            if ((generalChatEvent.getReferenceId() == getBuddyResponse().getMemberId())) {
                generalChatEvent.getReferenceType();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    private int getEndCount() {
        return endCount;
    }

    /**
     * Public so that the paging window can be reset from outside; manageMessages relies on the
     * value 20 to detect the first page.
     */
    public void setEndCount(int endCount) {
        this.endCount = endCount;
    }

    /**
     * Returns the live list, so changes by the caller are seen here as well.
     */
    public ArrayList<MessageResponse> getMessageResponses() {
        return messageResponses;
    }

    private BuddyResponse getBuddyResponse() {
        return buddyResponse;
    }

    private void setBuddyResponse(BuddyResponse buddyResponse) {
        this.buddyResponse = buddyResponse;
    }

    /**
     * The server's next page of earlier messages of the buddy, or of the group when no buddy is
     * given; once the server has no more, the stored ones older than those shown.
     */
    @Override
    public void loadMore(BuddyResponse buddyResponse) {
        setRequestSent(false);
        getMessages(buddyResponse != null ? buddyResponse : getGroupResponse());
    }

    @Override
    public void holdForTyping(int recipientId, boolean isVisible) {
        try {
            // Replaces the stored task with a new one that sends typing-stopped for this
            // recipient.
            runnable = new Runnable() {
                @Override
                public void run() {
                    disableTyping(recipientId, isVisible);
                }
            };
            // Clears every callback and message on this handler before posting, so only the newest
            // timer is left. For example, keystrokes at 0 ms and 1500 ms produce a single
            // disableTyping at 3500 ms.
            stopCountDownMemberRule();
            handlerCountDown.postDelayed(runnable, WAIT_TIME);
        } catch (Exception e) {
            e.printStackTrace();
            stopCountDownMemberRule();
        }
    }

    @Override
    public void pickImageFromCamera() {
        // managePicker toggles the picker panel (hiding it if it is shown) before the camera is
        // opened; the other picker methods below follow the same pattern.
        managePicker();
        vOperations.showCameraDialog();
    }

    @Override
    public void pickVideoFromCamera() {
        managePicker();
        vOperations.showVideoFromCamera();
    }

    @Override
    public void pickVideoFromGallery() {
        managePicker();
        vOperations.showVideoGallery();
    }

    @Override
    public void pickImageFromGallery() {
        managePicker();
        vOperations.showGallery();
    }

    @Override
    public void pickFromDocument() {
        managePicker();
        vOperations.showDocumentPicker();
    }


    @Override
    public File getFile(Object chosenObject) {
        if (chosenObject != null) {
            try {
                // Images are compressed next to the original file before they are renamed.
                if (chosenObject instanceof ChosenImage) {
                    ChosenImage image = (ChosenImage) chosenObject;
                    this.filePath = SiliCompressor.with(context).compress(image.getFilePathOriginal(),
                            new File(image.getFilePathOriginal()).getParentFile(), false);
                    this.extension = image.getExtension();
                    file = getFile(filePath, extension);
                } else if (chosenObject instanceof ChosenVideo) {
                    // Video compression is asynchronous, so this branch returns whatever this.file
                    // held before; the callback later sets the new path and file and hides the
                    // loaders.
                    ChosenVideo chosenVideo = (ChosenVideo) chosenObject;
                    this.extension = chosenVideo.getExtension();
                    vOperations.showLoaders();
                    new VideoCompressor(context, chosenVideo.getVideoFilePath(), new OnReceivedCallBack() {
                        @Override
                        public void onReceived(Object object, int requestCode) {
                            if (object instanceof String) {
                                filePath = (String) object;
                                file = getFile(filePath, extension);
                                vOperations.hideLoaders();
                            }
                        }
                    }).execute();
                } else if (chosenObject instanceof ChosenFile) {
                    // The local variable shadows the file field, so the field is written with an
                    // explicit this.
                    ChosenFile file = (ChosenFile) chosenObject;
                    this.filePath = file.getFilePath();
                    this.extension = file.getExtension();
                    this.file = getFile(filePath, extension);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Returns the field rather than a local, so an unrecognised type or a failure gives back
        // the previous attachment (or null).
        return this.file;
    }

    @Override
    public void getVideoPath(Object object) {
        try {
            // Accepts the ChosenVideo type from the multipicker package, not the imagechooser one
            // that getFile uses.
            if (object != null && object instanceof com.kbeanie.multipicker.api.entity.ChosenVideo) {
                final com.kbeanie.multipicker.api.entity.ChosenVideo chosenVideo = (com.kbeanie.multipicker.api.entity.ChosenVideo) object;
                // The extension is taken from the original path because the compressed output is
                // renamed with it afterwards.
                this.extension = FilenameUtils.getExtension(chosenVideo.getOriginalPath());
                vOperations.showLoaders();
                new VideoCompressor(context, chosenVideo.getOriginalPath(), new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object object, int requestCode) {
                        if (object instanceof String) {
                            filePath = (String) object;
                            file = getFile(filePath, extension);
                            // The result is delivered only through the view callback, together
                            // with the original chosen video.
                            vOperations.onVideoCompressed(file, chosenVideo);
                            vOperations.hideLoaders();
                        }
                    }
                }).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // renames the file to "<memberId>-<timestamp>.<extension>" in its own folder
    private File getFile(String fileaddress, String extension) {
        File result = null;
        try {
            File file = new File(new File(fileaddress).getAbsolutePath());
            StringBuilder builder = new StringBuilder();
            builder.append(file.getParent()).append("/").append(getMemberId()).append("-").append((new Date()).getTime());
            // A dot is added only when the extension has none, so "jpg" and ".jpg" both give the
            // name "42-<millis>.jpg" for member 42.
            if (!extension.contains(".")) {
                builder.append(".");
            }
            builder.append(extension);
            File newFile = new File(builder.toString());
            // If the rename fails the original file is returned unchanged; a null path or
            // extension throws and gives null.
            if (file.renameTo(newFile)) {
                result = newFile;
            } else {
                result = file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void handlePreview(MessageResponse messageResponse) {
        if (messageResponse == null) {
            return;
        }
        try {
            // Types 2, 3 and 4 hold a JSON ImageResponse in the message text; its filename has to
            // resolve to a local file, otherwise nothing is shown.
            switch (messageResponse.getMessageType()) {
                case 2:
                    try {
                        if (messageResponse.getMessage() == null) {
                            break;
                        }
                        ImageResponse imageResponse = gson.fromJson(messageResponse.getMessage(), ImageResponse.class);
                        if (imageResponse == null || imageResponse.getFilename() == null || Utilities.getFile(imageResponse.getFilename()) == null) {
                            break;
                        }
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setImageUrl(Utilities.getFile(imageResponse.getFilename()).getAbsolutePath());
                        // Only the image case carries a caption, which is decrypted with nsKey
                        // before it is displayed.
                        imageInfo.setImageDescription(EncryptionDecription._decrypt(imageResponse.getCaption(), nsKey));
                        imageInfo.setTitle("Image Preview");
                        vOperations.showPicture(imageInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        if (messageResponse.getMessage() == null) {
                            break;
                        }
                        ImageResponse imageResponse = gson.fromJson(messageResponse.getMessage(), ImageResponse.class);
                        if (imageResponse == null || imageResponse.getFilename() == null || Utilities.getFile(imageResponse.getFilename()) == null) {
                            break;
                        }
                        // Type 3 plays the local video file by its absolute path.
                        vOperations.playVideo(Utilities.getFile(imageResponse.getFilename()).getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        if (messageResponse.getMessage() == null) {
                            break;
                        }
                        ImageResponse imageResponse = gson.fromJson(messageResponse.getMessage(), ImageResponse.class);
                        if (imageResponse == null || imageResponse.getFilename() == null || Utilities.getFile(imageResponse.getFilename()) == null) {
                            break;
                        }
                        // Type 4 opens the local file as a document; other message types do
                        // nothing.
                        vOperations.showDocument(Utilities.getFile(imageResponse.getFilename()).getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void managePicker() {
        try {
            if (isShowingPicker()) {
                vOperations.hidePicker();
            } else {
                vOperations.showPicker();
            }
            // The flag is flipped after the view call, so the next call does the opposite.
            setShowingPicker(!isShowingPicker());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void manageChatHeader(MessageResponse messageResponse) {
        try {
            // The sent date is read in MM/dd/yyyy form, so only whole days count.
            Date dateToCompare = Utilities.getDateFromCustomFormat(messageResponse.getSentDate(), "MM/dd/yyyy");
            lastDate = new Date();
            Log.e(ChatPOpsImpl.class.getSimpleName(), "Dates: " + "difference: " + Utilities.computeDaysBetweenDates(messageResponse.getSentDate(), lastDate));
            MessageResponse messageResponseHead = null;
            // More than one day ago shows a formatted "MMM dd yyyy" date, exactly one shows
            // Yesterday and zero shows Today; a negative difference leaves the header null, and
            // null is still passed to the view.
            if (Utilities.computeDaysBetweenDates(dateToCompare, lastDate) > 1) {
                messageResponseHead = getHeaderName(Utilities.getFormattedDate(messageResponse.getSentDate(), "MMM dd yyyy"));
            } else if (Utilities.computeDaysBetweenDates(dateToCompare, lastDate) == 1) {
                messageResponseHead = getHeaderName(LABEL_YESTERDAY);
            } else if (Utilities.computeDaysBetweenDates(dateToCompare, lastDate) == 0) {
                messageResponseHead = getHeaderName(LABEL_TODAY);
            }
            vOperations.showHeader(messageResponseHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every pending callback on the typing handler, including a scheduled typing-stopped
     * task.
     */
    private void stopCountDownMemberRule() {
        try {
            if (handlerCountDown != null) {
                handlerCountDown.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getMemberId() {
        return memberId;
    }

    public boolean isTypingEnabled() {
        return typingEnabled;
    }

    public void setTypingEnabled(boolean typingEnabled) {
        this.typingEnabled = typingEnabled;
    }

    public void clearSelection(ArrayList<MessageResponse> messageResponses) {
        try {
            int position = 0;
            // Only the first selected message is cleared, and only its position is refreshed.
            for (MessageResponse messageResponse : messageResponses) {
                if (messageResponse.isSelected() == true) {
                    messageResponse.setSelected(false);
                    vOperations.dismissPopUp();
                    vOperations.notifyChatUpdate(position);
                    break;
                }
                position++;
            }
            // The picker is hidden whether or not a selection was found, but showingPicker is not
            // changed here.
            vOperations.hidePicker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it reads the outer clientId and memberId when stamping each message before
     * the bulk insert.
     */
    private class InsertBatchMessages extends AsyncTask<ArrayList<MessageResponse>, Void, Void> {
        private MessagesDao mAsyncTaskDao;
        private final String TAG = ChatPOpsImpl.class.getSimpleName();

        InsertBatchMessages(MessagesDao messagesDao) {
            mAsyncTaskDao = messagesDao;
        }

        @Override
        protected Void doInBackground(ArrayList<MessageResponse>... arrayLists) {
            try {
                ArrayList<MessageResponse> messageResponses = arrayLists[0];
                Iterator<MessageResponse> messageResponseIterator = messageResponses.iterator();
                while (messageResponseIterator.hasNext()) {
                    MessageResponse messageResponse = messageResponseIterator.next();
                    messageResponse.setClientId(clientId);
                    messageResponse.setLoginMemberId(memberId);
                }
                mAsyncTaskDao.insertAllMessages(messageResponses);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(TAG, "Done");
        }
    }

    public boolean isRequestSent() {
        return requestSent;
    }

    public void setRequestSent(boolean requestSent) {
        this.requestSent = requestSent;
    }

    public ArrayList<MessageResponse> getDeletedMessagesHistory() {
        return deletedMessagesHistory;
    }

    public void setDeletedMessagesHistory(ArrayList<MessageResponse> delMessagesHistory) {
        this.deletedMessagesHistory = delMessagesHistory;
    }

    public boolean isDeleteForMeHistoryLoaded() {
        return deleteForMeHistoryLoaded;
    }

    public void setDeleteForMeHistoryLoaded(boolean deleteForMeHistoryLoaded) {
        this.deleteForMeHistoryLoaded = deleteForMeHistoryLoaded;
    }

    @Override
    public void getInvitations() {
        new RuntimeException().printStackTrace();
    }

    @Override
    public void insertSingleMessage(MessageResponse messageResponse, MessagesDao messagesDao) {
        // A null message is ignored; otherwise each call starts a new thread.
        if (messageResponse == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The ids are stamped on the same object the caller passed in, just before the
                    // insert.
                    messageResponse.setLoginMemberId(memberId);
                    messageResponse.setClientId(clientId);
                    messagesDao.insertMessage(messageResponse);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Reads stored messages on a worker thread and posts the result to the main looper, where
     * manageMessages handles it like a server page. lastMessageId 0 means the whole history, and
     * the buddy's member id (in a group, the group's id) is used as the peer.
     */
    @Override
    public void retrieveHistory(final int lastMessageId, final MessagesDao messagesDao) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "Retrieving from history");
                    // Read on the worker thread when it runs, so it uses whichever buddy or group
                    // is set at that time.
                    int friendId = isGroup ? getGroupResponse().getGroupId() : getBuddyResponse().getMemberId();
                    final ArrayList<MessageResponse> received;
                    if (lastMessageId != 0) {
                        Log.e(TAG, "lastMessageId : " + lastMessageId);
                        received = (ArrayList<MessageResponse>) messagesDao.getMessagesHistory(clientId, memberId, isGroup, friendId, lastMessageId);
                    } else {
                        received = (ArrayList<MessageResponse>) messagesDao.getAllMessageHistory(clientId, memberId, isGroup, friendId);
                    }
                    messageResponsesReceived = received;

                    // A null result posts nothing; an empty list is posted, and manageMessages
                    // ignores it.
                    if (received != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "Received : " + received.size());
                                manageMessages(received);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void markDeleteInLocalDb(final int statusType, final int messageId, final MessagesDao messagesDao) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "Updating from history");
                    // A message id of 0 is skipped without touching the database.
                    if (messageId != 0) {
                        Log.e(TAG, "messageId : " + messageId);
                        messagesDao.markDeleteLocally(statusType, clientId, memberId, messageId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void configureChat() {
        try {
            // This only disables sending; re-enabling happens only in handleChatSeize when the
            // server reports the chat as available.
            if (chatConfigurations != null) {
                if (!chatConfigurations.isChatAvailable()) {
                    vOperations.disableSendMessage();
                    vOperations.showEmptyChat(LABEL_TEMPORARY_CHAT_NOT_AVAILABLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void manageBuddyStatus() {
        try {
            // Shows the cached presence of the buddy, which the 5002 and 5003 handlers keep
            // current.
            if (!isGroup && getBuddyResponse() != null) {
                if (getBuddyResponse().isOnline()) {
                    vOperations.showOnline();
                } else {
                    vOperations.showOffline();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleGroupUpdate(GroupResponse groupResponse) {
        try {
            // Uses the same read-only rule as getMessages and, like it, only ever disables
            // sending.
            if (groupResponse.getRecipientStatus() != 1 || groupResponse.getStatus() == 2) {
                vOperations.disableSendMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeletedMessages() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "Retrieving deleted history");
                    // The list is replaced on a worker thread, so pages handled by manageMessages
                    // before this finishes are not checked against deletions.
                    deletedMessagesHistory = (ArrayList<MessageResponse>) messagesDao.getAllDeletedMessagesForMe(clientId, memberId);
                    deleteForMeHistoryLoaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public void setLoadMoreAllowed(boolean loadMoreAllowed) {
        this.loadMoreAllowed = loadMoreAllowed;
    }

    public GroupResponse getGroupResponse() {
        return groupResponse;
    }

    public void setGroupResponse(GroupResponse groupResponse) {
        this.groupResponse = groupResponse;
    }


    public boolean isShowingPicker() {
        return showingPicker;
    }

    public void setShowingPicker(boolean showingPicker) {
        this.showingPicker = showingPicker;
    }

    public boolean isMaxLimitReached() {
        return maxLimitReached;
    }

    public void setMaxLimitReached(boolean maxLimitReached) {
        this.maxLimitReached = maxLimitReached;
    }
}
