package com.normevo.moselemsc.dao.member.model;

/**
 * A beacon of the club, kept in preferences for presence monitoring.
 */
public class Beacon {

    public Beacon() {
    }
}
