/*
 * ButterKnife binding that fills LotteryTimeFragment's three @BindView fields from the inflated
 * layout and clears them again.
 */
package com.normevo.moselemsc.fragments.teetime.lotterymvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

public class LotteryTimeFragment_ViewBinding implements Unbinder {
  private LotteryTimeFragment target;

  @UiThread
  public LotteryTimeFragment_ViewBinding(LotteryTimeFragment target, View source) {
    this.target = target;

    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", RelativeLayout.class);
    target.linEmptyView = Utils.findRequiredViewAsType(source, R.id.linEmptyView, "field 'linEmptyView'", LinearLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryTimeFragment target = this.target;
    // A binding can be released only once: target is set to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParent = null;
    target.linEmptyView = null;
    target.pickerGeneral = null;
  }
}
