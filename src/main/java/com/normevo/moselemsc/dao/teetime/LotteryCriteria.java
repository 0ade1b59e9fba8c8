package com.normevo.moselemsc.dao.teetime;

/**
 * Asks for the earliest and latest times a member may give with a lottery request for the
 * requested slot time.
 */
public class LotteryCriteria {
    private int memberId;
    private Integer lotteryId;
    private String requestedTime;

    public LotteryCriteria() {
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public Integer getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(Integer lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getRequestedTime() {
        return requestedTime;
    }

    public void setRequestedTime(String requestedTime) {
        this.requestedTime = requestedTime;
    }
}
