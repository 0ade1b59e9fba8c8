package com.normevo.moselemsc.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button of the app; fonts and colours are applied from the theme by ThemeManager.
 */
public class AnyButtonView extends AppCompatButton {

    public AnyButtonView(Context context) {
        super(context);
    }

    public AnyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
