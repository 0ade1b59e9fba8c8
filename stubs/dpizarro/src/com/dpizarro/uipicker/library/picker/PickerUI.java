/*
 * Stand-in for com.dpizarro.uipicker.library.picker.PickerUI of the dpizarro UIPicker library (not
 * served): a LinearLayout that keeps the item-click listener. The app's only use is the subclass
 * UIPickerExtended, which calls the constructors and setOnClickItemPickerUIListener.
 */
package com.dpizarro.uipicker.library.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PickerUI extends LinearLayout {

    /** Told which item of the picker was chosen. */
    public interface PickerUIItemClickListener {
        void onItemClickPickerUI(int which, int position, String valueResult);
    }

    private PickerUIItemClickListener pickerUIItemClickListener;

    public PickerUI(Context context) {
        super(context);
    }

    public PickerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickItemPickerUIListener(PickerUIItemClickListener pickerUIItemClickListener) {
        this.pickerUIItemClickListener = pickerUIItemClickListener;
    }
}
