/*
 * Fetches the member's home data once when the view is created and fills a list of name and
 * description rows. The callback rebuilds the shared entries list, which the inner adapter reads
 * directly, then refreshes the adapter and the empty text. Announcements are converted into Event
 * objects so both kinds share one row layout, and they always come before the events. A failed
 * request shows the server's message and leaves the list empty.
 */
package com.normevo.moselemsc.fragments.clubactivity;

import android.os.Bundle;
import android.text.Html;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.EventsWrapper;
import com.normevo.moselemsc.model.HomeWrapper;
import com.normevo.moselemsc.model.event.ClubAnnouncement;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.utils.Mapper;

import java.util.ArrayList;

/**
 * What is going on at the club: its announcements followed by its upcoming events, each with its
 * name and description, taken from the member's home data.
 */
public class ClubActivityFragment extends BaseFragment {

    private ListView listClubActivity;
    private TextView txtEmpty;
    /**
     * Final and shared with EntriesAdapter, which reads it directly; only the fetch callback
     * changes it.
     */
    private final ArrayList<Event> entries = new ArrayList<>();
    private EntriesAdapter adapter;

    public static BaseFragment newInstance() {
        return new ClubActivityFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_activity, container, false);
        listClubActivity = (ListView) view.findViewById(R.id.listClubActivity);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter exists before the load starts, so the callback can always notify it.
        adapter = new EntriesAdapter();
        listClubActivity.setAdapter(adapter);
        loadClubActivity();
    }

    private void loadClubActivity() {
        showLoader();
        new SideMenuItemManager(getActivity()).getHomePageData(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // Cleared before the validity check, so a failed reload also empties the list.
                entries.clear();
                if (response.isValid()) {
                    HomeWrapper homeWrapper = (HomeWrapper) response.getResponse();
                    // A valid response with no home data or no banner events leaves the list empty
                    // without a toast.
                    if (homeWrapper != null && homeWrapper.getBannerEvents() != null) {
                        EventsWrapper eventsWrapper = homeWrapper.getBannerEvents();
                        if (eventsWrapper.getAnnouncements() != null) {
                            for (ClubAnnouncement clubAnnouncement : eventsWrapper.getAnnouncements()) {
                                // Announcements that Mapper.from returns as null are left out;
                                // order is all announcements first, then all events.
                                Event event = Mapper.from(clubAnnouncement);
                                if (event != null) {
                                    entries.add(event);
                                }
                            }
                        }
                        if (eventsWrapper.getEvents() != null) {
                            entries.addAll(eventsWrapper.getEvents());
                        }
                    }
                } else {
                    showToast(response.getResponseMessage());
                }
                // View updates are skipped while the list field is unset; entries still hold the
                // new data.
                if (listClubActivity != null) {
                    adapter.notifyDataSetChanged();
                    // The empty text shows whenever no rows remain, whether from no data or a
                    // failed request.
                    txtEmpty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listClubActivity);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Club Activity");
    }

    private class EntriesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not follow an entry across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given, so every field of the row must be set on each
            // call.
            View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(R.layout.list_item_club_activity, parent, false);
            Event event = entries.get(position);
            ((TextView) view.findViewById(R.id.txtTitle)).setText(event.getEventName());
            ((TextView) view.findViewById(R.id.txtDescription)).setText(event.getDescription() != null ? Html.fromHtml(event.getDescription()) : "");
            return view;
        }
    }
}
