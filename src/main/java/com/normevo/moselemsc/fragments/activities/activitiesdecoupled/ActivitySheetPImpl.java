package com.normevo.moselemsc.fragments.activities.activitiesdecoupled;

import android.content.Context;

import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.model.TTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Presenter of the activity sheet's advance booking rule. While the rule applies, the slots are
 * not bookable and the sheet shows either a countdown to the opening time or the server's
 * message.
 */
public class ActivitySheetPImpl {

    private static final String DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm a";
    private final Context context;
    private final ActivitySheetVOperations view;

    public ActivitySheetPImpl(Context context, ActivitySheetVOperations view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A null view (no sheet loaded) or a view without the rule clears the rule from the sheet.
     */
    public void checkActivityMemberRule(ActivityAreaView activityAreaView) {
        view.resetMemberRule();
        if (activityAreaView != null && activityAreaView.isAdvanceBookingRuleApplicable()) {
            view.showActivitiesMemberRule();
            TTime time = getTimeLeft(activityAreaView.getOnlineBookingStartTime());
            if (time != null) {
                view.showMessageSection();
                view.showMemberRuleTime(time, true);
            } else if (activityAreaView.getMessage() != null && !activityAreaView.getMessage().isEmpty()) {
                view.showMessageSection();
                view.showMemberRuleMessage(activityAreaView.getMessage());
            } else {
                view.hideMessageSection();
            }
        } else {
            view.hideMemberRule();
        }
    }

    /**
     * Hours, minutes and seconds from now until the given "MM/dd/yyyy hh:mm a" time, or null when
     * it is missing, unreadable or already passed.
     */
    private TTime getTimeLeft(String startTime) {
        if (startTime == null) {
            return null;
        }
        try {
            Date start = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(startTime);
            long seconds = (start.getTime() - System.currentTimeMillis()) / 1000;
            if (seconds <= 0) {
                return null;
            }
            TTime time = new TTime();
            time.setHours((int) (seconds / 3600));
            time.setMinutes((int) ((seconds % 3600) / 60));
            time.setSeconds((int) (seconds % 60));
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
