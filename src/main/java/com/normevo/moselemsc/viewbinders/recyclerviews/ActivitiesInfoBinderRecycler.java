/*
 * A RecyclerView adapter over a list of ActivitySlot kept by reference. onBindViewHolder sets
 * text, colours and tappability by slot type: 7 is an event, 1 is reservable and any other value
 * is blocked. For a booked reservable slot, bindReservation fills in the reservation details. A
 * "dirty" availability then overrides all of that. A reservable row is closed when isMemberRuleOn
 * holds, which needs both the memberRuleEnabled flag and the area view's advance booking rule.
 * Each bind resets the players line, listeners and clickability, since rows are recycled.
 */
package com.normevo.moselemsc.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.dao.activities.ActivityProperties;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.ActivitySlot;
import com.normevo.moselemsc.dao.activities.PlayerActivity;
import com.normevo.moselemsc.theme.ActivitiesSheetTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the activity (area or trainer) sheet, one per slot: its start, what is on it and a
 * reserve button. Reservable and event rows carry their ActivitySlot (with its position) in the
 * tags of the row and the button and send taps to the listener; passed, changed, blocked rows and
 * rows of a date not open yet (member rule) take no taps.
 */
public class ActivitiesInfoBinderRecycler extends RecyclerView.Adapter<ActivitiesInfoBinderRecycler.ViewHolder> {

    /**
     * Slot type codes matched against getSlotType; a slot of any other type is drawn as blocked
     * and takes no taps.
     */
    private static final int SLOT_RESERVABLE = 1;
    private static final int SLOT_EVENT = 7;
    /**
     * Compared with equalsIgnoreCase, so "DIRTY" or "Dirty" count too.
     */
    private static final String DIRTY = "dirty";
    /**
     * Parses selectedDate plus " " plus the slot start, such as "MM/dd/yyyy" followed by "07:30
     * AM"; hh is the 12-hour field, so a start without an AM/PM marker fails to parse and
     * isDateTimePassed gives false.
     */
    private static final String DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm a";

    private final Context context;
    private final ArrayList<ActivitySlot> activitySlots;
    private final ActivityProperties activityProperties;
    private final View.OnClickListener listener;
    private final String selectedDate;
    /**
     * Used as the m in the "n/m" count and as the size below which a partner-seeking reservation
     * offers "Join".
     */
    private final int defaultNoOfPlayers;
    private final ActivityAreaView activityAreaView;
    /**
     * Rows are closed while this is set and the area view still applies its booking rule.
     */
    private boolean memberRuleEnabled;

    /**
     * The list is kept by reference. selectedDate is "MM/dd/yyyy"; defaultNoOfPlayers is the
     * player count of a full slot.
     */
    public ActivitiesInfoBinderRecycler(Context context, ArrayList<ActivitySlot> activitySlots, ActivityProperties activityProperties, View.OnClickListener listener, String selectedDate, int defaultNoOfPlayers, ActivityAreaView activityAreaView) {
        this.context = context;
        // A null list becomes a private empty list, so getItemCount and clearList still work, but
        // that list is not shared with the caller.
        this.activitySlots = activitySlots != null ? activitySlots : new ArrayList<ActivitySlot>();
        this.activityProperties = activityProperties;
        this.listener = listener;
        this.selectedDate = selectedDate;
        this.defaultNoOfPlayers = defaultNoOfPlayers;
        this.activityAreaView = activityAreaView;
        // Starts on only when an area view is given and its advance booking rule applies.
        this.memberRuleEnabled = activityAreaView != null && activityAreaView.isAdvanceBookingRuleApplicable();
    }

