package com.normevo.moselemsc.callbacks;

public interface CallBackLotteryTimings {

    void onLotteryTimingsReceived(Object object);
}
