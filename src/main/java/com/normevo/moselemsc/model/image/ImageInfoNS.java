package com.normevo.moselemsc.model.image;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An image as the server describes it; imageInfo is its URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageInfoNS implements Serializable {

    private String imageInfo;

    public ImageInfoNS() {
    }

    public String getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }
}
