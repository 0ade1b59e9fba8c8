/*
 * Member search for tee-time reservations that switches between a members tab and a buddies tab,
 * built on MemberSearchFragment. onCreate reads the search request and properties from the
 * arguments and fixes the member id once. onViewCreated sets which tab views are shown, and the
 * two tab click listeners change memberSearchType, clear the list and reissue the search.
 * onRequestSearchQuery picks the member or buddy lookup from memberSearchType, and each callback
 * drops its result if the tab changed in the meantime. A goBack flag makes the next onPause call
 * onBackPressed.
 */
package com.normevo.moselemsc.fragments.teetime;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.fragments.MemberSearchFragment;

import java.util.ArrayList;

public class TeeTimeMemberSearchFragment extends MemberSearchFragment {

    public boolean isNavigationFromBuddy() {
        return isNavigationFromBuddy;
    }

    public void setNavigationFromBuddy(boolean navigationFromBuddy) {
        isNavigationFromBuddy = navigationFromBuddy;
    }

    /**
     * True when the fragment is opened with KEY_FROM set to true; the buddies tab is then hidden,
     * so the user cannot switch to it.
     */
    private boolean isNavigationFromBuddy;

    /**
     * Selects which server lookup onRequestSearchQuery runs and which tab indicators are shown.
     */
    public enum MemberSearchType {
        MEMBER, BUDDY
    }

    /**
     * Starts as MEMBER in onCreate and is changed only by the two tab click listeners.
     */
    MemberSearchType memberSearchType;
    private TeeTimeProperties teeTimeProperties;


    private ReservationTeeTimeMemberSearch teetimeReservationMemberSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.TEETIME;
        memberSearchType = MemberSearchType.MEMBER;
        if (getArguments() != null) {
            teetimeReservationMemberSearch = (ReservationTeeTimeMemberSearch) getArguments().getSerializable("teetime_reservation");
            // The member id is set once here, unlike the query text, which is refreshed on every
            // search.
            teetimeReservationMemberSearch.setMemberId(getMemberId());
            String strTeeTimeProperties = getArguments().getString("key_tee_time_properties");
            teeTimeProperties = new Gson().fromJson(strTeeTimeProperties, TeeTimeProperties.class);
            // Checking containsKey keeps the default of false when the caller does not pass the
            // flag.
            if (getArguments().containsKey("KEY_FROM")) {
                setNavigationFromBuddy(getArguments().getBoolean("KEY_FROM"));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to the members tab: its indicator is shown, the buddies indicator is hidden,
        // the buddies button is shown and the new-guest button is hidden.
        linSegments.setVisibility(View.VISIBLE);
        viewMembersTab.setVisibility(View.VISIBLE);
        viewBuddies.setVisibility(View.GONE);
        relBuddies.setVisibility(View.VISIBLE);
        btnAddGuestNew.setVisibility(View.GONE);

        // Runs after the defaults, so it overrides the buddies button visibility set above.
        if (isNavigationFromBuddy()) {
            relBuddies.setVisibility(View.GONE);
            viewBuddies.setVisibility(View.GONE);
        }
    }

    @Override
    protected void applyFragmentTheme() {
        super.applyFragmentTheme();
    }

    @Override
    protected void setEventListeners() {
        super.setEventListeners();

        // Switching to buddies hides the additional-guests row and clears the old results before
        // the new search, so member rows are not left under the buddies tab.
        relBuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    memberSearchType = MemberSearchType.BUDDY;
                    viewMembersTab.setVisibility(View.GONE);
                    viewBuddies.setVisibility(View.VISIBLE);
                    linAdditionalGuests.setVisibility(View.GONE);
                    recyclerAdapter2.clearList();
                    onRequestSearchQuery();
                } catch (Exception ex) {
                    // Any exception while switching is only printed, so the tab views may be left
                    // partly updated.
                    ex.printStackTrace();
                }
            }
        });

        relMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Switching back to members restores the additional-guests row that the
                    // buddies tab hid.
                    linAdditionalGuests.setVisibility(View.VISIBLE);
                    memberSearchType = MemberSearchType.MEMBER;
                    viewMembersTab.setVisibility(View.VISIBLE);
                    viewBuddies.setVisibility(View.GONE);
                    recyclerAdapter2.clearList();
                    onRequestSearchQuery();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onRequestSearchQuery() {
        switch (memberSearchType) {
            case MEMBER:
                // Each branch shows the loader before sending, and its callback hides the loader
                // first, whatever the response.
                showLoader();
                teetimeReservationMemberSearch.setQuery(getSearchText());
                memberManager.loadMembersForTeeTimeReservation(teetimeReservationMemberSearch, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        // Stale-result guard for the member request. If the user taps Buddies
                        // while this request is pending, memberSearchType is BUDDY when it
                        // returns, so the member list is discarded instead of overwriting the
                        // buddy results.
                        if (memberSearchType != MemberSearchType.MEMBER) {
                            return;
                        }
                        if (response.isValid()) {
                            members = (ArrayList<Member>) response.getResponse();
                            if (members == null || members.isEmpty()) {
                                recyclerAdapter2.clearList();
                            } else {
                                recyclerAdapter2.setMembers(members);
                                recyclerAdapter2.notifyDataSetChanged();
                            }
                        }
                    }
                });
                break;
            case BUDDY:
                showLoader();
                teetimeReservationMemberSearch.setQuery(getSearchText());
                memberManager.loadMembersForTeeTimeReservationBuddy(teetimeReservationMemberSearch, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        // Same guard for the buddy request: if the user switches to the members
                        // tab in the meantime, this result is ignored.
                        if (memberSearchType != MemberSearchType.BUDDY) {
                            return;
                        }
                        if (response.isValid()) {
                            members = (ArrayList<Member>) response.getResponse();
                            if (members == null || members.isEmpty()) {
                                recyclerAdapter2.clearList();
                            } else {
                                recyclerAdapter2.setMembers(members);
                                recyclerAdapter2.notifyDataSetChanged();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Set by goBack and never reset in this class, so every pause after it is set navigates back.
     */
    private boolean goBack;

    public boolean isGoBack() {
        return goBack;
    }

    public void setGoBack(boolean goBack) {
        this.goBack = goBack;
    }


    public void goBack() {
        setGoBack(true);
    }

    @Override
    public void onPause() {
        super.onPause();


        // Triggers the back navigation at the next pause once goBack has been called.
        if (isGoBack()) {
            onBackPressed();
        }
    }
}
