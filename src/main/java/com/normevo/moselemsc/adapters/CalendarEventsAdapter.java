/*
 * Drives a RecyclerView over a mixed list of Publishable items, where the isSection flag picks the
 * row type for both getItemViewType and onCreateViewHolder. Binding has a side effect: each time a
 * header row is bound, the callback receives its title and adapter position. So the callback fires
 * again on every rebind and scroll, not once per header. Event rows use the calendar properties to
 * hide time or location. Text and background styles come from the shared theme manager at bind
 * time.
 */
package com.normevo.moselemsc.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.dao.calendar.Publishable;
import com.normevo.moselemsc.dao.calendar.SectionCarrier;
import com.normevo.moselemsc.model.calendar.CalendarProperties;

import java.util.ArrayList;

/**
 * The calendar list: date header rows (publishables flagged as section, titled with the date) and
 * item rows. Each header shown is reported to the callback as a SectionCarrier; a tap on an item
 * row goes to the click listener with the Publishable in the row's tag. Without calendar
 * properties, time and location are both shown.
 */
public class CalendarEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type ids returned by getItemViewType; the values only need to differ from each other.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_EVENT = 1;

    private final Context context;
    private final ArrayList<Publishable> publishables;
    private final View.OnClickListener onClickListener;
    private final OnItemClickCallback onItemClickCallback;
    private final CalendarProperties calendarProperties;

    public CalendarEventsAdapter(Context context, ArrayList<Publishable> publishables, View.OnClickListener onClickListener,
                                 OnItemClickCallback onItemClickCallback, CalendarProperties calendarProperties) {
        this.context = context;
        // Kept by reference; getItemCount reports 0 when it is null.
        this.publishables = publishables;
        this.onClickListener = onClickListener;
        this.onItemClickCallback = onItemClickCallback;
        this.calendarProperties = calendarProperties;
    }

    @Override
    public int getItemViewType(int position) {
        return publishables.get(position).isSection() ? TYPE_SECTION : TYPE_EVENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_SECTION) {
            return new SectionHolder(inflater.inflate(R.layout.list_item_calendar_section, parent, false));
        }
        return new EventHolder(inflater.inflate(R.layout.list_item_calendar_event, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Publishable publishable = publishables.get(position);
        // The branch is picked by holder class, not view type; both come from the same isSection
        // flag, so they agree.
        if (holder instanceof SectionHolder) {
            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.txtDate.setText(publishable.getTitle());
            BaseApplication.themeManager.applyH2ViewStyle(sectionHolder.linSection);
            BaseApplication.themeManager.applyH2TextStyle(sectionHolder.txtDate);
            if (onItemClickCallback != null) {
                // The position is this header's adapter position, e.g. 0 when the first row is a
                // date header.
                onItemClickCallback.onItemClicked(new SectionCarrier(publishable.getTitle(), position));
            }
        } else {
            EventHolder eventHolder = (EventHolder) holder;
            eventHolder.txtTitle.setText(publishable.getTitle());
            // Null properties mean show everything; otherwise each flag controls its own line.
            // Visibility is set on both branches because a recycled holder keeps the state of its
            // last item.
            if (calendarProperties == null || calendarProperties.isShowTime()) {
                eventHolder.txtTime.setVisibility(View.VISIBLE);
                eventHolder.txtTime.setText(getTimeText(publishable));
            } else {
                eventHolder.txtTime.setVisibility(View.GONE);
            }
            // The location also needs a name: with show-location on but a null name, the line is
            // hidden.
            if ((calendarProperties == null || calendarProperties.isShowLocation()) && publishable.getLocationName() != null) {
                eventHolder.txtLocation.setVisibility(View.VISIBLE);
                eventHolder.txtLocation.setText(publishable.getLocationName());
            } else {
                eventHolder.txtLocation.setVisibility(View.GONE);
            }
            BaseApplication.themeManager.applyB1TextStyle(eventHolder.txtTitle);
            BaseApplication.themeManager.applyB1TextStyle(eventHolder.txtTime);
            BaseApplication.themeManager.applyB1TextStyle(eventHolder.txtLocation);
            // The tag carries the Publishable, because one listener instance serves every row.
            eventHolder.linEvents.setTag(publishable);
            eventHolder.linEvents.setOnClickListener(onClickListener);
        }
    }

    /**
     * "start - end", or only the start when there is no end time.
     */
    private String getTimeText(Publishable publishable) {
        // With no start time the text is empty, even if an end time exists.
        if (publishable.getStartTime() == null) {
            return "";
        }
        // E.g. start "9:00" with end null or empty gives "9:00"; with end "10:30" it gives "9:00 -
        // 10:30".
        if (publishable.getEndTime() == null || publishable.getEndTime().isEmpty()) {
            return publishable.getStartTime();
        }
        return publishable.getStartTime() + " - " + publishable.getEndTime();
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so the RecyclerView asks for no items.
        return publishables == null ? 0 : publishables.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        LinearLayout linSection;
        TextView txtDate;

        SectionHolder(View itemView) {
            super(itemView);
            linSection = (LinearLayout) itemView.findViewById(R.id.linSection);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
        }
    }

    static class EventHolder extends RecyclerView.ViewHolder {
        LinearLayout linEvents;
        TextView txtTitle;
        TextView txtTime;
        TextView txtLocation;

        EventHolder(View itemView) {
            super(itemView);
            linEvents = (LinearLayout) itemView.findViewById(R.id.linEvents);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtLocation = (TextView) itemView.findViewById(R.id.txtLocation);
        }
    }
}
