package com.normevo.moselemsc.fragments.activities.activitiesdecoupled;

import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.fragments.activities.ActivitiesInfoDetailsFragment;

/**
 * The activity reservation screen as opened for an existing reservation from My Reservations and
 * the calendar. It is ActivitiesInfoDetailsFragment (same arguments, layout and bindings); this
 * class adds the target side of the member search, which hands its selection back through
 * OnReceivedCallBack.
 */
public class ActivitiesDetailsFragment extends ActivitiesInfoDetailsFragment implements OnReceivedCallBack {

    /**
     * searchMembers opens the member search with setTargetFragment(this, 0).
     */
    private static final int SEARCH_REQUEST_CODE = 0;

    public ActivitiesDetailsFragment() {
    }

    /**
     * The member search answers with the selected members under the request code this screen set
     * (SEARCH_REQUEST_CODE); the next code carries invitation ids, which activities do not use.
     */
    @Override
    public void onReceived(Object object, int requestCode) {
        if (requestCode == SEARCH_REQUEST_CODE) {
            onItemClicked(object);
        }
    }
}
