/*
 * Wires each CalendarFragment view field to its view in the layout passed as source, and clears
 * them again. The constructor fills every field at once, and unbind sets the same fields back to
 * null. One instance serves one binding: after unbind, target is null and a second unbind throws.
 * Lookups go through ButterKnife's Utils, whose failure message carries the quoted field
 * description.
 */
package com.normevo.moselemsc.fragments.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.calendar.CalendarSideView;

/**
 * Binds the calendar screen's views. Every id is required: a view missing from the layout, or of
 * another class, throws naming the field.
 */
public class CalendarFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private CalendarFragment target;

    /**
     * Annotated for the UI thread, so it should be created where views are touched.
     */
    @UiThread
    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        target.linSectionDate = Utils.findRequiredViewAsType(source, R.id.linSectionDate, "field 'linSectionDate'", LinearLayout.class);
        target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", AnyTextView.class);
        target.linRecycler = Utils.findRequiredViewAsType(source, R.id.linRecycler, "field 'linRecycler'", LinearLayout.class);
        target.linSearchContainer = Utils.findRequiredViewAsType(source, R.id.linSearchContainer, "field 'linSearchContainer'", LinearLayout.class);
        // Uses the untyped lookup, so any View class is accepted; note that the id
        // viewDividerCalendar differs from the field name viewDivider.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDividerCalendar, "field 'viewDivider'");
        target.linToolBar = Utils.findRequiredViewAsType(source, R.id.linToolBar, "field 'linToolBar'", RelativeLayout.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        target.listRecyclerEvents = Utils.findRequiredViewAsType(source, R.id.listRecyclerEvents, "field 'listRecyclerEvents'", RecyclerView.class);
        target.calendarSideView = Utils.findRequiredViewAsType(source, R.id.calendarSideView, "field 'calendarSideView'", CalendarSideView.class);
        target.linSideView = Utils.findRequiredViewAsType(source, R.id.linSideView, "field 'linSideView'", LinearLayout.class);
        target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
        target.txtMonthInfo = Utils.findRequiredViewAsType(source, R.id.txtMonthInfo, "field 'txtMonthInfo'", AnyTextView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
        target.txtSite = Utils.findRequiredViewAsType(source, R.id.txtSite, "field 'txtSite'", AnyEditTextView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
        target.btnRemoveFilter = Utils.findRequiredViewAsType(source, R.id.btnRemoveFilter, "field 'btnRemoveFilter'", AnyButtonView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", AnyButtonView.class);
        target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
        // The id is picker_generic while the field is pickerGeneric; renaming either side means
        // changing this line too.
        target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local first so the field can be nulled before the views are cleared.
        CalendarFragment target = this.target;
        // A second call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each reference stops the fragment from keeping views alive after its layout is
        // gone; this list must match the fields bound in the constructor.
        target.linSectionDate = null;
        target.txtSection = null;
        target.linRecycler = null;
        target.linSearchContainer = null;
        target.viewDivider = null;
        target.linToolBar = null;
        target.imgSearch = null;
        target.listRecyclerEvents = null;
        target.calendarSideView = null;
        target.linSideView = null;
        target.imgMenu = null;
        target.txtMonthInfo = null;
        target.linRoot = null;
        target.txtSite = null;
        target.edtSearch = null;
        target.btnRemoveFilter = null;
        target.btnSearch = null;
        target.genericSinglePicker = null;
        target.pickerGeneric = null;
    }
}
