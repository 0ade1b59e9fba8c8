/*
 * Binds the five view fields of WebPageFragmentExternal from its inflated layout and clears them
 * again. The constructor resolves each id with a required lookup, which throws if the view is
 * absent or of another class; unbind nulls every field and may run only once.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

public class WebPageFragmentExternal_ViewBinding implements Unbinder {
  private WebPageFragmentExternal target;

  @UiThread
  public WebPageFragmentExternal_ViewBinding(WebPageFragmentExternal target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.navigateBack = Utils.findRequiredViewAsType(source, R.id.navigateBack, "field 'navigateBack'", ImageView.class);
    target.navigateForward = Utils.findRequiredViewAsType(source, R.id.navigateForward, "field 'navigateForward'", ImageView.class);
    target.relWpNavigation = Utils.findRequiredViewAsType(source, R.id.relWpNavigation, "field 'relWpNavigation'", RelativeLayout.class);
    // viewDivider is typed only as View, so just the presence of the id is checked.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageFragmentExternal target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.navigateBack = null;
    target.navigateForward = null;
    target.relWpNavigation = null;
    target.viewDivider = null;
  }
}
