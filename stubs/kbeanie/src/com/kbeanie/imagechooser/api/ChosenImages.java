/*
 * Stand-in for com.kbeanie.imagechooser.api.ChosenImages of the kbeanie image-chooser library
 * (not served): several pictures picked at once.
 */
package com.kbeanie.imagechooser.api;

import java.util.ArrayList;
import java.util.List;

public class ChosenImages {

    private final List<ChosenImage> images = new ArrayList<>();

    public List<ChosenImage> getImages() {
        return images;
    }
}
