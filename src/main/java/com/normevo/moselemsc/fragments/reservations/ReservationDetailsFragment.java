/*
 * Shows one dining reservation and submits it. It works in two modes: a new booking built from the
 * slot, location, date, party size and optional site passed as JSON arguments, or an existing
 * reservation passed whole under "KEY_DINING_RESERVATION". onCreate parses the arguments,
 * onCreateView binds the views, and onViewCreated fills them. Guests live in the guests list and
 * as matching rows in linGuestFields, which must stay in the same order. Member search fragments
 * send their picks back through onReceived, which rebuilds both. The confirm button builds a
 * DiningReservation with the owner's detail first and the named guests after it, and sends it
 * through DiningManager.
 */
package com.normevo.moselemsc.fragments.reservations;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.DiningManager;
import com.normevo.moselemsc.dao.dining.model.DiningLocation;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.DiningReservationDetail;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.dining.model.DiningSlot;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.spa.Site;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.buddy.share.ChatShareFragment;
import com.normevo.moselemsc.fragments.dining.DiningMemberSearchFragment;
import com.normevo.moselemsc.fragments.dining.DiningOldDesignFragment;
import com.normevo.moselemsc.fragments.search.GeneralBuddiesSearchFragment;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.event.EventChat;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

/**
 * The fragment handles its own clicks, scroll touches, results from child fragments (onReceived)
 * and reservations handed back (onItemClicked). Child fragments it opens get it as their target
 * fragment.
 */
public class ReservationDetailsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, OnReceivedCallBack, OnItemClickCallback {
    @BindView(R.id.txtReservationDetails)
    AnyTextView txtReservationDetails;
    @BindView(R.id.lblLocation)
    AnyTextView lblLocation;
    @BindView(R.id.txtAreaValue)
    AnyTextView txtLocationValue;
    @BindView(R.id.lblPartyOf)
    AnyTextView lblPartyOf;
    @BindView(R.id.txtPartyOf)
    AnyTextView txtPartyOf;
    @BindView(R.id.lblDate)
    AnyTextView lblDate;
    @BindView(R.id.txtDate)
    AnyTextView txtDate;
    @BindView(R.id.lblTime)
    AnyTextView lblTime;
    @BindView(R.id.txtTime)
    AnyTextView txtTime;
    @BindView(R.id.lblComments)
    AnyTextView lblComments;
    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;
    @BindView(R.id.scrollParent)
    ScrollView scrollParent;
    @BindView(R.id.linOneH1)
    LinearLayout linOneH1;
    @BindView(R.id.linTwoH1)
    LinearLayout linTwoH1;
    @BindView(R.id.linThreeH1)
    LinearLayout linThreeH1;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    @BindView(R.id.imgBtnAddGuests)
    ImageView imgBtnAddGuests;
    @BindView(R.id.lblAddGuestDetails)
    AnyTextView lblAddGuestDetails;
    /**
     * The fields for the contact-picker guest row are not bound by ButterKnife. contactPicked and
     * the guest delete handler read them.
     */
    private ImageView imgButtonToggleEmailContacts;
    private TextView textViewEmailForContacts;
    private AutoCompleteTextView textViewNameForContacts;
    @BindView(R.id.linGuestFields)
    LinearLayout linGuestFields;
    private ImageView imgDeleteContacts;
    /**
     * This adapter is shared across rows. addNewGuests replaces it with a one-entry placeholder
     * for each new row. onRequestSearchQuery swaps in the adapter stored as the tag of the queried
     * view, and refreshList replaces it again with the results.
     */
    private ArrayAdapter adapterNames;

    /**
     * Holds only non-owner guests. Entry i belongs to child row i of linGuestFields. The owner's
     * detail is added separately in makeDiningReservation.
     */
    private ArrayList<DiningReservationDetail> guests = new ArrayList<>();


    /**
     * Counts the owner, so the number of guest rows allowed is partyOf - 1. For new bookings it
     * comes from "key_no_of_people", and Bundle.getInt gives 0 when that key is absent.
     */
    private int partyOf = 1;
    /**
     * True only when an existing reservation with a positive id is shown. In that mode deleting a
     * guest row also lowers partyOf.
     */
    private boolean editMode;
    /**
     * The date sent for a new reservation. It comes from the selected-date argument or from the
     * existing reservation's date.
     */
    private String dateToSend;
    private DiningSlot diningSlot;
    /**
     * Raw JSON of the selected site. It is parsed into selectedSite only when the argument key is
     * present.
     */
    private String site;
    private DiningLocation diningLocation;
    private Site selectedSite = null;
    private DiningReservation diningReservation;
    private DiningManager diningManager;
    private MemberManager memberManager;
    /**
     * refreshList appends every non-empty name-search result to this list. No shown code clears
     * it.
     */
    private ArrayList<Member> memberItems;
    private ArrayList<Member> membersSelected = new ArrayList<>();
    private String TAG = "RESERVATION_DETAILS";
    /**
     * Created in onCreate only when arguments exist, with an empty query. The name text watcher
     * writes each typed name into it.
     */
    DiningReservationMemberSearch diningReservationMemberSearch;
    /**
     * Buddy ids that are forwarded to the new-style member search and copied onto new
     * reservations. They come from the existing reservation or from onReceived.
     */
    ArrayList<Integer> invitationIds;

