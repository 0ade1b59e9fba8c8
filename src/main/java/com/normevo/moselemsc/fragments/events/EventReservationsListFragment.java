/*
 * Shows a list of event reservations passed in as JSON and returns the tapped one. onCreate parses
 * the list, and onViewCreated gives a copy of it to an ArrayListAdapter that uses
 * ReservationBinder for each row. A tap passes the adapter's item at that position to the target
 * when it implements OnItemClickCallback, then closes the screen.
 */
package com.normevo.moselemsc.fragments.events;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

import java.util.ArrayList;

/**
 * The published reservations of an event's seating ("key_event_reservations", a JSON list). A tap
 * hands the reservation to the target (EventDetailsFragment) and closes this list.
 */
public class EventReservationsListFragment extends BaseFragment {

    @BindView(R.id.listEventReservations)
    ScrollListenerListView listEventReservations;

    /**
     * Never null after onCreate; a missing or unparsable-to-null argument becomes an empty list.
     */
    private ArrayList<EventReservation> eventReservations;
    private ArrayListAdapter<EventReservation> adapter;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventReservations = gson.fromJson(getArguments().getString("key_event_reservations"), new TypeToken<ArrayList<EventReservation>>() {
        }.getType());
        // A null parse result becomes an empty list, so the adapter below always gets a list and
        // the screen shows no rows.
        if (eventReservations == null) {
            eventReservations = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_reservations_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets its own copy of the list, so taps read their items from the adapter
        // rather than from eventReservations.
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList<>(eventReservations), new ReservationBinder());
        listEventReservations.setAdapter(adapter);
        setEventListeners();
    }

    @Override
    protected void setEventListeners() {
        listEventReservations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is acted on only when clickedAgain is false, and its time is stored right
                // after.
                if (!clickedAgain()) {
                    setmLastClickTime(getSystemClockTime());
                    // Only a target implementing OnItemClickCallback receives the reservation; the
                    // list closes either way.
                    if (getTargetFragment() instanceof OnItemClickCallback) {
                        ((OnItemClickCallback) getTargetFragment()).onItemClicked(adapter.getItem(position));
                    }
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listEventReservations);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Reservations");
        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
    }

    /**
     * One reservation per row: who made it, its status and how many attend.
     */
    private static class ReservationBinder extends ViewBinder<EventReservation> {

        ReservationBinder() {
            super(R.layout.list_item_event_reservation);
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bindView(EventReservation eventReservation, int position, int orientation, View view, Activity activity) {
            // Reads the holder from the row's tag, so each row must carry the ViewHolder that
            // createViewHolder built for it.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.txtReservationName.setText(eventReservation.getMemberName());
            // A null attendee list counts as 0 attendees.
            int attendees = eventReservation.getEventAttendees() == null ? 0 : eventReservation.getEventAttendees().size();
            // With status "Confirmed" and 2 attendees the line reads "Confirmed : 2 attendees"; a
            // null status leaves out the status and separator, e.g. "1 attendee".
            holder.txtReservationStatus.setText((eventReservation.getStatus() == null ? "" : eventReservation.getStatus() + " : ") + attendees + (attendees == 1 ? " attendee" : " attendees"));
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtReservationName);
            BaseApplication.themeManager.applySecondaryFontColor(holder.txtReservationStatus);
        }
    }

    /**
     * Looks up both text views once when the row is created, so bindView only has to set their
     * text.
     */
    private static class ViewHolder extends ViewBinder.BaseViewHolder {
        TextView txtReservationName;
        TextView txtReservationStatus;

        ViewHolder(View v) {
            txtReservationName = (TextView) v.findViewById(R.id.txtReservationName);
            txtReservationStatus = (TextView) v.findViewById(R.id.txtReservationStatus);
        }
    }
}
