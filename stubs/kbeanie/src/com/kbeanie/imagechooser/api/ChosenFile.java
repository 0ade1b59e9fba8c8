/*
 * Stand-in for com.kbeanie.imagechooser.api.ChosenFile of the kbeanie image-chooser library
 * (not served): a file the user picked, with the members the app calls.
 */
package com.kbeanie.imagechooser.api;

public class ChosenFile {

    private String filePath;
    private String extension;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The file's extension without the dot, e.g. "pdf". */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
