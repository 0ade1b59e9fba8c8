package com.normevo.moselemsc.dao.teetime;

/**
 * One wished time range of a lottery request, in the member's order of preference (1 first).
 * A single time has the same from and to.
 */
public class LotteryReservationTime {
    private String fromTime;
    private String toTime;
    private int order;

    public LotteryReservationTime() {
    }

    public LotteryReservationTime(String fromTime, String toTime, int order) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.order = order;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
