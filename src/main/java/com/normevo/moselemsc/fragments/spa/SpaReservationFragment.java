/*
 * Holds one SpaReservation, built in onCreate from the fragment arguments, and shows it through
 * bindReservation. isStored, which is true for a positive reservation id, switches the screen
 * between booking a new reservation and editing a stored one. The Reserve/Update button sends the
 * reservation with the typed comments through SpaManager.reserveSpa. Cancel asks for confirmation
 * before it calls cancelReservation, and Change Slot opens SpaDetailsFragment with this fragment
 * as its target. A moved reservation comes back through onItemClicked, which replaces the held one
 * and rebinds the views.
 */
package com.normevo.moselemsc.fragments.spa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.spa.Provider;
import com.normevo.moselemsc.dao.spa.Service;
import com.normevo.moselemsc.dao.spa.SpaManager;
import com.normevo.moselemsc.dao.spa.SpaReservation;
import com.normevo.moselemsc.dao.spa.SpaReservee;
import com.normevo.moselemsc.dao.spa.SpaTimeSlot;
import com.normevo.moselemsc.dao.spa.SpaType;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;

/**
 * Shows a spa reservation and books it. A new one comes from the slot search, either as
 * "SPA_RESERVATION" (JSON, "KEY_FROM" 2) or as its parts ("SPA_DATE", "SPA_TIME", "SPA_PROVIDER",
 * "SPA_TYPE_SLOT", "SPA_SERVICE", "SPA_TIME_SLOT"); after booking the search (the target, an
 * OnItemClickCallback) gets the reservation and this screen closes. A stored one ("KEY_FROM" 1,
 * from the member's reservations or the calendar) can be moved to another slot, updated or
 * cancelled.
 */
public class SpaReservationFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback {

