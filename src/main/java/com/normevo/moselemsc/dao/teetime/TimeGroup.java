package com.normevo.moselemsc.dao.teetime;

/**
 * A tab of the tee sheet: 0 all, 1 morning, 2 afternoon, 3 available; only active ones are shown.
 */
public class TimeGroup {
    private int timeGroupId;
    private boolean active;

    public TimeGroup() {
    }

    public int getTimeGroupId() {
        return timeGroupId;
    }

    public void setTimeGroupId(int timeGroupId) {
        this.timeGroupId = timeGroupId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
