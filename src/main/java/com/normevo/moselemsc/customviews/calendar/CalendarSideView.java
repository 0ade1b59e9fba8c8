/*
 * Builds the filter panel from a list of types and writes each box's state straight back into its
 * PublishableType, so the caller's objects hold the current selection. The callback is read when a
 * box changes, so it may be set before or after setData.
 */
package com.normevo.moselemsc.customviews.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.dao.calendar.PublishableType;

import java.util.ArrayList;

/**
 * The calendar's filter panel: one check box per kind of calendar item. Ticking or clearing a box
 * changes the type's selection and reports the type to the callback.
 */
public class CalendarSideView extends LinearLayout {

    private OnItemClickCallback callback;

    public CalendarSideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(ArrayList<PublishableType> publishableTypes) {
        // Old boxes are dropped first, so calling setData again rebuilds the panel instead of
        // adding to it. The list must not be null.
        removeAllViews();
        for (final PublishableType publishableType : publishableTypes) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(publishableType.getName());
            checkBox.setChecked(publishableType.isSelected());
            // The listener is attached after setChecked, so the initial state is not reported to
            // the callback. Only later changes are reported.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    publishableType.setSelected(isChecked);
                    if (callback != null) {
                        callback.onItemClicked(publishableType);
                    }
                }
            });
            addView(checkBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }
}
