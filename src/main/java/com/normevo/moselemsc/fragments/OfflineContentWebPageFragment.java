/*
 * Shows a GeneralDetails object that reaches the screen as JSON in its arguments. newInstance
 * serializes it, onCreate parses it back, onViewCreated loads its description into the web view,
 * and setCustomTopBar puts its title on the bar. onCreateView must run before onViewCreated so
 * that webView is set. When there are no arguments, generalDetails stays null and both the page
 * and the title are empty.
 */
package com.normevo.moselemsc.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.notifications.GeneralDetails;

/**
 * Shows content that comes with the app data instead of from a URL: the title in the top bar and
 * the description, which may hold HTML, in a web view.
 */
public class OfflineContentWebPageFragment extends BaseFragment {

    private static final String KEY_GENERAL_DETAILS = "general_details";

    private WebView webView;
    private GeneralDetails generalDetails;

    public static BaseFragment newInstance(GeneralDetails generalDetails) {
        OfflineContentWebPageFragment fragment = new OfflineContentWebPageFragment();
        Bundle bundle = new Bundle();
        // A JSON string is a plain Bundle type, so the details come back with the arguments
        // whenever Android recreates the fragment.
        bundle.putString(KEY_GENERAL_DETAILS, new Gson().toJson(generalDetails));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This reads the gson field that BaseFragment.onCreate sets, so it only works after
            // the super call above.
            generalDetails = gson.fromJson(getArguments().getString(KEY_GENERAL_DETAILS), GeneralDetails.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_content, container, false);
        webView = (WebView) view.findViewById(R.id.webView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing object or description becomes an empty page, so loadDataWithBaseURL never gets
        // null content.
        String content = generalDetails != null && generalDetails.getDescription() != null ? generalDetails.getDescription() : "";
        // The description is read as UTF-8 HTML. With no base URL, relative links in it have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // onFragmentVisible calls this on every resume, after super has reset a top-level bar, so
        // the title is set again each time the screen returns.
        topBar.hideRightIcon();
        topBar.setTitle(generalDetails != null && generalDetails.getTitle() != null ? generalDetails.getTitle() : "");
    }
}
