/*
 * Adapts the shared member search screen to dining reservations. onCreate sets the search type
 * and, when a "dining_ste" argument holds a Site as JSON, copies its site id into a single
 * reusable search request. Each query stores the current search text in that request and loads
 * matching members. A valid response replaces the inherited member list, passes it through
 * removeSelf and refreshes recyclerAdapter2. The add-new-guest button is hidden once the view
 * exists.
 */
package com.normevo.moselemsc.fragments.dining;

import android.os.Bundle;
import android.view.View;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.spa.Site;
import com.normevo.moselemsc.fragments.MemberSearchFragment;

import java.util.ArrayList;

public class DiningMemberSearchFragment extends MemberSearchFragment {

    /**
     * Built once per fragment with an empty query. onCreate may fill in its site id, and every
     * search overwrites its query while keeping that site id.
     */
    private DiningReservationMemberSearch diningReservationMemberSearch = new DiningReservationMemberSearch("", 20);

    private Site site;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.DINNING;
        // Any failure here, including a missing arguments bundle or JSON that does not parse, is
        // printed and skipped. The request is then sent without a site id.
        try {
            if (getArguments().containsKey("dining_ste")) {
                String site = getArguments().getString("dining_ste");
                setSite(gson.fromJson(site, Site.class));
                diningReservationMemberSearch.setSiteId(getSite().getSiteId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnAddGuestNew.setVisibility(View.GONE);
    }

    @Override
    protected void onRequestSearchQuery() {
        diningReservationMemberSearch.setQuery(getSearchText());
        memberManager.loadMembersForDiningReservation(diningReservationMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response leaves the previous list and the adapter unchanged.
                if (response.isValid()) {
                    // The unchecked cast assumes the response payload is a list of members.
                    members = (ArrayList) response.getResponse();
                    removeSelf(members);
                    recyclerAdapter2.setMembers(members);
                    recyclerAdapter2.notifyDataSetChanged();
                }
            }
        });

    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }
}
