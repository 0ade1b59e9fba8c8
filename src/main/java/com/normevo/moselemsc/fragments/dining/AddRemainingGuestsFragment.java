/*
 * Shows one guest row for each diner after the first. It reads the party size from the
 * "key_no_of_people" argument, subtracts one, and inflates that many rows into linAddGuestsRoot.
 * The top bar's add icon appends more rows through the same helper, and tapping
 * txtLoadReservationDetails unwinds the back stack. onCreateView must bind the views before
 * onViewCreated calls loadGuests, because every row is added to the bound container.
 */
package com.normevo.moselemsc.fragments.dining;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

public class AddRemainingGuestsFragment extends BaseFragment implements View.OnClickListener {

    View view;

    @BindView(R.id.linAddGuestsRoot)
    LinearLayout linAddGuestsRoot;

    @BindView(R.id.txtLoadReservationDetails)
    AnyTextView txtLoadReservationDetails;

    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    /**
     * Number of rows that loadGuests creates: the party size minus one, worked out in
     * onViewCreated.
     */
    private int noOfGuests = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_remaining_guests, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance attaches no arguments, so the caller must attach a bundle containing this
        // key before the fragment is shown.
        noOfGuests = getArguments().getInt("key_no_of_people");
        // The row count is one less than the number of people: a party of 4 yields 3 rows, and a
        // value of 1 or less means the loop in loadGuests adds nothing.
        noOfGuests = noOfGuests - 1;
        loadGuests();
    }

    private void loadGuests() {
        for (int i = 0; i < noOfGuests; i++) {
            addNewGuestInUi();
        }
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    protected void setEventListeners() {
        txtLoadReservationDetails.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this screen's simple class name to the base class's bottom-menu handling.
        handleBottomMenu(AddRemainingGuestsFragment.class.getSimpleName());
    }

    public static BaseFragment newInstance() {
        BaseFragment fragment = new AddRemainingGuestsFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    int count = 0;

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Share with ");
        // Each tap adds one more row on top of those created from the party size, so there is no
        // upper limit here.
        topBar.setRightMenuClickListener(R.drawable.ic_add_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewGuestInUi();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtLoadReservationDetails:
                // Asks the main activity to pop back-stack entries down to entry 1.
                getMainActivity().popBackStackTillEntry(1);
                break;
        }
    }

    private void addNewGuestInUi() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent leaves the row detached, so addView places it with default
        // LinearLayout parameters.
        View v = inflater.inflate(R.layout.list_item_add_new_guest, null);
        linAddGuestsRoot.addView(v);
        // The last child is the row just appended, so focus moves to the newest guest row.
        linAddGuestsRoot.getChildAt(linAddGuestsRoot.getChildCount() - 1).requestFocus();
    }

}
