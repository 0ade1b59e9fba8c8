/*
 * Shows steps that tell the member how to allow the app's notifications, with a button that opens
 * the app's system settings; SettingsFragment shows it instead of the notification settings while
 * the device blocks them. ButterKnife binds the views in onCreateView. onViewCreated then attaches
 * the click listener, and onClick sends a tap on txtGoToDetails to Utilities.openAppSettings.
 */
package com.normevo.moselemsc.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dialogs.ConfirmationDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;

public class SettingsNotificationsTutorialFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.txtInfo1)
    AnyTextView txtInfo1;
    @BindView(R.id.txtInfo2)
    AnyTextView txtInfo2;
    @BindView(R.id.txtStep1)
    AnyTextView txtStep1;
    @BindView(R.id.txtStep1Info)
    AnyTextView txtStep1Info;
    @BindView(R.id.txtStep2)
    AnyTextView txtStep2;
    @BindView(R.id.txtStep2Info)
    AnyTextView txtStep2Info;
    @BindView(R.id.txtGoToDetails)
    AnyTextView txtGoToDetails;
    @BindView(R.id.imgStep2)
    ImageView imgStep2;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_notifications_tutorial_settings, container, false);
        // Binding must happen here, before onViewCreated, since setEventListeners dereferences
        // txtGoToDetails.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only txtGoToDetails registers this fragment as its click listener, so without this call
        // the button does nothing.
        setEventListeners();
        getClients();
        initViews();
    }



    private void getClients() {


    }

    private void initViews() {
    }

    private void deleteClient(Client client) {

    }

    @Override
    protected void setEventListeners() {
        txtGoToDetails.setOnClickListener(this);
    }

    /**
     * Colors and text styles come from themeManager in BaseFragment; txtStep1 and txtStep1Info are
     * left with their layout styling.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyAccentColor(txtInfo1);
        themeManager.applyPrimaryFontColor(txtInfo1);
        themeManager.applySecondaryColor(txtInfo2);
        // Tints the button's existing background drawable rather than replacing it.
        themeManager.setShapeBackgroundColor(txtGoToDetails.getBackground());
        themeManager.applyB1TextStyle(txtStep2);
        themeManager.applyB1TextStyle(txtStep2Info);
        themeManager.applyAccentFontColor(txtInfo2);
        themeManager.applyPrimaryFontColor(txtGoToDetails);
           }

    public static BaseFragment newInstance() {
        return new SettingsNotificationsTutorialFragment();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideNotificationIcon();
        // Sets the shared top bar for this screen: title text and hidden notification icon.
        topBar.setTitle("Notification Settings");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linParentDeleteB:
                deleteClient((Client) v.getTag());
                break;
            case R.id.txtGoToDetails:
                // Opens the app's page in system settings, where the member can turn notifications
                // back on.
                Utilities.openAppSettings(getActivity());
                break;

        }

    }

    public void showDialog(){
        ConfirmationDialog termsDialog = new ConfirmationDialog();
        termsDialog.show(getActivity().getSupportFragmentManager(),termsDialog.getClass().getSimpleName());
    }
}
