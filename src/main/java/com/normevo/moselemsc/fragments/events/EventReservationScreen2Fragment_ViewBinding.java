/*
 * Binds all of EventReservationScreen2Fragment's views from its inflated layout in one
 * constructor, and unbind sets every one back to null. Each field is looked up by the id of the
 * same name and must have the stated view type. The fragment may touch these fields only between
 * binding and unbind.
 */
package com.normevo.moselemsc.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

/**
 * Links EventReservationScreen2Fragment's fields to fragment_reservationscreentwo. A missing id or a
 * mismatched view type throws an exception that names the field.
 */
public class EventReservationScreen2Fragment_ViewBinding implements Unbinder {
  /**
   * Held only to release the fragment's views on unbind; null afterwards.
   */
  private EventReservationScreen2Fragment target;

  /**
   * Every lookup is required and runs in the order written; the first missing id or wrong type
   * throws, leaving the fields above it assigned and those below it untouched.
   */
  @UiThread
  public EventReservationScreen2Fragment_ViewBinding(EventReservationScreen2Fragment target, View source) {
    this.target = target;

    // checkBoxPublish and checkBox are both plain CheckBox views, and linCheckBoxPublish and
    // linCheckBox are the LinearLayouts bound alongside them.
    target.checkBoxPublish = Utils.findRequiredViewAsType(source, R.id.checkBoxPublish, "field 'checkBoxPublish'", CheckBox.class);
    // txtComments is an AnyEditTextView despite its prefix, while lblComments is an AnyTextView.
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", AnyEditTextView.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.linCheckBoxPublish = Utils.findRequiredViewAsType(source, R.id.linCheckBoxPublish, "field 'linCheckBoxPublish'", LinearLayout.class);
    target.txtLabelInfo = Utils.findRequiredViewAsType(source, R.id.txtLabelInfo, "field 'txtLabelInfo'", AnyTextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // txtCreateBtn, txtAddNew and txtCancel must all be AnyButtonView in the layout, not text
    // views.
    target.txtCreateBtn = Utils.findRequiredViewAsType(source, R.id.txtCreateBtn, "field 'txtCreateBtn'", AnyButtonView.class);
    target.txtAddNew = Utils.findRequiredViewAsType(source, R.id.txtAddNew, "field 'txtAddNew'", AnyButtonView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyButtonView.class);
    target.linCheckBox = Utils.findRequiredViewAsType(source, R.id.linCheckBox, "field 'linCheckBox'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    // scrollBottom and scrollView are two separate ScrollView ids in the layout.
    target.scrollBottom = Utils.findRequiredViewAsType(source, R.id.scrollBottom, "field 'scrollBottom'", ScrollView.class);
    target.lblSelectDays = Utils.findRequiredViewAsType(source, R.id.lblSelectDays, "field 'lblSelectDays'", AnyTextView.class);
    target.txtSelectDays = Utils.findRequiredViewAsType(source, R.id.txtSelectDays, "field 'txtSelectDays'", AnyTextView.class);
    // The three charge values each come with their own label view, and txtTotalCharges has no
    // label field of its own.
    target.txtLblAddonCharges = Utils.findRequiredViewAsType(source, R.id.txtLblAddonCharges, "field 'txtLblAddonCharges'", AnyTextView.class);
    target.txtAddonCharges = Utils.findRequiredViewAsType(source, R.id.txtAddonCharges, "field 'txtAddonCharges'", AnyTextView.class);
    target.txtLblCharges = Utils.findRequiredViewAsType(source, R.id.txtLblCharges, "field 'txtLblCharges'", AnyTextView.class);
    target.txtCharges = Utils.findRequiredViewAsType(source, R.id.txtCharges, "field 'txtCharges'", AnyTextView.class);
    target.txtTotalCharges = Utils.findRequiredViewAsType(source, R.id.txtTotalCharges, "field 'txtTotalCharges'", AnyTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", AnyTextView.class);
    // linH2QuickSelect is looked up as a RelativeLayout, so its id must sit on a RelativeLayout or
    // a subclass of it, whatever its prefix suggests.
    target.linH2QuickSelect = Utils.findRequiredViewAsType(source, R.id.linH2QuickSelect, "field 'linH2QuickSelect'", RelativeLayout.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.txtLblType = Utils.findRequiredViewAsType(source, R.id.txtLblType, "field 'txtLblType'", AnyTextView.class);
    target.linPanel = Utils.findRequiredViewAsType(source, R.id.linPanel, "field 'linPanel'", LinearLayout.class);
    target.txtLblName = Utils.findRequiredViewAsType(source, R.id.txtLblName, "field 'txtLblName'", AnyTextView.class);
    // imgBtnAddGuests is bound as an ImageView, so the layout may use any ImageView there,
    // ImageButton included.
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.linPanelBottom = Utils.findRequiredViewAsType(source, R.id.linPanelBottom, "field 'linPanelBottom'", LinearLayout.class);
    target.linPanelBottomOne = Utils.findRequiredViewAsType(source, R.id.linPanelBottomOne, "field 'linPanelBottomOne'", LinearLayout.class);
    target.linPanelSecond = Utils.findRequiredViewAsType(source, R.id.linPanelSecond, "field 'linPanelSecond'", LinearLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    // listMyGuests must be the custom ScrollListenerListView, not a plain ListView.
    target.listMyGuests = Utils.findRequiredViewAsType(source, R.id.listMyGuests, "field 'listMyGuests'", ScrollListenerListView.class);
    target.linBottomButtons = Utils.findRequiredViewAsType(source, R.id.linBottomButtons, "field 'linBottomButtons'", LinearLayout.class);
    target.imgShadown = Utils.findRequiredViewAsType(source, R.id.imgShadown, "field 'imgShadown'", ImageView.class);
  }

  /**
   * The target is cleared first, so a second unbind throws an IllegalStateException rather than
   * running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    EventReservationScreen2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so views of a discarded
    // layout aren't held by the fragment.
    target.checkBoxPublish = null;
    target.txtComments = null;
    target.lblComments = null;
    target.linCheckBoxPublish = null;
    target.txtLabelInfo = null;
    target.checkBox = null;
    target.txtCreateBtn = null;
    target.txtAddNew = null;
    target.txtCancel = null;
    target.linCheckBox = null;
    target.linBottom = null;
    target.scrollBottom = null;
    target.lblSelectDays = null;
    target.txtSelectDays = null;
    target.txtLblAddonCharges = null;
    target.txtAddonCharges = null;
    target.txtLblCharges = null;
    target.txtCharges = null;
    target.txtTotalCharges = null;
    target.scrollView = null;
    target.txtEventName = null;
    target.linH2QuickSelect = null;
    target.linParent = null;
    target.txtLblType = null;
    target.linPanel = null;
    target.txtLblName = null;
    target.imgBtnAddGuests = null;
    target.linPanelBottom = null;
    target.linPanelBottomOne = null;
    target.linPanelSecond = null;
    target.linRoot = null;
    target.listMyGuests = null;
    target.linBottomButtons = null;
    target.imgShadown = null;
  }
}
