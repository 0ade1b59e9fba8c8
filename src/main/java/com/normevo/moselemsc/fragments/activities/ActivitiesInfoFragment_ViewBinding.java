/*
 * Wires the views of an inflated activities-info layout into fields of ActivitiesInfoFragment and
 * later clears them. The constructor looks up each view by resource id in the given source view
 * and assigns it to the matching fragment field. unbind() reverses this by setting the same fields
 * to null. Binding happens once per source view, and unbind() can succeed only once afterwards,
 * because the stored target is dropped on the first call.
 */
package com.normevo.moselemsc.fragments.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.customviews.SlowRecyclerView;

public class ActivitiesInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It becomes null once unbind() has run, which is how a
   * second unbind() is detected.
   */
  private ActivitiesInfoFragment target;

  /**
   * Runs on the UI thread with the layout already inflated into source. Only the fragment is kept,
   * not source itself.
   */
  @UiThread
  public ActivitiesInfoFragment_ViewBinding(ActivitiesInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field text names the field in that error. Every view listed here must
    // therefore exist in the layout, and the assignments run in this order until one lookup fails.
    target.linHorizontalDatePicker = Utils.findRequiredViewAsType(source, R.id.linHorizontalDatePicker, "field 'linHorizontalDatePicker'", LinearLayout.class);
    target.centerIndicator = Utils.findRequiredViewAsType(source, R.id.centerIndicator, "field 'centerIndicator'", TextView.class);
    target.listViewDates = Utils.findRequiredViewAsType(source, R.id.listViewDates, "field 'listViewDates'", SlowRecyclerView.class);
    target.linDates = Utils.findRequiredViewAsType(source, R.id.linDates, "field 'linDates'", LinearLayout.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", AnyTextView.class);
    target.linCourseView = Utils.findRequiredViewAsType(source, R.id.linCourseView, "field 'linCourseView'", LinearLayout.class);
    target.txtActivity = Utils.findRequiredViewAsType(source, R.id.txtActivity, "field 'txtActivity'", AnyTextView.class);
    target.linActivityView = Utils.findRequiredViewAsType(source, R.id.linActivityView, "field 'linActivityView'", LinearLayout.class);
    target.txtMorning = Utils.findRequiredViewAsType(source, R.id.txtMorning, "field 'txtMorning'", AnyTextView.class);
    target.txtMidday = Utils.findRequiredViewAsType(source, R.id.txtMidday, "field 'txtMidday'", AnyTextView.class);
    target.txtEvening = Utils.findRequiredViewAsType(source, R.id.txtEvening, "field 'txtEvening'", AnyTextView.class);
    target.linCourseTimeSlots = Utils.findRequiredViewAsType(source, R.id.linCourseTimeSlots, "field 'linCourseTimeSlots'", LinearLayout.class);
    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", ScrollListenerListView.class);
    // Here and for picker_generic below, the field name and the resource id differ, so renaming
    // either side means changing this line as well.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.txtAll = Utils.findRequiredViewAsType(source, R.id.txtAll, "field 'txtAll'", AnyTextView.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", AnyTextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.linSectionInfo, "field 'linSectionInfo'", LinearLayout.class);
    target.linMemberRule = Utils.findRequiredViewAsType(source, R.id.linMemberRule, "field 'linMemberRule'", LinearLayout.class);
    target.listHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.listHorizontalLocations, "field 'listHorizontalLocations'", RecyclerView.class);
    target.linHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.linHorizontalLocations, "field 'linHorizontalLocations'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, any override must call this through super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivitiesInfoFragment target = this.target;
    // A second call to unbind() fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding stops holding the fragment; the
    // fields are then nulled through the local copy.
    this.target = null;

    // Every field set in the constructor is nulled, so code that touches these fields after unbind
    // must expect null.
    target.linHorizontalDatePicker = null;
    target.centerIndicator = null;
    target.listViewDates = null;
    target.linDates = null;
    target.txtLocation = null;
    target.linCourseView = null;
    target.txtActivity = null;
    target.linActivityView = null;
    target.txtMorning = null;
    target.txtMidday = null;
    target.txtEvening = null;
    target.linCourseTimeSlots = null;
    target.listData = null;
    target.recyclerView = null;
    target.swipeToRefresh = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.txtAll = null;
    target.txtSection = null;
    target.linSectionInfo = null;
    target.linMemberRule = null;
    target.listHorizontalLocations = null;
    target.linHorizontalLocations = null;
  }
}
