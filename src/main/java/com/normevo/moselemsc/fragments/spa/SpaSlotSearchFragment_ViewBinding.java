/*
 * Connects the view fields of SpaSlotSearchFragment to views in the given root and clears them
 * again. The constructor looks up thirty-two views by id. They are text labels and selection
 * texts, five CustomNumberPicker fields for provider, service, spa type, date and time, a
 * RecyclerView of spa sites, a ScrollListenerListView of time slots, and the LinearLayout
 * containers around them. unbind drops the stored fragment and sets the same fields back to null,
 * so the fragment holds no views once its layout is gone. An instance serves one bind followed by
 * one unbind.
 */
package com.normevo.moselemsc.fragments.spa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

/**
 * Links SpaSlotSearchFragment's fields to fragment_spa_slot_search. A missing id or a mismatched view
 * type throws an exception that names the field.
 */
public class SpaSlotSearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind reads it to reach the fragment and then clears it.
   */
  private SpaSlotSearchFragment target;

  /**
   * Lookups run one by one, so a failing id stops the binding partway and leaves the fields
   * assigned before it already set.
   */
  @UiThread
  public SpaSlotSearchFragment_ViewBinding(SpaSlotSearchFragment target, View source) {
    this.target = target;

    target.txtLblProvider = Utils.findRequiredViewAsType(source, R.id.txtLblProvider, "field 'txtLblProvider'", AnyTextView.class);
    target.txtLblServices = Utils.findRequiredViewAsType(source, R.id.txtLblServices, "field 'txtLblServices'", AnyTextView.class);
    target.txtLblSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtLblSelectDateTime, "field 'txtLblSelectDateTime'", AnyTextView.class);
    target.txtSelectProvider = Utils.findRequiredViewAsType(source, R.id.txtSelectProvider, "field 'txtSelectProvider'", AnyTextView.class);
    target.txtSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtSelectDateTime, "field 'txtSelectDateTime'", AnyTextView.class);
    // The picker ids use underscores (picker_provider) while the fields use camel case. The id is
    // what the layout must declare; the field name only appears in the error text.
    target.pickerProvider = Utils.findRequiredViewAsType(source, R.id.picker_provider, "field 'pickerProvider'", CustomNumberPicker.class);
    target.linProviderPicker = Utils.findRequiredViewAsType(source, R.id.linProviderPicker, "field 'linProviderPicker'", LinearLayout.class);
    target.recyclerSpaSites = Utils.findRequiredViewAsType(source, R.id.recyclerSpaSites, "field 'recyclerSpaSites'", RecyclerView.class);
    target.pickerService = Utils.findRequiredViewAsType(source, R.id.picker_service, "field 'pickerService'", CustomNumberPicker.class);
    target.linServicePicker = Utils.findRequiredViewAsType(source, R.id.linServicePicker, "field 'linServicePicker'", LinearLayout.class);
    target.txtLblSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtLblSelectSpaType, "field 'txtLblSelectSpaType'", AnyTextView.class);
    target.txtSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtSelectSpaType, "field 'txtSelectSpaType'", AnyTextView.class);
    target.pickerSpaTypes = Utils.findRequiredViewAsType(source, R.id.picker_spa_types, "field 'pickerSpaTypes'", CustomNumberPicker.class);
    target.linSpaTypesPicker = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPicker, "field 'linSpaTypesPicker'", LinearLayout.class);
    target.linRootSpaTypes = Utils.findRequiredViewAsType(source, R.id.linRootSpaTypes, "field 'linRootSpaTypes'", LinearLayout.class);
    target.pickerDate = Utils.findRequiredViewAsType(source, R.id.picker_date, "field 'pickerDate'", CustomNumberPicker.class);
    target.pickerTime = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'pickerTime'", CustomNumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
    // The layout must declare the custom ScrollListenerListView, or a class castable to it, under
    // listSpaTimeSlots.
    target.listSpaTimeSlots = Utils.findRequiredViewAsType(source, R.id.listSpaTimeSlots, "field 'listSpaTimeSlots'", ScrollListenerListView.class);
    target.linServices = Utils.findRequiredViewAsType(source, R.id.linServices, "field 'linServices'", LinearLayout.class);
    target.linDateTime = Utils.findRequiredViewAsType(source, R.id.linDateTime, "field 'linDateTime'", LinearLayout.class);
    target.linSpaTypes = Utils.findRequiredViewAsType(source, R.id.linSpaTypes, "field 'linSpaTypes'", LinearLayout.class);
    target.linServicePickerChild = Utils.findRequiredViewAsType(source, R.id.linServicePickerChild, "field 'linServicePickerChild'", LinearLayout.class);
    target.linRootService = Utils.findRequiredViewAsType(source, R.id.linRootService, "field 'linRootService'", LinearLayout.class);
    target.linProviderPickerChild = Utils.findRequiredViewAsType(source, R.id.linProviderPickerChild, "field 'linProviderPickerChild'", LinearLayout.class);
    target.linRootProvider = Utils.findRequiredViewAsType(source, R.id.linRootProvider, "field 'linRootProvider'", LinearLayout.class);
    target.linRootDateTime = Utils.findRequiredViewAsType(source, R.id.linRootDateTime, "field 'linRootDateTime'", LinearLayout.class);
    target.linDatePickerChild = Utils.findRequiredViewAsType(source, R.id.linDatePickerChild, "field 'linDatePickerChild'", LinearLayout.class);
    target.linSpaTypesPickerChild = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPickerChild, "field 'linSpaTypesPickerChild'", LinearLayout.class);
    target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.linHorizontalSpaSite, "field 'linHorizontalSpaSite'", LinearLayout.class);
    target.linSelectProvider = Utils.findRequiredViewAsType(source, R.id.linSelectProvider, "field 'linSelectProvider'", LinearLayout.class);
    // txtSelectService is bound last, apart from the other text fields. Order here only decides
    // which fields are already set when a lookup fails.
    target.txtSelectService = Utils.findRequiredViewAsType(source, R.id.txtSelectService, "field 'txtSelectService'", AnyTextView.class);
  }

  /**
   * Call this once, when the fragment's view goes away. Afterwards the fragment's view fields are
   * null and any use of them throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpaSlotSearchFragment target = this.target;
    // Guards against a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields; the local copy is what the nulling below goes through.
    this.target = null;

    // Nulls the same thirty-two fields the constructor set, in the same order, so the fragment
    // keeps no reference to the old view tree.
    target.txtLblProvider = null;
    target.txtLblServices = null;
    target.txtLblSelectDateTime = null;
    target.txtSelectProvider = null;
    target.txtSelectDateTime = null;
    target.pickerProvider = null;
    target.linProviderPicker = null;
    target.recyclerSpaSites = null;
    target.pickerService = null;
    target.linServicePicker = null;
    target.txtLblSelectSpaType = null;
    target.txtSelectSpaType = null;
    target.pickerSpaTypes = null;
    target.linSpaTypesPicker = null;
    target.linRootSpaTypes = null;
    target.pickerDate = null;
    target.pickerTime = null;
    target.linDatePicker = null;
    target.listSpaTimeSlots = null;
    target.linServices = null;
    target.linDateTime = null;
    target.linSpaTypes = null;
    target.linServicePickerChild = null;
    target.linRootService = null;
    target.linProviderPickerChild = null;
    target.linRootProvider = null;
    target.linRootDateTime = null;
    target.linDatePickerChild = null;
    target.linSpaTypesPickerChild = null;
    target.linHorizontalSpaSite = null;
    target.linSelectProvider = null;
    target.txtSelectService = null;
  }
}
