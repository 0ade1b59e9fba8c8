package com.normevo.moselemsc.dao.member.model;

/**
 * A beacon assigned to the member, kept in preferences.
 */
public class MemberBeacon {

    public MemberBeacon() {
    }
}
