package com.normevo.moselemsc.fragments.teetime.lotterymvp;

import com.normevo.moselemsc.dao.teetime.LotteryTime;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.abstracts.BasePresenterOperations;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Presenter of the alternate timings screen.
 */
public interface LotteryPOperations extends BasePresenterOperations {

    /**
     * Builds the rows from the earlier selection when there is one, else one row per alternate
     * time of the lottery, and shows them.
     */
    void getLotteryTimings(ArrayList<LotteryTimeModel> lotteryTimeModelsSelected, @NotNull LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime);

    /**
     * Offers the lottery's times that no row holds yet.
     */
    void getFilteredTimes();
}
