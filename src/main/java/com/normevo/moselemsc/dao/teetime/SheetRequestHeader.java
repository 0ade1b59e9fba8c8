package com.normevo.moselemsc.dao.teetime;

/**
 * Identifies a sheet session on the server. The server gives clientId with each sheet it sends;
 * the app sends the header back when it polls for changes (courseId, date, lastRequest) and when
 * it books, so the server can tell whose hold a request is.
 */
public class SheetRequestHeader {
    private int clientId;
    private Integer memberId;
    private int courseId;
    private String date;
    private boolean firstLanding;
    /**
     * Sequence number of the last sheet change the client knows of.
     */
    private long lastRequest;

    public SheetRequestHeader() {
    }

    public SheetRequestHeader(int memberId) {
        this.memberId = memberId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isFirstLanding() {
        return firstLanding;
    }

    public void setFirstLanding(boolean firstLanding) {
        this.firstLanding = firstLanding;
    }

    public long getLastRequest() {
        return lastRequest;
    }

    public void setLastRequest(long lastRequest) {
        this.lastRequest = lastRequest;
    }
}
