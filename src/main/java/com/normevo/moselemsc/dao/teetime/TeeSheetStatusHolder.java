package com.normevo.moselemsc.dao.teetime;

import android.widget.LinearLayout;

/**
 * Tag of a taken seat on the sheet: the cell's details panel, the row and the seat's player
 * position, so a tap can fill and open the details of that player.
 */
public class TeeSheetStatusHolder {
    private final LinearLayout linearLayout;
    private final TimeSlotTeeTime timeSlotTeeTime;
    private final int playerIndex;

    public TeeSheetStatusHolder(LinearLayout linearLayout, TimeSlotTeeTime timeSlotTeeTime, int playerIndex) {
        this.linearLayout = linearLayout;
        this.timeSlotTeeTime = timeSlotTeeTime;
        this.playerIndex = playerIndex;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }
}
