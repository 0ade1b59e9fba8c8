/*
 * Shows a title-less dialog with a transparent window whose texts come from the fragment arguments
 * and whose buttons report back through an OnClickListener set with setCallBack before showing.
 * onCreateView reads the arguments, passes each text through showText to set or hide its view, and
 * wires the buttons. The message view is kept in a field so onItemClicked can replace its text
 * later, both on screen and in the arguments. Because the arguments are updated too, a view that
 * onCreateView builds again shows the new text.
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

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyTextView;

/**
 * Message dialog with up to three buttons. Arguments: "title", "info", "okay_info",
 * "cancel_info" and "Share" (label of the third button); a button or title whose text is
 * absent or empty is not shown. Every button, the cross included, dismisses the dialog and
 * then tells the callback: okay → onOkayPressed, cancel → onCancelledPressed, share and the
 * cross → onCrossClicked. As an OnItemClickCallback it takes a new message text while open.
 */
public class GenericConfirmationDialog extends DialogFragment implements OnItemClickCallback {

    /**
     * These are the bundle keys read in onCreateView, so callers should put their texts under
     * these constants.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_INFO = "info";
    public static final String KEY_OKAY_INFO = "okay_info";
    public static final String KEY_CANCEL_INFO = "cancel_info";
    public static final String KEY_SHARE = "Share";

    /**
     * The callback is not saved with the fragment state, so after the system re-creates the
     * fragment it is null and button taps only dismiss.
     */
    private OnClickListener callBack;
    /**
     * Kept for onItemClicked, it is null until onCreateView runs, and that method checks for this.
     */
    private AnyTextView txtInfo;

    public void setCallBack(OnClickListener callBack) {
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
        View view = inflater.inflate(R.layout.dialog_generic_confirmation, container, false);
        AnyTextView txtTitle = (AnyTextView) view.findViewById(R.id.txtTitle);
        txtInfo = (AnyTextView) view.findViewById(R.id.txtInfo);
        AnyButtonView btnOkay = (AnyButtonView) view.findViewById(R.id.btnOkay);
        AnyButtonView btnCancel = (AnyButtonView) view.findViewById(R.id.btnCancel);
        AnyButtonView btnShare = (AnyButtonView) view.findViewById(R.id.btnShare);
        ImageView imgCross = (ImageView) view.findViewById(R.id.imgCross);

        // With no arguments an empty bundle is used, so every getString returns null and the
        // title, message and all three buttons are hidden, leaving only the cross.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        showText(txtTitle, args.getString(KEY_TITLE));
        showText(txtInfo, args.getString(KEY_INFO));
        showText(btnOkay, args.getString(KEY_OKAY_INFO));
        showText(btnCancel, args.getString(KEY_CANCEL_INFO));
        showText(btnShare, args.getString(KEY_SHARE));

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and the callback is skipped
                // when none was set.
                dismiss();
                if (callBack != null) {
                    callBack.onOkayPressed();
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
        // One listener serves both the share button and the cross, so the callback cannot tell
        // which of the two was tapped.
        View.OnClickListener crossListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.onCrossClicked();
                }
            }
        };
        btnShare.setOnClickListener(crossListener);
        imgCross.setOnClickListener(crossListener);
        return view;
    }

    /**
     * Whitespace-only text counts as empty: for example "  " trims to "" and the view is set GONE
     * so it takes no space, while non-empty text is shown as given, untrimmed. It takes a TextView
     * so it also serves the button views passed to it.
     */
    private void showText(android.widget.TextView view, String text) {
        if (text != null && !text.trim().isEmpty()) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the message; the new text is also kept in the arguments.
     */
    @Override
    public void onItemClicked(Object object) {
        // Objects that are not Strings are ignored. The arguments are updated only when they
        // exist, and the view only once it has been created, so an earlier call still changes what
        // a later onCreateView shows if arguments were set.
        if (object instanceof String) {
            if (getArguments() != null) {
                getArguments().putString(KEY_INFO, (String) object);
            }
            if (txtInfo != null) {
                showText(txtInfo, (String) object);
            }
        }
    }
}
