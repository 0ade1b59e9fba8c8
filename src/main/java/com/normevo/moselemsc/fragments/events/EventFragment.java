package com.normevo.moselemsc.fragments.events;

import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

/**
 * The events screen opened from the home page: the list of coming events, the same screen as the
 * side menu's UpComingEventsFragment.
 */
public class EventFragment extends UpComingEventsFragment {

    public static BaseFragment newInstance() {
        return new EventFragment();
    }
}
