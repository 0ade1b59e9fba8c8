/*
 * Implements the profile protocol: each load method calls the matching get method of the service
 * from super.get(onFetchData) and enqueues it with a callback typed to Member, Committee or
 * Education.
 */
package com.normevo.moselemsc.dao.profile;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.model.member.Committee;
import com.normevo.moselemsc.model.member.Education;

/**
 * Profile calls on the club server. Payloads are converted with Gson before they reach the
 * caller.
 */
public class ProfileOperationsNorthStarJson extends NetworkOperations implements ProfileOperationsProtocol {

    public ProfileOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadRosterMembers(String query, OnFetchData onFetchData) {
        // query goes out unchanged; this method does not trim it or treat null or empty input
        // specially.
        super.get(onFetchData).getRosterMembers(query).enqueue(super.getCallBack(onFetchData, Member.class));
    }

    @Override
    public void loadMemberCommittees(int memberId, OnFetchData onFetchData) {
        // memberId stays an int here, unlike the notification calls that send ids as strings.
        super.get(onFetchData).getMemberCommittees(memberId).enqueue(super.getCallBack(onFetchData, Committee.class));
    }

    @Override
    public void loadMemberEducations(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).getMemberEducations(memberId).enqueue(super.getCallBack(onFetchData, Education.class));
    }
}
