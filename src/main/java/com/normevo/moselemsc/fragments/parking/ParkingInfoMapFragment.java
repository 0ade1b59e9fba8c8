/*
 * Shows the club's parking places in a list and opens a tapped place in a map app. On each view
 * creation it fetches the places from the server and saves them in prefHelper. Either way, the
 * list is then rebuilt from that saved copy, so a failed fetch still shows the last saved places.
 * A single list field is shared by the adapter, the click handler and the loader, and is refilled
 * in place.
 */
package com.normevo.moselemsc.fragments.parking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.parking.Parking;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The club's parking places, loaded from the server and kept on the device. A tap shows the place
 * on the device's map app.
 */
public class ParkingInfoMapFragment extends BaseFragment {

    private ListView listParkings;
    private TextView txtEmpty;
    /**
     * Final and refilled in place, because the adapter and click handler read this one list;
     * replacing it would leave them on a stale copy.
     */
    private final ArrayList<Parking> parkings = new ArrayList<>();
    private ParkingsAdapter adapter;

    public static BaseFragment newInstance() {
        return new ParkingInfoMapFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_info, container, false);
        listParkings = (ListView) view.findViewById(R.id.listParkings);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ParkingsAdapter();
        listParkings.setAdapter(adapter);
        showLoader();
        // The loader is hidden and the list rebuilt on both outcomes; only a success overwrites
        // the saved places.
        new MemberManager(getActivity()).getParkings(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // Assumes a valid response carries an ArrayList of Parking.
                    prefHelper.putParkings((ArrayList<Parking>) response.getResponse());
                } else {
                    showToast(response.getResponseMessage());
                }
                showParkings();
            }
        });
    }

    private void showParkings() {
        parkings.clear();
        // getParkings is null when nothing has been saved yet, and then the list stays empty.
        if (prefHelper.getParkings() != null) {
            parkings.addAll(prefHelper.getParkings());
        }
        adapter.notifyDataSetChanged();
        txtEmpty.setVisibility(parkings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showOnMap(Parking parking) {
        // Locale.US keeps the decimal point as a dot on every device; latitude 40.5 and longitude
        // -73.25 give "40.500000,-73.250000".
        String location = String.format(Locale.US, "%f,%f", parking.getLatitude(), parking.getLongitude());
        // Builds a geo URI centred on the point, with a query for the same point and the encoded
        // name in parentheses as its label. Encoding keeps spaces or parentheses in the name from
        // breaking the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + location + "?q=" + location + "(" + Uri.encode(parking.getName()) + ")"));
        // Checks for a handling app first, so a device without a map app gets a toast instead of
        // an ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast("No map application found");
        }
    }

    @Override
    protected void setEventListeners() {
        listParkings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes parkings directly, because the adapter reads the same
                // list in the same order.
                showOnMap(parkings.get(position));
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listParkings);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Parking");
    }

    private class ParkingsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return parkings.size();
        }

        @Override
        public Object getItem(int position) {
            return parkings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; they are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; rows use the club activity item layout,
            // with title and description text views.
            View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(R.layout.list_item_club_activity, parent, false);
            Parking parking = parkings.get(position);
            ((TextView) view.findViewById(R.id.txtTitle)).setText(parking.getName());
            ((TextView) view.findViewById(R.id.txtDescription)).setText(String.format(Locale.US, "%.5f, %.5f", parking.getLatitude(), parking.getLongitude()));
            return view;
        }
    }
}
