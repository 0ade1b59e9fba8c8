/*
 * Connects each view field of SpaReservationFragment to its view in the given root, then clears
 * the fields again. The constructor stores the fragment and fills six text views, one edit field
 * and three buttons by id. unbind drops the stored fragment and nulls those same fields. An
 * instance serves one bind followed by one unbind, after the fragment's views are no longer used.
 */
package com.normevo.moselemsc.fragments.spa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;

/**
 * Links SpaReservationFragment's fields to fragment_spa_reservation. A missing id or a mismatched
 * view type throws an exception that names the field.
 */
public class SpaReservationFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterwards; unbind uses that null to tell a
   * repeated call apart.
   */
  private SpaReservationFragment target;

  @UiThread
  public SpaReservationFragment_ViewBinding(SpaReservationFragment target, View source) {
    this.target = target;

    // The third argument only labels the field in the error message. The id and the class are what
    // must match the layout.
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", AnyTextView.class);
    target.txtSpaType = Utils.findRequiredViewAsType(source, R.id.txtSpaType, "field 'txtSpaType'", AnyTextView.class);
    target.txtProviderName = Utils.findRequiredViewAsType(source, R.id.txtProviderName, "field 'txtProviderName'", AnyTextView.class);
    target.txtReservationDate = Utils.findRequiredViewAsType(source, R.id.txtReservationDate, "field 'txtReservationDate'", AnyTextView.class);
    target.txtReservationTime = Utils.findRequiredViewAsType(source, R.id.txtReservationTime, "field 'txtReservationTime'", AnyTextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", AnyTextView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.btnReserve = Utils.findRequiredViewAsType(source, R.id.btnReserve, "field 'btnReserve'", AnyButtonView.class);
    target.btnChangeSlot = Utils.findRequiredViewAsType(source, R.id.btnChangeSlot, "field 'btnChangeSlot'", AnyButtonView.class);
    target.btnCancelReservation = Utils.findRequiredViewAsType(source, R.id.btnCancelReservation, "field 'btnCancelReservation'", AnyButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaReservationFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy keeps the fragment reachable for the nulling below.
    this.target = null;

    target.txtServiceName = null;
    target.txtSpaType = null;
    target.txtProviderName = null;
    target.txtReservationDate = null;
    target.txtReservationTime = null;
    target.txtDuration = null;
    target.edtComments = null;
    target.btnReserve = null;
    target.btnChangeSlot = null;
    target.btnCancelReservation = null;
  }
}
