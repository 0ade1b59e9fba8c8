/*
 * Assigns the six bound views of EventReservationSalesItemFragment from its inflated layout, and
 * on unbind sets them all back to null.
 */
package com.normevo.moselemsc.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;

/**
 * Links EventReservationSalesItemFragment's fields to fragment_event_sales_items. A missing id or a
 * mismatched view type throws an exception that names the field.
 */
public class EventReservationSalesItemFragment_ViewBinding implements Unbinder {
  private EventReservationSalesItemFragment target;

  /**
   * The lookups run in field order; the first missing id or wrong type throws, which leaves
   * earlier fields assigned and later ones untouched. edtAttendeeComments must be an
   * AnyEditTextView and btnSave an AnyButtonView, while the three text fields must be AnyTextView.
   */
  @UiThread
  public EventReservationSalesItemFragment_ViewBinding(EventReservationSalesItemFragment target, View source) {
    this.target = target;

    target.txtAttendeeName = Utils.findRequiredViewAsType(source, R.id.txtAttendeeName, "field 'txtAttendeeName'", AnyTextView.class);
    target.linSalesItems = Utils.findRequiredViewAsType(source, R.id.linSalesItems, "field 'linSalesItems'", LinearLayout.class);
    target.txtNoSalesItems = Utils.findRequiredViewAsType(source, R.id.txtNoSalesItems, "field 'txtNoSalesItems'", AnyTextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", AnyTextView.class);
    target.edtAttendeeComments = Utils.findRequiredViewAsType(source, R.id.edtAttendeeComments, "field 'edtAttendeeComments'", AnyEditTextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", AnyButtonView.class);
  }

  /**
   * The target reference is dropped before the fields are nulled, so a second call throws instead
   * of clearing an already released fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    EventReservationSalesItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAttendeeName = null;
    target.linSalesItems = null;
    target.txtNoSalesItems = null;
    target.txtTotal = null;
    target.edtAttendeeComments = null;
    target.btnSave = null;
  }
}
