/*
 * Contract for moving an item between positions and dismissing one by position.
 */
package com.normevo.moselemsc.utils;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
