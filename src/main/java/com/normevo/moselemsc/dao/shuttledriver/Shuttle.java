package com.normevo.moselemsc.dao.shuttledriver;

/**
 * The shuttle the member follows, kept in preferences.
 */
public class Shuttle {

    private String name;
    private String description;

    public Shuttle() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
