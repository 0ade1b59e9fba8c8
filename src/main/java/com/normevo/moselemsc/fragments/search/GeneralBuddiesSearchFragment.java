/*
 * Runs the member-picker search screen for a tee-time or dining booking, with switchable members,
 * buddies and guests tabs. Arguments decide the booking kind, module id and request object in
 * onCreate, before the presenter is built. Tab taps and typed text go to the presenter, and it
 * answers through the show, hide and list methods here. Results are applied only while their tab
 * is still selected. All the methods share the tab state, the selected ids and the second recycler
 * adapter.
 */
package com.normevo.moselemsc.fragments.search;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.spa.Site;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.fragments.MemberSearchFragment;

import java.util.ArrayList;

/**
 * Member search with three tabs, members, buddies and guests, for a tee-time reservation (argument
 * "teetime_reservation") or a dining one (optional site in "dining_ste"). The searches run through
 * BuddiesSearchPOpsImpl, which reports back through the BuddiesSearchVperations calls below.
 */
public class GeneralBuddiesSearchFragment extends MemberSearchFragment implements BuddiesSearchVperations {

    /**
     * Sent as the module id when loading buddies: this one for tee times, the next for dining.
     */
    private static final int MODULE_TEE_TIME = 21;
    private static final int MODULE_DINING = 32;
    /**
     * Passed as the list type on every buddy load.
     */
    private static final int BUDDY_LIST_TYPE = 1;

