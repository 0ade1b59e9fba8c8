/*
 * Sends the member's speech to the platform speech recognizer and takes its top result. It then
 * looks for a side menu entry whose name appears in that text, ignoring case, and the first match
 * in menu order becomes the title and is opened through the main activity. A query passed in the
 * arguments under QUERY skips the recognizer: the menu is fetched afresh and the same matching
 * runs once it arrives. The query and the reply are echoed in two text fields.
 */
package com.normevo.moselemsc.fragments.apiai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

import java.util.ArrayList;

/**
 * Voice assistant: the member says what he wants, the spoken text is matched against the names of
 * the side menu entries, and the first entry named in it is opened.
 */
public class ApiAiFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that ties the recognizer's answer in onActivityResult to the request made in
     * onClick.
     */
    private static final int REQUEST_SPEECH = 6001;

    private ImageView imgSpeak;
    private TextView txtQuery;
    private TextView txtAnswer;

    public static BaseFragment newInstance() {
        return new ApiAiFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_api_ai, container, false);
        imgSpeak = (ImageView) view.findViewById(R.id.imgSpeak);
        txtQuery = (TextView) view.findViewById(R.id.txtQuery);
        txtAnswer = (TextView) view.findViewById(R.id.txtAnswer);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgSpeak) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "How can I help you?");
            // resolveActivity returns null when no app on the device handles speech recognition,
            // and starting the intent would then throw, so a toast is shown instead.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_SPEECH);
            } else {
                showToast("Speech recognition is not available on this device");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SPEECH && resultCode == Activity.RESULT_OK && data != null) {
            // The recognizer orders its results best guess first, so only the first is used; a
            // cancel, missing data or an empty list does nothing.
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                handleQuery(results.get(0));
            }
        }
    }

    /**
     * Opens the first side menu entry whose name occurs in the query, ignoring case.
     */
    private void handleQuery(String query) {
        txtQuery.setText(query);
        SideMenuItem match = null;
        if (getMainActivity().getSideMenuItems() != null) {
            for (SideMenuItem item : getMainActivity().getSideMenuItems()) {
                // Empty names are skipped because every query contains the empty string. The first
                // hit ends the loop, so with Dining listed before Dining Reservations, the query
                // "book dining reservations" opens Dining.
                if (item.getAppMenuItemName() != null && !item.getAppMenuItemName().isEmpty()
                        && query.toLowerCase().contains(item.getAppMenuItemName().toLowerCase())) {
                    match = item;
                    break;
                }
            }
        }
        if (match != null) {
            txtAnswer.setText("Opening " + match.getAppMenuItemName());
            // The title is set before handleEventListener opens the entry.
            getMainActivity().setTitleText(match.getAppMenuItemName());
            getMainActivity().handleEventListener(match);
        } else {
            txtAnswer.setText("Sorry, I can't help with that yet.");
        }
    }

    @Override
    protected void setEventListeners() {
        imgSpeak.setOnClickListener(this);
        // A query handed on by the assistant's search action is matched against the club's menu.
        if (getArguments() != null && getArguments().getString("QUERY") != null) {
            final String query = getArguments().getString("QUERY");
            // The key is removed so the query is handled only once, even if the listeners are set
            // again later.
            getArguments().remove("QUERY");
            new SideMenuItemManager(getActivity()).loadMenuItems(getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // A failed fetch leaves the screen as it is; isAdded stops an answer that
                    // arrives after the fragment has left its activity.
                    if (response.isValid() && isAdded()) {
                        // The fetched menu replaces the main activity's list before matching, so
                        // the query is checked against the current entries.
                        getMainActivity().setSideMenuItems((ArrayList<SideMenuItem>) response.getResponse());
                        handleQuery(query);
                    }
                }
            });
        }
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyIconsColorFilter(imgSpeak, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Assistant");
    }
}
