/*
 * Carries three strings for one image, each stored and returned as given with no parsing or
 * checks.
 */
package com.normevo.moselemsc.model;

/**
 * An image to show full screen: its URL, title and description.
 */
public class ImageInfo {

    private String imageUrl;
    private String title;
    private String imageDescription;

    /**
     * Leaves the URL, title and description null until their setters run.
     */
    public ImageInfo() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }
}
