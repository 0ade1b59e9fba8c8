/*
 * Member search screen for picking tee-time buddies, built on MemberSearchFragment with the
 * segment bar and the additional-guests row hidden. onCreate reads a serialized
 * ReservationTeeTimeMemberSearch and JSON tee-time properties from the arguments. Each search
 * copies the current text and member id into that request and sends it to the buddy lookup, whose
 * result replaces the shared members list and the adapter contents. Once a goBack flag is set, the
 * next onPause calls onBackPressed.
 */
package com.normevo.moselemsc.fragments.teetime;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.fragments.MemberSearchFragment;

import java.util.ArrayList;

public class TeeTimeBuddiesSearchFragment extends MemberSearchFragment {


    /**
     * Parsed from the JSON argument with Gson; it stays null when there are no arguments, and
     * manageBuddies checks for that.
     */
    TeeTimeProperties teeTimeProperties;
    /**
     * Request object taken from the arguments and reused for every query; it is changed in place
     * rather than rebuilt.
     */
    private ReservationTeeTimeMemberSearch teetimeReservationMemberSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.TEETIME;
        if (getArguments() != null) {
            teetimeReservationMemberSearch = (ReservationTeeTimeMemberSearch) getArguments().getSerializable("teetime_reservation");
            String strTeeTimeProperties = getArguments().getString("key_tee_time_properties");
            teeTimeProperties = new Gson().fromJson(strTeeTimeProperties, TeeTimeProperties.class);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linSegments.setVisibility(View.GONE);
        linAdditionalGuests.setVisibility(View.GONE);
    }

    @Override
    protected void applyFragmentTheme() {
        super.applyFragmentTheme();
    }

    @Override
    protected void onRequestSearchQuery() {
        // The query text and member id are refreshed on each call, so the request carries the
        // latest input.
        teetimeReservationMemberSearch.setQuery(getSearchText());
        teetimeReservationMemberSearch.setMemberId(getMemberId());
        memberManager.loadMembersForTeeTimeReservationBuddy(teetimeReservationMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response leaves both the members list and the adapter as they were.
                if (response.isValid()) {
                    // The payload is cast to an ArrayList of Member without a check.
                    members = (ArrayList<Member>) response.getResponse();
                    if (members == null || members.isEmpty()) {
                        recyclerAdapter2.clearList();
                    } else {

                        // Drop the TBD placeholder entry from the results
                        for (Member member : members){
                            if (member.getMemberId()==Constants.TBD_ID){
                                // Only the first entry matching Constants.TBD_ID is removed. The
                                // break right after remove stops the for-each from advancing its
                                // iterator, which would otherwise throw
                                // ConcurrentModificationException.
                                members.remove(member);
                                break;
                            }
                        }

                        recyclerAdapter2.setMembers(members);
                        recyclerAdapter2.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Adds every member from the last search to the selection, but only when
     * getAllowedInviteBuddies returns exactly 1. It relies on members having already been filled
     * by a search.
     */
    private void manageBuddies() {
        if (teeTimeProperties != null) {
            if (teeTimeProperties.getAllowedInviteBuddies() == 1) {
                for (int i = 0; i < members.size(); i++) {
                    addSelectedMember(members.get(i));
                }
            }
        }
    }

    /**
     * Set by goBack and never cleared in this class, so once it is true every later onPause
     * navigates back.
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
        // Lets a caller request the return while this screen is showing; the back navigation
        // happens the next time the fragment pauses.
        if (isGoBack()) {
            onBackPressed();
        }
    }
}
