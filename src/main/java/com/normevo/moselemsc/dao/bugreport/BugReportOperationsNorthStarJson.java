/*
 * Files a problem report by turning the BugReport into JSON with NorthstarJSON and enqueuing the
 * server call.
 */
package com.normevo.moselemsc.dao.bugreport;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.NetworkOperations;
import com.normevo.moselemsc.utils.NorthstarJSON;

/**
 * Problem reports sent to the club server as help desk tickets.
 */
public class BugReportOperationsNorthStarJson extends NetworkOperations implements BugReportOperationsProtocol {

    public BugReportOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void fileBugReport(BugReport bugReport, OnFetchData onFetchData) {
        // Unlike the typed calls elsewhere, getCallBack gets no payload class here, and the method
        // returns before the server answers.
        super.get(onFetchData).fileBugReport(NorthstarJSON.getJSON(bugReport)).enqueue(super.getCallBack(onFetchData));
    }
}
