/*
 * Wires NotificationSettingsFragment's four view fields to views found under the inflated layout
 * and clears them again on unbind. The constructor looks up each id in the source view and writes
 * the result directly into the fragment, so those fields can't be private; unbind undoes this
 * once.
 */
package com.normevo.moselemsc.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

public class NotificationSettingsFragment_ViewBinding implements Unbinder {
  private NotificationSettingsFragment target;

  @UiThread
  public NotificationSettingsFragment_ViewBinding(NotificationSettingsFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, so a
    // layout change must keep these ids and types.
    target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    // Looked up as a plain View with no cast.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listRecyclerSettings = null;
    target.imgEmpty = null;
    target.txtInfo = null;
    target.viewDivider = null;
  }
}
