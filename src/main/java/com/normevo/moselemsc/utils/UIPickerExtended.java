/*
 * Thin PickerUI subclass that forwards each of its three constructors and the item-click listener
 * setter to PickerUI unchanged.
 */
package com.normevo.moselemsc.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.dpizarro.uipicker.library.picker.PickerUI;

public class UIPickerExtended extends PickerUI {


    /**
     * The three constructors match the forms Android uses to create a view in code and to inflate
     * it from XML, with and without a default style.
     */
    public UIPickerExtended(Context context) {
        super(context);
    }

    public UIPickerExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIPickerExtended(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickItemPickerUIListener(PickerUIItemClickListener pickerUIItemClickListener) {
        super.setOnClickItemPickerUIListener(pickerUIItemClickListener);
    }
}
