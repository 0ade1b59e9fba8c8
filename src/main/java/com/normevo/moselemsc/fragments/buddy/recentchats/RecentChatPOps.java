/*
 * Declares what the recent-chats presenter offers on top of BasePresenterChatOperations: loading
 * and managing the recent list, cancelling, renaming a group, choosing a picker for an entry,
 * searching and leaving the event bus.
 */
package com.normevo.moselemsc.fragments.buddy.recentchats;

import com.normevo.moselemsc.fragments.abstracts.BasePresenterChatOperations;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.RecentMessage;

public interface RecentChatPOps extends BasePresenterChatOperations{

     void getRecentChats();
     void manageRecentChats();
     void cancel(RecentMessage message);
     void changeGroupName(GroupResponse groupResponse,String groupName,String groupId);
     void managePicker(RecentMessage message);
     void search(String searchTxt);
     void unRegisterEventBus();
}
