package com.normevo.moselemsc.fragments.teetime;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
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
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.SwitchPlus;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.customviews.nextgenpicker.NextGenPicker;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.teetime.Course;
import com.normevo.moselemsc.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.moselemsc.dao.teetime.CourseViewTeeTime;
import com.normevo.moselemsc.dao.teetime.LotteryReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.LotteryTime;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.TeeTimeResourceHolder;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack, OnItemClickCallback, View.OnTouchListener,  CallbackNextGenPicker, CallBackLotteryTimings, OnReceivedCallBack, TbdVOperations, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;
    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;
    @BindView(R.id.txtLableSelectHoles)
    AnyTextView txtLableSelectHoles;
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
    ArrayList<AnyTextView> listTxtPlayers;
    ArrayList<SwitchPlus> listNoOfHoles;
    ArrayList<AnyEditTextView> lisEditComments;
    Drawable shapeWhiteFilled;
    Drawable shapeWhiteUnFilled;
    ArrayList<ResourceTeeTime> selectedResources;
    ArrayList<ResourceTeeTime> resources;
    ArrayList<ReservationTeeTime> lastReservations;
    ArrayList<PlayerTeeTime> golfPlayers;
    TeeTimeManager teeTimeManager;
    private ArrayList<Member> memberItems;
    private ArrayList<String> selectedTimings;
    private int selectedHoles;
    private int enabledFields;
    private int selectedResource;
    private int selectedPlayerIndex;
    private int navigationFrom;
    private boolean isCrossOver;
    private boolean isLastPlayers;
    private boolean timeOut;
    private ReservationTeeTime reservation;
    private TimeSlotTeeTime timeSlotTeeTime;
    private SheetRequestHeader sheetRequestHeader;
    @Deprecated
    private String parentRowTime;
    private CourseViewTeeTime courseViewTeeTime;
    private LotteryReservationTeeTime lotteryReservationTeeTime;
    private LotteryTime alternateLotteryTime;
    private TeeTimeProperties teeTimeProperties;
    private Course course;
    private ResourceTeeTime defaultResource;
    ArrayList<AnyTextView> listTextViews;
    private NextGenPicker nextGenPicker;
    private String resourceSelected;
    private ConciergeReservation conciergeReservation;
    private TeeSlot tee;
    /**
     * Row index last filled in onItemClicked. It is used there to keep the next member out of the
     * same row.
     */
    int k;


    /**
     * Toggles one resource for the player at the holder's index. Tapping the resource the player
     * already has clears it to null; otherwise the player gets it. Every other icon in that
     * player's row is drawn unselected, so at most one stays highlighted.
     */
    private void handleResources(TeeTimeResourceHolder teeTimeResourceHolder, Boolean isDefault) {
        selectedResource = teeTimeResourceHolder.getImageView().getId();
        // The view tree is walked by position: player row, then its first child, then that child's
        // second child holds the resource icons. Each icon sits as the first child of its own
        // container. Changing the row layout breaks these casts.
        LinearLayout linNew = (LinearLayout) linAddMembersName.getChildAt(teeTimeResourceHolder.getIndex());
        LinearLayout linParent = (LinearLayout) linNew.getChildAt(0);
        LinearLayout linResources = (LinearLayout) linParent.getChildAt(1);
        LinearLayout linRes = null;
        int index = 0;
        for (ResourceTeeTime item : resources) {
            // Icons are matched to resources by position. A missing container is skipped but still
            // advances the index, so later icons keep their positions.
            linRes = (LinearLayout) linResources.getChildAt(index);
            if (linRes != null) {
                ImageView imageView = (ImageView) linRes.getChildAt(0);
                if (imageView.getId() == selectedResource) {

                    // Resources are compared by id, not by reference, so a copy of the same
                    // resource still counts as a deselect.
                    if (golfPlayers.get(teeTimeResourceHolder.getIndex()).getResource() != null && golfPlayers.get(teeTimeResourceHolder.getIndex()).getResource().getResourceId() == teeTimeResourceHolder.getResourceTeeTime().getResourceId()) {
                        loadImage(imageView, false);
                        golfPlayers.get(teeTimeResourceHolder.getIndex()).setResource(null);
                    } else {
                        golfPlayers.get(teeTimeResourceHolder.getIndex()).setResource(teeTimeResourceHolder.getResourceTeeTime());
                        loadImage(imageView, true);
                    }
                } else {
                    loadImage(imageView, false);
                }
            }
            index++;
        }
    }


    /**
     * View ids 1 to 4 choose the icon; any other id keeps its current image and only gets
     * recoloured. Selected icons take the accent colour for both icon and stroke. Unselected ones
     * use the font background colour.
     */
    private void loadImage(ImageView imgTemp, boolean selection) {


        Log.e("BookTeeTimeTime", "Apply Images");
        switch (imgTemp.getId()) {
            case 1: {

                setImageResource(imgTemp, R.drawable.ic_cart_white_masked);

            }
            break;
            case 2: {


                setImageResource(imgTemp, R.drawable.ic_caddy_white_masked);

            }
            break;
            case 3: {
                setImageResource(imgTemp, R.drawable.ic_pull_card_white_masked);
            }
            break;
            case 4: {
                setImageResource(imgTemp, R.drawable.ic_walker_white_masked);
            }
            break;
        }
        if (selection) {
            themeManager.setShapeBackgroundColorEditTextSmallStroke(imgTemp.getBackground(), theme.getPalette().getAccentColor().getColorCode());
            themeManager.applyIconsColorFilter(imgTemp, theme.getPalette().getAccentColor().getColorCode());
        } else {

            themeManager.applyIconsColorFilter(imgTemp, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(imgTemp.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        }

    }

    /**
     * index is 1-based, from 1 to 8, and showPlayer gets index - 1. Any other value highlights no
     * player and shows nothing.
     */
    private void handleGolfers(int index) {
        Log.e("Selected Index: ", index + "");


        //add members
        if (isLastPlayers()) {

            // Null slots are replaced with empty players first, so later code can read every slot
            // of golfPlayers.
            for (int i = 0; i < golfPlayers.size(); i++) {
                if (golfPlayers.get(i) == null) {

                    golfPlayers.set(i, addNewGolfPlayerOnly());
                }
            }
            // Adds only the missing rows. For example, with 2 rows and index 4, rows 2 and 3 are
            // added.
            if (linAddMembersName != null && linAddMembersName.getChildCount() < index) {
                for (int i = linAddMembersName.getChildCount(); i < index; i++) {
                    addNewPlayer(i, resources);
                }
            }

        }
        selectedPlayerIndex = index;
        switch (index) {
            case 1: {
                setCustomBackground(txtPlayer1);
                showPlayer(index - 1);
                disablePlayers(enabledFields);
            }
            break;
            case 2: {
                setCustomBackground(txtPlayer2);
                showPlayer(index - 1);
                disablePlayers(enabledFields);

            }
            break;
            case 3: {
                setCustomBackground(txtPlayer3);
                showPlayer(index - 1);
                disablePlayers(enabledFields);

            }
            break;
            case 4: {
                setCustomBackground(txtPlayer4);
                showPlayer(index - 1);
                disablePlayers(enabledFields);

            }
            break;
            case 5: {
                setCustomBackground(txtPlayer5);
                showPlayer(index - 1);
                disablePlayers(enabledFields);

            }
            break;
            case 6: {
                setCustomBackground(txtPlayer6);
                showPlayer(index - 1);
                disablePlayers(enabledFields);

            }
            break;
            case 7: {
                setCustomBackground(txtPlayer7);
                showPlayer(index - 1);
                disablePlayers(enabledFields);


            }
            break;
            case 8: {
                setCustomBackground(txtPlayer8);
                showPlayer(index - 1);
                disablePlayers(enabledFields);

            }
            break;

        }

    }


    /**
     * Exactly one player label is drawn filled, found with equals; all others are drawn unfilled.
     */
    private void setCustomBackground(AnyTextView txtPlayer) {

        for (AnyTextView item : listTxtPlayers) {
            if (item.equals(txtPlayer)) {
                setBackgroundDrawable(item, shapeWhiteFilled, true);
            } else {
                setBackgroundDrawable(item, shapeWhiteUnFilled, false);
            }
        }
    }

    /**
     * Only 9 and 18 change the button styling, but any value is stored on the reservation. Picking
     * 9 also turns on every per-player holes switch when that is allowed.
     */
    private void handleHoles(int index) {
        switch (index) {
            case 9: {
                setBackgroundDrawable(txtHole9, shapeWhiteFilled, true);
                setBackgroundDrawable(txtHole18, shapeWhiteUnFilled, false);
                checkForIndividualHoles();
            }
            break;
            case 18: {
                setBackgroundDrawable(txtHole9, shapeWhiteUnFilled, false);
                setBackgroundDrawable(txtHole18, shapeWhiteFilled, true);
            }
            break;

        }


        reservation.setHoles(index);

        // Crossover bookings leave the hole buttons as they are. Otherwise the selected count is
        // used when the tee has an available hole, and the course's count when it does not.
        if (!isCrossOver) {
            if (tee.getAvailableHole() != null) {
                handleNoOfHoles(index);
            } else {
                handleNoOfHoles(course.getHoles());

            }
        }

    }

    /**
     * Runs only when the properties allow holes per player. Null switches are skipped, and any
     * exception is printed and ignored.
     */
    private void checkForIndividualHoles() {

        try {
            if (teeTimeProperties != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && listNoOfHoles != null && !listNoOfHoles.isEmpty()) {
                for (SwitchPlus item : listNoOfHoles) {
                    if (item != null) {
                        item.setChecked(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public String getParentRowTime() {
        return parentRowTime;
    }

    public void setParentRowTime(String parentRowTime) {
        this.parentRowTime = parentRowTime;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }


    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }


    public ResourceTeeTime getDefaultResource() {
        return defaultResource;
    }

    public void setDefaultResource(ResourceTeeTime defaultResource) {
        this.defaultResource = defaultResource;
    }

    public ArrayList<Member> getMemberItems() {
        return memberItems;
    }

    public void setMemberItems(ArrayList<Member> memberItems) {
        this.memberItems = memberItems;
    }


    public ArrayList<String> getSelectedTimings() {
        return selectedTimings;
    }

    public void setSelectedTimings(ArrayList<String> selectedTimings) {
        this.selectedTimings = selectedTimings;
    }


    public LotteryTime getAlternateLotteryTime() {
        return alternateLotteryTime;
    }

    public void setAlternateLotteryTime(LotteryTime alternateLotteryTime) {
        this.alternateLotteryTime = alternateLotteryTime;
    }

    public LotteryReservationTeeTime getLotteryReservationTeeTime() {
        return lotteryReservationTeeTime;
    }

    public void setLotteryReservationTeeTime(LotteryReservationTeeTime lotteryReservationTeeTime) {
        this.lotteryReservationTeeTime = lotteryReservationTeeTime;
    }

    public boolean isLastPlayers() {
        return isLastPlayers;
    }

    public void setLastPlayers(boolean lastPlayers) {
        isLastPlayers = lastPlayers;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * The argument is cast straight to ArrayList<Member>, so any other type fails with a
     * ClassCastException. Each member fills the first visible row from its own position onward.
     * The row's resource and caddie comment are copied onto the new player.
     */
    @Override
    public void onItemClicked(Object itemId) {
        if (itemId != null) {

            ArrayList<Member> selection = (ArrayList<Member>) itemId;
            if (!selection.isEmpty()) {
                int indexOffSet = 0;
                for (Member item : selection) {


                    PlayerTeeTime player = item.teetimePlayer();
                    if (listTextViews != null) {
                        for (int j = indexOffSet; j < listTextViews.size(); j++) {
                            if (linAddMembersName.getChildAt(j) != null && linAddMembersName.getChildAt(j).getVisibility() == View.VISIBLE) {

                                // A row equal to k, the row filled last, is skipped so the next
                                // member lands in a later row. Row 0 is the exception and can
                                // always be refilled, since k starts at 0.
                                if (j != k || j == 0) {
                                    listTextViews.get(j).setText(player.getDisplayName());
                                    golfPlayers.set(j, player);

                                    if (selectedResources.size() > j) {

                                        player.setResource(selectedResources.get(j));
                                    }

                                    if (lisEditComments.size() > j) {

                                        String comment = lisEditComments.get(j).getText().toString();
                                        player.setCaddieComment(comment);

                                        // A caddie counts as required when a comment was typed, or
                                        // when the comment field is visible even with empty text.
                                        // Only a hidden, empty field clears it.
                                        if (comment != null && !comment.isEmpty()) {
                                            player.setCaddieRequired(true);
                                        } else {
                                            if (lisEditComments.get(j).getVisibility() == View.VISIBLE)
                                                player.setCaddieRequired(true);
                                            else
                                                player.setCaddieRequired(false);
                                        }

                                    }

                                    // Remembers the filled row for the skip check above, and stays
                                    // set across later calls.
                                    k = j;
                                    break;
                                }
                            }
                        }
                    }
                    indexOffSet++;
                }
                try {
                    //if selected players which are selected are less than the earlier selections
                    if (selection.size() < selectedPlayerIndex) {
                        //assign empty player objects to the rest array

                        if (linAddMembersName != null)
                            for (int i = linAddMembersName.getChildCount() - 1; i >= selection.size(); i--) {
                                golfPlayers.set(i, addNewGolfPlayerOnly());
                                listTextViews.get(i).setText("");
                            }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }


    public String getResourceSelected() {
        return resourceSelected;
    }

    public void setResourceSelected(String resourceSelected) {
        this.resourceSelected = resourceSelected;
    }

    public ConciergeReservation getConciergeReservation() {
        return conciergeReservation;
    }

    public void setConciergeReservation(ConciergeReservation conciergeReservation) {
        this.conciergeReservation = conciergeReservation;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch-down closes the keyboard and the picker. Returning false leaves the event
        // unconsumed, so the touched view still handles it.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getActivity());
                if (nextGenPicker != null) {
                    nextGenPicker.hidePicker();
                }
                break;
        }
        return false;
    }

    private void loadResources() {
        CourseResourceSearchCriteria searchCriteria = new CourseResourceSearchCriteria();
        searchCriteria.setCourseId(getCourse().getCourseId());
        searchCriteria.setDate(getCourseViewTeeTime().getDate());
        showLoader();
        teeTimeManager.loadCourseResources(searchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {

                    resources = (ArrayList<ResourceTeeTime>) response.getResponse();
                    if (!getCourse().isResourceMandatory()) {
                        ResourceTeeTime noOptiomResource = new ResourceTeeTime();
                        noOptiomResource.setResourceName("None");
                        // When the course does not require a resource, a "None" entry is put at
                        // position 0. Every server resource then moves up by one, which the icon
                        // positions in handleResources follow. resources must be set before the
                        // rows are built below.
                        resources.add(0, noOptiomResource);
                    }
                    handleNoOfPlayers(golfPlayers.size(), resources);
                    handleGolfers(selectedPlayerIndex); //add players
                } else {
                    // A failed load leaves the screen by going back once the dialog is dismissed.
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Matches the course's default resource by name, ignoring case, and the first match wins. With
     * no match or no default set, defaultResource keeps its previous value.
     */
    private void setDefaultResource(ArrayList<ResourceTeeTime> resourceTeeTimes) {

        if (getCourse().getDefaultResource() != null) {
            for (ResourceTeeTime item : resourceTeeTimes) {
                if (item.getResourceName().equalsIgnoreCase(getCourse().getDefaultResource())) {
                    defaultResource = item;
                    break;
                }
            }
        }

    }

    private void loadLastReservations() {
        teeTimeManager.loadLastThreeReservations(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response keeps whatever lastReservations held before, possibly null.
                if (response.isValid()) {
                    lastReservations = (ArrayList<ReservationTeeTime>) response.getResponse();
                }
            }
        });
    }

    /**
     * 9 hides and disables the 18 option and relabels the header. Any other count re-enables 18,
     * but this method never makes a hidden option visible again.
     */
    private void handleNoOfHoles(int holes) {
        selectedHoles = holes;

        if (holes == 9) {
            setBackgroundDrawable(txtHole18, getDrawable(R.drawable.ic_number_birder_cross), false);
            applyDisabledPlayersTheme(txtHole18);
            txtHole18.setEnabled(false);
            txtHole18.setVisibility(View.GONE);
            txtLableSelectHoles.setText("Selected Holes");
        } else {
            txtHole18.setEnabled(true);
            // The 9 option is hidden only when the tee reports an available hole.
            if (tee.getAvailableHole() != null) {
                txtHole9.setEnabled(false);
                txtHole9.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides every per-player holes switch. Exceptions are printed and ignored.
     */
    private void hideIndividualHoles() {
        try {
            if (listNoOfHoles != null && !listNoOfHoles.isEmpty()) {
                for (SwitchPlus item : listNoOfHoles) {
                    item.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
