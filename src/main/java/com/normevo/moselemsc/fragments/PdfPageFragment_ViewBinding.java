/*
 * The constructor finds both views in the inflated source and stores them on the fragment. unbind
 * hands them back, and only one call is allowed.
 */
package com.normevo.moselemsc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.normevo.moselemsc.R;

/**
 * Binds the web view and the PDF view of fragment_pdf_view; unbind clears them again.
 */
public class PdfPageFragment_ViewBinding implements Unbinder {
  private PdfPageFragment target;

  @UiThread
  public PdfPageFragment_ViewBinding(final PdfPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a later unbind fails at the check above.
    this.target = null;

    target.webview = null;
    target.pdfView = null;
  }
}
