/*
 * Stand-in for com.kbeanie.imagechooser.api.ChosenVideo of the kbeanie image-chooser library
 * (not served): a picked or recorded video, stored as a file.
 */
package com.kbeanie.imagechooser.api;

public class ChosenVideo {

    private String videoFilePath;
    private String extension;

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    /** The video file's extension without the dot, e.g. "mp4". */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
