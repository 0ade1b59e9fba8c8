/*
 * Lets the user choose the chat notification tone and shows the title of the current one. The
 * stored value is a URI string in prefHelper, and getSelectedTone turns it into a Uri; when
 * nothing is stored it falls back to the system default notification tone. A click on the tone row
 * opens the system ringtone picker with the current tone preselected. onActivityResult then stores
 * the picked URI and refreshes the label. The row's click listener is attached only in
 * setEventListeners.
 */
package com.normevo.moselemsc.fragments.settings;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

/**
 * Device preferences: the tone played for chat notifications, picked with the system tone picker
 * and kept in the preferences the push service reads.
 */
public class GeneralSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that ties the picker's result back to this fragment; onActivityResult ignores
     * results with any other code.
     */
    private static final int REQUEST_TONE = 5001;

    private LinearLayout linNotificationTone;
    private TextView txtToneName;

    public static BaseFragment newInstance() {
        return new GeneralSettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_settings, container, false);
        linNotificationTone = (LinearLayout) view.findViewById(R.id.linNotificationTone);
        txtToneName = (TextView) view.findViewById(R.id.txtToneName);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showToneName();
    }

    /**
     * Null and empty both mean no choice was stored, so "" gives the default notification URI
     * instead of being passed to Uri.parse.
     */
    private Uri getSelectedTone() {
        String tone = prefHelper.getChatNotificationTone();
        return tone != null && !tone.isEmpty() ? Uri.parse(tone) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    private void showToneName() {
        // getRingtone may return null for a URI it cannot open, and the label then reads
        // "Default".
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), getSelectedTone());
        txtToneName.setText(ringtone != null ? ringtone.getTitle(getActivity()) : "Default");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linNotificationTone) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Chat notification tone");
            // Preselects the current tone in the picker, which is the default URI when nothing has
            // been stored yet.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, getSelectedTone());
            startActivityForResult(intent, REQUEST_TONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves the stored tone and the label
        // unchanged.
        if (requestCode == REQUEST_TONE && resultCode == Activity.RESULT_OK && data != null) {
            Uri tone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI is ignored, so the previous preference and label stay as they
            // were.
            if (tone != null) {
                prefHelper.putChatNotificationTone(tone.toString());
                showToneName();
            }
        }
    }

    @Override
    protected void setEventListeners() {
        linNotificationTone.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Preferences");
    }
}
