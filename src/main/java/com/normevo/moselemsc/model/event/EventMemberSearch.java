/*
 * Builds the request body for a search of members to add to one event. The search is scoped to
 * that event's site and capped at maxRecords results.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Search of members to add as attendees of an event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventMemberSearch {

    private int eventId;
    private Integer siteId;
    private String query;
    private int maxRecords;

    public EventMemberSearch() {
    }

    /**
     * Copies eventId and siteId from the event once, so later changes to that event do not reach
     * this search. A null event throws NullPointerException on the first line, and a null siteId
     * is copied as null.
     */
    public EventMemberSearch(Event event, String query, int maxRecords) {
        this.eventId = event.getEventId();
        this.siteId = event.getSiteId();
        this.query = query;
        this.maxRecords = maxRecords;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getMaxRecords() {
        return maxRecords;
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }
}
