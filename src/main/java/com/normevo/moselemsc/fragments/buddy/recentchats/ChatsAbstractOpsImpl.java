/*
 * Turns actions on a recent-chat entry (mute, leave group, unfriend, block, unblock, delete chat,
 * delete group) and list requests into ChatEvents objects. Each event is serialized with Gson and
 * posted on the default EventBus, wrapped in a WebSocketEvent of type SEND, for whichever
 * subscriber sends it over the socket. Every action reads the validation code from the
 * Configuration singleton and checks that the entry has a buddy or group before building its
 * event. All exceptions are caught inside each method, so callers never see a failure. The
 * constructor registers the instance with EventBus, which keeps a reference to it until
 * unRegisterBus is called.
 */
package com.normevo.moselemsc.fragments.buddy.recentchats;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.chat.MessagesDao;
import com.normevo.moselemsc.dao.sqlitedb.MessageDatabase;
import com.normevo.moselemsc.fragments.buddy.abstractchat.AbstractBuddiesPOps;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.ChatEvents;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.RecentMessage;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class ChatsAbstractOpsImpl implements AbstractBuddiesPOps {
    private static final String TAG = ChatsAbstractOpsImpl.class.getSimpleName();

    /**
     * Kept so subclasses can use the Context given to the constructor.
     */
    protected Context context;

    private final BasePreferenceHelper prefHelper;
    private final MessageDatabase db;
    /**
     * Taken from the shared MessageDatabase in the constructor and used by deleteChat's background
     * threads to clear local history.
     */
    public final MessagesDao messagesDao;

    public ChatsAbstractOpsImpl(Context context) {
        this.context = context;
        prefHelper = new BasePreferenceHelper(context);
        db = MessageDatabase.getDatabase(context);
        messagesDao = db.messagesDao();
        // Runs last, after the helpers and the DAO are set, so a subscriber method on this object
        // never sees unset fields. EventBus throws on register when neither this class nor a
        // subclass declares an @Subscribe method; registerEventBus catches and prints that error.
        registerEventBus();
    }

    /**
     * Each concrete subclass decides how invitations are requested.
     */
    public abstract void getInvitations();

    @Override
    public void getContactInfo(RecentMessage buddyResponse) {
    }


    @Override
    public void mute(RecentMessage message) {
        try {
            // getMessage() is read before the group and buddy checks, so a null message throws
            // here and the catch below drops the whole action without sending.
            if (message.getMessage().isGroupMsg()) {
                if (message.getGroup() != null) {
                    // The flag is flipped on the local group object first, and the event carries
                    // the new value: a group with notify true becomes false, and false is sent.
                    // The local change stays even if posting the event fails.
                    message.getGroup().setNotify(!message.getGroup().isNotify());
                    ChatEvents.ToggleMuteGeneral general = new ChatEvents.ToggleMuteGeneral(123, Configuration.getInstance().getClient().getValidationCode(),
                            5001, message.getGroup().getGroupId(), 8, message.getGroup().isNotify());
                    sendEvent(general);
                }
            } else {
                if (message.getBuddy() != null) {
                    // Same toggle as the group branch but on the buddy object, with the buddy id
                    // and 7 in place of the group id and 8.
                    message.getBuddy().setNotify(!message.getBuddy().isNotify());
                    ChatEvents.ToggleMuteGeneral general = new ChatEvents.ToggleMuteGeneral(123, Configuration.getInstance().getClient().getValidationCode(),
                            5001, message.getBuddy().getBuddyId(), 7, message.getBuddy().isNotify());
                    sendEvent(general);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void leaveGroup(RecentMessage message) {
        try {
            // Without a group on the entry nothing is sent, and the call returns silently.
            if (message.getGroup() != null) {
                ChatEvents.GroupEvents events = new ChatEvents.GroupEvents(123, Configuration.getInstance().getClient().getValidationCode(),
                        4006, message.getGroup().getGroupId());
                sendEvent(events);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unFriend(RecentMessage message) {
        try {
            // unFriend, block and unBlock build the same BuddyActions event from the buddy id and
            // differ only in the code passed last: 2002, 2003 or 2004.
            if (message.getBuddy() != null) {
                ChatEvents.BuddyActions buddyEvents = new ChatEvents.BuddyActions(123, Configuration.getInstance().getClient().getValidationCode(),
                        message.getBuddy().getBuddyId(), 2002);
                sendEvent(buddyEvents);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void block(RecentMessage message) {
        try {
            if (message.getBuddy() != null) {
                ChatEvents.BuddyActions buddyEvents = new ChatEvents.BuddyActions(123, Configuration.getInstance().getClient().getValidationCode(),
                        message.getBuddy().getBuddyId(), 2003);
                sendEvent(buddyEvents);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unBlock(RecentMessage message) {
        try {
            if (message.getBuddy() != null) {
                ChatEvents.BuddyActions buddyEvents = new ChatEvents.BuddyActions(123, Configuration.getInstance().getClient().getValidationCode(),
                        message.getBuddy().getBuddyId(), 2004);
                sendEvent(buddyEvents);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteChat(RecentMessage message) {
        try {
            if (message.getMessage().isGroupMsg()) {
                if (message.getGroup() != null) {
                    ChatEvents.GeneralChatEvent general = new ChatEvents.GeneralChatEvent(123, Configuration.getInstance().getClient().getValidationCode(),
                            3006, message.getGroup().getGroupId(), 8);
                    // The event is posted before the local delete starts. The local delete runs
                    // even if the server never processes the event.
                    sendEvent(general);


                    final Runnable runnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                Log.e(TAG,"Deleting Group Local History from DB");
                                // Runs on the thread started below, so the caller is not blocked
                                // by the database delete. It reads message.getGroup() again at run
                                // time from the captured parameter.
                                messagesDao.deleteGroupHistoryLocally( message.getGroup().getGroupId());
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                    };
                    new Thread(runnable).start();

                }
            } else {
                if (message.getBuddy() != null) {
                    ChatEvents.GeneralChatEvent general = new ChatEvents.GeneralChatEvent(123, Configuration.getInstance().getClient().getValidationCode(),
                            3006, message.getBuddy().getMemberId(), 7);
                    sendEvent(general);

                    final Runnable runnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                Log.e(TAG,"Deleting Local History from DB");
                                // Configuration is read on the background thread when it runs, not
                                // when deleteChat was called. The buddy's member id, not its buddy
                                // id, picks the history to delete.
                                messagesDao.deleteBuddyChatHistoryLocally( Configuration.getInstance().getClient().getClientId(),Configuration.getInstance().getMember().getMemberId(),false,message.getBuddy().getMemberId());
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                    };
                    new Thread(runnable).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Central path for every outgoing event: the object is turned into JSON here, so its fields
     * must be ones Gson can serialize.
     */
    protected void sendEvent(Object event) {
        try {
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.SEND, getJson(event)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerEventBus() {
        try {
            // The isRegistered check makes a repeated call harmless, because EventBus throws when
            // the same subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterBus() {
        try {
            // Must be called when the owner is done with this object, or the default EventBus
            // keeps a reference to it.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteGroup(RecentMessage message) {
        try {
            if (message.getGroup() != null) {
                ChatEvents.GroupEvents events = new ChatEvents.GroupEvents(123, Configuration.getInstance().getClient().getValidationCode(),
                        4003, message.getGroup().getGroupId());
                sendEvent(events);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Field initializers run before the constructor body, so getJson can already be used by
     * anything the constructor triggers.
     */
    public Gson gson = new Gson();

    protected String getJson(Object object) {
        return gson.toJson(object);
    }


    @Override
    public void getBuddies() {
        try
        {
            // getBuddies and getGroups send the same GetChatEvent shape and differ only in the
            // code, 2001 or 4007.
            ChatEvents.GetChatEvent getChatEvent = new ChatEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 2001);
            sendEvent(getChatEvent);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void getGroups()
    {
        try
        {
            ChatEvents.GetChatEvent getChatEvent = new ChatEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 4007);
            sendEvent(getChatEvent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }




    @Override
    public void saveBuddies(ArrayList<BuddyResponse> response)
    {
        try {
            prefHelper.putBuddies(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveGroups(ArrayList<GroupResponse> response)
    {
        try {
            prefHelper.putGroups(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list stores nothing, so earlier saved data is left as it was.
     */
    @Override
    public void  saveRecentChats(ArrayList<RecentMessage> response)
    {
        try {
            if(response!=null&&!response.isEmpty())
            {
                ArrayList<BuddyResponse> buddies=new ArrayList<>();
                ArrayList<GroupResponse> groups=new ArrayList<>();
                for(RecentMessage recentMessage:response)
                {
                    // An entry with a buddy goes to buddies only, even if it also has a group. An
                    // entry with neither is left out of both lists, but is still saved at the end.
                    if(recentMessage.getBuddy()!=null)
                    {
                        buddies.add(recentMessage.getBuddy());
                    }
                    else if(recentMessage.getGroup()!=null)
                    {
                        groups.add(recentMessage.getGroup());
                    }
                }
                // Empty lists are skipped. For example, a response of one buddy entry, one group
                // entry and one with neither makes one putBuddies call with one item, one
                // putGroups call with one item, and saves all three entries as recent chats.
                if(!buddies.isEmpty())
                prefHelper.putBuddies(buddies);
                if(!groups.isEmpty())
                prefHelper.putGroups(groups);
                prefHelper.putRecentChats(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
