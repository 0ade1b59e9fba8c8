package com.normevo.moselemsc.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's envelope around every reply. Jackson reads it; the payload stays an untyped
 * object (maps and lists) until an operation converts it and puts the typed result back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {

    private boolean valid;
    private Object response;
    private String responseMessage;
    private String responseCode;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Marks the response as failed with the given message, as for a network error.
     */
    public void setErrorMessage(String errorMessage) {
        this.valid = false;
        this.responseMessage = errorMessage;
    }
}
