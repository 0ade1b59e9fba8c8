package com.normevo.moselemsc.dao.teetime;

/**
 * Answer of the lock check: availability tells whether the asked slot is held for the member;
 * when it is not, nextAvailableSlot is the next free slot of the sheet, or null.
 */
public class NextAvailableSlot {
    private boolean availability;
    private TimeSlotTeeTime nextAvailableSlot;

    public NextAvailableSlot() {
    }

    public boolean isAvailability() {
        return availability;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public TimeSlotTeeTime getNextAvailableSlot() {
        return nextAvailableSlot;
    }

    public void setNextAvailableSlot(TimeSlotTeeTime nextAvailableSlot) {
        this.nextAvailableSlot = nextAvailableSlot;
    }
}
