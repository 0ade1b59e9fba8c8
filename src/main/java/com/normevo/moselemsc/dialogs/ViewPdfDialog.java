/*
 * Loads a document address, set with setNotificationUrl before the view is created, into a WebView
 * through an online viewer page, with a progress bar that is hidden once the page finishes.
 * onCreateDialog drops the title, onStart stretches the window to the full screen once the dialog
 * exists, and onCreateView wires the close cross and starts the load.
 */
package com.normevo.moselemsc.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.normevo.moselemsc.R;

/**
 * Full-screen dialog that shows the PDF document of a notification (its document URI) through
 * the Google Docs viewer, with a cross to close it.
 */
public class ViewPdfDialog extends DialogFragment {

    private static final String VIEWER_URL = "https://docs.google.com/gview?embedded=true&url=";
    /**
     * The address is not saved with the fragment state; when it is null nothing is loaded and this
     * code never hides the progress bar.
     */
    private String notificationUrl;

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart because the dialog window is laid out when it is shown, and a
        // size set earlier would give way to the default wrap-content size.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_view_pdf, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        ImageView imgCross = (ImageView) view.findViewById(R.id.imgCross);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        if (notificationUrl != null) {
            // The address is percent-encoded so its own ?, & and = stay inside the viewer's url
            // parameter: for example a=1&b=2 becomes a%3D1%26b%3D2.
            webView.loadUrl(VIEWER_URL + Uri.encode(notificationUrl));
        }
        return view;
    }
}
