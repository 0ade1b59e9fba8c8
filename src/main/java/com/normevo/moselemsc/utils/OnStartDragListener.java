package com.normevo.moselemsc.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Listener for manual initiation of a drag.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param holder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder holder);

}
