/*
 * Contract for a view holder to react when selected and when cleared.
 */
package com.normevo.moselemsc.utils;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
