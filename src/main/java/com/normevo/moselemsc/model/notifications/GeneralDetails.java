/*
 * Pairs a title with a body of text; either can be set at construction or later through the
 * setters.
 */
package com.normevo.moselemsc.model.notifications;

/**
 * A title and a body of text shown as offline content.
 */
public class GeneralDetails {

    private String title;
    private String description;

    public GeneralDetails() {
    }

    /**
     * Stores both values as given, null included, with no checks.
     */
    public GeneralDetails(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
