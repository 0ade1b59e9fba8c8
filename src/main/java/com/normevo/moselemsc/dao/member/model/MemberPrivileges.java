package com.normevo.moselemsc.dao.member.model;

/**
 * What the member is allowed to do in the app.
 */
public class MemberPrivileges {

    public MemberPrivileges() {
    }
}
