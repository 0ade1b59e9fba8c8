/*
 * Shows the member's notification settings fetched through NotificationManagerNS and lets each one
 * be switched. The fragment owns a single ArrayList that SettingsSwitchAdapter shares by
 * reference, so loadSettings refills it in place and only has to notify the adapter. A switch
 * change arrives through one listener, which finds the row's model from the switch tag and calls
 * updateSetting. The manager is created in onCreate, which must run before onViewCreated starts
 * the first load.
 */
package com.normevo.moselemsc.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.notification.NotificationManagerNS;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.notifications.NotificationRequest;
import com.normevo.moselemsc.model.notifications.NotificationSettings;

import java.util.ArrayList;

/**
 * The member's notification switches, one row per module and kind. Turning a switch sends the
 * change to the server at once; a refused change is turned back.
 */
public class NotificationSettingsFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView. The asynchronous callbacks check listRecyclerSettings
     * for null before they touch any of these views.
     */
    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.txtInfo)
    TextView txtInfo;
    @BindView(R.id.viewDivider)
    View viewDivider;

    private NotificationManagerNS notificationManagerNS;
    /**
     * Final and handed to the adapter, so it is changed in place with clear and addAll and never
     * reassigned. Reassigning it would leave the adapter showing the old list.
     */
    private final ArrayList<NotificationSettings> settings = new ArrayList<>();
    private SettingsSwitchAdapter adapter;

    public static BaseFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManagerNS = new NotificationManagerNS(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listRecyclerSettings.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One listener serves every row. The NotificationSettings tag set in onBindViewHolder
        // tells it which setting was toggled.
        adapter = new SettingsSwitchAdapter(getActivity(), settings, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSetting((NotificationSettings) buttonView.getTag(), isChecked);
            }
        });
        listRecyclerSettings.setAdapter(adapter);
        loadSettings();
    }

    private void loadSettings() {
        showLoader();
        // Requests the full list for the current member; whatever arrives replaces what was shown
        // before.
        notificationManagerNS.getNotificationSettings(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // Cleared on every reply, so a failed response also ends with an empty list and
                // the empty image.
                settings.clear();
                // A valid response with no payload counts as empty and shows no toast; only an
                // invalid response shows the server's message.
                if (response.isValid() && response.getResponse() != null) {
                    settings.addAll((ArrayList<NotificationSettings>) response.getResponse());
                } else if (!response.isValid()) {
                    showToast(response.getResponseMessage());
                }
                // The reply may arrive when the bound list view is no longer set; in that case the
                // list data is updated but the views are not touched.
                if (listRecyclerSettings != null) {
                    adapter.notifyDataSetChanged();
                    imgEmpty.setVisibility(settings.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void updateSetting(final NotificationSettings setting, final boolean status) {
        // Set before the request so the model matches the switch the user just moved; !status is
        // the previous value, used for rollback.
        setting.setStatus(status);
        showLoader();
        notificationManagerNS.updateNotificationSettings(new NotificationRequest(new RequestHeader(getMemberId()), setting), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // On failure the model is reverted, and notifyDataSetChanged rebinds the switch to
                // it. On success nothing more is needed, because the switch already shows the new
                // state.
                if (!response.isValid()) {
                    setting.setStatus(!status);
                    if (listRecyclerSettings != null) {
                        adapter.notifyDataSetChanged();
                    }
                    showToast(response.getResponseMessage());
                }
            }
        });
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyDividerColor(viewDivider);
        // Tints the empty image with the colour code of the theme's font background colour.
        themeManager.applyIconsColorFilter(imgEmpty, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Notifications");
    }

    /**
     * Rows of a label and a switch; each switch carries its NotificationSettings as the tag.
     */
    static class SettingsSwitchAdapter extends RecyclerView.Adapter<SettingsSwitchAdapter.ViewHolder> {

        private final Context context;
        /**
         * The fragment's own list, not a copy; getItemCount and onBindViewHolder read it live.
         */
        private final ArrayList<NotificationSettings> settings;
        private final CompoundButton.OnCheckedChangeListener listener;

        SettingsSwitchAdapter(Context context, ArrayList<NotificationSettings> settings, CompoundButton.OnCheckedChangeListener listener) {
            this.context = context;
            this.settings = settings;
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_setting_switch, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NotificationSettings setting = settings.get(position);
            holder.txtLabel.setText(setting.getLabel());
            holder.switchStatus.setTag(setting);
            // The listener is removed before setChecked because a recycled switch would otherwise
            // fire it while being bound, sending an update for this row's setting. It is attached
            // again afterwards so that user taps still reach updateSetting.
            holder.switchStatus.setOnCheckedChangeListener(null);
            holder.switchStatus.setChecked(setting.isStatus());
            holder.switchStatus.setOnCheckedChangeListener(listener);
        }

        @Override
        public int getItemCount() {
            return settings.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtLabel;
            CompoundButton switchStatus;

            /**
             * Finds the label and the switch once per inflated row; the view with id switchStatus
             * must be a CompoundButton.
             */
            ViewHolder(View v) {
                super(v);
                txtLabel = (TextView) v.findViewById(R.id.txtLabel);
                switchStatus = (CompoundButton) v.findViewById(R.id.switchStatus);
            }
        }
    }
}
