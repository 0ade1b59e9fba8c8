package com.normevo.moselemsc.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.normevo.moselemsc.R;

/**
 * The activities' shared loader: a progress spinner over a dimmed screen that the user cannot
 * cancel. DockActivity shows and dismisses it as requests start and end.
 */
public class LoadingDialogCustom extends Dialog {

    public LoadingDialogCustom(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
