/*
 * Declares the operations a member and buddy search screen calls: remote buddy and dining member
 * loads, local name filtering of loaded buddies, tab switching, bulk selection, and turning tags
 * into type names. BuddiesSearchPOpsImpl implements it and reports back through
 * BuddiesSearchVperations.
 */
package com.normevo.moselemsc.fragments.search;

import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.fragments.MemberSearchFragment;
import com.normevo.moselemsc.model.chat.BuddyTags;

import java.util.ArrayList;

public interface BuddiesSearchPOps {

    void getBuddies(int moduleId, int memberId, int buddyListType);

    void getLocalBuddySearch(String name);

    void manageMemberSearch(MemberSearchFragment.SearchType searchType, Object searchObject, String query);

    void manageTabs(MemberSearchFragment.MemberSearchType memberSearchType, MemberSearchFragment.SearchType searchType);

    void selectAll(boolean isSelected, ArrayList<Integer> selectedFilledIds);

    void getMemberTypes(ArrayList<BuddyTags> members);

    void getDiningMembers(DiningReservationMemberSearch diningReservationMemberSearch , String query);
}