    private BuddiesSearchPOps presenter;
    /**
     * Holds either the tee-time or the dining search request, and is handed unchanged to every
     * member search.
     */
    private Object searchObject;
    private int moduleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initPresenters and any search, since it sets the tab, booking kind,
        // module id and request object they use.
        getArgumentsData();
        initPresenters();
    }

    @Override
    public void initPresenters() {
        presenter = new BuddiesSearchPOpsImpl(getActivity(), this, memberManager, selectedMemberIds);
    }

    @Override
    public void getArgumentsData() {
        // Every visit starts on the members tab.
        memberSearchType = MemberSearchType.MEMBER;
        if (getArguments() != null && getArguments().containsKey(KEY_RESERVATION_TEETIME)) {
            searchType = SearchType.TEETIME;
            moduleId = MODULE_TEE_TIME;
            // The argument must be a ReservationTeeTimeMemberSearch; its member id is replaced
            // with the current member's.
            ReservationTeeTimeMemberSearch teeTimeMemberSearch = (ReservationTeeTimeMemberSearch) getArguments().getSerializable(KEY_RESERVATION_TEETIME);
            teeTimeMemberSearch.setMemberId(getMemberId());
            searchObject = teeTimeMemberSearch;
        } else {
            searchType = SearchType.DINNING;
            moduleId = MODULE_DINING;
            // The dining request starts with empty text and MAX_RECORDS; a site id is added only
            // when "dining_ste" parses to a non-null Site.
            DiningReservationMemberSearch diningMemberSearch = new DiningReservationMemberSearch("", MAX_RECORDS);
            if (getArguments() != null && getArguments().containsKey("dining_ste")) {
                Site site = gson.fromJson(getArguments().getString("dining_ste"), Site.class);
                if (site != null) {
                    diningMemberSearch.setSiteId(site.getSiteId());
                }
            }
            searchObject = diningMemberSearch;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes all three tab buttons available for both booking kinds.
        linSegments.setVisibility(View.VISIBLE);
        relMembers.setVisibility(View.VISIBLE);
        relBuddies.setVisibility(View.VISIBLE);
        relGuests.setVisibility(View.VISIBLE);
        // The members tab is open first; its search already ran in super.onViewCreated.
        hideBuddyTab();
        hideExternalGuestTab();
        viewMembersTab.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setEventListeners() {
        super.setEventListeners();
        relMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberSearchType = MemberSearchType.MEMBER;
                // Each tab tap records the tab before the presenter switches, so results that
                // arrive later are checked against it.
                presenter.manageTabs(memberSearchType, searchType);
            }
        });
        relBuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberSearchType = MemberSearchType.BUDDY;
                presenter.manageTabs(memberSearchType, searchType);
            }
        });
        relGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberSearchType = MemberSearchType.GUEST;
                presenter.manageTabs(memberSearchType, searchType);
            }
        });
        checkBoxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Selection changes go through the presenter, which reports back through
                // refreshList and updateInvitationList.
                presenter.selectAll(isChecked, selectedMemberIds);
            }
        });
    }

    /**
     * Members are searched on the server with the typed text; buddies are filtered locally once
     * loaded, and the full buddy list is loaded again when the text is cleared.
     */
    @Override
    protected void onRequestSearchQuery() {
        // Returns quietly if a search is asked for before the presenter or the tab type exists.
        if (presenter == null || memberSearchType == null) {
            return;
        }
        switch (memberSearchType) {
            case MEMBER:
                presenter.manageMemberSearch(searchType, searchObject, getSearchText());
                break;
            case BUDDY:
                if (getSearchText().isEmpty()) {
                    presenter.getBuddies(moduleId, getMemberId(), BUDDY_LIST_TYPE);
                } else {
                    presenter.getLocalBuddySearch(getSearchText());
                }
                break;
            default:
                // The guests tab has no search.
                break;
        }
    }

    /** Called while the booking pauses: posted, as the fragment manager then takes no back press. */
    public void goBack() {
        // Needs the view to still exist when called, since getView is used without a check.
        getView().post(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @Override
    public void showMembers(ArrayList<Member> members) {
        // Drops member results that arrive after the user has left the members tab, so they cannot
        // replace a buddy list.
        if (memberSearchType != MemberSearchType.MEMBER) {
            return;
        }
        // Kept in the shared members field before the list is shown.
        this.members = members;
        removeSelf(members);
        recyclerAdapter2.setMembers(members);
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void showBuddies(ArrayList<Member> buddies) {
        // The same check for buddy results, which arrive after the buddies tab is shown.
        if (memberSearchType != MemberSearchType.BUDDY) {
            return;
        }
        recyclerAdapter2.setMembers(buddies);
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void showMembersTab() {
        hideBuddyTab();
        hideExternalGuestTab();
        viewMembersTab.setVisibility(View.VISIBLE);
        relSearch.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.VISIBLE);
        // Clears the old rows, then searches again with whatever text is already typed.
        recyclerAdapter2.clearList();
        onRequestSearchQuery();
    }

    @Override
    public void showExternalGuestTab() {
        hideMemberTab();
        hideBuddyTab();
        viewGuests.setVisibility(View.VISIBLE);
        linAdditionalGuests.setVisibility(View.VISIBLE);
        btnAddGuestNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExternalTabForTeeTime() {
        showExternalGuestTab();
        // Tee-time guests reuse the guest tab without the adult and child row.
        linAdultChild.setVisibility(View.GONE);
    }

    @Override
    public void showBuddyTab() {
        hideMemberTab();
        hideExternalGuestTab();
        viewBuddies.setVisibility(View.VISIBLE);
        relSearch.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.VISIBLE);
        checkBoxSelectAll.setVisibility(View.VISIBLE);
        recyclerAdapter2.clearList();
        // The full buddy list is reloaded on each entry to the tab, whatever text is typed.
        presenter.getBuddies(moduleId, getMemberId(), BUDDY_LIST_TYPE);
    }

    @Override
    public void hideMemberTab() {
        // INVISIBLE rather than GONE, so the tab bar keeps its layout while only the indicator
        // hides.
        viewMembersTab.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideExternalGuestTab() {
        viewGuests.setVisibility(View.INVISIBLE);
        linAdditionalGuests.setVisibility(View.GONE);
    }

    @Override
    public void hideBuddyTab() {
        viewBuddies.setVisibility(View.INVISIBLE);
        checkBoxSelectAll.setVisibility(View.GONE);
    }

    @Override
    public void clearMembers() {
        recyclerAdapter2.clearList();
    }

    @Override
    public void refreshList() {
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void updateInvitationList(ArrayList<Integer> ids) {
        // Refills the existing list in place rather than replacing it.
        invitationIds.clear();
        invitationIds.addAll(ids);
    }

    @Override
    public void showMemberTypes(String[] guestTypesArray) {
        // Only the first guest type is shown; a null or empty array hides the label.
        if (guestTypesArray != null && guestTypesArray.length > 0) {
            txtMemberType.setVisibility(View.VISIBLE);
            txtMemberType.setText(guestTypesArray[0]);
        } else {
            txtMemberType.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }
}
