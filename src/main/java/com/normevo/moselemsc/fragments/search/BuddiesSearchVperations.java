/*
 * Declares the screen callbacks that the buddy search logic drives: showing member or buddy lists,
 * showing or hiding tabs, clearing and refreshing the list, and receiving selected ids and type
 * names. The loader calls come from BaseViewOperations.
 */
package com.normevo.moselemsc.fragments.search;

import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface BuddiesSearchVperations extends BaseViewOperations {

    void showMembers(ArrayList<Member> members);

    void showBuddies(ArrayList<Member> buddies);

    void showMembersTab();

    void showExternalGuestTab();

    void showExternalTabForTeeTime();

    void showBuddyTab();

    void hideMemberTab();

    void hideExternalGuestTab();

    void hideBuddyTab();

    void clearMembers();

    void refreshList();

    void updateInvitationList(ArrayList<Integer> ids);

    void showMemberTypes(String[] guestTypesArray);

}
