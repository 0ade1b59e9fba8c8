/*
 * Wires the views of a statement screen into the fields of a MonthStatementFragment, and later
 * releases them. The constructor looks up each view by its resource id inside the given root view.
 * It checks the view against the field's declared widget class and stores it directly in the
 * fragment's fields, so those fields must be reachable from this class. unbind comes after
 * construction and may run only once: it drops the held fragment reference and nulls each field it
 * set, so the fragment no longer holds the view tree.
 */
package com.normevo.moselemsc.fragments.statements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ExpandedListview;

/**
 * Implements ButterKnife's Unbinder, so the owner can keep a single handle and call unbind when
 * its view is destroyed; the only state held is the fragment being filled in.
 */
public class MonthStatementFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind treats a null here as proof of an
     * earlier call.
     */
    private MonthStatementFragment target;

    /**
     * Must run on the main thread because it reads the view hierarchy. source is the root of the
     * inflated layout, and each lookup searches under it. Every id below must exist there with a
     * compatible class; a missing id or a mismatched class makes the lookup throw rather than
     * leave the field null. The quoted field name is used only to build that error message.
     */
    @UiThread
    public MonthStatementFragment_ViewBinding(MonthStatementFragment target, View source) {
        // Stored before any lookup so unbind later clears the same fragment that was filled in.
        this.target = target;

        // Each assignment is independent of the others. If any lookup throws, the fields assigned
        // before it stay set on the fragment.
        target.txtPreviousDate = Utils.findRequiredViewAsType(source, R.id.txtPreviousDate, "field 'txtPreviousDate'", AnyTextView.class);
        target.txtCurrentDate = Utils.findRequiredViewAsType(source, R.id.txtCurrentDate, "field 'txtCurrentDate'", AnyTextView.class);
        target.txtNextDate = Utils.findRequiredViewAsType(source, R.id.txtNextDate, "field 'txtNextDate'", AnyTextView.class);
        target.txtStatementDate = Utils.findRequiredViewAsType(source, R.id.txtStatementDate, "field 'txtStatementDate'", AnyTextView.class);
        target.txtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'txtDueDate'", AnyTextView.class);
        target.txtBalanceDue = Utils.findRequiredViewAsType(source, R.id.txtBalanceDue, "field 'txtBalanceDue'", AnyTextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AnyTextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", AnyTextView.class);
        target.txtTotalCharges = Utils.findRequiredViewAsType(source, R.id.txtTotalCharges, "field 'txtTotalCharges'", AnyTextView.class);
        // The layout must declare ExpandedListview, or a subclass of it, under this id for the
        // class check to pass.
        target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", ExpandedListview.class);
        target.txtDueBalance = Utils.findRequiredViewAsType(source, R.id.txtDueBalance, "field 'txtDueBalance'", AnyTextView.class);
        target.txtCurrent = Utils.findRequiredViewAsType(source, R.id.txtCurrent, "field 'txtCurrent'", AnyTextView.class);
        target.txtOver30 = Utils.findRequiredViewAsType(source, R.id.txtOver30, "field 'txtOver30'", AnyTextView.class);
        target.txtOver60 = Utils.findRequiredViewAsType(source, R.id.txtOver60, "field 'txtOver60'", AnyTextView.class);
        target.txtOver90 = Utils.findRequiredViewAsType(source, R.id.txtOver90, "field 'txtOver90'", AnyTextView.class);
        target.txtOver120 = Utils.findRequiredViewAsType(source, R.id.txtOver120, "field 'txtOver120'", AnyTextView.class);
        // viewScroll must be an ImageView in the layout, while scrollView on the next line must be
        // a ScrollView.
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.linMinimumsRoot = Utils.findRequiredViewAsType(source, R.id.linMinimumsRoot, "field 'linMinimumsRoot'", LinearLayout.class);
        target.linMinimums = Utils.findRequiredViewAsType(source, R.id.linMinimums, "field 'linMinimums'", LinearLayout.class);
        target.linTopHeadingOneH1 = Utils.findRequiredViewAsType(source, R.id.linTopHeadingOneH1, "field 'linTopHeadingOneH1'", LinearLayout.class);
        target.linTopHeadingTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTopHeadingTwoH1, "field 'linTopHeadingTwoH1'", LinearLayout.class);
        target.linHeadingThreeH1 = Utils.findRequiredViewAsType(source, R.id.linHeadingThreeH1, "field 'linHeadingThreeH1'", LinearLayout.class);
        target.linHeadingFourH1 = Utils.findRequiredViewAsType(source, R.id.linHeadingFourH1, "field 'linHeadingFourH1'", LinearLayout.class);
        target.linTopHeadingFiveH1 = Utils.findRequiredViewAsType(source, R.id.linTopHeadingFiveH1, "field 'linTopHeadingFiveH1'", LinearLayout.class);
        target.linTopH1 = Utils.findRequiredViewAsType(source, R.id.linTopH1, "field 'linTopH1'", LinearLayout.class);
        // viewFor120 is bound as a LinearLayout and is distinct from viewOver120 further down,
        // which is bound as a plain View.
        target.viewFor120 = Utils.findRequiredViewAsType(source, R.id.viewFor120, "field 'viewFor120'", LinearLayout.class);
        target.lblStatementDate = Utils.findRequiredViewAsType(source, R.id.lblStatementDate, "field 'lblStatementDate'", AnyTextView.class);
        target.lblDueDate = Utils.findRequiredViewAsType(source, R.id.lblDueDate, "field 'lblDueDate'", AnyTextView.class);
        target.lblBalanceDue = Utils.findRequiredViewAsType(source, R.id.lblBalanceDue, "field 'lblBalanceDue'", AnyTextView.class);
        target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
        target.lblDescription = Utils.findRequiredViewAsType(source, R.id.lblDescription, "field 'lblDescription'", AnyTextView.class);
        target.lblTotalCharges = Utils.findRequiredViewAsType(source, R.id.lblTotalCharges, "field 'lblTotalCharges'", AnyTextView.class);
        target.lblBalanceDue1 = Utils.findRequiredViewAsType(source, R.id.lblBalanceDue1, "field 'lblBalanceDue1'", AnyTextView.class);
        target.lblDescriptionDummy = Utils.findRequiredViewAsType(source, R.id.lblDescriptionDummy, "field 'lblDescriptionDummy'", AnyTextView.class);
        target.lblAccountAging = Utils.findRequiredViewAsType(source, R.id.lblAccountAging, "field 'lblAccountAging'", AnyTextView.class);
        target.lblCurrent = Utils.findRequiredViewAsType(source, R.id.lblCurrent, "field 'lblCurrent'", AnyTextView.class);
        target.lblOver30 = Utils.findRequiredViewAsType(source, R.id.lblOver30, "field 'lblOver30'", AnyTextView.class);
        target.lblOver60 = Utils.findRequiredViewAsType(source, R.id.lblOver60, "field 'lblOver60'", AnyTextView.class);
        target.lblOver90 = Utils.findRequiredViewAsType(source, R.id.lblOver90, "field 'lblOver90'", AnyTextView.class);
        target.lblOver120 = Utils.findRequiredViewAsType(source, R.id.lblOver120, "field 'lblOver120'", AnyTextView.class);
        target.lblMinimums = Utils.findRequiredViewAsType(source, R.id.lblMinimums, "field 'lblMinimums'", AnyTextView.class);
        // These five use findRequiredView, which returns a plain View without a class check. Any
        // widget under these ids satisfies the binding, as long as the id exists.
        target.viewCurrent = Utils.findRequiredView(source, R.id.viewCurrent, "field 'viewCurrent'");
        target.viewOver30 = Utils.findRequiredView(source, R.id.viewOver30, "field 'viewOver30'");
        target.viewOver60 = Utils.findRequiredView(source, R.id.viewOver60, "field 'viewOver60'");
        target.viewOver90 = Utils.findRequiredView(source, R.id.viewOver90, "field 'viewOver90'");
        target.viewOver120 = Utils.findRequiredView(source, R.id.viewOver120, "field 'viewOver120'");
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", AnyTextView.class);
        target.txtDescription1 = Utils.findRequiredViewAsType(source, R.id.txtDescription1, "field 'txtDescription1'", AnyTextView.class);
        target.linCreditBook = Utils.findRequiredViewAsType(source, R.id.linCreditBook, "field 'linCreditBook'", LinearLayout.class);
        target.relParent = Utils.findRequiredViewAsType(source, R.id.relParent, "field 'relParent'", RelativeLayout.class);
        target.linPicker = Utils.findRequiredViewAsType(source, R.id.linPicker, "field 'linPicker'", LinearLayout.class);
        target.txtPickerDate = Utils.findRequiredViewAsType(source, R.id.txtPickerDate, "field 'txtPickerDate'", AnyTextView.class);
        // The field and R.id.linROot share this exact spelling. Renaming the layout id renames the
        // constant, and this line then stops compiling until it is updated.
        target.linROot = Utils.findRequiredViewAsType(source, R.id.linROot, "field 'linROot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the field can be nulled before the fragment's fields are cleared;
        // the binding counts as spent from that point.
        MonthStatementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so the fragment keeps no views after
        // its layout is gone. A field added to the constructor needs a matching line in this list,
        // or it keeps holding its old view.
        target.txtPreviousDate = null;
        target.txtCurrentDate = null;
        target.txtNextDate = null;
        target.txtStatementDate = null;
        target.txtDueDate = null;
        target.txtBalanceDue = null;
        target.txtDate = null;
        target.txtDescription = null;
        target.txtTotalCharges = null;
        target.listData = null;
        target.txtDueBalance = null;
        target.txtCurrent = null;
        target.txtOver30 = null;
        target.txtOver60 = null;
        target.txtOver90 = null;
        target.txtOver120 = null;
        target.viewScroll = null;
        target.scrollView = null;
        target.linMinimumsRoot = null;
        target.linMinimums = null;
        target.linTopHeadingOneH1 = null;
        target.linTopHeadingTwoH1 = null;
        target.linHeadingThreeH1 = null;
        target.linHeadingFourH1 = null;
        target.linTopHeadingFiveH1 = null;
        target.linTopH1 = null;
        target.viewFor120 = null;
        target.lblStatementDate = null;
        target.lblDueDate = null;
        target.lblBalanceDue = null;
        target.lblDate = null;
        target.lblDescription = null;
        target.lblTotalCharges = null;
        target.lblBalanceDue1 = null;
        target.lblDescriptionDummy = null;
        target.lblAccountAging = null;
        target.lblCurrent = null;
        target.lblOver30 = null;
        target.lblOver60 = null;
        target.lblOver90 = null;
        target.lblOver120 = null;
        target.lblMinimums = null;
        target.viewCurrent = null;
        target.viewOver30 = null;
        target.viewOver60 = null;
        target.viewOver90 = null;
        target.viewOver120 = null;
        target.txtSubTitle = null;
        target.txtDescription1 = null;
        target.linCreditBook = null;
        target.relParent = null;
        target.linPicker = null;
        target.txtPickerDate = null;
        // The last field cleared; after this the fragment references none of the views bound
        // above.
        target.linROot = null;
    }
}
