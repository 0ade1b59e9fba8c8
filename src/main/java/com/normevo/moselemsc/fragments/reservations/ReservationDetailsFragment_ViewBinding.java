/*
 * Copies twenty views from the reservation details layout into a ReservationDetailsFragment's
 * fields and clears them again in unbind. The constructor resolves each field by layout id and
 * type, in the order written. Any id that is missing or bound to a view of another class throws at
 * once, so the layout must hold every one of them. unbind nulls the same twenty fields, so a field
 * added to one list must be added to the other.
 */
package com.normevo.moselemsc.fragments.reservations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;

public class ReservationDetailsFragment_ViewBinding implements Unbinder {
  private ReservationDetailsFragment target;

  /**
   * Must run on the UI thread. source is the root view searched by id, which can be a different
   * object from the fragment's own view.
   */
  @UiThread
  public ReservationDetailsFragment_ViewBinding(ReservationDetailsFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is missing or the view
    // is not an AnyTextView.
    target.txtReservationDetails = Utils.findRequiredViewAsType(source, R.id.txtReservationDetails, "field 'txtReservationDetails'", AnyTextView.class);
    target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
    // The field name and the id differ here: txtLocationValue is filled from the view whose id is
    // txtAreaValue. A rename on either side must keep this pairing.
    target.txtLocationValue = Utils.findRequiredViewAsType(source, R.id.txtAreaValue, "field 'txtLocationValue'", AnyTextView.class);
    target.lblPartyOf = Utils.findRequiredViewAsType(source, R.id.lblPartyOf, "field 'lblPartyOf'", AnyTextView.class);
    target.txtPartyOf = Utils.findRequiredViewAsType(source, R.id.txtPartyOf, "field 'txtPartyOf'", AnyTextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AnyTextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", AnyTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    // This one is a plain ImageView, not one of the custom Any views. The layout element must be
    // an ImageView or a subclass of it, or the lookup throws.
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    // These three containers are bound by id only. The layout decides what they hold.
    target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and clearing the field first makes a second unbind hit the
    // null check and throw, not null the fields again.
    ReservationDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments must match the fields bound in the constructor one for one. A field left
    // out here keeps its view after unbinding.
    target.txtReservationDetails = null;
    target.lblLocation = null;
    target.txtLocationValue = null;
    target.lblPartyOf = null;
    target.txtPartyOf = null;
    target.lblDate = null;
    target.txtDate = null;
    target.lblTime = null;
    target.txtTime = null;
    target.lblAddGuestDetails = null;
    target.imgBtnAddGuests = null;
    target.linGuestFields = null;
    target.edtComments = null;
    target.btnConfirm = null;
    target.scrollParent = null;
    target.lblComments = null;
    target.linOneH1 = null;
    target.linTwoH1 = null;
    target.linThreeH1 = null;
    target.linContent = null;
  }
}
