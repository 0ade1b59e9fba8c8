/*
 * Animates a view's height from 0 up to its natural height, or from that height back down, by
 * rewriting the view's own layout params on each frame and asking for a new layout. The
 * constructor measures the target height once and sets the starting height, so the object should
 * be built just before it is started. The view is made VISIBLE for the whole run.
 */
package com.normevo.moselemsc.customviews;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows (type EXPAND) or shrinks (type COLLAPSE) a view's height between 0 and its measured
 * height. A collapsed view ends GONE.
 */
public class MyCustomAnimation extends Animation {

    public static final int COLLAPSE = 0;
    public static final int EXPAND = 1;

    private final View view;
    private final int type;
    private final int height;
    private final ViewGroup.LayoutParams layoutParams;

    public MyCustomAnimation(View view, int duration, int type) {
        setDuration(duration);
        this.view = view;
        this.type = type;
        this.layoutParams = view.getLayoutParams();
        // The view must already have a parent that has been laid out. The parent's current width
        // fixes the view's width, and an unspecified height spec yields the height the content
        // wants.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                ((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.height = view.getMeasuredHeight();
        // Any type other than EXPAND is treated as a collapse.
        if (type == EXPAND) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = height;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The full (measured) height the view animates to or from.
     */
    public int getHeight() {
        return height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // With a height of 200, a time of 0.25 gives 50 when expanding and 200 - 50 = 150 when
        // collapsing.
        if (interpolatedTime < 1.0f) {
            if (type == EXPAND) {
                layoutParams.height = (int) (height * interpolatedTime);
            } else {
                layoutParams.height = height - (int) (height * interpolatedTime);
            }
            view.requestLayout();
        } else {
            // Both ends put the params back to WRAP_CONTENT, so no fixed height is left behind. A
            // collapsed view takes no space because it is GONE, not because its height is 0.
            if (type == EXPAND) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(View.GONE);
            }
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
