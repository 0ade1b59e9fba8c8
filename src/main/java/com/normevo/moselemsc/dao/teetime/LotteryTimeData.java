package com.normevo.moselemsc.dao.teetime;

/**
 * A lottery time with the member's tick, used by the older multiple-times request.
 */
public class LotteryTimeData {
    private String time;
    private boolean selected;

    public LotteryTimeData() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
