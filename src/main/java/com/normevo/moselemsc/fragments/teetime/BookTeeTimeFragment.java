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

/**
 * Screen for booking a tee time. It reads the slot, course view, sheet header and tee time
 * properties from the main activity's shared bookTeeTimeDataHolder, not from its own arguments, so
 * that holder must be filled before this fragment is created.
 */
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack, OnItemClickCallback, View.OnTouchListener, CallbackNextGenPicker, CallBackLotteryTimings, OnReceivedCallBack, TbdVOperations, CompoundButton.OnCheckedChangeListener {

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

    public static final int PICKER_EARLIEST = 2;
    public static final int PICKER_LATEST = 3;
    private static final int NINE_HOLES = 9;
    TeeTimeManager teeTimeManager;
    MemberManager memberManager;
    View view;
    private TbdPOperationsImpl presenter;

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
    private int earlistIndex;
    private int enabledFields;
    TextView globalTextValue;
    private boolean ignoreWarning;
    private ArrayList<Integer> invitations;
    private boolean isEdit;
    ArrayList<ReservationTeeTime> lastReservations;
    private int latestIndex;
    private LotteryReservationTeeTime lotteryReservationTeeTime;
    private LotteryTime lotteryTime;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private ArrayList<Member> memberItems;
    private NextGenPicker nextGenPicker;
    private boolean onStop;
    @Deprecated
    private String parentRowTime;
    private PopupWindow popUpEarliestAndLatest;
    private String selectedEarliestTime;
    private String selectedLatestTime;
    private ArrayList<String> selectedTimings;
    private SheetRequestHeader sheetRequestHeader;
    private AnyTextView tempField;
    private long timeInMS;
    private TimerTask timerTask;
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

    ArrayList<AnyTextView> uiPlayers = new ArrayList<>();
    ArrayList<AnyTextView> listTxtPlayers = new ArrayList<>();

    ArrayList<SwitchPlus> listNoOfHoles = new ArrayList<>();
    ArrayList<TextView> listResources = new ArrayList<>();
    ArrayList<AnyEditTextView> lisEditComments = new ArrayList<>();
    ArrayList<SwitchPlus> listSwitches = new ArrayList<>();
    private ArrayList<LinearLayout> linCaddies = new ArrayList<>();
    ArrayList<ImageView> listImageViews = new ArrayList<>();

    /**
     * New players start with this status text unless something later replaces it.
     */
    private String playerStatus = "Reserved";
    private LotteryTime alternateLotteryTime = null;
    private boolean isLastPlayers = false;
    private int selectedHoles;
    private CourseViewTeeTime courseViewTeeTime;
    @BindView(R.id.txtCourseTimingInfo)
    AnyTextView txtCourseTimingInfo;
    private ArrayList<MemberCustomPreferences> customPreferences;
    BookTeePlayersDialog teeTimeLotteryTimingsDialog;
    TeeTimeDialog teeTimePlayerDialog;
    private boolean customResource = false;
    private int defaultNoOfPlayers;
    ArrayList<ResourceTeeTime> resources;
    private ArrayList<ResourceTeeTime> resourceTeeTimes;
    private ResourceTeeTime defaultResource;
    ArrayList<String> memberNames = new ArrayList<>();
    ArrayList<LinearLayout> playersViews = new ArrayList<>();
    ArrayList<PlayerTeeTime> golfPlayers = new ArrayList<>();
    ArrayList<ResourceTeeTime> selectedResources = new ArrayList<>();
    private ReservationTeeTime reservation = new ReservationTeeTime();
    private int selectedPlayerIndex = 0;
    private boolean tdbReservation;
    private TeeTimeProperties teeTimeProperties;
    private TeeSlot tee;
    private TimeSlotTeeTime timeSlotTeeTime = null;


    private BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private ArrayList<Member> buddies = new ArrayList<>();
    private ArrayList<Member> membersSelected = new ArrayList<>();
    private int selectedResource = -1;
    private boolean isCrossOver = false;
    @Deprecated
    private ArrayList<LotteryTimeData> lotteryTimeDatas = new ArrayList<>();
    ArrayList<AnyTextView> listTextViews = new ArrayList<>();
    /**
     * Defaults to 2 when the arguments carry no KEY_FROM value. A value of 1 makes onViewCreated
     * fetch the free player count before building the view.
     */
    private int navigationFrom = 2;
    private boolean showingTime = true;
    private boolean timeOut = false;
    private String resourceSelected;
    private int resourceSelectedIndex;
    private String defaultResourceLable = "";
    private boolean allowedToAddResource = true;
    private int DEFAULT_TIME = 15;
    private ArrayList<ResourceTeeTime> customResources = new ArrayList<>();
    private boolean isResourcePicker = false;
    /**
     * Only assigned on the navigation 1 path. On every other path it keeps its default of 0.
     */
    private int availableCount;
    int k = 0;
    int childIndex = 0;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the creation time in milliseconds since the epoch.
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
        // Order matters here. The course view and properties must be set before the lines below
        // read them back through their getters.
        setTimeSlotTeeTime(bookTeeTimeDataHolder.getTimeSlotTeeTime());
        setCourseViewTeeTime(bookTeeTimeDataHolder.getCourseViewTeeTime());
        setSheetRequestHeader(bookTeeTimeDataHolder.getSheetRequestHeader());
        setTeeTimeProperties(bookTeeTimeDataHolder.getTeeTimeProperties());
        // Depends on the course view set two lines above. A holder without a course view fails
        // here.
        setCourse(getCourseViewTeeTime().getCourse());

        // Builds the placeholder shown before a resource is picked, for example a label of "Cart"
        // gives "Select Cart".
        defaultResourceLable = "Select " + getTeeTimeProperties().getResourceLabel();

        // getArguments() is dereferenced without a check, so this fragment must always be created
        // with an arguments bundle. Both keys are optional.
        if (getArguments().containsKey("KEY_FROM")) {
            setNavigationFrom(getArguments().getInt("KEY_FROM"));
        }
        if (getArguments().containsKey("key_concierge_reservation")) {
            String conciergeRequest = getArguments().getString("key_concierge_reservation");
            // The concierge request arrives as JSON text and is turned back into a
            // ConciergeReservation here.
            setConciergeReservation(gson.fromJson(conciergeRequest, ConciergeReservation.class));
        }
    }

    /**
     * The add order fixes the index mapping: index 0 is player 1 and index 7 is player 8. Each
     * call appends all eight again.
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
        view = inflater.inflate(R.layout.fragment_book_tee_time, container, false);
        // Binding must happen before onViewCreated, because everything after it uses the bound
        // views.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The picker reports back through this fragment's CallbackNextGenPicker methods. It only
        // shows once it is added to pickerGeneral.
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        // Runs before showReservationView, so the player list is ready whichever path builds the
        // view.
        addTextPlayersInList();
        // for navigation 1 the free player count of the slot is fetched before the view is shown
        if (getNavigationFrom() == 1) {
            showLoader();
            try {
                // The reservation id comes from the shared holder, so the holder must carry a
                // ReservationTeeTime on this path.
                teeTimeManager.getAvailablePlayersCountOnSlot(
                        bookTeeTimeDataHolder.getReservationTeeTime().getReservationId(),
                        new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                // The view is built only after a valid response. For an invalid
                                // response the loader is hidden but the booking view is not built.
                                if (response.isValid()) {
                                    // The payload is expected to be an Integer count. Any other
                                    // type throws a ClassCastException inside the callback.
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
     * Builds the booking screen. It runs directly, or after the slot count arrives when navigation
     * is 1.
     */
    public void showReservationView() {
        loadInfo(true);
        // The preferences request returns asynchronously, so custom resources may still be empty
        // when initViews and the presenter run.
        getMemberCustomPreferences(getMemberId());
        initViews();

        // A presenter is created only for a known tee whose slot type is not 7. Otherwise
        // presenter stays null.
        if (tee != null && tee.getTeeSlotType() != 7) {
            presenter = new TbdPOperationsImpl(getActivity(), this, teeTimeProperties);
            // Timer properties are requested only when the course view has a date, parsed as
            // MM/dd/yyyy, for example "03/15/2024".
            if (getCourseViewTeeTime().getDate() != null)
                presenter.getTeeTimerProperties(teeTimeProperties, Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy"));
        }
    }


    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }


    /**
     * Fetches the member's saved settings. customPreferences is replaced only on a valid response,
     * so a failed call leaves the previous value.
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

    /**
     * Turns each preference with module 21 into a player-owned custom resource. The preference
     * value becomes the resource name. A null or empty list adds nothing.
     */
    private void setCustomResources(ArrayList<MemberCustomPreferences> customPreferences) {
        if (customPreferences != null && !customPreferences.isEmpty()) {
            for (MemberCustomPreferences memberCustomPreferences : customPreferences) {
                if (memberCustomPreferences.getPreferenceModule() == 21) {
                    ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                    resourceTeeTime.setResourceName(memberCustomPreferences.getPreferenceValue());
                    // Stores the player owner-type constant in the resource id field. The real
                    // owner is kept in ownerId.
                    resourceTeeTime.setResourceId(ResourceTeeTime.RESOURSE_OWNER_TYPE_PLAYER);
                    resourceTeeTime.setOwnerId(memberCustomPreferences.getMemberId());
                    // Entries are appended and never cleared here, so calling this twice adds the
                    // same resources twice.
                    customResources.add(resourceTeeTime);
                }
            }
        }
    }

    private void initViews() {
        // Touches on the scroll view go to this fragment's onTouch handler.
        scrollView.setOnTouchListener(this);
    }

}
