package com.normevo.moselemsc.viewbinders.abstracts;

import android.app.Activity;
import android.view.View;

/**
 * Binds one item type to a row layout for ArrayListAdapter. The adapter inflates getLayoutResId(),
 * stores the holder from createViewHolder as the row's tag and then calls bindView for the item.
 */
public abstract class ViewBinder<T> {

    private final int layoutResId;

    public ViewBinder(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public abstract BaseViewHolder createViewHolder(View view);

    /**
     * @param orientation the current screen orientation (Configuration.ORIENTATION_*)
     */
    public abstract void bindView(T item, int position, int orientation, View view, Activity activity);

    /**
     * Base of the row holders that subclasses keep in the row's tag.
     */
    public static class BaseViewHolder {
        public BaseViewHolder() {
        }
    }
}
