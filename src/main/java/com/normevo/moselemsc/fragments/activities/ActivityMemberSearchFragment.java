/*
 * A member search screen for activity reservations, built on the shared member search fragment. It
 * puts the search text into a reservation request that arrives through the fragment arguments,
 * sends it, and shows the returned members after removeSelf has filtered them. It can also be
 * marked so that it leaves itself on its next pause.
 */
package com.normevo.moselemsc.fragments.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.moselemsc.fragments.MemberSearchFragment;

import java.util.ArrayList;

public class ActivityMemberSearchFragment extends MemberSearchFragment {
    /**
     * Read from the arguments under activities_member_search_request. Its query is overwritten on
     * every search, so the same object is reused and mutated.
     */
    private ReservationActivitiesMemberSearchRequest reservationActivitiesMemberSearchRequest;
    private boolean goBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so the base onCreate still ran with the earlier
        // value.
        searchType = SearchType.ACTIVITY;
        if (getArguments() != null)
            reservationActivitiesMemberSearchRequest = (ReservationActivitiesMemberSearchRequest) getArguments().getSerializable("activities_member_search_request");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The additional guests section from the base layout is hidden for this search.
        linAdditionalGuests.setVisibility(View.GONE);
    }

    @Override
    protected void onRequestSearchQuery() {
        // The search text is written into the request object itself before it is sent.
        reservationActivitiesMemberSearchRequest.getResActivitiesMemberSearch().setQuery(getSearchText());
        memberManager.loadMembersForActivityReservation(reservationActivitiesMemberSearchRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Invalid responses are ignored, so the list and adapter keep their previous
                // members.
                if (response.isValid()) {
                    members = (ArrayList) response.getResponse();
                    // removeSelf runs on the list before the adapter receives it, then the whole
                    // list is refreshed because it was replaced.
                    removeSelf(members);
                    recyclerAdapter2.setMembers(members);
                    recyclerAdapter2.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * This does not navigate. It only marks the fragment so the next onPause posts onBackPressed.
     */
    public void goBack() {
        setGoBack(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted: while the screens pause, the fragment manager takes no back press. The flag is
        // never cleared here, so every pause after goBack() posts onBackPressed again.
        if(isGoBack())
            getView().post(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
    }

    public boolean isGoBack() {
        return goBack;
    }

    public void setGoBack(boolean goBack) {
        this.goBack = goBack;
    }

}
