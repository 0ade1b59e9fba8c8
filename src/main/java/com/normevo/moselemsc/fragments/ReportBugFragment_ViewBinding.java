/*
 * Connects ReportBugFragment to its layout. The two text fields and the submit button are stored
 * on the fragment, and taps on the button call target.onClick. The button view is also kept in
 * viewBtnSubmit so unbind can remove the listener. unbind works once.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;

/**
 * Binds the fields of fragment_report_bug and sends submit taps to onClick(); unbind clears the
 * fields and the listener.
 */
public class ReportBugFragment_ViewBinding implements Unbinder {
  private ReportBugFragment target;

  private View viewBtnSubmit;

  @UiThread
  public ReportBugFragment_ViewBinding(final ReportBugFragment target, View source) {
    this.target = target;

    View view;
    target.edtBugSubject = Utils.findRequiredViewAsType(source, R.id.edtBugSubject, "field 'edtBugSubject'", AnyEditTextView.class);
    target.edtBugDescription = Utils.findRequiredViewAsType(source, R.id.edtBugDescription, "field 'edtBugDescription'", AnyEditTextView.class);
    // The button is first taken as a plain View so the listener can be set on it. castView then
    // checks that it really is an AnyButtonView.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AnyButtonView.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportBugFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBugSubject = null;
    target.edtBugDescription = null;
    target.btnSubmit = null;

    // The anonymous listener holds the fragment, so removing it stops the button view from keeping
    // the fragment reachable.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
