package com.normevo.moselemsc.dao.locations;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Server calls for the club's places.
 */
public interface LocationsOperationsProtocol {

    void loadEventLocations(OnFetchData onFetchData);
}
