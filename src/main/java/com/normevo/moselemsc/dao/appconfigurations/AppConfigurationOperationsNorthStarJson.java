/*
 * Answers the statement-properties request for the app configuration manager by building a server
 * call and enqueuing it.
 */
package com.normevo.moselemsc.dao.appconfigurations;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.model.payment.StatementProperties;

/**
 * App configuration calls on the club server. Payloads are converted with Gson.
 */
public class AppConfigurationOperationsNorthStarJson extends NetworkOperations implements AppConfigurationOperationsProtocol {

    public AppConfigurationOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void getStatementProperties(int context, OnFetchData onFetchData) {
        // The call runs asynchronously, and the callback built with StatementProperties.class
        // delivers the converted payload or the failure to onFetchData.
        super.get(onFetchData).getStatementProperties(context).enqueue(super.getCallBack(onFetchData, StatementProperties.class));
    }
}
