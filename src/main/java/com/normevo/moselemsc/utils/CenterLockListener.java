package com.normevo.moselemsc.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps a horizontal list's items centred: whenever the list comes to rest, the item nearest to
 * the centre line (x = centerPivot, in the coordinates of the list's parent) is scrolled onto it.
 * The scroll this makes ends at rest with the item centred (or the list at its end), so nothing
 * more happens then.
 */
public class CenterLockListener extends RecyclerView.OnScrollListener {

    private final int centerPivot;
    private final int itemCount;

    /**
     * @param context   the screen's context
     * @param itemCount the number of items when the list was set up; an empty list is left alone
     */
    public CenterLockListener(int centerPivot, Context context, int itemCount) {
        this.centerPivot = centerPivot;
        this.itemCount = itemCount;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && itemCount > 0) {
            View view = findCenterView(recyclerView);
            if (view != null) {
                int scrollNeeded = getCenter(recyclerView, view) - centerPivot;
                // At either end the list may not move far enough; it is not pushed again then.
                if (scrollNeeded != 0 && recyclerView.canScrollHorizontally(scrollNeeded > 0 ? 1 : -1)) {
                    recyclerView.smoothScrollBy(scrollNeeded, 0);
                }
            }
        }
    }

    private int getCenter(RecyclerView recyclerView, View child) {
        return recyclerView.getLeft() + (child.getLeft() + child.getRight()) / 2;
    }

    private View findCenterView(RecyclerView recyclerView) {
        View centerView = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int distance = Math.abs(getCenter(recyclerView, child) - centerPivot);
            if (distance < minDistance) {
                minDistance = distance;
                centerView = child;
            }
        }
        return centerView;
    }
}
