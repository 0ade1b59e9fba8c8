package com.normevo.moselemsc.customviews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Recycler view whose flings travel a shorter distance, so horizontal date strips move a few
 * items at a time.
 */
public class SlowRecyclerView extends RecyclerView {

    /**
     * Share of the fling velocity that is kept.
     */
    private static final double FLING_SCALE = 0.5;

    public SlowRecyclerView(Context context) {
        super(context);
    }

    public SlowRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
