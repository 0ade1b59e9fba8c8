/*
 * Builds the settings menu from the member's app configuration and sends a tapped row to the
 * matching screen. Once the view exists, it asks MemberManager for the configuration and shows a
 * loader during the fetch. On a valid response, loadMenus fills listSettings with one label per
 * enabled flag and initViews wires the RecyclerView. onClick reads the clicked view's tag as a
 * String, and loadContextualSettings matches it against the same label constants to replace the
 * fragment, open GPS settings, or choose between notification settings and the tutorial.
 */
package com.normevo.moselemsc.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.SettingsAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.compaign.CampaignCategoryFragment;
import com.normevo.moselemsc.model.member.SettingsConfiguration;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    View view;

    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    private SettingsAdapter adapterSettings;
    /**
     * Created once in onCreate and only appended to by loadMenus; its order is the order passed to
     * the adapter.
     */
    private List<String> listSettings;

    /**
     * Final String constants are compile-time constants, which lets them serve as case labels in
     * loadContextualSettings; each value is both what loadMenus adds to the list and what a click
     * tag must equal.
     */
    private final String SETTINGS_CLUBS = "Clubs";
    private final String SETTINGS_LOCATION_SERVICES = "Location Services";
    private final String SETTINGS_NOTIFICATIONS = "Notifications";
    private final String SETTINGS_PREFERENCES = "Preferences";
    private final String SETTINGS_CAMPAIGNS = "Campaigns";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listSettings = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts only after onCreateView has bound listRecyclerSettings, which initViews
        // later uses.
        getAppConfigurationSettings(getMemberId());
    }

    private void getAppConfigurationSettings(int id) {

        showLoader();
        MemberManager memberManager = new MemberManager(getActivity());
        memberManager.getAppSettingsConfigurations(id, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden before the validity check, so it goes away on failure too;
                // an invalid response leaves the list empty and the RecyclerView without an
                // adapter.
                hideLoader();
                if (response.isValid()) {
                    loadMenus((SettingsConfiguration) response.getResponse());
                }
            }
        });
    }

    /**
     * The order of the checks fixes the menu order. Example: a configuration with only isLocation
     * and isGeneral true yields ["Location Services", "Preferences"]. A null configuration adds
     * nothing and skips initViews, so no adapter is set.
     */
    private void loadMenus(SettingsConfiguration settingsConfiguration) {
        if(settingsConfiguration!=null){
            if(settingsConfiguration.isClub()){
                listSettings.add(SETTINGS_CLUBS);
            }
            if(settingsConfiguration.isLocation()){
                listSettings.add(SETTINGS_LOCATION_SERVICES);
            }
            if(settingsConfiguration.isNotification()){
                listSettings.add(SETTINGS_NOTIFICATIONS);
            }
            if(settingsConfiguration.isGeneral()){
                listSettings.add(SETTINGS_PREFERENCES);
            }
            if(settingsConfiguration.isCampaignCategories()){
                listSettings.add(SETTINGS_CAMPAIGNS);
            }
            initViews();
        }
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(linearLayoutManager);
        listRecyclerSettings.addItemDecoration(new VerticalSpaceItemDecoration(1));
        // The fragment itself goes to the adapter as the click listener, so row clicks reach
        // onClick below.
        adapterSettings = new SettingsAdapter(getActivity(), listSettings, this);
        listRecyclerSettings.setAdapter(adapterSettings);
    }


    @Override
    protected void setEventListeners() {

    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this screen's simple class name to the base class for the bottom menu.
        handleBottomMenu(SettingsFragment.class.getSimpleName());
    }

    public static BaseFragment newInstance() {
        return new SettingsFragment();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Settings");
    }

    @Override
    public void onClick(View v) {
        // clickedAgain and setmLastClickTime come from BaseFragment: a click it counts as a repeat
        // is dropped, otherwise the current clock time is recorded before the click is handled.
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            switch (v.getId()) {

                // Only views with id linParentB are handled, and their tag is expected to hold one
                // of the label constants.
                case R.id.linParentB:
                    String tag = (String) v.getTag();
                    loadContextualSettings(tag);
                    break;
            }
        }
    }

    /**
     * A tag that matches none of the labels falls through the switch with no action.
     */
    private void loadContextualSettings(String tag) {

        switch (tag) {
            case SETTINGS_CLUBS:
                replaceFragment(ClubSettingsFragment.newInstance());
                break;
            case SETTINGS_NOTIFICATIONS:
                // While the device blocks the app's notifications, the tutorial shows how to allow
                // them; otherwise the member's notification settings open.
                if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                    replaceFragment(NotificationSettingsFragment.newInstance());
                } else {
                    replaceFragment(SettingsNotificationsTutorialFragment.newInstance());
                }
                break;
            case SETTINGS_LOCATION_SERVICES:
                // Location Services opens the device GPS settings through Utilities instead of
                // replacing the fragment.
                Utilities.showGpsSettings(getActivity());
                break;
            case SETTINGS_PREFERENCES:
                replaceFragment(GeneralSettingsFragment.newInstance());
                break;
            case SETTINGS_CAMPAIGNS:
                replaceFragment(CampaignCategoryFragment.newInstance());
                break;
        }
    }
}
