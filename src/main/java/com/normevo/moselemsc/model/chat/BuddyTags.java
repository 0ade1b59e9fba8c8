package com.normevo.moselemsc.model.chat;

/**
 * A named kind of buddy or guest (for example a guest type of the tee sheet).
 */
public class BuddyTags {

    private int id;
    private String name;

    public BuddyTags() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
