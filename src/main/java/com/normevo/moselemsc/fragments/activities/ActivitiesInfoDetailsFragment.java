/*
 * Runs the screen for a single activity-sheet slot, where the signed-in member views, joins, edits
 * or books a reservation for an area or, when the trainer-sheet flag is set, for a trainer.
 * onCreate rebuilds the slot, properties, activity, area and trainer from JSON arguments around
 * one shared ActivityReservation. onViewCreated then picks a numeric mode and fetches durations
 * and equipment, and getActivityResources hands that mode to the builder that lays out the guest
 * rows. One NumberPicker serves the duration, type, trainer or area, start time and length fields,
 * with pickerType recording which field owns it, while equipment uses a separate popup list.
 * Picker changes wait one second on a debounce timer before availability checks reach the server,
 * and a per-second countdown enforces the slot hold, offers extensions and runs timeout handling
 * when it expires.
 */
package com.normevo.moselemsc.fragments.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnFragmentOverlaped;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.customviews.SwitchPlus;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.activities.ActivitiesManager;
import com.normevo.moselemsc.dao.activities.ActivitiesReservationRequest;
import com.normevo.moselemsc.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.moselemsc.dao.activities.Activity;
import com.normevo.moselemsc.dao.activities.ActivityArea;
import com.normevo.moselemsc.dao.activities.ActivityAreaView;
import com.normevo.moselemsc.dao.activities.ActivityProperties;
import com.normevo.moselemsc.dao.activities.ActivityReservation;
import com.normevo.moselemsc.dao.activities.ActivityReservationMemberSearch;
import com.normevo.moselemsc.dao.activities.ActivityReservationType;
import com.normevo.moselemsc.dao.activities.ActivityResource;
import com.normevo.moselemsc.dao.activities.ActivityResourceSearchCriteria;
import com.normevo.moselemsc.dao.activities.ActivityResourceType;
import com.normevo.moselemsc.dao.activities.ActivitySlot;
import com.normevo.moselemsc.dao.activities.ActivityTrainerView;
import com.normevo.moselemsc.dao.activities.PlayerActivity;
import com.normevo.moselemsc.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.moselemsc.dao.activities.SportsReservationRequest;
import com.normevo.moselemsc.dao.activities.SportsReservationRequestTrainer;
import com.normevo.moselemsc.dao.activities.Trainer;
import com.normevo.moselemsc.dao.dining.model.DiningReservationDetail;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.sports.SportsManager;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeSheetReservationResponse;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.events.EventWaiverFragment;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.event.Waiver;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.ActivitiesResourceBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class ActivitiesInfoDetailsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,  OnItemClickCallback {


    /**
     * Milliseconds used in two places: as both the first delay and the period of the countdown
     * tick (one tick per second), and as the single delay of the debounce timer that runs
     * availability checks after a picker stops changing.
     */
    private static final long CONFIGURED_WAIT_TIME = 1000;
    /**
     * Codes passed to startWaitTimer. initWaitTask switches on them after the debounce delay: 1
     * runs the area-sheet duration lock check, 2 loads durations for the chosen area, and 3 checks
     * availability for the chosen area duration on a trainer sheet.
     */
    private static final int FOR_CHECK_AVAILABLITY = 1;
    private static final int FOR_AREA_DURATIONS = 2;
    private static final int FOR_CHECK_AVAILABLITY_OF_AREA = 3;
    /**
     * Compared with the message type of the reserve response. On a match the user gets a Yes/No
     * dialog, and Yes resubmits the reservation with the warning ignored instead of closing the
     * screen.
     */
    private static final int WARNING = 1;
    /**
     * Set when the waiver text is tapped and the waiver screen opens on top. onPause uses it to
     * send that screen back, and onResume clears it.
     */
    private boolean fragmentWaiverLoaded=false;
    /**
     * When true, Confirm calls updateReservation instead of the create path. Only
     * viewActivityReservationWithSources, the join-as-extra-player mode, sets it.
     */
    private boolean updateReservation=false;
    /**
     * Set by handleWaivers when the activity has no waivers. Confirm then creates the reservation
     * without requiring the agree checkbox, which has been hidden.
     */
    private boolean waiverNotRequired=false;

    public boolean isViewTime() {
        return viewTime;
    }

    public void setViewTime(boolean viewTime) {
        this.viewTime = viewTime;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public boolean isEnableResource() {
        return enableResource;
    }

    public void setEnableResource(boolean enableResource) {
        this.enableResource = enableResource;
    }

    public boolean isUpdateReservation() {
        return updateReservation;
    }

    public void setUpdateReservation(boolean updateReservation) {
        this.updateReservation = updateReservation;
    }

    /**
     * Names the field that currently owns the shared picker. onClick compares it so that a second
     * tap on the same field only resets it to NONE, and hidePickerAndDownArrow uses it to put the
     * down arrow back on the right field. RESOURCE stands for the separate equipment popup instead
     * of the number picker.
     */
    enum PickerType
    {
        RES_DURATION ,
        RES_TYPE     ,
        TRN_NAME     ,
        TRN_TIME     ,
        TRN_DURATION ,
        RESOURCE     ,
        NONE         ,
    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    //Above 15 secs then dont show blink
    private int MAX_DELAY_TO_SHOW_BLINKS=15;

    /**
     * In the final minute, the extension dialog is offered once the seconds counter reaches this
     * value or less, provided extensions remain. With 10, the first offer comes on the tick that
     * shows 00:10.
     */
    private int MAX_DELAY_TO_SHOW_DIALOG=10;

    /**
     * The target fragment, cast to the overlap callback and told once in onCreate that this screen
     * now covers it. A target that does not implement the interface fails at the cast.
     */
    OnFragmentOverlaped onFragmentOverlapped;
    /**
     * The reservation being viewed or built. It starts empty, is replaced by the slot's existing
     * reservation when there is one, and is then changed in place by the pickers (end time, area
     * id, trainer) before it goes to the lock, resource, trainer and reserve calls.
     */
    protected ActivityReservation reservation;
    View view;
    private ConciergeReservation conciergeReservation;

    /**
     * Players in row order. createActivitiesReservation and updateReservation read it by position,
     * pairing entry i with resources[i], so its order must follow the guest rows.
     */
    protected ArrayList<Member> members =new ArrayList<>();
    /**
     * Set when the countdown runs past its last minute. onResume combines it with onStop so that a
     * timeout that happened while the screen was stopped is handled when the user comes back.
     */
    private boolean timeOut=false;
    /**
     * Minutes counted down when the hold time is 0. startTimer hides the display in that case, so
     * the limit still applies but nothing is shown.
     */
    private  int DEFAULT_TIME=15;
    /**
     * Whether the countdown is drawn on the top bar. It is false for a zero hold time and while
     * the member search screen is open; handleTimeOut and onPause both branch on it to tell those
     * cases apart.
     */
    private boolean viewTime=true;
    private PickerType pickerType=PickerType.NONE;
    /**
     * Holds the extension dialog once it is shown. Every tick in the last 15 seconds passes it the
     * new message text so the seconds it shows stay current.
     */
    private OnItemClickCallback callBackCounter;

    /**
     * Receives the member list for the guest rows. The argument must be an ArrayList of Member, or
     * the cast throws. It replaces members outright and rebuilds every row from it.
     */
    @Override
    public void onItemClicked(Object object) {
        ArrayList<Member> list = (ArrayList<Member>) object;
        members = (ArrayList<Member>) object;
        loadSearchedMembers(members);
    }

    /**
     * Removes all rows and resets index to 0 so the rebuild starts at slot 0. addAndEditGuests
     * then treats the first member as the current member, with the delete icon hidden. A null list
     * leaves the existing rows as they are.
     */
    private void loadSearchedMembers(ArrayList<Member> members) {
        if(members!=null){
            linGuestFields.removeAllViews();
            index=0;
            for(Member member: members){
                addAndEditGuests( member.activityPlayer());
            }
        }
    }

    /**
     * Reports whether the current member's id is in the list, using equals on the ids; a null or
     * empty list gives false.
     */
    private boolean ifSelfContains(ArrayList<Member> members) {
        if(members!=null && !members.isEmpty()){
            for(Member member:members){
                if(member.getMemberId().equals(getMemberId())){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }


    public ArrayList<ActivityArea> getActivityAreas() {
        return activityAreas;
    }

    public void setActivityAreas(ArrayList<ActivityArea> activityAreas) {
        this.activityAreas = activityAreas;
    }

    public ArrayList<Integer> getListAreasDurations() {
        return listAreasDurations;
    }

    public void setListAreasDurations(ArrayList<Integer> listAreasDurations) {
        this.listAreasDurations = listAreasDurations;
    }


    public boolean isDontShowAgain() {
        return dontShowAgain;
    }

    public void setDontShowAgain(boolean dontShowAgain) {
        this.dontShowAgain = dontShowAgain;
    }

    public ConciergeReservation getConciergeReservation() {
        return conciergeReservation;
    }

    public void setConciergeReservation(ConciergeReservation conciergeReservation) {
        this.conciergeReservation = conciergeReservation;
    }

    public boolean isAllowReservation() {
        return allowReservation;
    }

    public void setAllowReservation(boolean allowReservation) {
        this.allowReservation = allowReservation;
    }

    public boolean isOnStop() {
        return onStop;
    }

    public void setOnStop(boolean onStop) {
        this.onStop = onStop;
    }


    public int getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;
    @BindView(R.id.checkBoxAgree)
    CheckBox checkBoxAgree;
    @BindView(R.id.scrollParent)
    ScrollView scrollParent;
    @BindView(R.id.lblType)
    AnyTextView lblType;
    @BindView(R.id.txtTypeValue)
    AnyTextView txtTypeValue;
    @BindView(R.id.lblTrainers)
    AnyTextView lblTrainers;
    @BindView(R.id.txtReservationDetails)
    AnyTextView txtReservationDetails;
    @BindView(R.id.lblAddGuestDetails)
    AnyTextView lblAddGuestDetails;
    @BindView(R.id.lblStartTime)
    AnyTextView lblStartTime;
    @BindView(R.id.txtStartTimeValue)
    AnyTextView txtStartTimeValue;
    @BindView(R.id.lblDuration)
    AnyTextView lblDuration;
    @BindView(R.id.txtDurationValue)
    AnyTextView txtDurationValue;


    @BindView(R.id.switchLookingForPartner)
    SwitchPlus switchLookingForPartner;
    @BindView(R.id.lblLookingForPartner)
    AnyTextView lblLookingForPartner;
    /**
     * Trainers from loadTrainers, with a blank Trainer put in at position 0. A selected index of 0
     * therefore means no trainer, and indexes into this list line up with the trainer name picker.
     */
    private ArrayList<Trainer> trainers;
    /**
     * Trainer sheet only: areas from getActivityAreasForTrainer, with a "None" area put in at
     * position 0 so the first picker entry clears the area choice.
     */
    private ArrayList<ActivityArea> activityAreas;
    /**
     * Trainer sheet only: allowed durations, in minutes, for the chosen area. It is null after
     * "None" is picked or after an availability check fails, and populateAreaDuration then clears
     * the duration field.
     */
    private ArrayList<Integer> listAreasDurations;
    @BindView(R.id.lblTrainerName)
    AnyTextView lblTrainerName;
    @BindView(R.id.lblTrainerDuration)
    AnyTextView lblTrainerDuration;
    @BindView(R.id.txtTrainerNameValue)
    AnyTextView txtTrainerNameValue;
    private ActivityProperties activityProperties;
    private Activity activity;
    private ActivityAreaView activityAreaView;
    private ActivityTrainerView activityTrainerView;
    private ActivitySlot  activitySlot;
    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R.id.lblComments)
    AnyTextView lblComments;
    /**
     * The trainer block. It is hidden when the activity properties turn trainers off, and on a
     * trainer sheet it is relabelled and reused as the area chooser.
     */
    @BindView(R.id.linOne1H1)
    LinearLayout linTrainers;
    /**
     * Holds the equipment popup list that createResources inflates. It is never shown together
     * with the generic number picker; showPickerAndUpArrow hides it first.
     */
    @BindView(R.id.linResourcePicker)
    LinearLayout linResourcePicker;

    private SportsManager sportsManager;
    private ActivitiesManager activitiesManager;
    MemberManager memberManager;



    /**
     * Rebuilt each time a resource field is tapped. The item click handler reads the tapped
     * wrapper back through this adapter.
     */
    private ArrayListAdapter<ActivitiesResourcesWrapper> adapterActivitiesResources;
    /**
     * Equipment groups for the current reservation window. Picking and clearing equipment changes
     * their available counts locally through addRemoveResourceCounter, so the popup shows what is
     * left across all rows.
     */
    private ArrayList<ActivityResourceType> activityResourceType;
    /**
     * Equipment chosen per guest row. Slot i belongs to row i, whose delete icon and resource
     * field are tagged with i. The array is sized MAX_GUESTS in onCreate.
     */
    protected ActivityResource[] resources;

    private boolean isAgree=false;
    private boolean enableResource=false;

    /**
     * Value passed in under KEY_FROM. 1 opens the slot's existing reservation; every other value,
     * including this default of 2, starts from the slot's free state.
     */
    private int navigationFrom=2;
    private boolean dontShowAgain=false;

    private  boolean isTrainerSheet=false;
    /**
     * Picker position of the chosen area in activityAreas. Position 0 is the "None" area;
     * getAreaName and the area picker both set it.
     */
    private int selectedAreaNameValueindex=0;
    /**
     * Position in listAreasDurations used for the reservation end time on a trainer sheet.
     * populateAreaDuration resets it to 0 when it falls outside a new list.
     */
    private int selectedAreaDurationIndex = 0;


    //On Stop method called
    private  boolean onStop;
    //Trainer booking Start Time
    @BindView(R.id.txtTrainerFromValue)
    AnyTextView txtTrainerFromValue;
    @BindView(R.id.txtTrainerDurationValue)
    AnyTextView txtTrainerDurationValue;
    @BindView(R.id.lblTrainerFrom)
    AnyTextView lblTrainerFrom;

    private boolean lookingForPartner=false;

    /**
     * Whether the member may change the reservation. It comes from the concierge reservation's
     * editable flag or the loaded reservation's, and onViewCreated chooses a read-only mode when
     * it is false.
     */
    private boolean allowReservation=true;
   @BindView(R.id.imgBtnAddGuests)
    ImageView imgBtnAddGuests;

    @BindView(R.id.linGuestFields)
    protected LinearLayout linGuestFields;
    /**
     * Underline backgrounds for the type, trainer and duration fields. drawableTrainer is shared
     * by all three trainer fields, so tinting it tints all of them together.
     */
    private Drawable drawableTypes,drawableTrainer,drawableDuration;

    private String date;

    /**
     * One slot per allowed player; slot 0 is the current member. refreshList removes anyone
     * already here from search suggestions, and the delete handlers shift or clear slots when a
     * row goes away.
     */
    private Member[] guests;

    /**
     * Number of guest rows built so far, which is also the slot the next row takes in guests and
     * resources and the tag on its delete icon and resource field. RemoveView counts it back down.
     */
    protected int index=0 ;
    /**
     * Suggestion adapter of the row whose search finished last. searchMembers reloads it from that
     * row's tag before refreshList replaces its contents.
     */
    private ArrayAdapter adapterNames;
    /**
     * Last search results with members already in guests removed.
     */
    private ArrayList<Member> memberItems =new ArrayList<>();
    /**
     * Passed to getActivityResources: LOADVIEWS rebuilds the screen for the mode after resources
     * arrive, while DONT_LOAD_VIEWS only refreshes the equipment list, as after an area change.
     */
    private final boolean LOADVIEWS=true;
    private final boolean DONT_LOAD_VIEWS=false;
    private ActivityArea activityArea;
    private Trainer activityTrainer;
    /**
     * Mode numbers, which getActivityResources matches as literal cases 1 to 4. 1 is read-only, 2
     * joins someone else's reservation with an Update button, 3 books a new slot, and 4 lets the
     * owner edit their own reservation.
     */
    private final int MODE_VIEW_ONLY=1;
    private final int MODE_EDIT_ONLY=2;
    private final int MODE_RESERVATION_EDIT_ONLY=4;
    private final int MODE_NEW_RESERVATION=3;
    private int selectedMode=MODE_VIEW_ONLY;

    /**
     * Number of guest rows and equipment slots. On area sheets onCreate replaces it with the
     * area's default player count before the arrays are sized; trainer sheets keep 4.
     */
    protected int MAX_GUESTS=4;    // default

    /**
     * Parallel lists from calculateTrainerTimeAndDuration. Entry i of the start times is a
     * possible trainer start, and entry i of the durations is a length of i+1 trainer intervals.
     */
    private ArrayList<String> trainerDurations=new ArrayList<>();
    private ArrayList<String> trainerStartTimes=new ArrayList<>();


    /**
     * Duration picker labels such as "60 Mins". Several methods split a label at the space and
     * pass the number back as minutes to set the reservation end time, so labels must keep this
     * "number space unit" form.
     */
    String[] timeIntervalsArray;

    private boolean showingTime=true;
    /**
     * True while the extension dialog is up, so later ticks do not stack another one. The dialog's
     * buttons clear it.
     */
    private boolean showingDialog=false;
    /**
     * Player whose row was built with equipment selection turned on by showGuests.
     */
    private PlayerActivity playerActivityMember;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;



    /**
     * Public no-argument constructor, which the Android framework needs to recreate the fragment;
     * all of its inputs come from the arguments bundle instead.
     */
    public ActivitiesInfoDetailsFragment() {
    }

    /**
     * Builds the model from the arguments, which must be set: the slot, properties, area view,
     * activity and "key_no_of_time_slots" are read without checks. The slot is parsed before the
     * existing-reservation check, and MAX_GUESTS is settled before guests and resources are sized,
     * so these steps must keep their order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so the countdown can blink during its last seconds.
        blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_animation);
        memberManager =new MemberManager(getActivity());
        sportsManager = new SportsManager(getActivity());
        onFragmentOverlapped=(OnFragmentOverlaped) getTargetFragment();
        if(onFragmentOverlapped!=null){
            onFragmentOverlapped.onFragmentOverLapped();
        }
        activitiesManager = new ActivitiesManager(getActivity());
        reservation=new ActivityReservation();
        // Without KEY_FROM, navigationFrom keeps its default of 2, which means a free slot.
        if(getArguments().containsKey("KEY_FROM")){
            setNavigationFrom(getArguments().getInt("KEY_FROM"));
        }
        // A concierge reservation limits editing to that reservation's editable flag; without it,
        // allowReservation stays true.
        if(getArguments().containsKey("key_concierge_reservation")){
            String conciergeRequest=getArguments().getString("key_concierge_reservation");
            setConciergeReservation(gson.fromJson(conciergeRequest, ConciergeReservation.class));
            setAllowReservation(getConciergeReservation().isEditableReservation());
        }
        String activitySlot=getArguments().getString("key_activity_slot");
        String activityProperties=getArguments().getString("key_activity_propertie");
        String activityAreaView=getArguments().getString("key_activity_area_view");
        String activity=getArguments().getString("key_activity");
        String activitySelectedArea=getArguments().getString("key_activity_selected_area");
        isTrainerSheet=getArguments().getBoolean("key_activity_is_trainer_sheet");
        setDate(getArguments().getString("key_activity_date"));
        String slotDurations=getArguments().getString("key_activity_slot_durations");
        // Durations passed in by the sheet, as JSON for a list of Integer. If this is missing the
        // list stays null, and addNoOfIntervals fetches it later.
        listSlotDurations=gson.fromJson(slotDurations, new TypeToken<ArrayList<Integer>>() {}.getType());
        // Trainer sheets also carry the chosen trainer and the trainer view, which supplies the
        // header text; either may be absent.
        if(isTrainerSheet){
            String activitySelectedTrainer=getArguments().getString("key_activity_selected_trainer");
            String activityTrainerView=getArguments().getString("key_activity_trainer_view");
            if(activitySelectedTrainer!=null){
                setActivityTrainer(gson.fromJson(activitySelectedTrainer, Trainer.class));
            }
            if(activityTrainerView!=null){
                setActivityTrainerView(gson.fromJson(activityTrainerView, ActivityTrainerView.class));
            }

        }
        setActivitySlot(gson.fromJson(activitySlot, ActivitySlot.class));
        // The sheet also puts its new reservation (and the trainer) on a free slot; only KEY_FROM 1
        // marks an existing one.
        if(getNavigationFrom()!=1 && getActivitySlot().getReservationActivities()!=null){
            // Taking over the prefilled reservation and clearing it on the slot makes
            // onViewCreated treat the slot as free. The slot-reservation checks there fail, so it
            // goes to the new-booking branch while keeping this reservation's data.
            reservation=getActivitySlot().getReservationActivities();
            getActivitySlot().setReservationActivities(null);
            // Falls back to the prefilled reservation's trainer when no trainer came in the
            // arguments.
            if(isTrainerSheet && getActivityTrainer()==null) setActivityTrainer(reservation.getTrainer());
        }
        setActivityProperties(gson.fromJson(activityProperties,ActivityProperties.class));

        setActivityAreaView(gson.fromJson(activityAreaView, ActivityAreaView.class));
        setActivity(gson.fromJson(activity, Activity.class));
        setActivityArea(gson.fromJson(activitySelectedArea, ActivityArea.class));
        // Base interval, in minutes, between the slot's end and start; initViews shows it as the
        // first duration. For example, a 09:00 to 09:30 slot gives 30.
        setTimeInterval(Utilities.getTimeDifference(getActivitySlot().getEndTime(), getActivitySlot().getStartTime()));
        // Throws NumberFormatException if the argument is missing or not a whole number.
        setNoOfTimeIntervalSlots(Integer.parseInt(getArguments().getString("key_no_of_time_slots")));
        // Member search criteria built from the reservation; the area id is added when an area is
        // known, and the query text is filled in per keystroke by searchMembers.
        activityViewSearchCriteria=new ActivityReservationMemberSearch(reservation);
        if(getActivityArea()!=null){
            activityViewSearchCriteria.setAreaId(getActivityArea().getAreaId());
        }
        animSlideInBottom= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom= AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        // Area sheets size the player list from the area. Trainer sheets keep the default, and
        // getActivityArea may be null there.
        if(!isTrainerSheet){
            MAX_GUESTS = getActivityArea().getDefaultNoOfPlayers() ;
        }

        // Both arrays have MAX_GUESTS slots, so at most that many guest rows can store a member
        // and equipment.
        guests = new Member[MAX_GUESTS];
        resources= new ActivityResource[MAX_GUESTS];
    }



    @BindView(R.id.lblLocation)
    AnyTextView lblLocation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activities_info_details, container, false);
        // Binds the @BindView fields to the inflated layout; every later method assumes these
        // views exist.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initViews fills the header first. The reservation is then either taken from the slot or
     * seeded from it, and one of three branches picks the mode, most of them only after a
     * durations call returns. View-only outcomes skip the hold timer and the lock, so nothing is
     * held while just looking.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        // Only a reservation kept on the slot (navigationFrom 1) reaches this branch. Its editable
        // flag now decides allowReservation, replacing any concierge value.
        if(getActivitySlot().getReservationActivities()!=null){
            reservation=getActivitySlot().getReservationActivities();
            setAllowReservation(reservation.isEditable());
        }else{
            // A free slot is seeded with the slot times, date, area and activity, so the first
            // durations and resources calls see a full window. For example, slot 10:00 to 10:30
            // gives start 10:00 and end 10:30 before any duration is picked.
            reservation.setLookingForPartner(isLookingForPartner());
            reservation.setReservationStartTime(getActivitySlot().getStartTime());
            reservation.setReservationEndTime(getActivitySlot().getEndTime());
            reservation.setReservationDate(getDate());
            reservation.setAreaId(getActivityArea()!=null?getActivityArea().getAreaId():null);
            reservation.setActivityId(activity.getActivityId());
            // The trainer takes the slot's times and goes onto the reservation, so duration and
            // area lookups are made for that trainer.
            if(isTrainerSheet){
                Trainer trainer = getActivityTrainer();
                trainer.setStartTime(getActivitySlot().getStartTime());
                trainer.setEndTime(getActivitySlot().getEndTime());
                setActivityTrainer(trainer);
                reservation.setTrainer(trainer);
                lblLocation.setText("Trainer");
            }
        }

        // The owner, stored as first player, editing their own editable area reservation goes
        // straight to mode 4 with a hold timer and a lock check, without refetching durations.
        // This branch expects the slot reservation's player list to be non-null.
        if(getNavigationFrom()==1 && checkIfSelfExists(getActivitySlot().getReservationActivities().getPlayers()) && isAllowReservation()&& !isTrainerSheet){
            setSelectedMode(MODE_RESERVATION_EDIT_ONLY);
            addNoOfIntervals(getSelectedMode());
            getActivityResources(getSelectedMode(),LOADVIEWS);
            applyProperties();
            getActivityWaivers(activity);
            lockAvailabilityCheck();
            startTimer(getActivityProperties().getHoldTime());
        }else if (getNavigationFrom()==1 && isAllowReservation() && isTrainerSheet) {
            showLoader();
            ActivitiesReservationRequest actvitiesReservationRequest=new ActivitiesReservationRequest();
            actvitiesReservationRequest.setReservationActivities(reservation);
            actvitiesReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
            activityAreaView.setActivityArea(activityArea);
            activityAreaView.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
            if (isTrainerSheet) {
                activitiesManager.getTrainerDurationList(actvitiesReservationRequest,new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            listSlotDurations = (ArrayList<Integer>) response.getResponse();
                        }
                        // Owner first, then any player, then everyone else. For example, players
                        // [other, self] make checkIfSelfExists false but checkIfAnyExitst true,
                        // which gives view-only.
                        if(checkIfSelfExists(getActivitySlot().getReservationActivities().getPlayers())){
                            setSelectedMode(MODE_RESERVATION_EDIT_ONLY);
                        }else if(checkIfAnyExitst(getActivitySlot().getReservationActivities().getPlayers())){
                            setSelectedMode(MODE_VIEW_ONLY);
                        }else{
                            setSelectedMode(MODE_EDIT_ONLY);
                        }
                        handleEditTrainerReservation();
                    }
                });
            }
        }else{
            // Free slots, and existing reservations that cannot be edited, land here. The
            // durations are refetched for the current reservation window before the mode is
            // chosen.
            showLoader();
            ActivitiesReservationRequest actvitiesReservationRequest=new ActivitiesReservationRequest();
            actvitiesReservationRequest.setReservationActivities(reservation);
            actvitiesReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
            activityAreaView.setActivityArea(activityArea);
            activityAreaView.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
            // A new trainer booking needs the trainer's own duration list, while area sheets use
            // slot durations below.
            if (isTrainerSheet) {
                activitiesManager.getTrainerDurationList(actvitiesReservationRequest,new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            listSlotDurations = (ArrayList<Integer>) response.getResponse();
                        }
                        handleNewTrainerReservation();
                    }
                });
            }else{
                activitiesManager.getSlotDurations(actvitiesReservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            listSlotDurations = (ArrayList<Integer>) response.getResponse();
                        }
                        // Rules in order: a reservation that already includes the member is
                        // view-only, and so is a full one still looking for a partner, one not
                        // looking for a partner, or one the member may not edit. Only an open,
                        // editable reservation with room reaches the join branch below.
                        if (getActivitySlot()!= null && getActivitySlot().getReservationActivities() != null && checkIfAnyExitst(getActivitySlot().getReservationActivities().getPlayers())) {
                            viewActivityReservation();
                        }else if (getActivitySlot() != null && getActivitySlot().getReservationActivities() != null && checkMaximumGuestsAdded(getActivitySlot().getReservationActivities()) && getActivitySlot().getReservationActivities().isLookingForPartner()) {
                            viewActivityReservation();
                        }
                        else if (getActivitySlot() != null && getActivitySlot().getReservationActivities() != null && !getActivitySlot().getReservationActivities().isLookingForPartner()) {
                            viewActivityReservation();
                        }else if (getActivitySlot() != null && getActivitySlot().getReservationActivities() != null && !isAllowReservation()) {
                            viewActivityReservation();
                        }else if (getActivitySlot() != null && getActivitySlot().getReservationActivities() != null ) {
                            startTimer(getActivityProperties().getHoldTime());
                            setSelectedMode(MODE_EDIT_ONLY);
                            addNoOfIntervals(getSelectedMode());
                            getActivityResources(getSelectedMode(),LOADVIEWS);
                            lockAvailabilityCheck();
                        } else {
                            // No reservation on the slot: full new-booking setup with hold timer,
                            // durations, equipment rows, lock check, hidden optional rows and
                            // waivers.
                            startTimer(getActivityProperties().getHoldTime());
                            setSelectedMode(MODE_NEW_RESERVATION);
                            addNoOfIntervals(getSelectedMode());
                            getActivityResources(getSelectedMode(),LOADVIEWS);
                            lockAvailabilityCheck();
                            applyProperties();
                            getActivityWaivers(activity);
                        }
                    }
                });
            }
        }
    }

    /**
     * The mode is already set by the caller. Building the views waits until the trainer's areas
     * load, so getAreaName can resolve the stored area for display.
     */
    private void handleEditTrainerReservation() {
        startTimer(getActivityProperties().getHoldTime());
        addNoOfIntervals(getSelectedMode());
        applyProperties();
        getActivityWaivers(activity);
        getActivityAreasForTrainers();
    }

    /**
     * Builds the new-booking rows at once; the areas loaded afterwards only fill the area picker.
     */
    private void handleNewTrainerReservation() {
        startTimer(getActivityProperties().getHoldTime());
        setSelectedMode(MODE_NEW_RESERVATION);
        addNoOfIntervals(getSelectedMode());
        getActivityResources(getSelectedMode(),LOADVIEWS);
        applyProperties();
        getActivityWaivers(activity);
        getActivityAreasForTrainers();
    }



    /**
     * Turns the trainer block into an area chooser for trainer sheets. The start time is fixed to
     * the slot start and disabled, with its arrow and underline removed so it reads as a plain
     * value.
     */
    private void getActivityAreasForTrainers() {

        lblLocation.setText("Trainer:");
        lblTrainers.setText("Areas");
        lblTrainerName.setText("Area Name:");
        txtTrainerFromValue.setText(getActivitySlot().getStartTime());
        txtTrainerFromValue.setEnabled(false);

        setViewDrawablesLTRB(txtTrainerFromValue,null,null,null,null);
        txtTrainerFromValue.setBackgroundColor(Color.parseColor("#00000000"));

        ActivitiesReservationRequest actvitiesReservationRequest=new ActivitiesReservationRequest();
        actvitiesReservationRequest.setReservationActivities(reservation);
        actvitiesReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
        showLoader();
        // On a valid response a "None" area goes in at position 0 and the area picker opens at
        // once. Non-new modes then build their views with LOADVIEWS. An invalid response leaves
        // the areas unset and no views are built.
        activitiesManager.getActivityAreasForTrainer(actvitiesReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid()){
                    setActivityAreas((ArrayList<ActivityArea>) response.getResponse());
                    ActivityArea activityArea = new ActivityArea();
                    activityArea.setAreaName("None");
                    if(getActivityAreas()!=null ){
                        getActivityAreas().add(0,activityArea);
                    }
                    populateAreasNames();
                    if(getSelectedMode()!=MODE_NEW_RESERVATION){
                        getActivityResources(getSelectedMode(),LOADVIEWS);
                    }
                }
            }
        });


    }


    /**
     * A missing hold time counts as valid; otherwise only a positive value does, so 0 gives false.
     */
    private boolean validHoldTime(Integer holdTime) {
        if(holdTime==null || holdTime>0){
            return true;
        }
        return false;
    }

    /**
     * True when the player count equals the area's default, for example 4 players with a default
     * of 4. It needs an area, so only area sheets may call it.
     */
    private boolean checkMaximumGuestsAdded(ActivityReservation reservationActivities) {
        if(reservationActivities.getPlayers()!=null && getActivityArea().getDefaultNoOfPlayers()==reservationActivities.getPlayers().size()){
            return true;
        }
        return false;

    }

    /**
     * True only if the first player is the current member; the loop can return true only while
     * index is still 0. For example, [self, other] gives true and [other, self] gives false. An
     * empty list gives false, and a null list throws.
     */
    private boolean checkIfSelfExists(ArrayList<PlayerActivity> players) {
        int index=0;
        for(PlayerActivity playerActivity:players){
            if(playerActivity.getReferenceId()==getMemberId() && index==0){
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * True if the current member appears at any position; an empty list gives false.
     */
    private boolean checkIfAnyExitst(ArrayList<PlayerActivity> players) {
        boolean flag=false;
        for(PlayerActivity playerActivity:players){
            if(playerActivity.getReferenceId()==getMemberId()){
                return true;
            }
        }
        return flag;
    }


    /**
     * Mode 2, joining someone else's reservation. Every reservation field is locked, but the agree
     * box is shown ticked and fixed, Confirm reads "Update" and routes to updateReservation. The
     * existing players are listed read-only and a row for the current member is added with
     * equipment selection on.
     */
    private void viewActivityReservationWithSources() {
        getActivityWaivers(activity);
        // Makes Confirm take the update path instead of creating a new reservation.
        setUpdateReservation(true);
        txtDurationValue.setEnabled(false);
        txtTypeValue.setEnabled(false);
        switchLookingForPartner.setEnabled(false);
        txtTrainerNameValue.setEnabled(false);
        txtTrainerFromValue.setEnabled(false);
        txtTrainerDurationValue.setEnabled(false);
        edtComments.setEnabled(false);
        imgBtnAddGuests.setEnabled(false);
        imgBtnAddGuests.setVisibility(View.GONE);

        txtWaiverContent.setVisibility(View.GONE);
        // Hidden first and shown again a few lines below with the "Update" label; the last
        // visibility call is the one that holds.
        btnConfirm.setVisibility(View.INVISIBLE);

        txtTrainerNameValue.setEnabled(false);
        txtTrainerDurationValue.setEnabled(false);
        txtTrainerFromValue.setEnabled(false);
        checkBoxAgree.setChecked(true);
        checkBoxAgree.setVisibility(View.VISIBLE);
        checkBoxAgree.setEnabled(false);
        btnConfirm.setEnabled(true);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText("Update");

        // Keeps the flag and the switch in line with the stored reservation, since
        // updateReservation writes the flag back.
        setLookingForPartner(getActivitySlot().getReservationActivities().isLookingForPartner());
        switchLookingForPartner.setChecked(getActivitySlot().getReservationActivities().isLookingForPartner());


        txtWaiverContent.setVisibility(View.VISIBLE);
        txtWaiverContent.setEnabled(true);

        // Shows the booked length, for example 10:00 to 11:00 as "60 Mins".
        txtDurationValue.setText(Integer.toString(Utilities.getTimeDifference(getActivitySlot().getReservationActivities().getReservationEndTime(),getActivitySlot().getReservationActivities().getReservationStartTime()))+" Mins");

        edtComments.setText(getActivitySlot().getReservationActivities().getReservationNote());

        if(reservation!=null){
            txtReservationDetails.setText("Reservation for " +reservation.getReservationOwnerName());
        }
        // On trainer sheets the trainer name field shows the area name. getAreaName also records
        // the area's picker position and starts loading that area's durations.
        if(isTrainerSheet){

            if(getActivityAreas()!=null && !getActivityAreas().isEmpty()){
                txtTrainerNameValue.setText(getAreaName(getActivitySlot().getReservationActivities().getAreaId(),getActivityAreas()));
                txtTrainerDurationValue.setText(getActivitySlot().getReservationActivities().getTrainer().getDuration()+" Mins");
                txtTrainerFromValue.setText(getActivitySlot().getStartTime());
            }

        }else{
            if(getActivitySlot().getReservationActivities().getTrainer()!=null ){
                txtTrainerNameValue.setText(getActivitySlot().getReservationActivities().getTrainer().getTrainerName());
                txtTrainerDurationValue.setText(getActivitySlot().getReservationActivities().getTrainer().getDuration());
                txtTrainerFromValue.setText(getActivitySlot().getStartTime());
            }
        }

        if(getActivitySlot().getReservationActivities().getReservationType()!=null ){
            txtTypeValue.setText(getActivitySlot().getReservationActivities().getReservationType().getReservationTypeName());
        }

        // Existing players are shown first, then the current member's own row with equipment on.
        // With no players, not even the member's own row is added.
        if(getActivitySlot().getReservationActivities().getPlayers()!=null && !getActivitySlot().getReservationActivities().getPlayers().isEmpty()){
            for(PlayerActivity playerActivity : getActivitySlot().getReservationActivities().getPlayers()){
                showGuests(playerActivity,false);
            }
            //Add current Member
            showGuests(getMember().activityPlayer(), true);
        }


        getCustomTopBar().hideNotificationIcon();
        getCustomTopBar().hideRightIcon();
        Log.e(ActivitiesInfoDetailsFragment.class.getSimpleName(),"VIEW RESERVATION");
    }


    /**
     * Mode 4, the owner editing their own reservation. Fields stay editable and the agree box
     * starts ticked. Each existing player is added to members and gets an editable row, so the
     * list sent on Confirm keeps them in row order. updateReservation is not set here, so Confirm
     * goes through createActivitiesReservation.
     */
    private void editActivityReservationWithSources() {
        getActivityWaivers(activity);
        checkBoxAgree.setVisibility(View.VISIBLE);
        checkBoxAgree.setEnabled(true);
        checkBoxAgree.setChecked(true);
        btnConfirm.setEnabled(true);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText("Update");
        edtComments.setText(reservation.getReservationNote());
        setLookingForPartner(getActivitySlot().getReservationActivities().isLookingForPartner());
        switchLookingForPartner.setChecked(isLookingForPartner());

        txtWaiverContent.setVisibility(View.VISIBLE);
        txtWaiverContent.setEnabled(true);

        if(reservation!=null){
            txtReservationDetails.setText("Reservation for " +reservation.getReservationOwnerName());
        }
        txtDurationValue.setText(Integer.toString(Utilities.getTimeDifference(getActivitySlot().getReservationActivities().getReservationEndTime(),getActivitySlot().getReservationActivities().getReservationStartTime()))+" Mins");

        if(isTrainerSheet){
            if(getActivityAreas()!=null && !getActivityAreas().isEmpty()){
                txtTrainerNameValue.setText(getAreaName(getActivitySlot().getReservationActivities().getAreaId(),getActivityAreas()));
                txtTrainerDurationValue.setText(getActivitySlot().getReservationActivities().getTrainer().getDuration()+" Mins");
                txtTrainerFromValue.setText(getActivitySlot().getStartTime());
            }

        }else{
            if(getActivitySlot().getReservationActivities().getTrainer()!=null ){
                txtTrainerNameValue.setText(getActivitySlot().getReservationActivities().getTrainer().getTrainerName());
                txtTrainerDurationValue.setText(getActivitySlot().getReservationActivities().getTrainer().getDuration()+" Mins");
                txtTrainerFromValue.setText(getActivitySlot().getStartTime());
            }
        }

        if(getActivitySlot().getReservationActivities().getReservationType()!=null ){
            txtTypeValue.setText(getActivitySlot().getReservationActivities().getReservationType().getReservationTypeName());
        }

        if(getActivitySlot().getReservationActivities().getPlayers()!=null && !getActivitySlot().getReservationActivities().getPlayers().isEmpty()){
            for(PlayerActivity playerActivity : getActivitySlot().getReservationActivities().getPlayers()){
                // Adding to members here keeps it in step with the rows, because addAndEditGuests
                // does not touch members itself.
                members.add(playerActivity.getMember());
                addAndEditGuests(playerActivity);
            }
        }
        getCustomTopBar().hideNotificationIcon();
        getCustomTopBar().hideRightIcon();
        Log.e(ActivitiesInfoDetailsFragment.class.getSimpleName(),"VIEW RESERVATION");
    }









    /**
     * Looks up the area by id with equals after boxing the int, and returns its name or "" if none
     * matches. Besides returning the name, it records the match's picker position and starts
     * loadActivityAreasDurations, so every caller also triggers a durations request.
     */
    private String getAreaName(int areaId, ArrayList<ActivityArea> activityAreas) {
        int index=0;
        for(ActivityArea activityArea : activityAreas){
            if(activityArea.getAreaId().equals(areaId)){
                selectedAreaNameValueindex=index;
                loadActivityAreasDurations();
                return activityArea.getAreaName();
            }
            index++;
        }
        return "";
    }

    /**
     * Mode 1, read-only. All inputs are disabled or hidden, including the agree box and Confirm,
     * and existing players are listed without adding the current member. No hold timer or lock is
     * involved in this mode.
     */
    private void viewActivityReservation() {
        txtDurationValue.setEnabled(false);
        txtTypeValue.setEnabled(false);
        switchLookingForPartner.setEnabled(false);
        txtTrainerNameValue.setEnabled(false);
        txtTrainerFromValue.setEnabled(false);
        txtTrainerDurationValue.setEnabled(false);
        edtComments.setEnabled(false);
        imgBtnAddGuests.setEnabled(false);
        imgBtnAddGuests.setVisibility(View.GONE);
        txtWaiverContent.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.INVISIBLE);
        txtTrainerNameValue.setEnabled(false);
        txtTrainerDurationValue.setEnabled(false);
        txtTrainerFromValue.setEnabled(false);
        // Unlike the join mode, there is no agree box here because nothing can be submitted.
        checkBoxAgree.setVisibility(View.GONE);
        switchLookingForPartner.setChecked(getActivitySlot().getReservationActivities().isLookingForPartner());
        if(reservation!=null){
            txtReservationDetails.setText("Reservation for " +reservation.getReservationOwnerName());
        }
        txtDurationValue.setText(Integer.toString(Utilities.getTimeDifference(getActivitySlot().getReservationActivities().getReservationEndTime(),getActivitySlot().getReservationActivities().getReservationStartTime()))+" Mins");
        edtComments.setText(getActivitySlot().getReservationActivities().getReservationNote());

        if(isTrainerSheet){

            if(getActivityAreas()!=null && !getActivityAreas().isEmpty()){
                txtTrainerNameValue.setText(getAreaName(getActivitySlot().getReservationActivities().getAreaId(),getActivityAreas()));
                txtTrainerFromValue.setText(getActivitySlot().getStartTime());
            }

        }else{
            if(getActivitySlot().getReservationActivities().getTrainer()!=null ){
                txtTrainerNameValue.setText(getActivitySlot().getReservationActivities().getTrainer().getTrainerName());
                txtTrainerDurationValue.setText(getActivitySlot().getReservationActivities().getTrainer().getDuration()+" Mins");
                txtTrainerFromValue.setText(getActivitySlot().getStartTime());
            }
        }

        if(getActivitySlot().getReservationActivities().getReservationType()!=null ){
            txtTypeValue.setText(getActivitySlot().getReservationActivities().getReservationType().getReservationTypeName());
        }

        if(getActivitySlot().getReservationActivities().getPlayers()!=null && !getActivitySlot().getReservationActivities().getPlayers().isEmpty()){
            for(PlayerActivity playerActivity : getActivitySlot().getReservationActivities().getPlayers()){
                showGuests(playerActivity,false);
            }
        }
        getCustomTopBar().hideNotificationIcon();
        getCustomTopBar().hideRightIcon();
        Log.e(ActivitiesInfoDetailsFragment.class.getSimpleName(),"VIEW RESERVATION");
    }


    /**
     * Only hides the looking-for-partner row; nothing here shows it again.
     */
    private void applyProperties() {
        if(!getActivityProperties().isShowLookingForPartner()){
            linLookingForPartner.setVisibility(View.GONE);
        }
    }
    /**
     * Shared by every name search. Created in onCreate from the reservation, it gets the area id
     * there and each query in searchMembers.
     */
    ActivityReservationMemberSearch activityViewSearchCriteria;
    /**
     * Runs one search per keystroke with the typed text. The result is shown only if the row's
     * name view still carries the ArrayAdapter tag from its builder. The current member's row is
     * retagged with a Member in addNewGuests, so searches from it are dropped.
     */
    private void searchMembers(final AnyTextView textView, String query) {
            ReservationActivitiesMemberSearchRequest reservationActivitiesMemberSearchRequest=new ReservationActivitiesMemberSearchRequest();
            RequestHeader requestHeader=new RequestHeader(getMemberId());
            reservationActivitiesMemberSearchRequest.setResActivitiesMemberSearch(activityViewSearchCriteria);
            activityViewSearchCriteria.setQuery(query);
            memberManager.loadMembersForActivityReservation(reservationActivitiesMemberSearchRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Responses can arrive after another row started searching, so the adapter is
                    // taken from this row's own tag, not from the last-created one.
                    if(response.isValid() && textView.getTag() instanceof ArrayAdapter){
                        adapterNames = (ArrayAdapter)textView.getTag();
                        refreshList((ArrayList<Member>)response.getResponse(),textView);
                    }
                }
            });
    }
    /**
     * Removes from the results anyone already in guests, by member id, and shows the remaining
     * online names in the row's adapter. For example, results [A, B, C] with guests [self, B] show
     * A and C. Null or empty results, or results that all get filtered out, leave the old
     * suggestions in place.
     */
    private void refreshList(ArrayList<Member> members, AnyTextView textView){
        if(members!=null && !members.isEmpty()){
            // The response list itself is trimmed, so memberItems holds the same filtered members,
            // in the same order, as the suggestions.
            getMemberItems().clear();
            Iterator<Member> iterator = members.iterator();
            while(iterator.hasNext()){
                Member member = iterator.next();
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list during a for-each would throw.
                for(int i=0;i<guests.length;i++){
                    if(guests[i]!=null && member.getMemberId().equals(guests[i].getMemberId())){
                        iterator.remove();
                    }
                }
            }
            getMemberItems().addAll(members);
            String [] array = new String[members.size()];
            if(array!=null && array.length>0){
                for(int i=0;i<array.length;i++){
                    Log.e(ActivitiesInfoDetailsFragment.class.getSimpleName(), members.get(i).getOnlineName());
                    array[i] = members.get(i).getOnlineName();
                }
                adapterNames.clear();
                adapterNames.addAll(array);
                adapterNames.notifyDataSetChanged();
            }
        }
    }


    /**
     * Fills the header from the slot. Location is the trainer name on trainer sheets and the area
     * name otherwise, and the owner line starts as the current member until a loaded reservation
     * replaces it. Duration starts as the base slot interval.
     */
    private void initViews() {
        if(getActivitySlot()!=null){
            if(isTrainerSheet){
                txtLocationValue.setText(getActivityTrainerView().getActivityTrainer().getTrainerName());
            }else{
                txtLocationValue.setText(getActivityAreaView().getActivityArea().getAreaName());
            }
            txtReservationDetails.setText("Reservation for " + getMember().getOnlineName());
            txtStartTimeValue.setText(getActivitySlot().getStartTime());
            txtDurationValue.setText(Integer.toString(getTimeInterval())+" Mins");
            // Turns the stored MM/dd/yyyy date into a short weekday, month and day label in the
            // "EEE, MMM dd" pattern.
            txtDateValue.setText(Utilities.getFormattedDate(getDate(),"MM/dd/yyyy","EEE, MMM dd"));
            switchLookingForPartner.setChecked(false);
            // The type row appears only if properties allow types and the activity has some; the
            // default type is selected first. Otherwise the arrow and click are removed and the
            // row is hidden, and create and update then leave the type unset.
            if(getActivityProperties().isShowReservationTypes() && activity.getTypes()!=null && !activity.getTypes().isEmpty()){
                 selectedTypeValueIndex = getDefaultActivityType(activity.getTypes());
                 txtTypeValue.setText(activity.getTypes().get(selectedTypeValueIndex).getReservationTypeName());
            }else{
                setViewDrawablesLTRB(txtTypeValue,null,null,null,null);
                txtTypeValue.setOnClickListener(null);
                linReservationType.setVisibility(View.GONE);
            }



        }
    }

    /**
     * Routes every picker field, the add-guest icon and Confirm to onClick. Touches on the scroll
     * view go to onTouch, which closes open pickers.
     */
    @Override
    protected void setEventListeners() {
        txtDurationValue.setOnClickListener(this);
        txtTypeValue.setOnClickListener(this);
        switchLookingForPartner.setOnClickListener(this);
        txtTrainerNameValue.setOnClickListener(this);
        txtTrainerFromValue.setOnClickListener(this);
        txtTrainerDurationValue.setOnClickListener(this);
        imgBtnAddGuests.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // onTouch returns false, so the scroll view still scrolls after the pickers close.
        scrollParent.setOnTouchListener(this);

    }

    /**
     * Applies theme colours to headers, labels and fields. drawableTrainer is one Drawable shared
     * by all three trainer fields, so their underline colour changes together.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        themeManager.applySecondaryColor(txtReservationDetails);
        themeManager.applySecondaryColor(lblTrainers);
        themeManager.applySecondaryColor(lblAddGuestDetails);
        themeManager.applySecondaryFontColor(txtReservationDetails);
        themeManager.applySecondaryColor(lblTrainers);
        themeManager.applySecondaryFontColor(lblTrainers);
        themeManager.applySecondaryFontColor(lblAddGuestDetails);
        themeManager.applySecondaryFontColor(lblAddGuestDetails);
        themeManager.applySecondaryColor(linTwoH1);
        themeManager.applySecondaryColor(linTrainers);
        themeManager.applyPrimaryColor(linOne1Content);
        themeManager.applyPrimaryColor(linThreeH1);
        themeManager.applyPrimaryColor(linOneH1);
        themeManager.applyPrimaryColor(linContent3);
        themeManager.setShapeBackgroundColorEditText(edtComments.getBackground(),theme.getPalette().getDividerColor().getColorCode());
        imgBtnAddGuests.setImageDrawable(getDrawable(R.drawable.ic_add_guest));
        themeManager.applyIconsColorFilter(imgBtnAddGuests,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        ArrayList<Object> listPrimaryColors = new ArrayList<>();
        listPrimaryColors.add(lblStartTime);
        listPrimaryColors.add(txtStartTimeValue);
        listPrimaryColors.add(lblType);
        listPrimaryColors.add(txtTypeValue);
        listPrimaryColors.add(lblDuration);
        listPrimaryColors.add(txtDurationValue);
        listPrimaryColors.add(lblLookingForPartner);
        listPrimaryColors.add(lblAddGuestDetails);
        listPrimaryColors.add(lblTrainers);
        listPrimaryColors.add(lblTrainerName);
        listPrimaryColors.add(txtTrainerNameValue);
        listPrimaryColors.add(lblTrainerFrom);
        listPrimaryColors.add(txtTrainerFromValue);
        listPrimaryColors.add(lblTrainerDuration);
        listPrimaryColors.add(txtTrainerDurationValue);
        listPrimaryColors.add(lblComments);
        listPrimaryColors.add(edtComments);
        listPrimaryColors.add(lblLocation);
        listPrimaryColors.add(txtStartTimeValue);
        listPrimaryColors.add(txtLocationValue);
        listPrimaryColors.add(txtDateValue);
        listPrimaryColors.add(lblDate);
        themeManager.applyGroupPrimaryFontColor(listPrimaryColors);
        // Kept in a field for later use. The type, trainer and duration fields each get their own
        // underline drawable so one can be tinted without changing the others.
        drawable = getDrawable(R.drawable.ic_under_line_field);
        drawableTrainer = getDrawable(R.drawable.ic_under_line_field);
        drawableDuration = getDrawable(R.drawable.ic_under_line_field);
        drawableTypes= getDrawable(R.drawable.ic_under_line_field);
        txtTypeValue.setBackground(themeManager.getColoredDrawable(drawableTypes, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtDurationValue.setBackground(themeManager.getColoredDrawable(drawableDuration, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerNameValue.setBackground(themeManager.getColoredDrawable(drawableTrainer,  theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerFromValue.setBackground(themeManager.getColoredDrawable(drawableTrainer,  theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerDurationValue.setBackground(themeManager.getColoredDrawable(drawableTrainer,  theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Creates the fragment without arguments; the caller must set the bundle onCreate reads before
     * the fragment is added, or that first getArguments call fails.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new ActivitiesInfoDetailsFragment();
        return fragment;
    }

    /**
     * Tearing down the view releases the hold: timers stop, the area lock is released and pickers
     * close. This runs whether the user leaves by back, timeout or navigation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cleanDetails();
    }

    /**
     * Shared by onDestroyView, the timeout tick and a timeout handled on resume. Stopping the
     * timers comes first so no further tick fires after the unlock request.
     */
    private void cleanDetails() {
        stopTimerTask();
        unblockActivityReservation(reservation);
        getMainActivity().hideInfoDialog();
        removeViews();
    }

    /**
     * Closes any open picker and restores its arrow before normal back handling.
     */
    @Override
    public void onBackPressed() {
        hidePickerAndDownArrow();
        super.onBackPressed();
    }


    /**
     * Area sheets only, matching lockAvailabilityCheck, which only locks on area sheets. The
     * response is not acted on, so a failed release leaves the screen unchanged.
     */
    private void unblockActivityReservation(ActivityReservation reservation) {
        if(!isTrainerSheet){
        SportsReservationRequest sportsReservationRequest=new SportsReservationRequest();
        sportsReservationRequest.setReservation(getMainActivity().getSportsReservation(reservation));
        sportsReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
        sportsManager.unlockForReservation(sportsReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if(response.isValid()){
                }
            }
        });
        }
    }



    /**
     * The countdown icon appears only for a free slot whose hold time is positive; slots with an
     * existing reservation never show it. The generic title is shown first and replaced by the
     * activity name once an activity is known.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideNotificationIcon();
        topBar.hideRightIcon();
        topBar.setTitle("Activity Name");
        if(getActivitySlot()!=null && getActivitySlot().getReservationActivities()!=null){
            topBar.hideRightIcon();
        }else{
            // An existing reservation was already handled by the branch above, so only new
            // bookings get the timer.
            if(getActivityProperties()!=null && getActivityProperties().getHoldTime()>0 ){
                topBar.showCountDownTimer();
            }else{
                topBar.hideRightIcon();
            }
        }

        setViewDrawablesLTRB(getCustomTopBar().getTitleText(),null,null,null,null);
        if(activity!=null){
            getCustomTopBar().setTitle(activity.getActivityName());
        }

        Log.e(ActivitiesInfoDetailsFragment.class.getSimpleName(),"Custom top bar");
    }


    /**
     * Every click first closes the open picker and restores its arrow using the previous
     * pickerType. Each field case then flips: if it already owned the picker, the type becomes
     * NONE and the picker stays closed; otherwise the field fills and opens it.
     */
    @Override
    public void onClick(View v) {
        hidePickerAndDownArrow();
        switch (v.getId()) {
            // Update mode always submits. Otherwise a shown, ticked agree box or an activity
            // without waivers allows booking, and anything else asks the user to agree first.
            case R.id.btnConfirm:
                if(isUpdateReservation()){
                    updateReservation();
                }else{
                    if(checkBoxAgree.getVisibility()==View.VISIBLE && checkBoxAgree.isChecked() && !waiverNotRequired){
                        createActivitiesReservation();
                    }else if(waiverNotRequired){
                        createActivitiesReservation();
                    }else{
                        showInfoDialog("You must agree waiver statement");
                    }
                }
                break;
            // Tapping any guest name field or the add-guest icon opens the member search screen
            // instead of an inline list.
            case R.id.txtName:
            case R.id.imgBtnAddGuests:
                searchMembers();
                break;
            case R.id.switchLookingForPartner:
                handleLookingForPartnerSwitch();

                break;

            // Rebuilding the intervals before opening ensures the picker shows durations and not
            // the list another field last loaded.
            case R.id.txtDurationValue:
                if(pickerType==PickerType.RES_DURATION){
                    pickerType=PickerType.NONE;
                }else{
                    pickerType=PickerType.RES_DURATION;
                    addNoOfIntervals(getSelectedMode());
                    showPickerAndUpArrow(txtDurationValue);
                }
                break;

            case R.id.txtTrainerDurationValue:

                if(pickerType==PickerType.TRN_DURATION){
                    pickerType=PickerType.NONE;
                }else{
                    pickerType=PickerType.TRN_DURATION;
                    // Trainer sheets with loaded area durations offer those; otherwise the trainer
                    // lengths from calculateTrainerTimeAndDuration.
                    if(isTrainerSheet && getListAreasDurations()!=null){
                        populateAreaDuration();
                    }else{
                        populateTrainerDuration();
                    }
                    showPickerAndUpArrow(txtTrainerDurationValue);
                }
                break;
            case R.id.txtTrainerFromValue:
                if(pickerType==PickerType.TRN_TIME){
                    pickerType=PickerType.NONE;
                }else{
                    pickerType=PickerType.TRN_TIME;
                    populateTrainerStartTime();
                    showPickerAndUpArrow(txtTrainerFromValue);
                }
                break;
            case R.id.txtTrainerNameValue:
                if(pickerType==PickerType.TRN_NAME){
                    pickerType=PickerType.NONE;
                }else{
                    pickerType=PickerType.TRN_NAME;
                    // Same split for the name field: area names on trainer sheets once areas
                    // exist, trainer names otherwise.
                    if(isTrainerSheet && getActivityAreas()!=null){
                        populateAreasNames();
                    }else{
                        populateTrainerNames();
                    }
                    showPickerAndUpArrow(txtTrainerNameValue);
                }
                break;
            case R.id.txtTypeValue:
                if(pickerType==PickerType.RES_TYPE){
                    pickerType=PickerType.NONE;
                }else{
                    pickerType=PickerType.RES_TYPE;
                    populateTypes();
                    showPickerAndUpArrow(txtTypeValue);
                }
                break;
            default:
                hidePickerAndDownArrow();
                pickerType=PickerType.NONE;
                break;
        }
    }


    /**
     * Hides the shared picker if it is open and puts the down arrow back on the field named by
     * pickerType. Only the RESOURCE case resets pickerType to NONE here; other types keep their
     * value, and the next tap on that field only resets it.
     */
    private void hidePickerAndDownArrow() {
        if(genericSinglePicker !=null && genericSinglePicker.getVisibility()==View.VISIBLE){
            hidePicker(genericSinglePicker,animSlideOutBottom);
        }
        // Exceptions while restoring arrows, such as no current resource field, are printed and
        // ignored so closing a picker never stops the caller.
        try {
            switch (pickerType) {

                case RES_DURATION:
                    showDownArrow(txtDurationValue);
                    break;
                case RES_TYPE:
                    showDownArrow(txtTypeValue);
                    break;
                case TRN_NAME:
                    showDownArrow(txtTrainerNameValue);
                    break;
                case TRN_TIME:
                    showDownArrow(txtTrainerFromValue);
                    break;
                case TRN_DURATION:
                    showDownArrow(txtTrainerDurationValue);
                    break;
                // The equipment popup has its own container, so it is hidden separately and its
                // type cleared.
                case RESOURCE:
                    showDownArrow(currentTxtValue);
                    hidePicker(linResourcePicker,animSlideOutBottom);
                    pickerType=PickerType.NONE;
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only one picker is visible at a time: the equipment popup closes before the number picker
     * opens.
     */
    private void showPickerAndUpArrow(AnyTextView txtView) {
        if(linResourcePicker.getVisibility()==View.VISIBLE){
            hidePicker(linResourcePicker,animSlideOutBottom);
        }
        showPicker(genericSinglePicker, animSlideInBottom);
        showUpArrow(txtView);
    }

    /**
     * Loads trainers available for the current reservation window when properties allow trainers,
     * and hides the trainer block otherwise. Trainers depend on the end time, so this runs after a
     * lock succeeds and after every accepted duration change.
     */
    private void getAvailableTrainers() {
        if(activityProperties.isShowTrainers()){
            RequestHeader requestHeader=new RequestHeader(getActivityAreaView().getSheetRequestHeader().getMemberId());
            SportsReservationRequestTrainer sportsReservationRequest=new SportsReservationRequestTrainer();
            sportsReservationRequest.setReservationActivities(reservation);
            sportsReservationRequest.setRequestHeader(requestHeader);
            activitiesManager.loadTrainers(sportsReservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if(response.isValid()){
                        // On a valid response, with a trainer already chosen, the new list gets
                        // its blank entry and the same trainer id is searched again. The time and
                        // duration selections are kept where they still exist in the recomputed
                        // lists. With no earlier choice, the list is stored and new bookings reset
                        // the fields.
                        ArrayList<Trainer> trainerList = (ArrayList<Trainer>) response.getResponse();
                        int lastTrainerId=0;
                        // A non-zero index means a trainer was picked, so trainers is already
                        // loaded; the bound allows indexes up to the old list size.
                        if(selectedTrainerNameValueIndex!=0 && trainers.size()+1>selectedTrainerNameValueIndex){
                            lastTrainerId=trainers.get(selectedTrainerNameValueIndex).getTrainerId();
                            int trainerIndex=0;
                            trainers=trainerList;
                            trainers.add(0,new Trainer()); // dummy trainer
                            // For example, the old list [blank, T5, T9] with T9 picked and a new
                            // list [T9, T3] becomes [blank, T9, T3], so the index moves to 1.
                            for(int i=0;i<trainers.size();i++){
                                if(trainers.get(i).getTrainerId()==lastTrainerId){
                                    trainerIndex=i;
                                }
                            }
                            // The trainer is still offered: its name stays and its start times and
                            // lengths are recomputed for the new end time. A trainer that has
                            // disappeared falls to the else branch, which clears the fields.
                            if(trainerIndex!=0){
                                Trainer trainer=trainers.get(trainerIndex);
                                selectedTrainerNameValueIndex=trainerIndex;
                                trainerStartTimes.removeAll(trainerStartTimes);
                                trainerDurations.removeAll(trainerDurations);
                                // If the trainer's minimum block is longer than the chosen
                                // duration, the name is cleared and the index reset. The lists
                                // below are still computed from that trainer.
                                if(trainer.getInterval()>listSlotDurations.get(selectedIntervalIndex)){
                                    txtTrainerNameValue.setText("");
                                    selectedTrainerNameValueIndex=0;
                                }
                                calculateTrainerTimeAndDuration(trainer.getStartTime(), trainer.getInterval());
                                // A still-offered start time is kept, and a length only if the
                                // start time also stayed. Otherwise the first start and first
                                // length are shown, for example after a shorter duration removes
                                // the chosen 10:40 start.
                                if(!trainerStartTimes.isEmpty()){
                                    int index=0;
                                    boolean timeFound=false;
                                    boolean durationFound=false;
                                    for(String time:trainerStartTimes){
                                        if(time.equals(txtTrainerFromValue.getText().toString())){
                                            selectedTrainerTimeValueIndex=index;
                                            timeFound=true;
                                            break;
                                        }
                                        index++;
                                    }
                                    index=0;
                                    for(String duration:trainerDurations){
                                        if(duration.equals(txtTrainerDurationValue.getText().toString())){
                                            selectedTrainerDurationValueIndex=index;
                                            durationFound=true;
                                            break;
                                        }
                                        index++;
                                    }
                                    if(!timeFound ){
                                        selectedTrainerTimeValueIndex=0;
                                        selectedTrainerDurationValueIndex=0;
                                        txtTrainerFromValue.setText(trainerStartTimes.get(0));
                                        txtTrainerDurationValue.setText(trainerDurations.get(0));
                                    }else if(!durationFound){
                                        selectedTrainerDurationValueIndex=0;
                                        txtTrainerDurationValue.setText(trainerDurations.get(0));
                                    }

                                }else{
                                    selectedTrainerTimeValueIndex=0;
                                    selectedTrainerDurationValueIndex=0;
                                    txtTrainerFromValue.setText("");
                                    txtTrainerDurationValue.setText("");
                                }

                            }else{
                                selectedTrainerNameValueIndex=0;
                                updateTrainerFields();

                            }

                        }else {
                            // First load: the blank entry at 0 keeps picker positions equal to
                            // list indexes.
                            trainers = trainerList;
                            trainers.add(0,new Trainer()); // dummy trainer
                            // Only new bookings reset the fields, so edit and view modes keep the
                            // trainer text filled from the stored reservation.
                            if(getSelectedMode()==MODE_NEW_RESERVATION){
                                selectedTrainerNameValueIndex=0;
                                updateTrainerFields();
                            }
                        }

                    }
                }
            });
        }else{
            // With trainers turned off, nothing is loaded and createActivitiesReservation attaches
            // no trainer, because the list stays null.
            linTrainers.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the picked trainer's first start and length, or clears and disables those fields when
     * index 0 (no trainer) is picked. The recomputed lists start empty, so stale times never stay
     * behind.
     */
    private void updateTrainerFields() {
        trainerStartTimes.removeAll(trainerStartTimes);
        trainerDurations.removeAll(trainerDurations);
        // Index 0 is the blank trainer: text is cleared, and time and length cannot be chosen
        // until a real trainer is picked.
        if(selectedTrainerNameValueIndex==0){
            txtTrainerNameValue.setText("");
            txtTrainerFromValue.setText("");
            txtTrainerDurationValue.setText("");
            txtTrainerFromValue.setEnabled(false);
            txtTrainerDurationValue.setEnabled(false);
            Log.e("Trainer If Case","Trainer If case");

            txtTrainerNameValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            txtTrainerFromValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            txtTrainerDurationValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        }else  if(trainers.size()>selectedTrainerNameValueIndex){
            Log.e("Trainer If Case","Trainer else case");
            // A trainer can be picked only if its minimum block fits the chosen reservation
            // length.
            Trainer trainer=trainers.get(selectedTrainerNameValueIndex);
            txtTrainerFromValue.setEnabled(true);
            txtTrainerDurationValue.setEnabled(true);
            txtTrainerNameValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            txtTrainerFromValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            txtTrainerDurationValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));

            // For example, a trainer with a 45-minute interval against a 30-minute booking resets
            // the choice and explains the minimum instead of filling the fields.
            if(trainer.getInterval()>listSlotDurations.get(selectedIntervalIndex)){
                selectedTrainerNameValueIndex=0;
                showInfoDialog("The trainer you selected needs to be booked for at least "+trainer.getInterval()+" minutes. Please increase the reservation duration to at least "+trainer.getInterval()+" minutes to proceed or choose another trainer.");
            }else{
                txtTrainerNameValue.setText(trainer.getTrainerName());
                calculateTrainerTimeAndDuration(trainer.getStartTime(), trainer.getInterval());
                if(!trainerStartTimes.isEmpty()){
                    txtTrainerFromValue.setText(trainerStartTimes.get(0));
                    txtTrainerDurationValue.setText(trainerDurations.get(0));
                }
            }
        }


    }

    /**
     * Sets the reservation end from the chosen duration label, then fetches equipment for that
     * window. When reloadViews is set, it builds the screen for mode 1 to 4 whether or not the
     * fetch succeeded. Nothing happens until the duration labels exist, which depends on
     * addNoOfIntervals having filled them.
     */
    private void getActivityResources(int mode, boolean reloadViews) {

        if(timeIntervalsArray!=null){
            // The label's number becomes minutes added to the start, for example start 10:00 with
            // "60 Mins" gives end 11:00.
            reservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), timeIntervalsArray[getSelectedIntervalIndex()].split(" ")[0]));
            ActivityResourceSearchCriteria activityResourceSearchCriteria=new ActivityResourceSearchCriteria();
            activityResourceSearchCriteria.copyFromReservation(reservation, getMemberId());
            activitiesManager.getAreaResource(activityResourceSearchCriteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // An invalid response keeps the previous equipment groups, so rows may offer
                    // the old list.
                    if(response.isValid()){
                        activityResourceType = (ArrayList<ActivityResourceType>) response.getResponse();
                    }
                    // Area changes pass DONT_LOAD_VIEWS so only the equipment list is refreshed
                    // and existing rows are kept.
                    if(reloadViews){
                        switch (mode) {
                            case 1:
                                viewActivityReservation();
                                break;
                            case 2:
                                viewActivityReservationWithSources();
                                break;

                            case 3:
                                addNewGuests();
                                break;
                            case 4:
                                editActivityReservationWithSources();
                                break;
                            default:
                                break;
                        }
                    }

                }
            });
        }
    }


    /**
     * Walks from the trainer's start in steps of its interval while a full step still fits before
     * the reservation end. Each step adds a start time and a length of (entries so far) ×
     * interval. For example, end 11:00, start 10:00 and interval 20 give starts 10:00, 10:20,
     * 10:40 and lengths 20, 40, 60 Mins. The interval must be positive for the recursion to stop.
     */
    private void calculateTrainerTimeAndDuration(String trainerTimeSlot, int interval) {
        int diff = Utilities.getTimeDifference(reservation.getReservationEndTime(), trainerTimeSlot);
        if(diff >=interval){
            trainerStartTimes.add(trainerTimeSlot);
            // Lengths are cumulative, not tied to the start beside them; populateTrainerStartTime
            // and populateTrainerDuration limit them by start position.
            trainerDurations.add(String.valueOf(trainerStartTimes.size() * interval) + " Mins");
            calculateTrainerTimeAndDuration(Utilities.addMinutesInCurrentTime(trainerTimeSlot,String.valueOf(interval)), interval);
        }

    }

    /**
     * Position in listSlotDurations and timeIntervalsArray of the chosen reservation length.
     * Create and the lock check turn it back into an end time.
     */
    private int selectedIntervalIndex=0;


    /**
     * Tries the chosen length on the server by moving the end time first. If the slot is free, the
     * choice is kept and trainers reload for the new end. If not, the list shrinks, the picker
     * returns to the first length and the old end comes back; a failed call also restores the old
     * end.
     */
    private void checkAvailabilityReservationLock() {

        // Saved so the reservation can return to the last accepted window when the server refuses
        // or the call fails.
        String currentEndTime = reservation.getReservationEndTime();
        reservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), timeIntervalsArray[getSelectedIntervalIndex()].split(" ")[0]));
        final ActivitiesReservationRequest sportsReservationRequest=new ActivitiesReservationRequest();
        sportsReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
        sportsReservationRequest.setReservationActivities(reservation);
        activitiesManager.checkDurationAvailability(sportsReservationRequest,  new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    boolean isValidSlot = (boolean) response.getResponse();
                    if (isValidSlot) {
                        // Keeps the picker on the accepted entry.
                        pickerGeneric.setValue(selectedIntervalIndex);
                        getAvailableTrainers();
                    }else{
                        // Receives the refused index before it is reset to 0 on the next line.
                        resetNoOfIntervals(selectedIntervalIndex);
                        selectedIntervalIndex=0;
                        pickerGeneric.setValue(selectedIntervalIndex);
                        reservation.setReservationEndTime(currentEndTime);
                    }
                } else {
                    // An invalid response counts as a refusal for the end time, but the picker and
                    // field keep the new choice.
                    reservation.setReservationEndTime(currentEndTime);
                }
            }
        });
    }


    /**
     * Trainer sheet: moves the end time by the chosen area duration and checks availability. A
     * refusal clears the areas, durations and duration text, which empties the area and duration
     * pickers so the user cannot continue with that area. Acceptance or a failed call keeps the
     * new end.
     */
    private void checkAvailablityForTrainer() {
        reservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), Integer.toString(getListAreasDurations().get(selectedAreaDurationIndex))));
        final ActivitiesReservationRequest sportsReservationRequest=new ActivitiesReservationRequest();
        sportsReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
        sportsReservationRequest.setReservationActivities(reservation);
        activitiesManager.checkDurationAvailability(sportsReservationRequest,  new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    boolean isValidSlot = (boolean) response.getResponse();
                    // With activityAreas null, populateAreasNames hides the picker and clears the
                    // area text, and populateAreaDuration clears the duration.
                    if (!isValidSlot) {
                        listAreasDurations = null;
                        selectedAreaDurationIndex=0;
                        activityAreas=null;
                        txtTrainerDurationValue.setText("");
                        populateAreasNames();
                        populateAreaDuration();
                    }
                }
            }
        });

    }

    /**
     * Runs only for an index above 1, for example 3, which stores a slot count of 2. The picker is
     * then rebuilt from listSlotDurations and the field shows the first label; indexes 0 and 1
     * change nothing.
     */
    private void resetNoOfIntervals(int selectedIntervalIndex) {
        // The field still shows the refused label when the index is 0 or 1, because nothing here
        // replaces it.
        if(selectedIntervalIndex>1){
            setNoOfTimeIntervalSlots(selectedIntervalIndex - 1);
            addNoOfIntervals(getSelectedMode());
            txtDurationValue.setText(timeIntervalsArray[0]);
        }
    }

    /**
     * Builds the final reservation from the screen. End time and trainer are worked out per sheet
     * type, a type that requires a trainer blocks the booking without one, and players are
     * assembled from members paired by position with resources. A warning reply can resubmit with
     * ignoreWarning; any other reply shows its message and closes the screen.
     */
    private void createActivitiesReservation() {
        if(getActivityProperties().isShowReservationTypes() && activity.getTypes()!=null && !activity.getTypes().isEmpty()){
            reservation.setReservationType(activity.getTypes().get(getSelectedTypeValueIndex()));
        }
        reservation.setLookingForPartner(isLookingForPartner());
        reservation.setStatusText("Reserved");
        reservation.setReservationNote(getText(edtComments));
        // Area sheets take the end time from the chosen label and attach the picked trainer (index
        // above 0), moving its window to the chosen start and length. For example, start 10:20
        // with "40 Mins" gives a trainer end of 11:00.
        if(!isTrainerSheet){
            reservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), timeIntervalsArray[getSelectedIntervalIndex()].split(" ")[0]));
            if(trainers!=null && !trainers.isEmpty() && selectedTrainerNameValueIndex>0){
                Trainer trainer=trainers.get(selectedTrainerNameValueIndex);
                // Empty start or length fields leave the trainer's own times in place.
                if(!getText(txtTrainerFromValue).equalsIgnoreCase("") && !getText(txtTrainerDurationValue).equalsIgnoreCase("") ){
                    trainer.setStartTime(getText(txtTrainerFromValue));
                    trainer.setEndTime(Utilities.addMinutesInCurrentTime(trainer.getStartTime(), getText(txtTrainerDurationValue).split(" ")[0]));
                }
                reservation.setTrainer(trainer);
            }
        }else if (getActivityAreas()!=null && getListAreasDurations()!=null && !getListAreasDurations().isEmpty()){
            // Trainer sheets with area durations end both the reservation and the trainer at start
            // plus the chosen area duration, for example 10:00 plus 45 is 10:45. The trainer here
            // is the one set in onViewCreated.
            reservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), Integer.toString(getListAreasDurations().get(selectedAreaDurationIndex))));
            reservation.getTrainer().setEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(),Integer.toString(getListAreasDurations().get(selectedAreaDurationIndex))));
        }else {
            // Trainer sheets without area durations use the trainer duration list at the chosen
            // interval.
            reservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(),Integer.toString(listSlotDurations.get(selectedIntervalIndex))));
            reservation.getTrainer().setEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), Integer.toString(listSlotDurations.get(selectedIntervalIndex))));
        }
        // Only applies when types are shown. Trainer sheets always carry a trainer, so in practice
        // this check only stops area bookings.
        if(getActivityProperties().isShowReservationTypes() && activity.getTypes()!=null && !activity.getTypes().isEmpty() && activity.getTypes().get(getSelectedTypeValueIndex()).isTrainerMandatory() && reservation.getTrainer()==null){
            showInfoDialog("Trainer is mandatory");
        }else {
            // create Reservation
            showLoader();
            ArrayList<PlayerActivity> guestsList=new ArrayList<>();
            int index=0;
            // A null entry in members is skipped but still moves the position on, so player i
            // keeps equipment slot i. members must not be longer than resources (MAX_GUESTS), or
            // the array read throws.
            for(Member member:members){
                if(member!=null){
                    PlayerActivity playerActivity = member.activityPlayer();
                    playerActivity.setResource(resources[index]);
                    guestsList.add(playerActivity);
                }
                index++;
            }
            reservation.setPlayers(guestsList);
            ActivitiesReservationRequest actvitiesReservationRequest=new ActivitiesReservationRequest();
            actvitiesReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
            actvitiesReservationRequest.setReservationActivities(reservation);
            activitiesManager.reserve(actvitiesReservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        TeeSheetReservationResponse teeSheetReservationResponse = (TeeSheetReservationResponse) response.getResponse();
                        if (teeSheetReservationResponse != null) {
                            // On the warning type, Yes reruns this whole method with ignoreWarning
                            // set, so the players and end time are rebuilt from the current
                            // screen; No does nothing.
                            if (teeSheetReservationResponse.getMessageType() == WARNING) {
                                showInfoDialog("Warning", teeSheetReservationResponse.getMessage(), "Yes", "No", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        // The flag stays on the reservation, so any later submit
                                        // from this screen also skips warnings.
                                        reservation.setIgnoreWarning(true);
                                        createActivitiesReservation();
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {

                                    }
                                });
                            } else {
                                // Any other reply, success or refusal, shows the server message
                                // and leaves the screen once it is dismissed.
                                showInfoDialog(teeSheetReservationResponse.getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                       onBackPressed();
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Join-mode submit. It writes type, partner flag, note and players, but leaves the end time,
     * trainer and warning handling as they are. The player list is rebuilt from members with
     * equipment paired by position, as in create. A valid reply shows its message and goes back.
     */
    private void updateReservation() {
        showLoader();
        if(getActivityProperties().isShowReservationTypes() && activity.getTypes()!=null && !activity.getTypes().isEmpty()){
            reservation.setReservationType(activity.getTypes().get(getSelectedTypeValueIndex()));
        }
        reservation.setLookingForPartner(isLookingForPartner());
        ActivitiesReservationRequest actvitiesReservationRequest=new ActivitiesReservationRequest();
        actvitiesReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
        actvitiesReservationRequest.setReservationActivities(reservation);
        reservation.setReservationNote(getText(edtComments));
        ArrayList<PlayerActivity> guestsList=new ArrayList<>();
        int index=0;
        for(Member member:members){
            if(member!=null){
                PlayerActivity playerActivity = member.activityPlayer();
                playerActivity.setResource(resources[index]);
                guestsList.add(playerActivity);
            }
            index++;
        }
        reservation.setPlayers(guestsList);
        activitiesManager.reserve(actvitiesReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    TeeSheetReservationResponse teeSheetReservationResponse=(TeeSheetReservationResponse)response.getResponse();
                    showInfoDialog(teeSheetReservationResponse.getMessage(), new OnItemClickCallback() {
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
     * Puts an up arrow at the right end of the field to show that its picker is open;
     * showDownArrow below puts back the closed state.
     */
    private void showUpArrow(AnyTextView txtVieww) {
        Drawable img = getDrawable(R.drawable.ic_up_arrow_white);
        themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontAccentColor().getColorCode());
        setViewDrawablesLTRB(txtVieww, null, null, img, null);
    }

    private void showDownArrow(AnyTextView txtView) {
        Drawable img = getDrawable(R.drawable.ic_down_arrow_white);
        themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontAccentColor().getColorCode());
        setViewDrawablesLTRB(txtView, null, null, img, null);
    }

    /**
     * Countdown state changed on the main thread by the posted tick. time is the whole minutes
     * left after the running one and seconds counts down from 59. Both carry over between timers,
     * since startTimer does not reset seconds.
     */
    int time = 1;
    int seconds = 59;
    Drawable drawable;

    /**
     * A hold time of 0 turns the display off and falls back to DEFAULT_TIME minutes. The first
     * tick comes one second after the call and then every second on the Timer's own thread.
     */
    public void startTimer(int holdTimer) {
        if(holdTimer==0){
            setViewTime(false);
        }
        // A new Timer is made on each call, and stopTimerTask cancels the one currently
        // referenced.
        countDownTimer = new Timer();
        initializeTimerTask(holdTimer);
        countDownTimer.schedule(timerTask, CONFIGURED_WAIT_TIME, CONFIGURED_WAIT_TIME);
    }

    private Timer countDownTimer;

    /**
     * Sets the minutes so the display starts one minute lower with seconds from the field; for
     * example, a 5-minute hold first shows 04:59. The tick runs on the Timer thread and posts the
     * real work to the view, so all view and state changes happen on the main thread.
     */
    public void initializeTimerTask(int holdTime) {
        if (holdTime == 0) {
            time =  DEFAULT_TIME;
        }else{
            time = holdTime;
        }
        // The running minute is counted by seconds, so the whole-minute counter starts one lower.
        time--;
        timerTask = new TimerTask() {
            public void run() {
                System.out.println(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Last 15 seconds of the final minute: the dialog text is updated, the
                        // timer blinks (started once, since an existing animation is kept), and
                        // the extension offer runs. Earlier ticks only redraw the time.
                        if (time == 0 && seconds < MAX_DELAY_TO_SHOW_BLINKS) {
                            if(callBackCounter!=null){
                                callBackCounter.onItemClicked("Reservation hold time is ending in "+ seconds+" seconds Do you want to extend it");
                            }
                            if(viewTime){
                                if(getCustomTopBar().getCountDownTimer().getAnimation()==null){
                                    getCustomTopBar().getCountDownTimer().startAnimation(blinkAnimation);
                                }
                                getCustomTopBar().showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                            }
                            // Offered only while extensions remain and only from 10 seconds left;
                            // showExtensionTimeDialog itself prevents repeats.
                            if(getActivityProperties().getExtendTime()>0 && seconds<=MAX_DELAY_TO_SHOW_DIALOG){
                                showExtensionTimeDialog();
                            }
                        } else {
                            if (viewTime) {
                                getCustomTopBar().showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                            }
                        }
                        // At zero seconds a minute is taken off. Reaching -1 means the hold is
                        // over; otherwise seconds are set to 60 so the step below shows 59. For
                        // example, 01:00 becomes 00:59 on the next tick.
                        if (seconds == 0) {
                            time -= 1;
                            // Timeout: the flag is recorded and the timers stopped. Navigation
                            // runs only while the screen is not stopped; otherwise onResume
                            // handles it later. Cleanup then releases the lock and closes the
                            // pickers.
                            if (time == -1) {
                                setTimeOut(true);
                                System.out.println("Time up");
                                stopTimerTask();
                                seconds = 0;
                                if(!isOnStop()){
                                    handleTimeOut();
                                }
                                cleanDetails();
                            } else {
                                seconds = 60;
                            }
                        }
                        // Never goes below zero, so the display cannot show negative seconds.
                        if (seconds > 0) {
                            seconds -= 1;
                        } else {
                            seconds = 0;
                        }
                    }
                });
            }
        };
    }

    /**
     * With the display hidden and a non-zero or unknown hold time, searchMembers must have opened
     * its screen on top. Two back presses leave both screens. Otherwise the base timeout
     * navigation runs.
     */
    private void handleTimeOut() {
        if(!isViewTime() && (getActivityProperties()==null || getActivityProperties().getHoldTime()!=0)){
            onBackPressed();
            onBackPressed();
        }else{
            handleLeftNevigation();
        }
    }

    /**
     * Shows a Yes/No offer to extend the hold, at most once at a time, never after the user
     * declined, and not while stopped. Yes adds a minute and uses up one extension, so once
     * extendTime reaches 0 there are no more offers. No or closing sets dontShowAgain for the rest
     * of this screen.
     */
    private void showExtensionTimeDialog() {
        if (!showingDialog && !dontShowAgain && !isOnStop()) {
            showingDialog = true;
            warningDialog = new GenericConfirmationDialog();
            Bundle args = new Bundle();
            args.putString("title", "Confirmation");
            args.putString("info","Reservation hold time is ending in " + "10" + " seconds" + " Do you want to extend it");
            args.putString("cancel_info", "No");
            args.putString("okay_info", "Yes" + " ");
            warningDialog.setArguments(args);
            warningDialog.setCallBack(new com.normevo.moselemsc.callbacks.OnClickListener() {
                @Override
                public void onOkayPressed() {
                    // Adding to time during the last minute gives 60 more seconds, for example
                    // 00:08 becomes 01:08.
                    time += 1;
                    // Extensions left are counted down on the shared properties object; at 0 the
                    // tick stops offering them.
                    getActivityProperties().setExtendTime(getActivityProperties().getExtendTime() -1);
                    getMainActivity().hideInfoDialog();
                    showingTime = true;
                    showingDialog = false;
                    getCustomTopBar().getCountDownTimer().clearAnimation();
                }

                @Override
                public void onCancelledPressed() {
                    showingDialog = false;
                    // Declining turns the offer off for good on this screen, even if extensions
                    // remain.
                    setDontShowAgain(true);
                }

                @Override
                public void onCrossClicked() {
                    showingDialog = false;
                    setDontShowAgain(true);
                }
            });
            // The dialog is shown only while this fragment is still registered. Only then does it
            // receive the live countdown text.
            if (isFragmentAlive(getClass().getSimpleName())) {
                warningDialog.show(getActivity().getSupportFragmentManager(), warningDialog.getClass().getSimpleName());
                callBackCounter = warningDialog;
            }
        }

    }

    private TimerTask timerTask;

    /**
     * Cancels the countdown and any pending debounce check, and clears their references so the
     * start methods create new ones. Each part is checked first, so repeated calls from timeout,
     * resume and teardown do nothing extra.
     */
    public void stopTimerTask() {
        System.out.println("Removing count down timer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timerTask != null) {
            // TimerTask.cancel on a task already cancelled just returns false, so keeping the
            // reference is harmless.
            timerTask.cancel();
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService=null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask=null;
        }
    }

    private GenericConfirmationDialog warningDialog;
    private Animation blinkAnimation;
    @BindView(R.id.txtWaiverContent)
    AnyTextView txtWaiverContent;

    public ActivitySlot getActivitySlot() {
        return activitySlot;
    }

    public void setActivitySlot(ActivitySlot activitySlot) {
        this.activitySlot = activitySlot;
    }

    public ActivityProperties getActivityProperties() {
        return activityProperties;
    }

    public void setActivityProperties(ActivityProperties activityProperties) {
        this.activityProperties = activityProperties;
    }

    public ActivityAreaView getActivityAreaView() {
        return activityAreaView;
    }

    public void setActivityAreaView(ActivityAreaView activityAreaView) {
        this.activityAreaView = activityAreaView;
    }

    public ActivityTrainerView getActivityTrainerView() {
        return activityTrainerView;
    }

    public void setActivityTrainerView(ActivityTrainerView activityTrainerView) {
        this.activityTrainerView = activityTrainerView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reservation length choices in minutes. They come from the arguments or from durations calls,
     * and responses can replace them at any time; null makes addNoOfIntervals fetch them.
     */
    private ArrayList<Integer> listSlotDurations;
    private int timeInterval;
    private int noOfTimeIntervalSlots;
    /**
     * Positions of the current choice in each picker list. The picker reopens at these positions
     * and create reads them.
     */
    private int selectedTypeValueIndex = 0;
    private int selectedTrainerNameValueIndex = 0;
    private int selectedTrainerTimeValueIndex = 0;
    private int selectedTrainerDurationValueIndex = 0;

    /**
     * Builds the duration picker, fetching durations first if none are known. The fetch uses a
     * header built from the member id, and the callback stores the result without checking
     * validity, so a failed call can leave the list null and the picker unchanged.
     */
    private void addNoOfIntervals(int mode) {
        if (listSlotDurations == null) {
            ActivitiesReservationRequest actvitiesReservationRequest=new ActivitiesReservationRequest();
            actvitiesReservationRequest.setReservationActivities(reservation);
            // Writes the area and the new header onto the shared area view as well, so later calls
            // that read the area view see these values.
            SheetRequestHeader sheetRequestHeader = new SheetRequestHeader( getMemberId());
            actvitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);
            activityAreaView.setActivityArea(activityArea);
            activityAreaView.setSheetRequestHeader(sheetRequestHeader);
            if(isTrainerSheet){
                activitiesManager.getTrainerDurationList(actvitiesReservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        listSlotDurations = (ArrayList<Integer>) response.getResponse();
                        populateNoOfIntervals();
                    }
                });
            }else{
                activitiesManager.getSlotDurations(actvitiesReservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        listSlotDurations = (ArrayList<Integer>) response.getResponse();
                        populateNoOfIntervals();
                    }
                });
            }
        } else {
            // With durations known, the picker is rebuilt at once and callers can rely on
            // timeIntervalsArray right after this call.
            populateNoOfIntervals();
        }
    }

    /**
     * Turns durations into labels, sets the picker range to the label count and opens at the
     * position matching the reservation's current length. For example, [30, 60, 90] with a 10:00
     * to 11:00 reservation shows the "60 Mins" position. Each change updates the field and
     * schedules the debounced lock check.
     */
    private void populateNoOfIntervals() {
        timeIntervalsArray = getTimingsIntervalsArray(getListSlotDurations());
        if (timeIntervalsArray != null && timeIntervalsArray.length > 0) {
            setGenericPickerProperties(timeIntervalsArray, timeIntervalsArray.length - 1);
            pickerGeneric.setVisibility(View.VISIBLE);
            // getIntervalIndex also updates selectedIntervalIndex on a match, so the picker and
            // the later end-time calculation agree.
            pickerGeneric.setValue(getIntervalIndex(reservation));
            pickerGeneric.setSelected(true);
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Only real changes restart the debounce, so setValue calls that do not move
                    // the selection trigger no server check.
                    if (newVal != selectedIntervalIndex) {
                        selectedIntervalIndex = newVal;
                        txtDurationValue.setText(timeIntervalsArray[newVal]);
                        startWaitTimer(FOR_CHECK_AVAILABLITY);
                    }
                }
            });
            // Replaces the auto-hide scroll listener set by setGenericPickerProperties, so the
            // duration picker stays open when scrolling stops.
            pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    switch (scrollState) {
                        case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE: {
                            break;
                        }
                        default:
                    }
                }
            });
        }

    }

    /**
     * Finds the position whose minutes equal the reservation's current length, comparing after
     * unboxing and skipping null entries. Without a match it returns 0 and leaves
     * selectedIntervalIndex unchanged.
     */
    private int getIntervalIndex(ActivityReservation reservation) {
        int duration=Utilities.getTimeDifference(reservation.getReservationEndTime(),reservation.getReservationStartTime());
        int index=0;
        for(Integer slotDuration:listSlotDurations){
            if(slotDuration!=null && slotDuration==duration){
                this.selectedIntervalIndex=index;
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Labels each duration as "N Mins", for example [30, 60] gives "30 Mins", "60 Mins"; a null
     * list gives null, which stops populateNoOfIntervals from touching the picker.
     */
    private String[] getTimingsIntervalsArray(ArrayList<Integer> listSlotDurations) {
        String[] timings = null;
        if (listSlotDurations != null) {
            timings = new String[listSlotDurations.size()];
            for (int i = 0; i < listSlotDurations.size(); i++) {
                timings[i] = Integer.toString(listSlotDurations.get(i)) + " Mins";
            }
        }
        return timings;
    }

    /**
     * Builds multiples of the base interval, for example interval 15 with 3 slots gives 15, 30, 45
     * Mins.
     */
    private String[] getTimingsIntervalsArray(int timeInterval, int noOfTimeIntervalSlots) {
        String[] array = new String[noOfTimeIntervalSlots];
        for (int i = 1; i <= noOfTimeIntervalSlots; i++) {
            array[i - 1] = Integer.toString(i * timeInterval) + " Mins";
        }
        return array;
    }

    /**
     * Type names, built once on first open; the default type is chosen at the same time.
     */
    private String[] activitiesArray;
    /**
     * Fills the picker with type names and keeps selectedTypeValueIndex, which create and update
     * read, in step with the field. With no types the picker is hidden.
     */
    private void populateTypes() {
        if(activitiesArray==null){
            activitiesArray = getActivityTypes(activity.getTypes());
            selectedTypeValueIndex = getDefaultActivityType(activity.getTypes());
        }

        pickerGeneric.setVisibility(View.VISIBLE);
        if (activitiesArray != null && activitiesArray.length > 0) {
            setGenericPickerProperties(activitiesArray, activitiesArray.length - 1);
            pickerGeneric.setValue(selectedTypeValueIndex);
            pickerGeneric.setSelected(true);
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedTypeValueIndex = newVal;
                    txtTypeValue.setText(activitiesArray[newVal]);
                }
            });
        } else {
            pickerGeneric.setVisibility(View.GONE);
        }
    }

    /**
     * Position of the first type flagged as default, skipping null entries, or 0 when none is
     * flagged.
     */
    private int getDefaultActivityType(ArrayList<ActivityReservationType> types) {
        int index=0;
        for(ActivityReservationType activityReservationType:types){
            if(activityReservationType!=null && activityReservationType.isDefault()){
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Type names in list order, or null for a null or empty list; names line up with picker
     * positions.
     */
    private String[] getActivityTypes(ArrayList<ActivityReservationType> types) {
        String[] typeArray = null;
        if (types != null && !types.isEmpty()) {
            typeArray = new String[types.size()];
            int index=0;
            for (ActivityReservationType activityReservationType : types) {
                typeArray[index] = activityReservationType.getReservationTypeName();
                index++;
            }
        }
        return typeArray;
    }


    /**
     * Fills the picker with trainer names, with the blank entry at 0. Every real change goes
     * through updateTrainerFields, which may refuse a trainer whose minimum block is too long.
     * This picker closes itself when scrolling stops.
     */
    private void populateTrainerNames() {
        if (trainers != null && !trainers.isEmpty()) {
            pickerGeneric.setVisibility(View.VISIBLE);
            String[] trainerNameArray = getTrainerNameArray();
            setGenericPickerProperties(trainerNameArray, trainerNameArray.length - 1);
            pickerGeneric.setValue(selectedTrainerNameValueIndex);
            pickerGeneric.setSelected(true);
            // An empty field is filled with the first name, which is the blank trainer's.
            if(txtTrainerNameValue.getText().length()==0){
                txtTrainerNameValue.setText(trainerNameArray[0]);
            }
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Guards against repeated callbacks for the same position so trainer fields
                    // are not rebuilt for nothing.
                    if(oldVal!=newVal){
                        selectedTrainerNameValueIndex = newVal;
                        updateTrainerFields();

                    }

                }
            });
            // Replaces the listener from setGenericPickerProperties with one that also closes the
            // picker when scrolling stops.
            pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    switch (scrollState) {
                        case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE: {
                            hidePickerAndDownArrow();
                            break;
                        }
                        default:
                    }
                }
            });
        } else {
            pickerGeneric.setVisibility(View.GONE);
        }
    }





    /**
     * Fills the picker with area names, with "None" at 0. A real area sets the reservation's area
     * id at once, refreshes equipment for it without rebuilding rows, and loads its durations
     * after the debounce delay. "None" closes the picker and clears durations and equipment.
     */
    private void populateAreasNames() {
        if (getActivityAreas() != null && !getActivityAreas().isEmpty()) {
            pickerGeneric.setVisibility(View.VISIBLE);
            final String[] areaNameArray = getAreaNameArray();
            setGenericPickerProperties(areaNameArray, areaNameArray.length - 1);
            pickerGeneric.setValue(selectedAreaNameValueindex);
            pickerGeneric.setSelected(true);
            if(txtTrainerNameValue.getText().length()==0){
                txtTrainerNameValue.setText(areaNameArray[0]);
            }
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if(oldVal!=newVal){
                        selectedAreaNameValueindex = newVal;
                        txtTrainerNameValue.setText(areaNameArray[selectedAreaNameValueindex]);
                        // The debounce reads the area position when it fires, so only the last
                        // area scrolled to loads durations.
                        if(newVal!=0){
                            startWaitTimer(FOR_AREA_DURATIONS);
                            setReservationAreaId(getActivityAreas().get(selectedAreaNameValueindex).getAreaId());
                            getActivityResources(getSelectedMode(),DONT_LOAD_VIEWS);
                        }else{
                            // Choosing "None" clears the duration picker and empties the equipment
                            // groups, so resource fields stop opening the popup.
                            hidePickerAndDownArrow();
                            listAreasDurations=null;
                            populateAreaDuration();
                            activityResourceType=null;
                            resetResources();
                        }
                    }

                }
            });

        } else {
            pickerGeneric.setVisibility(View.GONE);
            txtTrainerNameValue.setText("");
        }
    }

    private void resetResources() {
        if(resources!=null){
            for(ActivityResource resource:resources){

            }
        }
    }

    /**
     * Only the reservation changes here; the area view keeps its own area.
     */
    private void setReservationAreaId(int areaId) {
        reservation.setAreaId(areaId);
    }

    /**
     * Trainer names in list order, including the blank entry at 0, so positions match the trainer
     * list.
     */
    private String[] getTrainerNameArray() {
        String [] names = new String[trainers.size() ];
        for (int i = 0; i < trainers.size(); i++) {
            names[i] = trainers.get(i).getTrainerName();
        }
        return names;
    }


    /**
     * Area names in list order, including "None" at 0; the caller must have checked that
     * activityAreas is not null.
     */
    private String[] getAreaNameArray() {
        String [] names = new String[getActivityAreas().size()  ];
        for (int i = 0; i < getActivityAreas().size() ; i++) {
            names[i] = getActivityAreas().get(i).getAreaName();
        }
        return names;
    }


    /**
     * Offers the trainer's start times. Picking a later start lowers the chosen length if it would
     * run past the reservation end. For example, with lengths 20, 40 and 60, picking the second
     * start limits the length position to 1 (40 Mins).
     */
    private void populateTrainerStartTime() {
        if (trainerStartTimes != null && !trainerStartTimes.isEmpty()) {
            pickerGeneric.setVisibility(View.VISIBLE);
            final String[] trainerStartTimeArray = trainerStartTimes.toArray(new String[0]);
            setGenericPickerProperties(trainerStartTimeArray, trainerStartTimeArray.length - 1);
            pickerGeneric.setValue(selectedTrainerTimeValueIndex);
            pickerGeneric.setSelected(true);
            if(txtTrainerFromValue.getText().length()==0){
                txtTrainerFromValue.setText(trainerStartTimeArray[0]);
            }
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The latest allowed length position for start k is size minus (k + 1), which
                    // keeps start plus length at or before the reservation end.
                    int durationIndex=trainerDurations.size()-(newVal+1);
                    if(selectedTrainerDurationValueIndex>=durationIndex){
                        selectedTrainerDurationValueIndex=durationIndex;
                        txtTrainerDurationValue.setText(trainerDurations.get(durationIndex));
                    }
                    selectedTrainerTimeValueIndex = newVal;
                    txtTrainerFromValue.setText(trainerStartTimeArray[newVal]);
                }
            });
        } else {
            pickerGeneric.setVisibility(View.GONE);
        }
    }

    /**
     * Offers lengths that fit after the chosen start; the range is cut by the start position. For
     * example, three lengths with start position 1 offer 20 and 40 Mins.
     */
    private void populateTrainerDuration() {
        if (trainerDurations != null && !trainerDurations.isEmpty()) {
            final String[] trainerDurationArray = trainerDurations.toArray(new String[0]);
            pickerGeneric.setVisibility(View.VISIBLE);
            // An array longer than the range is allowed; the extra labels are simply never
            // reachable.
            setGenericPickerProperties(trainerDurationArray, trainerDurationArray.length - 1 - selectedTrainerTimeValueIndex);
            pickerGeneric.setValue(selectedTrainerDurationValueIndex);
            pickerGeneric.setSelected(true);
            if(txtTrainerDurationValue.getText().length()==0){
                txtTrainerDurationValue.setText(trainerDurationArray[0]);
            }
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedTrainerDurationValueIndex = newVal;
                    txtTrainerDurationValue.setText(trainerDurationArray[newVal]);
                }
            });
        } else {
            pickerGeneric.setVisibility(View.GONE);
        }
    }


    /**
     * Offers the area's durations. A saved position beyond the new list goes back to the first
     * entry. An empty field gets the first duration and a debounced availability check, and each
     * later change schedules another check. With no durations the field is cleared and the picker
     * hidden.
     */
    private void populateAreaDuration() {
        if (getListAreasDurations() != null && !getListAreasDurations().isEmpty()) {
            final String[] areaDurationsArray = getAreaDurationsInArray(getListAreasDurations());
            pickerGeneric.setVisibility(View.VISIBLE);
            setGenericPickerProperties(areaDurationsArray, areaDurationsArray.length - 1 );
            pickerGeneric.setValue(selectedAreaDurationIndex);
            pickerGeneric.setSelected(true);
            // Durations can shrink after an area change, for example from 4 to 2 entries with
            // position 3 saved, so the position is reset to 0.
            if(selectedAreaDurationIndex>=areaDurationsArray.length){
                selectedAreaDurationIndex=0;
                pickerGeneric.setValue(selectedAreaDurationIndex);
                txtTrainerDurationValue.setText(areaDurationsArray[0]);
            }else if(txtTrainerDurationValue.getText().length()==0){
                // The first duration chosen automatically is checked the same way as a user pick.
                txtTrainerDurationValue.setText(areaDurationsArray[0]);
                startWaitTimer(FOR_CHECK_AVAILABLITY_OF_AREA);
            }
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedAreaDurationIndex = newVal;
                    txtTrainerDurationValue.setText(areaDurationsArray[newVal]);
                    startWaitTimer(FOR_CHECK_AVAILABLITY_OF_AREA);
                }
            });
        } else {
            txtTrainerDurationValue.setText("");
            pickerGeneric.setVisibility(View.GONE);
        }
    }

    /**
     * Labels each area duration as "N Mins", for example [30, 45] gives "30 Mins", "45 Mins".
     */
    private String[] getAreaDurationsInArray(ArrayList<Integer> listAreasDurations) {
        String [] durationsArray = new String[listAreasDurations.size()];
        int index = 0;
        for (Integer duration : listAreasDurations) {
            durationsArray[index] = duration + (index == 0 ? " Mins" : " Mins");
            index++;
        }
        return durationsArray;
    }


    /**
     * Resets the shared picker for a new list: range 0 to max, the given labels, no wrap-around
     * and no keyboard focus. A tap or the end of scrolling closes it and returns the field arrow.
     */
    private void setGenericPickerProperties(String[] valueArr, int max) {
        setNumberPickerDividerColor(pickerGeneric, R.color.colorBlack);
        // Clearing the labels before changing the range stops the previous list from being checked
        // against the new range. NumberPicker rejects a label array shorter than max − min + 1.
        pickerGeneric.setDisplayedValues(null);
        pickerGeneric.setMinValue(0);
        pickerGeneric.setSaveFromParentEnabled(false);
        pickerGeneric.setSaveEnabled(true);
        pickerGeneric.setMaxValue(max);
        pickerGeneric.setDisplayedValues(valueArr);
        pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerGeneric.setWrapSelectorWheel(false);
        // A tap on the picker counts as confirming: it closes and frees pickerType, so the next
        // field tap opens a picker again.
        pickerGeneric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePickerAndDownArrow();
                pickerType=PickerType.NONE;
            }
        });

        // Callers that set their own scroll listener afterwards replace this one.
        pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                switch (scrollState) {
                    case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                        hidePickerAndDownArrow();
                        break;
                }
            }
        });
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getNoOfTimeIntervalSlots() {
        return noOfTimeIntervalSlots;
    }

    public void setNoOfTimeIntervalSlots(int noOfTimeIntervalSlots) {
        this.noOfTimeIntervalSlots = noOfTimeIntervalSlots;
    }

    public int getSelectedIntervalIndex() {
        return selectedIntervalIndex;
    }

    public void setSelectedIntervalIndex(int selectedIntervalIndex) {
        this.selectedIntervalIndex = selectedIntervalIndex;
    }

    public int getSelectedTypeValueIndex() {
        return selectedTypeValueIndex;
    }

    public void setSelectedTypeValueIndex(int selectedTypeValueIndex) {
        this.selectedTypeValueIndex = selectedTypeValueIndex;
    }



    public boolean isLookingForPartner() {
        return lookingForPartner;
    }

    public void setLookingForPartner(boolean lookingForPartner) {
        this.lookingForPartner = lookingForPartner;
    }

    /**
     * Flips the flag and sets the switch to match, so the shown state cannot drift from the flag.
     * The reservation gets the flag only when create or update runs.
     */
    private void handleLookingForPartnerSwitch() {
        if (isLookingForPartner()) {
            setLookingForPartner(isLookingForPartner() ? false : true);
            switchLookingForPartner.setChecked(false);
        } else {
            setLookingForPartner(!isLookingForPartner() ? true : false);
            switchLookingForPartner.setChecked(true);
        }
    }

    /**
     * Adds a read-only row for an existing player, records its equipment in slot index, appends
     * its member to members, and moves index on. With enableResource the row is the current
     * member's own: equipment can be picked and the label reset to "Select Equipment". The name is
     * enabled only while the add-guest icon is.
     */
    public void showGuests(PlayerActivity playerActivity, final boolean enableResource) {
        LayoutInflater inflater= (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view =inflater.inflate(R.layout.list_item_add_guests_activities,null);
        final ImageView imgDelete   = (ImageView)view.findViewById(R.id.imgCancel);
        final RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.relRoot);
        AnyTextView txtName     = (AnyTextView)view.findViewById(R.id.txtName);
        AnyTextView txtResource     = (AnyTextView)view.findViewById(R.id.txtResource);
        ImageView view1     = (ImageView)view.findViewById(R.id.imgButtonToggleEmail);
        ImageView imgAddContact     = (ImageView)view.findViewById(R.id.imgAddContact);
        AnyTextView lblEmailNotifications     = (AnyTextView)view.findViewById(R.id.lblEmailNotifications);
        Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
        txtName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtName.setOnClickListener(this);
        themeManager.applyBackgroundTintListEditText(txtResource);
        themeManager.applyPrimaryColor(relativeLayout);
        themeManager.applyBackgroundTintListEditText(txtName);
        themeManager.applyPrimaryFontColor(txtName);
        themeManager.applyPrimaryFontColor(txtResource);
        themeManager.applyIconsColorFilter(imgAddContact,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyIconsColorFilter(imgDelete,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(lblEmailNotifications);
        txtName.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtResource.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        imgDelete.setVisibility(View.GONE);
        imgAddContact.setVisibility(View.GONE);
        imgDelete.setTag(0);
        themeManager.applyB1TextStyle(txtName);
        themeManager.applyHintColor(txtName);
        themeManager.applyB1TextStyle(txtResource);
        themeManager.applyPrimaryFontColor(txtName);
        themeManager.applyPrimaryFontColor(txtResource);
        if(playerActivity.getDisplayName()!=null){
            txtName.setText(playerActivity.getDisplayName());
        }
        // Players other than the current member with no equipment show the placeholder; the
        // current member's row without equipment stays blank here.
        if(playerActivity.getResource()!=null){
            txtResource.setText(playerActivity.getResource().getResourceName());
        }else{
            if(playerActivity.getReferenceId()!=getMemberId()){
                txtResource.setText("Select Equipment");
            }
        }
        txtResource.setEnabled(false);
        txtResource.setTag(index);
        imgDelete.setTag(index);
        // Slot index gets the player's current equipment so an unchanged row is sent back with it.
        resources[index]=playerActivity.getResource();
        // The popup opens only when equipment groups exist, and a second tap closes it again.
        if(enableResource){
            txtResource.setEnabled(true);
            txtResource.setTag(index);
            txtResource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(activityResourceType!=null && !activityResourceType.isEmpty()){
                        if(pickerType==PickerType.RESOURCE){
                            hidePickerAndDownArrow();
                        }else{
                            currentTxtValue=txtResource;
                            createResources(activityResourceType,linResourcePicker,txtResource,imgDelete);
                            showPicker(linResourcePicker,animSlideInBottom);
                            showUpArrow(txtResource);
                            pickerType=PickerType.RESOURCE;
                        }
                    }
                }
            });
            // The delete icon takes space but stays invisible, so the current member cannot remove
            // their own row.
            playerActivityMember=playerActivity;
            imgDelete.setVisibility(View.INVISIBLE);
            txtName.setText(playerActivity.getDisplayName());
            txtName.setTag(getMember());
            txtResource.setEnabled(true);
            // Set after any stored resource name, so the member's row always starts on the
            // placeholder even if equipment was recorded.
            txtResource.setText("Select Equipment");
        }
        txtName.setEnabled(imgBtnAddGuests.isEnabled());


        if(!getActivityProperties().isShowResources()){
            txtResource.setVisibility(View.GONE);
        }
        // Every shown row adds its member, so members grows in row order for update to send back.
        members.add(playerActivity.getMember());
        linGuestFields.addView(view);
        // The row is added hidden and then expanded, so it appears through the base class's
        // expand.
        view.setVisibility(View.GONE);
        expand(view);
        view.requestFocus();
        index++;
    }


    @BindView(R.id.linOneH1 )
    LinearLayout linOneH1;
    @BindView(R.id.linTwoH1 )
    LinearLayout linTwoH1;
    @BindView(R.id.linThreeH1 )
    LinearLayout linThreeH1;

    @BindView(R.id.linContent )
    LinearLayout linContent;
    @BindView(R.id.linContent3 )
    LinearLayout linContent3;

    @BindView(R.id.linOne1Content )
    LinearLayout linOne1Content;
    @BindView(R.id.lblDate)
    AnyTextView lblDate;
    @BindView(R.id.txtDateValue)
    AnyTextView txtDateValue;
    /**
     * Bound to the area value view; initViews fills it with the area or trainer name.
     */
    @BindView(R.id.txtAreaValue)
    AnyTextView txtLocationValue;

    /**
     * Adds one editable guest row for a new booking. The first row is the current member, put into
     * guests[0] and members, with delete hidden and searching off. Later rows search members as
     * the user types. Delete shifts later guests down and removes the row after a delay.
     */
    public void addNewGuests() {
        LayoutInflater inflater= (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view =inflater.inflate(R.layout.list_item_add_guests_activities,null);
        final ImageView imgDelete   = (ImageView)view.findViewById(R.id.imgCancel);
        final RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.relRoot);
        AnyTextView txtName     = (AnyTextView)view.findViewById(R.id.txtName);
        AnyTextView txtResource     = (AnyTextView)view.findViewById(R.id.txtResource);
        ImageView view1     = (ImageView)view.findViewById(R.id.imgButtonToggleEmail);
        ImageView imgAddContact     = (ImageView)view.findViewById(R.id.imgAddContact);
        AnyTextView lblEmailNotifications     = (AnyTextView)view.findViewById(R.id.lblEmailNotifications);
        txtResource.setText("Select Equipment");
        Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
        txtName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtName.setOnClickListener(this);
        themeManager.applyBackgroundTintListEditText(txtResource);
        themeManager.applyPrimaryColor(relativeLayout);
        themeManager.applyBackgroundTintListEditText(txtName);
        themeManager.applyPrimaryFontColor(txtName);
        themeManager.applyPrimaryFontColor(txtResource);
        themeManager.applyIconsColorFilter(imgAddContact,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyIconsColorFilter(imgDelete,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(lblEmailNotifications);
        txtName.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtResource.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        // The delete icon's tag is the row's slot; delete and equipment handlers read it to find
        // guests and resources entries.
        lblEmailNotifications.setTag(index);
        imgDelete.setTag(index);
        imgAddContact.setVisibility(View.GONE);
        DiningReservationDetail diningReservationDetailName=new DiningReservationDetail();
        txtName.setTag(diningReservationDetailName);
        String[] array = new String[]{""};
        adapterNames =new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(array)));
        // The adapter tag replaces the earlier placeholder tag. searchMembers only shows results
        // while this tag is still an ArrayAdapter.
        txtName.setTag(adapterNames);
        themeManager.applyB1TextStyle(txtName);
        themeManager.applyHintColor(txtName);
        themeManager.applyB1TextStyle(txtResource);
        themeManager.applyPrimaryFontColor(txtName);
        themeManager.applyPrimaryFontColor(txtResource);
        // Each non-empty edit starts a server search with the full text, so typing "Ann" sends
        // three searches.
        txtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equalsIgnoreCase("")) {
                    searchMembers(txtName,s.toString());
                }
            }
        });
        // Removes a guest and closes the gap: the slot is cleared and the following guests move up
        // one. RemoveView then clears the last slot. For example, with four rows [self, A, B, C],
        // deleting A gives [self, B, C, null].
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse(view);
                guests[(int) imgDelete.getTag()]=null;
                // The copy stops one before the end, so the last slot keeps its old value until
                // RemoveView clears it.
                for(int i=(int) imgDelete.getTag();i<guests.length-1;i++) {
                    guests[i]=guests[i+1];
                }
                new RemoveView(linGuestFields,view).execute();
            }
        });

        txtResource.setTag(index);

        txtResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activityResourceType!=null && !activityResourceType.isEmpty()){
                    if(pickerType==PickerType.RESOURCE){
                        hidePickerAndDownArrow();
                    }else{
                        currentTxtValue=txtResource;
                        createResources(activityResourceType,linResourcePicker,txtResource,imgDelete);
                        showPicker(linResourcePicker,animSlideInBottom);
                        showUpArrow(txtResource);
                        pickerType=PickerType.RESOURCE;
                    }

                }

            }
        });
        // Only the first row is filled with the current member; its tag becomes the Member so
        // typed text never searches.
        if(index==0){
            guests[0]= getMember();
            members.add(guests[0]);
            imgDelete.setVisibility(View.INVISIBLE);
            txtName.setEnabled(imgBtnAddGuests.isEnabled());
            txtName.setText(getMember().getOnlineName());
            txtName.setTag(getMember());
        }


        if(!getActivityProperties().isShowResources()){
            txtResource.setVisibility(View.GONE);
        }
        index++;
        linGuestFields.addView(view);
        view.setVisibility(View.GONE);
        expand(view);
        view.requestFocus();
        checkCapacity();
    }

    /**
     * Row position recorded by the delete handler in addAndEditGuests; RemoveView removes that
     * position from members.
     */
    private  int globalIndex=0;

    /**
     * Adds an editable row prefilled from an existing player, storing its equipment in slot index.
     * Names cannot be searched here because there is no text watcher. members is left alone, so
     * callers keep it in step. Row 0 is treated as the current member: it fills guests[0] and
     * hides delete.
     */
    public void addAndEditGuests(PlayerActivity playerActivity) {
        LayoutInflater inflater= (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view =inflater.inflate(R.layout.list_item_add_guests_activities,null);
        final ImageView imgDelete   = (ImageView)view.findViewById(R.id.imgCancel);
        final RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.relRoot);
        AnyTextView txtName     = (AnyTextView)view.findViewById(R.id.txtName);
        AnyTextView txtResource     = (AnyTextView)view.findViewById(R.id.txtResource);
        ImageView view1     = (ImageView)view.findViewById(R.id.imgButtonToggleEmail);
        ImageView imgAddContact     = (ImageView)view.findViewById(R.id.imgAddContact);
        AnyTextView lblEmailNotifications     = (AnyTextView)view.findViewById(R.id.lblEmailNotifications);
        txtResource.setText("Select Equipment");
        Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
        txtName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        txtName.setOnClickListener(this);
        themeManager.applyBackgroundTintListEditText(txtResource);
        themeManager.applyPrimaryColor(relativeLayout);
        themeManager.applyBackgroundTintListEditText(txtName);
        themeManager.applyPrimaryFontColor(txtName);
        themeManager.applyPrimaryFontColor(txtResource);
        themeManager.applyIconsColorFilter(imgAddContact,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyIconsColorFilter(imgDelete,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(lblEmailNotifications);
        txtName.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtResource.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        lblEmailNotifications.setTag(index);
        imgDelete.setTag(index);
        imgAddContact.setVisibility(View.GONE);
        DiningReservationDetail diningReservationDetailName=new DiningReservationDetail();
        txtName.setTag(diningReservationDetailName);
        String[] array = new String[]{""};
        adapterNames =new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(array)));
        txtName.setTag(adapterNames);
        themeManager.applyB1TextStyle(txtName);
        themeManager.applyHintColor(txtName);
        themeManager.applyB1TextStyle(txtResource);
        themeManager.applyPrimaryFontColor(txtName);
        themeManager.applyPrimaryFontColor(txtResource);

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse(view);
                // The row's slot, taken from the icon's tag, tells RemoveView which member entry
                // to drop. Tags are fixed when rows are made and are not renumbered after deletes.
                globalIndex = (int) v.getTag();
                new RemoveView(linGuestFields, view).execute();
            }
        });


        txtResource.setTag(index);

        txtResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activityResourceType!=null && !activityResourceType.isEmpty()){
                    if(pickerType==PickerType.RESOURCE){
                        hidePickerAndDownArrow();
                    }else{
                        currentTxtValue=txtResource;
                        createResources(activityResourceType,linResourcePicker,txtResource,imgDelete);
                        showPicker(linResourcePicker,animSlideInBottom);
                        showUpArrow(txtResource);
                        pickerType=PickerType.RESOURCE;
                    }

                }

            }
        });
            txtName.setText(playerActivity.getDisplayName());
            // Recording the stored equipment means an untouched row keeps it when the reservation
            // is sent again.
            resources[index] = playerActivity.getResource();
            if (playerActivity.getResource() != null) {
                txtResource.setText(playerActivity.getResource().getResourceName());
            }
        // Row 0 is the current member whatever player was passed, so the first entry of the list
        // must be the member.
        if(index==0){
            guests[0]= getMember();
            imgDelete.setVisibility(View.INVISIBLE);
            txtName.setEnabled(imgBtnAddGuests.isEnabled());
        }

        if(!getActivityProperties().isShowResources()){
            txtResource.setVisibility(View.GONE);
        }
        index++;
        linGuestFields.addView(view);
        view.setVisibility(View.GONE);
        expand(view);
        view.requestFocus();
        checkCapacity();
    }

    /**
     * False for the current member. Also false if any two of guests[1] onward share a member id,
     * checked only when there are more than two slots. Otherwise true; for example, guests [self,
     * A, A, null] give false for any other member.
     */
    private boolean checkValidMember(Member member) {
        if (!getMember().getMemberId().equals(member.getMemberId())) {
            if (guests.length > 2) {
                for (int i = 1; i < guests.length; i++) {
                    for (int j = i + 1; j < guests.length; j++) {
                        if (guests[i] != null && guests[j] != null && guests[i].getMemberId().equals(guests[j].getMemberId())) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }


    private void checkCapacity() {
        if(index<MAX_GUESTS){
        }
    }

    public ArrayList<Member> getMemberItems() {
        return memberItems;
    }

    public void setMemberItems(ArrayList<Member> memberItems) {
        this.memberItems = memberItems;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ActivityArea getActivityArea() {
        return activityArea;
    }

    public void setActivityArea(ActivityArea activityArea) {
        this.activityArea = activityArea;
    }

    public Trainer getActivityTrainer() {
        return activityTrainer;
    }

    public void setActivityTrainer(Trainer activityTrainer) {
        this.activityTrainer = activityTrainer;
    }

    public Member[] getGuests() {
        return guests;
    }

    public void setGuests(Member[] guests) {
        this.guests = guests;
    }


    /**
     * Stops the blink. If the countdown is hidden because the member search screen is open, that
     * screen is sent back, and an open waiver screen is sent back the same way.
     */
    @Override
    public void onPause() {
        super.onPause();
        getCustomTopBar().getCountDownTimer().clearAnimation();
        Log.e(ActivitiesInfoDetailsFragment.class.getSimpleName(),"ON Pause");
        // A hidden countdown with the member search open is the same state handleTimeOut checks.
        if(!isViewTime()){
            final ActivityMemberSearchFragment activityMemberSearchFragment= (ActivityMemberSearchFragment) getMainActivity().getFragmentByTag(ActivityMemberSearchFragment.class.getSimpleName());
            if(activityMemberSearchFragment!=null){
                activityMemberSearchFragment.goBack();
            }
        }
        if(fragmentWaiverLoaded){
            final EventWaiverFragment eventWaiverFragment= (EventWaiverFragment) getMainActivity().getFragmentByTag(EventWaiverFragment.class.getSimpleName());
            if(eventWaiverFragment!=null){
                eventWaiverFragment.goBack();
            }
        }

    }

    /**
     * Read by the tick to hold timeout navigation and by the extension offer to stay quiet;
     * onResume clears it.
     */
    @Override
    public void onStop() {
        super.onStop();
        onStop=true;
    }

    /**
     * Area sheets only: checks the slot can be locked, locks it, then asks the server whether the
     * member may continue. Each step runs only after the previous one succeeds, and trainers load
     * at the end if the screen is visible. A refusal at the check or continue step shows the
     * server's message and leaves; invalid responses stop the chain quietly.
     */
    private void lockAvailabilityCheck() {
        if(!isTrainerSheet){
             SportsReservationRequest sportsReservationRequest=new SportsReservationRequest();
             sportsReservationRequest.setReservation(getMainActivity().getSportsReservation(reservation));
             // Writes the client id into the shared sheet header, so later requests using that
             // header carry it too.
             getActivityAreaView().getSheetRequestHeader().setClientId(Configuration.getInstance().getClient().getClientId());
             sportsReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
             sportsManager.checkReservationLockAvailability(sportsReservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if(response.isValid()){
                        // Locking happens only after the check says yes, and the continue call
                        // only after the lock works, so a refusal never leaves a lock behind.
                        boolean available = (boolean) response.getResponse();
                        if(available){
                            sportsManager.lockForReservation(sportsReservationRequest, new OnFetchData() {
                                @Override
                                public void receivedData(Response response) {
                                    if (response.isValid()) {
                                        sportsManager.continueReservation(sportsReservationRequest, new OnFetchData() {
                                            @Override
                                            public void receivedData(Response response) {
                                                if(response.isValid()){
                                                    boolean canReserve=(boolean)response.getResponse();
                                                    if(!canReserve){
                                                        showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                                            @Override
                                                            public void onItemClicked(Object object) {
                                                               onBackPressed();
                                                            }
                                                        });
                                                    }else{
                                                        // A screen already left by the time this returns
                                                        // does not load trainers.
                                                        if(isVisible()){
                                                            getAvailableTrainers();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }else{
                            showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {
                                    onBackPressed();
                                }
                            });
                        }
                    }

                }
            });
        }
    }

    /**
     * Fills the equipment container with one list: a header per type followed by its items, with
     * "None" near the top. Header taps are ignored. Picking an item updates the row label, the
     * row's slot in resources and the local available counts. Every call site passes
     * linResourcePicker as the anchor.
     */
    private void createResources(List<ActivityResourceType>  list,ViewGroup anchor,final TextView textView, final ImageView imgDelete1) {
        if(list!=null && !list.isEmpty()){
            // Cleared first so each open shows one fresh list; the container never stacks popups.
            linResourcePicker.removeAllViews();
            final ArrayList<ActivitiesResourcesWrapper> listResources = getResourcesWrapper(list);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View morePopUp = inflater.inflate(R.layout.pop_up_window_more, null);
            anchor.addView(morePopUp);
            ScrollListenerListView listenerListView = (ScrollListenerListView) morePopUp.findViewById(R.id.listMenu);
            LinearLayout linBackground = (LinearLayout) morePopUp.findViewById(R.id.linTopPopUpH1);
            themeManager.setShapeBackgroundColorEditText(linBackground.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
            themeManager.applyBackgroundColor(linBackground);
            themeManager.applyListDividerColor(listenerListView);
            adapterActivitiesResources = new ArrayListAdapter<ActivitiesResourcesWrapper>(getActivity(), listResources, new ActivitiesResourceBinder(getActivity(), this,getActivityProperties()));
            listenerListView.setAdapter(adapterActivitiesResources);

            listenerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivitiesResourcesWrapper activitiesResourcesWrapper= (ActivitiesResourcesWrapper) adapterActivitiesResources.getItem(position);
                    if(activitiesResourcesWrapper.isParent()){
                    }else{
                        ActivityResource resource = null;
                        // The row label's tag is the wrapper it last picked, so the previous
                        // equipment can be given back when the row changes.
                        if(textView.getTag() instanceof ActivitiesResourcesWrapper){
                            ActivitiesResourcesWrapper activitiesResourcesWrapper1 = (ActivitiesResourcesWrapper) textView.getTag();
                            resource = activitiesResourcesWrapper1.getResource();
                        }
                        // Choosing "None" on an empty row only resets it; no count changes because
                        // nothing was taken.
                        if(getText(textView).equalsIgnoreCase("Select Equipment") && activitiesResourcesWrapper.getResource().getResourceName().equalsIgnoreCase("None")){
                            handleResources(linResourcePicker,textView,activitiesResourcesWrapper,imgDelete1);
                        }else if(!getText(textView).equalsIgnoreCase(activitiesResourcesWrapper.getResource().getResourceName()) && activitiesResourcesWrapper.getResource().getResourceName().equalsIgnoreCase("None")){
                                // Choosing "None" on a row holding equipment gives that item back
                                // first, for example Racket goes from 2 available back to 3.
                                if(resource!=null && getText(textView).equalsIgnoreCase(resource.getResourceName())){
                                    addRemoveResourceCounter(list,(ActivitiesResourcesWrapper) textView.getTag(),true);
                                }
                                handleResources(linResourcePicker,textView,activitiesResourcesWrapper,imgDelete1);
                        }else{
                            // A real item on an empty row takes one unit; on a row that held
                            // another item, the old one is given back before the new one is taken.
                            if(getText(textView).equalsIgnoreCase("Select Equipment")){
                                handleResources(linResourcePicker,textView,activitiesResourcesWrapper,imgDelete1);
                                addRemoveResourceCounter(list,activitiesResourcesWrapper,false);
                            }else if (!getText(textView).equalsIgnoreCase("Select Equipment")) {
                                // Giving back happens only when the label still matches the tagged
                                // item, so a label changed elsewhere is not counted twice.
                                if(resource!=null && getText(textView).equalsIgnoreCase(resource.getResourceName())){
                                    addRemoveResourceCounter(list,(ActivitiesResourcesWrapper) textView.getTag(),true);
                                }
                                handleResources(linResourcePicker,textView,activitiesResourcesWrapper,imgDelete1);
                                addRemoveResourceCounter(list,activitiesResourcesWrapper,false);
                            }else if(resource!=null && resource.getResourceId()!=activitiesResourcesWrapper.getResource().getResourceId()){
                                addRemoveResourceCounter(list,(ActivitiesResourcesWrapper) textView.getTag(),true);
                                addRemoveResourceCounter(list,activitiesResourcesWrapper,false);
                                handleResources(linResourcePicker,textView,activitiesResourcesWrapper,imgDelete1);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Applies a picked item to a row: the arrow goes back down, the popup closes and the wrapper
     * is stored on the label. "None" clears the label and the row's slot. An item with no units
     * left clears the slot and returns without changing the label or pickerType. Otherwise the
     * label shows the item and the slot stores it.
     */
    private void handleResources(LinearLayout linResourcePicker, TextView textView, ActivitiesResourcesWrapper activitiesResourcesWrapper, ImageView imgDelete1) {
        Drawable img;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow_white);
        } else {
            img = ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow_white);
        }
        setViewDrawablesLTRB(textView, null, null, img, null);
        hidePicker(linResourcePicker,animSlideOutBottom);
        // Tagged before the availability check, so the row remembers the last item picked even if
        // that item was refused.
        textView.setTag(activitiesResourcesWrapper);
        if(activitiesResourcesWrapper.getResource().getResourceName().equalsIgnoreCase("None")){
            textView.setText("Select Equipment");
            resources[(int) imgDelete1.getTag()]=null;
        }else{
            // When nothing is left the row's slot is cleared, and the label keeps whatever it
            // showed before.
            if(activitiesResourcesWrapper.getResource().getAvailableCount()<=0){
                resources[(int) imgDelete1.getTag()]=null;
                hidePickerAndDownArrow();
                return;
            }else{
                textView.setText(activitiesResourcesWrapper.getResource().getResourceName());
                resources[(int) imgDelete1.getTag()]=activitiesResourcesWrapper.getResource();
            }
        }
        pickerType=PickerType.NONE;
    }






    /**
     * Flattens groups into one list: each type becomes a header row followed by its items. A
     * "Select equipment" header and a "None" item are then put at positions 0 and 1. For example,
     * Rackets [R1, R2] and Balls [B1] give [Select equipment, None, Rackets, R1, R2, Balls, B1].
     */
    private ArrayList<ActivitiesResourcesWrapper> getResourcesWrapper(List<ActivityResourceType> listActivityResourceType) {
        ArrayList<ActivitiesResourcesWrapper> listActivitiesWrapper=new ArrayList<>();
        for(ActivityResourceType activityResourceType:listActivityResourceType){
            listActivitiesWrapper.add(new ActivitiesResourcesWrapper(activityResourceType.getResourceTypeId(),activityResourceType.getResourceTypeName(),null,true));
            if(activityResourceType!=null &&  activityResourceType.getResources()!=null && !activityResourceType.getResources().isEmpty()){
                for(ActivityResource activityResource:activityResourceType.getResources()){
                    listActivitiesWrapper.add(new ActivitiesResourcesWrapper(activityResourceType.getResourceTypeId(), null, activityResource,false));
                }
            }
        }
        // Adding at 0 and then at 1 keeps the placeholder header first and "None" directly under
        // it.
        listActivitiesWrapper.add(0,new ActivitiesResourcesWrapper(0,"Select equipment",null,true));
        ActivityResource activityResource = new ActivityResource();
        activityResource.setResourceName("None");
        listActivitiesWrapper.add(1,new ActivitiesResourcesWrapper(0,null,activityResource,false));
        return listActivitiesWrapper;
    }

    /**
     * Finds the item by id in every group and changes its available count: isAdd gives a unit back
     * (never above the total count) and otherwise takes one (never below 0). For example, count 3
     * with 3 available becomes 2 after a take.
     */
    private void addRemoveResourceCounter(List<ActivityResourceType>  list,ActivitiesResourcesWrapper resourcesWrapper,boolean isAdd) {

        for(ActivityResourceType activityResourceType:list){
            if(activityResourceType!=null &&  activityResourceType.getResources()!=null && !activityResourceType.getResources().isEmpty()){
                for(ActivityResource activityResource:activityResourceType.getResources()){
                    if(activityResource.getResourceId()==resourcesWrapper.getResource().getResourceId()){
                        if(isAdd){
                            if(activityResource.getAvailableCount()<activityResource.getCount()){
                                activityResource.setAvailableCount(activityResource.getAvailableCount()+1);
                            }
                        }else{
                            if(activityResource.getAvailableCount()>0){
                                activityResource.setAvailableCount(activityResource.getAvailableCount()-1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A finger going down on the scroll view closes pickers, the extension dialog and the
     * keyboard. The listener still returns false, so the scroll view handles the gesture too.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeViews();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Closes both pickers, frees pickerType, dismisses the extension dialog if it is showing and
     * hides the keyboard; teardown and outside touches both call it.
     */
    private void removeViews() {
        if(linResourcePicker!=null && linResourcePicker.getVisibility() == View.VISIBLE){
            hidePicker(linResourcePicker, animSlideOutBottom);
        }
        hidePickerAndDownArrow();
        pickerType=PickerType.NONE;
        // The dialog is dismissed but showingDialog stays as it is; only the dialog's buttons
        // clear it.
        if (showingDialog && warningDialog != null) {
            warningDialog.dismiss();
        }
        Utilities.hideKeyboard(getActivity());
    }

    @BindView(R.id.linReservationType)
    LinearLayout linReservationType;
    @BindView(R.id.linLookingForPartner)
    LinearLayout linLookingForPartner;

    /**
     * The NumberPicker shared by every field picker; genericSinglePicker below is the container
     * that is shown and hidden around it.
     */
    @BindView(R.id.picker_generic     )
    CustomNumberPicker pickerGeneric     ;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;

    /**
     * Resource label whose popup is open. hidePickerAndDownArrow uses it to put the down arrow
     * back for the RESOURCE case.
     */
    private AnyTextView currentTxtValue;

    /**
     * Fetches waivers for the activity. A null activity or an invalid response leaves the waiver
     * text and agree box as they were, so waiverNotRequired stays false.
     */
    private void getActivityWaivers(Activity activity) {
        if(activity!=null){
            activitiesManager.getActivityWaivers(activity.getActivityId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if(response.isValid()){
                       final ArrayList<Waiver> waivers = (ArrayList<Waiver>) response.getResponse();
                       handleWaivers(waivers);
                    }
                }
            });
        }

    }

    /**
     * With waivers, shows an agree line whose tail is underlined and opens the waiver screen on
     * tap. Without waivers, hides the line and checkbox and sets waiverNotRequired so Confirm
     * skips the agreement.
     */
    private void handleWaivers(final ArrayList<Waiver> waivers) {
        if(waivers!=null && !waivers.isEmpty()){
            String waiverContent = "I agree with this waiver content";
            // The underline starts where "waiver" begins and runs to the end, so it covers "waiver
            // content".
            int index = waiverContent.indexOf("waiver");
            SpannableString content = new SpannableString(waiverContent);
            content.setSpan(new UnderlineSpan(), index, waiverContent.length(), 0);
            txtWaiverContent.setVisibility(View.VISIBLE);
            checkBoxAgree.setVisibility(View.VISIBLE);
            txtWaiverContent.setText(content);
            txtWaiverContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the screen opens so onPause knows to send the waiver screen back.
                    fragmentWaiverLoaded=true;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("event_waivers", gson.toJson(waivers));
                    EventWaiverFragment waiverFragment = new EventWaiverFragment();
                    waiverFragment.setArguments(bundle2);
                    replaceFragment(waiverFragment);
                }
            });
        }else{
            // The flag lets Confirm book even though the hidden checkbox can never be ticked.
            txtWaiverContent.setVisibility(View.GONE);
            checkBoxAgree.setVisibility(View.GONE);
            waiverNotRequired=true;
        }
    }

    /**
     * Waits off the main thread, then updates rows on the main thread. The delay separates the
     * delete handler's collapse call from the actual removal.
     */
    private class RemoveView extends AsyncTask<Void, Void, Void>{
        LinearLayout viewGroup;
         View viewToRemove;

        public RemoveView(LinearLayout linGuestFields, View view) {
            viewGroup=linGuestFields;
            viewToRemove=view;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // 700 ms wait in the background; the main thread stays free meanwhile.
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread, so index, guests, members and the row container change only
         * there.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The count drops by one and the last guest slot is cleared, whichever row was
            // deleted, because the delete handler already shifted later guests up.
            index--;
            guests[index]=null;
            // Removes by position; a position outside members throws IndexOutOfBoundsException.
            members.remove(globalIndex);
            linGuestFields.removeView(viewToRemove);
            checkCapacity();
        }
    }



    /**
     * Clears the waiver flag. If the hold has not run out, the countdown becomes visible again and
     * the stop flag is cleared. If it ran out while the screen was stopped, the cleanup and
     * timeout navigation held back by the tick run now.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentWaiverLoaded=false;
        // Coming back from the member search screen also shows the countdown again, which
        // searchMembers had hidden.
        if(!isTimeOut()){
            setViewTime(true);
            onStop=false;
        }else if(isTimeOut() && isOnStop()){
            // Cleanup before navigation releases the lock and stops timers before leaving.
            cleanDetails();
            handleTimeOut();
        }
    }

    /**
     * Debounce timer and its task. Each new picker change cancels and replaces both, so only the
     * last change in a burst reaches the server.
     */
    private Timer waitTask;
    private TimerTask timerTaskWaitService;

    /**
     * Cancels any pending check and schedules a single new one one second later. For example,
     * three duration changes within half a second give one check, one second after the last
     * change.
     */
    public void startWaitTimer(int type){

        if(waitTask!=null){
            waitTask.cancel();
            waitTask=null;
        }
        if(timerTaskWaitService!=null){
            timerTaskWaitService.cancel();
            timerTaskWaitService=null;
        }

        waitTask = new Timer();
        initWaitTask(type);
        // A one-off schedule, unlike the repeating countdown.
        waitTask.schedule(timerTaskWaitService,CONFIGURED_WAIT_TIME);

    }
    /**
     * Prepares the delayed check for the given type. The task posts to the view so the picker
     * closes and the network call starts on the main thread. Unknown type codes do nothing.
     */
    public void initWaitTask(final int type){
        timerTaskWaitService = new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        hidePickerAndDownArrow();
                        switch (type){
                            case FOR_CHECK_AVAILABLITY:
                                if(!isTrainerSheet){
                                    checkAvailabilityReservationLock();
                                }
                                Log.e(ActivitiesInfoDetailsFragment.class.getSimpleName(),"checking Availablity");
                                break;
                            case FOR_AREA_DURATIONS:
                                hidePickerAndDownArrow();
                                loadActivityAreasDurations();
                                break;
                            case FOR_CHECK_AVAILABLITY_OF_AREA:
                                checkAvailablityForTrainer();
                                break;
                        }
                    }
                });
            }
        };
    }

    /**
     * Loads slot durations for the area at the chosen picker position and fills the area duration
     * picker. The reservation's area id is updated first, so the request asks about that area. A
     * fresh header from the member id is used, and activityAreas must hold the chosen position.
     */
    private void loadActivityAreasDurations() {
        final ActivitiesReservationRequest actvitiesReservationRequest=new ActivitiesReservationRequest();
        actvitiesReservationRequest.setReservationActivities(reservation);
        SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(getMemberId());
        actvitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);
        // Setting the area before the request matters because the request reads it from the
        // reservation.
        reservation.setAreaId(getActivityAreas().get(selectedAreaNameValueindex).getAreaId());
        showLoader();
            activitiesManager.getSlotDurations(actvitiesReservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setListAreasDurations((ArrayList<Integer>) response.getResponse());
                        populateAreaDuration();
                    }
                }
            });

    }


    /**
     * Untyped access to the duration list; its entries are the Integer minutes that
     * populateNoOfIntervals labels.
     */
    public ArrayList getListSlotDurations() {
        return listSlotDurations;
    }

    public void setListSlotDurations(ArrayList listSlotDurations) {
        this.listSlotDurations = listSlotDurations;
    }

    /**
     * Opens the member search screen with the maximum number of members, the current members as
     * JSON and the search request, and makes this fragment its target. The countdown icon is
     * hidden and viewTime cleared while it is open, so the timer keeps running unseen and onPause
     * and handleTimeOut can tell this screen is on top.
     */
    private void searchMembers() {
        ReservationActivitiesMemberSearchRequest reservationActivitiesMemberSearchRequest=new ReservationActivitiesMemberSearchRequest();
        RequestHeader requestHeader=new RequestHeader(getMemberId());
        reservationActivitiesMemberSearchRequest.setResActivitiesMemberSearch(activityViewSearchCriteria);
        Bundle bundle=new Bundle();
        bundle.putInt("no_of_members",MAX_GUESTS);
        // The search screen gets the members already chosen, in row order.
        bundle.putString("KEY_MEMBER", gson.toJson(members));
        bundle.putSerializable("activities_member_search_request",reservationActivitiesMemberSearchRequest);
        ActivityMemberSearchFragment memberSearchFragment =new ActivityMemberSearchFragment();
        // Making this fragment the target lets it be reached through getTargetFragment, and
        // onItemClicked here accepts a member list.
        memberSearchFragment.setTargetFragment(this, 0);
        memberSearchFragment.setArguments(bundle);
        replaceFragment(memberSearchFragment);
        getCustomTopBar().hideRightIcon();
        setViewTime(false);
    }

    /**
     * Rows still available, for example MAX_GUESTS 4 with 1 row built leaves 3.
     */
    private int getMaxNoOfMembers() {
        int requiredGuests = MAX_GUESTS - index;
        return requiredGuests;
    }
}
