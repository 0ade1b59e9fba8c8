/*
 * Builds a title-less dialog with a transparent window holding a title, a message, a text field,
 * okay and cancel buttons and a cross, all set from the fragment arguments in onCreateView.
 * Results go to an OnClickListenerWithData set with setCallBack. Okay checks the field before
 * dismissing, while cancel and the cross dismiss without reading it. The title, message and button
 * keys are the constants of GenericConfirmationDialog, so both dialogs are filled the same way,
 * but this one has no share button.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnClickListenerWithData;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;

/**
 * Confirmation dialog with a text field. Arguments as GenericConfirmationDialog plus "hint" (the
 * field's hint) and "reason_mendatory": when true, okay with an empty field only shows an error.
 * Okay dismisses the dialog and hands the trimmed text to onOkayPressed.
 */
public class GenericConfirmationDialogWithText extends DialogFragment {

    public static final String KEY_HINT = "hint";
    /**
     * The flag is read with getBoolean, so an absent key counts as false and an empty reason is
     * then accepted.
     */
    public static final String KEY_REASON_MANDATORY = "reason_mendatory";

    /**
     * The callback is not saved with the fragment state; after the system re-creates the fragment
     * it is null and the buttons only dismiss.
     */
    private OnClickListenerWithData callBack;

    public void setCallBack(OnClickListenerWithData callBack) {
        this.callBack = callBack;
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
        View view = inflater.inflate(R.layout.dialog_generic_confirmation_with_text, container, false);
        AnyTextView txtTitle = (AnyTextView) view.findViewById(R.id.txtTitle);
        AnyTextView txtInfo = (AnyTextView) view.findViewById(R.id.txtInfo);
        final AnyEditTextView edtText = (AnyEditTextView) view.findViewById(R.id.edtText);
        AnyButtonView btnOkay = (AnyButtonView) view.findViewById(R.id.btnOkay);
        AnyButtonView btnCancel = (AnyButtonView) view.findViewById(R.id.btnCancel);
        ImageView imgCross = (ImageView) view.findViewById(R.id.imgCross);

        // It is final because the okay listener reads the mandatory flag when tapped; with no
        // arguments bundle there are no texts and the reason is optional.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        showText(txtTitle, args.getString(GenericConfirmationDialog.KEY_TITLE));
        showText(txtInfo, args.getString(GenericConfirmationDialog.KEY_INFO));
        showText(btnOkay, args.getString(GenericConfirmationDialog.KEY_OKAY_INFO));
        showText(btnCancel, args.getString(GenericConfirmationDialog.KEY_CANCEL_INFO));
        // A null hint leaves the field without any hint, which is what happens when the key is
        // absent.
        edtText.setHint(args.getString(KEY_HINT));

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before both the check and the callback: input "  late  " is
                // delivered as "late", and input of only spaces counts as empty.
                String text = edtText.getText().toString().trim();
                // When a reason is required but empty, the dialog stays open with an error on the
                // field and focus moved to it, and nothing is reported.
                if (args.getBoolean(KEY_REASON_MANDATORY) && text.isEmpty()) {
                    edtText.setError("Required");
                    edtText.requestFocus();
                    return;
                }
                dismiss();
                if (callBack != null) {
                    callBack.onOkayPressed(text);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.onCancelledPressed();
                }
            }
        });
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.onCrossClicked();
                }
            }
        });
        return view;
    }

    private void showText(TextView view, String text) {
        if (text != null && !text.trim().isEmpty()) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
