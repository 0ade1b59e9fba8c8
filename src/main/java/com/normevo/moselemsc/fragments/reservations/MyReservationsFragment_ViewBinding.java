/*
 * Copies two views from a given root view into a MyReservationsFragment's fields, and later clears
 * them. The constructor looks each view up by layout id and throws if it is missing or of the
 * wrong type. unbind works once per binding and throws on a second call.
 */
package com.normevo.moselemsc.fragments.reservations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

public class MyReservationsFragment_ViewBinding implements Unbinder {
  private MyReservationsFragment target;

  @UiThread
  public MyReservationsFragment_ViewBinding(MyReservationsFragment target, View source) {
    this.target = target;

    target.listMyReservations = Utils.findRequiredViewAsType(source, R.id.listMyReservations, "field 'listMyReservations'", ScrollListenerListView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before the views are nulled, so a
    // repeated call fails at the null check.
    MyReservationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMyReservations = null;
    target.imgEmpty = null;
  }
}
