package com.normevo.moselemsc.dao.profile;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

/**
 * Thin front over the profile operations: the member roster and the committees and schools shown
 * on a profile. Results reach the caller only through the callback.
 */
public class ProfileManager {

    private final Context context;
    ProfileOperationsProtocol profileOperationsProtocol;

    public ProfileManager(Context context) {
        this.context = context;
        this.profileOperationsProtocol = Operations.getProfileOperations();
    }

    /**
     * The club's members whose name or number contains the query (all of them for an empty one),
     * as an ArrayList of Member.
     */
    public void loadRosterMembers(String query, OnFetchData onFetchData) {
        profileOperationsProtocol.loadRosterMembers(query, onFetchData);
    }

    /**
     * The member's committees, as an ArrayList of Committee.
     */
    public void loadMemberCommittees(int memberId, OnFetchData onFetchData) {
        profileOperationsProtocol.loadMemberCommittees(memberId, onFetchData);
    }

    /**
     * The member's schools, as an ArrayList of Education.
     */
    public void loadMemberEducations(int memberId, OnFetchData onFetchData) {
        profileOperationsProtocol.loadMemberEducations(memberId, onFetchData);
    }
}
