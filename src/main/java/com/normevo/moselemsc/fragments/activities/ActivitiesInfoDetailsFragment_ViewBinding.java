/*
 * Binds forty-one view fields of ActivitiesInfoDetailsFragment from its inflated layout and
 * releases them again. The constructor resolves every field by id with a required, typed lookup,
 * so a layout lacking any of these ids, or holding a view of another class under one, fails at
 * bind time rather than on later use. unbind clears the target reference first and then nulls each
 * of the same forty-one fields, so the fragment keeps no view references once its view is gone.
 */
package com.normevo.moselemsc.fragments.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.SwitchPlus;

public class ActivitiesInfoDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are written; unbind sets it to null, and that null is also the sign that
   * binding was already cleared.
   */
  private ActivitiesInfoDetailsFragment target;

  /**
   * Must run on the UI thread; source is the root view in which every id is searched.
   */
  @UiThread
  public ActivitiesInfoDetailsFragment_ViewBinding(ActivitiesInfoDetailsFragment target,
      View source) {
    this.target = target;

    // Each lookup gets the id, a field description used in the error message, and the class the
    // view is cast to.
    target.txtReservationDetails = Utils.findRequiredViewAsType(source, R.id.txtReservationDetails, "field 'txtReservationDetails'", AnyTextView.class);
    target.lblStartTime = Utils.findRequiredViewAsType(source, R.id.lblStartTime, "field 'lblStartTime'", AnyTextView.class);
    target.txtStartTimeValue = Utils.findRequiredViewAsType(source, R.id.txtStartTimeValue, "field 'txtStartTimeValue'", AnyTextView.class);
    target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
    // The field txtLocationValue is filled from the id txtAreaValue, so renaming either side must
    // keep this pairing.
    target.txtLocationValue = Utils.findRequiredViewAsType(source, R.id.txtAreaValue, "field 'txtLocationValue'", AnyTextView.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
    target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lblType, "field 'lblType'", AnyTextView.class);
    target.txtTypeValue = Utils.findRequiredViewAsType(source, R.id.txtTypeValue, "field 'txtTypeValue'", AnyTextView.class);
    target.lblDuration = Utils.findRequiredViewAsType(source, R.id.lblDuration, "field 'lblDuration'", AnyTextView.class);
    target.txtDurationValue = Utils.findRequiredViewAsType(source, R.id.txtDurationValue, "field 'txtDurationValue'", AnyTextView.class);
    target.lblLookingForPartner = Utils.findRequiredViewAsType(source, R.id.lblLookingForPartner, "field 'lblLookingForPartner'", AnyTextView.class);
    // The view under this id must be a SwitchPlus; a view of another class fails the typed lookup.
    target.switchLookingForPartner = Utils.findRequiredViewAsType(source, R.id.switchLookingForPartner, "field 'switchLookingForPartner'", SwitchPlus.class);
    // The field linTrainers is filled from the id linOne1H1.
    target.linTrainers = Utils.findRequiredViewAsType(source, R.id.linOne1H1, "field 'linTrainers'", LinearLayout.class);
    target.linOne1Content = Utils.findRequiredViewAsType(source, R.id.linOne1Content, "field 'linOne1Content'", LinearLayout.class);
    target.lblTrainers = Utils.findRequiredViewAsType(source, R.id.lblTrainers, "field 'lblTrainers'", AnyTextView.class);
    target.lblTrainerName = Utils.findRequiredViewAsType(source, R.id.lblTrainerName, "field 'lblTrainerName'", AnyTextView.class);
    target.txtTrainerNameValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerNameValue, "field 'txtTrainerNameValue'", AnyTextView.class);
    target.lblTrainerFrom = Utils.findRequiredViewAsType(source, R.id.lblTrainerFrom, "field 'lblTrainerFrom'", AnyTextView.class);
    target.txtTrainerFromValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerFromValue, "field 'txtTrainerFromValue'", AnyTextView.class);
    target.lblTrainerDuration = Utils.findRequiredViewAsType(source, R.id.lblTrainerDuration, "field 'lblTrainerDuration'", AnyTextView.class);
    target.txtTrainerDurationValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerDurationValue, "field 'txtTrainerDurationValue'", AnyTextView.class);
    target.linContent3 = Utils.findRequiredViewAsType(source, R.id.linContent3, "field 'linContent3'", LinearLayout.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
    // The field pickerGeneric is filled from the id picker_generic.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.linResourcePicker = Utils.findRequiredViewAsType(source, R.id.linResourcePicker, "field 'linResourcePicker'", LinearLayout.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
    target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txtDateValue, "field 'txtDateValue'", AnyTextView.class);
    target.linLookingForPartner = Utils.findRequiredViewAsType(source, R.id.linLookingForPartner, "field 'linLookingForPartner'", LinearLayout.class);
    target.txtWaiverContent = Utils.findRequiredViewAsType(source, R.id.txtWaiverContent, "field 'txtWaiverContent'", AnyTextView.class);
    target.linReservationType = Utils.findRequiredViewAsType(source, R.id.linReservationType, "field 'linReservationType'", LinearLayout.class);
    // If any lookup above throws, the fields assigned before it stay set on the fragment.
    target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkBoxAgree, "field 'checkBoxAgree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesInfoDetailsFragment target = this.target;
    // Calling unbind twice throws here, since the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call sees null and stops.
    this.target = null;

    // This list must mirror the constructor; a field bound there but not nulled here would keep
    // its view referenced after unbind.
    target.txtReservationDetails = null;
    target.lblStartTime = null;
    target.txtStartTimeValue = null;
    target.lblLocation = null;
    target.txtLocationValue = null;
    target.linContent = null;
    target.linOneH1 = null;
    target.lblType = null;
    target.txtTypeValue = null;
    target.lblDuration = null;
    target.txtDurationValue = null;
    target.lblLookingForPartner = null;
    target.switchLookingForPartner = null;
    target.linTrainers = null;
    target.linOne1Content = null;
    target.lblTrainers = null;
    target.lblTrainerName = null;
    target.txtTrainerNameValue = null;
    target.lblTrainerFrom = null;
    target.txtTrainerFromValue = null;
    target.lblTrainerDuration = null;
    target.txtTrainerDurationValue = null;
    target.linContent3 = null;
    target.lblAddGuestDetails = null;
    target.imgBtnAddGuests = null;
    target.linGuestFields = null;
    target.linTwoH1 = null;
    target.lblComments = null;
    target.edtComments = null;
    target.linThreeH1 = null;
    target.btnConfirm = null;
    target.scrollParent = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.linResourcePicker = null;
    target.lblDate = null;
    target.txtDateValue = null;
    target.linLookingForPartner = null;
    target.txtWaiverContent = null;
    target.linReservationType = null;
    target.checkBoxAgree = null;
  }
}
