package com.normevo.moselemsc.dao.appconfigurations;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

/**
 * The club's configuration of app screens.
 */
public class AppConfigurationManager {

    private final Context context;
    private final AppConfigurationOperationsProtocol appConfigurationOperationsProtocol;

    public AppConfigurationManager(Context context) {
        this.context = context;
        this.appConfigurationOperationsProtocol = Operations.getAppConfigurationOperations();
    }

    /**
     * What the statement screens show (StatementProperties); context 1 = monthly statements,
     * 2 = recent activity.
     */
    public void getStatementProperties(int context, OnFetchData onFetchData) {
        appConfigurationOperationsProtocol.getStatementProperties(context, onFetchData);
    }
}
