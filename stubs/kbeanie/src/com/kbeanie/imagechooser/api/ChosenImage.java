/*
 * Stand-in for com.kbeanie.imagechooser.api.ChosenImage of the kbeanie image-chooser library
 * (not served): a picked or captured picture, stored as a file, with its two thumbnails.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImage {

    private String filePathOriginal;
    private String fileThumbnail;
    private String fileThumbnailSmall;
    private String extension;

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public void setFilePathOriginal(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFileThumbnail() {
        return fileThumbnail;
    }

    public void setFileThumbnail(String fileThumbnail) {
        this.fileThumbnail = fileThumbnail;
    }

    public String getFileThumbnailSmall() {
        return fileThumbnailSmall;
    }

    public void setFileThumbnailSmall(String fileThumbnailSmall) {
        this.fileThumbnailSmall = fileThumbnailSmall;
    }

    /** The picture file's extension without the dot, e.g. "jpg". */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
