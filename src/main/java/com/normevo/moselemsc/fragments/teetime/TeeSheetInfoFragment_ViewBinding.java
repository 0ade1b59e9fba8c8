/*
 * Generated Butter Knife binder that fills the view fields of a TeeSheetInfoFragment from an
 * inflated layout and later clears them. The constructor looks up each required id in source and
 * assigns the view to the matching fragment field. unbind later sets the same fields to null and
 * forgets the target. The two calls must come in that order, and only once each, because a second
 * unbind throws.
 */
package com.normevo.moselemsc.fragments.teetime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

// Generated code from Butter Knife. Do not modify!
public class TeeSheetInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private TeeSheetInfoFragment target;

  /**
   * Runs on the UI thread with source as the root of the inflated layout. Each lookup throws if
   * its id is missing from source or if the view found is not of the stated class, and the quoted
   * field name appears in the error message.
   */
  @UiThread
  public TeeSheetInfoFragment_ViewBinding(TeeSheetInfoFragment target, View source) {
    this.target = target;

    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", AnyTextView.class);
    // The field name and the id differ here: txtAll is filled from the view whose id is txtTime,
    // so changing txtTime in the layout affects this field.
    target.txtAll = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtAll'", AnyTextView.class);
    target.txtMorning = Utils.findRequiredViewAsType(source, R.id.txtMorning, "field 'txtMorning'", AnyTextView.class);
    target.txtAfterNoon = Utils.findRequiredViewAsType(source, R.id.txtAfterNoon, "field 'txtAfterNoon'", AnyTextView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", AnyTextView.class);
    // The layout must declare the app's own ScrollListenerListView at listData; a plain ListView
    // would fail the type check in the lookup.
    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", ScrollListenerListView.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.linCourseTimeSlots = Utils.findRequiredViewAsType(source, R.id.linCourseTimeSlots, "field 'linCourseTimeSlots'", LinearLayout.class);
    target.linCourseView = Utils.findRequiredViewAsType(source, R.id.linCourseView, "field 'linCourseView'", LinearLayout.class);
    // This id is snake_case (picker_generic), and so is recycler_view below, so the layout id and
    // the field name do not match letter for letter.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", NumberPicker.class);
    target.linHorizontalDatePicker = Utils.findRequiredViewAsType(source, R.id.linHorizontalDatePicker, "field 'linHorizontalDatePicker'", LinearLayout.class);
    target.listViewDates = Utils.findRequiredViewAsType(source, R.id.listViewDates, "field 'listViewDates'", RecyclerView.class);
    target.centerIndicator = Utils.findRequiredViewAsType(source, R.id.centerIndicator, "field 'centerIndicator'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.linCourse = Utils.findRequiredViewAsType(source, R.id.linCourse, "field 'linCourse'", LinearLayout.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", AnyTextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.linSectionInfo, "field 'linSectionInfo'", LinearLayout.class);
    target.linMemberRule = Utils.findRequiredViewAsType(source, R.id.linMemberRule, "field 'linMemberRule'", LinearLayout.class);
    target.linDates = Utils.findRequiredViewAsType(source, R.id.linDates, "field 'linDates'", LinearLayout.class);
    target.txtLabelCourse = Utils.findRequiredViewAsType(source, R.id.txtLabelCourse, "field 'txtLabelCourse'", AnyTextView.class);
    target.txtLabelCourseCondition = Utils.findRequiredViewAsType(source, R.id.txtLabelCourseCondition, "field 'txtLabelCourseCondition'", AnyTextView.class);
    target.txtCourseCondition = Utils.findRequiredViewAsType(source, R.id.txtCourseCondition, "field 'txtCourseCondition'", AnyTextView.class);
    target.linCourseViewCondition = Utils.findRequiredViewAsType(source, R.id.linCourseViewCondition, "field 'linCourseViewCondition'", LinearLayout.class);
    target.linCourseCondition = Utils.findRequiredViewAsType(source, R.id.linCourseCondition, "field 'linCourseCondition'", LinearLayout.class);
    target.linRootCourse = Utils.findRequiredViewAsType(source, R.id.linRootCourse, "field 'linRootCourse'", LinearLayout.class);
    target.listHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.listHorizontalLocations, "field 'listHorizontalLocations'", RecyclerView.class);
    target.linHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.linHorizontalLocations, "field 'linHorizontalLocations'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first so the field can be nulled before the views are
    // released. A second call then finds null and throws IllegalStateException.
    TeeSheetInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the destroyed view hierarchy be collected while the fragment
    // object lives on. Any fragment code that reads these fields after unbind sees null.
    target.txtLocation = null;
    target.txtAll = null;
    target.txtMorning = null;
    target.txtAfterNoon = null;
    target.txtAvailable = null;
    target.listData = null;
    target.genericSinglePicker = null;
    target.linCourseTimeSlots = null;
    target.linCourseView = null;
    target.pickerGeneric = null;
    target.linHorizontalDatePicker = null;
    target.listViewDates = null;
    target.centerIndicator = null;
    target.recyclerView = null;
    target.swipeToRefresh = null;
    target.linCourse = null;
    target.txtSection = null;
    target.linSectionInfo = null;
    target.linMemberRule = null;
    target.linDates = null;
    target.txtLabelCourse = null;
    target.txtLabelCourseCondition = null;
    target.txtCourseCondition = null;
    target.linCourseViewCondition = null;
    target.linCourseCondition = null;
    target.linRootCourse = null;
    target.listHorizontalLocations = null;
    target.linHorizontalLocations = null;
  }
}
