/*
 * Binds the view fields of SpaSlotSearchFragmentOld to an inflated layout and releases them on
 * unbind. It repeats the thirteen lookups used for SpaServiceTypeFragment, with the same ids and
 * types, and then adds eleven more: root containers for provider, service, date/time and spa type,
 * a ScrollListenerListView, a RecyclerView, a horizontal layout, and the spa type header, picker
 * and panels. Every lookup uses the required form, so the layout must contain all twenty-four ids
 * with matching view classes.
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

public class SpaSlotSearchFragmentOld_ViewBinding implements Unbinder {
  private SpaSlotSearchFragmentOld target;

  @UiThread
  public SpaSlotSearchFragmentOld_ViewBinding(SpaSlotSearchFragmentOld target, View source) {
    this.target = target;

    // These first thirteen ids and types match those bound for SpaServiceTypeFragment.
    target.txtSelectProvider = Utils.findRequiredViewAsType(source, R.id.txtSelectProvider, "field 'txtSelectProvider'", AnyTextView.class);
    target.linSelectProvider = Utils.findRequiredViewAsType(source, R.id.linSelectProvider, "field 'linSelectProvider'", LinearLayout.class);
    target.pickerProvider = Utils.findRequiredViewAsType(source, R.id.picker_provider, "field 'pickerProvider'", CustomNumberPicker.class);
    target.linProviderPicker = Utils.findRequiredViewAsType(source, R.id.linProviderPicker, "field 'linProviderPicker'", LinearLayout.class);
    target.txtSelectService = Utils.findRequiredViewAsType(source, R.id.txtSelectService, "field 'txtSelectService'", AnyTextView.class);
    target.linServices = Utils.findRequiredViewAsType(source, R.id.linServices, "field 'linServices'", LinearLayout.class);
    target.pickerService = Utils.findRequiredViewAsType(source, R.id.picker_service, "field 'pickerService'", CustomNumberPicker.class);
    target.linServicePicker = Utils.findRequiredViewAsType(source, R.id.linServicePicker, "field 'linServicePicker'", LinearLayout.class);
    target.txtSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtSelectDateTime, "field 'txtSelectDateTime'", AnyTextView.class);
    target.linDateTime = Utils.findRequiredViewAsType(source, R.id.linDateTime, "field 'linDateTime'", LinearLayout.class);
    target.pickerDate = Utils.findRequiredViewAsType(source, R.id.picker_date, "field 'pickerDate'", CustomNumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
    target.pickerTime = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'pickerTime'", CustomNumberPicker.class);
    // From here the lookups go beyond SpaServiceTypeFragment's set; listSpaTimeSlots must be a
    // ScrollListenerListView and recyclerSpaSites a support-library RecyclerView, so a layout that
    // uses other classes for these ids fails at bind time.
    target.linRootProvider = Utils.findRequiredViewAsType(source, R.id.linRootProvider, "field 'linRootProvider'", LinearLayout.class);
    target.linRootService = Utils.findRequiredViewAsType(source, R.id.linRootService, "field 'linRootService'", LinearLayout.class);
    target.linRootDateTime = Utils.findRequiredViewAsType(source, R.id.linRootDateTime, "field 'linRootDateTime'", LinearLayout.class);
    target.listSpaTimeSlots = Utils.findRequiredViewAsType(source, R.id.listSpaTimeSlots, "field 'listSpaTimeSlots'", ScrollListenerListView.class);
    target.recyclerSpaSites = Utils.findRequiredViewAsType(source, R.id.recyclerSpaSites, "field 'recyclerSpaSites'", RecyclerView.class);
    target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.linHorizontalSpaSite, "field 'linHorizontalSpaSite'", LinearLayout.class);
    target.txtSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtSelectSpaType, "field 'txtSelectSpaType'", AnyTextView.class);
    target.linSpaTypes = Utils.findRequiredViewAsType(source, R.id.linSpaTypes, "field 'linSpaTypes'", LinearLayout.class);
    target.pickerSpaTypes = Utils.findRequiredViewAsType(source, R.id.picker_spa_types, "field 'pickerSpaTypes'", CustomNumberPicker.class);
    target.linSpaTypesPicker = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPicker, "field 'linSpaTypesPicker'", LinearLayout.class);
    target.linRootSpaTypes = Utils.findRequiredViewAsType(source, R.id.linRootSpaTypes, "field 'linRootSpaTypes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaSlotSearchFragmentOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-four fields in the order they were bound, so the fragment keeps no view
    // references after unbinding; any field added to the constructor needs a matching line here.
    target.txtSelectProvider = null;
    target.linSelectProvider = null;
    target.pickerProvider = null;
    target.linProviderPicker = null;
    target.txtSelectService = null;
    target.linServices = null;
    target.pickerService = null;
    target.linServicePicker = null;
    target.txtSelectDateTime = null;
    target.linDateTime = null;
    target.pickerDate = null;
    target.linDatePicker = null;
    target.pickerTime = null;
    target.linRootProvider = null;
    target.linRootService = null;
    target.linRootDateTime = null;
    target.listSpaTimeSlots = null;
    target.recyclerSpaSites = null;
    target.linHorizontalSpaSite = null;
    target.txtSelectSpaType = null;
    target.linSpaTypes = null;
    target.pickerSpaTypes = null;
    target.linSpaTypesPicker = null;
    target.linRootSpaTypes = null;
  }
}
