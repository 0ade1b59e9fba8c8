/*
 * The constructor finds the pause button, the list, the empty image, the full-text scroll view and
 * the text view in source and assigns them to the fragment's fields. unbind nulls the same five
 * fields, so the fragment no longer holds the views. No listeners are set here.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

/**
 * Binds the views of fragment_verbose; unbind clears them again.
 */
public class SuperModeVerboseLogFragment_ViewBinding implements Unbinder {
  private SuperModeVerboseLogFragment target;

  @UiThread
  public SuperModeVerboseLogFragment_ViewBinding(final SuperModeVerboseLogFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all five views.
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btnPause, "field 'btnPause'", Button.class);
    target.listVerbose = Utils.findRequiredViewAsType(source, R.id.listVerbose, "field 'listVerbose'", ScrollListenerListView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.scrollFull = Utils.findRequiredViewAsType(source, R.id.scrollFull, "field 'scrollFull'", ScrollView.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.txtData, "field 'txtData'", AnyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperModeVerboseLogFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of reaching a
    // fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPause = null;
    target.listVerbose = null;
    target.imgEmpty = null;
    target.scrollFull = null;
    target.txtData = null;
  }
}
