package com.normevo.moselemsc.dao.lookup;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

/**
 * The lists members choose from in their profile: countries with their states, employers,
 * genders, marital statuses, occupations, name prefixes and suffixes.
 */
public class LookUpManager {

    private final Context context;
    private final LookUpOperationsProtocol lookUpOperationsProtocol;

    public LookUpManager(Context context) {
        this.context = context;
        this.lookUpOperationsProtocol = Operations.getLookUpOperations();
    }

    /**
     * Countries with their states (a list of Country).
     */
    public void getCountries(OnFetchData onFetchData) {
        lookUpOperationsProtocol.getCountries(onFetchData);
    }

    /**
     * The employers a member can choose (a list of Employer).
     */
    public void getEmployers(int memberId, OnFetchData onFetchData) {
        lookUpOperationsProtocol.getEmployers(memberId, onFetchData);
    }

    public void getGenders(OnFetchData onFetchData) {
        lookUpOperationsProtocol.getGenders(onFetchData);
    }

    public void getMarialStatuses(OnFetchData onFetchData) {
        lookUpOperationsProtocol.getMarialStatuses(onFetchData);
    }

    public void getOccupations(OnFetchData onFetchData) {
        lookUpOperationsProtocol.getOccupations(onFetchData);
    }

    public void getPrefixes(OnFetchData onFetchData) {
        lookUpOperationsProtocol.getPrefixes(onFetchData);
    }

    public void getSuffixes(OnFetchData onFetchData) {
        lookUpOperationsProtocol.getSuffixes(onFetchData);
    }
}
