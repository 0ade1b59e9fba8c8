package com.normevo.moselemsc.dao.client;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Server calls about the club: its record (from the central server) and its theme.
 */
public interface ClientOperationsProtocol {

    void loadClient(String clubId, OnFetchData onFetchData);

    void getAppTheme(String platformId, OnFetchData onFetchData);

    void getClientFontFamily(String platformId, OnFetchData onFetchData);
}
