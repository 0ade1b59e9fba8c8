package com.normevo.moselemsc.fragments.teetime;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.CallBackLotteryTimings;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.dao.teetime.TeeSheetReservationResponse;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TeeTimeReservationRequest;
import com.normevo.moselemsc.dialogs.BookTeePlayersDialog;
import com.normevo.moselemsc.dialogs.TeeTimeDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.buddy.share.ChatShareFragment;
import com.normevo.moselemsc.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.moselemsc.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.event.EventChat;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack, OnItemClickCallback,
        View.OnTouchListener, CallbackNextGenPicker, CallBackLotteryTimings, OnReceivedCallBack, TbdVOperations, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(R.id.txtBookNow)
    AnyButtonView txtBookNow;
    MemberManager memberManager;
    TeeTimeManager teeTimeManager;
    TeeTimeDialog teeTimePlayerDialog;
    BookTeePlayersDialog teeTimeLotteryTimingsDialog;
    ArrayList<AnyTextView> uiPlayers;
    ArrayList<PlayerTeeTime> golfPlayers;
    ArrayList<ReservationTeeTime> lastReservations;
    private String playerStatus;
    private int selectedPlayerIndex;
    private PlayerTeeTime billReservee;
    ArrayList<AnyTextView> listTextViews;
    private Timer countDownTimer;
    private TimerTask timerTask;
    int time, seconds;
    private int enabledFields;
    private ResourceTeeTime defaultResource;
    private TeeTimeProperties teeTimeProperties;
    private boolean ignoreWarning;
    private TeeSlot tee;
    private ConciergeReservation conciergeReservation;
    private ArrayList<Member> buddies;
    private ArrayAdapter adapterMemberNames;
    ArrayList<String> memberNames;
    private ReservationTeeTime reservation;
    private ArrayList<LotteryTimeModel> lotteryTimings;

    public void showTeeTimePlayerDialog() {
        teeTimePlayerDialog = new TeeTimeDialog();

        Bundle args = new Bundle();
        args.putString("key_players_list", gson.toJson(lastReservations));
        teeTimePlayerDialog.setArguments(args);
        teeTimePlayerDialog.setCallback(new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                ReservationTeeTime reservationTeeTime = (ReservationTeeTime) object;
                // Copies no more players than there are enabled rows. Example: a past booking with
                // 4 players and 3 enabled rows fills 3.
                int size = reservationTeeTime.getPlayers().size();
                if (size > enabledFields) {
                    size = enabledFields;
                }
                // Clears slots past the copied players so they do not keep entries from an earlier
                // pick.
                if (size < golfPlayers.size()) {
                    for (int i = size; i < golfPlayers.size(); i++) {
                        golfPlayers.set(i, null);
                    }
                }

                addNewPlayerWithData(size, reservationTeeTime);
                setLastPlayers(true);
                setSelectedLastReservations(lastReservations, reservationTeeTime);
            }
        });
        teeTimePlayerDialog.show(getActivity().getSupportFragmentManager(), teeTimePlayerDialog.getClass().getSimpleName());
    }

    /**
     * Marks only the entry at the chosen selectedIndex. If that index is out of range, nothing
     * stays selected.
     */
    private void setSelectedLastReservations(ArrayList<ReservationTeeTime> lastReservations, ReservationTeeTime reservationTeeTime){
        for (int i = 0; i < lastReservations.size(); i++){
            if (i == reservationTeeTime.getSelectedIndex()){
                lastReservations.get(i).setSelected(true);
            }else {
                lastReservations.get(i).setSelected(false);
            }
        }
    }

    /**
     * The same argument bundle goes to both the dialog and the lottery fragment. Saved timings are
     * passed only when some were chosen before.
     */
    public void showLotteryTimeDialog() {
        teeTimeLotteryTimingsDialog = new BookTeePlayersDialog();
        Bundle args = new Bundle();
        args.putString("key_lottery_time", gson.toJson(getAlternateLotteryTime()));
        args.putString("key_time_slot_tee_time", gson.toJson(getTimeSlotTeeTime()));
        if(lotteryTimings != null){
            args.putString("key_lottery_timings", gson.toJson(lotteryTimings));
        }
        teeTimeLotteryTimingsDialog.setArguments(args);
        LotteryTimeFragment lotteryTimeFragment = new LotteryTimeFragment();
        // Lets the lottery screen reach this fragment as its target.
        lotteryTimeFragment.setTargetFragment(this, 0);
        lotteryTimeFragment.setArguments(args);
        replaceFragment(lotteryTimeFragment);
        setShowingTime(false);
    }

    private void sendRequestForMemberSearch(final AutoCompleteTextView txtPlayer, String searchText) {
        Log.e(BookTeeTimeFragment.class.getSimpleName(), "Searching: "+searchText);
        // A null search is sent as an empty string.
        final String finalSearchText = searchText == null ? "" : searchText;
        memberManager.loadMembersForTeeTimeReservation(new ReservationTeeTimeMemberSearch(reservation, finalSearchText, 3), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Each player field keeps its own suggestion adapter in its view tag.
                adapterMemberNames = (ArrayAdapter) txtPlayer.getTag();
                Log.e(BookTeeTimeFragment.class.getSimpleName(), "ADDING: ");
                memberNames.clear();
                refreshList((ArrayList<Member>) response.getResponse(), txtPlayer);
            }
        });
    }

    /**
     * A null result leaves the current suggestions untouched. Otherwise the member list, names and
     * adapter are all replaced.
     */
    private void refreshList(ArrayList<Member> memberDTOList, AutoCompleteTextView txtPlayer) {
        if (memberDTOList != null) {
            getMemberItems().clear();
            getMemberItems().addAll(memberDTOList);
            adapterMemberNames.clear();

            memberNames.clear();
            for (int i = 0; i < memberDTOList.size(); i++) {
                memberNames.add(memberDTOList.get(i).getFullName());
            }
            Log.e(BookTeeTimeFragment.class.getSimpleName(), "Notifying");
            adapterMemberNames = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, memberNames);
            txtPlayer.setAdapter(adapterMemberNames);
            // Stored back in the tag so the next search response for this field finds the new
            // adapter.
            txtPlayer.setTag(adapterMemberNames);
            adapterMemberNames.notifyDataSetChanged();
        }
    }

    private PlayerTeeTime convertMemberToPlayerTeeTime(Member memberTemp) {
        PlayerTeeTime golfer = new PlayerTeeTime();
        golfer.setMemberId(memberTemp.getMemberId());
        // isGuest 0 maps to reference type 2, and any other value maps to 1.
        golfer.setReferenceType(memberTemp.getIsGuest() == 0 ? 2 : 1);
        golfer.setDisplayName(memberTemp.getNameOfTeeSheet(teeTimeProperties));
        // A member id of 0 falls back to the signed-in member's id.
        golfer.setReferenceId(memberTemp.getMemberId()==0?getMemberId():memberTemp.getMemberId());
        golfer.setResource(defaultResource);
        golfer.setPictureImage(memberTemp.getPictureImage());
        // Prefers email, then primary email. If both are null, the email stays unset.
        if (memberTemp.getEmail() != null) {
            golfer.setEmail(memberTemp.getEmail());
        } else if (memberTemp.getPrimaryEmail() != null) {
            golfer.setEmail(memberTemp.getPrimaryEmail());
        }
        return golfer;
    }


    /**
     * Builds the reservation from the player slots and validates it. It returns true only when the
     * request may be sent, and each failed check shows its own dialog.
     */
    private boolean loadReservation() {
        boolean clearToReservation = true;
        try {
            // Clear players whose rows are hidden
            if (linAddMembersName != null) {
                // Assumes child i of the layout, golfPlayers[i] and listTextViews[i] describe the
                // same slot.
                for (int i = 0; i < linAddMembersName.getChildCount(); i++) {
                    if (linAddMembersName.getChildAt(i).getVisibility() == View.GONE) {
                        golfPlayers.set(i, null);
                        listTextViews.get(i).setText("");
                    }
                }
            }

            for (int i = 0; i < selectedPlayerIndex; i++) {
                PlayerTeeTime golfer = golfPlayers.get(i);
                if (golfer != null) {
                    // The default payer is slot 0, which may be null; the null case is handled
                    // below.
                    billReservee = golfPlayers.get(0);
                    if (golfer.getReferenceType() == 3) {
                        if (getTeeTimeProperties().isLastBillToReservee()) {
                            //Last bill to reservee
                            for (int j = i - 1; j > 0; j--) {
                                if (golfPlayers.get(j) != null && golfPlayers.get(j).getReferenceType() != 3) {
                                    billReservee = golfPlayers.get(j);
                                    break;
                                }
                            }
                        }
                        // A missing payer or one with referenceId 0 falls back to the signed-in
                        // member.
                        if (billReservee == null || (billReservee != null && billReservee.getReferenceId() == 0)) {
                            billReservee = getDefaultBillReservee();
                        }
                        golfer.setBillReservee(billReservee);
                    }
                }
            }

            for (PlayerTeeTime golfPlayer : golfPlayers) {
                if (golfPlayer != null) {
                    golfPlayer.setStatusText(playerStatus);
                }
            }

            reservation.setReservationNote(getComments());
            ArrayList<PlayerTeeTime> golfPlayersFinal = new ArrayList<>();

            // Keeps slot order but drops empty slots, so indexes in the final list stop matching
            // UI slot indexes.
            for (int i = 0; i < selectedPlayerIndex; i++) {
                if (golfPlayers.get(i) != null) {
                    golfPlayersFinal.add(golfPlayers.get(i));
                }
            }

            // Slots past selectedPlayerIndex are still sent, billed to whatever billReservee holds
            // after the loop above.
            if (golfPlayers.size() > selectedPlayerIndex) {
                for (int i = selectedPlayerIndex; i < golfPlayers.size(); i++) {
                    if (golfPlayers.get(i) != null) {
                        golfPlayers.get(i).setBillReservee(billReservee);
                        golfPlayersFinal.add(golfPlayers.get(i));
                    }
                }
            }

            // Stops on the first repeated referenceId among non-TBD players. A referenceId of 0 on
            // the outer entry and -1 on the inner entry are never reported. Example: two slots
            // with id 42 show "<second name> is already selected in reservation".
            ArrayList<PlayerTeeTime> golfPlayersFinalCopy = new ArrayList<>(golfPlayersFinal);
            for (int i = 0; i < golfPlayersFinal.size(); i++) {
                if (golfPlayersFinal.get(i).getReferenceId() != 0 && !golfPlayersFinal.get(i).isToBeDecided()) {
                    for (int j = 0; j < golfPlayersFinalCopy.size(); j++) {
                        if (i != j) {
                            if (golfPlayersFinalCopy.get(j).getReferenceId() == golfPlayersFinal.get(i).getReferenceId() &&
                                    golfPlayersFinalCopy.get(j).getReferenceId() != -1 && !golfPlayersFinalCopy.get(j).isToBeDecided()) {
                                showInfoDialog(golfPlayersFinalCopy.get(j).getDisplayName() + " is already selected in reservation");
                                return false;
                            }
                        }
                    }
                }
            }

            if (golfPlayersFinal != null) {
                if (golfPlayersFinal.size() > 1) {
                    for (int i = 1; i < golfPlayersFinal.size(); i++) {
                        if (golfPlayersFinal.get(i).getDisplayName().equalsIgnoreCase("") && !(uiPlayers.get(i) == null) && !uiPlayers.get(i).getText().toString().isEmpty()) {
                            golfPlayersFinal.get(i).setDisplayName("");
                        }
                    }
                }
            }

            reservation.setPlayers(golfPlayersFinal);

            // Positions are counted in the compacted player list, not by UI slot. Example: players
            // 1 and 3 lack a resource, giving "Please select <label>s for Player 1 & Player 3".
            // With three missing it reads "Player 1, Player 2 & Player 3".
            if (getCourse().isResourceMandatory()) {
                StringBuilder stringBuilder = new StringBuilder();
                ArrayList<String> numbers = new ArrayList<>();
                for (int i = 0; i < reservation.getPlayers().size(); i++) {
                    if (((PlayerTeeTime) reservation.getPlayers().get(i)).getResource() == null) {
                        numbers.add("Player " + (i + 1)+", ");
                        clearToReservation = false;
                    }
                }
                if (!clearToReservation) {
                    String tempDynamicResource = getTeeTimeProperties().getResourceLabel();
                    if (numbers.size() > 1) {
                        tempDynamicResource = tempDynamicResource + "s";
                        numbers.set(numbers.size()-2, numbers.get(numbers.size()-2).replace(",",""));
                        numbers.set(numbers.size()-1, "& "+numbers.get(numbers.size()-1));
                    }
                    for (String number: numbers) {
                        stringBuilder.append(number);
                    }
                    String playersStringFormatted = stringBuilder.toString().trim();
                    // Drops the trailing comma that is left after trim.
                    playersStringFormatted = playersStringFormatted.substring(0, playersStringFormatted.length()-1);
                    showInfoDialog("Please select " + tempDynamicResource + " for " + playersStringFormatted);
                }
            }

            // With these settings and slot type 7, both an earliest and a latest time are
            // required. Null and empty are treated alike, and each missing value shows its own
            // dialog.
            if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest()
                    && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()
                    && tee.getTeeSlotType() == 7) {
                if (getSelectedEarliestTime() == null) {
                    showInfoDialog(getString(R.string.str_select_earliest_time));
                    clearToReservation = false;
                } else if(getSelectedEarliestTime().equalsIgnoreCase("")){
                    showInfoDialog(getString(R.string.str_select_earliest_time));
                    clearToReservation = false;
                }

                if (getSelectedLatestTime() == null) {
                    showInfoDialog(getString(R.string.str_select_latest_time));
                    clearToReservation = false;
                } else if(getSelectedLatestTime().equalsIgnoreCase("")){
                    showInfoDialog(getString(R.string.str_select_latest_time));
                    clearToReservation = false;
                }
            }

            // The array keeps one entry per buddy. A buddy with no id leaves a null there, and i
            // still advances so positions match the buddy list.
            if (buddies != null && !buddies.isEmpty()) {
                String temp[] = new String[buddies.size()];
                int i = 0;
                for (Member buddy : buddies) {
                    if (buddy.getMemberId() != null)
                        temp[i] = Integer.toString(buddy.getMemberId());
                    i++;
                }

                reservation.setMemberBuddyIds(temp);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            clearToReservation = false;
        }
        return clearToReservation;
    }

    private PlayerTeeTime getDefaultBillReservee() {
        return convertMemberToPlayerTeeTime(getMember());
    }

    private void onBookTeeTime() {
        if (loadReservation()) {
            showLoader();
            // Set only after the user answers Yes to a warning. Nothing here clears it, so later
            // attempts in this fragment also ignore warnings.
            if (ignoreWarning) {
                reservation.setIgnoreWarning(true);
            }

            teeTimeManager.reserve(new TeeTimeReservationRequest(getSheetRequestHeader(),reservation), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Checked for null because the response may arrive after the views are gone.
                    // The button is enabled again for every response.
                    if (txtBookNow != null)
                        txtBookNow.setEnabled(true);

                    hideLoader();
                    if (response.isValid()) {
                        // Only codes "20" and "10" are handled. Any other code on a valid response
                        // just hides the loader.
                        if (response.getResponseCode().equalsIgnoreCase("20")) {
                            final TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();
                            if (response.getResponseMessage() != null) {
                                if (getMainActivity().isBuddyEnabled()) {
                                    // The response message is read as the reservation id to share.
                                    final ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                    getMainActivity().showDialog(reservationResponse.getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            // True means the Share button was pressed. The screen
                                            // goes back before the share fragment replaces it.
                                            if ((Boolean) object) {
                                                try {
                                                    onBackPressed();
                                                    setShowingTime(false);
                                                    replaceFragment(ChatShareFragment.newInstance(new EventChat(0, conciergeReservation.getReservationId()), 21));
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            } else {
                                                onBackPressed();
                                            }
                                        }
                                    });
                                } else
                                    showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            onBackPressed();
                                        }
                                    });
                            } else {
                                showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        onBackPressed();
                                    }
                                });
                            }
                        } else if (response.getResponseCode().equalsIgnoreCase("10")) {
                            TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();
                            if (reservationResponse != null) {
                                // Message type 2 is shown and then leaves the screen. Other types
                                // ask the user to confirm.
                                if (reservationResponse.getMessageType() == 2) {
                                    showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            onBackPressed();
                                        }
                                    });
                                } else {
                                    // When the response lists several messages, they replace the
                                    // single message, one per line.
                                    String message = response.getResponseMessage();
                                    if (reservationResponse.getMessages() != null && !reservationResponse.getMessages().isEmpty()) {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (String singleMessage : reservationResponse.getMessages()) {
                                            stringBuilder.append(singleMessage).append("\n");
                                        }
                                        message = stringBuilder.toString();
                                    }
                                    showInfoDialog("", message, "Yes", "No", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            // Yes resubmits the whole booking, revalidating it
                                            // with the warning ignored. No leaves the user on this
                                            // screen.
                                            ignoreWarning = true;
                                            onBookTeeTime();
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                        }
                                    }, null);
                                }
                            }

                        }
                    } else {
                        // An invalid response shows its message and then leaves the screen.
                        showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                onBackPressed();
                            }
                        });
                    }
                }
            });
        } else {
            // Validation failed, so the user can press Book again.
            txtBookNow.setEnabled(true);
        }
    }

    private String getComments() {
        return txtComments.getText().toString();
    }

    /**
     * The first tick comes after one second, then once every second. java.util.Timer runs the task
     * on its own background thread, not the UI thread.
     */
    public void startTimer(int holdTimer) {
        time = 1;
        seconds = 59;
        countDownTimer = new Timer();
        initializeTimerTask(holdTimer);
        countDownTimer.schedule(timerTask, 1000, 1000);
    }

}
