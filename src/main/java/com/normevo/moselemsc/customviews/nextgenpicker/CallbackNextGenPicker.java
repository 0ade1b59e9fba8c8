package com.normevo.moselemsc.customviews.nextgenpicker;

/**
 * Events of a NextGenPicker; type is the value the screen gave with NextGenPicker.setType, so one
 * picker can serve several fields.
 */
public interface CallbackNextGenPicker {

    /**
     * The wheel stopped on another value.
     */
    void onValueChangedListener(int index, String value, int type);

    /**
     * The shown value was confirmed with Done.
     */
    void onClickListener(int index, String value, int type);

    void onShowPicker(int type);

    void onHidePicker(int type);
}
