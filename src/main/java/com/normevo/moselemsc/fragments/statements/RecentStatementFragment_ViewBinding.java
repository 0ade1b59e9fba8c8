/*
 * Binds the fragment's listData and viewScroll fields to views in its inflated layout by id.
 * Binding fails if either view is missing or has the wrong type, and unbind nulls both fields.
 */
package com.normevo.moselemsc.fragments.statements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

public class RecentStatementFragment_ViewBinding implements Unbinder {
  private RecentStatementFragment target;

  @UiThread
  public RecentStatementFragment_ViewBinding(RecentStatementFragment target, View source) {
    this.target = target;

    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", RecyclerView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentStatementFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listData = null;
    target.viewScroll = null;
  }
}
