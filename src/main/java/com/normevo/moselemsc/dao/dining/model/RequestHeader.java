/*
 * Names the sender of a request. One member id fills both memberId and userId, optionally with a
 * user type; the no-argument constructor leaves both ids null.
 */
package com.normevo.moselemsc.dao.dining.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Who sends a request: the member, as member and as user, and the user type (2 = member).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestHeader {

    private Integer memberId;
    private Integer userId;
    private int userType;

    public RequestHeader() {
    }

    /**
     * userType stays 0 here; callers who need a type use the two-argument constructor.
     */
    public RequestHeader(int memberId) {
        // The same int is boxed into both Integer fields, so neither id is null after this
        // constructor.
        this.memberId = memberId;
        this.userId = memberId;
    }

    public RequestHeader(int memberId, int userType) {
        // Delegates first so both ids are set the same way before the type.
        this(memberId);
        this.userType = userType;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
