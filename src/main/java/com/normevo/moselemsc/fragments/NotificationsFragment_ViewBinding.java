/*
 * Connects NotificationsFragment's five view fields to views found by id in a root view, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type. unbind works once per binding: it nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    target.listNotifications = Utils.findRequiredViewAsType(source, R.id.listAnnouncements, "field 'listNotifications'", ScrollListenerListView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.btnDeleteAll = Utils.findRequiredViewAsType(source, R.id.btnDeleteAll, "field 'btnDeleteAll'", AnyButtonView.class);
    target.btnReadAll = Utils.findRequiredViewAsType(source, R.id.btnReadAll, "field 'btnReadAll'", AnyButtonView.class);
    target.linBottomDelete = Utils.findRequiredViewAsType(source, R.id.linBottomDelete, "field 'linBottomDelete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as cleared.
    this.target = null;

    target.listNotifications = null;
    target.imgEmpty = null;
    target.btnDeleteAll = null;
    target.btnReadAll = null;
    target.linBottomDelete = null;
  }
}
