/*
 * Implements every lookup call the same way: it gets the request service from
 * super.get(onFetchData), builds the matching request and queues it. The callback reads the
 * payload as the given model class. Genders, prefixes and suffixes share MemberPart as their
 * model. Countries, employers, marital statuses and occupations each have their own model.
 */
package com.normevo.moselemsc.dao.lookup;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.MemberPart;
import com.normevo.moselemsc.model.Occupation;

/**
 * Lookup calls on the club server. Payloads are converted with Gson to lists of the models.
 */
public class LookUpOperationsNorthStarJson extends NetworkOperations implements LookUpOperationsProtocol {

    public LookUpOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void getCountries(OnFetchData onFetchData) {
        super.get(onFetchData).getCountries().enqueue(super.getCallBack(onFetchData, Country.class));
    }

    @Override
    public void getEmployers(int memberId, OnFetchData onFetchData) {
        // Only the employer list depends on a member; the memberId goes to the request unchanged.
        super.get(onFetchData).getEmployers(memberId).enqueue(super.getCallBack(onFetchData, Employer.class));
    }

    @Override
    public void getGenders(OnFetchData onFetchData) {
        super.get(onFetchData).getGenders().enqueue(super.getCallBack(onFetchData, MemberPart.class));
    }

    @Override
    public void getMarialStatuses(OnFetchData onFetchData) {
        // The result is read as MaritalStatus from this lookup package, not as a class from the
        // model package.
        super.get(onFetchData).getMaritalStatuses().enqueue(super.getCallBack(onFetchData, MaritalStatus.class));
    }

    @Override
    public void getOccupations(OnFetchData onFetchData) {
        super.get(onFetchData).getOccupations().enqueue(super.getCallBack(onFetchData, Occupation.class));
    }

    @Override
    public void getPrefixes(OnFetchData onFetchData) {
        super.get(onFetchData).getPrefixes().enqueue(super.getCallBack(onFetchData, MemberPart.class));
    }

    @Override
    public void getSuffixes(OnFetchData onFetchData) {
        super.get(onFetchData).getSuffixes().enqueue(super.getCallBack(onFetchData, MemberPart.class));
    }
}
