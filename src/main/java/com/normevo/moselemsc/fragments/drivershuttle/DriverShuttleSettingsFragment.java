/*
 * Asks the server for the member's shuttle once when the view is created, stores a valid result
 * through prefHelper, then fills the two text views from what is stored. Display always reads the
 * stored copy, not the response, so on a failed request an earlier saved shuttle is still shown.
 * The server's message is shown as a toast when the request fails.
 */
package com.normevo.moselemsc.fragments.drivershuttle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.shuttledriver.Shuttle;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

/**
 * The club shuttle set up for the member: loaded from the server and kept on the device, its name
 * and details, or a note that no shuttle is set up.
 */
public class DriverShuttleSettingsFragment extends BaseFragment {

    private TextView txtShuttleName;
    private TextView txtShuttleDescription;

    public static BaseFragment newInstance() {
        return new DriverShuttleSettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_shuttle, container, false);
        txtShuttleName = (TextView) view.findViewById(R.id.txtShuttleName);
        txtShuttleDescription = (TextView) view.findViewById(R.id.txtShuttleDescription);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoader();
        new MemberManager(getActivity()).getMemberShuttle(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // Only a valid response is stored; a failure leaves the earlier stored shuttle
                    // in place.
                    prefHelper.putShuttle((Shuttle) response.getResponse());
                } else {
                    showToast(response.getResponseMessage());
                }
                // Runs on both paths, so the text views are filled even when the request fails.
                showShuttle();
            }
        });
    }

    private void showShuttle() {
        // Reads back from prefHelper, so what shows is whatever is stored, not the response
        // itself.
        Shuttle shuttle = prefHelper.getShuttle();
        if (shuttle != null) {
            txtShuttleName.setText(shuttle.getName());
            txtShuttleDescription.setText(shuttle.getDescription());
        } else {
            // With no stored shuttle, the note goes in the name field and the description is
            // cleared.
            txtShuttleName.setText("No shuttle is set up for you yet.");
            txtShuttleDescription.setText("");
        }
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
        topBar.hideRightIcon();
        topBar.setTitle("Shuttle");
    }
}
