/*
 * Binds a list of tee-sheet time slots into RecyclerView rows. Each row shows its time and one
 * inflated sub-view per tee slot, drawn as a member grid, lottery, block, group-block, cross-over,
 * event or open single-slot layout. onBindViewHolder passes each row to setTeeSheetValues. That
 * method makes one copy of the time slot per tee, with that tee at the front of the copy's tee
 * list, and addShotGunReservationCells routes each copy to at most one renderer. Renderers append
 * their view to the row container, read it back by a running index, reuse shared scratch view
 * fields, and recolour row-level holder views, so a later tee can overwrite colours set by an
 * earlier one. Taps go to one shared listener, which receives the time slot, a copy carrying a
 * player position, or a status holder as each view's tag.
 */
package com.normevo.moselemsc.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.RecyclerItemClickListener;
import com.normevo.moselemsc.dao.teetime.CourseViewTeeTime;
import com.normevo.moselemsc.dao.teetime.PlayerSlot;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.TeeSheetStatusHolder;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Each item is one tee time, and its view type is its tee-off type code. Every accepted code
 * inflates the same row layout and holder, so rows differ only in the sub-views that are added and
 * coloured during binding.
 */
public class TeeSheetBinderRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The Single tee.
     */
    final public int SINGLE_TEE = 1;
    /**
     * The Double tee.
     */
    final public int DOUBLE_TEE = 9;
    /**
     * The Shot gun.
     */
    final public int SHOT_GUN = 8;
    /**
     * The Tee type event.
     */
    final public int TEE_TYPE_EVENT = 10;
    /**
     * Title that replaces the slot text once isDateTimePassed reports that the slot's date and
     * time are at or before the current moment.
     */
    private final String TIME_PASSED = "Time Passed";
    /**
     * Description shown together with TIME_PASSED in the block, cross-over, friends-block,
     * single-slot and event renderers.
     */
    private final String MSG_CAN_NOT_BE_RESERVED = "Slot not Available";
    private static final String BLOCK = "block";
    private static final String UN_BLOCK = "unblock";
    /**
     * Supplies the advance-booking message and the online booking start time, which decide whether
     * open seats and reserve rows stay tappable. It may be null, so every use goes through
     * getCourseViewTeeTime with a null check first.
     */
    private final CourseViewTeeTime courseViewTeeTime;
    /**
     * Read only in addTeeTimeBlock, where it decides whether a type-6 tee may show its heading
     * instead of its slot type text.
     */
    private final TeeTimeProperties teeTimeProperties;
    /**
     * Id of the viewing member. It is compared with a reservation's owner id and with its players'
     * reference ids to decide whether a TBD seat gets a status tag or a position tag.
     */
    private final int memberId;
    /**
     * The Context.
     */
    Context context;
    /**
     * The Item layout.
     */
    private int itemLayout;
    /**
     * The Listener.
     */
    View.OnClickListener listener;
    /**
     * The image view and the button image view.
     */
    ImageView imgView, textViewButton;
    /**
     * Scratch text view reused as the current seat or title text by whichever renderer runs last.
     */
    TextView textView;
    /**
     * Scratch reference to the block overlay of the tee being drawn, found in the newly inflated
     * sub-view.
     */
    View viewBlock;
    /**
     * Holds the root of the tee currently being drawn. Most renderers fetch it with
     * getChildAt(index) after appending their view.
     */
    RelativeLayout relativeLayout;
    /**
     * Reassigned several times inside one renderer as it walks down the layout, so its value
     * depends on how far that renderer has got.
     */
    LinearLayout linearLayoutParent, linearLayoutChild;
    /**
     * Backing list for the adapter; positions index straight into it, and getItemCount needs it to
     * be non-null.
     */
    private ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes;
    /**
     * Date string in MM/dd/yyyy form. It is joined with each slot time to test whether that time
     * has passed, so it must match the first half of the parse format in isDateTimePassed.
     */
    private String selectedDate;

    /**
     * Stores the list by reference, so changes the caller makes to it appear on the next bind or
     * notify. No argument is validated here.
     */
    public TeeSheetBinderRecycler(Context context, ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes, int itemLayout, String selectedDate, CourseViewTeeTime courseViewTeeTime, TeeTimeProperties teeTimeProperties, int memberId) {
        this.listTimeSlotTeeTimes = listTimeSlotTeeTimes;
        this.itemLayout = itemLayout;
        this.context = context;
        this.selectedDate = selectedDate;
        this.courseViewTeeTime = courseViewTeeTime;
        this.teeTimeProperties = teeTimeProperties;
        this.memberId = memberId;
    }

    /**
     * Stores both listeners. Only the View.OnClickListener is attached to views in this adapter's
     * binding code, and it must be set before rows are bound for their taps to reach it.
     */
    public void setRecyclerItemClickListener(RecyclerItemClickListener recyclerItemClickListener, View.OnClickListener recyclerviewClickListener) {
        this.recyclerItemClickListener = recyclerItemClickListener;
        this.listener = recyclerviewClickListener;
    }

    /**
     * Each of the four accepted tee-off codes inflates list_item_tee_time_shot_gun and wraps it in
     * ViewHolder. Per-tee content is not created here; it is appended to linParentShotGun during
     * binding.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolderType = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case SHOT_GUN:
            case SINGLE_TEE:
            case DOUBLE_TEE:
            case TEE_TYPE_EVENT:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tee_time_shot_gun, parent, false);
                viewHolderType = new ViewHolder(view2);
                break;
        }
        return viewHolderType;
    }

    /**
     * Draws a row only for the four known tee-off codes, and the cast to ViewHolder holds because
     * onCreateViewHolder builds that holder for exactly these codes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeSlotTeeTime timeSlotTeeTime = listTimeSlotTeeTimes.get(position);
        // The position is written onto the model object itself. The same object later becomes the
        // tag of the tee container, so it reports the position where it was last bound.
        timeSlotTeeTime.setPosition(position);
        switch (timeSlotTeeTime.getTeeOffType()) {
            case SHOT_GUN:
            case SINGLE_TEE:
            case DOUBLE_TEE:
            case TEE_TYPE_EVENT:
                // All per-tee drawing, theming and tagging for the row happens inside
                // setTeeSheetValues.
                setTeeSheetValues((ViewHolder) holder, timeSlotTeeTime);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Requires a non-null list; only getItemViewType has a null guard.
        return listTimeSlotTeeTimes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to SINGLE_TEE when the list is null or empty. Otherwise the item's own
        // tee-off code is the view type, so a shotgun row yields 8 and reaches the SHOT_GUN case
        // in onCreateViewHolder.
        return listTimeSlotTeeTimes != null && listTimeSlotTeeTimes.size() > 0 ? listTimeSlotTeeTimes.get(position).getTeeOffType() : SINGLE_TEE;
    }


    /**
     * Joins the selected date and a slot time with a space and parses the result with MM/dd/yyyy
     * hh:mm a, so the time is expected in a form such as 07:30 AM. It returns true when the
     * current moment is equal to or later than that instant. It returns false for null or empty
     * input, and also when parsing or comparing throws, because the exception is caught and
     * printed.
     */
    private boolean isDateTimePassed(final String time, String selectedDate) {
        try {
            if (time != null && !time.isEmpty() && selectedDate != null && !selectedDate.isEmpty()) {
                final String DATE_FORMAT = "MM/dd/yyyy hh:mm a";
                // The parsed instant uses the device's current time for comparison, so a slot
                // turns "passed" while the list is on screen only when the row is bound again.
                Date selectDateConverted = Utilities.getDateFromCustomFormat(selectedDate + " " + time, DATE_FORMAT);

                //current date is at or after the selected date and time
                int difference = new Date().compareTo(selectDateConverted);
                // compareTo is zero or positive when now equals or follows the slot instant, so a
                // slot at exactly the current minute already counts as passed.
                if (difference >= 0) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Draws a tee that has occupied seats as a four-cell grid. It inflates the four-member layout,
     * appends it to the row container and reads it back as child number index, so index must equal
     * the number of sub-views already in the container. It then themes the grid, fills one cell
     * per non-null seat entry, tags each cell for the shared listener, and finally colours the
     * row's time area by tee-off type, overridden by cross-over or group status.
     */
    @SuppressWarnings("deprecation")
    private void add4CellMemberDS(ViewGroup viewGroup, TimeSlotTeeTime timeSlotTeeTime, final int teeType, int index, ViewHolder holder) {
        try {
            Log.e("4 Cell Rendering: ", "Index: " + index);
            String time[] = timeSlotTeeTime.getTime().split(" ");
            // The inflater comes from the adapter's context. The view is inflated without a
            // parent, so its layout parameters are created when addView attaches it.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_tee_time_cell_four_member, null);
            // The view is added before getChildAt(index) is read. With a container still holding
            // children from an earlier bind the index would land on an old view, which is why
            // onViewRecycled empties the container.
            viewGroup.addView(view);
            viewBlock = view.findViewById(R.id.viewBlock);
            // The null check guards an index beyond the container's children; when it fails, the
            // tee is left added but undrawn.
            relativeLayout = (RelativeLayout) viewGroup.getChildAt(index);
            if (relativeLayout != null) {

                // The overlay covers the whole tee when availability reads Block in any letter
                // case or the slot time has passed. It also gets the shared listener, so a blocked
                // tee still produces clicks.
                if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setVisibility(View.VISIBLE);
                    viewBlock.setOnClickListener(listener);
                } else {
                    viewBlock.setVisibility(View.GONE);
                }
                // Child 0 of the tee root is the tee-off label column. Its two texts are captured
                // below, before linearLayoutParent is reassigned to the seat container.
                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
                View view1 = (View) relativeLayout.findViewById(R.id.view1);
                View view2 = (View) relativeLayout.findViewById(R.id.view2);
                View view3 = (View) relativeLayout.findViewById(R.id.view3);
                View view4 = (View) relativeLayout.findViewById(R.id.view4);
                View view5 = (View) relativeLayout.findViewById(R.id.view5);
                View view6 = (View) relativeLayout.findViewById(R.id.view6);
                View viewBottomDivider = (View) relativeLayout.findViewById(R.id.viewBottomDivider);
                View viewLeftDivider = (View) relativeLayout.findViewById(R.id.viewLeftDivider);
                View viewRightDivider = (View) relativeLayout.findViewById(R.id.viewRightDivider);
                // Grid lines and dividers are looked up by id and given the default tee-sheet
                // colour, so the layout must keep these ids.
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view1);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view2);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view3);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view4);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view5);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view6);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewBottomDivider);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewLeftDivider);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewRightDivider);
                // The label column is themed with white here, while the six- and eight-cell grids
                // use a fully transparent colour for the same column.
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, "#ffffff");
                // The tee root and the label column both take the reserved background colour, so
                // the grid reads as one block.
                BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                BaseApplication.themeManager.applyBackgroundCustomColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                TextView textViewTop = (TextView) linearLayoutParent.getChildAt(0);
                TextView textViewBottom = (TextView) linearLayoutParent.getChildAt(1);
                // Both label texts use the reserved foreground colour before their text and
                // visibility are set at the end of the method.
                textViewTop.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                textViewBottom.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                // The tee being drawn is always element 0, because setTeeSheetValues inserts it at
                // the front of a copied tee list.
                TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                ArrayList<PlayerSlot> playerSlots = teeSlot.getPlayerSlots();

                // j picks the row child inside the seat container and k the cell inside that row.
                // Both move in steps of two, so only even-numbered children are used as seats.
                // playerPos counts the occupied seats drawn so far and is the position stored on
                // tags.
                int j = 0;
                int k = 0;
                int playerPos = 0;

                // Child 2 of the tee root, then its first child, hold the seat rows. Child 3 of
                // the root is the status area handed to each TeeSheetStatusHolder.
                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(2);
                linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
                Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_small_member);
                BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                for (PlayerSlot player : playerSlots) {

                    // Null entries are skipped without advancing j or k, so they take no cell. An
                    // entry whose player is null is a different case: it is drawn as an open seat
                    // below.
                    if (player == null) {
                        continue;
                    }
                    // Each row child holds the seat texts at positions 0 and 2, which is what the
                    // k values address.
                    LinearLayout linearLayoutParentTemp = (LinearLayout) linearLayoutParent.getChildAt(j); //contains Top and Bottom Text View
                    textView = (TextView) linearLayoutParentTemp.getChildAt(k);
                    // Every seat first gets the shared listener; the open-seat branch may remove
                    // it again.
                    textView.setOnClickListener(listener);

                    // This branch expects getReservationTeeTime to be non-null. A to-be-decided
                    // player is shown by name with a status tag only when the viewer neither is an
                    // invited buddy nor owns the reservation.
                    if (player.getPlayer() != null && player.getPlayer().isToBeDecided()) {
                        if (!player.getReservationTeeTime().isViewerIsInvitedBuddy() && player.getReservationTeeTime().getMemberId() != memberId) {
                            textView.setText(player.getPlayer().getDisplayName());
                            // The status holder carries the status area, the slot and this seat's
                            // position, so a tap can show the reservation status for that seat.
                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerPos));
                        } else {
                            // In this branch the viewer is an invited buddy or the owner. The
                            // owner, or any viewer listed among the reservation's players, gets a
                            // status tag. Anyone else gets a slot copy carrying this seat's
                            // position.
                            if (player.getReservationTeeTime().getMemberId() == memberId) {
                                textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerPos));
                            } else if (alreadyInReservation(player.getReservationTeeTime(), memberId)) {
                                textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerPos));
                            } else {
                                // A copy is tagged rather than the shared slot, so each seat's
                                // position stays separate from the others.
                                TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTimeScope.setPlayerPosition(playerPos);
                                textView.setTag(timeSlotTeeTimeScope);
                            }
                            // TBD replaces the name for the owner, invited buddies and listed
                            // players alike.
                            textView.setText("TBD");
                        }
                        textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                        Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.ic_small_member), null, null, null);
                        // Occupied seats advance playerPos, and open seats do not. For a tee drawn
                        // as occupied, open, occupied, the tags carry positions 0, 1 and 1.
                        playerPos++;
                        textView.setVisibility(View.VISIBLE);

                    } else if (player.getPlayer() != null) {
                        // A player with a positive id is a known player and gets a status tag.
                        // With no id but a reservation id above zero, the name is shown in the
                        // reserve-now colour, without an icon, with a slot-copy tag. Otherwise
                        // only a non-null name is written, and no tag is set.
                        if (player.getPlayer().getPlayerId() != null && player.getPlayer().getPlayerId() > 0) {
                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerPos));
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                        } else if (player.getReservationTeeTime() != null && player.getReservationTeeTime().getReservationId() > 0) {
                            TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTimeScope.setPlayerPosition(playerPos);
                            textView.setTag(timeSlotTeeTimeScope);
                            textView.setText(player.getPlayer().getDisplayName());
                            // The reserve-now foreground marks this seat the same way as an open
                            // seat, even though it shows a name.
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                            Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                        } else if (player.getPlayer().getDisplayName() != null) {
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                        }
                        playerPos++;
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        // An open seat gets a slot copy at the current position and the
                        // reserve-now colour. Its compound drawables are cleared, so the four-cell
                        // grid shows no icon for open seats.
                        TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                        timeSlotTeeTimeScope.setPlayerPosition(playerPos);
                        textView.setTag(timeSlotTeeTimeScope);
                        textView.setTextColor(Color.parseColor("#237F40"));
                        // Of the two colour calls, the theme's reserve-now colour is the one that
                        // stays, since it is applied last.
                        textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                        // An open seat whose time has passed becomes INVISIBLE, which keeps its
                        // space in the grid. Otherwise it loses its listener when the course has
                        // an advance-booking message, or when online booking for the selected date
                        // has a start time that is non-zero by validTime and not yet reached.
                        if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                            textView.setVisibility(View.INVISIBLE);
                        } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                            textView.setOnClickListener(null);
                        } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                                && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                            textView.setOnClickListener(null);
                        }

                    }
                    // Seats fill the left then the right cell of a row, then move two children
                    // down: (j,k) runs (0,0), (0,2), (2,0), (2,2). Four seats therefore use row
                    // children 0 and 2, which matches the four-cell choice that setTeeSheetValues
                    // makes only for tees with at most four slots.
                    if (k == 0) {
                        k = 2;
                    } else if (k == 2) {
                        j += 2;
                        k = 0;
                    }
                }
                // These calls colour the row's holder views, not just this tee, so they affect the
                // whole row. Tee-off type sets the base colours, and the cross-over and group
                // checks below run later and override them.
                switch (timeSlotTeeTime.getTeeOffType()) {
                    case SINGLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case SHOT_GUN:
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        break;
                    case DOUBLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                }
                // A cross-over slot takes priority over a group block. Group colours apply only
                // when the viewer's group status equals 1.
                if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getCrossOverTimeSlot() != null) {
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock() != null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                }

                // When hideTees is set the tee-off label is blanked; the bottom label text is
                // hidden in every case.
                if (!timeSlotTeeTime.isHideTees()) {
                    textViewTop.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
                } else {
                    textViewTop.setText("");
                }
                textViewBottom.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            // Any failure while drawing, such as a missing child, is printed and leaves this tee
            // partly drawn. setTeeSheetValues then carries on with the next tee.
            exception.printStackTrace();
        }
    }

    /**
     * Scans the reservation's players for a reference id equal to memberId and returns true on the
     * first match. A null player list gives false, and so does any exception, which is caught and
     * printed.
     */
    private boolean alreadyInReservation(ReservationTeeTime reservationTeeTime, int memberId) {
        try {
            if (reservationTeeTime.getPlayers() != null) {
                for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {
                    if (playerTeeTime.getReferenceId() == memberId) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses each string as an integer and compares it with memberId. A non-numeric entry throws,
     * which ends the scan with false even when a later entry matches: for {"12", "x", "7"} and
     * member 7 the result is false, while {"7", "x"} returns true before reaching "x".
     */
    private boolean containsMember(String[] memberBuddyId, int memberId) {
        try {
            for (int i = 0; i < memberBuddyId.length; i++) {
                if (Integer.parseInt(memberBuddyId[i]) == memberId) {
                    return true;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    /**
     * Draws an occupied tee as a six-cell grid. It follows the same steps as add4CellMemberDS,
     * with these differences: the tee-off label is filled before the seats; open seats read
     * RESERVE NOW and show the member icon; known players also get the icon; and the loop stops
     * before row child 6. Row colours use the teeType argument, which addShotGunReservationCells
     * passes as the tee-off type.
     */
    @SuppressWarnings("deprecation")
    private void add6CellMember(ViewGroup viewGroup, TimeSlotTeeTime timeSlotTeeTime, final int teeType, int index, ViewHolder holder) {
        try {
            String time[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_tee_time_cell_six_member, null);
            viewGroup.addView(view);
            viewBlock = view.findViewById(R.id.viewBlock);
            // The view is read back by index after being appended, so this grid relies on the same
            // emptied container as the four-cell version.
            relativeLayout = (RelativeLayout) viewGroup.getChildAt(index);
            if (relativeLayout != null) {

                // Same blocking rule as the four-cell grid: Block availability in any letter case,
                // or a passed time, shows the overlay, and the overlay takes the shared listener.
                if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setOnClickListener(listener);
                    viewBlock.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                }
                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
                View view1 = (View) relativeLayout.findViewById(R.id.view1);
                View view2 = (View) relativeLayout.findViewById(R.id.view2);
                View view3 = (View) relativeLayout.findViewById(R.id.view3);
                View view4 = (View) relativeLayout.findViewById(R.id.view4);
                View view5 = (View) relativeLayout.findViewById(R.id.view5);
                View view6 = (View) relativeLayout.findViewById(R.id.view6);
                View view7 = (View) relativeLayout.findViewById(R.id.view7);
                View view8 = (View) relativeLayout.findViewById(R.id.view8);
                View viewBottomDivider = (View) relativeLayout.findViewById(R.id.viewBottomDivider);
                View viewLeftDivider = (View) relativeLayout.findViewById(R.id.viewLeftDivider);
                View viewRightDivider = (View) relativeLayout.findViewById(R.id.viewRightDivider);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view1);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view2);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view3);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view4);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view5);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view6);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view7);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view8);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewBottomDivider);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewLeftDivider);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewRightDivider);
                // The label column gets a fully transparent colour here, while the four-cell grid
                // uses white.
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, "#00000000");
                BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                // linTextPart is found by id, where the four-cell grid colours the label column
                // directly, so the six-cell layout must keep that id.
                LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.linTextPart);
                BaseApplication.themeManager.applyBackgroundCustomColor(linearLayout, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                TextView textViewTop = (TextView) linearLayoutParent.getChildAt(0);
                TextView textViewBottom = (TextView) linearLayoutParent.getChildAt(1);
                textViewTop.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                textViewBottom.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                // As in every renderer, the tee is element 0 of the copied tee list.
                TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                ArrayList<PlayerSlot> playerSlots = teeSlot.getPlayerSlots();

                int j = 0;
                int k = 0;
                // playerType plays the same role as playerPos in the four-cell grid: it counts
                // occupied seats and is the position stored on tags.
                int playerType = 0;

                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(2);
                linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
                Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_small_member);
                BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                // The tee-off label is written before the seat loop, because the early return
                // inside the loop would otherwise skip it.
                if (!timeSlotTeeTime.isHideTees()) {
                    textViewTop.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
                } else {
                    textViewTop.setText("");
                }
                textViewBottom.setVisibility(View.GONE);

                for (PlayerSlot player : playerSlots) {
                    if (player == null) {
                        continue;

                    }
                    // (j,k) steps (0,0), (0,2), (2,0), (2,2), (4,0), (4,2), so a seventh drawn
                    // seat would find j at 6. The method returns there, and that return also skips
                    // the row colouring after the loop.
                    if (j > 4) {
                        return;
                    }
                    LinearLayout linearLayoutParentTemp = (LinearLayout) linearLayoutParent.getChildAt(j); //contains Top and Bottom Text View
                    textView = (TextView) linearLayoutParentTemp.getChildAt(k);
                    textView.setOnClickListener(listener);

                    // Same to-be-decided rules as the four-cell grid. A viewer with no link to the
                    // reservation sees the name; the owner and invited buddies see TBD with a
                    // status or position tag.
                    if (player.getPlayer() != null && player.getPlayer().isToBeDecided()) {

                        if (!player.getReservationTeeTime().isViewerIsInvitedBuddy() && player.getReservationTeeTime().getMemberId() != memberId) {
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerType));
                        } else {
                            if (player.getReservationTeeTime().getMemberId() == memberId) {
                                textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerType));
                            } else if (alreadyInReservation(player.getReservationTeeTime(), memberId)) {
                                textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerType));
                            } else {
                                TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTimeScope.setPlayerPosition(playerType);
                                textView.setTag(timeSlotTeeTimeScope);
                            }
                            textView.setText("TBD");
                        }
                        textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                        Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.ic_small_member), null, null, null);
                        playerType++;
                        textView.setVisibility(View.VISIBLE);
                    } else if (player.getPlayer() != null) {
                        // Unlike the four-cell grid, a known player here also gets the member icon
                        // in front of the name.
                        if (player.getPlayer().getPlayerId() != null && player.getPlayer().getPlayerId() > 0) {
                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerType));
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                            Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.ic_small_member), null, null, null);
                        } else if (player.getReservationTeeTime() != null && player.getReservationTeeTime().getReservationId() > 0) {
                            TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTimeScope.setPlayerPosition(playerType);
                            textView.setTag(timeSlotTeeTimeScope);
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                            Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                        } else if (player.getPlayer().getDisplayName() != null) {
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                        }
                        playerType++;
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        // An open seat shows RESERVE NOW with the member icon, and then follows
                        // the same hide and listener rules as in the four-cell grid.
                        TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                        timeSlotTeeTimeScope.setPlayerPosition(playerType);
                        textView.setTag(timeSlotTeeTimeScope);
                        textView.setText("RESERVE NOW");
                        textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                        Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.ic_small_member), null, null, null);
                        // A passed time hides the seat but keeps its space. The advance-booking
                        // message or a not-yet-reached, non-zero booking start time removes the
                        // listener, so the seat stays visible but does not respond.
                        if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                            textView.setVisibility(View.INVISIBLE);
                        } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                            textView.setOnClickListener(null);
                        } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                                && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                            textView.setOnClickListener(null);
                        }
                    }

                    // The stepping matches the four-cell grid; it checks k == 2 first, and the
                    // order of the two checks does not change the sequence of positions.
                    if (k == 2) {
                        k = 0;
                        j += 2;
                    } else if (k == 0) {
                        k = 2;
                    }

                }

                // teeType comes from the caller and equals the tee's tee-off type, so this switch
                // picks the same colours as the four-cell grid's switch on the model.
                switch (teeType) {
                    case SINGLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case SHOT_GUN:
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        break;
                    case DOUBLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                }
                // Cross-over colours, and otherwise group colours for a viewer with group status
                // 1, are applied last so they override the tee-off colours.
                if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getCrossOverTimeSlot() != null) {
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock() != null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Draws an occupied tee as an eight-cell grid. It matches add6CellMember except that the loop
     * allows row children up to 6, and a known player gets no icon and has the name written only
     * when it is non-null.
     */
    @SuppressWarnings("deprecation")
    private void add8CellMember(ViewGroup viewGroup, TimeSlotTeeTime timeSlotTeeTime, final int teeType, int index, ViewHolder holder) {
        try {
            String time[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_tee_time_cell_eight_member, null);
            viewGroup.addView(view);
            viewBlock = view.findViewById(R.id.viewBlock);
            // Read back by index after being appended, like the other grid renderers.
            relativeLayout = (RelativeLayout) viewGroup.getChildAt(index);
            if (relativeLayout != null) {

                // Same blocking rule as the other grids; the overlay takes the shared listener.
                if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setOnClickListener(listener);
                    viewBlock.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                }
                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
                View view1 = (View) relativeLayout.findViewById(R.id.view1);
                View view2 = (View) relativeLayout.findViewById(R.id.view2);
                View view3 = (View) relativeLayout.findViewById(R.id.view3);
                View view4 = (View) relativeLayout.findViewById(R.id.view4);
                View view5 = (View) relativeLayout.findViewById(R.id.view5);
                View view6 = (View) relativeLayout.findViewById(R.id.view6);
                View view7 = (View) relativeLayout.findViewById(R.id.view7);
                View view8 = (View) relativeLayout.findViewById(R.id.view8);
                View view9 = (View) relativeLayout.findViewById(R.id.view9);
                View view10 = (View) relativeLayout.findViewById(R.id.view10);
                View viewBottomDivider = (View) relativeLayout.findViewById(R.id.viewBottomDivider);
                View viewLeftDivider = (View) relativeLayout.findViewById(R.id.viewLeftDivider);
                View viewRightDivider = (View) relativeLayout.findViewById(R.id.viewRightDivider);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view1);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view2);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view3);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view4);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view5);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view6);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view7);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view8);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view9);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(view10);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewBottomDivider);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewLeftDivider);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(viewRightDivider);
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, "#00000000");
                BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.linTextPart);
                BaseApplication.themeManager.applyBackgroundCustomColor(linearLayout, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                TextView textViewTop = (TextView) linearLayoutParent.getChildAt(0);
                TextView textViewBottom = (TextView) linearLayoutParent.getChildAt(1);
                textViewTop.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                textViewBottom.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                ArrayList<PlayerSlot> playerSlots = teeSlot.getPlayerSlots();

                int j = 0;
                int k = 0;
                // Counts occupied seats and supplies the position stored on each tag, as in the
                // smaller grids.
                int playerType = 0;

                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(2);
                linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
                Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_small_member);
                BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                if (!timeSlotTeeTime.isHideTees()) {
                    textViewTop.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
                } else {
                    textViewTop.setText("");
                }
                textViewBottom.setVisibility(View.GONE);
                // Null seat entries are skipped and use no cell; entries with a null player are
                // drawn as open seats.
                for (PlayerSlot player : playerSlots) {
                    if (player == null) {
                        continue;
                    }
                    // Four row pairs at children 0, 2, 4 and 6 give eight seats. A ninth drawn
                    // seat finds j at 8, which ends the method before the row colouring.
                    if (j > 6) {
                        return;
                    }
                    LinearLayout linearLayoutParentTemp = (LinearLayout) linearLayoutParent.getChildAt(j); //contains Top and Bottom Text View
                    textView = (TextView) linearLayoutParentTemp.getChildAt(k);
                    textView.setOnClickListener(listener);

                    // Same to-be-decided rules as the smaller grids, with TBD for the owner and
                    // invited buddies.
                    if (player.getPlayer() != null && player.getPlayer().isToBeDecided()) {
                        if (!player.getReservationTeeTime().isViewerIsInvitedBuddy() && player.getReservationTeeTime().getMemberId() != memberId) {
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerType));
                        } else {
                            if (player.getReservationTeeTime().getMemberId() == memberId) {
                                textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerType));
                            } else if (alreadyInReservation(player.getReservationTeeTime(), memberId)) {
                                textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerType));
                            } else {
                                TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTimeScope.setPlayerPosition(playerType);
                                textView.setTag(timeSlotTeeTimeScope);
                            }
                            textView.setText("TBD");
                        }
                        textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                        Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.ic_small_member), null, null, null);
                        playerType++;
                        textView.setVisibility(View.VISIBLE);
                    } else if (player.getPlayer() != null) {
                        if (player.getPlayer().getPlayerId() != null && player.getPlayer().getPlayerId() > 0) {

                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, playerType));
                            // A known player without a display name keeps the layout's default
                            // text, but still gets the status tag and reserved colour.
                            if (player.getPlayer().getDisplayName() != null) {
                                textView.setText(player.getPlayer().getDisplayName());
                            }
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                        } else if (player.getReservationTeeTime() != null && player.getReservationTeeTime().getReservationId() > 0) {
                            TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTimeScope.setPlayerPosition(playerType);
                            textView.setTag(timeSlotTeeTimeScope);
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                            Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                        } else if (player.getPlayer().getDisplayName() != null) {
                            textView.setText(player.getPlayer().getDisplayName());
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                        }
                        playerType++;
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        // An open seat shows RESERVE NOW with the member icon, and follows the
                        // same hide and listener rules as the six-cell grid.
                        TimeSlotTeeTime timeSlotTeeTimeScope = new TimeSlotTeeTime(timeSlotTeeTime);
                        timeSlotTeeTimeScope.setPlayerPosition(playerType);
                        textView.setTag(timeSlotTeeTimeScope);
                        textView.setText("RESERVE NOW");
                        textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                        Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.ic_small_member), null, null, null);
                        if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                            textView.setVisibility(View.INVISIBLE);
                        } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                            textView.setOnClickListener(null);
                        } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                                && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                            textView.setOnClickListener(null);
                        }
                    }
                    // Same stepping as the six-cell grid, with one extra row pair.
                    if (k == 2) {
                        k = 0;
                        j += 2;
                    } else if (k == 0) {
                        k = 2;
                    }

                }

                // Row colours follow the tee-off type; the cross-over and group checks that follow
                // take precedence.
                switch (teeType) {
                    case SINGLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case SHOT_GUN:
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        break;
                    case DOUBLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                }
                if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getCrossOverTimeSlot() != null) {
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock() != null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Draws a tee that is not open for normal booking. addShotGunReservationCells sends slot types
     * 2, 3, 5 and 6 here, and type 4 when the viewer's group status is not 1. Types 2 to 6 use the
     * block colours, and any other value uses the group-block colours. The title comes from the
     * heading, the slot type text or the group name depending on the type, a fixed description is
     * set, and the row's time colours are overwritten.
     */
    private void addTeeTimeBlock(ViewGroup viewGroup, TimeSlotTeeTime timeSlotTeeTime, final int blockType, final int teeType, int index, boolean onlySlot, ViewHolder holder) {
        try {
            String time[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The blocked layout is inflated and its overlay captured before the view is appended;
            // the root is then read back by index like the other renderers.
            View view = inflater.inflate(R.layout.list_item_tee_time_blocked, null);
            viewBlock = view.findViewById(R.id.viewBlock);
            viewGroup.addView(view);
            relativeLayout = (RelativeLayout) viewGroup.getChildAt(index);
            linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
            // Child 0 of the parent row is the time column with the tee-off label and a second
            // text. The message title and description are then found by id in the parent row.
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(0);  //Time Part
            TextView textViewTop = (TextView) linearLayoutChild.getChildAt(0);
            TextView textViewBottom = (TextView) linearLayoutChild.getChildAt(1);
            imgView = (ImageView) linearLayoutParent.findViewById(R.id.imgGroupBlock);
            textView = (TextView) linearLayoutParent.findViewById(R.id.txtTitleBlocked);
            TextView txtDescription = (TextView) linearLayoutParent.findViewById(R.id.txtDescription);
            BaseApplication.themeManager.applyH2TextStyle(textView);
            // Types 2 to 6 take the block colours for the time column, background, texts and icon;
            // the group branch runs only for other values.
            if (blockType == 3 || blockType == 4 || blockType == 2 || blockType == 5 || blockType == 6) {
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutChild, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                // Type 3 prefers a non-empty heading and falls back to the slot type text.
                if (blockType == 3) {

                    if ((((TeeSlot) timeSlotTeeTime.getTees().get(0)).getHeading()) != null && !((TeeSlot) timeSlotTeeTime.getTees().get(0)).getHeading().isEmpty()) {
                        textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getHeading());
                    } else {
                        textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText());

                    }
                    txtDescription.setText("(Can not be reserved)");
                } else if (blockType == 2 || blockType == 5 || blockType == 6) {
                    // Type 6 shows the heading only when the tee time properties say other members
                    // are visible and the heading is non-empty. Types 2 and 5 always show the slot
                    // type text.
                    if (blockType == 6) {
                        if (teeTimeProperties.isOtherMembersVisible() && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getHeading() != null && !((TeeSlot) timeSlotTeeTime.getTees().get(0)).getHeading().isEmpty()) {
                            textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getHeading());
                        } else {
                            textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText());
                        }
                    } else {
                        textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText());
                    }
                    txtDescription.setText("(Can not be reserved)");

                } else {

                    // Inside the block branch only type 4 reaches here. Its title is set to the
                    // group name after the colours are applied.
                    txtDescription.setText("(Blocked by other group)");
                }
                BaseApplication.themeManager.applyCustomFontColor(textViewTop, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textViewBottom, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                BaseApplication.themeManager.applyIconsColorFilter(imgView, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());

                // These three calls recolour the whole row's time area, so a blocked tee changes
                // the row colours even when other tees in the row are open.
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
            } else {
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutChild, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textViewTop, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textViewBottom, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                BaseApplication.themeManager.applyIconsColorFilter(imgView, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
            }
            if (blockType == 4) {
                // Reached for type 4, whose group block addShotGunReservationCells has already
                // read, so it is non-null here.
                textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock().getGroupName());
            }

            // Only type 4 shows the group image. Types 2, 3, 5 and 6 hide it, and any other value
            // keeps the layout's default.
            switch (blockType) {
                case 2:
                    imgView.setVisibility(View.GONE);
                    break;
                case 3:
                    imgView.setVisibility(View.GONE);
                    break;
                case 4:
                    imgView.setVisibility(View.VISIBLE);
                    break;

                case 5:
                    imgView.setVisibility(View.GONE);
                    break;

                case 6:
                    imgView.setVisibility(View.GONE);
                    break;
            }


            // Only shotgun and double-tee rows recolour the time text again; single-tee rows keep
            // the block or group colours set above.
            switch (teeType) {

                case SHOT_GUN:
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    break;
                case DOUBLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    break;
            }
            if (!timeSlotTeeTime.isHideTees()) {
                textViewTop.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
            } else {
                textViewTop.setText("");
            }
            textViewBottom.setVisibility(View.GONE);


            // The overlay covers the tee when availability reads Block in any letter case or the
            // time has passed. Unlike the grids, no listener is put on it here.
            if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                viewBlock.setVisibility(View.VISIBLE);
            } else {
                viewBlock.setVisibility(View.GONE);
            }


            // Types 2, 3, 4 and 6 keep their titles after the time passes and leave the row's time
            // overlay as it was. Given the calls in addShotGunReservationCells, the remaining type
            // 5 switches to the time-passed texts and shows the overlay, or hides the overlay
            // while the time is still ahead.
            if (blockType == 2 || blockType == 3 || blockType == 6 || blockType == 4) {
//                these block types already have their texts set above
            } else if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                textView.setText(TIME_PASSED);
                txtDescription.setText(MSG_CAN_NOT_BE_RESERVED);
                holder.viewBlockTime.setVisibility(View.VISIBLE);
            } else {
                holder.viewBlockTime.setVisibility(View.GONE);
            }
            // Online booking gate: when the course has a start time that is non-zero by validTime
            // and not yet reached, both texts are blanked. The start time is tested against the
            // date from Utilities.getCurrentDateInfRequireFormat in MM/dd/yyyy form, not against
            // the selected date used by the grid seats.
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy")) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                textView.setText("");
                txtDescription.setText("");
            }
        } catch (Exception ex) {
            // A failure part-way, for instance a missing group block, is printed and leaves the
            // tee partly drawn.
            ex.printStackTrace();
        }
    }


    /**
     * Draws a free tee that carries cross-over data. The title is the cross-over slot's type text,
     * and both the arrow button and the message row carry the time slot as tag and use the shared
     * listener. The row's time overlay, the button's visibility and the row's enabled state then
     * follow the passed-time, booking-start and Block checks, in that order.
     */
    private void addCrossOverSlot(ViewGroup viewGroup, TimeSlotTeeTime timeSlotTeeTime, final int blockType, final int teeType, int index, boolean onlySlot, ViewHolder holder) {
        try {
            String time[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_tee_sheet_cross_over, null);
            viewGroup.addView(view);
            viewBlock = view.findViewById(R.id.viewBlock);
            // The root is read back by index after being appended, so this renderer also depends
            // on the emptied container.
            relativeLayout = (RelativeLayout) viewGroup.getChildAt(index);
            linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
            // linGreenPart and the parent row take cross-over colours. The parent's background is
            // set again further down with the cross-over background colour, which is the one that
            // remains.
            LinearLayout linearLayout = (LinearLayout) linearLayoutParent.findViewById(R.id.linGreenPart);
            BaseApplication.themeManager.applyBackgroundCustomColor(linearLayout, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
            // Child 0 of the parent is the time column; linearLayoutChild is then reused for the
            // message column at child 1.
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(0);  //Time Part
            TextView teeOffLabelText = (TextView) linearLayoutChild.getChildAt(0);
            TextView availabilityStatusText = (TextView) linearLayoutChild.getChildAt(1);
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(1); //Message Part
            BaseApplication.themeManager.applyBackgroundCustomColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
            textView = (TextView) linearLayoutChild.getChildAt(0);
            // getCrossOverTimeSlot is non-null here, because addShotGunReservationCells sends only
            // tees with cross-over data to this method.
            textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getCrossOverTimeSlot().getTypeOfTimeSlot());
            BaseApplication.themeManager.applyH2TextStyle(textView);
            BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
            BaseApplication.themeManager.applyBackgroundCustomColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
            TextView txtDescription = (TextView) linearLayoutChild.getChildAt(1);
            BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
            // Child 2 of the parent is the arrow image. It and the parent row share the slot tag
            // and listener, so a tap on either reports the same slot.
            textViewButton = (ImageView) linearLayoutParent.getChildAt(2);  //Image Button
            BaseApplication.themeManager.applyCustomFontColor(teeOffLabelText, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
            textViewButton.setTag(timeSlotTeeTime);
            textViewButton.setOnClickListener(listener);
            linearLayoutParent.setTag(timeSlotTeeTime);
            linearLayoutParent.setOnClickListener(listener);


            // The time overlay starts visible. The booking-gate branch does not touch it, so it
            // stays shown there, and only the final else hides it.
            holder.viewBlockTime.setVisibility(View.VISIBLE);
            // A passed time replaces the title and description with the time-passed texts and
            // keeps the overlay shown.
            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                textView.setText(TIME_PASSED);
                txtDescription.setText(MSG_CAN_NOT_BE_RESERVED);
                holder.viewBlockTime.setVisibility(View.VISIBLE);
            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy")) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                // Before online booking opens, the texts are cleared, the button hidden and the
                // row disabled. The Block check at the end of the method can make the button
                // visible again when the tee is neither blocked nor passed.
                textView.setText("");
                txtDescription.setText("");
                textViewButton.setVisibility(View.GONE);
                if (linearLayoutParent != null) {
                    linearLayoutParent.setEnabled(false);
                }
            } else {
                holder.viewBlockTime.setVisibility(View.GONE);
            }

            BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());

            // Unlike the block renderer, a single-tee row here takes the cross-over colours for
            // the whole time area.
            switch (teeType) {

                case SINGLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    break;
                case SHOT_GUN:
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    break;
                case DOUBLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    break;
            }
            // hideTees blanks the tee-off label; the availability text below is always hidden.
            if (!timeSlotTeeTime.isHideTees()) {
                teeOffLabelText.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
            } else {
                teeOffLabelText.setText("");
            }
            availabilityStatusText.setVisibility(View.GONE);
            BaseApplication.themeManager.applyCustomFontColor(teeOffLabelText, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground());
            BaseApplication.themeManager.applyCustomFontColor(availabilityStatusText, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground());
            // This check runs last, so it sets the button's final visibility: hidden with the
            // overlay shown for Block or a passed time, and shown otherwise.
            if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                textViewButton.setVisibility(View.GONE);
                viewBlock.setVisibility(View.VISIBLE);
            } else {
                viewBlock.setVisibility(View.GONE);
                textViewButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Draws a tee that addShotGunReservationCells routes here for slot type 7. The title is the
     * slot type text, and the second line is the lottery status in parentheses, so a status of
     * Open reads (Open). The whole tee root carries the time slot as tag. It listens only when not
     * Block, loses the listener once the time has passed, and is disabled with blank texts before
     * online booking opens.
     */
    private void addTeeTimeLottery(ViewGroup viewGroup, TimeSlotTeeTime timeSlotTeeTime, final int blockType, final int teeType, int index, boolean onlySlot, ViewHolder holder) {
        try {
            String time[] = timeSlotTeeTime.getTime().split(" ");
            Log.e("Lottery: ", timeSlotTeeTime.getTime());
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_tee_time_lottery, null);
            viewGroup.addView(view);
            viewBlock = view.findViewById(R.id.viewBlock);

            // The root is read back by index after being appended, like the other renderers.
            relativeLayout = (RelativeLayout) viewGroup.getChildAt(index);
            linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(0);  //Time Part
            TextView teeOffLabelText = (TextView) linearLayoutChild.getChildAt(0);
            TextView availabilityStatusText = (TextView) linearLayoutChild.getChildAt(1);
            // Child 0 of the parent is the time column; its theme uses the lottery time colour.
            BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutChild, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());

            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(1); //Message Part
            BaseApplication.themeManager.setBackgroundColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getLotteryBackground().getColorCode());
            textView = (TextView) linearLayoutChild.getChildAt(0);
            textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText());
            BaseApplication.themeManager.applyH2TextStyle(textView);
            BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());

            TextView textView1 = (TextView) linearLayoutChild.getChildAt(1); //lottery status
            // getLottery is dereferenced without a check, so a type-7 tee needs lottery data.
            // Without it the catch below ends drawing at this point.
            textView1.setText("(" + ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getLottery().getStatus() + ")");

            // The row's time overlay follows only the passed-time check here; blocking is shown by
            // the tee's own overlay further down.
            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                holder.viewBlockTime.setVisibility(View.VISIBLE);
            } else {
                holder.viewBlockTime.setVisibility(View.GONE);
            }

            BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());
            // Child 3 of the parent is the icon, coloured with the lottery time colour.
            imgView = (ImageView) linearLayoutParent.getChildAt(3);  //Image Button
            BaseApplication.themeManager.applyIconsColorFilter(imgView, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());
            // addShotGunReservationCells passes false, so child 1 of the root keeps its layout
            // visibility on that path.
            if (onlySlot) {
                relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
            }

            relativeLayout.setTag(timeSlotTeeTime);
            // The root gets the listener only when the tee is not Block. A passed time removes it
            // again further down.
            if (!((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block")) {
                relativeLayout.setOnClickListener(listener);
            }

            switch (blockType) {
                case 3:
                    imgView.setVisibility(View.GONE);
                    break;
                case 4:
                    imgView.setVisibility(View.VISIBLE);
                    break;
            }


            switch (teeType) {

                case SINGLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getLotteryBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());  //lottery status slot

                    break;
                case SHOT_GUN:
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    break;
                case DOUBLE_TEE:
                    BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    break;
            }
            // hideTees blanks the tee-off label, and the availability text is always hidden.
            if (!timeSlotTeeTime.isHideTees()) {
                teeOffLabelText.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
            } else {
                teeOffLabelText.setText("");
            }
            availabilityStatusText.setVisibility(View.GONE);
            BaseApplication.themeManager.applyCustomFontColor(teeOffLabelText, BaseApplication.theme.getTeeSheetTheme().getLotteryBackground().getColorCode());
            BaseApplication.themeManager.applyCustomFontColor(availabilityStatusText, BaseApplication.theme.getTeeSheetTheme().getLotteryBackground().getColorCode());
            BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());
            // Blocked or passed tees drop the root's listener and show the overlay, so taps on the
            // tee stop reaching the shared handler.
            if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                relativeLayout.setOnClickListener(null);
                viewBlock.setVisibility(View.VISIBLE);
            } else {
                viewBlock.setVisibility(View.GONE);
            }
            // Booking gate tested against the date from getCurrentDateInfRequireFormat. Before
            // opening, both texts are blanked and the root disabled, even though it may still hold
            // the listener.
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy")) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                textView.setText("");
                textView1.setText("");
                if (relativeLayout != null) {
                    relativeLayout.setEnabled(false);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * Draws a group-block tee for a viewer whose group status is 1, as chosen by
     * addShotGunReservationCells for slot type 4. The title is the group name when present, else
     * the slot type text, and the subtitle invites a tap to reserve. The button and message row
     * take the listener unless availability is Block. A passed time swaps in the time-passed texts
     * and shows the row overlay, and the booking gate clears the texts, hides the button and
     * disables the row.
     */
    private void addFriendsBlock(ViewGroup viewGroup, TimeSlotTeeTime timeSlotTeeTime, final int blockType, final int teeType, int index, boolean onlySlot, ViewHolder holder) {
        try {
            String time[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_tee_time_friends_block, null);
            viewBlock = view.findViewById(R.id.viewBlock);
            viewGroup.addView(view);
            // The root is read back by index after being appended, like the other renderers.
            relativeLayout = (RelativeLayout) viewGroup.getChildAt(index);

            linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
            BaseApplication.themeManager.setBackgroundColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(0);  //Time Part
            // The time column, child 0 of the parent, gets the group time colour;
            // linearLayoutChild is then reused for the message column at child 1.
            BaseApplication.themeManager.setBackgroundColor(linearLayoutChild, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());

            TextView teeOffLabelText = (TextView) linearLayoutChild.getChildAt(0);
            TextView availabilityStatusText = (TextView) linearLayoutChild.getChildAt(1);
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(1); //Message Part
            textView = (TextView) linearLayoutChild.getChildAt(0);
            textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText());
            // The group name replaces the slot type text only when both the group block and its
            // name are non-null.
            if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock() != null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock().getGroupName() != null) {
                textView.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock().getGroupName());

            }
            BaseApplication.themeManager.applyH2TextStyle(textView);
            BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());

            TextView textView1 = (TextView) linearLayoutChild.getChildAt(1); //Tap to reserve now part
            textView1.setText("(Tap to Reserve now)");

            // A passed time overwrites both the title and the tap hint before colours are applied.
            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                textView.setText(TIME_PASSED);
                textView1.setText(MSG_CAN_NOT_BE_RESERVED);
                holder.viewBlockTime.setVisibility(View.VISIBLE);
            } else {
                holder.viewBlockTime.setVisibility(View.GONE);
            }


            BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
            // The reserve button is found by id in the parent row, so the layout must keep
            // txtReserveNow.
            textViewButton = (ImageView) linearLayoutParent.findViewById(R.id.txtReserveNow);  //Image Button


            if (onlySlot) {
                relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
            }
            // The root and title carry the slot as tag; only the button and parent row get the
            // listener, and only for tees not marked Block.
            relativeLayout.setTag(timeSlotTeeTime);
            textView.setTag(timeSlotTeeTime);
            if (!((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block")) {
                textViewButton.setOnClickListener(listener);
                linearLayoutParent.setTag(timeSlotTeeTime);
                linearLayoutParent.setOnClickListener(listener);
            }
            BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
            // The switch has only a default branch, so its body runs for every block type.
            switch (blockType) {
                default:

                    switch (teeType) {

                        case SINGLE_TEE:
                            BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                            BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                            BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());  //Group block status slot

                            break;
                        case SHOT_GUN:
                            BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                            BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                            BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                            break;
                        case DOUBLE_TEE:
                            BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                            BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                            BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                            break;
                    }
                    if (!timeSlotTeeTime.isHideTees()) {
                        teeOffLabelText.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
                    } else {
                        teeOffLabelText.setText("");
                    }
                    availabilityStatusText.setVisibility(View.GONE);
                    BaseApplication.themeManager.applyCustomFontColor(teeOffLabelText, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(availabilityStatusText, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());


                    // Block or a passed time hides the button and shows the overlay. The booking
                    // gate below can hide the button again but never shows it.
                    if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                        textViewButton.setVisibility(View.GONE);
                        viewBlock.setVisibility(View.VISIBLE);
                    } else {
                        viewBlock.setVisibility(View.GONE);
                        textViewButton.setVisibility(View.VISIBLE);
                    }
                    if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                            && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy")) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                        textView.setText("");
                        textView1.setText("");
                        textViewButton.setVisibility(View.GONE);
                        if (linearLayoutParent != null) {
                            linearLayoutParent.setEnabled(false);
                        }
                    }
                    break;


            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fills one row: the time text from the first two space-separated parts of the slot time, the
     * row tags, one sub-view per tee slot, then the tee-type label. It runs outside any try block,
     * so a slot time with fewer than two parts throws out of onBindViewHolder, while failures
     * inside the renderers are caught there.
     */
    private void setTeeSheetValues(ViewHolder holder, TimeSlotTeeTime timeSlotTeeTime) {
        BaseApplication.themeManager.setShapeBackgroundColor(Utilities.getDrawableForViews(context, R.drawable.shape_tee_sheet_header), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
        String[] time = timeSlotTeeTime.getTime().split(" ");
        // For a time such as 07:30 AM the split gives 07:30 and AM, which are joined back as 07:30
        // AM; any further parts are dropped.
        holder.txtTimeSlotTeeTime.setText(time[0] + " " + time[1]);

        // The outer container gets the listener, with the tee container as its tag, and the tee
        // container carries the time slot. A handler therefore reaches the slot through two getTag
        // calls.
        holder.linParentSingleTeeTime.setOnClickListener(listener);
        holder.linParentSingleTeeTime.setTag(holder.linParentShotGun);
        holder.linParentShotGun.setTag(timeSlotTeeTime);
        // index counts tees in order. It equals the number of sub-views already appended to
        // linParentShotGun, which the renderers rely on when they read their own view back by
        // index.
        int index = 0;
        for (TeeSlot teeSlot : timeSlotTeeTime.getTees()) {
            //first determine if tee slot is regular slot with all players slot free
            //if not then determine it is 4x slot or 6x slot or 8x slot
            TimeSlotTeeTime timeSlotTeeTimeParent = new TimeSlotTeeTime(timeSlotTeeTime);
            // A tee with every seat free is drawn as a normal slot. Otherwise the seat count picks
            // the grid: more than six seats gives eight cells, five or six gives six, and four or
            // fewer gives four. A tee with five seats, two of them free, gets the six-cell grid.
            if (teeSlot.getPlayerSlots().size() != teeSlot.getNoOfFreePlayerSlots()) {
                if (teeSlot.getPlayerSlots().size() > 6) {
                    //8 slot
                    timeSlotTeeTimeParent.setCellType(teeSlot.getPlayerSlots().size() > 6 ? TeeSheetInfoFragment.TeeSheetCellType.CELL8MEMBER : TeeSheetInfoFragment.TeeSheetCellType.CELL6MEMBER);
                } else {
                    timeSlotTeeTimeParent.setCellType(teeSlot.getPlayerSlots().size() > 4 ? TeeSheetInfoFragment.TeeSheetCellType.CELL6MEMBER : TeeSheetInfoFragment.TeeSheetCellType.CELL4MEMBER);
                }
            } else {
                timeSlotTeeTimeParent.setCellType(TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL);
            }
            // The tee is inserted at position 0 of the copy's tee list, which is where every
            // renderer reads its tee.
            timeSlotTeeTimeParent.getTees().add(0, teeSlot);
            // Each call appends exactly one sub-view when drawing gets that far, keeping index and
            // the container's child count in step.
            addShotGunReservationCells(holder.linParentShotGun, timeSlotTeeTimeParent, index, holder);
            index++;
        }

        BaseApplication.themeManager.applyH2TextStyle(holder.txtTeeType);
        // Only double-tee and shotgun rows get a label. Single tee sets it empty, and other codes
        // leave the label untouched.
        switch (timeSlotTeeTime.getTeeOffType()) {
            case DOUBLE_TEE:
                holder.txtTeeType.setText("Double Tee");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTeeType, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                break;
            case SINGLE_TEE:
                holder.txtTeeType.setText("");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTeeType, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                break;
            case SHOT_GUN:
                holder.txtTeeType.setText("Shotgun");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTeeType, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                break;
        }

    }


    /**
     * Draws a normal tee with all seats free, as one reserve row with a button. Unlike the other
     * renderers it finds its root with findViewById on the new view, so index is only used in the
     * log. The title becomes the slot type text unless that text is null, empty or Empty in any
     * letter case, and only for tees not marked Block. The button and message row then carry the
     * slot and the shared listener.
     */
    private void addDynamicViewSingleSlot(ViewGroup viewGroup, final TimeSlotTeeTime timeSlotTeeTime, int index, final int teeType, ViewHolder holder) {
        try {
            String time[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_single_row_reservation, null);
            viewGroup.addView(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relParent);
            if (relativeLayout != null) {

                // if not single tee then color the divider that separates the tees
                if (teeType != SINGLE_TEE) {
                    Log.e("Child position --->", "" + index);
                    View viewDivider = relativeLayout.findViewById(R.id.viewDivider);
                    if (viewDivider != null) {
                        BaseApplication.themeManager.applyBackgroundCustomColor(viewDivider, BaseApplication.theme.getTeeSheetTheme().getTeesSeparator().getColorCode());
                    }
                }
                viewBlock = relativeLayout.findViewById(R.id.viewBlock);
                // Child 0 of the root is the time column; linearLayoutParent is then moved to
                // child 1, the message column, which the rest of the method uses.
                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
                TextView textViewTop = (TextView) linearLayoutParent.getChildAt(0);
                TextView textViewBottom = (TextView) linearLayoutParent.getChildAt(1);
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());

                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(1);
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());

                TextView txtTitle = (TextView) linearLayoutParent.findViewById(R.id.txtTitle);
                TextView txtDescription = (TextView) linearLayoutParent.findViewById(R.id.txtDescription);
                BaseApplication.themeManager.applyH2TextStyle(txtTitle);
                BaseApplication.themeManager.applyCustomFontColor(txtTitle, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                // Child 1 of the message column is the reserve button image.
                textViewButton = (ImageView) linearLayoutParent.getChildAt(1);
                textViewButton.setTag(timeSlotTeeTime);


                // Tees marked Block keep the layout's title and get no listener on the button or
                // row.
                if (!((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block")) {
                    textViewButton.setOnClickListener(listener);
                    linearLayoutParent.setTag(timeSlotTeeTime);
                    linearLayoutParent.setOnClickListener(listener);
                    if (txtTitle != null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText() != null
                            && !(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText().isEmpty()) && !((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText().equalsIgnoreCase("Empty")) {
                        txtTitle.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText());
                    }
                }
                BaseApplication.themeManager.applyCustomFontColor(textViewTop, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textViewBottom, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                // DOUBLE_TEE and TEE_TYPE_EVENT share the double-tee colours here, and single-tee
                // rows only recolour the row time area and the button.
                switch (teeType) {

                    case SINGLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case SHOT_GUN:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());  //Shotgun status slot
                        BaseApplication.themeManager.applyCustomFontColor(textViewTop, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textViewBottom, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        LinearLayout linearLayoutSingle1 = (LinearLayout) relativeLayout.findViewById(R.id.linGreenPart);
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutSingle1, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());  //single slot right part
                        BaseApplication.themeManager.applyCustomFontColor(txtTitle, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        break;
                    case DOUBLE_TEE:
                    case TEE_TYPE_EVENT:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textViewTop, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textViewBottom, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        LinearLayout linearLayoutSingle = (LinearLayout) relativeLayout.findViewById(R.id.linGreenPart);
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutSingle, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());  //single slot right part
                        BaseApplication.themeManager.applyCustomFontColor(txtTitle, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                }

                // hideTees blanks the tee-off label; the bottom text is always hidden.
                if (!timeSlotTeeTime.isHideTees()) {
                    textViewTop.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
                } else {
                    textViewTop.setText("");
                }
                textViewBottom.setVisibility(View.GONE);

                // The button shows only for a tee that is neither Block nor past its time;
                // otherwise it is hidden and the overlay covers the tee.
                if (!((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") && !isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setVisibility(View.GONE);
                    textViewButton.setVisibility(View.VISIBLE);
                } else {
                    textViewButton.setVisibility(View.GONE);
                    viewBlock.setVisibility(View.VISIBLE);
                }

                // A passed time takes priority over the booking gate. The enabled state is set in
                // every branch, so the message row's tap state matches the texts shown, and only
                // the last branch hides the row's time overlay.
                if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    txtTitle.setText(TIME_PASSED);
                    txtDescription.setText(MSG_CAN_NOT_BE_RESERVED);
                    holder.viewBlockTime.setVisibility(View.VISIBLE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                        && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy")) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                    txtTitle.setText("");
                    txtDescription.setText("");
                    textViewButton.setVisibility(View.GONE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else {
                    holder.viewBlockTime.setVisibility(View.GONE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(true);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Draws a tee of slot type 10 with the same single-row layout as addDynamicViewSingleSlot, in
     * event colours. addShotGunReservationCells passes the slot type as teeType, and 10 equals
     * TEE_TYPE_EVENT, so on that path the switch below always takes its event branch and the
     * divider is always coloured.
     */
    private void addEventSlot(ViewGroup viewGroup, final TimeSlotTeeTime timeSlotTeeTime, int index, final int teeType, ViewHolder holder) {
        try {
            String time[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_single_row_reservation, null);
            viewGroup.addView(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relParent);
            if (relativeLayout != null) {

                // if not single tee then color the divider that separates the tees
                if (teeType != SINGLE_TEE) {
                    Log.e("Child position --->", "" + index);
                    View viewDivider = relativeLayout.findViewById(R.id.viewDivider);
                    if (viewDivider != null) {
                        BaseApplication.themeManager.applyBackgroundCustomColor(viewDivider, BaseApplication.theme.getTeeSheetTheme().getTeesSeparator().getColorCode());
                    }
                }
                viewBlock = relativeLayout.findViewById(R.id.viewBlock);
                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
                TextView textViewTop = (TextView) linearLayoutParent.getChildAt(0);
                TextView textViewBottom = (TextView) linearLayoutParent.getChildAt(1);
                // The time column takes the event foreground colour and the message column the
                // event background.
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());

                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(1);
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getEventBg().getColorCode());

                TextView txtTitle = (TextView) linearLayoutParent.findViewById(R.id.txtTitle);
                TextView txtDescription = (TextView) linearLayoutParent.findViewById(R.id.txtDescription);
                BaseApplication.themeManager.applyH2TextStyle(txtTitle);
                BaseApplication.themeManager.applyCustomFontColor(txtTitle, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                textViewButton = (ImageView) linearLayoutParent.getChildAt(1);
                textViewButton.setTag(timeSlotTeeTime);


                // Tees marked Block get no listener on the button or message row; the button still
                // carries the slot tag.
                if (!((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block")) {
                    textViewButton.setOnClickListener(listener);
                    linearLayoutParent.setTag(timeSlotTeeTime);
                    linearLayoutParent.setOnClickListener(listener);
                }
                BaseApplication.themeManager.applyCustomFontColor(textViewTop, BaseApplication.theme.getTeeSheetTheme().getEventBg().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textViewBottom, BaseApplication.theme.getTeeSheetTheme().getEventBg().getColorCode());
                switch (teeType) {

                    case SINGLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case SHOT_GUN:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());  //Shotgun status slot
                        BaseApplication.themeManager.applyCustomFontColor(textViewTop, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textViewBottom, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        LinearLayout linearLayoutSingle1 = (LinearLayout) relativeLayout.findViewById(R.id.linGreenPart);
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutSingle1, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());  //single slot right part
                        BaseApplication.themeManager.applyCustomFontColor(txtTitle, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        break;
                    case DOUBLE_TEE:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textViewTop, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textViewBottom, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        LinearLayout linearLayoutSingle = (LinearLayout) relativeLayout.findViewById(R.id.linGreenPart);
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutSingle, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());  //single slot right part
                        BaseApplication.themeManager.applyCustomFontColor(txtTitle, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(txtDescription, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                    // The event branch recolours the row time area and the button; it leaves the
                    // label texts in the event background colour set above.
                    case TEE_TYPE_EVENT:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getEventBg().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                        break;
                }

                if (!timeSlotTeeTime.isHideTees()) {
                    textViewTop.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeOffLabel());
                } else {
                    textViewTop.setText("");
                }
                textViewBottom.setVisibility(View.GONE);

                // The button shows only for a tee that is neither Block nor past its time;
                // otherwise the overlay covers it.
                if (!((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailability().equalsIgnoreCase("Block") && !isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setVisibility(View.GONE);
                    textViewButton.setVisibility(View.VISIBLE);
                } else {
                    textViewButton.setVisibility(View.GONE);
                    viewBlock.setVisibility(View.VISIBLE);
                }

                // A passed time switches to the time-passed texts, shows the row overlay and
                // disables the message row.
                if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    txtTitle.setText(TIME_PASSED);
                    txtDescription.setText(MSG_CAN_NOT_BE_RESERVED);
                    holder.viewBlockTime.setVisibility(View.VISIBLE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                        && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy")) && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                    txtTitle.setText("");
                    txtDescription.setText("");
                    textViewButton.setVisibility(View.GONE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getHeading() != null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotTypeText() != null) {
                    txtTitle.setText(((TeeSlot) timeSlotTeeTime.getTees().get(0)).getHeading());
                    txtDescription.setText("(Tap to reserve event)");
                } else {
                    holder.viewBlockTime.setVisibility(View.GONE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(true);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Chooses one renderer per tee copy, checked in this order. Any grid cell type comes first, so
     * occupied tees always draw as seats whatever their slot type. Then slot type 7 goes to the
     * lottery renderer, and type 4 is split on the viewer's group status. Types 2, 3, 5 and 6 go
     * to the block renderer, then a cross-over tee of normal cell type, then type 10 to the event
     * renderer, and finally any remaining normal tee to the open single slot.
     */
    private void addShotGunReservationCells(ViewGroup linParentShotGun, TimeSlotTeeTime timeSlotTeeTime, int index, ViewHolder holder) {
        try {
            if (timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL4MEMBER) {
                add4CellMemberDS(linParentShotGun, timeSlotTeeTime, timeSlotTeeTime.getTeeOffType(), index, holder);
            } else if (timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL6MEMBER) {
                add6CellMember(linParentShotGun, timeSlotTeeTime, timeSlotTeeTime.getTeeOffType(), index, holder);
            } else if (timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL8MEMBER) {
                add8CellMember(linParentShotGun, timeSlotTeeTime, timeSlotTeeTime.getTeeOffType(), index, holder);
            } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType() == 7) {  //Lottery type
                addTeeTimeLottery(linParentShotGun, timeSlotTeeTime, ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType(), timeSlotTeeTime.getTeeOffType(), index, false, holder);
            } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType() == 4) {
                // A type-4 tee needs a non-null group block. A null here is caught below and the
                // tee is not drawn.
                if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    addFriendsBlock(linParentShotGun, timeSlotTeeTime, ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType(), timeSlotTeeTime.getTeeOffType(), index, false, holder);
                } else {
                    addTeeTimeBlock(linParentShotGun, timeSlotTeeTime, ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType(), timeSlotTeeTime.getTeeOffType(), index, false, holder);
                }
            } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType() == 3 || ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType() == 4 || ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType() == 2 || ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType() == 6 || ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType() == 5) {
                addTeeTimeBlock(linParentShotGun, timeSlotTeeTime, ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType(), timeSlotTeeTime.getTeeOffType(), index, false, holder);
            } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getCrossOverTimeSlot() != null && timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL) {
                addCrossOverSlot(linParentShotGun, timeSlotTeeTime, ((TeeSlot) timeSlotTeeTime.getTees().get(index)).getTeeSlotType(), timeSlotTeeTime.getTeeOffType(), index, false, holder);
            } else if (((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType() == 10) {  //Event type
                addEventSlot(linParentShotGun, timeSlotTeeTime, index, ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getTeeSlotType(), holder);
            } else if (timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL) {
                // Grid cell types never reach here, because they are handled at the top.
                addDynamicViewSingleSlot(linParentShotGun, timeSlotTeeTime, index, timeSlotTeeTime.getTeeOffType(), holder);
            }
        } catch (Exception exception) {
            // A failure while choosing is printed, and the row continues with its next tee.
            exception.printStackTrace();
        }
    }

    /**
     * Clearing linParentShotGun is required. The renderers append sub-views and read them back by
     * position, so children left from the previous row would shift every index. The block overlay
     * is hidden again for the same reuse.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof SingleTeeHolder) {
            ((SingleTeeHolder) holder).linParentBlocked.removeAllViews();
            ((SingleTeeHolder) holder).viewBlock.setVisibility(View.GONE);
        } else if (holder instanceof DoubleTeeSheetHolder) {
            ((DoubleTeeSheetHolder) holder).linParentDouble.removeAllViews();
            ((DoubleTeeSheetHolder) holder).viewBlock.setVisibility(View.GONE);
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).linParentShotGun.removeAllViews();
            ((ViewHolder) holder).viewBlock.setVisibility(View.GONE);
        }
    }

    /**
     * The Recyclerview click listener.
     */
    private RecyclerItemClickListener recyclerItemClickListener;

    /**
     * Gets course view tee time.
     *
     * @return the course view tee time
     */
    public CourseViewTeeTime getCourseViewTeeTime() {
        // May return null; every caller checks it before reading the booking message or start
        // time.
        return courseViewTeeTime;
    }

    /**
     * Returns true as soon as one colon-separated part parses to a positive number, so 00:00 gives
     * false and 07:30 gives true. Parts are parsed left to right, and a parse failure ends the
     * scan with false. For 07:30 AM the first part already returns true, but for 00:30 AM the
     * second part, "30 AM", fails to parse and the result is false.
     */
    private boolean validTime(String time) {
        try {
            String[] split = time.split(":");
            for (int i = 0; i < split.length; i++) {
                if (Integer.parseInt(split[i]) > 0) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The holder for a tee sheet row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The View.
         */
        View view;
        /**
         * The Lin parent shot gun.
         */
        @BindView(R.id.linParentShotGun)
        LinearLayout linParentShotGun;
        /**
         * The Lin parent blocked.
         */
        @BindView(R.id.linParentBlocked)
        LinearLayout linParentBlocked;
        /**
         * The Lin parent single tee time.
         */
        @BindView(R.id.linParentSingleTeeTime)
        LinearLayout linParentSingleTeeTime;
        /**
         * The Txt time slot tee time.
         */
        @BindView(R.id.txtTimeSlotTeeTime)
        TextView txtTimeSlotTeeTime;
        /**
         * The Txt tee type.
         */
        @BindView(R.id.txtTeeType)
        TextView txtTeeType;
        /**
         * The Rel all views.
         */
        @BindView(R.id.relAllViews)
        RelativeLayout relAllViews;
        /**
         * The View block.
         */
        @BindView(R.id.viewBlock)
        View viewBlock;
        /**
         * The View block time.
         */
        @BindView(R.id.viewBlockTime)
        View viewBlockTime;
        /**
         * The Txt time.
         */
        @BindView(R.id.txtTime)
        TextView txtTime;
        /**
         * The Txt time unit.
         */
        @BindView(R.id.txtTimeUnit)
        TextView txtTimeUnit;

        /**
         * Instantiates a new View holder.
         *
         * @param itemView the item view
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // Keeps the item view for direct access alongside the bound fields.
            view = itemView;
            // ButterKnife fills the annotated fields from itemView, so the row layout must contain
            // every bound id. linParentShotGun is the container the renderers append to, and
            // txtTimeSlotTeeTime, relAllViews and viewBlockTime are the row-level views they
            // recolour.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The type Double tee sheet holder.
     */
    public static class DoubleTeeSheetHolder extends RecyclerView.ViewHolder {

        /**
         * The View.
         */
        View view;
        /**
         * The Lin parent double.
         */
        @BindView(R.id.linParentDouble)
        LinearLayout linParentDouble;
        /**
         * The Lin parent blocked.
         */
        @BindView(R.id.linParentBlocked)
        LinearLayout linParentBlocked;
        /**
         * The Lin parent single tee time.
         */
        @BindView(R.id.linParentSingleTeeTime)
        LinearLayout linParentSingleTeeTime;
        /**
         * The View block.
         */
        @BindView(R.id.viewBlock)
        View viewBlock;
        /**
         * The Txt time.
         */
        @BindView(R.id.txtTime)
        TextView txtTime;
        /**
         * The Txt time unit.
         */
        @BindView(R.id.txtTimeUnit)
        TextView txtTimeUnit;

        /**
         * Instantiates a new Double tee sheet holder.
         *
         * @param itemView the item view
         */
        public DoubleTeeSheetHolder(View itemView) {
            super(itemView);
            // Keeps the item view for direct access.
            view = itemView;
            // Binds the annotated fields from itemView. onViewRecycled empties linParentDouble and
            // hides viewBlock for this holder type.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The type Single tee holder.
     */
    public static class SingleTeeHolder extends RecyclerView.ViewHolder {

        /**
         * The View.
         */
        View view;
        /**
         * The Lin parent blocked.
         */
        @BindView(R.id.linParentBlocked)
        LinearLayout linParentBlocked;
        /**
         * The View block.
         */
        @BindView(R.id.viewBlock)
        View viewBlock;
        /**
         * The Rel all views.
         */
        @BindView(R.id.relAllViews)
        RelativeLayout relAllViews;
        /**
         * The Lin green part.
         */
        @BindView(R.id.linGreenPart)
        LinearLayout linGreenPart;
        /**
         * The Txt time.
         */
        @BindView(R.id.txtTime)
        TextView txtTime;
        /**
         * The Txt time unit.
         */
        @BindView(R.id.txtTimeUnit)
        TextView txtTimeUnit;
        /**
         * The Layout reservation status.
         */
        @BindView(R.id.viewGeneric)
        LinearLayout layoutReservationStatus;

        /**
         * Instantiates a new Single tee holder.
         *
         * @param itemView the item view
         */
        public SingleTeeHolder(View itemView) {
            super(itemView);
            // Keeps the item view for direct access.
            view = itemView;
            // Binds the annotated fields, including viewGeneric into layoutReservationStatus.
            // onViewRecycled empties linParentBlocked and hides viewBlock for this holder type.
            ButterKnife.bind(this, itemView);
        }
    }
}
