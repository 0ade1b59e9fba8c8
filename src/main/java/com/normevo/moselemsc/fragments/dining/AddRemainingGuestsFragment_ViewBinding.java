/*
 * Connects AddRemainingGuestsFragment's three view fields to views in its inflated layout and
 * clears them later. The constructor finds each view by id in source and casts it to the field's
 * type. It fails if a view is missing. unbind nulls the same fields and works only once per
 * instance.
 */
package com.normevo.moselemsc.fragments.dining;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;

public class AddRemainingGuestsFragment_ViewBinding implements Unbinder {
  private AddRemainingGuestsFragment target;

  @UiThread
  public AddRemainingGuestsFragment_ViewBinding(AddRemainingGuestsFragment target, View source) {
    this.target = target;

    target.linAddGuestsRoot = Utils.findRequiredViewAsType(source, R.id.linAddGuestsRoot, "field 'linAddGuestsRoot'", LinearLayout.class);
    target.txtLoadReservationDetails = Utils.findRequiredViewAsType(source, R.id.txtLoadReservationDetails, "field 'txtLoadReservationDetails'", AnyTextView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemainingGuestsFragment target = this.target;
    // A second unbind on the same instance ends here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks this binding as used up.
    this.target = null;

    target.linAddGuestsRoot = null;
    target.txtLoadReservationDetails = null;
    target.linRoot = null;
  }
}
