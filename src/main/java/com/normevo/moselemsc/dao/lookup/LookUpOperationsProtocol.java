package com.normevo.moselemsc.dao.lookup;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Server calls for the lists members choose from in their profile.
 */
public interface LookUpOperationsProtocol {

    void getCountries(OnFetchData onFetchData);

    void getEmployers(int memberId, OnFetchData onFetchData);

    void getGenders(OnFetchData onFetchData);

    void getMarialStatuses(OnFetchData onFetchData);

    void getOccupations(OnFetchData onFetchData);

    void getPrefixes(OnFetchData onFetchData);

    void getSuffixes(OnFetchData onFetchData);
}
