/*
 * Holds one committee seat of a member: the position held and the start and end of the term as
 * text. It has no checks and no Jackson annotation, so Jackson with default settings fails on
 * unknown keys.
 */
package com.normevo.moselemsc.model.member;

/**
 * A club committee the member sits on, with the member's position and the term (MM/dd/yyyy).
 */
public class Committee {

    private String committeeName;
    private String position;
    /**
     * Dates stay as text; string order is not date order across years.
     */
    private String startDate;
    private String endDate;

    public Committee() {
    }

    public String getCommitteeName() {
        return committeeName;
    }

    public void setCommitteeName(String committeeName) {
        this.committeeName = committeeName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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
}
