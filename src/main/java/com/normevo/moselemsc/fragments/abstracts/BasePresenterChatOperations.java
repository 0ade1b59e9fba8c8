/*
 * Presenter contract for chat actions, each taking one RecentMessage conversation or contact, on
 * top of BasePresenterOperations.
 */
package com.normevo.moselemsc.fragments.abstracts;

import com.normevo.moselemsc.model.chat.RecentMessage;

public interface BasePresenterChatOperations extends BasePresenterOperations{

    public void block(RecentMessage recentMessage);

    public void unBlock(RecentMessage recentMessage);

    public void unFriend(RecentMessage recentMessage);

    public void mute(RecentMessage recentMessage);

    public void deleteChat(RecentMessage recentMessage);

    public void deleteGroup(RecentMessage recentMessage);

    public void leaveGroup(RecentMessage recentMessage);

    public void getContactInfo(RecentMessage contact);

}
