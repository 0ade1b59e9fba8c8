/*
 * Stand-in for com.kbeanie.imagechooser.api.ImageChooserListener of the kbeanie image-chooser
 * library (not served). The manager calls it from a background thread.
 */
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
