/*
 * Lists buddies and groups through ChatAbstractFragment and, on a tap, sends one shared item as a
 * chat message. newInstance packs the item and module id into the fragment arguments, onCreate
 * unpacks them into fields, and onEntrySelected reads those fields, so arguments must be set
 * before the fragment is created. The presenter and gson used here come from the parent class.
 */
package com.normevo.moselemsc.fragments.buddy.share;

import android.os.Bundle;

import com.google.gson.Gson;

import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.event.EventChat;

/**
 * Shares a reservation to chat: the buddy list, where a tap sends the reservation (as JSON, with
 * the module id as the message type) to that buddy or group and goes back.
 */
public class ChatShareFragment extends ChatAbstractFragment {

    /**
     * Argument keys, written by newInstance and read back by onCreate.
     */
    private static final String KEY_EVENT_CHAT = "key_event_chat";
    private static final String KEY_MODULE_ID = "key_module_id";

    private EventChat eventChat;
    private int moduleId;

    public static BaseFragment newInstance(EventChat eventChat, int moduleId) {
        ChatShareFragment fragment = new ChatShareFragment();
        Bundle bundle = new Bundle();
        // The event goes into the Bundle as a JSON string and is parsed back with the same class
        // in onCreate.
        bundle.putString(KEY_EVENT_CHAT, new Gson().toJson(eventChat));
        bundle.putInt(KEY_MODULE_ID, moduleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, eventChat stays null and moduleId stays 0.
        if (getArguments() != null) {
            eventChat = gson.fromJson(getArguments().getString(KEY_EVENT_CHAT), EventChat.class);
            moduleId = getArguments().getInt(KEY_MODULE_ID);
        }
    }

    @Override
    protected void onEntrySelected(Object entry) {
        // The JSON is built before the type check; an entry that is neither a buddy nor a group
        // sends nothing, yet still shows the toast and navigates back.
        String message = gson.toJson(eventChat);
        if (entry instanceof BuddyResponse) {
            // The id passed is the member id for a buddy and the group id for a group, and the
            // last argument is true only for a group.
            presenter.sendMessage(message, ((BuddyResponse) entry).getMemberId(), moduleId, false);
        } else if (entry instanceof GroupResponse) {
            presenter.sendMessage(message, ((GroupResponse) entry).getGroupId(), moduleId, true);
        }
        showToast("Shared");
        getMainActivity().onBackPressed();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Share with");
    }
}
