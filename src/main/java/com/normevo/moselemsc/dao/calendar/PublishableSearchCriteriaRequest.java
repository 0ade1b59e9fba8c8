/*
 * Pairs one set of search criteria with one request header in a mutable bean. Both fields start
 * null and are stored and returned as the same objects by their accessors, with nothing checked or
 * copied.
 */
package com.normevo.moselemsc.dao.calendar;

import com.normevo.moselemsc.dao.dining.model.RequestHeader;

/**
 * A calendar request: the search criteria and the requesting member.
 */
public class PublishableSearchCriteriaRequest {

    private PublishableSearchCriteria publishableSearchCriteria;
    private RequestHeader requestHeader;

    public PublishableSearchCriteriaRequest() {
    }

    public PublishableSearchCriteria getPublishableSearchCriteria() {
        return publishableSearchCriteria;
    }

    public void setPublishableSearchCriteria(PublishableSearchCriteria publishableSearchCriteria) {
        this.publishableSearchCriteria = publishableSearchCriteria;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
