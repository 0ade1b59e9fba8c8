package com.normevo.moselemsc.callbacks;

/**
 * Like OnClickListener, but okay hands on what the dialog holds (the text entered).
 */
public interface OnClickListenerWithData {

    void onOkayPressed(Object data);

    void onCancelledPressed();

    void onCrossClicked();
}
