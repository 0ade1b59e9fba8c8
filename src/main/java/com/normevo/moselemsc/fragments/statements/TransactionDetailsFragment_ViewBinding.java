/*
 * Connects a TransactionDetailsFragment's title text and its summary and sections layouts to views
 * in an inflated layout, looked up by id, and detaches them again on unbind. Each lookup throws if
 * the layout lacks the id or holds another view type. The constructor must run on the UI thread
 * before the fragment reads those fields.
 */
package com.normevo.moselemsc.fragments.statements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;

public class TransactionDetailsFragment_ViewBinding implements Unbinder {
    private TransactionDetailsFragment target;

    @UiThread
    public TransactionDetailsFragment_ViewBinding(TransactionDetailsFragment target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", AnyTextView.class);
        target.linSummary = Utils.findRequiredViewAsType(source, R.id.linSummary, "field 'linSummary'", LinearLayout.class);
        target.linSections = Utils.findRequiredViewAsType(source, R.id.linSections, "field 'linSections'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionDetailsFragment target = this.target;
        // A null target marks a finished unbind, so a second call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.linSummary = null;
        target.linSections = null;
    }
}
