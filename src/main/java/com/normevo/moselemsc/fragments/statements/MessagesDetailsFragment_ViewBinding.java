/*
 * Binds MessagesDetailsFragment's single linMessages field to its view by id and clears it in
 * unbind. The container must exist in the layout or the constructor throws.
 */
package com.normevo.moselemsc.fragments.statements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

public class MessagesDetailsFragment_ViewBinding implements Unbinder {
    private MessagesDetailsFragment target;

    @UiThread
    public MessagesDetailsFragment_ViewBinding(MessagesDetailsFragment target, View source) {
        this.target = target;

        target.linMessages = Utils.findRequiredViewAsType(source, R.id.linMessages, "field 'linMessages'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagesDetailsFragment target = this.target;
        // Only one unbind works per instance; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linMessages = null;
    }
}
