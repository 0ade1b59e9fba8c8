package com.normevo.moselemsc.fragments.teetime;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.CallBackLotteryTimings;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.teetime.LotteryCriteria;
import com.normevo.moselemsc.dao.teetime.LotteryTime;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.BookTeeTimeDataHolder;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

/**
 * Screen for booking a new tee time, creating a lottery request, or editing an existing
 * reservation.
 */
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack , OnItemClickCallback, View.OnTouchListener, CallbackNextGenPicker, CallBackLotteryTimings , OnReceivedCallBack, TbdVOperations , CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.btnInviteBuddies)
    AnyButtonView btnInviteBuddies;
    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(R.id.linBtnLastPlay)
    LinearLayout linBtnLastPlay;
    @BindView(R.id.linCrossOver)
    LinearLayout linCrossOver;
    @BindView(R.id.linGolfers)
    LinearLayout linGolfers;
    @BindView(R.id.linH2SelectLastPlay)
    LinearLayout linH2SelectLastPlay;
    @BindView(R.id.linLottery)
    LinearLayout linLottery;
    @BindView(R.id.txtBookNow)
    AnyButtonView txtBookNow;
    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.txtCourseTimingInfo)
    AnyTextView txtCourseTimingInfo;
    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;
    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;
    @BindView(R.id.txtHoles1To18)
    AnyTextView txtHoles1To18;
    @BindView(R.id.txtHoles1To9)
    AnyTextView txtHoles1To9;
    @BindView(R.id.txtLbGolfCourse)
    AnyTextView txtLbGolfCourse;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.txtLottery)
    AnyTextView txtLottery;
    @BindView(R.id.txtPlayer1)
    AnyTextView txtPlayer1;
    @BindView(R.id.txtPlayer2)
    AnyTextView txtPlayer2;
    @BindView(R.id.txtPlayer3)
    AnyTextView txtPlayer3;
    @BindView(R.id.txtPlayer4)
    AnyTextView txtPlayer4;
    @BindView(R.id.txtPlayer5)
    AnyTextView txtPlayer5;
    @BindView(R.id.txtPlayer6)
    AnyTextView txtPlayer6;
    @BindView(R.id.txtPlayer7)
    AnyTextView txtPlayer7;
    @BindView(R.id.txtPlayer8)
    AnyTextView txtPlayer8;
    @BindView(R.id.txtSelectPlayerPop)
    AnyButtonView txtSelectPlayerPop;

    private TbdPOperationsImpl presenter;
    private BookTeeTimeDataHolder bookTeeTimeDataHolder;
    TeeTimeManager teeTimeManager;


    ArrayList<AnyTextView> uiPlayers;
    ArrayList<AnyTextView> listTxtPlayers;


    private boolean isEdit;


    ArrayList<AnyTextView> listTextViews;


    private boolean tdbReservation;
    private LotteryTime lotteryTime;


    private ArrayList<Integer> invitations;
    private int enabledFields;
    private ArrayList<String> selectedTimings;

    private String playerStatus;


    private LotteryTime alternateLotteryTime;
    private TimeSlotTeeTime timeSlotTeeTime;

    private TeeSlot tee;

    ArrayList<ResourceTeeTime> resources;
    ArrayList<PlayerTeeTime> golfPlayers;

    private ReservationTeeTime reservation;
    private TeeTimeProperties teeTimeProperties;


    private int selectedPlayerIndex;
    private int defaultNoOfPlayers;

    private ResourceTeeTime defaultResource;


    private int availableCount;
    private boolean isCrossOver;

    int time;


    /**
     * Loads resources and last reservations, then fills the form either from the reservation being
     * edited or as a new booking on the first tee of the slot. golfPlayers and reservation must
     * already be non-null.
     */
    private void loadInfo(boolean forceAvailability) {

        loadResources();
        loadLastReservations();
        golfPlayers.clear();

        // Uses only the first tee; an empty tee list throws here.
        tee = getTimeSlotTeeTime().getTees().get(0);


        txtComments.setEnabled(true);
        txtLblComments.setText(getTeeTimeProperties().getNotesLabel());
        txtLbGolfCourse.setText(getCourseViewTeeTime().getCourse().getCourseName() + " Course");

        txtCourseTimingInfo.setText("Booking on Tee off " + tee.getTeeOffLabel() + " for " + getFormattedDate(getCourseViewTeeTime().getDate()) + " at " + getTimeSlotTeeTime().getTime());
        // Starts at the tee's free slot count before the course cap is applied.
        selectedPlayerIndex = getTimeSlotTeeTime().getTees().get(0).getNoOfFreePlayerSlots();


        defaultNoOfPlayers = getTimeSlotTeeTime().getTees().get(0).getPlayerSlots().size();
        // The default count is capped by the course default. For example, 6 free slots with a
        // default of 4 gives 4, and 3 free slots gives 3.
        selectedPlayerIndex = (Math.min(selectedPlayerIndex, getCourse().getDefaultNoOfPlayers()));
        enabledFields = tee.getNoOfFreePlayerSlots();


        // 1 = opened for editing an existing reservation
        if (getNavigationFrom() == 1) {
            isEdit = true;
            linLottery.setVisibility(View.GONE);
            linBtnLastPlay.setVisibility(View.GONE);
            setReservation(bookTeeTimeDataHolder.getReservationTeeTime());
            golfPlayers = getReservation().getPlayers();
            selectedPlayerIndex = getReservation().getPlayers().size();
            txtComments.setText(getReservation().getReservationNote());
            txtBookNow.setText("Update Now");
            // Edit mode enables the existing rows plus any extra availability. For example, 2
            // players with availableCount 2 enables 4 rows.
            if (availableCount > 0)
                enabledFields = selectedPlayerIndex + availableCount;
            else {
                enabledFields = selectedPlayerIndex;
            }

            manageTeeTime(forceAvailability);

            if (getReservation().getMemberBuddyIds() != null && getReservation().getMemberBuddyIds().length > 0) {
                try {
                    for (int i = 0; i < getReservation().getMemberBuddyIds().length; i++) {
                        if (invitations == null) {
                            invitations = new ArrayList<>();
                        }
                        String index = getReservation().getMemberBuddyIds()[i];
                        // A buddy id that is not a number throws here, so invitations may stay
                        // partly filled and manageInvitationsIdsForBuddies is skipped; the
                        // exception is only printed.
                        invitations.add(Integer.parseInt(index));
                    }
                    manageInvitationsIdsForBuddies(invitations);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            if (tee.getGroupBlock() != null) {
                reservation.setGroupId(tee.getGroupBlock().getGroupId());
            }

            reservation.setHoles(getCourse().getHoles());
            reservation.setTime(getTimeSlotTeeTime().getTime());
            reservation.setReservationDate(getCourseViewTeeTime().getDate());

            reservation.setCourseId(getCourse().getCourseId());
            reservation.setStatusText("Reserved");
            reservation.setTeeOff(tee.getTeeOff());
            reservation.setTeeOffLabel(tee.getTeeOffLabel());
            reservation.setTimeIntervalOrder(tee.getTimeIntervalOrder());
            reservation.setNoOfFreePlayerSlots(tee.getNoOfFreePlayerSlots());

            reservation.setMemberId(getMemberId());


            // One blank player per free slot. These players take playerStatus as it is now, before
            // manageTeeTime sets the lottery status.
            for (int i = 0; i < tee.getNoOfFreePlayerSlots(); i++) {
                addNewGolfPlayer();
            }

            handleGolfers(selectedPlayerIndex);

            manageTeeTime(forceAvailability);


        }

    }


    private void manageTeeTime(boolean forceAvailability) {

        // Player rows beyond defaultNoOfPlayers are hidden; with 8 or more, all eight stay
        // visible.
        if (defaultNoOfPlayers <= 4) {
            txtPlayer5.setVisibility(View.GONE);
            txtPlayer6.setVisibility(View.GONE);
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 5) {
            txtPlayer6.setVisibility(View.GONE);
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 6) {
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 7) {
            txtPlayer8.setVisibility(View.GONE);
        }

        // Starts the hold countdown with the configured hold time.
        int holdingTime = getTeeTimeProperties().getHoldTime();
        startTimer(holdingTime);


        if (tee.getCrossOverTimeSlot() != null) {
            isCrossOver = true;
            linCrossOver.setVisibility(View.VISIBLE);
            txtHoles1To9.setText(getCourse().getCourseName() + " Course");
            txtHoles1To18.setText(tee.getCrossOverTimeSlot().getCrossOverCourseName() + " Course");
            handleHoles(18);//18 for combine holes
        } else {
            linCrossOver.setVisibility(View.GONE);
            // Hole count precedence: the tee's available hole, then the reservation's holes if the
            // course allows them, then 9 for a 9-hole course, else 18.
            if (tee.getAvailableHole() != null) {
                handleHoles(tee.getAvailableHole());
            } else if (getReservation().getHoles() <= getCourse().getHoles()) {
                handleHoles(getReservation().getHoles());
            } else if ((getCourse().getHoles()) == 9) {
                handleHoles(9);
            } else {
                handleHoles(18);
            }
        }


        // slot type 7 is a lottery slot, so a request is created instead of a booking
        if (tee.getTeeSlotType() == 7) {
            txtBookNow.setText("Create Request");
            if(getCustomTopBar()!=null)
                getCustomTopBar().setTitle("Create Request");
            expand(linLottery);
            reservation.setStatusText("Pending");
            playerStatus = "Request for tee time";
            selectedTimings.clear();
            // A single earliest/latest range is fetched only when multiple times are not allowed
            // and the range is allowed; otherwise the alternate times list is loaded.
            if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {

                getEarliestAndLatestTimings(getTimeSlotTeeTime(), tee);
            } else
                loadAlternateTimes(tee.getLottery().getLotteryId(), false);

        } else if (forceAvailability) {
            // The availability lock runs only for non-lottery slots, and only when forced.
            lockAvailabilityCheck();

        }


        getCaddieConfiguration(getTimeSlotTeeTime(), getCourse(), getCourseViewTeeTime());
        handleViewOnlyMode();

        // The golfers panel is shown directly only when no max-players member rule exists.
        if (teeTimeProperties.isMaxPlayersMemberRuleExist()) {
            getMaxPlayersMemberRule();
        } else {
            showGolfersPanel();
        }

    }

    private void showGolfersPanel() {
        try {
            linGolfers.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Requires tee.getLottery() to be non-null.
     */
    private void getEarliestAndLatestTimings(TimeSlotTeeTime timeSlotTeeTime, TeeSlot tee) {
        showLoader();
        LotteryCriteria criteria = new LotteryCriteria();
        criteria.setMemberId(getMemberId());
        criteria.setLotteryId(tee.getLottery().getLotteryId());
        criteria.setRequestedTime(timeSlotTeeTime.getTime());

        teeTimeManager.getEarliestAndLatestTimings(criteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden for every response, valid or not.
                hideLoader();
                if (response.isValid()) {
                    lotteryTime = (LotteryTime) response.getResponse();


                    if (lotteryTime != null) {

                        setAlternateLotteryTime(lotteryTime);
                        // The label and the picker indexes are set only when both times are
                        // present; alternateLotteryTime is set either way.
                        if (lotteryTime.getEarliestRequestedTime() != null && lotteryTime.getLatestRequestedTime() != null) {
                            String dList = "Earliest: " + lotteryTime.getEarliestRequestedTime() + " and Latest: " + lotteryTime.getLatestRequestedTime();
                            txtLottery.setText(dList);
                            setSelectedEarliestTime(lotteryTime.getEarliestRequestedTime());
                            setSelectedLatestTime(lotteryTime.getLatestRequestedTime());
                            initEarliestandLatestIndex();
                        }

                    }


                }
            }
        });

    }

    private void initEarliestandLatestIndex() {
        int counter = 0;
        // The latest list is searched only when the earliest list is non-empty, and it must then
        // be non-null.
        if (getLotteryTime().getEarliestTimings() != null && !getLotteryTime().getEarliestTimings().isEmpty()) {
            for (String earliestTiming : getLotteryTime().getEarliestTimings()) {
                if (earliestTiming.equalsIgnoreCase(lotteryTime.getEarliestRequestedTime())) {
                    setEarlistIndex(counter);
                    // Resetting the counter only after an earliest match makes the latest index
                    // count from zero; with no match the count carries over from the earliest
                    // list.
                    counter = 0;
                    break;
                } else {
                    counter++;
                }
            }
            for (String latestTiming : getLotteryTime().getLatestTimings()) {
                if (latestTiming.equalsIgnoreCase(lotteryTime.getLatestRequestedTime())) {
                    setLatestIndex(counter);
                    break;
                } else {
                    counter++;
                }
            }
        }
    }

    /**
     * View-only applies when the reservation cannot be edited and the viewer is not an invited
     * buddy.
     */
    private void handleViewOnlyMode() {
        if (getReservation() != null && !getReservation().isEditable() && !getReservation().isViewerIsInvitedBuddy()) {
            applyViewOnlyMode();
        }
    }


    /**
     * Appends the new player to golfPlayers. addNewGolfPlayerOnly builds the same player without
     * adding it.
     */
    private PlayerTeeTime addNewGolfPlayer() {
        PlayerTeeTime ObjplayerTeeTime = new PlayerTeeTime();
        ObjplayerTeeTime.setStatusText(playerStatus);
        ObjplayerTeeTime.setReferenceType(3);
        golfPlayers.add(ObjplayerTeeTime);
        return ObjplayerTeeTime;
    }

    private PlayerTeeTime addNewGolfPlayerOnly() {
        PlayerTeeTime ObjplayerTeeTime = new PlayerTeeTime();
        ObjplayerTeeTime.setStatusText(playerStatus);
        ObjplayerTeeTime.setReferenceType(3);
        return ObjplayerTeeTime;
    }


    /**
     * Converts MM/dd/yyyy to MMM dd, yyyy.
     */
    private String getFormattedDate(String date) {
        return Utilities.getFormattedDate(date, "MM/dd/yyyy", "MMM dd, yyyy");
    }


    private void loadAlternateTimes(Integer lotteryId, final boolean showDialog) {

        // A null lottery id loads nothing, and an invalid response is ignored.
        if (lotteryId != null) {

            teeTimeManager.loadLotteryAlternateTimings(Configuration.getInstance().getMember().getMemberId(), lotteryId, timeSlotTeeTime.getTime(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        handleLottery((LotteryTime) response.getResponse(), showDialog);
                    }
                }
            });

        }

    }

    private void handleLottery(LotteryTime lotteryTime, boolean showDialog) {
        if (lotteryTime != null && !lotteryTime.getTimings().isEmpty()) {

            selectedTimings.clear();

            // if admin does not set
            if (lotteryTime.getMandatoryNumberOfAlternateTimes() == 0) {
                // A value of 0 is treated as 1.
                lotteryTime.setMandatoryNumberOfAlternateTimes(1);
            }
            // Only the timing at the selected index is kept; selectedTimings is cleared first, so
            // it holds one entry.
            selectedTimings.add(lotteryTime.getTimings().get(lotteryTime.getSelectedIndex()));

           StringBuilder stringBuilder=new StringBuilder();
           if(selectedTimings!=null && !selectedTimings.isEmpty()) {
               for (String singleLotteryTimings:selectedTimings) {
                     stringBuilder.append(singleLotteryTimings+", " );
                }

               // drop the trailing comma
               String formattedList=stringBuilder.toString().trim();
               // Each timing gets ", " appended, so "10:00, " trims to "10:00," and this cut
               // leaves "10:00".
               setLotteryValues(formattedList.substring(0,formattedList.length()-1));
           }

            alternateLotteryTime = lotteryTime;

        } else {
            Log.e("BookTeeTimeTime", "empty lottery");
        }
    }
    /**
     * When txtLottery is null, the text is dropped.
     */
    private void setLotteryValues(final String values){
        if(txtLottery!=null)
            txtLottery.setText(values);
    }


    /**
     * Returns the smaller value; for example, (4, 2) gives 2.
     */
    private int getMin(int defaultNoOfPlayers, int selectedPlayerIndex) {
        int noOfPlayers = defaultNoOfPlayers;
        if (defaultNoOfPlayers > selectedPlayerIndex) {
            noOfPlayers = selectedPlayerIndex;
        }
        return noOfPlayers;
    }


    /**
     * For a new booking, the rows are rebuilt from scratch with the default resource. For an edit,
     * the existing players are shown and extra rows are added up to enabledFields.
     */
    private void handleNoOfPlayers(int noOfPlayers, ArrayList<ResourceTeeTime> resources) {
        setDefaultResource(resources);
        if (getNavigationFrom() != 1) {
            RemoveAllPlayersFromUI();

            for (PlayerTeeTime playerTeeTime : golfPlayers) {
                if (playerTeeTime != null) {
                    playerTeeTime.setResource(defaultResource);
                }
            }


            for (int i = 0; i < noOfPlayers; i++) {
                addNewPlayer(i, this.resources);
            }

            checkForTbd();

        } else {


            // An invited buddy gets a locked view: every row is disabled, and the member fills one
            // to-be-decided slot.
            if (getReservation() != null && getReservation().isViewerIsInvitedBuddy()) {
                linH2SelectLastPlay.setVisibility(View.GONE);
                tdbReservation = true;
                enabledFields = golfPlayers.size();

                // put the current member into the first to-be-decided slot
                int indexToRemove = 0;
                // The check runs on every to-be-decided entry, so the member is placed at most
                // once and never if already listed.
                for (int i = indexToRemove; i < enabledFields; i++) {
                    if (golfPlayers.get(i).isToBeDecided()) {
                        if (!ifMeAlreadyExist()) {
                            golfPlayers.set(i, getMember().teetimePlayer());
                            break;
                        }
                    }
                }

                addNewPlayerWithDataEdit(enabledFields, getReservation());

                // Disables every player row, including rows added later in this branch.
                for (int i = 0; i < listTxtPlayers.size(); i++) {
                    listTxtPlayers.get(i).setEnabled(false);
                }


                int indexToAdd = golfPlayers.size();
                if (golfPlayers != null && golfPlayers.size() > 0 && golfPlayers.size() < enabledFields) {
                    for (int i = 0; i < (enabledFields - indexToAdd); i++) {
                        addNewGolfPlayer();
                    }
                }

                for (PlayerTeeTime playerTeeTime : golfPlayers) {
                    if (playerTeeTime.getResource() == null) {
                        playerTeeTime.setResource(defaultResource);
                    }
                }

                for (int i = indexToAdd; i < (enabledFields); i++) {
                    addNewPlayer(i, this.resources);
                }

                handleGolfers(noOfPlayers);
                return;
            }


            linBtnLastPlay.setVisibility(View.VISIBLE);
            addNewPlayerWithDataEdit(enabledFields, getReservation());

            int indexToAdd = golfPlayers.size();
            // Pads the player list up to enabledFields, only when it already has players. For
            // example, 2 players and enabledFields 4 adds 2 blanks, and the loop below builds rows
            // 2 and 3.
            if (golfPlayers != null && golfPlayers.size() > 0 && golfPlayers.size() < enabledFields) {
                for (int i = 0; i < (enabledFields - indexToAdd); i++) {
                    addNewGolfPlayer();
                }
            }

            // Any player still without a resource gets the default one.
            for (PlayerTeeTime playerTeeTime : golfPlayers) {
                if (playerTeeTime.getResource() == null) {
                    playerTeeTime.setResource(defaultResource);
                }
            }


            for (int i = indexToAdd; i < (enabledFields); i++) {
                addNewPlayer(i, this.resources);
            }
            handleGolfers(noOfPlayers);
        }


    }

    /**
     * True when any player's reference id equals the current member's id.
     */
    private boolean ifMeAlreadyExist() {

        if (golfPlayers != null) {
            for (int i = 0; i < golfPlayers.size(); i++) {
                if (golfPlayers.get(i).getReferenceId() == getMemberId()) {
                    return true;
                }
            }
        }

        return false;
    }

    private void checkForTbd() {
        // Lottery slots (type 7) never get to-be-decided rows.
        if (tee != null && tee.getTeeSlotType() != 7) {
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2) // if enabled
            {
                presenter.markAllAsTbd(selectedPlayerIndex, golfPlayers);
            }
        }
    }

    /**
     * Clears both row lists and the row container; the container may be null.
     */
    private void RemoveAllPlayersFromUI() {
        uiPlayers.clear();
        listTextViews.clear();
        if (linAddMembersName != null) {
            linAddMembersName.removeAllViews();
        }
    }


    /**
     * Setting event listeners with views and controls
     */

    @Override
    protected void setEventListeners() {


        txtPlayer1.setOnClickListener(this);
        txtPlayer2.setOnClickListener(this);
        txtPlayer3.setOnClickListener(this);
        txtPlayer4.setOnClickListener(this);
        txtPlayer5.setOnClickListener(this);
        txtPlayer6.setOnClickListener(this);
        txtPlayer7.setOnClickListener(this);
        txtPlayer8.setOnClickListener(this);
        txtHole9.setOnClickListener(this);
        txtHole18.setOnClickListener(this);
        txtSelectPlayerPop.setOnClickListener(this);
        txtBookNow.setOnClickListener(this);
        txtLottery.setOnClickListener(this);
        imgAddGuests.setOnClickListener(this);
        btnInviteBuddies.setOnClickListener(this);

    }


}
