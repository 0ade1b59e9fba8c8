package com.normevo.moselemsc.dao.appconfigurations;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Server calls for the club's screen configurations.
 */
public interface AppConfigurationOperationsProtocol {

    void getStatementProperties(int context, OnFetchData onFetchData);
}
