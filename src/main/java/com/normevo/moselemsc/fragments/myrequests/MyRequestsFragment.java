package com.normevo.moselemsc.fragments.myrequests;

import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.reservations.MyReservationsFragment;

/**
 * The member's concierge requests. They are the member's concierge reservations, so the screen is
 * the reservations list opened under the concierge requests menu entry and its title.
 */
public class MyRequestsFragment extends MyReservationsFragment {

    public static BaseFragment newInstance() {
        return new MyRequestsFragment();
    }
}
