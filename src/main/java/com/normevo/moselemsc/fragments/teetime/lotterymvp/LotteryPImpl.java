/*
 * Presenter that prepares the alternate tee-time slots and the times offered for each slot.
 * getLotteryTimings runs first: it stores the LotteryTime, builds one model per alternate slot or
 * copies an earlier selection, and hands the list to the view. getFilteredTimes later reads those
 * same model objects, which the view edits in place, and offers only times that no slot holds yet.
 * Errors in either call are printed and shown to the view as a generic message.
 */
package com.normevo.moselemsc.fragments.teetime.lotterymvp;

import android.content.Context;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.teetime.LotteryTime;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LotteryPImpl implements LotteryPOperations {
    private final Context context;
    private final LotteryVOperations vOperations;
    private LotteryTime lotteryTime;
    private TimeSlotTeeTime timeSlotTeeTime;

    /**
     * Holds the models shared with the view; the view writes chosen times into these same objects,
     * which is how getFilteredTimes sees the current selections.
     */
    private ArrayList<LotteryTimeModel> lotteryTimeModels = new ArrayList<>();

    public LotteryPImpl(Context context, LotteryVOperations vOperations) {
        this.context = context;
        this.vOperations = vOperations;
    }

    @Override
    public void getLotteryTimings(ArrayList<LotteryTimeModel> lotteryTimeModelsSelected, @NotNull LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime) {
        try {
            this.timeSlotTeeTime = timeSlotTeeTime;
            this.lotteryTime = lotteryTime;
            // With no earlier selection, slots 0 to total-1 are created and the first
            // getMandatoryNumberOfAlternateTimes of them are mandatory; for example, total 3 and
            // mandatory 2 make slots 0 and 1 mandatory and slot 2 optional, with slot 0 prefilled
            // from the time at getSelectedIndex.
            if (lotteryTimeModelsSelected == null) {
                for (int i = 0; i < lotteryTime.getTotalNumberOfAlternateTimes(); i++) {
                    boolean mandatory = i < lotteryTime.getMandatoryNumberOfAlternateTimes();
                    if (i == 0) {
                        String strTime = lotteryTime.getTimings().get(lotteryTime.getSelectedIndex());
                        lotteryTimeModels.add(new LotteryTimeModel(i, strTime, mandatory));
                    } else {
                        lotteryTimeModels.add(new LotteryTimeModel(i, mandatory));
                    }
                }
            } else {
                // Copies only the list container; the models inside are still the caller's
                // objects.
                lotteryTimeModels = new ArrayList<>(lotteryTimeModelsSelected);
            }
            if (lotteryTimeModels.size() > 0) {
                vOperations.showLotteryTimings(lotteryTimeModels);
            } else {
                vOperations.showMessage(context.getString(R.string.str_lottery_timings_not_found));
            }
        } catch (Exception e) {
            e.printStackTrace();
            vOperations.showMessage(context.getString(R.string.str_some_thing_wrong));
        }
    }

    private void setLotteryTimeModels(ArrayList<LotteryTimeModel> lotteryTimeModels) {
        this.lotteryTimeModels = lotteryTimeModels;
    }

    @Override
    public void getFilteredTimes() {
        try {

            if (getLotteryTime() != null && getLotteryTime().getTimings() != null && !getLotteryTime().getTimings().isEmpty()) {
                ArrayList<String> times = new ArrayList<>(getLotteryTime().getTimings());
                // Remove previous selected stuff from this list
                if (lotteryTimeModels != null && !lotteryTimeModels.isEmpty()) {
                    for (LotteryTimeModel lotteryTimeModel : lotteryTimeModels) {
                        if (lotteryTimeModel.getTime() != null) {
                            // Each held time removes one equal entry, so timings 7:00, 7:10 and
                            // 7:20 with one slot holding 7:10 leave 7:00 and 7:20 for the picker;
                            // if every time is taken, no picker opens.
                            times.remove(lotteryTimeModel.getTime());
                        }
                    }
                    if (!times.isEmpty()) {
                        vOperations.showTimingsPicker(times);
                    }
                }
            } else {
                vOperations.showMessage(context.getString(R.string.str_lottery_timings_not_found));
            }

        } catch (Exception e) {
            e.printStackTrace();
            vOperations.showMessage(context.getString(R.string.str_some_thing_wrong));
        }
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }
}
