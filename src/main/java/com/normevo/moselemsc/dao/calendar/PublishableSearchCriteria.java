/*
 * A plain mutable bean: each value is stored by a setter and handed back unchanged by its getter,
 * with no validation, parsing or defaults beyond Java's own. So the date strings keep whatever
 * form the caller gave them, and nothing checks that the start date falls before the end date.
 */
package com.normevo.moselemsc.dao.calendar;

import java.util.ArrayList;

/**
 * Filter of a calendar request: the selected types, the date range (MM/dd/yyyy), a location and a
 * title to match, and the 1-based page to return.
 */
public class PublishableSearchCriteria {

    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show through the getter; null until set.
     */
    private ArrayList<PublishableType> publishableTypes;
    private String startDate;
    private String endDate;
    private String locationName;
    private String title;
    /**
     * Starts at 0 when never set, which lies outside the 1-based range the class comment gives.
     */
    private int pageNumber;

    public PublishableSearchCriteria() {
    }

    public ArrayList<PublishableType> getPublishableTypes() {
        return publishableTypes;
    }

    public void setPublishableTypes(ArrayList<PublishableType> publishableTypes) {
        this.publishableTypes = publishableTypes;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
