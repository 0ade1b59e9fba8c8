package com.normevo.moselemsc.dao.teetime;

/**
 * The lottery a slot belongs to; status is the text shown on the sheet in parentheses.
 */
public class Lottery {
    private Integer lotteryId;
    private String status;

    public Lottery() {
    }

    public Integer getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(Integer lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
