/*
 * Sets only the bottom offset of each row, which RecyclerView asks for on layout, so the gaps
 * follow whatever the adapter holds now.
 */
package com.normevo.moselemsc.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a vertical gap of the given height (px) below every item but the last.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions run from 0 to itemCount - 1, so with 5 items rows 0 to 3 get the gap and row 4
        // gets none; a view with no adapter position (NO_POSITION) gets none either.
        if (parent.getAdapter() != null && position != RecyclerView.NO_POSITION
                && position < parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
