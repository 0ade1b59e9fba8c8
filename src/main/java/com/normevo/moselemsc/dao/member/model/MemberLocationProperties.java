package com.normevo.moselemsc.dao.member.model;

/**
 * The member's location settings, kept in preferences.
 */
public class MemberLocationProperties {

    public MemberLocationProperties() {
    }
}
