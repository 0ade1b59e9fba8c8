/*
 * Runs member and buddy searches for a search screen and pushes the results back through a
 * BuddiesSearchVperations. Each remote load goes through MemberManager with an OnFetchData
 * callback. It shows loaders first, hides them when the response arrives, stores the returned list
 * in the shared members field, and then either shows it or clears the view. getLocalBuddySearch
 * filters that members field and selectAll marks it, so both act on whichever load answered last.
 * The selection flag keeps the last selectAll choice, and buddy loads and local filtering apply it
 * again. Members whose ids are in the skip list are never changed by selectAll.
 */
package com.normevo.moselemsc.fragments.search;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.fragments.MemberSearchFragment;
import com.normevo.moselemsc.model.chat.BuddiesRequestForReservation;
import com.normevo.moselemsc.model.chat.BuddyTags;
import com.normevo.moselemsc.model.chat.ModuleBuddiesSearch;

import java.util.ArrayList;

public class BuddiesSearchPOpsImpl implements BuddiesSearchPOps {

    BuddiesSearchVperations vperations;
    MemberManager memberManager;
    /**
     * Holds the last list received from any load, null until one arrives. Buddy and dining or
     * tee-time loads all overwrite it.
     */
    private ArrayList<Member> members;
    /**
     * Holds the last value passed to selectAll, false until then. getBuddies and
     * getLocalBuddySearch apply it again to the current members.
     */
    private boolean selection;
    /**
     * Holds the ids given at construction, kept by reference. getBuddies and getLocalBuddySearch
     * pass it to selectAll as the skip list.
     */
    private final ArrayList<Integer> memberIds;
    Context context;

    public BuddiesSearchPOpsImpl(Context mContext,BuddiesSearchVperations vperations,
                                 MemberManager memberManager, ArrayList<Integer> selectedFilledIds) {
        this.context=mContext;
        this.vperations = vperations;
        this.memberManager = memberManager;
        this.memberIds = selectedFilledIds;
    }

