/*
 * Attaches the upcoming events screen's list and empty-state label to its fields, and clears both
 * on unbind. Each lookup must find a view of the expected class under its id or the constructor
 * throws.
 */
package com.normevo.moselemsc.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

/**
 * Links UpComingEventsFragment's fields to fragment_upcoming_events. A missing id or a mismatched view
 * type throws an exception that names the field.
 */
public class UpComingEventsFragment_ViewBinding implements Unbinder {
  private UpComingEventsFragment target;

  @UiThread
  public UpComingEventsFragment_ViewBinding(UpComingEventsFragment target, View source) {
    this.target = target;

    // Requires a ScrollListenerListView under this id, not just any ListView.
    target.listEvents = Utils.findRequiredViewAsType(source, R.id.listEvents, "field 'listEvents'", ScrollListenerListView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", AnyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpComingEventsFragment target = this.target;
    // Guards against a second unbind; after the first call target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listEvents = null;
    target.txtEmpty = null;
  }
}
