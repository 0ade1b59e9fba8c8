/*
 * Builds a title-less dialog with a transparent window whose content is an inflated layout holding
 * an HTML-formatted string resource and a single button. onCreateDialog shapes the window first,
 * then onCreateView fills it, and because the button only dismisses, no result reaches any caller.
 */
package com.normevo.moselemsc.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyTextView;

/**
 * The terms dialog: shows the terms-and-conditions text with an Ok button that closes it.
 */
public class ConfirmationDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done here, before the fragment attaches its view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background show without the
            // default dialog frame behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmation, container, false);
        AnyTextView txtInfo = (AnyTextView) view.findViewById(R.id.txtInfo);
        AnyButtonView btnOkay = (AnyButtonView) view.findViewById(R.id.btnOkay);
        // The resource is parsed as HTML, so tags inside it render as styling rather than as
        // literal text.
        txtInfo.setText(Html.fromHtml(getString(R.string.txt_conditions)));
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
