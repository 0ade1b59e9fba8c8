/*
 * Connects the SideMenuFragment's view fields to the views of its layout and later disconnects
 * them. The constructor looks up nine views by id in the given root and assigns each to its field.
 * unbind clears the same nine fields and drops the target, so it can run only once per binding.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;

public class SideMenuFragment_ViewBinding implements Unbinder {
  private SideMenuFragment target;

  @UiThread
  public SideMenuFragment_ViewBinding(SideMenuFragment target, View source) {
    this.target = target;

    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    target.txtLblWelcome = Utils.findRequiredViewAsType(source, R.id.txtLblWelcome, "field 'txtLblWelcome'", AnyTextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
    target.listMenu = Utils.findRequiredViewAsType(source, R.id.listMenu, "field 'listMenu'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.relSideMenu = Utils.findRequiredViewAsType(source, R.id.relSideMenu, "field 'relSideMenu'", RelativeLayout.class);
    target.imgMemberCard = Utils.findRequiredViewAsType(source, R.id.imgMemberCard, "field 'imgMemberCard'", ImageView.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
    target.relPicture = Utils.findRequiredViewAsType(source, R.id.relPicture, "field 'relPicture'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SideMenuFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePicture = null;
    target.txtLblWelcome = null;
    target.txtUserName = null;
    target.listMenu = null;
    target.viewScroll = null;
    target.relSideMenu = null;
    target.imgMemberCard = null;
    target.linHeader = null;
    target.relPicture = null;
  }
}
