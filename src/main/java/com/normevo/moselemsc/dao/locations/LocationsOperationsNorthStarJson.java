/*
 * Implements the location call: it queues the server's event-locations request with a callback
 * that reads the payload as Location models before onFetchData receives it.
 */
package com.normevo.moselemsc.dao.locations;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.model.Location;

/**
 * Location calls on the club server. Payloads are converted with Gson.
 */
public class LocationsOperationsNorthStarJson extends NetworkOperations implements LocationsOperationsProtocol {

    public LocationsOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadEventLocations(OnFetchData onFetchData) {
        // The request takes no arguments, so no member or site id narrows the locations returned.
        super.get(onFetchData).getEventLocations().enqueue(super.getCallBack(onFetchData, Location.class));
    }
}
