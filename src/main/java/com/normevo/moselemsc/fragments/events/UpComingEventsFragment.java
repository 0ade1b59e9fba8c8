/*
 * Loads the member's upcoming events each time the screen comes to the front and lists them,
 * marking the events the member has reserved. Each load replaces both the adapter's events and a
 * map from event id to that member's reservations. The list's row binder reads that map to show
 * the "Reserved" label. A tap opens the event's details screen with the event, its id and its
 * reservations as JSON arguments.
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

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.events.EventManager;
import com.normevo.moselemsc.dao.events.EventReservation;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.EventsWrapper;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.abstracts.ViewBinder;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The club's coming events. A tap opens the event (EventDetailsFragment) with the member's
 * reservations for it, as the home banners do.
 */
public class UpComingEventsFragment extends BaseFragment {

    @BindView(R.id.listEvents)
    ScrollListenerListView listEvents;
    @BindView(R.id.txtEmpty)
    AnyTextView txtEmpty;

    private EventManager eventManager;
    private ArrayListAdapter<Event> adapter;
    /**
     * Keyed by event id. It starts empty, so rows bound before the first load show no "Reserved"
     * label, and each load replaces the whole map.
     */
    private Hashtable<Integer, ArrayList<EventReservation>> memberEventReservations = new Hashtable<>();
    View view;

    public static BaseFragment newInstance() {
        return new UpComingEventsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager = new EventManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_upcoming_events, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty and is filled only by loadEvents.
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList<Event>(), new EventBinder());
        listEvents.setAdapter(adapter);
        setEventListeners();
    }

    /**
     * Loads whenever the screen comes to the front, so a reservation made meanwhile shows.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // The screen can become visible before its view exists; with no adapter yet there is
        // nowhere to put results, so loading waits.
        if (adapter != null) {
            loadEvents();
        }
    }

    private void loadEvents() {
        showLoader();
        eventManager.loadUpComingEvents(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    EventsWrapper eventsWrapper = (EventsWrapper) response.getResponse();
                    if (eventsWrapper != null) {
                        // Set before the adapter changes, so rows redrawn by addAll already see
                        // the new reservations.
                        memberEventReservations = eventManager.parseEventReservationsListToHashTable(eventsWrapper.getMemberReservations());
                        // Clearing first keeps repeated visits from adding the same events again.
                        adapter.clearList();
                        adapter.addAll(eventsWrapper.getEvents());
                    }
                    // Also runs when the wrapper is null, in which case the count still reflects
                    // the previous list.
                    txtEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // On an invalid response the old list and empty label are kept and only a
                    // dialog is shown.
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    @Override
    protected void setEventListeners() {
        listEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap that follows the previous one too quickly; the time is recorded
                // before the event screen opens, so a double tap opens it once.
                if (!clickedAgain()) {
                    setmLastClickTime(getSystemClockTime());
                    openEvent(adapter.getItem(position));
                }
            }
        });
    }

    private void openEvent(Event event) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_EVENT, gson.toJson(event));
        bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(event.getEventId()));
        // With no reservations for this event the lookup is null, and Gson writes the JSON literal
        // null as the argument.
        bundle.putString("key_event_reservations", gson.toJson(memberEventReservations.get(event.getEventId())));
        EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
        eventDetailsFragment.setArguments(bundle);
        replaceFragment(eventDetailsFragment);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listEvents);
        themeManager.applyBackgroundFontColor(txtEmpty);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // A title set on the main activity takes priority over the fixed fallback.
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        } else {
            topBar.setTitle("Upcoming Events");
        }
        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
    }

    /**
     * One event per row: name, date, location, and "Reserved" when the member holds a reservation
     * for it.
     */
    private class EventBinder extends ViewBinder<Event> {

        EventBinder() {
            super(R.layout.list_item_upcoming_event);
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bindView(Event event, int position, int orientation, View view, Activity activity) {
            // Expects the row's tag to hold this file's ViewHolder; any other tag type throws a
            // ClassCastException.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.txtEventName.setText(event.getEventName());
            // Rewrites the month/day/year input as weekday, short month name, day and year.
            holder.txtEventDate.setText(Utilities.getFormattedDate(event.getEventDate(), "MM/dd/yyyy", "EEE, MMM dd, yyyy"));
            holder.txtEventLocation.setText(event.getLocationName());
            // The label is visible only when the reservation map has an entry for this event's id,
            // even an empty list.
            holder.txtEventReserved.setVisibility(memberEventReservations.get(event.getEventId()) != null ? View.VISIBLE : View.GONE);
            BaseApplication.themeManager.applyBackgroundFontColor(holder.txtEventName);
            BaseApplication.themeManager.applyBackgroundFontColor(holder.txtEventDate);
            BaseApplication.themeManager.applyBackgroundFontColor(holder.txtEventLocation);
            BaseApplication.themeManager.applyAccentFontColor(holder.txtEventReserved);
        }
    }

    /**
     * Holds a row's four text views, each found once when the holder is made, so binding does no
     * lookups.
     */
    private static class ViewHolder extends ViewBinder.BaseViewHolder {
        TextView txtEventName;
        TextView txtEventDate;
        TextView txtEventLocation;
        TextView txtEventReserved;

        ViewHolder(View v) {
            txtEventName = (TextView) v.findViewById(R.id.txtEventName);
            txtEventDate = (TextView) v.findViewById(R.id.txtEventDate);
            txtEventLocation = (TextView) v.findViewById(R.id.txtEventLocation);
            txtEventReserved = (TextView) v.findViewById(R.id.txtEventReserved);
        }
    }
}
