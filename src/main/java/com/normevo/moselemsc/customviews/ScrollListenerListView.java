/*
 * Turns the list's scroll callbacks into direction events and end-of-list events. The first
 * visible row's index and its top offset are kept between calls. Each new pair is compared with
 * the stored pair to decide the direction.
 */
package com.normevo.moselemsc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.normevo.moselemsc.callbacks.OnDetectScrollListener;

/**
 * List view that reports the scroll direction and the end of the list to an
 * OnDetectScrollListener.
 */
public class ScrollListenerListView extends ListView {

    private OnDetectScrollListener onDetectScrollListener;
    private int oldTop;
    private int oldFirstVisibleItem;

    public ScrollListenerListView(Context context) {
        super(context);
        init();
    }

    public ScrollListenerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollListenerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
    }

    private void init() {
        // This replaces any scroll listener already set on the list, and a later
        // setOnScrollListener call would stop these events.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipped calls leave oldTop and oldFirstVisibleItem unchanged, so the next
                // compared call measures from the last reported position.
                if (onDetectScrollListener == null || visibleItemCount == 0) {
                    return;
                }
                View firstView = view.getChildAt(0);
                int top = (firstView == null) ? 0 : firstView.getTop();
                // Content moving up (finger going up) means the list scrolls down, and the reverse.
                if (firstVisibleItem == oldFirstVisibleItem) {
                    // With the same first row, a top moving from -10 to -30 means the content went
                    // up, so down scrolling is reported. A top that has not changed reports
                    // nothing.
                    if (top > oldTop) {
                        onDetectScrollListener.onUpScrolling();
                    } else if (top < oldTop) {
                        onDetectScrollListener.onDownScrolling();
                    }
                } else if (firstVisibleItem < oldFirstVisibleItem) {
                    onDetectScrollListener.onUpScrolling();
                } else {
                    onDetectScrollListener.onDownScrolling();
                }
                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;

                // This fires whenever the last row is in view and its bottom lies within the list.
                // It can therefore be reported on every scroll call made at the end, not just
                // once.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    View lastView = view.getChildAt(visibleItemCount - 1);
                    if (lastView != null && lastView.getBottom() <= view.getHeight()) {
                        onDetectScrollListener.onBottomScrollReached();
                    }
                }
            }
        });
    }
}
