package com.normevo.moselemsc.model;

/**
 * An id and name pair used for the prefix, suffix and gender lookups.
 */
public class MemberPart {

    private int id;
    private String name;

    public MemberPart() {
    }

    public MemberPart(int id, String name) {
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
