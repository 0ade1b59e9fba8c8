package com.normevo.moselemsc.viewbinders.recyclerviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Layout manager of the centre-locked strips (dates, addresses). A smooth scroll to a position is
 * slowed down and brings the item's start to the start of the padded area, i.e. to the left edge
 * of the centre window; the strip's CenterLockListener then centres it. Every such scroll ends in
 * a settle, even when the item is already in place, so the strip's listeners always see the list
 * come to rest.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            /**
             * At least 1 ms, so a scroll of no distance still runs and settles.
             */
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return Math.max(1, super.calculateTimeForScrolling(dx));
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
