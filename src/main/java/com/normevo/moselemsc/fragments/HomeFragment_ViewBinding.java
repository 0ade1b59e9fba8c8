/*
 * Pairs with HomeFragment: the constructor runs on the UI thread with the fragment's inflated
 * root, looks up each listed id under that root and stores the view in the matching fragment
 * field, and unbind sets those same fields back to null. A binding serves one view tree and may be
 * unbound once. Any field added to the constructor must also be cleared in unbind, or the fragment
 * keeps a reference to an old view.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;

/**
 * Binds the views HomeFragment reads from fragment_home; unbind clears them again.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind, which uses null here to detect a second
   * call.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // from the tree or the view is not of the given class, so the layout must contain every id
    // listed.
    target.relBanners = Utils.findRequiredViewAsType(source, R.id.relBanners, "field 'relBanners'", RelativeLayout.class);
    target.linWelcomeNote = Utils.findRequiredViewAsType(source, R.id.linWelcomeNote, "field 'linWelcomeNote'", LinearLayout.class);
    target.txtWelcomeNote = Utils.findRequiredViewAsType(source, R.id.txtWelcomeNote, "field 'txtWelcomeNote'", AnyTextView.class);
    target.imgZero = Utils.findRequiredViewAsType(source, R.id.imgZero, "field 'imgZero'", ImageView.class);
    target.linZero = Utils.findRequiredViewAsType(source, R.id.linZero, "field 'linZero'", LinearLayout.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.imgOne, "field 'imgOne'", ImageView.class);
    target.linOne = Utils.findRequiredViewAsType(source, R.id.linOne, "field 'linOne'", LinearLayout.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.imgTwo, "field 'imgTwo'", ImageView.class);
    target.linTwo = Utils.findRequiredViewAsType(source, R.id.linTwo, "field 'linTwo'", LinearLayout.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.imgThree, "field 'imgThree'", ImageView.class);
    target.linThree = Utils.findRequiredViewAsType(source, R.id.linThree, "field 'linThree'", LinearLayout.class);
    target.imgDefaultBanner = Utils.findRequiredViewAsType(source, R.id.imgDefaultBanner, "field 'imgDefaultBanner'", ImageView.class);
    // The text views of the four numbered groups are looked up after the default banner, and the
    // order does not matter because each lookup is independent.
    target.txtZero = Utils.findRequiredViewAsType(source, R.id.txtZero, "field 'txtZero'", AnyTextView.class);
    target.txtOne = Utils.findRequiredViewAsType(source, R.id.txtOne, "field 'txtOne'", AnyTextView.class);
    target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txtTwo, "field 'txtTwo'", AnyTextView.class);
    target.txtThree = Utils.findRequiredViewAsType(source, R.id.txtThree, "field 'txtThree'", AnyTextView.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    target.imgProgressBar = Utils.findRequiredViewAsType(source, R.id.imgProgressBar, "field 'imgProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be reached after this binding lets go of the fragment.
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's hold on the old views until a new binding assigns
    // them again.
    target.relBanners = null;
    target.linWelcomeNote = null;
    target.txtWelcomeNote = null;
    target.imgZero = null;
    target.linZero = null;
    target.imgOne = null;
    target.linOne = null;
    target.imgTwo = null;
    target.linTwo = null;
    target.imgThree = null;
    target.linThree = null;
    target.imgDefaultBanner = null;
    target.txtZero = null;
    target.txtOne = null;
    target.txtTwo = null;
    target.txtThree = null;
    target.imgMic = null;
    target.imgProgressBar = null;
  }
}