    /**
     * Empties the caller's list too, since it is held by reference, then redraws every row.
     */
    public void clearList() {
        activitySlots.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already bound keep their state until they are bound
     * again.
     */
    public void setMemberRuleEnabled(boolean memberRuleEnabled) {
        this.memberRuleEnabled = memberRuleEnabled;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_activity_slot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActivitySlot activitySlot = activitySlots.get(position);
        // The slot records its own position, so the listener, which gets only the slot from the
        // tag, can tell which row was tapped.
        activitySlot.setPosition(position);
        ActivitiesSheetTheme sheetTheme = BaseApplication.theme.getActivitiesSheetTheme();

        holder.txtSlotTime.setText(activitySlot.getStartTime());
        // Hidden on every bind; only bindReservation shows it, so a recycled row never keeps
        // another slot's player names.
        holder.txtSlotPlayers.setText("");
        holder.txtSlotPlayers.setVisibility(View.GONE);
        boolean clickable;

        if (activitySlot.getSlotType() == SLOT_EVENT) {
            holder.txtSlotInfo.setText(activitySlot.getSlotTypeText());
            holder.txtReserveNow.setText("View Event");
            applyColors(holder, sheetTheme.getEventSlotColorBackground().getColorCode(), sheetTheme.getEventSlotColorForeground().getColorCode());
            clickable = true;
        } else if (activitySlot.getSlotType() == SLOT_RESERVABLE) {
            // Colours go on before bindReservation so that the reservation's labels are drawn in
            // the default slot colours.
            applyColors(holder, sheetTheme.getDefaultSlotColorBackground().getColorCode(), sheetTheme.getDefaultSlotColorForeground().getColorCode());
            ActivityReservation reservation = activitySlot.getReservationActivities();
            if (reservation != null) {
                bindReservation(holder, reservation);
            } else {
                holder.txtSlotInfo.setText("Available");
                holder.txtReserveNow.setText("Reserve Now");
            }
            clickable = true;
            // The member rule is checked before the time: a closed row reads "Not Open" whatever
            // its start, and this replaces any label bindReservation set, including "My
            // Reservation".
            if (isMemberRuleOn()) {
                holder.txtReserveNow.setText("Not Open");
                clickable = false;
            } else if (isDateTimePassed(activitySlot.getStartTime())) {
                // Still taps through: the sheet refuses a past slot with its message.
                holder.txtReserveNow.setText("Time Passed");
            }
        } else {
            // Blocked rows show the slot's own text when it has one, else "Blocked", and an empty
            // button.
            holder.txtSlotInfo.setText(activitySlot.getSlotTypeText() != null ? activitySlot.getSlotTypeText() : "Blocked");
            holder.txtReserveNow.setText("");
            applyColors(holder, sheetTheme.getBlockSlotColorBackground().getColorCode(), sheetTheme.getBlockSlotColorForeground().getColorCode());
            clickable = false;
        }

        // A slot changed on the server since the sheet was loaded waits for the refresh.
        if (DIRTY.equalsIgnoreCase(activitySlot.getAvailability())) {
            // Runs after every branch, so it replaces the label of event, reservable and blocked
            // rows alike and closes even event rows.
            holder.txtReserveNow.setText("Changed");
            clickable = false;
        }

        holder.linParentSingleTeeTime.setTag(activitySlot);
        holder.txtReserveNow.setTag(activitySlot);
        holder.linParentSingleTeeTime.setOnClickListener(clickable ? listener : null);
        holder.txtReserveNow.setOnClickListener(clickable ? listener : null);
        // setOnClickListener makes a view clickable again even when given null, so clickable is
        // set after it to keep closed rows from taking presses.
        holder.linParentSingleTeeTime.setClickable(clickable);
        holder.txtReserveNow.setClickable(clickable);
        holder.txtReserveNow.setEnabled(clickable);
    }

    /**
     * Shows the owner and the player count; the players' names only when the club shows other
     * members on reservations or the viewer plays in it.
     */
    private void bindReservation(ViewHolder holder, ActivityReservation reservation) {
        // A null player list counts as empty, so the row reads "(0/m)" and no names are shown.
        ArrayList<PlayerActivity> players = reservation.getPlayers() != null ? reservation.getPlayers() : new ArrayList<PlayerActivity>();
        boolean mine = false;
        StringBuilder names = new StringBuilder();
        for (PlayerActivity player : players) {
            if (player.itsMe()) {
                mine = true;
            }
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(player.getDisplayName());
        }
        StringBuilder info = new StringBuilder("Reserved by ").append(reservation.getReservationOwnerName());
        // With two of four players the text reads "Reserved by " plus the owner name plus "
        // (2/4)"; a partner-seeking reservation adds " - Looking for partner" until it reaches
        // 4/4.
        info.append(" (").append(players.size()).append("/").append(defaultNoOfPlayers).append(")");
        if (reservation.isLookingForPartner() && players.size() < defaultNoOfPlayers) {
            info.append(" - Looking for partner");
        }
        holder.txtSlotInfo.setText(info.toString());
        // Otherwise the names line stays GONE, as onBindViewHolder left it.
        if (mine || (activityProperties != null && activityProperties.isShowOtherMembersOnReservation())) {
            holder.txtSlotPlayers.setVisibility(View.VISIBLE);
            holder.txtSlotPlayers.setText(names.toString());
        }
        // Button label order: the viewer's own reservation first, then a partner-seeking one with
        // room left gives "Join", anything else "View".
        if (mine) {
            holder.txtReserveNow.setText("My Reservation");
        } else if (reservation.isLookingForPartner() && players.size() < defaultNoOfPlayers) {
            holder.txtReserveNow.setText("Join");
        } else {
            holder.txtReserveNow.setText("View");
        }
    }

    private boolean isMemberRuleOn() {
        // The area view is checked again here, so rows open as soon as its rule stops applying,
        // even while the flag stays set.
        return memberRuleEnabled && activityAreaView != null && activityAreaView.isAdvanceBookingRuleApplicable();
    }

    /**
     * True when the slot start on the selected date is now or earlier. Unreadable times count as
     * not passed.
     */
    private boolean isDateTimePassed(String time) {
        try {
            // A null or empty time or date skips parsing and counts as not passed.
            if (time != null && !time.isEmpty() && selectedDate != null && !selectedDate.isEmpty()) {
                Date slotStart = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(selectedDate + " " + time);
                // Uses >=, so a slot whose start equals the current time already counts as passed;
                // a parse failure lands in the catch and returns false.
                return new Date().compareTo(slotStart) >= 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void applyColors(ViewHolder holder, String background, String foreground) {
        // Theme colour codes go through Color.parseColor, which reads forms such as "#RRGGBB" and
        // "#AARRGGBB"; every text takes the one foreground colour.
        holder.linParentSingleTeeTime.setBackgroundColor(Color.parseColor(background));
        holder.txtSlotTime.setTextColor(Color.parseColor(foreground));
        holder.txtSlotInfo.setTextColor(Color.parseColor(foreground));
        holder.txtSlotPlayers.setTextColor(Color.parseColor(foreground));
        holder.txtReserveNow.setTextColor(Color.parseColor(foreground));
    }

    @Override
    public int getItemCount() {
        return activitySlots.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linParentSingleTeeTime;
        TextView txtSlotTime;
        TextView txtSlotInfo;
        TextView txtSlotPlayers;
        TextView txtReserveNow;

        ViewHolder(View itemView) {
            super(itemView);
            linParentSingleTeeTime = (LinearLayout) itemView.findViewById(R.id.linParentSingleTeeTime);
            txtSlotTime = (TextView) itemView.findViewById(R.id.txtSlotTime);
            txtSlotInfo = (TextView) itemView.findViewById(R.id.txtSlotInfo);
            txtSlotPlayers = (TextView) itemView.findViewById(R.id.txtSlotPlayers);
            txtReserveNow = (TextView) itemView.findViewById(R.id.txtReserveNow);
        }
    }
}
