/*
 * Lists an event's waivers, read from a JSON argument, as one inflated row per waiver inside a
 * vertical container. The list is parsed in onCreate and turned into rows in onViewCreated. The
 * goBack flag set by goBack is checked in onPause, which then posts a back press so the screen
 * closes after the pause ends.
 */
package com.normevo.moselemsc.fragments.events;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.event.Waiver;

import java.util.ArrayList;

/**
 * Shows the waivers of an event or activity ("event_waivers", a JSON list): each title with its
 * text, which may hold HTML.
 */
public class EventWaiverFragment extends BaseFragment {

    @BindView(R.id.linWaivers)
    LinearLayout linWaivers;

    private ArrayList<Waiver> waivers;
    private boolean goBack;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The TypeToken keeps the generic list type for Gson. Without arguments, waivers stays
            // null and no rows are shown.
            waivers = gson.fromJson(getArguments().getString("event_waivers"), new TypeToken<ArrayList<Waiver>>() {
            }.getType());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_waiver, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears rows left from an earlier view, so a recreated view does not show each waiver
        // twice.
        linWaivers.removeAllViews();
        if (waivers != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (Waiver waiver : waivers) {
                // Passing the container with false takes its layout params without attaching the
                // row; addView below attaches it once.
                View row = inflater.inflate(R.layout.list_item_waiver, linWaivers, false);
                TextView txtWaiverName = (TextView) row.findViewById(R.id.txtWaiverName);
                TextView txtWaiverDescription = (TextView) row.findViewById(R.id.txtWaiverDescription);
                txtWaiverName.setText(waiver.getWaiverName());
                // A null description shows as empty text; any other value is parsed as HTML, so
                // tags such as bold render instead of showing as text.
                txtWaiverDescription.setText(waiver.getDescription() == null ? "" : Html.fromHtml(waiver.getDescription()));
                themeManager.applyH2TextStyle(txtWaiverName);
                themeManager.applyPrimaryFontColor(txtWaiverDescription);
                linWaivers.addView(row);
            }
        }
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        // Uses the root kept by onCreateView, because this method takes no view parameter.
        themeManager.applyBackgroundColor(view);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Waivers");
        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
    }

    /**
     * Only marks the screen; it closes right after its next pause (used when the screen that
     * opened it goes away).
     */
    public void goBack() {
        goBack = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (goBack) {
            // Reset first, so only one back press is posted per goBack call, even if the screen
            // pauses again.
            goBack = false;
            // Posted: while the screens pause, the fragment manager takes no back press.
            view.post(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }
}
