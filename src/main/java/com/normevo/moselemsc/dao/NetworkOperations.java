package com.normevo.moselemsc.dao;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.api.retrofit.CallbackAdapter;
import com.normevo.moselemsc.dao.api.retrofit.WebServiceFactory;
import com.normevo.moselemsc.dao.api.retrofit.WebServices;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.NorthstarJSON;

/**
 * Base of every *Operations class: builds the web services for the club's services root, or for
 * the central server (the server setting) while no club is known.
 */
public class NetworkOperations {

    protected Client client;

    public NetworkOperations(Client client) {
        this.client = client;
    }

    protected WebServices get(OnFetchData onFetchData) {
        String serverUrl = client != null && client.getServicesRoot() != null ? client.getServicesRoot()
                : new BasePreferenceHelper(BaseApplication.getAppContext()).getServerUrl();
        return WebServiceFactory.getInstance().getWebServices(serverUrl);
    }

    protected CallbackAdapter getCallBack(OnFetchData onFetchData) {
        return new CallbackAdapter(onFetchData);
    }

    /**
     * Like getCallBack(onFetchData), but first converts the payload with Gson to the given class
     * (an ArrayList of it for a JSON array) and puts the typed result back into the response.
     */
    protected CallbackAdapter getCallBack(final OnFetchData onFetchData, final Class classType) {
        return new CallbackAdapter(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), classType));
                onFetchData.receivedData(response);
            }
        });
    }
}
