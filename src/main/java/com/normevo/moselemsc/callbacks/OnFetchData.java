package com.normevo.moselemsc.callbacks;

import com.normevo.moselemsc.dao.Response;

/**
 * The single callback of every manager and operation: success and failure both arrive as a Response.
 */
public interface OnFetchData {

    void receivedData(Response response);
}
