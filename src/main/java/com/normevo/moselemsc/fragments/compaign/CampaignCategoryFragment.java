/*
 * Fetches the campaign categories once when the view is created and lists them with a subscription
 * switch each. The switch listener reads the category from the switch's tag and calls
 * updateCategory, which changes the local object first and then sends it to the server. Because
 * the adapter holds the same list as the fragment, a change to a category object shows on the next
 * rebind. The manager is made in onCreate, before any view exists.
 */
package com.normevo.moselemsc.fragments.compaign;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.notification.NotificationManagerNS;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.notifications.CampaignCategory;

import java.util.ArrayList;

/**
 * The club's campaign categories with the member's subscription to each. A switch change is sent
 * to the server at once and turned back when the server refuses it.
 */
public class CampaignCategoryFragment extends BaseFragment {

    private ListView listCampaigns;
    private ImageView imgEmpty;
    private NotificationManagerNS notificationManagerNS;
    /**
     * Final and passed by reference into CategoriesAdapter, so clearing and refilling it here is
     * what the adapter shows.
     */
    private final ArrayList<CampaignCategory> categories = new ArrayList<>();
    private CategoriesAdapter adapter;

    public static BaseFragment newInstance() {
        return new CampaignCategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManagerNS = new NotificationManagerNS(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_campaign_categories, container, false);
        listCampaigns = (ListView) view.findViewById(R.id.listCampaigns);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The category comes from the switch's tag, which getView sets on every bind.
        adapter = new CategoriesAdapter(getActivity(), categories, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateCategory((CampaignCategory) buttonView.getTag(), isChecked);
            }
        });
        listCampaigns.setAdapter(adapter);
        loadCategories();
    }

    private void loadCategories() {
        showLoader();
        notificationManagerNS.getCampaignCategories(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                categories.clear();
                // A valid response with a null payload gives an empty list and no toast; only an
                // invalid response shows the message.
                if (response.isValid() && response.getResponse() != null) {
                    // Unchecked cast: the payload must be an ArrayList of CampaignCategory or this
                    // throws ClassCastException.
                    categories.addAll((ArrayList<CampaignCategory>) response.getResponse());
                } else if (!response.isValid()) {
                    showToast(response.getResponseMessage());
                }
                if (listCampaigns != null) {
                    adapter.notifyDataSetChanged();
                    imgEmpty.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Updates the model before the request, so the switch already shows the new state. Example:
     * turning a switch on sets subscribed to true; if the server refuses, subscribed goes back to
     * false and the rebind shows it off.
     */
    private void updateCategory(final CampaignCategory category, final boolean subscribed) {
        category.setSubscribed(subscribed);
        // The member id is written onto the category here because the update request sends the
        // category object itself.
        category.setMemberId(getMemberId());
        showLoader();
        notificationManagerNS.updateCampaignCategory(category, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // On success nothing more is done, since the model already holds the new value.
                if (!response.isValid()) {
                    category.setSubscribed(!subscribed);
                    // The revert still applies to the model when the list field is unset; only the
                    // redraw is skipped.
                    if (listCampaigns != null) {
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
        themeManager.applyListDividerColor(listCampaigns);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Campaigns");
    }

    /**
     * Rows of a category name and a switch that carries its CampaignCategory as the tag.
     */
    private static class CategoriesAdapter extends BaseAdapter {

        private final Context context;
        private final ArrayList<CampaignCategory> categories;
        private final CompoundButton.OnCheckedChangeListener listener;

        CategoriesAdapter(Context context, ArrayList<CampaignCategory> categories, CompoundButton.OnCheckedChangeListener listener) {
            this.context = context;
            this.categories = categories;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the category id as the row id, so ids stay with a category even when its
            // position changes.
            return categories.get(position).getCampaignCategoryId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_item_setting_switch, parent, false);
            CampaignCategory category = categories.get(position);
            ((TextView) view.findViewById(R.id.txtLabel)).setText(category.getName());
            CompoundButton switchStatus = (CompoundButton) view.findViewById(R.id.switchStatus);
            // Set on every bind because rows are reused and may hold another category's tag.
            switchStatus.setTag(category);
            // The listener is removed before setChecked so that filling a row, including the
            // redraw after a revert, does not send a new update.
            switchStatus.setOnCheckedChangeListener(null);
            switchStatus.setChecked(category.isSubscribed());
            switchStatus.setOnCheckedChangeListener(listener);
            return view;
        }
    }
}
