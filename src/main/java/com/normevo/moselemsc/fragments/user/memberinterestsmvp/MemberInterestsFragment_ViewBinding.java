/*
 * Connects the four layout views of MemberInterestsFragment to its fields and clears them again.
 * The constructor looks each one up by id in the given root view and casts it to the field's type,
 * failing if the view is missing or of another type. unbind nulls the fields and may run only
 * once.
 */
package com.normevo.moselemsc.fragments.user.memberinterestsmvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

public class MemberInterestsFragment_ViewBinding implements Unbinder {
  private MemberInterestsFragment target;

  @UiThread
  public MemberInterestsFragment_ViewBinding(MemberInterestsFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberInterestsFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.scrollView = null;
    target.pickerGeneral = null;
    target.parentView = null;
  }
}
