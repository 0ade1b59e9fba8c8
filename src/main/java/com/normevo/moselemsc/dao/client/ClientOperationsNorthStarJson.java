package com.normevo.moselemsc.dao.client;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.theme.Font;
import com.normevo.moselemsc.theme.Theme;

/**
 * Club calls. Built with a null client they go to the central server (the server setting),
 * otherwise to the club's own server. Payloads are converted with Gson before the callback runs.
 */
public class ClientOperationsNorthStarJson extends NetworkOperations implements ClientOperationsProtocol {

    public ClientOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadClient(String clubId, OnFetchData onFetchData) {
        super.get(onFetchData).getClient(clubId).enqueue(super.getCallBack(onFetchData, Client.class));
    }

    @Override
    public void getAppTheme(String platformId, OnFetchData onFetchData) {
        super.get(onFetchData).getAppTheme(platformId).enqueue(super.getCallBack(onFetchData, Theme.class));
    }

    @Override
    public void getClientFontFamily(String platformId, OnFetchData onFetchData) {
        super.get(onFetchData).getClientFontFamily(platformId).enqueue(super.getCallBack(onFetchData, Font.class));
    }
}
