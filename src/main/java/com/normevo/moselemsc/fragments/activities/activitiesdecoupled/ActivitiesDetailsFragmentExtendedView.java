package com.normevo.moselemsc.fragments.activities.activitiesdecoupled;

/**
 * The activity reservation screen opened from the activity and trainer sheets (new, joined,
 * edited or viewed reservations). It is the same screen as ActivitiesDetailsFragment; the sheet
 * passes the keys described in ActivitiesInfoDetailsFragment.onCreate and is told through
 * OnFragmentOverlaped when this screen covers it.
 */
public class ActivitiesDetailsFragmentExtendedView extends ActivitiesDetailsFragment {

    public ActivitiesDetailsFragmentExtendedView() {
    }
}
