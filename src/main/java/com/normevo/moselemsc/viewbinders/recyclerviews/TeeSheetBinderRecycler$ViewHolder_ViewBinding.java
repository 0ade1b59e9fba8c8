/*
 * Fills the view fields of a TeeSheetBinderRecycler.ViewHolder from a tee sheet row, and clears
 * them again. The constructor looks up each of ten views by id with Utils.findRequiredView or
 * findRequiredViewAsType; these throw, naming the quoted field, when a view is absent or of the
 * wrong type. unbind nulls the same fields and the stored target. Binding must come first, and a
 * second unbind throws. As unbind is marked @CallSuper, an override must call it.
 */
package com.normevo.moselemsc.viewbinders.recyclerviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

/**
 * Binds a tee sheet row (list_item_tee_time_shot_gun) to its holder. ButterKnife finds this class
 * by the holder's binary name, TeeSheetBinderRecycler$ViewHolder.
 */
public class TeeSheetBinderRecycler$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as cleared.
   */
  private TeeSheetBinderRecycler.ViewHolder target;

  @UiThread
  public TeeSheetBinderRecycler$ViewHolder_ViewBinding(TeeSheetBinderRecycler.ViewHolder target, View source) {
    this.target = target;

    // Each quoted string names the holder field, for the error raised when its id is not found in
    // the row.
    target.linParentShotGun = Utils.findRequiredViewAsType(source, R.id.linParentShotGun, "field 'linParentShotGun'", LinearLayout.class);
    target.linParentBlocked = Utils.findRequiredViewAsType(source, R.id.linParentBlocked, "field 'linParentBlocked'", LinearLayout.class);
    target.linParentSingleTeeTime = Utils.findRequiredViewAsType(source, R.id.linParentSingleTeeTime, "field 'linParentSingleTeeTime'", LinearLayout.class);
    target.txtTimeSlotTeeTime = Utils.findRequiredViewAsType(source, R.id.txtTimeSlotTeeTime, "field 'txtTimeSlotTeeTime'", TextView.class);
    target.txtTeeType = Utils.findRequiredViewAsType(source, R.id.txtTeeType, "field 'txtTeeType'", TextView.class);
    target.relAllViews = Utils.findRequiredViewAsType(source, R.id.relAllViews, "field 'relAllViews'", RelativeLayout.class);
    // viewBlock and viewBlockTime are plain Views, so they are looked up without a type check.
    target.viewBlock = Utils.findRequiredView(source, R.id.viewBlock, "field 'viewBlock'");
    target.viewBlockTime = Utils.findRequiredView(source, R.id.viewBlockTime, "field 'viewBlockTime'");
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, R.id.txtTimeUnit, "field 'txtTimeUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a repeated call
    // finds null and throws.
    TeeSheetBinderRecycler.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no reference to the
    // row's views.
    target.linParentShotGun = null;
    target.linParentBlocked = null;
    target.linParentSingleTeeTime = null;
    target.txtTimeSlotTeeTime = null;
    target.txtTeeType = null;
    target.relAllViews = null;
    target.viewBlock = null;
    target.viewBlockTime = null;
    target.txtTime = null;
    target.txtTimeUnit = null;
  }
}
