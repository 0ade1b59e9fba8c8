/*
 * Edits one attendee in place. onCreate parses the attendee, and onViewCreated shows its name, its
 * comments and one row per sale item. The plus and minus buttons change the item quantities
 * directly on that object and redraw the total each time. Save copies the comment text into the
 * same object and passes it to an EventReservationScreen2Fragment target, so the changed
 * quantities and the comments arrive together.
 */
package com.normevo.moselemsc.fragments.events;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.event.EventAttendee;
import com.normevo.moselemsc.model.event.EventSaleItem;
import com.normevo.moselemsc.utils.Utilities;

/**
 * One attendee of an event reservation ("event_attendee", JSON): the quantity of each sale item
 * the attendee takes, and comments. "Save" hands the attendee back to the reservation screen (the
 * target) and closes.
 */
public class EventReservationSalesItemFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.txtAttendeeName)
    AnyTextView txtAttendeeName;
    @BindView(R.id.linSalesItems)
    LinearLayout linSalesItems;
    @BindView(R.id.txtNoSalesItems)
    AnyTextView txtNoSalesItems;
    @BindView(R.id.txtTotal)
    AnyTextView txtTotal;
    @BindView(R.id.edtAttendeeComments)
    AnyEditTextView edtAttendeeComments;
    @BindView(R.id.btnSave)
    AnyButtonView btnSave;

    /**
     * Parsed once in onCreate; every row listener and the save handler change this one object. The
     * "event_attendee" argument must hold an attendee, since onViewCreated reads from it without a
     * null check.
     */
    private EventAttendee eventAttendee;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventAttendee = gson.fromJson(getArguments().getString("event_attendee"), EventAttendee.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_sales_items, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtAttendeeName.setText(eventAttendee.getDisplayName());
        edtAttendeeComments.setText(eventAttendee.getComments());
        showSalesItems();
        setEventListeners();
    }

    private void showSalesItems() {
        linSalesItems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A null or empty item list shows txtNoSalesItems and no rows; the total is still drawn
        // below.
        boolean hasItems = eventAttendee.getEventSaleItems() != null && !eventAttendee.getEventSaleItems().isEmpty();
        txtNoSalesItems.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        if (hasItems) {
            // The item and, further down, txtQuantity are final so each row's click listeners
            // reach their own item and quantity view.
            for (final EventSaleItem eventSaleItem : eventAttendee.getEventSaleItems()) {
                View row = inflater.inflate(R.layout.list_item_sales_item, linSalesItems, false);
                TextView txtItemName = (TextView) row.findViewById(R.id.txtItemName);
                TextView txtItemPrice = (TextView) row.findViewById(R.id.txtItemPrice);
                final TextView txtQuantity = (TextView) row.findViewById(R.id.txtQuantity);
                View btnMinus = row.findViewById(R.id.btnMinus);
                View btnPlus = row.findViewById(R.id.btnPlus);
                txtItemName.setText(eventSaleItem.getItemName());
                txtItemPrice.setText(Utilities.getCurrencyWithAmount(eventSaleItem.getPrice()));
                txtQuantity.setText(String.valueOf(eventSaleItem.getQuantity()));
                btnMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity never goes below 0; a tap at 0 does nothing, and the total
                        // is not redrawn.
                        if (eventSaleItem.getQuantity() > 0) {
                            eventSaleItem.setQuantity(eventSaleItem.getQuantity() - 1);
                            txtQuantity.setText(String.valueOf(eventSaleItem.getQuantity()));
                            showTotal();
                        }
                    }
                });
                btnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap adds 1 with no upper limit in this code, then redraws the row's
                        // quantity and the total.
                        eventSaleItem.setQuantity(eventSaleItem.getQuantity() + 1);
                        txtQuantity.setText(String.valueOf(eventSaleItem.getQuantity()));
                        showTotal();
                    }
                });
                themeManager.applyPrimaryFontColor(txtItemName);
                themeManager.applyPrimaryFontColor(txtItemPrice);
                themeManager.applyPrimaryFontColor(txtQuantity);
                linSalesItems.addView(row);
            }
        }
        // The total is drawn even when there are no items, from the attendee's
        // priceFromSalesItems.
        showTotal();
    }

    private void showTotal() {
        // Read from the attendee on every call, so it follows each quantity change made by the row
        // buttons.
        txtTotal.setText("Total: " + Utilities.getCurrencyWithAmount(eventAttendee.priceFromSalesItems()));
    }

    @Override
    protected void setEventListeners() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave && !clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            hideKeyboard();
            // Comments are read from the field only on save; the quantities were already changed
            // in place by the row buttons.
            eventAttendee.setComments(getText(edtAttendeeComments));
            // Only an EventReservationScreen2Fragment target gets the attendee back; with any
            // other target nothing is handed over, and the screen still closes.
            if (getTargetFragment() instanceof EventReservationScreen2Fragment) {
                ((EventReservationScreen2Fragment) getTargetFragment()).onCallBacReceived(eventAttendee);
            }
            onBackPressed();
        }
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2TextStyle(txtAttendeeName);
        themeManager.applyPrimaryFontColor(txtNoSalesItems);
        themeManager.applyPrimaryFontColor(txtTotal);
        themeManager.applyPrimaryFontColor(edtAttendeeComments);
        themeManager.setShapeBackgroundColor(btnSave.getBackground());
        themeManager.applyPrimaryFontColor(btnSave);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Attendee");
        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
    }
}
