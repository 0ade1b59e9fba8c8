/*
 * Lists the clients stored in the local SQLite database, drawing each row through a SettingsBinder
 * inside an ArrayListAdapter. onCreateView inflates the layout and finds the two views.
 * onViewCreated then builds an empty adapter and fills it in one pass. When the result is empty,
 * the empty image is shown under the list. The fragment sets no listeners of its own.
 */
package com.normevo.moselemsc.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.sqlitedb.DBHelper;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.viewbinders.SettingsBinder;

import java.util.ArrayList;

/**
 * The clubs saved on this device, with a mark on the default one.
 */
public class ClubSettingsFragment extends BaseFragment {

    private ListView listClubs;
    private ImageView imgEmpty;
    /**
     * Starts empty and is refilled by getClients; its contents decide both the rows and whether
     * the empty image shows.
     */
    private ArrayListAdapter<Client> adapterClients;

    public static BaseFragment newInstance() {
        return new ClubSettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_settings, container, false);
        listClubs = (ListView) view.findViewById(R.id.listClubs);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to exist before getClients runs, because that method clears and refills
        // it rather than creating it.
        adapterClients = new ArrayListAdapter<>(getActivity(), new ArrayList<Client>(), new SettingsBinder(getActivity(), null));
        listClubs.setAdapter(adapterClients);
        getClients();
    }

    /**
     * Reads every client synchronously on the calling thread. A null result is handled like an
     * empty one: the list is cleared and nothing is added.
     */
    private void getClients() {
        ArrayList<Client> clients = DBHelper.getInstance(getActivity()).getClients();
        adapterClients.clearList();
        if (clients != null) {
            adapterClients.addAll(clients);
        }
        adapterClients.notifyDataSetChanged();
        // Checked on the adapter after the refill, not on the raw query, so a null result and zero
        // clients both show the image.
        imgEmpty.setVisibility(adapterClients.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listClubs);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Clubs");
    }
}
