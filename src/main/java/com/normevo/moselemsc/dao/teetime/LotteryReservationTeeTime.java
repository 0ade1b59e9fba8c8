package com.normevo.moselemsc.dao.teetime;

import java.util.ArrayList;

/**
 * A lottery request: the reservation as it would be booked, the lottery, and the wished times in
 * order of preference.
 */
public class LotteryReservationTeeTime extends ReservationTeeTime {
    private int lotteryId;
    private ArrayList<LotteryReservationTime> times;

    public LotteryReservationTeeTime() {
    }

    public LotteryReservationTeeTime(ReservationTeeTime reservation) {
        super(reservation);
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public ArrayList<LotteryReservationTime> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<LotteryReservationTime> times) {
        this.times = times;
    }
}
