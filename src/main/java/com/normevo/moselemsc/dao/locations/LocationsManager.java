/*
 * Gives screens an entry point for location data. It forwards each request to the operations
 * object taken once from Operations in the constructor.
 */
package com.normevo.moselemsc.dao.locations;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

/**
 * The club's places.
 */
public class LocationsManager {

    private final Context context;
    private final LocationsOperationsProtocol locationsOperationsProtocol;

    public LocationsManager(Context context) {
        this.context = context;
        // The manager keeps the operations object it got at construction and uses it for every
        // later call.
        this.locationsOperationsProtocol = Operations.getLocationsOperations();
    }

    /**
     * The places where events are held (a list of model.Location).
     */
    public void loadEventLocations(OnFetchData onFetchData) {
        locationsOperationsProtocol.loadEventLocations(onFetchData);
    }
}
