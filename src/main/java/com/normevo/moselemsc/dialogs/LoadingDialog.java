/*
 * Shows the loading layout in a title-less dialog with a transparent window, so only the layout's
 * content appears over the screen.
 */
package com.normevo.moselemsc.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.normevo.moselemsc.R;

/**
 * Progress spinner as a dialog fragment; it cannot be cancelled by the user.
 */
public class LoadingDialog extends DialogFragment {

    /**
     * It is set in the constructor so every instance has it: back presses and taps outside do not
     * close the dialog, and whoever shows it must dismiss it.
     */
    public LoadingDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }
}
