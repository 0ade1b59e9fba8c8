package com.normevo.moselemsc.model;

/**
 * An employer a member can pick on the profile. A new one is sent with the club's company id in
 * employerId and comes back with its own id.
 */
public class Employer {

    private Integer employerId;
    private String name;

    public Employer() {
    }

    public Employer(Integer employerId, String name) {
        this.employerId = employerId;
        this.name = name;
    }

    public Integer getEmployerId() {
        return employerId;
    }

    public void setEmployerId(Integer employerId) {
        this.employerId = employerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
