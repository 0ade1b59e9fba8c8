/*
 * Plain holder of an area search's member id and date. They start as 0 and null until the setters
 * run, and the date is kept as text with no format check.
 */
package com.normevo.moselemsc.dao.activities;

/**
 * Member and date of an area search.
 */
public class ActivityAreaCriteria {
    private int memberId;
    private String date;

    public ActivityAreaCriteria() {
        super();
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
