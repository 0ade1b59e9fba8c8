/*
 * Carries the lottery time answers of the server: TeeTimeOperationsNorthStarJson decodes both
 * loadLotteryAlternateTimings and getEarliestAndLatestTimings into this type, and
 * BookTeePlayersDialog lists its timings. The class only stores values, with no checks or derived
 * state, so each caller must read the fields its own request fills and treat the rest as unset.
 */
package com.normevo.moselemsc.dao.teetime;

import java.util.ArrayList;

/**
 * The times a lottery offers. timings are the alternate times ("hh:mm a", or "start-end" when
 * timeInRange) with selectedIndex at the requested slot; earliestTimings and latestTimings are the
 * choices of the earliest/latest request with the requested pair preset.
 */
public class LotteryTime {
    private ArrayList<String> timings;
    /**
     * A plain int, so it is 0 when never set or absent from the answer; nothing here checks it
     * against the size of timings.
     */
    private int selectedIndex;
    /**
     * Both counts are stored as received; nothing in this class relates them to each other or to
     * the number of timings.
     */
    private int mandatoryNumberOfAlternateTimes;
    private int totalNumberOfAlternateTimes;
    private boolean timeInRange;
    private ArrayList<String> earliestTimings;
    private ArrayList<String> latestTimings;
    private String earliestRequestedTime;
    private String latestRequestedTime;

    public LotteryTime() {
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object; it is null
     * until set or decoded, which is why the dialog checks for null and empty before listing it.
     */
    public ArrayList<String> getTimings() {
        return timings;
    }

    public void setTimings(ArrayList<String> timings) {
        this.timings = timings;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getMandatoryNumberOfAlternateTimes() {
        return mandatoryNumberOfAlternateTimes;
    }

    public void setMandatoryNumberOfAlternateTimes(int mandatoryNumberOfAlternateTimes) {
        this.mandatoryNumberOfAlternateTimes = mandatoryNumberOfAlternateTimes;
    }

    public int getTotalNumberOfAlternateTimes() {
        return totalNumberOfAlternateTimes;
    }

    public void setTotalNumberOfAlternateTimes(int totalNumberOfAlternateTimes) {
        this.totalNumberOfAlternateTimes = totalNumberOfAlternateTimes;
    }

    public boolean isTimeInRange() {
        return timeInRange;
    }

    public void setTimeInRange(boolean timeInRange) {
        this.timeInRange = timeInRange;
    }

    /**
     * Like timings, the earliest and latest lists may be null when the request that produced this
     * object does not fill them.
     */
    public ArrayList<String> getEarliestTimings() {
        return earliestTimings;
    }

    public void setEarliestTimings(ArrayList<String> earliestTimings) {
        this.earliestTimings = earliestTimings;
    }

    public ArrayList<String> getLatestTimings() {
        return latestTimings;
    }

    public void setLatestTimings(ArrayList<String> latestTimings) {
        this.latestTimings = latestTimings;
    }

    public String getEarliestRequestedTime() {
        return earliestRequestedTime;
    }

    public void setEarliestRequestedTime(String earliestRequestedTime) {
        this.earliestRequestedTime = earliestRequestedTime;
    }

    public String getLatestRequestedTime() {
        return latestRequestedTime;
    }

    public void setLatestRequestedTime(String latestRequestedTime) {
        this.latestRequestedTime = latestRequestedTime;
    }
}
