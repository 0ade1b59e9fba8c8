package com.normevo.moselemsc.dao.bugreport;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Operations;

/**
 * Sends problem reports to the club's help desk.
 */
public class BugReportManager {

    private final Context context;
    private final BugReportOperationsProtocol bugReportOperationsProtocol;

    public BugReportManager(Context context) {
        this.context = context;
        this.bugReportOperationsProtocol = Operations.getBugReportOperations();
    }

    /**
     * Files the report as a ticket (subject, description with the trace, email, priority, status,
     * group and app details). The payload is the stored ticket's id.
     */
    public void fileBugReport(BugReport bugReport, OnFetchData onFetchData) {
        bugReportOperationsProtocol.fileBugReport(bugReport, onFetchData);
    }
}
