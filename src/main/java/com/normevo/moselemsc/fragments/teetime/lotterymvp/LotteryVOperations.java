/*
 * Declares what the alternate timings view must show: the timing rows, and a picker of time
 * strings to choose from.
 */
package com.normevo.moselemsc.fragments.teetime.lotterymvp;

import com.normevo.moselemsc.fragments.abstracts.BaseViewOperations;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * View of the alternate timings screen.
 */
public interface LotteryVOperations extends BaseViewOperations {

    void showLotteryTimings(@NotNull ArrayList<LotteryTimeModel> lotteryTimings);

    void showTimingsPicker(@NotNull ArrayList<String> lotteryTimings);
}