    /**
     * Loads the member's buddies for a module and list type, merges their three groups, applies
     * the stored selection again, and shows them. An invalid response only hides the loaders, and
     * a null payload clears the list. If merging fails, members becomes null and the view keeps
     * what it had.
     */
    @Override
    public void getBuddies(int moduleId,int memberId, int buddyListType) {
        try {
            vperations.showLoaders();
            BuddiesRequestForReservation buddiesRequestForReservation = new BuddiesRequestForReservation(memberId, moduleId, buddyListType);
            memberManager.getBuddiesForReservation(buddiesRequestForReservation, new OnFetchData() {
                @Override
                public void receivedData(Response reservationMemberSearchResponse) {
                    vperations.hideLoaders();
                    if (reservationMemberSearchResponse.isValid()) {
                        // The payload is cast to ModuleBuddiesSearch, so the service must answer
                        // this request with that type.
                        ModuleBuddiesSearch idsfromChatAndLocalResbonse = (ModuleBuddiesSearch) reservationMemberSearchResponse.getResponse();
                        if (idsfromChatAndLocalResbonse != null) {
                        members = getBuddiesFromSearch(idsfromChatAndLocalResbonse);
                        if (members != null) {
                            // The selection is applied before showBuddies so the new rows show the
                            // last choice. This call also triggers refreshList and
                            // updateInvitationList.
                            selectAll(selection, memberIds);
                            vperations.showBuddies(members);
                        }
                        } else {
                            vperations.clearMembers();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Concatenates the groups in a fixed order: module-and-type matches, then module matches, then
     * other buddies. Null or empty groups are skipped. Duplicates are kept, so a member in two
     * groups appears twice. If every group is empty the result is an empty list. If anything
     * throws, the result is null.
     */
    private ArrayList<Member> getBuddiesFromSearch(ModuleBuddiesSearch idsfromChatAndLocalResbonse) {
        ArrayList<Member> members=null;
        try{
            members=new ArrayList<>();
            if(idsfromChatAndLocalResbonse.getModuleAndTypeMatchingBuddies()!=null && !idsfromChatAndLocalResbonse.getModuleAndTypeMatchingBuddies().isEmpty()){
                members.addAll(idsfromChatAndLocalResbonse.getModuleAndTypeMatchingBuddies());
            }

            if(idsfromChatAndLocalResbonse.getModuleMatchingBuddies()!=null && !idsfromChatAndLocalResbonse.getModuleMatchingBuddies().isEmpty()){
                members.addAll(idsfromChatAndLocalResbonse.getModuleMatchingBuddies());
            }

            if(idsfromChatAndLocalResbonse.getOtherBuddies()!=null && !idsfromChatAndLocalResbonse.getOtherBuddies().isEmpty()){
                members.addAll(idsfromChatAndLocalResbonse.getOtherBuddies());
            }
        }catch (Exception e){
            members=null;
            e.printStackTrace();
        }
        return members;
    }

    /**
     * Keeps stored members whose trimmed, lower-cased display name contains the trimmed,
     * lower-cased query. For example, " JO " matches "John Smith" because "jo" is in "john smith".
     * A null or empty query, or no stored members, changes nothing on screen. The stored list
     * itself is never replaced by the filtered one.
     */
    @Override
    public void getLocalBuddySearch(String query) {
        try{
            ArrayList<Member> tempMemberList = new ArrayList<>();

            if (query != null && !query.isEmpty() && members != null && !members.isEmpty()) {
                for (Member teeTimeSearchObject: members) {
                    if (teeTimeSearchObject.getDisplayName().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                        tempMemberList.add(teeTimeSearchObject);
                    }
                }

                if (!tempMemberList.isEmpty()) {
                    // selectAll walks every stored member, not only the filtered ones, so the ids
                    // it reports can include hidden rows.
                    selectAll(selection, memberIds);
                    vperations.showBuddies(tempMemberList);
                } else {
                    vperations.clearMembers();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts the query on the given search object and loads dining members, which replace members.
     * It has no type check, so a null object throws at setQuery after showLoaders. That exception
     * is caught here, and the loaders stay shown.
     */
    @Override
    public void getDiningMembers(DiningReservationMemberSearch diningReservationMemberSearch, String query) {
        try{
            vperations.showLoaders();
            diningReservationMemberSearch.setQuery(query);
            memberManager.loadMembersForDiningReservation(diningReservationMemberSearch, new OnFetchData() {
                @Override
                public void receivedData(Response reservationMemberSearchResponse) {
                    vperations.hideLoaders();
                    if (reservationMemberSearchResponse.isValid()) {
                        // This is an unchecked cast. The payload must be an ArrayList of Member or
                        // later reads of members will fail.
                        members = (ArrayList<Member>) reservationMemberSearchResponse.getResponse();
                        if (members != null && !members.isEmpty()) {
                            vperations.showMembers(members);
                        } else {
                            vperations.clearMembers();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the loader by searchType. The search object must be a DiningReservationMemberSearch
     * for DINNING or a ReservationTeeTimeMemberSearch for TEETIME. A mismatched object makes no
     * request after showLoaders, so nothing here hides the loaders. Any other searchType does
     * nothing.
     */
    @Override
    public void manageMemberSearch(MemberSearchFragment.SearchType searchType, Object searchObject, String query) {
        try{
            switch (searchType) {
                case DINNING:
                    try {
                        vperations.showLoaders();
                        if (searchObject instanceof DiningReservationMemberSearch) {
                            DiningReservationMemberSearch diningReservationMemberSearch = (DiningReservationMemberSearch) searchObject;
                            diningReservationMemberSearch.setQuery(query);
							memberManager.loadMembersForDiningReservation(diningReservationMemberSearch, new OnFetchData() {
                                @Override
                                public void receivedData(Response reservationMemberSearchResponse) {
                                    vperations.hideLoaders();
                                    if (reservationMemberSearchResponse.isValid()) {
                                        members = (ArrayList<Member>) reservationMemberSearchResponse.getResponse();
                                        if (members != null && !members.isEmpty()) {
                                            vperations.showMembers(members);
                                        } else {
                                            vperations.clearMembers();
                                        }
                                    }
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case TEETIME:
                    vperations.showLoaders();

                    // Unlike the dining branch there is no inner try, so an exception here reaches
                    // the outer catch.
                    if (searchObject instanceof ReservationTeeTimeMemberSearch) {
                        ReservationTeeTimeMemberSearch memberSearchObject = (ReservationTeeTimeMemberSearch) searchObject;
                        memberSearchObject.setQuery(query);
						memberManager.loadMembersForTeeTimeReservation(memberSearchObject, new OnFetchData() {
                            @Override
                            public void receivedData(Response reservationMemberSearchResponse) {
                                vperations.hideLoaders();
                                if (reservationMemberSearchResponse.isValid()) {
                                    members = (ArrayList<Member>) reservationMemberSearchResponse.getResponse();
                                    if (members != null && ! members.isEmpty()) {
                                        vperations.showMembers(members);
                                    }else {
                                        vperations.clearMembers();
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * MEMBER and BUDDY show their own tab. GUEST also needs searchType to choose the dining
     * external guest tab or the tee-time external tab. No hide method is called here.
     */
    @Override
    public void manageTabs(MemberSearchFragment.MemberSearchType memberSearchType, MemberSearchFragment.SearchType searchType) {
        try{
            switch (memberSearchType) {
                case MEMBER:
                    vperations.showMembersTab();
                    break;

                case GUEST:
                    switch (searchType) {
                        case DINNING:
                            vperations.showExternalGuestTab();
                            break;

                        case TEETIME:
                            vperations.showExternalTabForTeeTime();
                            break;
                    }
                    break;
                case BUDDY:
                    vperations.showBuddyTab();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores isSelected, then sets it on each stored member whose id is not in selectedFilledIds.
     * Ids are collected only when selecting, so deselecting sends an empty list. For example, with
     * members 1, 2, 3 and skip list [2], passing true marks 1 and 3 and sends [1, 3], while
     * passing false unmarks them and sends []. The list is refreshed even when members is null.
     */
    @Override
    public void selectAll(boolean isSelected, ArrayList<Integer> selectedFilledIds) {
        try{
            selection = isSelected;
            ArrayList<Integer> selectedIds = new ArrayList<>();
            if (members != null) {
                for (Member teeTimeSearchObject : members) {
                    if(!selectedFilledIds.contains(teeTimeSearchObject.getMemberId())) {
                        teeTimeSearchObject.setSelected(isSelected);
                        if(isSelected) {
                            selectedIds.add(teeTimeSearchObject.getMemberId());
                        }
                    }
                }
            }
            // The refresh runs before the id list is sent. If the loop throws, for example on a
            // null skip list, the empty catch silently skips both calls.
            vperations.refreshList();
            vperations.updateInvitationList(selectedIds);
        }catch (Exception e){

        }
    }

    /**
     * Maps each tag to its name in list order, so two tags give a two-element array. Null or empty
     * input passes null to the view, not an empty array.
     */
    @Override
    public void getMemberTypes(ArrayList<BuddyTags> guestTypes) {
        try {
            if (guestTypes != null && !guestTypes.isEmpty()) {
                String[] guestTypesArray = new String[guestTypes.size()];
                for (int i = 0; i < guestTypes.size(); i++) {
                    guestTypesArray[i] = guestTypes.get(i).getName();
                }
                vperations.showMemberTypes(guestTypesArray);
            } else {
                vperations.showMemberTypes(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
