/*
 * Runs the screen for booking, editing or requesting one tee time on a single tee slot taken from
 * the main activity's BookTeeTimeDataHolder. onCreate copies the slot, course view, sheet header
 * and properties out of that holder. onViewCreated builds the view, after first fetching the free
 * player count when an existing reservation is edited. loadInfo fills golfPlayers, starts the hold
 * countdown and starts network calls for resources, caddie settings, lottery times and
 * player-count rules. Their callbacks inflate one row per player into linAddMembersName, and
 * golfPlayers, listTextViews and those rows are kept aligned by index. The Book button validates
 * the list in loadReservation before reserving or sending a lottery request.
 */
package com.normevo.moselemsc.fragments.teetime;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.CallBackLotteryTimings;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.SwitchPlus;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.customviews.nextgenpicker.NextGenPicker;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.teetime.Course;
import com.normevo.moselemsc.dao.teetime.CourseViewTeeTime;
import com.normevo.moselemsc.dao.teetime.LotteryReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.LotteryTime;
import com.normevo.moselemsc.dao.teetime.LotteryTimeData;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.dialogs.BookTeePlayersDialog;
import com.normevo.moselemsc.dialogs.TeeTimeDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.moselemsc.model.BookTeeTimeDataHolder;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.normevo.moselemsc.model.member.MemberCustomPreferences;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import android.util.Log;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.teetime.LotteryCriteria;
import com.normevo.moselemsc.dao.api.retrofit.CallbackAdapter;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.fragments.search.GeneralBuddiesSearchFragment;
import com.normevo.moselemsc.model.TeeTimeResourceHolder;
import java.util.Iterator;
import android.view.MotionEvent;
import com.normevo.moselemsc.dao.teetime.CourseResourceSearchCriteria;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;
import android.widget.AutoCompleteTextView;
import com.normevo.moselemsc.dao.teetime.TeeSheetReservationResponse;
import com.normevo.moselemsc.dao.teetime.TeeTimeReservationRequest;
import com.normevo.moselemsc.fragments.buddy.share.ChatShareFragment;
import com.normevo.moselemsc.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.moselemsc.model.event.EventChat;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import com.normevo.moselemsc.dao.teetime.LotteryReservationTime;
import com.normevo.moselemsc.dao.teetime.NextAvailableSlot;
import com.normevo.moselemsc.model.event.Message;
import android.widget.NumberPicker;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.dao.teetime.CourseResourceSearchCriteriaSlotTime;

