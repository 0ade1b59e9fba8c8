/*
 * Declares what the recent-chats view must offer its presenter: showing or hiding the recent list,
 * the search bar and the group or friend picker for an entry, plus a typing indicator from a
 * SocketResponse and a count image.
 */
package com.normevo.moselemsc.fragments.buddy.recentchats;

import com.normevo.moselemsc.fragments.abstracts.BaseViewOperations;
import com.normevo.moselemsc.model.chat.RecentMessage;
import com.normevo.moselemsc.model.chat.SocketResponse;

import java.util.ArrayList;

public interface RecentChatVOps  extends BaseViewOperations{
    void initViews();
    void showRecentChats(ArrayList<RecentMessage> recentChats);
    void hideRecentChats();
    void showSearchBar();
    void hideSearchBar();
    void showGroupPicker(RecentMessage message);
    void hideGroupPicker();
    void showFriendPicker(RecentMessage message);
    void hideFriendPicker();
    /**
     * Lets the presenter close whichever picker is open without knowing which one it is.
     */
    void hideAllPickers();
    void showTyping(SocketResponse response);
    void showRecentCountImage(int count);
}
