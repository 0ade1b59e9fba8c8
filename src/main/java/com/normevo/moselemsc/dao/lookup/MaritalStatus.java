package com.normevo.moselemsc.dao.lookup;

/**
 * A marital status a member can choose.
 */
public class MaritalStatus {

    private int id;
    private String name;

    public MaritalStatus() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
