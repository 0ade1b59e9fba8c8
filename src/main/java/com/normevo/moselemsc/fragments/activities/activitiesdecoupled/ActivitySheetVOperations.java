package com.normevo.moselemsc.fragments.activities.activitiesdecoupled;

import com.normevo.moselemsc.model.TTime;

/**
 * What ActivitySheetPImpl asks of the activity sheet to show the advance booking ("member") rule.
 */
public interface ActivitySheetVOperations {

    void showActivitiesMemberRule();

    /**
     * Counts down from time until booking opens; the text is written only when showTime is set.
     */
    void showMemberRuleTime(TTime time, boolean showTime);

    void showMemberRuleMessage(String message);

    void hideMemberRule();

    void showMessageSection();

    void hideMessageSection();

    void resetMemberRule();
}
