package com.normevo.moselemsc.dao.profile;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Profile calls. Results reach the caller only through the OnFetchData passed in.
 */
public interface ProfileOperationsProtocol {

    void loadRosterMembers(String query, OnFetchData onFetchData);

    void loadMemberCommittees(int memberId, OnFetchData onFetchData);

    void loadMemberEducations(int memberId, OnFetchData onFetchData);
}
