package com.normevo.moselemsc.model.chat;

/**
 * The content of a file message (image, video or document): the stored file name and its caption.
 */
public class ImageResponse {

    private String filename;
    private String caption;

    public ImageResponse() {
    }

    public String getFilename() {
        return filename;
    }

    public String getCaption() {
        return caption;
    }
}
