/*
 * Connects SpaServiceTypeFragment's view fields to the views of an inflated layout and later
 * releases them. The constructor finds each of the thirteen fields by id in source and assigns it
 * to the fragment, and unbind nulls the same thirteen fields; a binding can be unbound only once.
 */
package com.normevo.moselemsc.fragments.spa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;

public class SpaServiceTypeFragment_ViewBinding implements Unbinder {
  private SpaServiceTypeFragment target;

  @UiThread
  public SpaServiceTypeFragment_ViewBinding(SpaServiceTypeFragment target, View source) {
    this.target = target;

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
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaServiceTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
