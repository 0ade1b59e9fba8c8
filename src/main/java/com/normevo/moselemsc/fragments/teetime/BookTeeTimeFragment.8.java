package com.normevo.moselemsc.fragments.teetime;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.CallBackLotteryTimings;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.teetime.LotteryReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.LotteryReservationTime;
import com.normevo.moselemsc.dao.teetime.LotteryTime;
import com.normevo.moselemsc.dao.teetime.LotteryTimeData;
import com.normevo.moselemsc.dao.teetime.NextAvailableSlot;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TeeTimeReservationRequest;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.search.GeneralBuddiesSearchFragment;
import com.normevo.moselemsc.model.event.Message;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener , OnPermissionsCallBack, OnItemClickCallback, View.OnTouchListener, CallbackNextGenPicker, CallBackLotteryTimings, OnReceivedCallBack, TbdVOperations, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    TeeTimeManager teeTimeManager;

    private int earlistIndex;
    private boolean ignoreWarning;
    private int latestIndex;
    private LotteryReservationTeeTime lotteryReservationTeeTime;
    private LotteryTime lotteryTime;
    private String selectedEarliestTime;
    private String selectedLatestTime;
    private ArrayList<String> selectedTimings;
    private TeeSlot tee;
    private TeeTimeProperties teeTimeProperties;
    private AnyTextView tempField;
    private long timeInMS;
    private TimerTask timerTaskWaitService;
    private TextView txtEarliestTime;
    private TextView txtLatestTime;
    View view;
    private Timer waitTask;
    ArrayList<AnyEditTextView> lisEditComments;
    private ArrayList<LinearLayout> linCaddies;
    ArrayList<PlayerTeeTime> golfPlayers;
    ArrayList<ResourceTeeTime> selectedResources;
    private ReservationTeeTime reservation;
    private int selectedPlayerIndex;
    private TimeSlotTeeTime timeSlotTeeTime;
    @Deprecated
    private ArrayList<LotteryTimeData> lotteryTimeDatas;
    ArrayList<AnyTextView> listTextViews;
    private boolean showingTime;
    private int DEFAULT_TIME;

    private CustomTopBar topBarAppLevel;
    private Timer countDownTimer;

    private boolean timeOut;
    private boolean onStop;
    private boolean isEdit;

    public void initializeTimerTask(int holdTime) {
        if (getTeeTimeProperties() != null && !getTeeTimeProperties().isHoldReservation()) {
            time = DEFAULT_TIME;
        } else {
            time = holdTime;
        }
        // One minute is taken off up front, and the seconds carry the rest. With holdTime 5 and
        // seconds at 0, the first tick shows 04:00, the next 03:59, and time runs out on the tick
        // after 00:00.
        time--;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                System.out.println(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                // Ticks arrive on the Timer thread. The update is posted to the view so the top
                // bar is touched, and time and seconds are changed, only on the main thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showingTime && getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation())
                            topBarAppLevel.showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                        if (seconds == 0) {
                            time = time - 1;
                            if (time == -1) {
                                System.out.println("Time up");
                                stopTimerTask();
                                seconds = 0;
                                timeOut = true;
                                // A stopped fragment does not navigate back on time-out, but
                                // cleanDetails still runs and timeOut stays true.
                                if (!onStop) {
                                    handleTimeOut();
                                }
                                cleanDetails();

                            } else {
                                seconds = 60;
                            }


                        }
                        if (seconds > 0) seconds = seconds - 1;
                        else seconds = 0;
                    }
                });

            }


        };


    }

    private void handleTimeOut() {
        // With no properties, or while holding a reservation, and the timer hidden, back is
        // pressed twice to leave two levels; otherwise it is pressed once.
        if (!showingTime && (getTeeTimeProperties() == null || getTeeTimeProperties().isHoldReservation())) {
            onBackPressed();
            onBackPressed();
        } else {
            onBackPressed();
        }
    }

    private TimerTask timerTask;

    public void stopTimerTask() {
        System.out.println("Removing count down timer");
        // Each part is null-checked, so this can run when only some of the timers were started.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }


    }


    private void lockAvailabilityCheck() {
        final TeeTimeReservationRequest teeTimeReservationRequest = new TeeTimeReservationRequest(getSheetRequestHeader(), reservation);
        getSheetRequestHeader().setMemberId(Configuration.getInstance().getMember().getMemberId());
        teeTimeReservationRequest.setTimeSlotsTeeTime(getCourseViewTeeTime().getTimeSlotsTeeTime());
        Log.e("BookTeeTimeTime", "Waiting Time" + (System.currentTimeMillis() - timeInMS));
        teeTimeManager.checkReservationLockAvailability(teeTimeReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    try {
                        NextAvailableSlot available = (NextAvailableSlot) response.getResponse();

                        // Unavailable with a next slot: move to that slot and stay. Unavailable
                        // with none: leave the screen once the dialog is dismissed. Available or
                        // invalid responses change nothing.
                        if (available != null && !available.isAvailability() && available.getNextAvailableSlot() != null) {
                            resetOldTimeSlot(available.getNextAvailableSlot());
                            showInfoDialog(response.getResponseMessage());


                        } else if (available != null && !available.isAvailability() && available.getNextAvailableSlot() == null) {
                            showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {
                                    onBackPressed();
                                }
                            });


                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }


            }

        });


    }

    /**
     * time holds whole minutes left and seconds the seconds within that minute. k holds the row
     * index last filled in onReceived and keeps its value between calls.
     */
    int k, time, seconds;


    private void onRequestLottery(int lotteryId) {


        try {

            if (loadReservation()) {
                if (getAlternateLotteryTime() != null) {
                    loadLotteryAlternateTimesNew();

                    // The mandatory count is skipped when earliest/latest requests are allowed,
                    // since that mode always builds two entries.
                    if ((lotteryReservationTeeTime.getTimes().size() >= getAlternateLotteryTime().getMandatoryNumberOfAlternateTimes()) || teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {

                        showLoader();
                        if (ignoreWarning) lotteryReservationTeeTime.setIgnoreWarning(true);
                        lotteryReservationTeeTime.setLotteryId(lotteryId);
                        teeTimeManager.requestLottery(lotteryReservationTeeTime, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                if (response.isValid()) {
                                    if (response.getResponseCode().equalsIgnoreCase("20")) {
                                        Message message = (Message) response.getResponse();

                                        showInfoDialog(message.getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                onBackPressed();
                                            }
                                        });

                                    } else if (response.getResponseCode().equalsIgnoreCase("10")) {
                                        Message message = (Message) response.getResponse();
                                        if (message != null) {
                                            // Message type 2 is shown as a final notice and leaves
                                            // the screen; any other type is asked as a Yes/No
                                            // warning.
                                            if (message.getMessageType() == 2) {
                                                showInfoDialog(message.getMessage(), new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                        onBackPressed();
                                                    }
                                                });
                                            } else {
                                                String displayMessage = response.getResponseMessage();

                                                if (message.getMessages() != null && !message.getMessages().isEmpty()) {
                                                    StringBuilder stringBuilder = new StringBuilder();

                                                    // The warnings are joined one per line, and they
                                                    // replace the response message when there is at
                                                    // least one.
                                                    for (String singleMessage : message.getMessages()) {
                                                        stringBuilder.append(singleMessage).append("\n");

                                                    }

                                                    displayMessage = stringBuilder.toString();
                                                }


                                                showInfoDialog("", displayMessage, "Yes", "No", new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {

                                                        // ignoreWarning stays true after this, so every
                                                        // later request from this fragment also ignores
                                                        // warnings.
                                                        ignoreWarning = true;
                                                        onRequestLottery(tee.getLottery().getLotteryId());


                                                    }
                                                }, new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {


                                                    }
                                                }, null);
                                            }

                                        }


                                    } else {
                                        showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                onBackPressed();
                                            }
                                        });
                                    }


                                } else {
                                    showInfoDialog(response.getResponseMessage());
                                }


                            }

                        });

                    }

                } else {
                    showInfoDialog("Alternate timings not found");
                }


            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public void loadLotteryAlternateTimes() {

        lotteryReservationTeeTime = new LotteryReservationTeeTime(reservation);

        ArrayList<LotteryReservationTime> times = new ArrayList<>();

        if (teeTimeProperties.isAllowMultipleTimesInALotteryRequest()) {
            for (int i = 0; i < lotteryTimeDatas.size(); i++) {

                // The third argument is the 1-based position in lotteryTimeDatas, so unselected
                // entries leave gaps: picks at 0 and 2 give 1 and 3.
                if (!getAlternateLotteryTime().isTimeInRange() && lotteryTimeDatas.get(i).isSelected()) {
                    times.add(new LotteryReservationTime(lotteryTimeDatas.get(i).getTime(), lotteryTimeDatas.get(i).getTime(), i + 1));

                }
            }
        }

        lotteryReservationTeeTime.setTimes(times);

    }

    public void loadLotteryAlternateTimesNew() {
        lotteryReservationTeeTime = new LotteryReservationTeeTime(reservation);
        ArrayList<LotteryReservationTime> times = new ArrayList<>();
        // In earliest/latest mode there are always exactly two entries: the slot's own time as
        // both bounds (1), then the picked range (2).
        if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
            times.add(new LotteryReservationTime(timeSlotTeeTime.getTime(), timeSlotTeeTime.getTime(), 1));

            times.add(new LotteryReservationTime(getSelectedEarliestTime(), getSelectedLatestTime(), 2));

        } else if (getAlternateLotteryTime() != null) {
            // If fewer timings than required are picked, times stays empty. The size check in
            // onRequestLottery then fails and no request is sent, so this dialog is the only
            // feedback.
            if (selectedTimings != null && selectedTimings.size() >= getAlternateLotteryTime().getMandatoryNumberOfAlternateTimes()) {

                for (int i = 0; i < selectedTimings.size(); i++) {
                    if (getAlternateLotteryTime().isTimeInRange()) {
                        if (selectedTimings.get(i) != null && selectedTimings.get(i).contains("-")) {

                            // Range entries look like "start-end". Entries without "-" are
                            // skipped, but i + 1 still counts them, so the numbering can have
                            // gaps.
                            String[] splittedTimings = selectedTimings.get(i).split("-");
                            times.add(new LotteryReservationTime(splittedTimings[0], splittedTimings[1], i + 1));

                        }

                    } else {
                        times.add(new LotteryReservationTime(selectedTimings.get(i), selectedTimings.get(i), i + 1));

                    }

                }
            } else {
                showInfoDialog(getString(R.string.str_all_mandatory_timings));
            }
        }
        lotteryReservationTeeTime.setTimes(times);



    }





    @Override
    public void onBackPressed() {
        Log.e("BOOKTEETIMEFRAGMENT", "OnBackPressed");
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("BOOKTEETIMEFRAGMENT", "On Destroy");
        hideInfoDialog();
        Utilities.hideKeyboard(getActivity());


    }

    @Override
    public void onStop() {
        super.onStop();
        onStop = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            System.out.println("On Pause");
            // When the timer is not showing, an open GeneralBuddiesSearchFragment is closed on
            // pause.
            if (!isShowingTime()) {
                GeneralBuddiesSearchFragment teeTimeMemberSearchFragment = (GeneralBuddiesSearchFragment) getMainActivity().getFragmentByTag(GeneralBuddiesSearchFragment.class.getSimpleName());
                if (teeTimeMemberSearchFragment != null) {
                    teeTimeMemberSearchFragment.goBack();

                }


            }
            dismissPopUpEarliestAndLatest();
        }catch (Exception e){e.printStackTrace();}





    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {


                // Only request 4000 is handled; other codes with RESULT_OK are ignored.
                case 4000:
                    contactPicked(data);
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    private void contactPicked(Intent data) {
        try {
            Cursor cursor = null;
            String phoneNo = null;
            String email = null;
            String name = null;
            Uri uri = data.getData();
            cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            // Only the first row of the picked contact is read.
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            phoneNo = cursor.getString(phoneIndex);
            name = cursor.getString(nameIndex);
            email = cursor.getString(emailIndex);
            tempField.setText(name);
            // The text field's view id is used as the index into golfPlayers.
            PlayerTeeTime temp = golfPlayers.get(tempField.getId());
            temp.setReferenceId(0);
            temp.setReferenceType(3);
            temp.setDisplayName(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(boolean permissionGranted, String permission) {
        // A denied permission does nothing.
        if (permissionGranted) {
            pickContact();

        }

    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public void onValueChangedListener(int index, String value, int type) {
        handlePickerValues(index, value, type);

    }

    @Override
    public void onClickListener(int index, String value, int type) {

        handlePickerValues(index, value, type);
    }

    // type 2 is the earliest time picker, type 3 the latest time picker
    private void handlePickerValues(int index, String value, int type) {
        switch (type) {
            case 2:
                earlistIndex = index;
                txtEarliestTime.setText(value);
                break;
            case 3:
                latestIndex = index;
                txtLatestTime.setText(value);

                break;


        }
    }

    @Override
    public void onShowPicker(int type) {
        Utilities.hideKeyboard(getActivity());

        switch (type) {
            case 2:
                showUpArrow(txtEarliestTime);
                break;
            case 3:
                showUpArrow(txtLatestTime);
                break;

        }
    }

    @Override
    public void onHidePicker(int type) {

        switch (type) {
            case 2:
                showDownArrow(txtEarliestTime);
                break;
            case 3:
                showDownArrow(txtLatestTime);
                break;

        }
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public int getLatestIndex() {
        return latestIndex;
    }

    public void setLatestIndex(int latestIndex) {
        this.latestIndex = latestIndex;
    }

    public int getEarlistIndex() {
        return earlistIndex;
    }

    public void setEarlistIndex(int earlistIndex) {
        this.earlistIndex = earlistIndex;
    }

    public String getSelectedEarliestTime() {
        return selectedEarliestTime;
    }

    public void setSelectedEarliestTime(String selectedEarliestTime) {
        this.selectedEarliestTime = selectedEarliestTime;
    }

    public String getSelectedLatestTime() {
        return selectedLatestTime;
    }

    public void setSelectedLatestTime(String selectedLatestTime) {
        this.selectedLatestTime = selectedLatestTime;
    }

    public ArrayList<LinearLayout> getLinCaddies() {
        return linCaddies;
    }

    public void setLinCaddies(ArrayList<LinearLayout> linCaddies) {
        this.linCaddies = linCaddies;
    }

    @Override
    public void onReceived(Object object, int requestCode) {
        if (object != null) {
            switch (requestCode) {
                case 2:
                    try {

                        if (object instanceof ArrayList) {
                            ArrayList<Member> members1 = (ArrayList<Member>) object;
                            saveBuddies(members1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {

                        // This cast is not checked like case 2. A wrong element type fails while
                        // iterating and is caught below, possibly after some rows were already
                        // filled.
                        ArrayList<Member> members = (ArrayList<Member>) object;
                        if(!members.isEmpty()) {

                            int i = 0;
                            Iterator<Member> stuff = members.iterator();
                            while (stuff.hasNext()) {

                                Member member = stuff.next();

                                PlayerTeeTime player = member.teetimePlayer();

                                if (listTextViews != null) {

                                    for (int j = i; j < listTextViews.size(); j++) {


                                        // Row j takes this member only if it is visible and is not
                                        // row k, the row filled last; row 0 is always allowed.
                                        // This stops a member from overwriting the row the
                                        // previous member moved to after skipping a hidden row.
                                        // For example, with row 1 hidden: member 0 goes to row 0,
                                        // member 1 skips to row 2 (k = 2), and member 2 starts at
                                        // j = 2, equals k, and so lands in row 3.
                                        if (linAddMembersName.getChildAt(j) != null && linAddMembersName.getChildAt(j).getVisibility() == View.VISIBLE && (j != k || j == 0)) {


                                            listTextViews.get(j).setText(player.getDisplayName());

                                            golfPlayers.set(j, player);

                                            if (selectedResources.size() > j) {
                                                player.setResource(selectedResources.get(j));

                                            }

                                            if (lisEditComments.size() > j) {
                                                String comment = lisEditComments.get(j).getText().toString();
                                                player.setCaddieComment(comment);
                                                // A caddie is required when a comment is typed or
                                                // the comment field is visible, and not required
                                                // otherwise.
                                                if(comment!=null && !comment.isEmpty()){
                                                    player.setCaddieRequired(true);
                                                }

                                                else if(lisEditComments.get(j).getVisibility()==View.VISIBLE){
                                                    player.setCaddieRequired(true);

                                                }

                                                else {
                                                    player.setCaddieRequired(false);

                                                }


                                            }


                                            k = j;
                                            break;
                                        }


                                    }

                                }

                                i++;

                            }

                            // Surplus rows are removed from the last child down to members.size().
                            // Going downward keeps the lower indices valid while removing; 2
                            // members with 4 rows removes rows 3 and then 2.
                            if(members.size()<selectedPlayerIndex &&linAddMembersName!=null){

                                for(int j=linAddMembersName.getChildCount()-1;j>=members.size();j--){

                                    removeChild(j);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    try {

                        // Any other request code with a list result is treated as invitation ids
                        // for buddies.
                        if (object instanceof ArrayList)
                            manageInvitationsIdsForBuddies(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
