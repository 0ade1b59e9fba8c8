package com.normevo.moselemsc.fragments.teetime;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.CallBackLotteryTimings;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.dao.api.retrofit.CallbackAdapter;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dialogs.BookTeePlayersDialog;
import com.normevo.moselemsc.dialogs.TeeTimeDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.search.GeneralBuddiesSearchFragment;
import com.normevo.moselemsc.model.TeeTimeResourceHolder;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Screen for booking a tee time or, for slot type 7, creating a lottery request. Player slots,
 * hole choice, resources and comments are collected here and sent as one reservation.
 */
public class BookTeeTimeFragment extends BaseFragment  implements View.OnClickListener, OnPermissionsCallBack, OnItemClickCallback,View.OnTouchListener,
        CallbackNextGenPicker, CallBackLotteryTimings,OnReceivedCallBack, TbdVOperations, CompoundButton.OnCheckedChangeListener
{

    //bindings to ui views
    @BindView(R.id.genericSinglePicker) LinearLayout genericSinglePicker;

    // course details
    @BindView(R.id.txtLbGolfCourse) AnyTextView txtLbGolfCourse;
    @BindView(R.id.txtCourseTimingInfo) AnyTextView txtCourseTimingInfo;

    @BindView(R.id.txtLableSelectGolfers) AnyTextView txtLableSelectGolfers;
    @BindView(R.id.txtLableSelectHoles) AnyTextView txtLableSelectHoles;
    @BindView(R.id.txtSelectPlayers) AnyTextView txtSelectPlayers;
    @BindView(R.id.txtCrossOverDetails) AnyTextView txtCrossOverDetails;
    @BindView(R.id.txtHoles1To9) AnyTextView txtHoles1To9;
    @BindView(R.id.txtHoles1To18) AnyTextView txtHoles1To18;
    @BindView(R.id.txtLblHoles1To9) AnyTextView txtLblHoles1To9;
    @BindView(R.id.txtLblHoles1To18) AnyTextView txtLblHoles1To18;

    @BindView(R.id.imgAddGuests) ImageView imgAddGuests;
    @BindView(R.id.txtAddMembers) AnyTextView txtAddMembers;

    @BindView(R.id.linH2Golfers) LinearLayout linH2Golfers;
    @BindView(R.id.linH2Members) LinearLayout linH2Members;
    @BindView(R.id.linH2SelectHoles) LinearLayout linH2SelectHoles;
    @BindView(R.id.linH2SelectLastPlay) LinearLayout linH2SelectLastPlay;
    @BindView(R.id.linCrossOver) LinearLayout linCrossOver;

    @BindView(R.id.txtPlayer1) AnyTextView txtPlayer1;
    @BindView(R.id.txtPlayer2) AnyTextView txtPlayer2;
    @BindView(R.id.txtPlayer3) AnyTextView txtPlayer3;
    @BindView(R.id.txtPlayer4) AnyTextView txtPlayer4;
    @BindView(R.id.txtPlayer5) AnyTextView txtPlayer5;
    @BindView(R.id.txtPlayer6) AnyTextView txtPlayer6;
    @BindView(R.id.txtPlayer7) AnyTextView txtPlayer7;
    @BindView(R.id.txtPlayer8) AnyTextView txtPlayer8;

    //buttons
    @BindView(R.id.txtHole9) AnyTextView txtHole9;
    @BindView(R.id.txtHole18) AnyTextView txtHole18;
    @BindView(R.id.txtLottery) AnyTextView txtLottery;
    @BindView(R.id.txtBookNow) AnyButtonView txtBookNow;

    @BindView(R.id.txtComments) AnyEditTextView txtComments;

    @BindView(R.id.txtSelectPlayerPop) AnyButtonView txtSelectPlayerPop;



    Drawable shapeWhiteFilled;
    Drawable shapeWhiteUnFilled;
    private CustomTopBar topBarAppLevel;


    /**
     * Number of player slots in use. It bounds the empty-slot checks, is passed to member search
     * as "no_of_members" and is reset by removeUnSelectedPlayers.
     */
    private int selectedPlayerIndex;

    TeeTimeDialog teeTimePlayerDialog;

    private TeeSlot tee;

    private SheetRequestHeader sheetRequestHeader;

    private TeeTimeProperties teeTimeProperties;

    TeeTimeManager teeTimeManager;


    private boolean tdbReservation;


    //invited buddies and groups
    private ArrayList<Integer> invitations;



    //popups to enter more info
    BookTeePlayersDialog teeTimeLotteryTimingsDialog;




    /**
     * Positional list of player slots. Entries may be null, and every loop here skips null entries
     * rather than removing them.
     */
    ArrayList<PlayerTeeTime> golfPlayers;
    ArrayList<ResourceTeeTime> selectedResources;

    private ReservationTeeTime reservation;

    @Override
    protected void applyFragmentTheme() {
        shapeWhiteUnFilled = themeManager.getColoredDrawable(shapeWhiteUnFilled,
                theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_number_birder_cross),
                theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        shapeWhiteFilled = themeManager.getColoredDrawable(shapeWhiteFilled,
                theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.createBorderShape(txtLbGolfCourse);
        themeManager.applyH2TextStyle(txtLbGolfCourse);
        themeManager.applyBoldStyle(txtCourseTimingInfo);
        themeManager.applyBackgroundFontColor(txtLbGolfCourse);
        themeManager.applyPrimaryColor(txtCourseTimingInfo);
        themeManager.applyPrimaryFontColor(txtLableSelectGolfers);
        themeManager.applyPrimaryFontColor(txtLableSelectHoles);
        themeManager.applyPrimaryFontColor(txtSelectPlayers);
        themeManager.applyPrimaryFontColor(txtCrossOverDetails);
        themeManager.applyPrimaryFontColor(txtLblHoles1To9);
        themeManager.applyPrimaryFontColor(txtLblHoles1To18);
        themeManager.applyPrimaryFontColor(txtHoles1To9);
        themeManager.applyPrimaryFontColor(txtHoles1To18);
        themeManager.applyPrimaryFontColor(txtCourseTimingInfo);
        themeManager.applyPrimaryFontColor(txtAddMembers);
        themeManager.applyPrimaryColor(linH2Members);
        themeManager.applyPrimaryColor(linH2Golfers);
        themeManager.applyPrimaryColor(linH2SelectHoles);
        themeManager.applyPrimaryColor(linH2SelectLastPlay);
        themeManager.applyPrimaryColor(linCrossOver);
        themeManager.applyPrimaryFontColor(txtPlayer1);
        themeManager.applyPrimaryFontColor(txtPlayer2);
        themeManager.applyPrimaryFontColor(txtPlayer3);
        themeManager.applyPrimaryFontColor(txtPlayer4);
        themeManager.applyPrimaryFontColor(txtPlayer5);
        themeManager.applyPrimaryFontColor(txtPlayer6);
        themeManager.applyPrimaryFontColor(txtPlayer7);
        themeManager.applyPrimaryFontColor(txtPlayer8);
        themeManager.applyPrimaryFontColor(txtHole9);
        themeManager.applyPrimaryFontColor(txtHole18);
        themeManager.applyPrimaryFontColor(txtLottery);
        themeManager.setShapeBackgroundColorEditText(txtComments.getBackground(),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgAddGuests,
                theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.getColoredDrawable(shapeWhiteFilled, theme.getPalette().getAccentColor().getColorCode());
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        Drawable drawableSearch = getDrawable(R.drawable.ic_chevron_right_white_24dp);
        themeManager.getColoredDrawable(drawableSearch,
                theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public static BaseFragment newInstance()
    {
        return new BookTeeTimeFragment();
    }


    /**
     * Teardown runs after super.onDestroyView(). Dialogs and the timer are released before the
     * reservation is unblocked, and any failure is only logged so the view can still be destroyed.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();


        try {
            cleanDetails();
            unBlockReservation(teeTimeManager, sheetRequestHeader, reservation);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Stops the hold timer and dismisses whichever dialogs are showing. A dialog reference is
     * cleared only when it was visible, so a hidden dialog keeps its reference.
     */
    private void cleanDetails()
    {
        try {
            stopTimerTask();
            if(teeTimeLotteryTimingsDialog!=null && teeTimeLotteryTimingsDialog.isVisible())
            {
                teeTimeLotteryTimingsDialog.dismiss();
                teeTimeLotteryTimingsDialog=null;
            }

            if(teeTimePlayerDialog!=null && teeTimePlayerDialog.isVisible())
            {
                teeTimePlayerDialog.dismiss();
                teeTimePlayerDialog=null;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBarAppLevel = topBar;
        topBar.hideRightIcon();
        // Slot type 7 is the lottery path (see the Book Now click), so the title says request
        // rather than booking.
        if (tee != null && tee.getTeeSlotType() == 7) {
            topBar.setTitle("Create Request");
        } else {
            topBar.setTitle("Book TeeTime");
        }
        // The countdown is shown only while the properties say the reservation is held. Without
        // properties the right icon stays hidden.
        if (getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation()) {
            topBar.showCountDownTimer();
        } else {
            topBar.hideRightIcon();
        }
    }

    /**
     * click handling for the resource options, players, holes, lottery times and booking
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId())
        {


            // resource options carry their resource holder in the view tag
            case 1: {

                TeeTimeResourceHolder resourceHolderCart = (TeeTimeResourceHolder) v.getTag();

                handleResources(resourceHolderCart,false);
                break;
            }
            case 2: {
                TeeTimeResourceHolder resourceHolder = (TeeTimeResourceHolder) v.getTag();
                handleResources(resourceHolder,false);

                break;
            }
            case 3: {

                TeeTimeResourceHolder resourceHolderPullCart = (TeeTimeResourceHolder) v.getTag();
                handleResources(resourceHolderPullCart,false);
                break;
            }
            case 4: {

                TeeTimeResourceHolder resourceHolderWalk = (TeeTimeResourceHolder) v.getTag();
                handleResources(resourceHolderWalk,false);

                break;
            }


            case R.id.txtSelectPlayerPop: {


                showTeeTimePlayerDialog();

                break;
            }

            case R.id.txtHole9: {


                handleHoles(9);


                break;
            }
            case R.id.txtHole18: {



                handleHoles(18);
                break;
            }
            case R.id.txtPlayer1: {


                handleGolfers(1);
                break;
            }
            case R.id.txtPlayer2: {

                handleGolfers(2);
                break;
            }
            case R.id.txtPlayer3: {
                handleGolfers(3);
                break;
            }
            case R.id.txtPlayer4: {
                handleGolfers(4);
                break;
            }
            case R.id.txtPlayer5: {
                handleGolfers(5);
                break;
            }
            case R.id.txtPlayer6: {
                handleGolfers(6);
                break;
            }
            case R.id.txtPlayer7: {
                handleGolfers(7);
                break;
            }
            case R.id.txtPlayer8: {
                handleGolfers(8);
                break;
            }
            case R.id.txtLottery:{
                // The earliest/latest popup is used only when a request may not hold several
                // times, an alternate time already exists, and earliest/latest is allowed. Every
                // other case opens the full lottery time dialog.
                if(!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && getAlternateLotteryTime()!=null
                        && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest())
                {
                    showEarliestAndLatest(txtLottery);
                }
                else {
                    showLotteryTimeDialog();
                }
                break;
            }

            case R.id.txtBookNow:{

                // Connectivity is checked before anything is sent. Offline, no dialog opens and
                // the button stays enabled.
                if(Utilities.isNetworkAvailable(getActivity())) {

                    // Lottery requests skip the TBD/guest settings and only honour
                    // isRemoveUnselectedPlayersFromRequest. The button is not disabled on this
                    // path.
                    if(tee.getTeeSlotType()==7)
                    {

                        if(getTeeTimeProperties().isRemoveUnselectedPlayersFromRequest() && checkForEmptyGuest())
                        {
                            // "Yes" sends the request with the empty guest rows; "No" drops them
                            // first. The third callback does nothing, so dismissing leaves the
                            // form as it is.
                            showInfoDialog("","Do you want to create reservation with additional guest?", "Yes", "No", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {

                                    onRequestLottery(tee.getLottery().getLotteryId());
                                }

                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {

                                    removeUnSelectedPlayers("");
                                    onRequestLottery(tee.getLottery().getLotteryId());

                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {

                                }
                            });
                        }
                        else {
                            onRequestLottery(tee.getLottery().getLotteryId());
                        }
                    }
                    else if(getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline()==2
                            && checkEmptyTbd()
                            )

                    {
                        showInfoDialog("","Do you want to create reservation with TBD?", "Yes", "No", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                                // Disabled before booking so another tap cannot start a second
                                // booking from the same form.
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            }

                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                                // Rows are removed before onBookTeeTime so the booking is built
                                // without them.
                                removeUnSelectedPlayers("TBD");
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();

                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                            }
                        });
                    }
                    else if(getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 && checkForEmptyGuest())
                    {
                        showInfoDialog("","Do you want to create reservation with additional guest?", "Yes", "No", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            }

                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                removeUnSelectedPlayers("");
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();

                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                            }
                        });
                    }
                    else if(getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline()==3
                            && checkForEmptyGuest())
                    {
                        removeUnSelectedPlayers("");
                        txtBookNow.setEnabled(false);
                        onBookTeeTime();

                    }
                    else {
                        txtBookNow.setEnabled(false);
                        onBookTeeTime();

                    }

                }
                else
                {

                    showInfoDialog(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
                }
                break;
            }

            // open the member search to add players
            case R.id.txtSelectPlayers:
            case R.id.imgAddGuests:
            {
             addMembersFromMemberSearch();
             break;
            }
        }
    }

    /**
     * Opens member search seeded with the current players. Slots at or above selectedPlayerIndex
     * that were removed locally are nulled first, so they are neither sent as members nor shown
     * again.
     */
    private void addMembersFromMemberSearch()
    {
        try
        {
            Bundle bundle = new Bundle();
            ArrayList<Member> members = new ArrayList<>();

            // Counts every slot, null ones included, so it always matches the list position passed
            // to set().
            int markDelete=0;
            for(PlayerTeeTime player:golfPlayers)
            {
                if(player!=null)
                {
                    if( player.isRemovedLocally())
                    {
                        // Locally removed players below selectedPlayerIndex are kept. Only those
                        // past the current player count are cleared.
                        if(markDelete>=selectedPlayerIndex)
                        {
                            golfPlayers.set(markDelete,null);
                        }

                    }
                }
                markDelete++;
            }
            for (PlayerTeeTime player: golfPlayers)
            {
                if(player!=null) {

                    // Only slots with a non-empty display name go to the search as existing
                    // members. Empty and TBD-style rows are left to be filled.
                    if (player != null && player.getDisplayName() != null && !player.getDisplayName().isEmpty()) {
                        members.add(player.getMember());
                    }
                }

                if(player!=null)
                {
                    // Resources are appended for every non-null slot, even ones without a name.
                    // selectedResources is not cleared here, so repeated searches keep adding to
                    // it.
                    selectedResources.add( player.getResource());
                }
            }
            bundle.putInt("no_of_members",selectedPlayerIndex);
            bundle.putString("KEY_MEMBER", gson.toJson(members));
            bundle.putSerializable("teetime_reservation", new ReservationTeeTimeMemberSearch(reservation,"",20));
            bundle.putString("key_tee_time_properties", gson.toJson(teeTimeProperties));

            // tdbReservation is passed on as the boolean "KEY_FROM".
            if(tdbReservation)
            {
                bundle.putBoolean("KEY_FROM",true);
            }else
            {
                bundle.putBoolean("KEY_FROM",false);
            }
            // The newer search screen is used only when the settings exist and enable it. Only
            // that screen receives the invitation ids. Both screens report back to this fragment
            // with request code 3.
            if(prefHelper.getSettingsConfiguration()!=null && prefHelper.getSettingsConfiguration().isShowNewView())
            {

                GeneralBuddiesSearchFragment memberSearchFragment = new GeneralBuddiesSearchFragment();
                memberSearchFragment.setTargetFragment(this, 3);
                bundle.putString("invitation_ids",gson.toJson(invitations));

                memberSearchFragment.setArguments(bundle);
                replaceFragment(memberSearchFragment);
            }else
            {
                TeeTimeMemberSearchFragment memberSearchFragment=new TeeTimeMemberSearchFragment();
                memberSearchFragment.setTargetFragment(this, 3);
                memberSearchFragment.setArguments(bundle);
                replaceFragment(memberSearchFragment);
            }



            // While the search screen is in front, the hold countdown and time display are hidden,
            // comments are locked and the earliest/latest popup is closed.
            topBarAppLevel.hideRightIcon();
            setShowingTime(false);
            txtComments.setEnabled(false);
            dismissPopUpEarliestAndLatest();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * True if any of the first selectedPlayerIndex slots has an empty display name; null slots are
     * skipped. Any exception, such as a null name or an index past the list size, is logged and
     * gives false.
     */
    private boolean checkForEmptyGuest()
    {
        try {
            if(golfPlayers!=null)
            {
                for(int i=0;i<selectedPlayerIndex;i++)
                {
                    if(golfPlayers.get(i)!=null)
                    {
                        if(golfPlayers.get(i).getDisplayName().equalsIgnoreCase(""))
                        {
                            return true;
                        }
                    }

                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Same scan as checkForEmptyGuest, but matches "TBD" in any letter case.
     */
    private boolean checkEmptyTbd()
    {
        try {
            if(golfPlayers!=null)
            {
                for(int i=0;i<selectedPlayerIndex;i++)
                {
                    if(golfPlayers.get(i)!=null)
                    {
                        if(golfPlayers.get(i).getDisplayName().equalsIgnoreCase("TBD"))
                        {
                            return true;
                        }
                    }

                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }


    /**
     * Removes every player whose display name equals name, ignoring case. Null slots stay. The
     * iterator allows removal while the loop is running.
     */
    private void removeUnSelectedPlayers(String name)
    {
        Iterator<PlayerTeeTime> it = golfPlayers.iterator();
        while(it.hasNext()){
            PlayerTeeTime player = it.next();             // must be called before you can call it.remove()

            if(player!=null)
            {
                if(player.getDisplayName().equalsIgnoreCase(name))
                {
                    it.remove();
                    // selectedPlayerIndex becomes the new list size, null slots included. For
                    // example, [A, "", null, ""] with name "" becomes [A, null] and the index
                    // becomes 2. If every entry is removed, the index keeps its old value.
                    if(golfPlayers!=null && golfPlayers.size()>0)
                    {
                        selectedPlayerIndex=golfPlayers.size();
                    }
                }
            }
        }
    }

}