    /**
     * All bound in onCreateView; bindReservation checks txtServiceName to tell whether binding has
     * happened yet.
     */
    @BindView(R.id.txtServiceName)
    AnyTextView txtServiceName;
    @BindView(R.id.txtSpaType)
    AnyTextView txtSpaType;
    @BindView(R.id.txtProviderName)
    AnyTextView txtProviderName;
    @BindView(R.id.txtReservationDate)
    AnyTextView txtReservationDate;
    @BindView(R.id.txtReservationTime)
    AnyTextView txtReservationTime;
    @BindView(R.id.txtDuration)
    AnyTextView txtDuration;
    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R.id.btnReserve)
    AnyButtonView btnReserve;
    @BindView(R.id.btnChangeSlot)
    AnyButtonView btnChangeSlot;
    @BindView(R.id.btnCancelReservation)
    AnyButtonView btnCancelReservation;

    /**
     * Null when the arguments carry neither "SPA_RESERVATION" nor "SPA_TIME_SLOT"; bindReservation
     * then leaves the views as they were inflated.
     */
    private SpaReservation spaReservation;
    private SpaManager spaManager;
    /**
     * Set only by setTargetFragment, when the caller has a parent fragment; getCallback prefers it
     * over the regular target.
     */
    private Fragment callbackFragment;
    View view;

    public static BaseFragment newInstance() {
        return new SpaReservationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spaManager = new SpaManager(getActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A full reservation JSON takes precedence; the separate slot parts are read only when
            // it is absent.
            if (arguments.getString("SPA_RESERVATION") != null) {
                spaReservation = gson.fromJson(arguments.getString("SPA_RESERVATION"), SpaReservation.class);
            } else if (arguments.getString("SPA_TIME_SLOT") != null) {
                spaReservation = fromSlot(arguments);
            }
        }
    }

    /**
     * Builds a new reservation for the signed-in member from the parts the older search screens
     * send. A holding-area type sends the provider as "null".
     */
    private SpaReservation fromSlot(Bundle arguments) {
        SpaTimeSlot spaTimeSlot = gson.fromJson(arguments.getString("SPA_TIME_SLOT"), SpaTimeSlot.class);
        Service service = gson.fromJson(arguments.getString("SPA_SERVICE"), Service.class);
        SpaType spaType = gson.fromJson(arguments.getString("SPA_TYPE_SLOT"), SpaType.class);
        // Gson decodes the string "null" to a null Provider. The reservation then has no provider,
        // and bindReservation hides the provider line.
        Provider provider = gson.fromJson(arguments.getString("SPA_PROVIDER"), Provider.class);
        SpaReservation reservation = new SpaReservation();
        reservation.setReservationDate(arguments.getString("SPA_DATE"));
        // Slot times are converted from the "HH:mm" pattern to "hh:mm a", so that 14:30 becomes
        // 02:30 PM.
        reservation.setReservationStartTime(Utilities.getFormattedDate(spaTimeSlot.getStartTime(), "HH:mm", "hh:mm a"));
        reservation.setReservationEndTime(Utilities.getFormattedDate(spaTimeSlot.getEndTime(), "HH:mm", "hh:mm a"));
        reservation.setProvider(provider);
        // The service supplies the id, name and duration; the spa type supplies both the type
        // object and its activity id.
        reservation.setServiceId(service.getServiceId());
        reservation.setServiceName(service.getServiceName());
        reservation.setDuration(service.getDuration());
        reservation.setSpaType(spaType);
        reservation.setSpaActivityId(spaType.getSpaActivityId());
        // The reservee is the signed-in member, with the reference id from getMemberId and the
        // display name from the member's full name.
        SpaReservee spaReservee = new SpaReservee();
        spaReservee.setReferenceId(getMemberId());
        spaReservee.setDisplayName(getMember().getFullName());
        reservation.setSpaReservee(spaReservee);
        return reservation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spa_reservation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here explicitly, before the views are filled from the
        // reservation.
        setEventListeners();
        bindReservation();
    }

    private void bindReservation() {
        // Returns early when there is no reservation or the views are not bound, for example when
        // onItemClicked arrives while the view does not exist. The next onViewCreated then binds
        // from the held reservation.
        if (spaReservation == null || txtServiceName == null) {
            return;
        }
        txtServiceName.setText(spaReservation.getServiceName());
        txtSpaType.setText(spaReservation.getSpaType() != null ? spaReservation.getSpaType().getSpaActivityName() : "");
        if (spaReservation.getProvider() != null) {
            txtProviderName.setVisibility(View.VISIBLE);
            txtProviderName.setText("Provider: " + spaReservation.getProvider().getFirstName());
        } else {
            txtProviderName.setVisibility(View.GONE);
        }
        // Stored dates follow MM/dd/yyyy and are shown as weekday, short month name, day and year.
        txtReservationDate.setText(Utilities.getFormattedDate(spaReservation.getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd, yyyy"));
        txtReservationTime.setText(spaReservation.getReservationStartTime() + " - " + spaReservation.getReservationEndTime());
        // A null duration leaves the field blank; any other value is followed by " minutes".
        txtDuration.setText(spaReservation.getDuration() != null ? spaReservation.getDuration() + " minutes" : "");
        edtComments.setText(spaReservation.getComments());
        // Stored reservations show Update, Change Slot and Cancel; new ones show only Reserve.
        if (isStored()) {
            btnReserve.setText("Update");
            btnChangeSlot.setVisibility(View.VISIBLE);
            btnCancelReservation.setVisibility(View.VISIBLE);
        } else {
            btnReserve.setText("Reserve");
            btnChangeSlot.setVisibility(View.GONE);
            btnCancelReservation.setVisibility(View.GONE);
        }
    }

    private boolean isStored() {
        // Only a positive id counts as stored; zero or a negative id is treated as a new booking.
        return spaReservation.getReservationId() > 0;
    }

    @Override
    protected void setEventListeners() {
        btnReserve.setOnClickListener(this);
        btnChangeSlot.setOnClickListener(this);
        btnCancelReservation.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH1TextStyle(txtServiceName);
        themeManager.applyPrimaryFontColor(txtSpaType);
        themeManager.applyPrimaryFontColor(txtProviderName);
        themeManager.applyPrimaryFontColor(txtReservationDate);
        themeManager.applyPrimaryFontColor(txtReservationTime);
        themeManager.applyPrimaryFontColor(txtDuration);
        themeManager.applyPrimaryFontColor(edtComments);
        themeManager.setShapeBackgroundColor(btnReserve.getBackground());
        themeManager.applyPrimaryFontColor(btnReserve);
        themeManager.setShapeBackgroundColor(btnChangeSlot.getBackground());
        themeManager.applyPrimaryFontColor(btnChangeSlot);
        themeManager.setShapeBackgroundColor(btnCancelReservation.getBackground());
        themeManager.applyPrimaryFontColor(btnCancelReservation);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Spa Reservation");
        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
    }

    @Override
    public void onClick(View v) {
        if (clickedAgain()) {
            return;
        }
        // The click time is recorded before dispatching, so all three buttons share the one
        // repeat-click check done by clickedAgain.
        setmLastClickTime(getSystemClockTime());
        switch (v.getId()) {
            case R.id.btnReserve:
                reserve();
                break;
            case R.id.btnChangeSlot:
                changeSlot();
                break;
            case R.id.btnCancelReservation:
                // The Yes callback runs cancelReservation; the No callback is empty, so declining
                // does nothing further here.
                showInfoDialog("", "Are you sure you want to cancel this reservation?", "Yes", "No", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        cancelReservation();
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                    }
                });
                break;
        }
    }

    /**
     * Stores the reservation (a new one, or the stored one with its new slot and comments). On
     * success the search screen, if it opened this one, gets the stored reservation.
     */
    private void reserve() {
        // Copies the typed comments into the model before sending, so the request carries the text
        // currently in the field.
        spaReservation.setComments(getText(edtComments));
        showLoader();
        spaManager.reserveSpa(spaReservation, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // A valid reply without a body keeps the local reservation, and that is what
                    // the caller then receives.
                    if (response.getResponse() != null) {
                        spaReservation = (SpaReservation) response.getResponse();
                    }
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            // Looked up when the message is dismissed, not when the request
                            // starts. The caller gets the reservation as the server returned it,
                            // when the server returned one.
                            OnItemClickCallback callback = getCallback();
                            if (callback != null) {
                                callback.onItemClicked(spaReservation);
                            }
                            // Closes this screen after the callback, whether or not a caller was
                            // found.
                            onBackPressed();
                        }
                    });
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    private void cancelReservation() {
        // Sends the held reservation. On success the screen closes after the message, and no
        // caller is notified.
        showLoader();
        spaManager.cancelReservation(spaReservation, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            onBackPressed();
                        }
                    });
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Opens the slot search in edit mode for this reservation; the chosen slot comes back through
     * onItemClicked.
     */
    private void changeSlot() {
        // Comments are saved first so they travel inside the JSON and survive the round trip
        // through the search.
        spaReservation.setComments(getText(edtComments));
        Bundle bundle = new Bundle();
        bundle.putString("SPA_RESERVATION", gson.toJson(spaReservation));
        BaseFragment spaDetailsFragment = SpaDetailsFragment.newInstance();
        spaDetailsFragment.setArguments(bundle);
        // SpaDetailsFragment has no parent here, so this becomes its regular target, which its
        // onCreate reads back with getTargetFragment.
        spaDetailsFragment.setTargetFragment(this, 0);
        // Replaces this screen. The reply comes through onItemClicked, possibly while this view
        // does not exist, which bindReservation allows for.
        replaceFragment(spaDetailsFragment);
    }

    /**
     * Receives the reservation moved to another slot by the search in edit mode.
     */
    @Override
    public void onItemClicked(Object object) {
        // Anything that is not a SpaReservation, including null, is ignored.
        if (object instanceof SpaReservation) {
            spaReservation = (SpaReservation) object;
            bindReservation();
        }
    }

    /**
     * The spa search screens are children of SpaDetailsFragment and so belong to another fragment
     * manager, which the support library does not accept as a target. Such a fragment is kept
     * here instead.
     */
    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        // Decided on each call: a caller with a parent fragment goes to callbackFragment, and any
        // other caller, null included, goes to the regular target.
        if (fragment != null && fragment.getParentFragment() != null) {
            callbackFragment = fragment;
        } else {
            super.setTargetFragment(fragment, requestCode);
        }
    }

    private OnItemClickCallback getCallback() {
        // callbackFragment wins when it is set. A fragment that is not an OnItemClickCallback
        // yields null, and reserve then only closes the screen.
        Fragment fragment = callbackFragment != null ? callbackFragment : getTargetFragment();
        return fragment instanceof OnItemClickCallback ? (OnItemClickCallback) fragment : null;
    }
}
