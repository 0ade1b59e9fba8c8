package com.normevo.moselemsc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view that measures to the full height of its rows instead of scrolling, for lists placed
 * inside a ScrollView.
 */
public class ExpandedListview extends ListView {

    public ExpandedListview(Context context) {
        super(context);
    }

    public ExpandedListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size lets every row be measured, so the list takes its whole height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
