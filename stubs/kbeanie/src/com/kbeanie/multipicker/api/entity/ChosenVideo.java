/*
 * Stand-in for com.kbeanie.multipicker.api.entity.ChosenVideo of the kbeanie multipicker library
 * (not served): a picked video, with the member the app calls.
 */
package com.kbeanie.multipicker.api.entity;

public class ChosenVideo {

    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
