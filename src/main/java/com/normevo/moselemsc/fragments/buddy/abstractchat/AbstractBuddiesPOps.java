package com.normevo.moselemsc.fragments.buddy.abstractchat;

import com.normevo.moselemsc.fragments.abstracts.BasePresenterChatOperations;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.RecentMessage;

import java.util.ArrayList;

/**
 * Chat presenter calls shared by the chat screens: asking the chat server for the member's buddies
 * and groups, keeping the lists received, and leaving the event bus.
 */
public interface AbstractBuddiesPOps extends BasePresenterChatOperations {

    void getBuddies();

    void getGroups();

    void saveBuddies(ArrayList<BuddyResponse> response);

    void saveGroups(ArrayList<GroupResponse> response);

    void saveRecentChats(ArrayList<RecentMessage> response);

    void unRegisterBus();
}
