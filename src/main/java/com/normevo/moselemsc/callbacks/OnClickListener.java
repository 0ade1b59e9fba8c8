package com.normevo.moselemsc.callbacks;

/**
 * Buttons of a confirmation dialog: okay, cancel and the third (cross or share) button.
 */
public interface OnClickListener {

    void onOkayPressed();

    void onCancelledPressed();

    void onCrossClicked();
}
