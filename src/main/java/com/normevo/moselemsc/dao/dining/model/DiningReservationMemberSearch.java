package com.normevo.moselemsc.dao.dining.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Search of members to add as dining guests: the typed text, the most results wanted and, when a
 * site is chosen, its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiningReservationMemberSearch {

    private String query;
    private int maxRecords;
    private Integer siteId;

    public DiningReservationMemberSearch() {
    }

    public DiningReservationMemberSearch(String query, int maxRecords) {
        this.query = query;
        this.maxRecords = maxRecords;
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

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
