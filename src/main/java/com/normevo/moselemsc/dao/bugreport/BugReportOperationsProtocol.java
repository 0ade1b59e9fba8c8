package com.normevo.moselemsc.dao.bugreport;

import com.normevo.moselemsc.callbacks.OnFetchData;

/**
 * Server calls for problem reports.
 */
public interface BugReportOperationsProtocol {

    void fileBugReport(BugReport bugReport, OnFetchData onFetchData);
}
