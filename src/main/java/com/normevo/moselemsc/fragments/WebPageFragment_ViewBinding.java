/*
 * The constructor assigns the progress bar, the web view, the divider, the navigation layout and
 * the back and forward arrows to the fragment's fields. unbind sets the same six fields back to
 * null, and only one call is allowed.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;

/**
 * Binds the web view and its navigation bar from fragment_web_page; unbind clears them again.
 */
public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;

  @UiThread
  public WebPageFragment_ViewBinding(final WebPageFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // viewDivider is taken as a plain View with no type check, so any kind of view under that id
    // fits.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.relWpNavigation = Utils.findRequiredViewAsType(source, R.id.relWpNavigation, "field 'relWpNavigation'", RelativeLayout.class);
    // The arrows are only looked up here. This binding sets no click listeners on them.
    target.navigateBack = Utils.findRequiredViewAsType(source, R.id.navigateBack, "field 'navigateBack'", ImageView.class);
    target.navigateForward = Utils.findRequiredViewAsType(source, R.id.navigateForward, "field 'navigateForward'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.viewDivider = null;
    target.relWpNavigation = null;
    target.navigateBack = null;
    target.navigateForward = null;
  }
}