    /**
     * The fragment's root view. addNewGuests declares a local view of the same name for each guest
     * row.
     */
    View view;

    public ReservationDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns an instance with no arguments bundle attached. In that case onCreate skips all
     * argument parsing.
     */
    public static BaseFragment newInstance() {
        return new ReservationDetailsFragment();
    }



    /**
     * Builds the managers with the host activity before any argument is read. The presence of
     * "KEY_DINING_RESERVATION" picks the mode: when it is absent, the slot, location, date, party
     * size and optional site are read separately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberItems = new ArrayList<>();
        diningManager = new DiningManager(getActivity());
        memberManager = new MemberManager(getActivity());
        if (getArguments() != null) {
            String diningReservationObject = getArguments().getString("KEY_DINING_RESERVATION");
            if (diningReservationObject == null) {
                String diningSlotObject = getArguments().getString(DiningOldDesignFragment.KEY_DINING_SLOT);
                String diningLocation = getArguments().getString(DiningOldDesignFragment.KEY_DINING_DINING_LOCATION_SLOT);
                dateToSend = getArguments().getString(DiningOldDesignFragment.KEY_DINING_SELECTED_DATE);
                this.partyOf = getArguments().getInt("key_no_of_people");
                // The site is optional. selectedSite stays null unless this key exists, and only a
                // non-null selectedSite is later passed on to the member search.
                if (getArguments().containsKey(DiningOldDesignFragment.KEY_DINING_SELECTED_SITE)) {
                    site = getArguments().getString(DiningOldDesignFragment.KEY_DINING_SELECTED_SITE);
                }
                this.setDiningSlot(gson.fromJson(diningSlotObject, DiningSlot.class));
                this.setDiningLocation(gson.fromJson(diningLocation, DiningLocation.class));
                if (site != null) {
                    setSelectedSite(gson.fromJson(site, Site.class));
                }
            } else {
                // In existing-reservation mode the date and party size are taken from the
                // reservation itself, not from separate arguments.
                this.setDiningReservation(gson.fromJson(diningReservationObject,DiningReservation.class));
                invitationIds = getDiningReservation().getInvitedBuddyIds();
                dateToSend = diningReservation.getDate();
                partyOf = diningReservation.getPartySize();
            }
            diningReservationMemberSearch = new DiningReservationMemberSearch("", 3);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_reservation_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadViews();
    }

    /**
     * Fills the header, values, guest rows and add-guest button. Only a reservation with an id
     * above 0 uses the existing-reservation branch; anything else reads from diningSlot.
     */
    private void loadViews() {
        // A touch on the scroll area hides the keyboard; see onTouch.
        scrollParent.setOnTouchListener(this);
        // The header defaults to the signed-in member's name. An existing reservation overwrites
        // it with that reservation's member name.
        txtReservationDetails.setText("Reservation for "+Configuration.getInstance().getMember().getFullName());
        boolean isAddGuestEnable = false;
        if (getDiningReservation() != null && getDiningReservation().getReservationId() > 0) {
            txtReservationDetails.setText("Reservation for "+getDiningReservation().getMemberName());
            // A non-editable reservation still fills all fields, but the buttons and comment
            // editing are hidden or disabled.
            if (!getDiningReservation().isEditable()) {
                applyViewOnlyMode();
            }
            setEditMode(true);
            btnConfirm.setText("Update");
            txtLocationValue.setText(getDiningReservation().getLocationName());
            txtDate.setText(Utilities.getFormattedDate(getDiningReservation().getDate(), "MM/dd/yyyy", "EEE, MMM dd"));
            txtTime.setText(getDiningReservation().getStartTime());
            edtComments.setText(getDiningReservation().getMemberComments());

            // More than one detail means guests exist alongside the owner. Details flagged as
            // owner are skipped. Each guest is added to guests before addNewGuests, because the
            // new row looks itself up by position in that list.
            if (getDiningReservation().getDiningReservationDetails() != null &&
                    getDiningReservation().getDiningReservationDetails().size() > 1) {
                for (DiningReservationDetail diningReservationDetail : getDiningReservation().getDiningReservationDetails()) {
                    if (!diningReservationDetail.isReservationOwner()) {
                        guests.add(diningReservationDetail);
                        addNewGuests(diningReservationDetail);

                    }
                }
            }
            // Compares the total detail count, owner included, with partyOf. For example, partyOf
            // 4 with 3 details (owner plus 2 guests) enables adding. This block runs after the
            // guest rows, so its result overrides the checkCapacity calls made inside
            // addNewGuests.
            if (getDiningReservation().getDiningReservationDetails() != null &&
                    getDiningReservation().getDiningReservationDetails().size() < getPartyOf()) {
                isAddGuestEnable = true;
            }

        } else {
            setEditMode(false);
            txtLocationValue.setText(getDiningSlot().getLocationName());
            txtDate.setText(Utilities.getFormattedDate(getDiningSlot().getDate(), "MM/dd/yyyy", "EEE, MMM dd"));
            txtTime.setText(getDiningSlot().getStartTime());
            // A party of one has no guest slots, so the button stays disabled.
            if (getPartyOf() > 1) {
                isAddGuestEnable = true;
            }
        }
        txtPartyOf.setText(Utilities.getFormmatedDecimals(1, getPartyOf()));
        imgBtnAddGuests.setImageDrawable(getDrawable(R.drawable.ic_add_guest));
        // A disabled button gets the disabled icon filter. An enabled one is tinted with the
        // secondary font color here, while checkCapacity later uses the primary font color.
        if (!isAddGuestEnable) {
            imgBtnAddGuests.setEnabled(false);
            themeManager.applyIconsColorFilterDisabled(imgBtnAddGuests);
        } else {
            imgBtnAddGuests.setEnabled(true);
            themeManager.applyIconsColorFilter(imgBtnAddGuests, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        }
        // On any focus change of the comment field, in or out, the scroll view moves to its
        // bottom. hasFocus is only logged.
        edtComments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("Comment field focus", "" + hasFocus);
                if (scrollParent != null) {
                    scrollParent.smoothScrollTo(0, scrollParent.getBottom());
                }
            }
        });
    }


    /**
     * Hides the confirm button, the top bar's right icon and the add-guest button, and locks the
     * comments. Any exception is printed so view setup still continues.
     */
    private void applyViewOnlyMode() {
        try {
            btnConfirm.setVisibility(View.GONE);
            if (getCustomTopBar() != null) {
                getCustomTopBar().hideRightIcon();
            }
            imgBtnAddGuests.setEnabled(false);
            imgBtnAddGuests.setVisibility(View.GONE);
            edtComments.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both buttons route to this fragment's onClick, which switches on the view id.
     */
    @Override
    protected void setEventListeners() {
        btnConfirm.setOnClickListener(this);
        imgBtnAddGuests.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtReservationDetails);
        ArrayList<Object> listB1TextsBold = new ArrayList<>();
        listB1TextsBold.add(lblLocation);
        listB1TextsBold.add(lblPartyOf);
        listB1TextsBold.add(lblDate);
        listB1TextsBold.add(lblTime);
        listB1TextsBold.add(txtPartyOf);
        listB1TextsBold.add(txtDate);
        listB1TextsBold.add(txtTime);
        listB1TextsBold.add(edtComments);
        listB1TextsBold.add(txtLocationValue);
        listB1TextsBold.add(lblComments);
        // The labels, values and comment field all take the primary font color as one group.
        themeManager.applyGroupPrimaryFontColor(listB1TextsBold);
        themeManager.applySecondaryColor(txtReservationDetails);
        themeManager.applySecondaryColor(linTwoH1);
        themeManager.applyPrimaryColor(linContent);
        themeManager.applyH2ViewStyle(linThreeH1);
        themeManager.applySecondaryFontColor(txtReservationDetails);
        themeManager.applySecondaryFontColor(lblAddGuestDetails);

        // Tints the comment field's background shape with the palette's divider color.
        themeManager.setShapeBackgroundColorEditText(edtComments.getBackground(), theme.getPalette().getDividerColor().getColorCode());
    }

    public DiningLocation getDiningLocation() {
        return diningLocation;
    }

    public void setDiningLocation(DiningLocation diningLocation) {
        this.diningLocation = diningLocation;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this class's simple name so the bottom menu can be set for this screen.
        handleBottomMenu(ReservationDetailsFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(ReservationDetailsFragment.class.getSimpleName(), "ON DESTROY VIEW");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(ReservationDetailsFragment.class.getSimpleName(), "ON DESTROY");
    }


    /**
     * With no reservation, the notification icon is hidden. An editable reservation gets an edit
     * icon that opens handleReservationEdit, and a read-only one loses its right icons. The title
     * is set in every case.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        if (getDiningReservation() == null) {
            topBar.hideNotificationIcon();
        } else {
            if (getDiningReservation().isEditable()) {
                topBar.setRightMenuClickListener(R.drawable.ic_edit_black_24dp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleReservationEdit();
                    }
                });
            } else {
                topBar.hideRightIcons();
            }
        }
        topBar.setTitle("Reservation Details");
    }

    /**
     * Sends the current reservation as JSON under the same key onCreate reads, and makes this
     * fragment the target. onItemClicked accepts an edited DiningReservation.
     */
    public void handleReservationEdit() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DINING_RESERVATION", gson.toJson(getDiningReservation()));
        DiningOldDesignFragment diningOldDesignFragment = new DiningOldDesignFragment();
        diningOldDesignFragment.setArguments(bundle);
        diningOldDesignFragment.setTargetFragment(this, 0);
        replaceFragment(diningOldDesignFragment);
    }

    /**
     * Takes a DiningReservation, replaces the shown one, and refreshes location, party size, date
     * and time. When there are more details than the new partyOf, entries are dropped from the
     * end. For example, 5 details with partyOf 3 gives a difference of 2: guests shrinks from 4 to
     * 3 and row 3 is removed, then from 3 to 2 and row 2 is removed, so rows and list stay
     * aligned.
     */
    @Override
    public void onItemClicked(Object object) {
        if (object != null && object instanceof DiningReservation) {
            setDiningReservation((DiningReservation) object);
            setDateToSend(getDiningReservation().getDate());
            setPartyOf(getDiningReservation().getPartySize());
            txtLocationValue.setText(getDiningReservation().getLocationName());
            txtPartyOf.setText(Utilities.getFormmatedDecimals(1, getPartyOf()));
            txtDate.setText(Utilities.getFormattedDate(getDiningReservation().getDate(), "MM/dd/yyyy", "EEE, MMM dd"));
            txtTime.setText(getDiningReservation().getStartTime());
            int detailsSize = 0;
            if (getDiningReservation().getDiningReservationDetails() != null) {
                detailsSize = getDiningReservation().getDiningReservationDetails().size();
            }
            // partyOf here already holds the new party size set a few lines above. detailsSize
            // includes the owner's entry.
            if (detailsSize > partyOf) {
                int difference = getDiningReservation().getDiningReservationDetails().size() - partyOf;
                for (int i = 0; i < difference; i++) {
                    getDiningReservation().getDiningReservationDetails().remove(getDiningReservation().getDiningReservationDetails().size() - 1);
                    guests.remove(guests.size() - 1);
                    linGuestFields.removeViewAt(guests.size());
                }
            }
            // Recomputes the add-guest button against the trimmed list and the new party size.
            checkCapacity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // validationFields returns true, so every tap on confirm reaches
                // makeDiningReservation.
                if (validationFields()) {
                    makeDiningReservation();
                }
                break;
            case R.id.imgBtnAddGuests:
                addGuestsFromMemberSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Turns each current guest into a Member so the search screen can show who is already chosen.
     * The settings flag isShowNewView picks which search fragment opens. Both receive partyOf - 1
     * as the member limit (partyOf 4 gives 3), the current members, and the site JSON when one is
     * selected.
     */
    private void addGuestsFromMemberSearch() {
        Bundle bundle = new Bundle();
        ArrayList<Member> members = new ArrayList<>();
        for (DiningReservationDetail guest : guests) {
            members.add(guest.memberDetail());
        }
        if(prefHelper.getSettingsConfiguration()!=null && prefHelper.getSettingsConfiguration().isShowNewView()){
            bundle.putInt("no_of_members", partyOf-1);
            bundle.putString("KEY_MEMBER",gson.toJson(members));
            if (getSelectedSite()!=null){
                bundle.putString("dining_ste",gson.toJson(getSelectedSite()));
            }
            // Only the new-style search receives the invitation ids. onReceived takes back either
            // a member list or an id list.
            bundle.putString("invitation_ids",gson.toJson(invitationIds));
            GeneralBuddiesSearchFragment memberSearchFragment = new GeneralBuddiesSearchFragment();
            memberSearchFragment.setTargetFragment(this, 0);
            memberSearchFragment.setArguments(bundle);
            replaceFragment(memberSearchFragment);
        }else{
            bundle.putInt("no_of_members", partyOf-1);
            bundle.putString("KEY_MEMBER",gson.toJson(members));
            if (getSelectedSite()!=null){
                bundle.putString("dining_ste",gson.toJson(getSelectedSite()));
            }
            DiningMemberSearchFragment memberSearchFragment = new DiningMemberSearchFragment();
            memberSearchFragment.setTargetFragment(this, 0);
            memberSearchFragment.setArguments(bundle);
            replaceFragment(memberSearchFragment);
        }

    }

    private boolean validationFields() {
        return true;
    }

    public DiningSlot getDiningSlot() {
        return diningSlot;
    }

    public void setDiningSlot(DiningSlot diningSlot) {
        this.diningSlot = diningSlot;
    }

    public int getPartyOf() {
        return partyOf;
    }

    public void setPartyOf(int partyOf) {
        this.partyOf = partyOf;
    }

    public String getDateToSend() {
        return dateToSend;
    }

    public void setDateToSend(String dateToSend) {
        this.dateToSend = dateToSend;
    }

    /**
     * An existing reservation is modified in place, and its first detail is kept as the owner
     * entry. A new one is built from the signed-in member and the slot, with an owner detail that
     * has email notification on. Party size, comments and user fields are then set for both modes.
     * Guests follow the owner.
     */
    private void makeDiningReservation() {
        try {
            ArrayList<DiningReservationDetail> details = new ArrayList<>();
            DiningReservation diningReservation;
            Member member = Configuration.getInstance().getMember();
            if (getDiningReservation() != null) {
                diningReservation = getDiningReservation();
                // Index 0 is treated as the owner's detail. An empty details list throws here, and
                // the catch below shows the generic failure dialog.
                details.add(getDiningReservation().getDiningReservationDetails().get(0));
            } else {
                diningReservation = new DiningReservation();
                diningReservation.setMemberId(member.getMemberId());
                diningReservation.setMemberName(member.getFullName());
                diningReservation.setDate(dateToSend);
                // The slot's location id is a string. A non-numeric value throws
                // NumberFormatException, which ends in the same catch.
                diningReservation.setLocationId(Integer.parseInt(this.diningSlot.getLocationId()));
                diningReservation.setReservationId(0);
                diningReservation.setSequenceNumber("");
                diningReservation.setStartTime(getDiningSlot().getStartTime());
                DiningReservationDetail defaultDiningReservationDetail = new DiningReservationDetail();
                defaultDiningReservationDetail.setEmail(member.getEmail());
                defaultDiningReservationDetail.setPhoneNumber(member.getHomePhone());
                defaultDiningReservationDetail.setMemberId(diningReservation.getMemberId());
                defaultDiningReservationDetail.setName(diningReservation.getMemberName());
                defaultDiningReservationDetail.setReservationDetailId(0);
                defaultDiningReservationDetail.setReservationOwner(true);
                defaultDiningReservationDetail.setSendEmailNotification(true);
                details.add(defaultDiningReservationDetail);
                // Only new reservations get the invitation ids here. An existing one keeps
                // whatever ids it already carries.
                if (invitationIds!=null){
                    diningReservation.setInvitedBuddyIds(invitationIds);
                }
            }
            // Guest count and party size both take partyOf, not the number of details sent.
            diningReservation.setGuestCount(getPartyOf());
            diningReservation.setPartySize(getPartyOf());
            diningReservation.setMemberComments(getText(edtComments));
            diningReservation.setUserId(member.getMemberId());
            diningReservation.setUserType(2);
            // Guests with a null or empty name are dropped. Each remaining guest is copied into a
            // fresh detail marked as non-owner. For example, two named guests and one blank guest
            // give three details: owner, then the two named guests.
            for (DiningReservationDetail guest : guests) {
                if (guest != null && guest.getName() != null && !guest.getName().isEmpty()) {
                    DiningReservationDetail perGuestDetail = new DiningReservationDetail();
                    perGuestDetail.setEmail(guest.getEmail());
                    perGuestDetail.setPhoneNumber(guest.getPhoneNumber());
                    perGuestDetail.setMemberId(guest.getMemberId());
                    perGuestDetail.setName(guest.getName());
                    perGuestDetail.setReservationDetailId(guest.getReservationDetailId());
                    perGuestDetail.setReservationOwner(false);
                    perGuestDetail.setSendEmailNotification(guest.isSendEmailNotification());
                    details.add(perGuestDetail);
                }
            }

            diningReservation.setDiningReservationDetails(details);
            // The loader stays up until the callback, which hides it first on every response,
            // valid or not.
            showLoader();
            diningManager.reserveDiningLocations(diningReservation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {

                        // A ConciergeReservation result with buddy features on offers Share or Ok.
                        // The boolean sent back chooses between opening the chat share for that
                        // reservation id and going back. Every other valid result shows the
                        // message and goes back when the dialog is dismissed.
                        if (response.getResponse() instanceof ConciergeReservation) {
                            final ConciergeReservation conciergeReservation = (ConciergeReservation) response.getResponse();
                            if (getMainActivity().isBuddyEnabled()) {
                                getMainActivity().showDialog(response.getResponseMessage(), "Share", "Ok", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        if ((boolean) object) {
                                            replaceFragment(ChatShareFragment.newInstance(new EventChat(0,conciergeReservation.getReservationId()),32));

                                        } else {
                                            ReservationDetailsFragment.this.onBackPressed();
                                        }
                                    }
                                });
                            } else {
                                showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        ReservationDetailsFragment.this.onBackPressed();
                                    }
                                });
                            }
                        } else {
                            showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {
                                    ReservationDetailsFragment.this.onBackPressed();
                                }
                            });
                        }
                    } else {
                        // On an invalid response only the message is shown, and the screen stays
                        // open with its entries.
                        showInfoDialog(response.getResponseMessage());
                    }

                }
            });
        } catch (Exception e) {
            // Any exception while building or sending ends in a fixed failure dialog instead of a
            // crash.
            e.printStackTrace();
            showInfoDialog("Unable to create reservation");
        }
    }



    /**
     * Builds one guest row and appends it to linGuestFields. The row finds its guest by its own
     * current position in linGuestFields, so the caller must add the guest to guests before
     * calling. With two guests already listed and a third just added, the row's index is 2. Rows
     * in linGuestFields and entries in guests stay in the same order.
     */
    public void addNewGuests(DiningReservationDetail diningReservationDetail) {
        // Inflates the row with a null parent. Its layout params are then applied when it is added
        // to linGuestFields.
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.list_item_add_guests, null);
        final ImageView imgDelete = (ImageView) view.findViewById(R.id.imgCancel);
        final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relRoot);
        final AnyTextView txtName = (AnyTextView) view.findViewById(R.id.txtName);
        final AnyEditTextView txtEmail = (AnyEditTextView) view.findViewById(R.id.txtEmail);
        final ImageView imgButtonToggleEmail = (ImageView) view.findViewById(R.id.imgButtonToggleEmail);
        final View viewDivider = view.findViewById(R.id.viewDivider);
        AnyTextView lblEmailNotifications = (AnyTextView) view.findViewById(R.id.lblEmailNotifications);
        Drawable drawable =getDrawable(R.drawable.ic_under_line_field);
        // The name field gets the underline drawable tinted with the divider color.
        txtName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        themeManager.applyBackgroundTintListEditText(txtEmail);
        themeManager.applyPrimaryColor(relativeLayout);
        themeManager.applyBackgroundTintListEditText(txtName);
        themeManager.applyPrimaryFontColor(txtName);
        themeManager.applyPrimaryFontColor(txtEmail);
        themeManager.applyIconsColorFilter(imgDelete,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(lblEmailNotifications);
        themeManager.applyDividerColor(viewDivider);
        // Tapping a guest name opens the member search again instead of editing the row in place.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGuestsFromMemberSearch();

            }
        });
        // This tag holds the row's index into guests at creation. Both text watchers look up the
        // row's current position in linGuestFields instead, since removing an earlier row shifts it.
        lblEmailNotifications.setTag(guests.size() - 1);
        // A null detail gets a fresh empty object for the row's tags only. It is not added to
        // guests, so the watchers still resolve through the row's position.
        if (diningReservationDetail == null) {
            // Otherwise the row shows the detail's name, email and current notification switch
            // state.
            diningReservationDetail = new DiningReservationDetail();
        }else{
            txtName.setText(diningReservationDetail.getName());
            txtEmail.setText(diningReservationDetail.getEmail());
            if (diningReservationDetail.isSendEmailNotification()){
                imgButtonToggleEmail.setImageDrawable(getDrawable(R.drawable.ic_switch_on));
            }else{
                imgButtonToggleEmail.setImageDrawable(getDrawable(R.drawable.ic_switch_off));
            }
        }
        imgButtonToggleEmail.setTag(diningReservationDetail);
        imgDelete.setTag(diningReservationDetail);
        // Each row starts with a one-entry placeholder adapter kept as the name view's tag.
        // onRequestSearchQuery reads that tag back.
        String[] array = {""};
        adapterNames = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, array);
        txtName.setTag(adapterNames);
        themeManager.applyB1TextStyle(txtName);
        themeManager.applyB1TextStyle(txtEmail);
        themeManager.applyPrimaryFontColor(txtName);
        themeManager.applyPrimaryFontColor(txtEmail);

        txtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the email is cleared, the row taps its own notification toggle, which runs
                // the toggle's name and email checks.
                if(s.toString().equalsIgnoreCase("")){
                    imgButtonToggleEmail.performClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the typed email into the guests entry at the row's current position.
                DiningReservationDetail guest = guests.get(linGuestFields.indexOfChild(view));
                if(guest != null){
                    guest.setEmail(getText(txtEmail));
                }
            }
        });
        txtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the typed name into the shared search query, then updates the guests
                // entry at the row's position with name, email and index. The toggle, delete and
                // email tags are re-pointed to that list entry, so later toggles and deletes act
                // on the object held in guests.
                diningReservationMemberSearch.setQuery(s.toString());
                int index = linGuestFields.indexOfChild(view);
                DiningReservationDetail guest = guests.get(index);
                guest.setName(getText(txtName));
                guest.setEmail(getText(txtEmail));
                guest.setIndex(index);
                imgButtonToggleEmail.setTag(guest);
                imgDelete.setTag(guest);
                txtEmail.setTag(guest);
            }
        });

        // Takes the guest from the delete tag, or from the contact row's delete tag when that is
        // null. collapse starts at once, and RemoveView removes the row and the list entry about a
        // second later. Only in edit mode does the party size drop at once: 4 becomes 3 and is
        // shown as a plain integer.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiningReservationDetail remove = (DiningReservationDetail) imgDelete.getTag();
                if (remove == null && imgDeleteContacts != null) {
                    remove = (DiningReservationDetail) imgDeleteContacts.getTag();
                }
                collapse(view);
                new RemoveView(remove, linGuestFields, view).execute();
                if (isEditMode()) {
                    partyOf--;
                    txtPartyOf.setText(Integer.toString(getPartyOf()));
                }
            }
        });
        // A name is required. With a valid email the notification flag flips and the switch icon
        // follows it. An invalid email marks the detail invalid, moves focus to the email field
        // and shows a dialog.
        imgButtonToggleEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getText(txtName).equalsIgnoreCase("")) {
                    DiningReservationDetail tag = (DiningReservationDetail) imgButtonToggleEmail.getTag();
                    if (isValidEmaill(getText(txtEmail))) {
                        if (!getText(txtName).equalsIgnoreCase("")) {
                            tag.setValidEmail(true);
                            if( tag.isSendEmailNotification()) {
                                tag.setSendEmailNotification(false);
                                imgButtonToggleEmail.setImageDrawable(getDrawable(R.drawable.ic_switch_off));
                            }else if (tag.isValidEmail()) {
                                tag.setSendEmailNotification(true);
                                imgButtonToggleEmail.setImageDrawable(getDrawable(R.drawable.ic_switch_on));
                            }

                        } else {
                            txtName.requestFocus();
                            showInfoDialog("Please enter guest name");
                        }
                    } else {
                        txtEmail.requestFocus();
                        tag.setValidEmail(false);
                        showInfoDialog("Please enter valid email");
                    }
                } else {
                    showInfoDialog("Please enter guest name");
                }
            }
        });
        // The row is added as GONE and then passed to expand, so it appears through expand instead
        // of all at once.
        linGuestFields.addView(view);
        view.setVisibility(View.GONE);
        expand(view);
        view.requestFocus();
        // Runs after the row is added, against the guests list the caller already extended.
        checkCapacity();
        // A read-only existing reservation locks every control in the row.
        if (isEditMode() && getDiningReservation()!=null && !getDiningReservation().isEditable()){
            txtEmail.setEnabled(false);
            txtName.setEnabled(false);
            imgDelete.setEnabled(false);
            imgButtonToggleEmail.setEnabled(false);
        }

    }


    /**
     * Allows another guest while fewer than partyOf - 1 guests exist. For example, partyOf 3
     * enables the button at 0 or 1 guests and disables it at 2. partyOf 1 always disables it,
     * because 0 < 0 is false.
     */
    private void checkCapacity() {
        if (guests.size() < partyOf - 1) {
            imgBtnAddGuests.setEnabled(true);
            imgBtnAddGuests.setImageDrawable(getDrawable(R.drawable.ic_add_guest));
            themeManager.applyIconsColorFilter(imgBtnAddGuests, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        } else {
            imgBtnAddGuests.setEnabled(false);
            imgBtnAddGuests.setImageDrawable(getDrawable(R.drawable.ic_add_guest));
            themeManager.applyIconsColorFilterDisabled(imgBtnAddGuests);
        }
    }


    /**
     * Toggles a view between collapsed and expanded based on whether it is currently visible.
     */
    private void simpleShowHide(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            collapse(view);
        } else {
            expand(view);
        }
    }

    /**
     * Runs a member search. On a valid response, and only when the view's tag is an ArrayAdapter,
     * that adapter becomes adapterNames before refreshList fills in the results.
     */
    private void onRequestSearchQuery(final AutoCompleteTextView textView, DiningReservationMemberSearch diningReservationMemberSearch, final boolean isEmail) {
        memberManager.loadMembersForDiningReservation(diningReservationMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    if (textView.getTag() instanceof ArrayAdapter) {
                        adapterNames = (ArrayAdapter<String>) textView.getTag();
                        refreshList((ArrayList<Member>) response.getResponse(), textView);
                    }
                }
            }
        });


    }

    /**
     * With results, each member's online name goes into a new adapter that is set on the view.
     * With no results, any typed text becomes the name of the last entry in guests, not
     * necessarily the row being typed in.
     */
    private void refreshList(ArrayList<Member> members, AutoCompleteTextView textView) {
        if (members != null && members.isEmpty() == false) {
            getMemberItems().addAll(members);
            String[] array;
            array = new String[members.size()];
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    array[i] = members.get(i).getOnlineName();
                }
                adapterNames.addAll(array);
                adapterNames =new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, array);
                textView.setAdapter(adapterNames);
                adapterNames.notifyDataSetChanged();
            }
        } else {
            if (!getText(textView).equalsIgnoreCase("")) {
                DiningReservationDetail guest = guests.get(guests.size() - 1);
                guest.setName(getText(textView));
            }
        }
    }

    public ArrayList<Member> getMemberItems() {
        return memberItems;
    }

    public void setMemberItems(ArrayList<Member> memberItems) {
        this.memberItems = memberItems;
    }

    /**
     * Removes a guest row after a delay. doInBackground sleeps one second off the UI thread, and
     * onPostExecute then runs on the UI thread to drop the row and the guest and recheck capacity.
     */
    private class RemoveView extends AsyncTask<Void, Void, Void> {
        View view;
        LinearLayout viewGroup;
        private final DiningReservationDetail guest;

        public RemoveView(DiningReservationDetail guest, LinearLayout viewGroup, View view) {
            this.viewGroup = viewGroup;
            this.view = view;
            this.guest = guest;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Removing the view and the guest are wrapped together, so an exception in either is
            // only logged.
            try {
                linGuestFields.removeView(view);
                // Removes by equality with the object taken from the delete tag. That tag points
                // into guests once the name watcher has run, or when the detail was added to
                // guests before addNewGuests.
                guests.remove(guest);
                checkCapacity();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(ReservationDetailsFragment.class.getSimpleName(), "Crashing cached View Already removed");
            }
        }
    }


    public DiningReservation getDiningReservation() {
        return diningReservation;
    }

    public void setDiningReservation(DiningReservation diningReservation) {
        this.diningReservation = diningReservation;
    }


    /**
     * Returns false so the scroll view still receives and handles the touch after the keyboard is
     * hidden.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return false;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Opens the system picker over phone entries. onActivityResult handles the result under the
     * same request code, 4000.
     */
    public void pickContact(View v) {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, 4000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are only logged. For the picker code, both contactPicked
        // and showEmail run on the same intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4000:
                    contactPicked(data);
                    showEmail(data);
                    break;
                default:
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Reads the picked row, puts its display name in the contact name field and its email from
     * retrieveMailId in the contact email field, then attaches one new guest detail to all four
     * contact views as their tag. The cursor is closed in finally even when a step throws.
     */
    private void contactPicked(Intent data) {
        Cursor cursor = null;
        try {
            Uri uri = data.getData();
            cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String phoneNo = cursor.getString(phoneIndex);
            String name = cursor.getString(nameIndex);
            String email = cursor.getString(emailIndex);
            textViewNameForContacts.setText(name);
            textViewEmailForContacts.setText(retrieveMailId(getActivity(),uri));
            DiningReservationDetail guest = new DiningReservationDetail();
            guest.setName(getText(textViewNameForContacts));
            guest.setEmail(getText(textViewEmailForContacts));
            textViewNameForContacts.setTag(guest);
            textViewEmailForContacts.setTag(guest);
            imgButtonToggleEmailContacts.setTag(guest);
            imgDeleteContacts.setTag(guest);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * First reads the contact id behind the picked URI, then returns the first email row for that
     * id. It returns null when the first query gives no cursor or no id is found.
     */
    public String retrieveMailId(Context ctx, Uri contactUri) {
        String contactId = null, email=null;
// getting contacts ID
        Cursor cursorID = ctx.getContentResolver().query(contactUri,
                new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID },
                null, null, null);
        if (cursorID != null) {
            if (cursorID.moveToFirst()) {
                contactId = cursorID.getString(cursorID.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            }
            cursorID.close();
// Using the contact ID now we will get the contact email
            if (!TextUtils.isEmpty(contactId)){
                Cursor cursorPhone  = ctx.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,
                        null, null);
                if (cursorPhone.moveToFirst()) {
                    int colIdx = cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS);
                    email = cursorPhone.getString(colIdx);
                }
                cursorPhone.close();
                return email;
            }else
                return null;
        }else
            return null;
    }

    /**
     * Looks up the picked contact's id and name, sets the name, then walks its phone rows and
     * email rows. Each email row overwrites the email field, so the last row wins.
     */
    private void contactPickedNew(Intent data) {
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        cur.moveToFirst();

        try {
            Uri uri = data.getData();
            cur = getActivity().getContentResolver().query(uri,
                    null, null, null, null);

            cur.moveToFirst();

            String id = cur.getString(cur
                    .getColumnIndex(ContactsContract.Contacts._ID));

            String name = cur
                    .getString(cur
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            textViewNameForContacts.setText(name);

            Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{id}, null);
            while (pCur.moveToNext()) {
                String phone = pCur
                        .getString(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            }

            pCur.close();
            Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                    new String[]{id}, null);
            while (emailCur.moveToNext()) {
                String email = emailCur
                        .getString(emailCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                textViewEmailForContacts.setText(email);
            }
            emailCur.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the contact's first email in localized ascending address order, or null when there
     * are none. The cursor is closed in finally, including after an early return.
     */
    public static String getEmail(Context c, long id) {
        Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        String[] projection = {
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.TYPE
        };
        String selection = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = '" + id + "'";
        String sortOrder = ContactsContract.CommonDataKinds.Email.DATA + " COLLATE LOCALIZED ASC";

        ContentResolver cr = c.getContentResolver();
        Cursor cur =  cr.query(uri, projection, selection, null, sortOrder);
        try {
            int emailAddressIdx = cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);

            if(cur.moveToNext()) {
                return cur.getString(emailAddressIdx);
            }else {
                return null;
            }
        } finally {
            cur.close();
        }
    }

    /**
     * Uses the URI's last path segment as the contact id and reads that contact's first email row.
     * email and name start as empty strings, so the checks in finally never see null even when the
     * query fails.
     */
    public void showEmail(Intent data){
        Cursor cursor = null;
        String email = "", name = "";
        try{

            // Get the URI result for the selected item
            Uri result = data.getData();
            Log.v(TAG, "Got a contact result: " + result.toString());
            // Get the contact id from the Uri
            String id = result.getLastPathSegment();
            // Query the emails of the contact
            cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{id}, null);
            int nameId = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            final int EMAIL_IDX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            if(cursor.moveToFirst()){
                email = cursor.getString(EMAIL_IDX);
                name = cursor.getString(nameId);
                Log.v(TAG, "Got email: " + email);
            }else{
                Log.w(TAG, "No results");
            }
        } catch(Exception e) {
            Log.e(TAG, "Failed to get email data", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            System.out.println(email);
            if (email.length() == 0 && name.length() == 0) {
                // Nothing was found for the picked contact
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Tag", "On Pause");
        // Hides the keyboard on pause and again on stop, so it does not stay open over whatever
        // screen follows.
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    public Site getSelectedSite() {
        return selectedSite;
    }

    public void setSelectedSite(Site selectedSite) {
        this.selectedSite = selectedSite;
    }

    /**
     * With request code 0, a non-null object is taken to be the members picked in search. A
     * non-empty list replaces every guest and row: for example, 2 picks while 3 guests are listed
     * removes 3 rows and adds 2. An empty list leaves the current guests. Any other code that
     * carries an ArrayList sets the invitation ids instead.
     */
    @Override
    public void onReceived(Object object, int requestCode) {
        if (object != null && requestCode==0) {
            ArrayList<Member> members = (ArrayList<Member>) object;
            if (members != null && !members.isEmpty()) {
                // Empties guests, then clears the rows without requesting a layout. The addView
                // calls that follow request it.
                guests.removeAll(guests);
                linGuestFields.removeAllViewsInLayout();
                for (Member member:members){

                    DiningReservationDetail guest =member.dinningGuest();
                    // Each guest enters guests before its row is built, as addNewGuests requires.
                    guests.add(guest);
                    addNewGuests(guest);
                }
            }
        }else if (object instanceof ArrayList){
            invitationIds= (ArrayList<Integer>) object;

        }

    }
}
