package com.normevo.moselemsc.model;

/**
 * An occupation a member can pick on the profile. A new one is sent with id 0.
 */
public class Occupation {

    private int id;
    private String name;

    public Occupation() {
    }

    public Occupation(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
