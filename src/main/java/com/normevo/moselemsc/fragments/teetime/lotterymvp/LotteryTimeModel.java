package com.normevo.moselemsc.fragments.teetime.lotterymvp;

/**
 * One row of the alternate timings screen: its position, the time chosen for it (null while
 * empty) and whether the lottery requires it. The row's label is the hint followed by index + 1.
 */
public class LotteryTimeModel {
    private int index;
    private String time;
    private boolean mandatory;
    private String hint = "Alternate Time ";

    public LotteryTimeModel(int index, String time, boolean mandatory) {
        this.index = index;
        this.time = time;
        this.mandatory = mandatory;
    }

    public LotteryTimeModel(int index, boolean mandatory) {
        this.index = index;
        this.mandatory = mandatory;
    }

    public int getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getHint() {
        return hint;
    }
}
