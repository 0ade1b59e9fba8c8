/*
 * Connects DiningOldDesignFragment's twenty view fields to views in the source layout and releases
 * them in unbind. The constructor resolves each resource id and casts the view to the field's
 * declared type. Several layout ids use underscores, such as picker_persons for pickerPersons, so
 * each quoted string gives the field name used in error messages, not the id. unbind nulls the
 * same twenty fields once and then refuses further calls.
 */
package com.normevo.moselemsc.fragments.dining;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

public class DiningOldDesignFragment_ViewBinding implements Unbinder {
  private DiningOldDesignFragment target;

  @UiThread
  public DiningOldDesignFragment_ViewBinding(DiningOldDesignFragment target, View source) {
    this.target = target;

    // If the id is missing from source, or the view found is not the requested class, the lookup
    // throws an exception that quotes the field description. The layout must therefore contain
    // every id listed here.
    target.listReservations = Utils.findRequiredViewAsType(source, R.id.listReservations, "field 'listReservations'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    // The three NumberPicker fields, for persons, day and time, are bound here. A layout that puts
    // another widget under one of these ids fails the cast at bind time, not later when the picker
    // is first used.
    target.pickerPersons = Utils.findRequiredViewAsType(source, R.id.picker_persons, "field 'pickerPersons'", NumberPicker.class);
    target.pickerDay = Utils.findRequiredViewAsType(source, R.id.picker_day, "field 'pickerDay'", NumberPicker.class);
    target.pickerTime = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'pickerTime'", NumberPicker.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", AnyTextView.class);
    target.linDateTime = Utils.findRequiredViewAsType(source, R.id.linDateTime, "field 'linDateTime'", LinearLayout.class);
    target.txtLblLocation = Utils.findRequiredViewAsType(source, R.id.txtLblLocation, "field 'txtLblLocation'", AnyTextView.class);
    target.txtLblTime = Utils.findRequiredViewAsType(source, R.id.txtLblTime, "field 'txtLblTime'", AnyTextView.class);
    target.txtSiteName = Utils.findRequiredViewAsType(source, R.id.txtSiteName, "field 'txtSiteName'", AnyTextView.class);
    // The site-type group binds the module container, its picker, the picker's wrapper and the
    // sites root. Each id is resolved separately, so moving one of them elsewhere in the same
    // layout still works.
    target.linModuleTypes = Utils.findRequiredViewAsType(source, R.id.linModuleTypes, "field 'linModuleTypes'", LinearLayout.class);
    target.pickerSitesTypes = Utils.findRequiredViewAsType(source, R.id.picker_sites_types, "field 'pickerSitesTypes'", NumberPicker.class);
    target.linSitesTypesPicker = Utils.findRequiredViewAsType(source, R.id.linSitesTypesPicker, "field 'linSitesTypesPicker'", LinearLayout.class);
    target.linRootSites = Utils.findRequiredViewAsType(source, R.id.linRootSites, "field 'linRootSites'", LinearLayout.class);
    // The location-type group mirrors the site-type group: container, name label, picker and
    // picker wrapper.
    target.linLocationTypes = Utils.findRequiredViewAsType(source, R.id.linLocationTypes, "field 'linLocationTypes'", LinearLayout.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txtLocationName, "field 'txtLocationName'", AnyTextView.class);
    target.pickerLocationTypes = Utils.findRequiredViewAsType(source, R.id.picker_location_types, "field 'pickerLocationTypes'", NumberPicker.class);
    target.linLocationsTypesPicker = Utils.findRequiredViewAsType(source, R.id.linLocationsTypesPicker, "field 'linLocationsTypesPicker'", LinearLayout.class);
    // Section text and its container are bound last, followed by linDatesPicker. The order of
    // lookups has no effect because each one is independent.
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", AnyTextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.linSectionInfo, "field 'linSectionInfo'", LinearLayout.class);
    target.linDatesPicker = Utils.findRequiredViewAsType(source, R.id.linDatesPicker, "field 'linDatesPicker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiningOldDesignFragment target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound. Any field added to the constructor
    // needs a matching line here, or the fragment keeps a reference to the old view after it is
    // destroyed.
    target.listReservations = null;
    target.viewScroll = null;
    target.pickerPersons = null;
    target.pickerDay = null;
    target.pickerTime = null;
    target.txtInfo = null;
    target.linDateTime = null;
    target.txtLblLocation = null;
    target.txtLblTime = null;
    target.txtSiteName = null;
    target.linModuleTypes = null;
    target.pickerSitesTypes = null;
    target.linSitesTypesPicker = null;
    target.linRootSites = null;
    target.linLocationTypes = null;
    target.txtLocationName = null;
    target.pickerLocationTypes = null;
    target.linLocationsTypesPicker = null;
    target.txtSection = null;
    target.linSectionInfo = null;
    target.linDatesPicker = null;
  }
}
