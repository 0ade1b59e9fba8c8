package com.normevo.moselemsc.fragments.teetime;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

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
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.SwitchPlus;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tee-time booking screen that also serves as the TbdVOperations view driven by presenter. Player
 * rows, resource slots and the shared bottom picker are all handled here.
 */
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack, OnItemClickCallback ,
        View.OnTouchListener, CallbackNextGenPicker,CallBackLotteryTimings, OnReceivedCallBack,TbdVOperations, CompoundButton.OnCheckedChangeListener {

    private boolean customResource;
    private Timer waitTask;
    private TimerTask timerTaskWaitService;
    View view;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private boolean onStop;
    private boolean showingTime;


    ArrayList<AnyTextView> listTxtPlayers;
    ArrayList<AnyTextView> listTextViews;
    ArrayList<ImageView> listImageViews;
    ArrayList<AnyEditTextView> lisEditComments;
    ArrayList<SwitchPlus> listSwitches;
    ArrayList<TextView> listResources;
    ArrayList<PlayerTeeTime> golfPlayers;

    /**
     * Read when the TBD button is clicked, not when its listener is set, so it always refers to
     * the row selected at that moment.
     */
    private int selectedPlayerIndex;

    private String resourceSelected;
    private int resourceSelectedIndex;
    private  boolean isResourcePicker;
    ArrayList<ResourceTeeTime> resources;
    /**
     * Rebuilt each time the picker opens and kept index-aligned with the picker's displayed names,
     * so a picker value can index it directly.
     */
    private ArrayList<ResourceTeeTime> resourceTeeTimes;
    private TbdPOperationsImpl presenter;
    private ArrayList<Member> buddies;
    private ArrayList<Integer> invitations;

    private int selectedHoles;


    @BindView(R.id.btnTbd)
    AnyButtonView btnTbd;

    @BindView(R.id.btnInviteBuddies)
    AnyButtonView btnInviteBuddies;

    @BindView(R.id.picker_generic)
    CustomNumberPicker pickerGeneric;

    @BindView(R.id.txtBookNow)
    AnyButtonView txtBookNow;

    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;

    @BindView(R.id.linH2SelectLastPlay)
    LinearLayout linH2SelectLastPlay;

    @BindView(R.id.linBtnLastPlay)
    LinearLayout linBtnLastPlay;

    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;

    @BindView(R.id.txtLottery)
    AnyTextView txtLottery;

    @BindView(R.id.txtSelectPlayerPop)
    AnyButtonView txtSelectPlayerPop;

    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;

    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;

    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;

    private ReservationTeeTime reservation;

    /**
     * Once false, both populateResourcePicker and showHideResourcePicker do nothing.
     */
    private boolean allowedToAddResource;

    private ArrayList<ResourceTeeTime> customResources;


    /**
     * Method to handle the invitation ids
     * @param object
     */
    private void manageInvitationsIdsForBuddies(Object object){
        try {
            // The object must be a list of Integer ids. A wrong element type fails while unboxing
            // in the loop and is only logged. A null object leaves buddies unchanged.
            invitations = (ArrayList<Integer>) object;
            if (invitations != null) {
                ArrayList<Member> members = new ArrayList<>();
                for (int id : invitations) {
                    // These members carry only their id.
                    Member member = new Member();
                    member.setMemberId(id);
                    members.add(member);
                }
                saveBuddies(members);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save buddies members here
     * @param invitations
     */
    private void saveBuddies(ArrayList<Member> invitations){
        // Replaces the contents of the existing buddies list in place, so any holder of that list
        // sees the change. An empty input just empties it. Both buddies and the argument must be
        // non-null, because nothing here catches a null.
        if (!invitations.isEmpty()){
            buddies.clear();
            buddies.addAll(invitations);
        }else {
            buddies.clear();
        }
    }


    public ArrayList<Member> getBuddies() {
        return buddies;
    }


    public void setBuddies(ArrayList<Member> buddies) {
        this.buddies = buddies;
    }

    @Override
    public void showTbdButton() {
        try {

            btnTbd.setVisibility(View.VISIBLE);
            // The index is passed at click time, so a later change of selected player is honoured
            // without rebinding.
            btnTbd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.manageTbd(selectedPlayerIndex,golfPlayers);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideTbdButton() {
        try {

            btnTbd.setVisibility(View.GONE);
            btnTbd.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInviteBuddiesButton() {
        try {

            btnInviteBuddies.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void hideInviteBuddiesButton() {
        try {

            btnInviteBuddies.setVisibility(View.GONE);
            btnInviteBuddies.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTbdName(int index,String name) {
        try {

            showInviteBuddiesButton();
            // An index outside listTextViews throws here and is only logged.
            if(listTextViews!=null && listTextViews.get(index)!=null) {
                listTextViews.get(index).setText(name);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            showInfoDialog(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadTbdMembersForInvitation(ArrayList<Member> members) {
        saveBuddies(members);
    }

    @Override
    public void showHideLastReservations(boolean isShow) {
        // Only ever shows the views. Passing false leaves their current visibility as it was.
        if (isShow){
            linH2SelectLastPlay.setVisibility(View.VISIBLE);
            linBtnLastPlay.setVisibility(View.VISIBLE);

        }
    }

    public int getSelectedHoles() {
        return selectedHoles;
    }

    public void setSelectedHoles(int selectedHoles) {
        this.selectedHoles = selectedHoles;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Assumes only SwitchPlus views register this listener; any other CompoundButton would
        // fail the cast.
        markPlayerForNineHoles((SwitchPlus) buttonView);
    }

    @Override
    public void onResume() {
        super.onResume();
        txtComments.setEnabled(true);
        // If the session has not timed out, the screen is marked live again. A timeout clears the
        // form only when onStop was set beforehand. A timeout without onStop does nothing here.
        if (!isTimeOut()){
            setShowingTime(true);
            onStop = false;
        }else if(isTimeOut() && onStop){
            cleanDetails();
            handleTimeOut();
        }

    }

    /**
     * Debounces member search: each call cancels the pending timer and task, so only a query left
     * unchanged for 200 ms is sent. A new Timer is created because a cancelled one cannot schedule
     * again.
     */
    public void startWaitTimer(final AutoCompleteTextView txtAutoTextView, final String query) {

        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }

        waitTask = new Timer();
        // Must run before schedule, because it is what assigns timerTaskWaitService.
        initWaitTask(txtAutoTextView, query);
        waitTask.schedule(timerTaskWaitService, 200);

    }

    public void initWaitTask(final AutoCompleteTextView txtAutoTextView, final String query) {
        timerTaskWaitService = new TimerTask() {
            @Override
            public void run() {

                // TimerTask runs on the Timer's background thread, so the search is posted to the
                // UI thread through the view.
                view.post(new Runnable() {
                    public void run() {

                     sendRequestForMemberSearch(txtAutoTextView,query);
                    }
                });


            }
        };
    }

    private void applyDisabledPlayersTheme(TextView textView) {
        try {


            themeManager.setShapeBackgroundColor(textView.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(textView.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    public ReservationTeeTime getReservation() {
        return reservation;
    }

    public void setReservation(ReservationTeeTime reservation) {
        this.reservation = reservation;
    }


    public boolean isShowingTime() {
        return showingTime;
    }

    public void setShowingTime(boolean showingTime) {
        this.showingTime = showingTime;
    }

    private void applyViewOnlyMode() {

        for(AnyTextView textPlayer:listTxtPlayers){
            textPlayer.setOnClickListener(null);
        }
        for(AnyTextView textPlayer:listTextViews){
            textPlayer.setEnabled(false);
        }
        for(TextView textView:listResources){
            textView.setOnClickListener(null);
            textView.setEnabled(false);
        }
        for(ImageView imageView:listImageViews){
            imageView.setOnClickListener(null);
            imageView.setEnabled(false);
        }
        for(AnyEditTextView editTextView:lisEditComments){
            editTextView.setOnClickListener(null);
            editTextView.setEnabled(false);
        }
        for(SwitchPlus switchPlus:listSwitches){
            switchPlus.setOnClickListener(null);
            switchPlus.setEnabled(false);
        }
        btnTbd.setEnabled(false);
        txtHole9.setOnClickListener(null);
        txtHole18.setOnClickListener(null);
        imgAddGuests.setEnabled(false);
        txtComments.setEnabled(false);
        txtLottery.setEnabled(false);
        txtSelectPlayerPop.setEnabled(false);

        // INVISIBLE keeps the button's space in the layout, so the rows do not shift.
        txtBookNow.setVisibility(View.INVISIBLE);

        allowedToAddResource = false;

    }


    private  void populateResourcePicker(TextView textResource) {
        if (allowedToAddResource) {
            final TextView textView = textResource;
            final String[] locations = getResourcesArray(textResource);
            if (locations != null && locations.length > 0) {
                setNumberPickerDividerColor(pickerGeneric, R.color.colorBlack);
                // Clears the old names before changing the range, because NumberPicker rejects a
                // displayed-values array shorter than its current range. A shorter list after a
                // longer one would otherwise throw.
                pickerGeneric.setDisplayedValues(null);
                pickerGeneric.setMinValue(0);
                pickerGeneric.setSaveFromParentEnabled(false);
                pickerGeneric.setSaveEnabled(true);
                // With 5 names the range becomes 0..4.
                pickerGeneric.setMaxValue(locations.length - 1);
                pickerGeneric.setDisplayedValues(locations);
                pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickerGeneric.setWrapSelectorWheel(false);
                pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                        resourceSelectedIndex = (newVal);
                        resourceSelected = locations[newVal];
                        textView.setText(resourceSelected);
                        // When the resource is optional, entry 0 means no resource. The row's tag
                        // must be an Integer index into golfPlayers.
                        if (!getCourse().isResourceMandatory() && newVal == 0) {
                            golfPlayers.get((Integer) textView.getTag()).setResource(null);
                        } else {
                            golfPlayers.get((Integer) textView.getTag()).setResource(resourceTeeTimes.get(newVal));
                        }
                    }

                });
                pickerGeneric.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 0 is the starting position. Confirming without scrolling fires no
                        // value change, so the first entry is applied to the player here.
                        if (resourceSelectedIndex == 0) {
                            if (locations != null && locations.length > 0) {
                                resourceSelected = locations[(resourceSelectedIndex)];
                            }
                            if (!getCourse().isResourceMandatory() && resourceSelectedIndex == 0) {
                                golfPlayers.get((Integer) textView.getTag()).setResource(null);
                            } else {
                                golfPlayers.get((Integer) textView.getTag()).setResource(resourceTeeTimes.get(resourceSelectedIndex));
                            }
                        }
                        textView.setText(resourceSelected);
                        showHideResourcePicker();
                    }

                });
                pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {


                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        // The picker closes as soon as scrolling settles, so the value already set
                        // by onValueChange stands.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            showHideResourcePicker();
                        }

                    }

                });
                pickerGeneric.setSelected(true);
            }
        }
    }

    private String[] getResourcesArray(TextView textResource) {
        String resourcesArray[] = null;
        // Starts from a fresh copy, so inserting custom resources never alters the shared
        // resources list.
        resourceTeeTimes = new ArrayList<>(resources);

        // Custom resources are offered only on the logged-in member's own row. They go in after
        // the optional "none" slot. For example, with [A,B,C], an optional resource and custom
        // [X,Y], the result is [A,X,Y,B,C].
        if(golfPlayers.get((Integer) textResource.getTag()).getMemberId() == getMemberId() && customResources.size() > 0) {
            customResource=true;
            resourceTeeTimes.addAll(getActualIndex(), customResources);
        }else{
            customResource=false;
        }

       if (resourceTeeTimes != null && resourceTeeTimes.size() > 0) {
                resourcesArray = new String[resourceTeeTimes.size()];
                for (int i = 0; i < resourceTeeTimes.size(); i++) {
                    resourcesArray[i] = resourceTeeTimes.get(i).getResourceName();
                }
            }

        return resourcesArray;
    }

    private int getActualIndex(){
        // Returns 1 when a course is loaded and its resource is optional, so slot 0 stays reserved
        // for no resource. Otherwise it returns 0.
        return (getCourse()!=null && !getCourse().isResourceMandatory())?1:0;
    }


    private void showHideResourcePicker() {
        if (allowedToAddResource) {
            if (!isResourcePicker()) {
                Utilities.hideKeyboard(getActivity());
                genericSinglePicker.setVisibility(View.VISIBLE);
                genericSinglePicker.startAnimation(animSlideInBottom);
            } else {
                Utilities.hideKeyboard(getActivity());
                genericSinglePicker.setVisibility(View.GONE);
                genericSinglePicker.startAnimation(animSlideOutBottom);
            }
            // Flips the flag after acting on its old value, so consecutive calls alternate between
            // showing and hiding the picker.
            setResourcePicker(!isResourcePicker() ? true : false);
            dismissPopUpEarliestAndLatest();
        }
    }






}
