/*
 * Connects DiningFragment's nine view fields to views in the source layout and releases them
 * again. The constructor looks up each id and casts the view to the field's declared type, such as
 * ScrollListenerListView for listReservations or AnyEditTextView for txtComments. unbind nulls
 * every field it set so the fragment stops referring to a destroyed view hierarchy. unbind can run
 * only once per instance.
 */
package com.normevo.moselemsc.fragments.dining;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

public class DiningFragment_ViewBinding implements Unbinder {
  private DiningFragment target;

  @UiThread
  public DiningFragment_ViewBinding(DiningFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has another type, so the layout must contain all nine ids.
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.linGuests = Utils.findRequiredViewAsType(source, R.id.linGuests, "field 'linGuests'", LinearLayout.class);
    target.listReservations = Utils.findRequiredViewAsType(source, R.id.listReservations, "field 'listReservations'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", AnyTextView.class);
    target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txtBookNow, "field 'txtBookNow'", AnyTextView.class);
    target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.imgAddGuests, "field 'imgAddGuests'", ImageView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", AnyEditTextView.class);
    target.linDatesPicker = Utils.findRequiredViewAsType(source, R.id.linDatesPicker, "field 'linDatesPicker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiningFragment target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added above must also be
    // nulled here, or the fragment keeps hold of the old view.
    target.linParent = null;
    target.linGuests = null;
    target.listReservations = null;
    target.viewScroll = null;
    target.txtInfo = null;
    target.txtBookNow = null;
    target.imgAddGuests = null;
    target.txtComments = null;
    target.linDatesPicker = null;
  }
}