/**
 * The fragment is its own listener for clicks, touches, picker events, lottery timings, search
 * results, holes switches and the TBD presenter's view calls. Most listeners set in this class
 * point back to this instance, which then dispatches on the view id or on the request code of the
 * screen that answered.
 */
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack, OnItemClickCallback, View.OnTouchListener, CallbackNextGenPicker, CallBackLotteryTimings, OnReceivedCallBack, TbdVOperations, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the same value as the literal 200 ms delay that startWaitTimer uses to debounce member
     * searches.
     */
    private static final long CONFIGURED_WAIT_TIME = 200;
    private final String TAG = "BookTeeTimeTime";
    private final String STR_EARLIEST = "Earliest: ";
    private final String STR_LATEST = "Latest: ";
    private final int GOLFERS_1 = 1;
    private final int GOLFERS_2 = 2;
    private final int GOLFERS_3 = 3;
    private final int GOLFERS_4 = 4;
    private final int GOLFERS_5 = 5;
    private final int GOLFERS_6 = 6;
    private final int GOLFERS_7 = 7;
    private final int GOLFERS_8 = 8;
    private final int HOLES_9 = 9;
    private final int HOLES_18 = 18;

    /**
     * Picker types handed to NextGenPicker for the earliest and latest lottery time lists.
     * handlePickerValues, onShowPicker, onHidePicker and the popup's click handlers switch on the
     * same values, written there as the literals 2 and 3.
     */
    public static final int PICKER_EARLIEST = 2;
    public static final int PICKER_LATEST = 3;
    private static final int NINE_HOLES = 9;
    TeeTimeManager teeTimeManager;
    MemberManager memberManager;
    View view;
    /**
     * Created in showReservationView only for slots whose type is not 7, so it stays null while a
     * lottery slot is shown. checkForTbd tests the slot type before it calls the presenter, and
     * the TBD button is only wired through the presenter's own callbacks.
     */
    private TbdPOperationsImpl presenter;

    /**
     * Number-button shapes for unselected and selected states. applyFragmentTheme replaces both
     * with tinted copies, so later setBackgroundDrawable calls in setCustomBackground and
     * handleHoles draw in the theme's font color.
     */
    Drawable shapeWhiteUnFilled;
    Drawable shapeWhiteFilled;

    private ArrayListAdapter<ReservationTeeTime> adapter;
    private ArrayAdapter adapterMemberNames;
    private ArrayListAdapter<ReservationTeeTime> adapterReservedTeeTimes;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private PlayerTeeTime billReservee;
    private ConciergeReservation conciergeReservation;
    private Timer countDownTimer;
    private Course course;
    /**
     * Position of the chosen earliest time within lotteryTime's earliest list. It is set by
     * initEarliestandLatestIndex from the server's requested time and by handlePickerValues, and
     * read when the popup opens so the picker starts there.
     */
    private int earlistIndex;
    /**
     * Highest player count that may be chosen. disablePlayers greys out every count button above
     * it. For a new booking it equals the tee's free slots. When editing it is the booked players
     * plus availableCount, and for an invited viewer it is the size of the reservation's player
     * list.
     */
    private int enabledFields;
    TextView globalTextValue;
    /**
     * Set to true once the user answers Yes to a server warning. Nothing resets it, so every later
     * reserve or lottery request made from this fragment carries the ignore-warning flag.
     */
    private boolean ignoreWarning;
    /**
     * Buddy ids as integers, read from an edited reservation or returned by a search screen. The
     * newer member search receives them as JSON, and manageInvitationsIdsForBuddies turns them
     * into the buddies list.
     */
    private ArrayList<Integer> invitations;
    private boolean isEdit;
    ArrayList<ReservationTeeTime> lastReservations;
    private int latestIndex;
    private LotteryReservationTeeTime lotteryReservationTeeTime;
    private LotteryTime lotteryTime;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private ArrayList<Member> memberItems;
    private NextGenPicker nextGenPicker;
    /**
     * True from onStop until an onResume that finds no timeout. A timeout that happens while this
     * is true only records timeOut, and onResume then runs cleanup and handleTimeOut.
     */
    private boolean onStop;
    @Deprecated
    private String parentRowTime;
    private PopupWindow popUpEarliestAndLatest;
    private String selectedEarliestTime;
    private String selectedLatestTime;
    /**
     * Lottery times chosen for the request, as strings, either single times or ranges written as
     * start-end. handleLottery and onLotteryTimingsReceived rebuild it, and
     * loadLotteryAlternateTimesNew turns it into request times.
     */
    private ArrayList<String> selectedTimings;
    private SheetRequestHeader sheetRequestHeader;
    /**
     * The name field of the row built last by addNewPlayer. contactPicked writes a picked
     * contact's name into it and uses its id, which is the row index, to find the matching entry
     * in golfPlayers.
     */
    private AnyTextView tempField;
    /**
     * Creation time in milliseconds. lockAvailabilityCheck logs how long it took from onCreate to
     * reach the lock check.
     */
    private long timeInMS;
    /**
     * Task for the hold countdown, run every second by countDownTimer. It is rebuilt by
     * initializeTimerTask and cancelled in stopTimerTask.
     */
    private TimerTask timerTask;
    /**
     * Pending debounced member search. startWaitTimer cancels it and replaces it on each call, and
     * stopTimerTask cancels it on cleanup.
     */
    private TimerTask timerTaskWaitService;
    private CustomTopBar topBarAppLevel;
    private TextView txtEarliestTime;
    private TextView txtLatestTime;
    private Timer waitTask;

    @BindView(R.id.btnInviteBuddies)
    AnyButtonView btnInviteBuddies;
    @BindView(R.id.btnTbd)
    AnyButtonView btnTbd;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(R.id.linBtnLastPlay)
    LinearLayout linBtnLastPlay;
    @BindView(R.id.linComments)
    LinearLayout linComments;
    @BindView(R.id.linCrossOver)
    LinearLayout linCrossOver;
    @BindView(R.id.linGolfers)
    LinearLayout linGolfers;
    @BindView(R.id.linH2Golfers)
    LinearLayout linH2Golfers;
    @BindView(R.id.linH2Members)
    LinearLayout linH2Members;
    @BindView(R.id.linH2SelectHoles)
    LinearLayout linH2SelectHoles;
    @BindView(R.id.linH2SelectLastPlay)
    LinearLayout linH2SelectLastPlay;
    @BindView(R.id.linInviteBuddies)
    LinearLayout linInviteBuddies;
    @BindView(R.id.linLottery)
    LinearLayout linLottery;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.picker_generic)
    CustomNumberPicker pickerGeneric;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtAddMembers)
    AnyTextView txtAddMembers;
    @BindView(R.id.txtBookNow)
    AnyButtonView txtBookNow;
    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.txtCrossOverDetails)
    AnyTextView txtCrossOverDetails;
    @BindView(R.id.txtHole1)
    AnyTextView txtHole1;
    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;
    @BindView(R.id.txtHole2)
    AnyTextView txtHole2;
    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;
    @BindView(R.id.txtHoles1To18)
    AnyTextView txtHoles1To18;
    @BindView(R.id.txtHoles1To9)
    AnyTextView txtHoles1To9;
    @BindView(R.id.txtLableSelectGolfers)
    AnyTextView txtLableSelectGolfers;
    @BindView(R.id.txtLableSelectHoles)
    AnyTextView txtLableSelectHoles;
    @BindView(R.id.txtLbGolfCourse)
    AnyTextView txtLbGolfCourse;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.txtLblHoles1To18)
    AnyTextView txtLblHoles1To18;
    @BindView(R.id.txtLblHoles1To9)
    AnyTextView txtLblHoles1To9;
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
    @BindView(R.id.txtSelectPlayers)
    AnyTextView txtSelectPlayers;

    /**
     * Name fields of the rows, added at the row index by addNewPlayer and
     * addNewPlayerWithDataEdit. loadReservation reads them at the same positions as the final
     * player list.
     */
    ArrayList<AnyTextView> uiPlayers = new ArrayList<>();
    /**
     * The eight player-count buttons in order, so position i holds the button for i+1 players. It
     * is filled once by addTextPlayersInList and walked by setCustomBackground,
     * showAvailableNoOfSlots and applyViewOnlyMode.
     */
    ArrayList<AnyTextView> listTxtPlayers = new ArrayList<>();

    /**
     * Per-player holes switches in the order their rows were built. Choosing 9 holes for the whole
     * booking switches all of them on through checkForIndividualHoles.
     */
    ArrayList<SwitchPlus> listNoOfHoles = new ArrayList<>();
    ArrayList<TextView> listResources = new ArrayList<>();
    ArrayList<AnyEditTextView> lisEditComments = new ArrayList<>();
    /**
     * Caddie switches of all rows built so far. Nothing removes entries when rows are rebuilt, and
     * applyViewOnlyMode disables every switch in the list.
     */
    ArrayList<SwitchPlus> listSwitches = new ArrayList<>();
    /**
     * Caddie containers of the built rows. showHideCaddiesView expands every container in the list
     * when the server allows caddies for this slot.
     */
    private ArrayList<LinearLayout> linCaddies = new ArrayList<>();
    ArrayList<ImageView> listImageViews = new ArrayList<>();

    /**
     * Status text given to every player. manageTeeTime changes it for lottery slots before any
     * placeholder players are created from it.
     */
    private String playerStatus = "Reserved";
    private LotteryTime alternateLotteryTime = null;
    private boolean isLastPlayers = false;
    /**
     * Holes for the booking as a whole, set by handleNoOfHoles. Players without their own choice
     * get this value, and turning a per-player switch off falls back to it.
     */
    private int selectedHoles;
    private CourseViewTeeTime courseViewTeeTime;
    @BindView(R.id.txtCourseTimingInfo)
    AnyTextView txtCourseTimingInfo;
    private ArrayList<MemberCustomPreferences> customPreferences;
    BookTeePlayersDialog teeTimeLotteryTimingsDialog;
    TeeTimeDialog teeTimePlayerDialog;
    private boolean customResource = false;
    /**
     * Number of player slots on the tee, free or taken. manageTeeTime hides the count buttons
     * beyond it, and showAvailableNoOfSlots lowers it when a member rule allows fewer players.
     */
    private int defaultNoOfPlayers;
    ArrayList<ResourceTeeTime> resources;
    /**
     * List behind the open resource picker. getResourcesArray rebuilds it each time a row's
     * resource label is tapped, and picker positions index straight into it.
     */
    private ArrayList<ResourceTeeTime> resourceTeeTimes;
    private ResourceTeeTime defaultResource;
    ArrayList<String> memberNames = new ArrayList<>();
    /**
     * Row containers of the player rows, appended as rows are built. Nothing in this class reads
     * the list back.
     */
    ArrayList<LinearLayout> playersViews = new ArrayList<>();
    /**
     * One entry per player row, indexed like the children of linAddMembersName and like
     * listTextViews. A null entry marks a cleared or hidden row. Many methods call set(i, …) on
     * it, so the list must already be long enough for every row index they touch.
     */
    ArrayList<PlayerTeeTime> golfPlayers = new ArrayList<>();
    /**
     * Resources of the current players, captured just before a member search opens. Search results
     * restore the resource found at the row index where each returned member lands.
     */
    ArrayList<ResourceTeeTime> selectedResources = new ArrayList<>();
    private ReservationTeeTime reservation = new ReservationTeeTime();
    /**
     * Despite the name, the number of players currently selected, from 1 to 8, not a position.
     * Loops over golfPlayers treat it as the count of leading rows in use, and the Book checks
     * only look at those rows.
     */
    private int selectedPlayerIndex = 0;
    /**
     * Set when an invited viewer edits the reservation. addMembersFromMemberSearch passes it on to
     * the search screen as the KEY_FROM flag.
     */
    private boolean tdbReservation;
    private TeeTimeProperties teeTimeProperties;
    private TeeSlot tee;
    private TimeSlotTeeTime timeSlotTeeTime = null;


    private BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private ArrayList<Member> buddies = new ArrayList<>();
    private ArrayList<Member> membersSelected = new ArrayList<>();
    /**
     * View id of the resource icon tapped last. Icon ids are resource ids, so this is the tapped
     * resource's id.
     */
    private int selectedResource = -1;
    private boolean isCrossOver = false;
    @Deprecated
    private ArrayList<LotteryTimeData> lotteryTimeDatas = new ArrayList<>();
    ArrayList<AnyTextView> listTextViews = new ArrayList<>();
    /**
     * Where the screen was opened from. 1 means an existing reservation is edited, and every other
     * value, including this default of 2, builds a new reservation.
     */
    private int navigationFrom = 2;
    /**
     * False while a screen pushed by this fragment is on top. The countdown is then not drawn,
     * onPause steps the buddy search back, and handleTimeOut pops two screens instead of one.
     */
    private boolean showingTime = true;
    private boolean timeOut = false;
    private String resourceSelected;
    private int resourceSelectedIndex;
    /**
     * Placeholder text for each row's resource field, built in onCreate from the properties'
     * resource label.
     */
    private String defaultResourceLable = "";
    /**
     * Cleared by applyViewOnlyMode. While false, populateResourcePicker and showHideResourcePicker
     * do nothing.
     */
    private boolean allowedToAddResource = true;
    /**
     * Minutes counted down when the properties do not hold reservations. In that case the
     * countdown is not drawn, but it still ends the screen when it runs out.
     */
    private int DEFAULT_TIME = 15;
    /**
     * Resources the signed-in member set up in their custom preferences. The first entry is used
     * as that member's default, and the whole list is offered only on the member's own row.
     */
    private ArrayList<ResourceTeeTime> customResources = new ArrayList<>();
    /**
     * Whether the bottom resource picker is open. showHideResourcePicker flips it on every call.
     */
    private boolean isResourcePicker = false;
    /**
     * Free places left on the slot of the reservation being edited, fetched in onViewCreated
     * before loadInfo uses it.
     */
    private int availableCount;
    /**
     * Index of the row filled last by a member search result. onItemClicked and onReceived skip
     * that row for the next member unless it is row 0, and the value carries over from one search
     * to the next.
     */
    int k = 0;
    /**
     * Row counter shared by addNewPlayerWithData and addNewPlayerWithDataEdit. Each resets it at
     * its start and uses it as both the child position and the golfPlayers index.
     */
    int childIndex = 0;
    /**
     * Minutes and seconds of the hold countdown, shown as MM:SS. startTimer resets them,
     * initializeTimerTask sets the minutes, and the timer task lowers both on the view's thread.
     */
    int time = 1;
    int seconds = 59;

    public BookTeeTimeFragment() {
    }

    public boolean isResourcePicker() {
        return isResourcePicker;
    }

    public void setResourcePicker(boolean resourcePicker) {
        isResourcePicker = resourcePicker;
    }

    /**
     * Everything is read from the activity's data holder, so the holder must be filled before this
     * fragment is created. getArguments() is used without a null check, so arguments must be set.
     * The course comes from the course view, not from the holder directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeInMS = System.currentTimeMillis();
        memberItems = new ArrayList<>();
        selectedTimings = new ArrayList<>();
        animSlideInBottom = getMainActivity().animSlideInBottom;
        animSlideOutBottom = getMainActivity().animSlideOutBottom;
        shapeWhiteUnFilled = getDrawable(R.drawable.ic_number_border);
        shapeWhiteFilled = getDrawable(R.drawable.ic_number_white_bg);
        memberManager = new MemberManager(getActivity());
        teeTimeManager = new TeeTimeManager(getActivity());
        bookTeeTimeDataHolder = getMainActivity().bookTeeTimeDataHolder;
        setTimeSlotTeeTime(bookTeeTimeDataHolder.getTimeSlotTeeTime());
        setCourseViewTeeTime(bookTeeTimeDataHolder.getCourseViewTeeTime());
        setSheetRequestHeader(bookTeeTimeDataHolder.getSheetRequestHeader());
        setTeeTimeProperties(bookTeeTimeDataHolder.getTeeTimeProperties());
        setCourse(getCourseViewTeeTime().getCourse());

        // Example: a resource label of Cart gives the placeholder text Select Cart on every row's
        // resource field.
        defaultResourceLable = "Select " + getTeeTimeProperties().getResourceLabel();

        // KEY_FROM picks the flow. Without it navigationFrom stays 2, and loadInfo takes the
        // new-booking branch.
        if (getArguments().containsKey("KEY_FROM")) {
            setNavigationFrom(getArguments().getInt("KEY_FROM"));
        }
        // A concierge reservation arrives as JSON and is turned back into an object with the
        // shared gson instance.
        if (getArguments().containsKey("key_concierge_reservation")) {
            String conciergeRequest = getArguments().getString("key_concierge_reservation");
            setConciergeReservation(gson.fromJson(conciergeRequest, ConciergeReservation.class));
        }
    }

    /**
     * Must run before handleGolfers or setCustomBackground walk listTxtPlayers. onViewCreated
     * calls it right before the reservation view is built.
     */
    private void addTextPlayersInList() {
        listTxtPlayers.add(txtPlayer1);
        listTxtPlayers.add(txtPlayer2);
        listTxtPlayers.add(txtPlayer3);
        listTxtPlayers.add(txtPlayer4);
        listTxtPlayers.add(txtPlayer5);
        listTxtPlayers.add(txtPlayer6);
        listTxtPlayers.add(txtPlayer7);
        listTxtPlayers.add(txtPlayer8);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field to this inflated view. Nothing that touches
        // those fields may run before this point.
        view = inflater.inflate(R.layout.fragment_book_tee_time, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The picker is added inside pickerGeneral and reports back through this fragment's
        // CallbackNextGenPicker methods, with its type set to 2 or 3 by the popup.
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        addTextPlayersInList();
        // for navigation 1 the free player count of the slot is fetched before the view is shown
        if (getNavigationFrom() == 1) {
            showLoader();
            try {
                // The edit flow needs availableCount before loadInfo sets enabledFields, so
                // showReservationView is called only from this callback. On an invalid response,
                // or if the call throws, the reservation view is never built.
                teeTimeManager.getAvailablePlayersCountOnSlot(
                        bookTeeTimeDataHolder.getReservationTeeTime().getReservationId(),
                        new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                if (response.isValid()) {
                                    availableCount = ((Integer) response.getResponse());
                                    showReservationView();
                                }
                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            showReservationView();
        }
    }

    /**
     * loadInfo must run first: it sets tee, which the slot-type check below reads. A presenter is
     * made only for non-lottery slots.
     */
    public void showReservationView() {
        loadInfo(true);
        getMemberCustomPreferences(getMemberId());
        initViews();

        if (tee != null && tee.getTeeSlotType() != 7) {
            presenter = new TbdPOperationsImpl(getActivity(), this, teeTimeProperties);
            // The course view date is in MM/dd/yyyy form. When the date is null the timer
            // properties are not requested.
            if (getCourseViewTeeTime().getDate() != null)
                presenter.getTeeTimerProperties(teeTimeProperties, Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy"));
        }
    }


    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }


    /**
     * Asynchronous. Custom resources become available only when this answer arrives, so rows built
     * earlier show no custom default.
     */
    private void getMemberCustomPreferences(int memberId) {
        memberManager.getCustomMemberSettings(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    customPreferences = (ArrayList<MemberCustomPreferences>) response.getResponse();
                    setCustomResources(customPreferences);
                }
            }
        });
    }

    private void setCustomResources(ArrayList<MemberCustomPreferences> customPreferences) {
        if (customPreferences != null && !customPreferences.isEmpty()) {
            for (MemberCustomPreferences memberCustomPreferences : customPreferences) {
                // Only preferences of module 21 become resources. Each one is named after its
                // preference value, marked with the player owner type and owned by the
                // preference's member. Entries are appended, so the first match is the one later
                // used as the member's default.
                if (memberCustomPreferences.getPreferenceModule() == 21) {
                    ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                    resourceTeeTime.setResourceName(memberCustomPreferences.getPreferenceValue());
                    resourceTeeTime.setResourceId(ResourceTeeTime.RESOURSE_OWNER_TYPE_PLAYER);
                    resourceTeeTime.setOwnerId(memberCustomPreferences.getMemberId());
                    customResources.add(resourceTeeTime);
                }
            }
        }
    }

    /**
     * Touch on the scroll view hides the keyboard and the time picker in onTouch.
     */
    private void initViews() {
        scrollView.setOnTouchListener(this);
    }



    /**
     * Starts the asynchronous resource and last-reservation loads first. The resource callback
     * builds the rows from golfPlayers, which this method fills after starting the request.
     * forceAvailability decides whether manageTeeTime runs the lock availability check.
     */
    private void loadInfo(boolean forceAvailability) {

        loadResources();
        loadLastReservations();
        golfPlayers.clear();

        // Only the first tee of the time slot is used for every decision on this screen.
        tee = getTimeSlotTeeTime().getTees().get(0);


        txtComments.setEnabled(true);
        txtLblComments.setText(getTeeTimeProperties().getNotesLabel());
        txtLbGolfCourse.setText(getCourseViewTeeTime().getCourse().getCourseName() + " Course");

        txtCourseTimingInfo.setText("Booking on Tee off " + tee.getTeeOffLabel() + " for " + getFormattedDate(getCourseViewTeeTime().getDate()) + " at " + getTimeSlotTeeTime().getTime());
        // Example: 4 free slots on a course whose default is 3 players gives 3 selected players,
        // and 2 free slots gives 2. The edit branch below replaces this with the number of booked
        // players.
        selectedPlayerIndex = getTimeSlotTeeTime().getTees().get(0).getNoOfFreePlayerSlots();


        // Counts every player slot on the tee, taken or free. manageTeeTime hides the count
        // buttons beyond it.
        defaultNoOfPlayers = getTimeSlotTeeTime().getTees().get(0).getPlayerSlots().size();
        selectedPlayerIndex = (Math.min(selectedPlayerIndex, getCourse().getDefaultNoOfPlayers()));
        enabledFields = tee.getNoOfFreePlayerSlots();


        // 1 = opened for editing an existing reservation
        if (getNavigationFrom() == 1) {
            isEdit = true;
            linLottery.setVisibility(View.GONE);
            linBtnLastPlay.setVisibility(View.GONE);
            // golfPlayers becomes the reservation's own player list, so edits to it change the
            // reservation object as well.
            setReservation(bookTeeTimeDataHolder.getReservationTeeTime());
            golfPlayers = getReservation().getPlayers();
            selectedPlayerIndex = getReservation().getPlayers().size();
            txtComments.setText(getReservation().getReservationNote());
            txtBookNow.setText("Update Now");
            // Example: 2 booked players with an availableCount of 2 enable up to 4. With no free
            // places only the 2 booked counts stay enabled.
            if (availableCount > 0)
                enabledFields = selectedPlayerIndex + availableCount;
            else {
                enabledFields = selectedPlayerIndex;
            }

            manageTeeTime(forceAvailability);

            // Buddy ids arrive as strings and are parsed one by one. A non-numeric id throws out
            // of the loop, leaving the ids parsed so far in invitations without passing them on.
            if (getReservation().getMemberBuddyIds() != null && getReservation().getMemberBuddyIds().length > 0) {
                try {
                    for (int i = 0; i < getReservation().getMemberBuddyIds().length; i++) {
                        if (invitations == null) {
                            invitations = new ArrayList<>();
                        }
                        String index = getReservation().getMemberBuddyIds()[i];
                        invitations.add(Integer.parseInt(index));
                    }
                    manageInvitationsIdsForBuddies(invitations);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // A tee held for a group passes that group's id to the reservation.
            if (tee.getGroupBlock() != null) {
                reservation.setGroupId(tee.getGroupBlock().getGroupId());
            }

            // The new reservation is built from the course, slot and tee. Its holes start at the
            // course's hole count, and handleHoles in manageTeeTime sets them again.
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


            // One placeholder per free slot, so golfPlayers.size() equals the tee's free slots
            // when the resource callback passes that size to handleNoOfPlayers.
            for (int i = 0; i < tee.getNoOfFreePlayerSlots(); i++) {
                addNewGolfPlayer();
            }

            // The rows may not exist yet. showPlayer skips missing children, so this call mainly
            // highlights the count button and greys out the counts above enabledFields.
            handleGolfers(selectedPlayerIndex);

            manageTeeTime(forceAvailability);


        }

    }



    private void manageTeeTime(boolean forceAvailability) {

        // Example: a tee with 5 player slots hides buttons 6 to 8. Four or fewer slots hide 5 to
        // 8, and 8 or more hide none.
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

        // The timer restarts on every call, including the reload done by resetOldTimeSlot after
        // cleanDetails stopped the previous one.
        int holdingTime = getTeeTimeProperties().getHoldTime();
        startTimer(holdingTime);


        // A cross-over slot always uses 18 holes, and handleHoles skips handleNoOfHoles for it, so
        // both hole buttons stay as the layout left them.
        if (tee.getCrossOverTimeSlot() != null) {
            isCrossOver = true;
            linCrossOver.setVisibility(View.VISIBLE);
            txtHoles1To9.setText(getCourse().getCourseName() + " Course");
            txtHoles1To18.setText(tee.getCrossOverTimeSlot().getCrossOverCourseName() + " Course");
            handleHoles(18);//18 for combine holes
        } else {
            linCrossOver.setVisibility(View.GONE);
            // Holes are chosen in this order: the tee's available hole, then the reservation's
            // holes if they do not exceed the course's, then 9 for a 9-hole course, else 18. Only
            // 9 and 18 change the buttons in handleHoles, and any other value only sets the
            // reservation's holes.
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
            // Earliest/latest mode applies only when a request may hold a single time and ranges
            // are allowed. Otherwise the server's alternate times are loaded for selection from a
            // list.
            if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {

                getEarliestAndLatestTimings(getTimeSlotTeeTime(), tee);
            } else
                loadAlternateTimes(tee.getLottery().getLotteryId(), false);

        } else if (forceAvailability) {
            lockAvailabilityCheck();

        }


        // Caddie visibility and the player-count rule are both fetched asynchronously. The golfers
        // panel is shown at once only when no player-count rule exists, and otherwise after that
        // rule's response.
        getCaddieConfiguration(getTimeSlotTeeTime(), getCourse(), getCourseViewTeeTime());
        handleViewOnlyMode();

        if (teeTimeProperties.isMaxPlayersMemberRuleExist()) {
            getMaxPlayersMemberRule();
        } else {
            showGolfersPanel();
        }

    }


    /**
     * Any failure is only logged. The panel then stays as the layout left it.
     */
    private void showGolfersPanel() {
        try {
            linGolfers.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * The tee's lottery id, the member and the slot's time select which earliest and latest
     * options the server returns. A loader is shown until the answer.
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
                hideLoader();
                if (response.isValid()) {
                    lotteryTime = (LotteryTime) response.getResponse();


                    if (lotteryTime != null) {

                        // The same object is kept as both lotteryTime and the alternate lottery
                        // time. The lottery click and onRequestLottery both need the alternate
                        // time to be non-null.
                        setAlternateLotteryTime(lotteryTime);
                        // Both requested times must be present for the text and indexes to be set.
                        // Otherwise the selected times stay null, which loadReservation rejects
                        // for a lottery slot in this mode.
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


    /**
     * Example: earliest timings 7:00, 7:10 and 7:20 with a requested earliest of 7:10 give index
     * 1. Without a match the earliest index keeps its previous value. Comparisons ignore case.
     */
    private void initEarliestandLatestIndex() {
        int counter = 0;
        if (getLotteryTime().getEarliestTimings() != null && !getLotteryTime().getEarliestTimings().isEmpty()) {
            for (String earliestTiming : getLotteryTime().getEarliestTimings()) {
                if (earliestTiming.equalsIgnoreCase(lotteryTime.getEarliestRequestedTime())) {
                    setEarlistIndex(counter);
                    // The latest index counts from zero, with or without an earliest match.
                    counter = 0;
                    break;
                } else {
                    counter++;
                }
            }
            counter = 0;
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
     * View-only applies when the reservation may not be edited and the viewer is not an invited
     * buddy. Invited buddies may still fill their own seat.
     */
    private void handleViewOnlyMode() {
        if (getReservation() != null && !getReservation().isEditable() && !getReservation().isViewerIsInvitedBuddy()) {
            applyViewOnlyMode();
        }
    }



    /**
     * Placeholders use reference type 3, the type for which loadReservation assigns a bill
     * reservee. This variant appends the new player to golfPlayers.
     */
    private PlayerTeeTime addNewGolfPlayer() {
        PlayerTeeTime ObjplayerTeeTime = new PlayerTeeTime();
        ObjplayerTeeTime.setStatusText(playerStatus);
        ObjplayerTeeTime.setReferenceType(3);
        golfPlayers.add(ObjplayerTeeTime);
        return ObjplayerTeeTime;
    }


    /**
     * Same placeholder as addNewGolfPlayer, but not added to golfPlayers. The caller places it
     * with set at a known index.
     */
    private PlayerTeeTime addNewGolfPlayerOnly() {
        PlayerTeeTime ObjplayerTeeTime = new PlayerTeeTime();
        ObjplayerTeeTime.setStatusText(playerStatus);
        ObjplayerTeeTime.setReferenceType(3);
        return ObjplayerTeeTime;
    }



    /**
     * Converts the MM/dd/yyyy course view date into MMM dd, yyyy form for the booking heading.
     */
    private String getFormattedDate(String date) {
        return Utilities.getFormattedDate(date, "MM/dd/yyyy", "MMM dd, yyyy");
    }



    /**
     * A null lottery id skips the request. The member id comes from Configuration, and the time is
     * taken from the timeSlotTeeTime field.
     */
    private void loadAlternateTimes(Integer lotteryId, final boolean showDialog) {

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


    /**
     * Keeps only the time at the server's selected index as the initial choice. Example: timings
     * 7:00 and 7:10 with selected index 1 build the text 7:10 followed by a comma and space, which
     * is trimmed and cut to 7:10. An empty list only logs.
     */
    private void handleLottery(LotteryTime lotteryTime, boolean showDialog) {
        if (lotteryTime != null && !lotteryTime.getTimings().isEmpty()) {

            selectedTimings.clear();

            // if admin does not set
            if (lotteryTime.getMandatoryNumberOfAlternateTimes() == 0) {
                lotteryTime.setMandatoryNumberOfAlternateTimes(1);
            }
            selectedTimings.add(lotteryTime.getTimings().get(lotteryTime.getSelectedIndex()));

           StringBuilder stringBuilder=new StringBuilder();
           if(selectedTimings!=null && !selectedTimings.isEmpty()) {
               for (String singleLotteryTimings:selectedTimings) {
                     stringBuilder.append(singleLotteryTimings+", " );
                }

               // drop the trailing comma
               String formattedList=stringBuilder.toString().trim();
               setLotteryValues(formattedList.substring(0,formattedList.length()-1));
           }

            // Stored last, so getAlternateLotteryTime stays null until a non-empty list has been
            // handled. Until then onRequestLottery shows a dialog instead of sending.
            alternateLotteryTime = lotteryTime;

        } else {
            Log.e("BookTeeTimeTime", "empty lottery");
        }
    }

    /**
     * The text field may be null if the view is gone when a callback arrives, so it is checked
     * first.
     */
    private void setLotteryValues(final String values){
        if(txtLottery!=null)
            txtLottery.setText(values);
    }



    /**
     * Returns the smaller of the two values. Example: (4, 2) gives 2 and (3, 5) gives 3.
     */
    private int getMin(int defaultNoOfPlayers, int selectedPlayerIndex) {
        int noOfPlayers = defaultNoOfPlayers;
        if (defaultNoOfPlayers > selectedPlayerIndex) {
            noOfPlayers = selectedPlayerIndex;
        }
        return noOfPlayers;
    }



    /**
     * Called from the resource callback with golfPlayers.size(). For a new booking every row is
     * rebuilt from golfPlayers. In the edit flow the rows come from the reservation, with
     * placeholder rows appended up to enabledFields.
     */
    private void handleNoOfPlayers(int noOfPlayers, ArrayList<ResourceTeeTime> resources) {
        setDefaultResource(resources);
        if (getNavigationFrom() != 1) {
            // Clearing the rows and their lists first makes each addNewPlayer index match the next
            // child position.
            RemoveAllPlayersFromUI();

            for (PlayerTeeTime playerTeeTime : golfPlayers) {
                if (playerTeeTime != null) {
                    // Every player starts with the course's default resource. Row 0 is replaced by
                    // the member inside addNewPlayer, who also gets that default.
                    playerTeeTime.setResource(defaultResource);
                }
            }


            for (int i = 0; i < noOfPlayers; i++) {
                addNewPlayer(i, this.resources);
            }

            checkForTbd();

        } else {


            // An invited buddy sees the reservation with the last-play row hidden and takes the
            // first open TBD seat.
            if (getReservation() != null && getReservation().isViewerIsInvitedBuddy()) {
                linH2SelectLastPlay.setVisibility(View.GONE);
                tdbReservation = true;
                // An invited viewer may fill only the seats the reservation already has.
                enabledFields = golfPlayers.size();

                // put the current member into the first to-be-decided slot
                int indexToRemove = 0;
                for (int i = indexToRemove; i < enabledFields; i++) {
                    if (golfPlayers.get(i).isToBeDecided()) {
                        // The member is placed once. After the set, the break ends the loop at the
                        // first TBD seat used, and a member already in the list is never added
                        // again.
                        if (!ifMeAlreadyExist()) {
                            golfPlayers.set(i, getMember().teetimePlayer());
                            break;
                        }
                    }
                }

                addNewPlayerWithDataEdit(enabledFields, getReservation());

                // The count buttons are disabled so an invited viewer cannot change how many
                // players there are.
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


            // In the normal edit flow the last-play button is shown, and rows are built from the
            // reservation up to enabledFields.
            linBtnLastPlay.setVisibility(View.VISIBLE);
            addNewPlayerWithDataEdit(enabledFields, getReservation());

            // indexToAdd is the player count before padding. Rows from that index up to
            // enabledFields are added as new placeholder rows. Example: 2 players with
            // enabledFields 4 give rows 0 and 1 from data and rows 2 and 3 as empty placeholders.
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
        }


    }


    /**
     * Matches on reference id, which convertMemberToPlayerTeeTime sets to the member id, against
     * the signed-in member.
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


    /**
     * Only non-lottery slots with the TBD option value 2 get their open seats marked, through the
     * presenter, up to the selected count.
     */
    private void checkForTbd() {
        if (tee != null && tee.getTeeSlotType() != 7) {
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2) // if enabled
            {
                presenter.markAllAsTbd(selectedPlayerIndex, golfPlayers);
            }
        }
    }


    /**
     * Clears the row views together with the lists that index them, so the rebuilt rows start from
     * position 0.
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


        // Every view listed here reports to onClick. applyViewOnlyMode later removes the hole
        // buttons' listeners and all count buttons' listeners.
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


    @Override
    protected void applyFragmentTheme() {
        // The two number shapes are replaced by tinted copies, so every button drawn with them
        // afterwards uses the primary font color.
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


    /**
     * Creates an instance without arguments. onCreate reads getArguments(), so callers must set
     * arguments before the fragment is attached.
     */
    public static BaseFragment newInstance()
    {
        return new BookTeeTimeFragment();
    }



    @Override
    public void onDestroyView()
    {
        super.onDestroyView();


        // The countdown and open dialogs are stopped first. Then the reservation and sheet header
        // are handed to unBlockReservation. Any failure is only logged.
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
     * Stops every timer and closes the lottery and player dialogs if they are visible. It runs on
     * timeout, on slot reset and when the view is destroyed.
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


    /**
     * tee may still be null if the top bar is set before loadInfo runs. The title then defaults to
     * Book TeeTime, and manageTeeTime retitles lottery slots later.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBarAppLevel = topBar;
        topBar.hideRightIcon();
        if (tee != null && tee.getTeeSlotType() == 7) {
            topBar.setTitle("Create Request");
        } else {
            topBar.setTitle("Book TeeTime");
        }
        // The countdown area is shown only when the properties hold reservations. Otherwise the
        // right icon stays hidden.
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

                // Ids 1 to 4 are resource ids that addResources gave the icons as view ids. All
                // four cases pass the holder on the same way, with false for the default flag.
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


            // Opens the dialog listing recent reservations, so their players can be reused.
            case R.id.txtSelectPlayerPop: {


                showTeeTimePlayerDialog();

                break;
            }
            case R.id.btnInviteBuddies: {
                addMembersFromBuddiesSearch();
                break;
            }

            // Hole buttons set the holes for the whole booking. handleHoles also applies the
            // per-player and availability rules.
            case R.id.txtHole9: {


                handleHoles(9);


                break;
            }
            case R.id.txtHole18: {



                handleHoles(18);
                break;
            }
            case R.id.txtPlayer1: {


                // Each count button selects that many players. Disabled buttons receive no clicks,
                // so counts above enabledFields cannot be chosen.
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
                // The earliest/latest popup is used only once alternate times are loaded and the
                // properties allow one time with a range. Otherwise the lottery times screen
                // opens.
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

                // The network is checked before any dialog. Without a connection nothing is
                // validated or sent.
                if(Utilities.isNetworkAvailable(getActivity())) {

                    if(tee.getTeeSlotType()==7)
                    {

                        // For a lottery slot, Yes sends the request with empty guest rows kept. No
                        // first removes rows whose name is empty. The third callback only closes
                        // the dialog.
                        if(getTeeTimeProperties().isRemoveUnselectedPlayersFromRequest() && checkForEmptyGuest())
                        {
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
                        // In TBD mode the user is asked only when a used row is named TBD. Yes
                        // books with those rows, and No removes them first.
                        showInfoDialog("","Do you want to create reservation with TBD?", "Yes", "No", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                                // The Book button is disabled before each request so it cannot be
                                // sent twice. onBookTeeTime enables it again after the response or
                                // after a failed check.
                                txtBookNow.setEnabled(false);
                                onBookTeeTime();
                            }

                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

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
                        // For option value 1 the question concerns empty guest rows. No removes
                        // rows with an empty name before booking.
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
                        // Option value 3 removes empty rows without asking.
                        removeUnSelectedPlayers("");
                        txtBookNow.setEnabled(false);
                        onBookTeeTime();

                    }
                    else {
                        // No open-seat rule applies, so the booking is sent as it stands.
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


    private void addMembersFromMemberSearch()
    {
        try
        {
            Bundle bundle = new Bundle();
            ArrayList<Member> members = new ArrayList<>();

            // Rows hidden by a smaller player count were marked removed in hidePlayers. Those at
            // or beyond selectedPlayerIndex are cleared so they are not sent to the search.
            // Example: 4 rows with 2 selected clear positions 2 and 3 if they were marked.
            int markDelete=0;
            for(PlayerTeeTime player:golfPlayers)
            {
                if(player!=null)
                {
                    if( player.isRemovedLocally())
                    {
                        if(markDelete>=selectedPlayerIndex)
                        {
                            golfPlayers.set(markDelete,null);
                        }

                    }
                }
                markDelete++;
            }
            selectedResources.clear();
            // Only named players are passed as already chosen members. Empty placeholders still
            // contribute their resource.
            for (PlayerTeeTime player: golfPlayers)
            {
                if(player!=null) {

                    if (player != null && player.getDisplayName() != null && !player.getDisplayName().isEmpty()) {
                        members.add(player.getMember());
                    }
                }

                if(player!=null)
                {
                    // Resources are appended for every non-null slot, even ones without a name.
                    // selectedResources is cleared before this loop, so each search starts fresh.
                    selectedResources.add( player.getResource());
                }
            }
            // The search gets the number of places, the current players as JSON, the reservation
            // and the properties. Its results come back to onReceived with request code 3, the
            // target request code set below.
            bundle.putInt("no_of_members",selectedPlayerIndex);
            bundle.putString("KEY_MEMBER", gson.toJson(members));
            bundle.putSerializable("teetime_reservation", new ReservationTeeTimeMemberSearch(reservation,"",20));
            bundle.putString("key_tee_time_properties", gson.toJson(teeTimeProperties));

            if(tdbReservation)
            {
                bundle.putBoolean("KEY_FROM",true);
            }else
            {
                bundle.putBoolean("KEY_FROM",false);
            }
            // The settings choose between two search screens. Only the newer one also receives the
            // invitation ids.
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



            // Pushing the search hides the countdown and clears showingTime, so a timeout during
            // the search pops two screens. Comments are disabled until onResume.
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
     * Only the first selectedPlayerIndex rows count, and null rows are skipped. A player with a
     * null display name throws, which is caught, so the method then returns false.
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
     * Same scan as checkForEmptyGuest, but for the name TBD, compared ignoring case.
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
     * Removes every non-null player whose name equals name, ignoring case, and leaves null entries
     * in place. After each removal selectedPlayerIndex becomes the remaining list size. Example: 4
     * players with one empty name leave 3 players and a count of 3.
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
                    if(golfPlayers!=null && golfPlayers.size()>0)
                    {
                        selectedPlayerIndex=golfPlayers.size();
                    }
                }
            }
        }
    }



    /**
     * Finds the player's row from the holder's index and walks that row's resource icons. The
     * tapped icon toggles: if the player already has that resource id it is cleared and
     * unhighlighted, otherwise it is assigned and highlighted. Every other icon is unhighlighted.
     */
    private void handleResources(TeeTimeResourceHolder teeTimeResourceHolder, Boolean isDefault) {
        selectedResource = teeTimeResourceHolder.getImageView().getId();
        // The layout path is row, then its first child, then that child's second child. That last
        // container holds the icons, the same one addNewPlayer passes to addResources.
        LinearLayout linNew = (LinearLayout) linAddMembersName.getChildAt(teeTimeResourceHolder.getIndex());
        LinearLayout linParent = (LinearLayout) linNew.getChildAt(0);
        LinearLayout linResources = (LinearLayout) linParent.getChildAt(1);
        LinearLayout linRes = null;
        int index = 0;
        for (ResourceTeeTime item : resources) {
            // Icons are matched to resources by position; addResources puts them after the label,
            // from child 1 on. A missing container is skipped but still advances the index, so
            // later icons keep their positions.
            linRes = (LinearLayout) linResources.getChildAt(index + 1);
            if (linRes != null) {
                ImageView imageView = (ImageView) linRes.getChildAt(0);
                if (imageView.getId() == selectedResource) {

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
     * Ids 1 to 4 each get their own masked icon. Other ids keep their current image and only
     * receive the colors below.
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
        // Selected icons use the accent color for both border and tint. Unselected ones use the
        // font background color.
        if (selection) {
            themeManager.setShapeBackgroundColorEditTextSmallStroke(imgTemp.getBackground(), theme.getPalette().getAccentColor().getColorCode());
            themeManager.applyIconsColorFilter(imgTemp, theme.getPalette().getAccentColor().getColorCode());
        } else {

            themeManager.applyIconsColorFilter(imgTemp, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(imgTemp.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        }

    }


    /**
     * index is a player count from 1 to 8. Values outside that range only update
     * selectedPlayerIndex.
     */
    private void handleGolfers(int index) {
        Log.e("Selected Index: ", index + "");


        //add members
        if (isLastPlayers()) {

            // After a last-reservation pick, null seats are refilled with placeholders and missing
            // rows are built, so showPlayer finds a row for every count up to index. Example: 2
            // rows and index 4 add rows 2 and 3.
            for (int i = 0; i < golfPlayers.size(); i++) {
                if (golfPlayers.get(i) == null) {

                    golfPlayers.set(i, addNewGolfPlayerOnly());
                }
            }
            if (linAddMembersName != null && linAddMembersName.getChildCount() < index) {
                for (int i = linAddMembersName.getChildCount(); i < index; i++) {
                    addNewPlayer(i, resources);
                }
            }

        }
        selectedPlayerIndex = index;
        // Each case highlights its own button, shows rows 0 to index-1 and collapses the rest
        // through showPlayer, then greys out the counts above enabledFields.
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
     * Exactly one count button is filled. Every other button, disabled ones included, is redrawn
     * unfilled.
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
     * Only 9 and 18 change the buttons. Any value is still stored as the reservation's holes.
     */
    private void handleHoles(int index) {
        switch (index) {
            case 9: {
                setBackgroundDrawable(txtHole9, shapeWhiteFilled, true);
                setBackgroundDrawable(txtHole18, shapeWhiteUnFilled, false);
                // Choosing 9 also turns every per-player holes switch on, and onCheckedChanged
                // then sets each tagged player to 9.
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

        // When the tee has an available hole, the choice itself limits the buttons. Otherwise the
        // course's hole count decides, so an 18-hole course keeps both buttons.
        if (!isCrossOver) {
            if (tee.getAvailableHole() != null) {
                handleNoOfHoles(index);
            } else {
                handleNoOfHoles(course.getHoles());

            }
        }

    }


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
     * Fills the visible rows in order with the selected members. k skips the row filled last
     * unless it is row 0. Each member's player keeps the resource saved in selectedResources and
     * the caddie comment already typed in its row.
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

                                if (j != k || j == 0) {
                                    listTextViews.get(j).setText(player.getDisplayName());
                                    golfPlayers.set(j, player);

                                    if (selectedResources.size() > j) {

                                        player.setResource(selectedResources.get(j));
                                    }

                                    if (lisEditComments.size() > j) {

                                        String comment = lisEditComments.get(j).getText().toString();
                                        player.setCaddieComment(comment);

                                        // A caddie is marked required when the row has a comment
                                        // or its comment box is visible. Otherwise the flag is
                                        // cleared.
                                        if (comment != null && !comment.isEmpty()) {
                                            player.setCaddieRequired(true);
                                        } else {
                                            if (lisEditComments.get(j).getVisibility() == View.VISIBLE)
                                                player.setCaddieRequired(true);
                                            else
                                                player.setCaddieRequired(false);
                                        }

                                    }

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
                                // Example: 4 rows and 2 members reset rows 3 and 2 to empty
                                // placeholders with blank names. selectedPlayerIndex is not
                                // changed here.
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


    /**
     * Returns false, so the scroll view still handles the touch after the keyboard and picker are
     * hidden.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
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
                    // A course with optional resources gets a None entry at position 0.
                    // populateResourcePicker treats picker position 0 as no resource in that case.
                    if (!getCourse().isResourceMandatory()) {
                        ResourceTeeTime noOptiomResource = new ResourceTeeTime();
                        noOptiomResource.setResourceName("None");
                        resources.add(0, noOptiomResource);
                    }
                    // One row is built per golfPlayers entry before the selected count is applied.
                    // handleGolfers then hides the rows beyond selectedPlayerIndex.
                    handleNoOfPlayers(golfPlayers.size(), resources);
                    handleGolfers(selectedPlayerIndex); //add players
                } else {
                    // If resources cannot be loaded, the message is shown and the screen closes
                    // once the user confirms.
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
     * Matches the course's default resource name ignoring case. With no match or no default, the
     * previous value stays, which may be null.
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


    /**
     * Stores the member's recent reservations for the player dialog. An invalid response leaves
     * lastReservations unchanged.
     */
    private void loadLastReservations() {
        teeTimeManager.loadLastThreeReservations(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    lastReservations = (ArrayList<ReservationTeeTime>) response.getResponse();
                }
            }
        });
    }


    /**
     * Stores holes as the default for players who do not choose their own. With 9, the 18-hole
     * button is greyed, disabled and hidden, and the label reads Selected Holes. Other values
     * re-enable 18 and, when the tee has an available hole, hide the 9-hole button.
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
            if (tee.getAvailableHole() != null) {
                txtHole9.setEnabled(false);
                txtHole9.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Hides every per-player holes switch built so far.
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

    /**
     * index is enabledFields. Every count button above it gets the crossed border and disabled
     * colors and is disabled. Example: 3 greys out 4 to 8. Values of 8 or more, or below 1, change
     * nothing, and no button is re-enabled here.
     */
    private void disablePlayers(int index){
        try {
            switch (index){
                case 1:
                    setBackgroundDrawable(txtPlayer2, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer2);
                    txtPlayer2.setEnabled(false);

                    setBackgroundDrawable(txtPlayer3, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer3);
                    txtPlayer3.setEnabled(false);

                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);

                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.ic_number_birder_cross),false);
                    themeManager.setShapeBackgroundColor(txtPlayer5.getBackground(),theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    themeManager.setShapeBackgroundColorEditTextSmallStroke(txtPlayer5.getBackground(),theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);

                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 2:
                    setBackgroundDrawable(txtPlayer3, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer3);
                    txtPlayer3.setEnabled(false);

                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);

                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);

                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 3:
                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);

                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);

                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 4:
                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);

                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 5:
                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 6:
                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 7:
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with 3 players, removing row 1 collapses it, sets golfPlayers[1] to null, drops the
     * count to 2 and highlights button 2. At a count of 1 the invite buddies button is hidden.
     */
    public void removeChildInside(int index) {
        try {
            if (linAddMembersName != null && index < linAddMembersName.getChildCount()) {
                collapse(linAddMembersName.getChildAt(index));
                golfPlayers.set(index, null);
                listTextViews.get(index).setText("");
            }

            // The count drops by one whichever row was removed. Rows are not compacted, so
            // golfPlayers keeps a null at that position.
            selectedPlayerIndex--;


            if (selectedPlayerIndex >= 1) {
                setCustomBackground(listTxtPlayers.get(selectedPlayerIndex - 1));
            }
            if (selectedPlayerIndex == 1) {
                hideInviteBuddiesButton();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike removeChildInside, the count is set to the row index. Removing rows from the last one
     * down therefore leaves the count equal to the lowest index removed.
     */
    public void removeChild(int index) {
        try {
            if (linAddMembersName != null && index < linAddMembersName.getChildCount()) {
                collapse(linAddMembersName.getChildAt(index));
                golfPlayers.set(index, null);
                listTextViews.get(index).setText("");
            }

            selectedPlayerIndex=index;
            if (selectedPlayerIndex >= 1) {
                setCustomBackground(listTxtPlayers.get(selectedPlayerIndex - 1));
            }
            if (selectedPlayerIndex == 1) {
                hideInviteBuddiesButton();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses visible rows after index and marks their players as removed locally.
     * addMembersFromMemberSearch later clears marked players at or beyond the count. The players
     * stay in golfPlayers, so showing the row again brings them back.
     */
    private void hidePlayers(int index) {

        try {
            for (int i = index + 1; i < linAddMembersName.getChildCount(); i++) {
                if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.VISIBLE) {
                    collapse(linAddMembersName.getChildAt(i));
                    try {
                        golfPlayers.get(i).setRemovedLocally(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * last is the highest row index to show. Hidden rows up to it are expanded, and a cleared seat
     * gets a new placeholder with the default resource before the TBD marking and hiding run.
     */
    private void showPlayer(int last) {
        try {

            for (int i = 0; i <= last; i++) {

                if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.GONE) {
                    if (golfPlayers.get(i) == null) {
                        golfPlayers.set(i, addNewGolfPlayerOnly());
                        setDefaultResourceForPlayer(golfPlayers.get(i));

                    }
                    expand(linAddMembersName.getChildAt(i));

                    linAddMembersName.getChildAt(i).requestFocus();
                }
            }
            checkForTbd();
            hidePlayers(last);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The signed-in member prefers their first custom resource, then the course default. Every
     * other player gets the course default when one exists.
     */
    private void setDefaultResourceForPlayer(PlayerTeeTime playerTeeTime) {
        if (playerTeeTime != null && playerTeeTime.getMemberId() == getMember().getMemberId().intValue()) {
            if (customResources != null && !customResources.isEmpty()) {
                playerTeeTime.setResource(customResources.get(0));
            } else if (defaultResource != null) {
                playerTeeTime.setResource(defaultResource);
            }

        } else if (playerTeeTime != null && defaultResource != null) {
            playerTeeTime.setResource(defaultResource);
        }
    }

    /**
     * Inflates one player row and appends it, then reads it back with getChildAt(index). Rows must
     * therefore be added in index order, with index equal to the current child count, and
     * golfPlayers must already hold an entry at index.
     */
    private void addNewPlayer(final int index, ArrayList<ResourceTeeTime> resourceTeeTimes) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_add_player, null);
            linAddMembersName.addView(view);
            LinearLayout linPlayerRow = (LinearLayout) linAddMembersName.getChildAt(index);
            TextView textAddResources = (TextView) view.findViewById(R.id.txtLblAddResources);
            View viewDivider = linPlayerRow.findViewById(R.id.viewDivider);
            themeManager.applyDividerColor(viewDivider);
            final LinearLayout linCaddie = (LinearLayout) linPlayerRow.findViewById(R.id.linCaddie);
            final RelativeLayout relativeLayout = (RelativeLayout) linPlayerRow.findViewById(R.id.relUnderLine);
            LinearLayout linPlayerContent = (LinearLayout) linPlayerRow.getChildAt(0);
            final AnyTextView txtAutoTextView = (AnyTextView) linPlayerContent.findViewById(R.id.txtSelectPlayers);
            final ImageView imgAddContact = (ImageView) linPlayerContent.findViewById(R.id.imgAddContact);
            txtAutoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMembersFromMemberSearch();
                }
            });

            // listTextViews gets this row's name field at the same position as golfPlayers, which
            // search results and loadReservation rely on.
            listTextViews.add(txtAutoTextView);

            textAddResources.setText(defaultResourceLable);
            listResources.add(textAddResources);
            tempField = txtAutoTextView;
            listImageViews.add(imgAddContact);
            // The remove icon carries its row index, which removeChildInside uses as the position
            // to clear.
            imgAddContact.setTag(index);

            imgAddContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeChildInside((Integer) imgAddContact.getTag());
                }
            });
            adapterMemberNames = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, memberNames);
            // The name field's id is set to the row index. contactPicked uses that id to find the
            // player.
            txtAutoTextView.setId(index);
            txtAutoTextView.setTag(adapterMemberNames);
            themeManager.applyB1TextStyle(txtAutoTextView);
            themeManager.applyHintColor(txtAutoTextView);
            Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
            relativeLayout.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            themeManager.applyIconsColorFilter(imgAddContact, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            uiPlayers.add(index, txtAutoTextView);
            final LinearLayout linResourceContainer = (LinearLayout) linPlayerContent.getChildAt(1);
            addResources(index, linResourceContainer, resources);
            playersViews.add(linPlayerContent);

            // hidden first so that expand() animates it in
            linPlayerContent.setVisibility(View.GONE);
            if (golfPlayers.get(index) != null && golfPlayers.get(index).getResource() != null) {
                textAddResources.setText(golfPlayers.get(index).getResource().getResourceName());
            }
            expand(linPlayerContent);
            // Row 0 is always the signed-in member, who replaces the placeholder. Unless
            // reservations without an owner are allowed, the remove icon is hidden so this row
            // cannot be cleared.
            if (index == 0) {
                PlayerTeeTime golferMe = convertMemberToPlayerTeeTime(Configuration.getInstance().getMember());
                txtAutoTextView.setText(golferMe.getDisplayName());
                if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                    imgAddContact.setVisibility(View.INVISIBLE);
                }
                membersSelected.add(Configuration.getInstance().getMember());
                golfPlayers.set(0, golferMe);
                // The member's first custom resource overrides the default just set on the player.
                if (customResources.size() > 0) {
                    textAddResources.setText(customResources.get(0).getResourceName());
                    golfPlayers.get(index).setResource(customResources.get(0));
                }
            }

            textAddResources.setTag(index);
            textAddResources.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    populateResourcePicker(textAddResources);
                    showHideResourcePicker();
                }
            });

            // Name fields follow the enabled state of the add-guests icon, so rows built after
            // view-only mode is applied are also blocked.
            txtAutoTextView.setEnabled(imgAddGuests.isEnabled());
            linCaddies.add(linCaddie);
            final AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
            themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // The comment box is tagged with this row's player object as it is now, and the
            // watcher below writes into that object.
            txtCaddyComments.setTag(golfPlayers.get(index));
            lisEditComments.add(txtCaddyComments);
            txtCaddyComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    hideGeneralPicker();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                    if (playerTeeTime != null) {
                        // An empty box stores an empty comment, while turning the switch off
                        // stores null.
                        if (editable.length() > 0) {
                            playerTeeTime.setCaddieComment(editable.toString());
                        } else {
                            playerTeeTime.setCaddieComment("");
                        }

                    }
                }
            });
            SwitchPlus switchGeneralSettings = (SwitchPlus) linCaddie.findViewById(R.id.switchGeneralSettings);
            listSwitches.add(switchGeneralSettings);
            switchGeneralSettings.setChecked(false);
            switchGeneralSettings.setTag(golfPlayers.get(index));
            switchGeneralSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                    hideAllViews();
                    if (playerTeeTime != null) {
                        if (isChecked) {
                            playerTeeTime.setCaddieRequired(true);
                            expand(txtCaddyComments);
                        } else {
                            txtCaddyComments.setText("");
                            playerTeeTime.setCaddieComment(null);
                            playerTeeTime.setCaddieRequired(false);
                            collapse(txtCaddyComments);
                        }
                    }
                }
            });


            // This replaces the listener set above with the same action.
            txtAutoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMembersFromMemberSearch();
                }
            });

            if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                showIndividualHoles(view, index, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Shows a per-player holes switch only when individual selection is allowed and both hole
     * buttons are visible. Otherwise the player just gets the selected holes. In edit mode the
     * switch starts on for players with 9 holes. Any failure falls back to the selected holes and
     * hides the holes header.
     */
    private void showIndividualHoles(View view, int index, boolean edit) {
        try {
            if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && txtHole9 != null && txtHole9.getVisibility() == View.VISIBLE && txtHole18 != null && txtHole18.getVisibility() == View.VISIBLE) {
                LinearLayout linSelectHoles = (LinearLayout) view.findViewById(R.id.linSelectHoles);
                View viewholes = view.findViewById(R.id.viewholes);
                themeManager.applyDividerColor(viewholes);
                linSelectHoles.setVisibility(View.VISIBLE);
                SwitchPlus switchHoles = (SwitchPlus) view.findViewById(R.id.switchHoles);
                switchHoles.setTag(golfPlayers.get(index));
                listNoOfHoles.add(switchHoles);
                switchHoles.setOnCheckedChangeListener(this);
                if (edit) {
                    switchHoles.setChecked(golfPlayers.get(index).getHoles() == 9);
                }
            } else {
                golfPlayers.get(index).setHoles(getSelectedHoles());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (golfPlayers.get(index) != null) {
                    golfPlayers.get(index).setHoles(getSelectedHoles());
                }
                if (linH2SelectHoles != null) {
                    linH2SelectHoles.setVisibility(View.GONE);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }


    /**
     * On means 9 holes. Off falls back to the whole booking's holes, for example 18.
     */
    private void markPlayerForNineHoles(SwitchPlus switchHoles) {
        try {
            PlayerTeeTime playerTeeTime = (PlayerTeeTime) switchHoles.getTag();
            if (playerTeeTime != null) {
                if (switchHoles.isChecked()) {
                    playerTeeTime.setHoles(9);
                } else {
                    playerTeeTime.setHoles(getSelectedHoles());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the bottom picker with its slide-out animation when it is showing.
     */
    private void hideGeneralPicker() {
        try {
            if (genericSinglePicker != null) {
                if (genericSinglePicker.getVisibility() == View.VISIBLE) {
                    hidePicker(genericSinglePicker, animSlideOutBottom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like hideGeneralPicker, but also hides the keyboard. It runs when a caddie switch changes.
     */
    private void hideAllViews() {
        try {
            if (genericSinglePicker != null) {
                if (genericSinglePicker.getVisibility() == View.VISIBLE) {
                    hidePicker(genericSinglePicker, animSlideOutBottom);
                }
            }
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds one row per reservation player, at most maxRows, and fills golfPlayers by position.
     * golfPlayers must already hold an entry at every row index, since set replaces rather than
     * appends; a short list throws and is caught below.
     */
    private void addNewPlayerWithData(int maxRows, ReservationTeeTime reservationTeeTime) {
        try {
            listTextViews.clear();
            childIndex = 0;
            linAddMembersName.removeAllViews();
            Iterator itr = reservationTeeTime.getPlayers().iterator();
            while (itr.hasNext()) {
                // Rows are capped at maxRows. Players past that count get no row.
                if (childIndex >= maxRows) {
                    break;
                }
                PlayerTeeTime playerTeeTime = (PlayerTeeTime) itr.next();

                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.layout_add_player, null);

                linAddMembersName.addView(view);
                LinearLayout linearLayout = (LinearLayout) linAddMembersName.getChildAt(childIndex);

                View viewDivider = linearLayout.findViewById(R.id.viewDivider);
                final TextView textAddResources = (TextView) view.findViewById(R.id.txtLblAddResources);
                themeManager.applyDividerColor(viewDivider);
                LinearLayout linCaddie = (LinearLayout) linearLayout.findViewById(R.id.linCaddie);
                RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(R.id.relUnderLine);
                final LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
                final AnyTextView txtAutoTextView = (AnyTextView) linearLayout1.findViewById(R.id.txtSelectPlayers);
                final ImageView imgAddContact = (ImageView) linearLayout1.findViewById(R.id.imgAddContact);
                textAddResources.setText(defaultResourceLable);
                if (playerTeeTime.getResource() != null) {
                    textAddResources.setText(playerTeeTime.getResource().getResourceName());
                } else if (childIndex == 0 && customResources.size() >0) {
                    textAddResources.setText(customResources.get(0).getResourceName());
                    golfPlayers.get(childIndex).setResource(customResources.get(0));
                }
                imgAddContact.setTag(childIndex);
                listImageViews.add(imgAddContact);
                imgAddContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeChildInside((Integer) v.getTag());
                    }
                });

                adapterMemberNames = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, memberNames);
                txtAutoTextView.setId(childIndex);
                txtAutoTextView.setTag(adapterMemberNames);
                txtAutoTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMembersFromMemberSearch();
                    }
                });


                themeManager.applyB1TextStyle(txtAutoTextView);
                themeManager.applyHintColor(txtAutoTextView);
                listTextViews.add(txtAutoTextView);
                Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
                relativeLayout.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                themeManager.applyIconsColorFilter(imgAddContact, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                LinearLayout linearLayout11 = (LinearLayout) linearLayout1.getChildAt(1);

                // Row 0 takes the reservation's first player, which is the same player the
                // iterator just returned.
                if (childIndex == 0) {

                    PlayerTeeTime golferMe = (PlayerTeeTime) reservationTeeTime.getPlayers().get(0);
                    txtAutoTextView.setText(golferMe.getDisplayName());
                    if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                        imgAddContact.setVisibility(View.INVISIBLE);
                    }
                    golfPlayers.set(0, golferMe);

                } else {
                    golfPlayers.set(childIndex, playerTeeTime);
                    txtAutoTextView.setText(golfPlayers.get(childIndex).getDisplayName());
                    Log.e("BookTeeTimeTime", golfPlayers.get(childIndex).getDisplayName());

                }
                addResources(childIndex, linearLayout11, resources);


                playersViews.add(linearLayout1);
                linearLayout1.setVisibility(View.GONE);
                BaseFragment.expand(linearLayout1);


                txtAutoTextView.setEnabled(imgAddGuests.isEnabled());
                linCaddies.add(linCaddie);
                AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
                txtCaddyComments.setTag(golfPlayers.get(childIndex));
                themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                lisEditComments.add(txtCaddyComments);
                txtCaddyComments.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        hideAllViews();
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                        if (playerTeeTime != null) {
                            if (editable.length() > 0) {
                                playerTeeTime.setCaddieComment(editable.toString());
                            } else {
                                playerTeeTime.setCaddieComment("");
                            }
                        }
                    }
                });
                // The stored comment is restored before the switch state. setChecked fires the
                // listener only when the state actually changes.
                txtCaddyComments.setText(golfPlayers.get(childIndex).getCaddieComment());


                SwitchPlus switchGeneralSettings = (SwitchPlus) linCaddie.findViewById(R.id.switchGeneralSettings);
                listSwitches.add(switchGeneralSettings);
                switchGeneralSettings.setTag(golfPlayers.get(childIndex));
                switchGeneralSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        hideAllViews();
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                        if (playerTeeTime != null) {
                            if (isChecked) {
                                playerTeeTime.setCaddieRequired(true);
                                BaseFragment.expand(txtCaddyComments);
                            } else {
                                txtCaddyComments.setText("");
                                playerTeeTime.setCaddieComment(null);
                                playerTeeTime.setCaddieRequired(false);
                                BaseFragment.collapse(txtCaddyComments);
                            }
                        }
                    }
                });
                switchGeneralSettings.setChecked(golfPlayers.get(childIndex).isCaddieRequired());

                //HOLES
                if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                    showIndividualHoles(view, childIndex, true);
                }
                childIndex++;
            }
            // These calls also run when the loop stops early at maxRows rows.
            handleGolfers(maxRows);
            handleViewOnlyMode();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Edit-flow version of addNewPlayerWithData. It also fills uiPlayers and listResources and
     * wires the resource picker, but leaves the count buttons to the caller. A failure shows a
     * generic dialog.
     */
    private void addNewPlayerWithDataEdit(int maxRows, ReservationTeeTime reservationTeeTime) {
        try {
            linAddMembersName.removeAllViews();
            childIndex = 0;
            for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {
                if (childIndex >= maxRows) {
                    break;
                }
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.layout_add_player, null);

                linAddMembersName.addView(view);
                LinearLayout linearLayout = (LinearLayout) linAddMembersName.getChildAt(childIndex);
                final TextView textAddResources = (TextView) view.findViewById(R.id.txtLblAddResources);
                View viewDivider = linearLayout.findViewById(R.id.viewDivider);
                themeManager.applyDividerColor(viewDivider);
                LinearLayout linCaddie = (LinearLayout) linearLayout.findViewById(R.id.linCaddie);
                RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(R.id.relUnderLine);
                final LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
                final AnyTextView txtAutoTextView = (AnyTextView) linearLayout1.findViewById(R.id.txtSelectPlayers);
                final ImageView imgAddContact = (ImageView) linearLayout1.findViewById(R.id.imgAddContact);
                textAddResources.setText(defaultResourceLable);
                if (playerTeeTime.getResource() != null) {
                    textAddResources.setText(playerTeeTime.getResource().getResourceName());
                } else if (childIndex==0 && customResources.size()>0){
                    textAddResources.setText(customResources.get(0).getResourceName());
                    golfPlayers.get(childIndex).setResource(customResources.get(0));

                }
                listImageViews.add(imgAddContact);
                imgAddContact.setTag(childIndex);
                imgAddContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeChildInside((Integer) imgAddContact.getTag());
                    }
                });
                adapterMemberNames = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, memberNames);
                txtAutoTextView.setId(childIndex);
                txtAutoTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMembersFromMemberSearch();
                    }
                });
                txtAutoTextView.setTag(adapterMemberNames);
                themeManager.applyB1TextStyle(txtAutoTextView);
                themeManager.applyHintColor(txtAutoTextView);
                listTextViews.add(txtAutoTextView);
                Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
                relativeLayout.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                themeManager.applyIconsColorFilter(imgAddContact, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                LinearLayout linearLayout11 = (LinearLayout) linearLayout1.getChildAt(1);

                if (childIndex == 0) {
                    txtAutoTextView.setEnabled(false);
                    PlayerTeeTime golferMe = (PlayerTeeTime) reservationTeeTime.getPlayers().get(0);
                    txtAutoTextView.setText(golferMe.getDisplayName());
                    if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                        imgAddContact.setVisibility(View.INVISIBLE);
                    }
                    golfPlayers.set(0, golferMe);
                } else {
                    golfPlayers.set(childIndex, playerTeeTime);
                    txtAutoTextView.setText(golfPlayers.get(childIndex).getDisplayName());
                    Log.e("BookTeeTimeTime", golfPlayers.get(childIndex).getDisplayName());
                }
                // uiPlayers is filled at the row index here, so loadReservation can read each name
                // field next to the final list.
                uiPlayers.add(childIndex, txtAutoTextView);
                addResources(childIndex, linearLayout11, resources);


                playersViews.add(linearLayout1);
                linearLayout1.setVisibility(View.GONE);
                BaseFragment.expand(linearLayout1);
                listResources.add(textAddResources);
                textAddResources.setTag(childIndex);
                textAddResources.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        populateResourcePicker(textAddResources);
                        showHideResourcePicker();
                    }
                });

                txtAutoTextView.setEnabled(imgAddGuests.isEnabled());

                linCaddies.add(linCaddie);
                AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
                themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                txtCaddyComments.setTag(golfPlayers.get(childIndex));
                lisEditComments.add(txtCaddyComments);
                txtCaddyComments.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        hideGeneralPicker();
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                        if (playerTeeTime != null) {
                            if (editable.length() > 0) {
                                playerTeeTime.setCaddieComment(editable.toString());
                            } else {
                                playerTeeTime.setCaddieComment("");
                            }
                        }
                    }
                });
                txtCaddyComments.setText(golfPlayers.get(childIndex).getCaddieComment());

                SwitchPlus switchGeneralSettings = (SwitchPlus) linCaddie.findViewById(R.id.switchGeneralSettings);
                listSwitches.add(switchGeneralSettings);
                switchGeneralSettings.setTag(golfPlayers.get(childIndex));
                switchGeneralSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        hideAllViews();
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                        if (playerTeeTime != null) {
                            if (isChecked) {
                                playerTeeTime.setCaddieRequired(true);
                                BaseFragment.expand(txtCaddyComments);
                            } else {
                                txtCaddyComments.setText("");
                                playerTeeTime.setCaddieComment(null);
                                playerTeeTime.setCaddieRequired(false);
                                BaseFragment.collapse(txtCaddyComments);
                            }

                        }
                    }
                });
                switchGeneralSettings.setChecked(golfPlayers.get(childIndex).isCaddieRequired());

                //HOLES
                if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                    showIndividualHoles(view, childIndex, true);
                }

                childIndex++;
            }
            handleViewOnlyMode();
        } catch (Exception e1) {
            showInfoDialog("Something went wrong");
            e1.printStackTrace();
        }
    }


    /**
     * Icons are appended after the container's existing child, so the icon for resource n sits at
     * child n+1, the position handleResources reads. Each icon's view id becomes the resource id,
     * which onClick and loadImage switch on. A name match, ignoring case, highlights the icon and
     * replaces the player's resource with this list's object.
     */
    private void addResources(int index, ViewGroup viewGroup, ArrayList<ResourceTeeTime> resources) {
        if (resources != null && resources.size() > 0) {
            Log.e("BookTeeTimeTime", "Adding Resources");
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int innerChildIndex = 1;
            for (ResourceTeeTime resourceTeeTime : resources) {
                View view = inflater.inflate(R.layout.item_resource_image, null);
                viewGroup.addView(view);
                LinearLayout linearLayout = (LinearLayout) viewGroup.getChildAt(innerChildIndex);
                ImageView imageView = (ImageView) linearLayout.getChildAt(0);
                TeeTimeResourceHolder teeTimeResourceHolder = new TeeTimeResourceHolder(index, resourceTeeTime, imageView, false);
                imageView.setTag(teeTimeResourceHolder);
                imageView.setId(resourceTeeTime.getResourceId());
                imageView.setOnClickListener(this);
                loadImage(imageView, false);
                if (golfPlayers.get(index).getResource() != null) {
                    if (resourceTeeTime.getResourceName().equalsIgnoreCase(golfPlayers.get(index).getResource().getResourceName())) {
                        teeTimeResourceHolder.setResourceTeeTime(resourceTeeTime);
                        teeTimeResourceHolder.setSelected(true);
                        loadImage(imageView, true);
                        golfPlayers.get(teeTimeResourceHolder.getIndex()).setResource(teeTimeResourceHolder.getResourceTeeTime());
                    }
                }
                innerChildIndex++;
            }
            Log.e("Childrens: ", viewGroup.getChildCount() + "");

        }

        // The container is hidden when players' resources are not to be shown. It is still filled
        // first, so the player's resource matching above still runs.
        if (teeTimeProperties != null && !teeTimeProperties.isShowPlayersResource()) {
            viewGroup.setVisibility(View.GONE);

        }
    }


    /**
     * Shows the recent reservations. Picking one rebuilds the rows from its players, capped at
     * enabledFields.
     */
    public void showTeeTimePlayerDialog() {
        teeTimePlayerDialog = new TeeTimeDialog();

        Bundle args = new Bundle();
        args.putString("key_players_list", gson.toJson(lastReservations));
        teeTimePlayerDialog.setArguments(args);
        teeTimePlayerDialog.setCallback(new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                ReservationTeeTime reservationTeeTime = (ReservationTeeTime) object;
                // Example: a past booking of 4 players with enabledFields 3 uses 3 rows, and
                // golfPlayers[3] is set to null.
                int size = reservationTeeTime.getPlayers().size();
                if (size > enabledFields) {
                    size = enabledFields;
                }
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
     * The dialog's selected index is taken as a position in lastReservations, so exactly that
     * entry is marked selected.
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
     * Opens the lottery times screen as a fragment whose target is this one. It passes the
     * alternate times, the slot and any times picked before, and hides the countdown while that
     * screen is on top.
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
        lotteryTimeFragment.setTargetFragment(this, 0);
        lotteryTimeFragment.setArguments(args);
        replaceFragment(lotteryTimeFragment);
        setShowingTime(false);
    }


    /**
     * A null search text is sent as empty. The adapter is read back from the field's tag, which
     * addNewPlayer and refreshList keep pointing at the current adapter.
     */
    private void sendRequestForMemberSearch(final AutoCompleteTextView txtPlayer, String searchText) {
        Log.e(BookTeeTimeFragment.class.getSimpleName(), "Searching: "+searchText);
        final String finalSearchText = searchText == null ? "" : searchText;
        memberManager.loadMembersForTeeTimeReservation(new ReservationTeeTimeMemberSearch(reservation, finalSearchText, 3), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                adapterMemberNames = (ArrayAdapter) txtPlayer.getTag();
                Log.e(BookTeeTimeFragment.class.getSimpleName(), "ADDING: ");
                memberNames.clear();
                refreshList((ArrayList<Member>) response.getResponse(), txtPlayer);
            }
        });
    }


    /**
     * A null list leaves everything as it was. Otherwise the member items and names are replaced,
     * and a fresh adapter is set on the field and stored in its tag.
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
            txtPlayer.setTag(adapterMemberNames);
            adapterMemberNames.notifyDataSetChanged();
        }
    }


    /**
     * Reference type 2 is used for a member whose isGuest is 0, otherwise 1. A member id of 0
     * falls back to the signed-in member's id as reference id. The email prefers getEmail, then
     * the primary email.
     */
    private PlayerTeeTime convertMemberToPlayerTeeTime(Member memberTemp) {
        PlayerTeeTime golfer = new PlayerTeeTime();
        golfer.setMemberId(memberTemp.getMemberId());
        golfer.setReferenceType(memberTemp.getIsGuest() == 0 ? 2 : 1);
        golfer.setDisplayName(memberTemp.getNameOfTeeSheet(teeTimeProperties));
        golfer.setReferenceId(memberTemp.getMemberId()==0?getMemberId():memberTemp.getMemberId());
        golfer.setResource(defaultResource);
        golfer.setPictureImage(memberTemp.getPictureImage());
        if (memberTemp.getEmail() != null) {
            golfer.setEmail(memberTemp.getEmail());
        } else if (memberTemp.getPrimaryEmail() != null) {
            golfer.setEmail(memberTemp.getPrimaryEmail());
        }
        return golfer;
    }



    private boolean loadReservation() {
        // The checks do not stop at the first problem. The resource and time checks all run and
        // may each show a dialog, and only a duplicate player returns early.
        boolean clearToReservation = true;
        try {
            // Clear players whose rows are hidden
            if (linAddMembersName != null) {
                for (int i = 0; i < linAddMembersName.getChildCount(); i++) {
                    if (linAddMembersName.getChildAt(i).getVisibility() == View.GONE) {
                        golfPlayers.set(i, null);
                        listTextViews.get(i).setText("");
                    }
                }
            }

            // Seat 0 is the default bill reservee. Only placeholder seats, reference type 3, are
            // billed to someone.
            for (int i = 0; i < selectedPlayerIndex; i++) {
                PlayerTeeTime golfer = golfPlayers.get(i);
                if (golfer != null) {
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
                        // A bill reservee with reference id 0, such as a picked contact, is
                        // replaced by the signed-in member.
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

            // Final order: the non-null players within the selected count, then any non-null
            // players beyond it, which are billed to the last computed bill reservee.
            for (int i = 0; i < selectedPlayerIndex; i++) {
                if (golfPlayers.get(i) != null) {
                    golfPlayersFinal.add(golfPlayers.get(i));
                }
            }

            if (golfPlayers.size() > selectedPlayerIndex) {
                for (int i = selectedPlayerIndex; i < golfPlayers.size(); i++) {
                    if (golfPlayers.get(i) != null) {
                        golfPlayers.get(i).setBillReservee(billReservee);
                        golfPlayersFinal.add(golfPlayers.get(i));
                    }
                }
            }

            // Players with a reference id other than 0 and not TBD must be unique. Example: the
            // same member in seats 1 and 3 stops the booking with a dialog naming them. Copy
            // entries with reference id -1, or marked TBD, never count as clashes.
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

            // Applies only when the course makes resources mandatory. Example: players 2 and 4
            // without a resource give Please select, then the label plus s, then Player 2 & Player
            // 4. Three gaps read Player 1, Player 2 & Player 3, and a single gap reads just Player
            // 3.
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
                    // For more than one player the label gets an s, the comma before the last
                    // entry is dropped, and & is put in front of the last one. The final trim and
                    // cut remove the trailing comma.
                    if (numbers.size() > 1) {
                        tempDynamicResource = tempDynamicResource + "s";
                        numbers.set(numbers.size()-2, numbers.get(numbers.size()-2).replace(",",""));
                        numbers.set(numbers.size()-1, "& "+numbers.get(numbers.size()-1));
                    }
                    for (String number: numbers) {
                        stringBuilder.append(number);
                    }
                    String playersStringFormatted = stringBuilder.toString().trim();
                    playersStringFormatted = playersStringFormatted.substring(0, playersStringFormatted.length()-1);
                    showInfoDialog("Please select " + tempDynamicResource + " for " + playersStringFormatted);
                }
            }

            // In earliest/latest mode on a lottery slot both times must be chosen. Null and empty
            // are rejected alike, and each missing one shows its own dialog.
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

            // Each buddy with a member id adds its id as text. A buddy without an id leaves a null
            // at its position in the array.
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
            // Any exception blocks the booking.
            exception.printStackTrace();
            clearToReservation = false;
        }
        return clearToReservation;
    }


    /**
     * Builds the signed-in member as a player, used when no other seat can be billed.
     */
    private PlayerTeeTime getDefaultBillReservee() {
        return convertMemberToPlayerTeeTime(getMember());
    }


    /**
     * Sends the booking only when loadReservation passes. The response code chooses between
     * success, a server warning the user may override, and failure.
     */
    private void onBookTeeTime() {
        if (loadReservation()) {
            showLoader();
            // The flag is only ever set here, never cleared, so once a warning was accepted every
            // later booking ignores warnings.
            if (ignoreWarning) {
                reservation.setIgnoreWarning(true);
            }

            teeTimeManager.reserve(new TeeTimeReservationRequest(getSheetRequestHeader(),reservation), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (txtBookNow != null)
                        txtBookNow.setEnabled(true);

                    hideLoader();
                    if (response.isValid()) {
                        // For code 20, when buddies are enabled the response message is parsed as
                        // the new reservation id to offer sharing. Share goes back and opens the
                        // chat share screen, while Ok only goes back.
                        if (response.getResponseCode().equalsIgnoreCase("20")) {
                            final TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();
                            if (response.getResponseMessage() != null) {
                                if (getMainActivity().isBuddyEnabled()) {
                                    final ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                    getMainActivity().showDialog(reservationResponse.getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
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
                            // For code 10, message type 2 is shown and the screen closes. Any
                            // other type lists the server messages one per line, and Yes repeats
                            // the booking with ignoreWarning set.
                            TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();
                            if (reservationResponse != null) {
                                if (reservationResponse.getMessageType() == 2) {
                                    showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            onBackPressed();
                                        }
                                    });
                                } else {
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
                        // An invalid response shows its message and closes the screen.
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
            // A failed check re-enables the Book button, which onClick had disabled.
            txtBookNow.setEnabled(true);
        }
    }


    private String getComments() {
        return txtComments.getText().toString();
    }


    /**
     * time and seconds are reset before the task reads them. initializeTimerTask then replaces the
     * minutes with the hold time.
     */
    public void startTimer(int holdTimer) {
        time = 1;
        seconds = 59;
        countDownTimer = new Timer();
        initializeTimerTask(holdTimer);
        // The first tick runs after one second, then every second on the Timer's own thread.
        countDownTimer.schedule(timerTask, 1000, 1000);
    }


    /**
     * Example: a hold time of 5 gives time 4 and seconds 59, so the bar shows 04:59 on the first
     * tick and 00:00 about 300 ticks later, when time is up. Without hold reservations 15 minutes
     * are counted but nothing is drawn.
     */
    public void initializeTimerTask(int holdTime) {
        if (getTeeTimeProperties() != null && !getTeeTimeProperties().isHoldReservation()) {
            time = DEFAULT_TIME;
        } else {
            time = holdTime;
        }
        time--;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick posts its work to the view's thread, where the fields change and the
                // bar is drawn, so the countdown state is only changed there.
                System.out.println(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showingTime && getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation())
                            topBarAppLevel.showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                        // At 0 seconds the minute drops. seconds is set to 60 so the decrement
                        // below yields 59, while at the last minute time reaches -1 and the
                        // countdown ends.
                        if (seconds == 0) {
                            time = time - 1;
                            if (time == -1) {
                                System.out.println("Time up");
                                stopTimerTask();
                                seconds = 0;
                                timeOut = true;
                                // While stopped the timeout is only recorded. onResume then calls
                                // handleTimeOut.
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


    /**
     * With a pushed screen on top and hold reservations on, two back steps close that screen and
     * this one. Otherwise one step closes this screen.
     */
    private void handleTimeOut() {
        if (!showingTime && (getTeeTimeProperties() == null || getTeeTimeProperties().isHoldReservation())) {
            onBackPressed();
            onBackPressed();
        } else {
            onBackPressed();
        }
    }


    /**
     * May be called repeatedly. Each reference is checked first, and all except timerTask are set
     * to null.
     */
    public void stopTimerTask() {
        System.out.println("Removing count down timer");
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



    /**
     * Asks the server whether the slot can still be locked for this reservation, sending the
     * course view's time slots along.
     */
    private void lockAvailabilityCheck() {
        final TeeTimeReservationRequest teeTimeReservationRequest = new TeeTimeReservationRequest(getSheetRequestHeader(), reservation);
        // The header's member id is set on the object already placed in the request, so the
        // request carries it.
        getSheetRequestHeader().setMemberId(Configuration.getInstance().getMember().getMemberId());
        teeTimeReservationRequest.setTimeSlotsTeeTime(getCourseViewTeeTime().getTimeSlotsTeeTime());
        Log.e("BookTeeTimeTime", "Waiting Time" + (System.currentTimeMillis() - timeInMS));
        teeTimeManager.checkReservationLockAvailability(teeTimeReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    try {
                        NextAvailableSlot available = (NextAvailableSlot) response.getResponse();

                        // When the slot is taken and the server names another, the screen reloads
                        // for that slot and shows the message. With no alternative the message
                        // closes the screen, and an available slot changes nothing.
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
     * loadReservation runs first, then the times list is built. The request is sent only when it
     * holds at least the mandatory number of times, or earliest/latest mode is on. Without
     * alternate times loaded, a dialog is shown instead.
     */
    private void onRequestLottery(int lotteryId) {


        try {

            if (loadReservation()) {
                if (getAlternateLotteryTime() != null) {
                    loadLotteryAlternateTimesNew();

                    // In earliest/latest mode the count check is skipped, since
                    // loadLotteryAlternateTimesNew always adds two entries.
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

                                                    for (String singleMessage : message.getMessages()) {
                                                        stringBuilder.append(singleMessage).append("\n");

                                                    }

                                                    displayMessage = stringBuilder.toString();
                                                }


                                                showInfoDialog("", displayMessage, "Yes", "No", new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {

                                                        ignoreWarning = true;
                                                        // Yes resends with the tee's lottery id, not the
                                                        // parameter, now with ignoreWarning set.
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



    /**
     * Builds times from lotteryTimeDatas only when multiple times are allowed and the alternate
     * times are not ranges. Order numbers come from list positions plus 1, so unselected items
     * leave gaps.
     */
    public void loadLotteryAlternateTimes() {

        lotteryReservationTeeTime = new LotteryReservationTeeTime(reservation);

        ArrayList<LotteryReservationTime> times = new ArrayList<>();

        if (teeTimeProperties.isAllowMultipleTimesInALotteryRequest()) {
            for (int i = 0; i < lotteryTimeDatas.size(); i++) {

                if (!getAlternateLotteryTime().isTimeInRange() && lotteryTimeDatas.get(i).isSelected()) {
                    times.add(new LotteryReservationTime(lotteryTimeDatas.get(i).getTime(), lotteryTimeDatas.get(i).getTime(), i + 1));

                }
            }
        }

        lotteryReservationTeeTime.setTimes(times);

    }


    /**
     * Builds the request times from the current selection, replacing any earlier
     * lotteryReservationTeeTime.
     */
    public void loadLotteryAlternateTimesNew() {
        lotteryReservationTeeTime = new LotteryReservationTeeTime(reservation);
        ArrayList<LotteryReservationTime> times = new ArrayList<>();
        if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
            // Earliest/latest mode always sends two entries: the slot's own time as order 1 and
            // the chosen earliest-to-latest range as order 2.
            times.add(new LotteryReservationTime(timeSlotTeeTime.getTime(), timeSlotTeeTime.getTime(), 1));

            times.add(new LotteryReservationTime(getSelectedEarliestTime(), getSelectedLatestTime(), 2));

        } else if (getAlternateLotteryTime() != null) {
            if (selectedTimings != null && selectedTimings.size() >= getAlternateLotteryTime().getMandatoryNumberOfAlternateTimes()) {

                for (int i = 0; i < selectedTimings.size(); i++) {
                    if (getAlternateLotteryTime().isTimeInRange()) {
                        if (selectedTimings.get(i) != null && selectedTimings.get(i).contains("-")) {

                            // Example: 7:00-7:30 becomes start 7:00 and end 7:30. In range mode an
                            // entry without a dash is left out.
                            String[] splittedTimings = selectedTimings.get(i).split("-");
                            times.add(new LotteryReservationTime(splittedTimings[0], splittedTimings[1], i + 1));

                        }

                    } else {
                        times.add(new LotteryReservationTime(selectedTimings.get(i), selectedTimings.get(i), i + 1));

                    }

                }
            } else {
                // Too few chosen times show this dialog and leave the list empty, so
                // onRequestLottery sends nothing unless earliest/latest mode is on.
                showInfoDialog(getString(R.string.str_all_mandatory_timings));
            }
        }
        lotteryReservationTeeTime.setTimes(times);



    }






    /**
     * Delegates to the activity, so each call pops one screen. handleTimeOut relies on that when
     * it calls it twice.
     */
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


    /**
     * When a pushed screen is showing, a visible buddy search is asked to go back. The
     * earliest/latest popup is always closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            System.out.println("On Pause");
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
        // Only request code 4000 with an OK result is handled, and the picked contact is passed
        // on.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {


                case 4000:
                    contactPicked(data);
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }


    /**
     * The name goes into the last built name field and its player. That player becomes reference
     * type 3 with reference id 0, so loadReservation bills it to another player.
     */
    private void contactPicked(Intent data) {
        Cursor cursor = null;
        try {
            String phoneNo = null;
            String email = null;
            String name = null;
            Uri uri = data.getData();
            cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            phoneNo = cursor.getString(phoneIndex);
            name = cursor.getString(nameIndex);
            email = cursor.getString(emailIndex);
            tempField.setText(name);
            PlayerTeeTime temp = golfPlayers.get(tempField.getId());
            temp.setReferenceId(0);
            temp.setReferenceType(3);
            temp.setDisplayName(name);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * A granted permission opens the contact picker, whose result returns to onActivityResult.
     */
    @Override
    public void onPermissionsGranted(boolean permissionGranted, String permission) {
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
        // The index is saved so the popup reopens the picker at the same position. The Done button
        // reads the field texts, not the indexes.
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
        // Opening a picker flips its field's arrow up. onHidePicker turns it back down.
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


    /**
     * Request code 2 carries buddy search results and 3 member search results. Any other code with
     * a list is treated as invitation ids.
     */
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

                        ArrayList<Member> members = (ArrayList<Member>) object;
                        if(!members.isEmpty()) {

                            // i is the first row to try for each member. A member that finds no
                            // suitable visible row is skipped.
                            int i = 0;
                            Iterator<Member> stuff = members.iterator();
                            while (stuff.hasNext()) {

                                Member member = stuff.next();

                                PlayerTeeTime player = member.teetimePlayer();

                                if (listTextViews != null) {

                                    for (int j = i; j < listTextViews.size(); j++) {


                                        if (linAddMembersName.getChildAt(j) != null && linAddMembersName.getChildAt(j).getVisibility() == View.VISIBLE && (j != k || j == 0)) {


                                            listTextViews.get(j).setText(player.getDisplayName());

                                            golfPlayers.set(j, player);

                                            if (selectedResources.size() > j) {
                                                player.setResource(selectedResources.get(j));

                                            }

                                            if (lisEditComments.size() > j) {
                                                String comment = lisEditComments.get(j).getText().toString();
                                                player.setCaddieComment(comment);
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

                            // Example: 4 rows and 2 members call removeChild(3) and then
                            // removeChild(2), leaving a count of 2 with button 2 highlighted.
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

                        if (object instanceof ArrayList)
                            manageInvitationsIdsForBuddies(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }



    /**
     * Method to handle the invitation ids
     * @param object
     */
    private void manageInvitationsIdsForBuddies(Object object){
        try {
            // Each id becomes a Member that holds only that id, and saveBuddies replaces buddies
            // with them. A list of another element type fails when unboxing and is caught.
            invitations = (ArrayList<Integer>) object;
            if (invitations != null) {
                ArrayList<Member> members = new ArrayList<>();
                for (int id : invitations) {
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
        // Replaces the buddies list. An empty list clears it.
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


    /**
     * Presenter callback. Each tap hands the current count and players to the presenter.
     */
    @Override
    public void showTbdButton() {
        try {

            btnTbd.setVisibility(View.VISIBLE);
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


    /**
     * Re-registers this fragment as the click listener, which hideInviteBuddiesButton removes.
     */
    @Override
    public void showInviteBuddiesButton() {
        try {

            btnInviteBuddies.setVisibility(View.VISIBLE);
            btnInviteBuddies.setOnClickListener(this);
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


    /**
     * Showing a TBD name also offers inviting buddies. The index must fit listTextViews, otherwise
     * the exception is only logged.
     */
    @Override
    public void showTbdName(int index,String name) {
        try {

            showInviteBuddiesButton();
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


    /**
     * Only shows. With false both views stay as they are.
     */
    @Override
    public void showHideLastReservations(boolean isShow) {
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



    /**
     * Shared listener for every per-player holes switch registered in showIndividualHoles.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        markPlayerForNineHoles((SwitchPlus) buttonView);
    }


    /**
     * Coming back before a timeout shows the countdown again. If the timer ran out while stopped,
     * cleanup and the pending handleTimeOut happen now.
     */
    @Override
    public void onResume() {
        super.onResume();
        txtComments.setEnabled(true);
        if (!isTimeOut()){
            setShowingTime(true);
            onStop = false;
        }else if(isTimeOut() && onStop){
            cleanDetails();
            handleTimeOut();
        }

    }


    /**
     * Debounces searching: each call cancels the pending search, so only a query followed by 200
     * ms without another call is sent.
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
        initWaitTask(txtAutoTextView, query);
        waitTask.schedule(timerTaskWaitService, 200);

    }


    /**
     * The task hops to the view's thread before searching, so the adapter and fields are only
     * changed there.
     */
    public void initWaitTask(final AutoCompleteTextView txtAutoTextView, final String query) {
        timerTaskWaitService = new TimerTask() {
            @Override
            public void run() {

                view.post(new Runnable() {
                    public void run() {

                     sendRequestForMemberSearch(txtAutoTextView,query);
                    }
                });


            }
        };
    }


    /**
     * Tints both fill and stroke of the view's background with the disabled font color.
     */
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


    /**
     * Removes the click handlers and disables every input built so far. It hides the Book button
     * while keeping its space, and blocks the resource picker from then on.
     */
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

        txtBookNow.setVisibility(View.INVISIBLE);

        allowedToAddResource = false;

    }



    /**
     * Fills the bottom picker with the tapped row's resource names. The row index is read from the
     * label's tag to update that row's player.
     */
    private  void populateResourcePicker(TextView textResource) {
        if (allowedToAddResource) {
            final TextView textView = textResource;
            final String[] locations = getResourcesArray(textResource);
            if (locations != null && locations.length > 0) {
                setNumberPickerDividerColor(pickerGeneric, R.color.colorBlack);
                // Displayed values are cleared before the range changes, because NumberPicker
                // rejects a range larger than the current displayed array. The new array is set
                // once the maximum fits it.
                pickerGeneric.setDisplayedValues(null);
                pickerGeneric.setMinValue(0);
                pickerGeneric.setSaveFromParentEnabled(false);
                pickerGeneric.setSaveEnabled(true);
                pickerGeneric.setMaxValue(locations.length - 1);
                pickerGeneric.setDisplayedValues(locations);
                pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickerGeneric.setWrapSelectorWheel(false);
                pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                        // Example: position 0 on a course with optional resources clears the
                        // player's resource. Any other position assigns resourceTeeTimes at that
                        // position, which may be one of the member's custom resources.
                        resourceSelectedIndex = (newVal);
                        resourceSelected = locations[newVal];
                        textView.setText(resourceSelected);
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
                        // A tap assigns only when position 0 is selected, covering a selection at
                        // 0 that no scroll reported. Other positions were already assigned by
                        // onValueChange.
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
                        // The picker closes once scrolling stops.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            showHideResourcePicker();
                        }

                    }

                });
                pickerGeneric.setSelected(true);
            }
        }
    }


    /**
     * Example: resources None, Cart and Walk with a custom resource MyCart give None, MyCart,
     * Cart, Walk on the member's own row, and None, Cart, Walk on any other row.
     */
    private String[] getResourcesArray(TextView textResource) {
        String resourcesArray[] = null;
        resourceTeeTimes = new ArrayList<>(resources);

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


    /**
     * The custom resources go after the None entry when resources are optional, and first
     * otherwise.
     */
    private int getActualIndex(){
        return (getCourse()!=null && !getCourse().isResourceMandatory())?1:0;
    }



    /**
     * Toggles the bottom picker and the isResourcePicker flag. In view-only mode it does nothing.
     */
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
            setResourcePicker(!isResourcePicker() ? true : false);
            dismissPopUpEarliestAndLatest();
        }
    }

    /**
     * Builds the popup only when none exists. dismissPopUpEarliestAndLatest sets it to null, so
     * the next tap rebuilds it. The Book button is disabled while the popup is open and re-enabled
     * on dismiss.
     */
    private void showEarliestAndLatest(View anchor) {
		if (popUpEarliestAndLatest == null) {
			txtBookNow.setEnabled(false);
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View morePopUp = inflater.inflate(R.layout.pop_up_earliest_and_latest, null);

			// create the popup window
			popUpEarliestAndLatest = new PopupWindow(morePopUp, anchor.getWidth(), LayoutParams.WRAP_CONTENT);

			LinearLayout linBackground = (LinearLayout) morePopUp.findViewById(R.id.linTopPopUpH1);
			TextView txtBookTeeTimeLabel=(TextView)morePopUp.findViewById(R.id.txtBookTeeTimeLable);
			TextView txtLblEarliestTime = (TextView) morePopUp.findViewById(R.id.txtLblEarliestTime);
			txtEarliestTime = (TextView) morePopUp.findViewById(R.id.txtEarliestTime);
			TextView txtLblLatestTime = (TextView) morePopUp.findViewById(R.id.txtLblLatestTime);
			txtLatestTime = (TextView) morePopUp.findViewById(R.id.txtLatestTime);
			Button btnDone = (Button) morePopUp.findViewById(R.id.btnDone);


			Drawable imgDownArrow = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_down_arrow);
			themeManager.getColoredDrawable(imgDownArrow, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

			ImageView imgDismiss = (ImageView) morePopUp.findViewById(R.id.imgDismiss);
			imgDismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPopUpEarliestAndLatest();
				}
			});

			// The saved indexes preselect each field only when they fall within the lists.
			if (getLotteryTime() != null) {
				if (getLotteryTime().getEarliestTimings() != null && getLotteryTime().getEarliestTimings().size() > getEarlistIndex()) {
					txtEarliestTime.setText(getLotteryTime().getEarliestTimings().get(getEarlistIndex()));

				}
				if (getLotteryTime().getLatestTimings() != null && getLotteryTime().getLatestTimings().size() > getLatestIndex()) {
					txtLatestTime.setText(getLotteryTime().getLatestTimings().get(getLatestIndex()));

				}
			}
			// picker type 2 holds the earliest times, type 3 the latest times
			txtEarliestTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second tap on the same field closes the picker. Otherwise the picker
					// switches to this field's list.
					if(nextGenPicker.getType()==2){
						nextGenPicker.hidePicker();
					}else {
						if (getLotteryTime() != null && getLotteryTime().getEarliestTimings() != null && !getLotteryTime().getEarliestTimings().isEmpty()) {
							nextGenPicker.setType(2);
							String arrayEarliestTimes[] = new String[getLotteryTime().getEarliestTimings().size()];
							for (int i = 0; i < getLotteryTime().getEarliestTimings().size(); i++) {
								arrayEarliestTimes[i] = getLotteryTime().getEarliestTimings().get(i);
							}
							// At index 0 the first time is written into the field directly and the
							// list starts from the top. Any other index opens the list at the
							// saved position.
							if (getEarlistIndex() == 0) {
								txtEarliestTime.setText(arrayEarliestTimes[0]);
								nextGenPicker.setValues(arrayEarliestTimes);
							} else {
								nextGenPicker.setValuesWithIndex(arrayEarliestTimes, getEarlistIndex());
							}
							nextGenPicker.showPicker();
						}
					}
				}
			});
			txtLatestTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(nextGenPicker.getType()==3){
						nextGenPicker.hidePicker();
					}else {
						if (getLotteryTime() != null && getLotteryTime().getLatestTimings() != null && !getLotteryTime().getLatestTimings().isEmpty()) {
							nextGenPicker.setType(3);
							String arrayLatestTimes[] = new String[getLotteryTime().getLatestTimings().size()];
							for (int i = 0; i < getLotteryTime().getLatestTimings().size(); i++) {
								arrayLatestTimes[i] = getLotteryTime().getLatestTimings().get(i);
							}
							if (getLatestIndex() == 0) {
								txtLatestTime.setText(arrayLatestTimes[0]);
								nextGenPicker.setValues(arrayLatestTimes);
							} else {
								nextGenPicker.setValuesWithIndex(arrayLatestTimes, getLatestIndex());
							}
							nextGenPicker.showPicker();
						}
					}
				}
			});
			btnDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both fields must be filled. The popup then closes, txtLottery shows the
					// range, and the selected times used by loadReservation and
					// loadLotteryAlternateTimesNew are updated.
					if (getText(txtEarliestTime).equalsIgnoreCase("")) {
						showInfoDialog(getString(R.string.str_select_earliest_time));
					} else if (getText(txtLatestTime).equalsIgnoreCase("")) {
						showInfoDialog(getString(R.string.str_select_latest_time));
					} else {
						popUpEarliestAndLatest.dismiss();
						txtLottery.setText("Earliest: " + getText(txtEarliestTime) + " and Latest: " + getText(txtLatestTime));
						setSelectedEarliestTime(getText(txtEarliestTime));
						setSelectedLatestTime(getText(txtLatestTime));
					}
				}
			});

			themeManager.setShapeBackgroundColor(linBackground.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
			themeManager.setShapeBackgroundColorEditText(linBackground.getBackground(), theme.getPalette().getAccentColor().getColorCode());
			themeManager.applyIconsColorFilter(imgDismiss, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

			themeManager.applyH2TextStyle(txtLblEarliestTime);
			themeManager.applyH2TextStyle(txtLblLatestTime);

			themeManager.applySecondaryColor(txtLblEarliestTime);
			themeManager.applySecondaryColor(txtLblLatestTime);

			themeManager.applyPrimaryFontColor(txtEarliestTime);
			themeManager.applyPrimaryFontColor(txtLatestTime);
			themeManager.applyPrimaryFontColor(txtBookTeeTimeLabel);

			popUpEarliestAndLatest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The popup neither takes focus nor closes on outside touches, so only Done, the
			// dismiss icon or dismissPopUpEarliestAndLatest close it.
			popUpEarliestAndLatest.setOutsideTouchable(false);
			popUpEarliestAndLatest.setFocusable(false);
			popUpEarliestAndLatest.update();

			popUpEarliestAndLatest.showAtLocation(view, Gravity.CENTER, 0, 0);
			popUpEarliestAndLatest.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					txtBookNow.setEnabled(true);
					dismissPopUpEarliestAndLatest();
				}
			});
		}
	}


	/**
	 * Also hides the time picker, and sets the popup to null so a later showEarliestAndLatest
	 * builds a fresh one.
	 */
	private void dismissPopUpEarliestAndLatest() {
		try {
			if (popUpEarliestAndLatest != null) {
				if (popUpEarliestAndLatest.isShowing()) {
					popUpEarliestAndLatest.dismiss();
				}
				popUpEarliestAndLatest = null;
			}
			if (nextGenPicker != null) {
				nextGenPicker.hidePicker();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The white down arrow is tinted with the primary font color and set as the field's right
	 * drawable.
	 */
	@Override
	protected void showDownArrow(TextView txtView){
		super.showDownArrow(txtView);
		Drawable img = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_down_arrow_white);
		themeManager.getColoredDrawable(img, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
		setViewDrawablesLTRB(txtView, null, null, img, null);
	}


	@Override
	protected void showUpArrow(TextView textView){
		super.showUpArrow(textView);
		Drawable img = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_up_arrow_white);
		themeManager.getColoredDrawable(img, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
		setViewDrawablesLTRB(textView, null, null, img, null);
	}


	/**
	 * Example: times 7:00 and 7:10 are joined into 7:00, 7:10 with a trailing comma and space,
	 * trimmed, and the last character cut, giving 7:00, 7:10. Null times are skipped.
	 */
	@Override
	public void onLotteryTimingsReceived(Object object) {
		if(object!=null) {
			try {
				lotteryTimings = ((ArrayList<LotteryTimeModel>)object);
				selectedTimings.clear();
				for (LotteryTimeModel lotteryTimeModel : lotteryTimings) {
					if(lotteryTimeModel.getTime()!=null) {
						selectedTimings.add(lotteryTimeModel.getTime());
					}
				}
				if(selectedTimings!=null && ! selectedTimings.isEmpty()) {
					StringBuilder stringBuilder = new StringBuilder();

					for (String singleLotteryTimings : selectedTimings) {
						stringBuilder.append(singleLotteryTimings + ", ");
					}
					String lotteryValues = stringBuilder.toString().trim();
					// A list longer than 50 characters is cut to 50 and followed by a space and
					// four dots. The last character is then dropped in every case, which for short
					// lists is the trailing comma.
					if (lotteryValues.length()>50){
						lotteryValues = lotteryValues.substring(0, 50);
						lotteryValues = lotteryValues+" ....";

					}
					setLotteryValues(lotteryValues.substring(0, lotteryValues.length() - 1));
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}


	/**
	 * Runs only when the slot, course and course view are all present. The slot type is added when
	 * the tee is known.
	 */
	private void getCaddieConfiguration(TimeSlotTeeTime timeSlotTeeTime, Course course, CourseViewTeeTime courseViewTeeTime) {
		if(timeSlotTeeTime!=null && course!=null && courseViewTeeTime!=null) {
			try {
				CourseResourceSearchCriteriaSlotTime courseResourceSearchCriteria = new CourseResourceSearchCriteriaSlotTime();
				courseResourceSearchCriteria.setCourseId(course.getCourseId());
				courseResourceSearchCriteria.setDate(getCourseViewTeeTime().getDate());
				courseResourceSearchCriteria.setSlotTime(timeSlotTeeTime.getTime());
				if (tee!=null){
					courseResourceSearchCriteria.setSlotType(tee.getTeeSlotType());
				}

				showLoader();
				teeTimeManager.getCaddieAllowed(courseResourceSearchCriteria, new OnFetchData() {
					@Override
					public void receivedData(final Response response) {
						hideLoader();
						if (response.isValid() && response.getResponse() != null) {
							showHideCaddiesView(response);
						}
					}
				});
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}


	/**
	 * A true answer expands every caddie container built so far. A false answer changes nothing.
	 */
	private void showHideCaddiesView(final Response response) {
		try {
			boolean showCaddy = (boolean) response.getResponse();
			if (showCaddy) {
				if (linCaddies != null) {
					for (final LinearLayout linearLayout : linCaddies) {
						expand(linearLayout);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Switches to the slot the server offered, stops the countdown and popup, and rebuilds with
	 * loadInfo(false), which restarts the countdown without a second lock check.
	 */
	private void resetOldTimeSlot(TimeSlotTeeTime timeSlotTeeTime) {
		try {
			setTimeSlotTeeTime(timeSlotTeeTime);
			cleanDetails();
			dismissPopUpEarliestAndLatest();
			loadInfo(false);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * Example: with 4 player slots and a rule of 3, count buttons 4 to 8 are hidden and a
	 * selection of 4 drops to 3. A rule of 0, or one not below the slot count, changes nothing.
	 * The panel is shown in every outcome.
	 */
	private void getMaxPlayersMemberRule () {
		try {
			showLoader();
			final TeeTimeReservationRequest teeTimeReservationRequest = new TeeTimeReservationRequest(sheetRequestHeader,reservation);
			teeTimeManager.getMaxPlayersMemberRule(teeTimeReservationRequest, new OnFetchData() {
				@Override
				public void receivedData(Response response) {
					hideLoader();
					if (response.isValid()) {
						int maxNo = (int) response.getResponse();
						if (maxNo > 0 && maxNo < defaultNoOfPlayers){
							showAvailableNoOfSlots(maxNo);
						}
					}
					showGolfersPanel();
				}
			});
		}catch (Exception ex){
			ex.printStackTrace();
			showGolfersPanel();
		}
	}


	/**
	 * Hides count buttons from position maxNo on and lowers defaultNoOfPlayers. The selection is
	 * clamped only when it is at or above maxNo.
	 */
	private void showAvailableNoOfSlots(int maxNo) {
		try {
			for (int i = maxNo; i < listTxtPlayers.size(); i++) {
				listTxtPlayers.get(i).setVisibility(View.GONE);
			}
			defaultNoOfPlayers = maxNo;
			if (selectedPlayerIndex >= maxNo) {
				selectedPlayerIndex = maxNo;
				handleGolfers(selectedPlayerIndex);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * Sleeps 1 ms off the main thread. onPostExecute only calls super.
	 */
	private class SmoothTransactionWait extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
		}
	}


	/**
	 * Opens the buddies search with up to 50 places and the current buddies. Results come back to
	 * onReceived with request code 2, where saveBuddies stores them.
	 */
	private void addMembersFromBuddiesSearch(){
		try {
			Bundle bundle = new Bundle();
			bundle.putInt("no_of_members", 50);
			bundle.putString("KEY_MEMBER", gson.toJson(buddies));
			bundle.putString("key_tee_time_properties", gson.toJson(teeTimeProperties));
			bundle.putSerializable("teetime_reservation", new ReservationTeeTimeMemberSearch(reservation, "", 20));
			TeeTimeBuddiesSearchFragment memberSearchFragment = new TeeTimeBuddiesSearchFragment();
			memberSearchFragment.setTargetFragment(this, 2);
			memberSearchFragment.setArguments(bundle);
			replaceFragment(memberSearchFragment);
			topBarAppLevel.hideRightIcon();
			setShowingTime(false);
			txtComments.setEnabled(false);
			dismissPopUpEarliestAndLatest();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
