/*
 * Runs a dining search screen that fetches dining properties, then the sites, then the locations
 * of the chosen site, then fills party-size, time and day pickers and queries the open dining
 * slots for that combination. Site, location and search changes are debounced by one-second Timers
 * whose tasks post back to the fragment's view, so only the last change within a second triggers
 * the reload or query. Searches started by loadInfo run only after updateField becomes true, which
 * holdUpdateTimer sets a second after each site or location rebuild, or which is set at once when
 * an existing reservation is being edited. An event or reservation passed in the arguments
 * preselects site, location, party size, date and time. With a reservation, tapping a slot's
 * request button writes the slot back into it for the target fragment's callback; otherwise the
 * slot, date, site and location go as JSON to ReservationDetailsFragment.
 */
package com.normevo.moselemsc.fragments.dining;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnDetectScrollListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.DiningManager;
import com.normevo.moselemsc.dao.dining.model.DiningLocation;
import com.normevo.moselemsc.dao.dining.model.DiningProperties;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.dining.model.DiningSlot;
import com.normevo.moselemsc.dao.dining.model.UnReservedDiningLocal;
import com.normevo.moselemsc.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.spa.Site;
import com.normevo.moselemsc.dialogs.ConfirmationDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.reservations.ReservationDetailsFragment;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.DiningUnReservationsOldBinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for its own header views and for the row buttons whose ids it
 * switches on, and as an AnimationListener whose end callback can hide the date panel.
 */
public class DiningOldDesignFragment extends BaseFragment implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Debounce delay in milliseconds for the site, location and slot-search timers; each restart
     * cancels the pending task, so a burst of picker moves produces a single reload.
     */
    private static final long CONFIGURED_WAIT_TIME = 1000;
    /**
     * Bundle keys read by ReservationDetailsFragment: the party size is stored as an int, the
     * slot, site and location as JSON, and the date as an MM/dd/yyyy string.
     */
    public static final String KEY_NO_OF_PEOPLE = "key_no_of_people";
    public static String KEY_DINING_SLOT = "dining_slot";
    public static String KEY_DINING_SELECTED_DATE = "selected_date";
    public static String KEY_DINING_SELECTED_SITE = "selected_site";
    public static String KEY_DINING_DINING_LOCATION_SLOT = "selected_dining_slot";
    @BindView(R.id.listReservations)
    ScrollListenerListView listReservations;
    @BindView(R.id.txtInfo)
    AnyTextView txtInfo;
    @BindView(R.id.linDatesPicker)
    LinearLayout linDatesPicker;
    @BindView(R.id.linLocationsTypesPicker)
    LinearLayout linLocationsTypesPicker;
    LinearLayout linearParent;
    @BindView(R.id.picker_day)
    NumberPicker pickerDay;
    @BindView(R.id.picker_time)
    NumberPicker pickerTime;
    @BindView(R.id.picker_persons)
    NumberPicker pickerPersons;
    @BindView(R.id.picker_sites_types)
    NumberPicker pickerSitesTypes;
    @BindView(R.id.picker_location_types)
    NumberPicker pickerLocationTypes;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    /**
     * Party-size labels such as "1 Person" and "2 Persons", where the index equals party size
     * minus one.
     */
    String[] persons;
    /**
     * Time labels in "h:mm a" form for the currently chosen day, only times the Utilities
     * comparison keeps as later than now.
     */
    String[] time;
    /**
     * Day labels shown in the day picker; index-for-index parallel to formattedDates, which holds
     * the value sent to the server.
     */
    String[] datesInArray;
    @BindView(R.id.txtLblTime)
    AnyTextView txtLblTime;
    @BindView(R.id.txtLblLocation)
    AnyTextView txtLblLocation;
    @BindView(R.id.txtLocationName)
    AnyTextView txtLocationName;
    @BindView(R.id.linModuleTypes)
    LinearLayout linModuleTypes;
    @BindView(R.id.txtSiteName)
    AnyTextView txtSiteName;
    @BindView(R.id.linSitesTypesPicker)
    LinearLayout linSitesTypesPicker;
    @BindView(R.id.linDateTime)
    LinearLayout linDateTime;
    @BindView(R.id.linRootSites)
    LinearLayout linRootSites;
    @BindView(R.id.linLocationTypes)
    LinearLayout linLocationTypes;
    @BindView(R.id.linSectionInfo)
    LinearLayout linSectionInfo;
    @BindView(R.id.txtSection)
    AnyTextView txtSection;
    /**
     * Tokens of the party-size label; the first token is the count shown in the summary text.
     */
    private String[] personSplitted;
    /**
     * Dates in MM/dd/yyyy form returned for the current location and site; matched against
     * formattedDates and removed from the day list.
     */
    private ArrayList<String> blockedDates;
    /**
     * MM/dd/yyyy strings parallel to datesInArray; dateToSend is always taken from here by index.
     */
    private String[] formattedDates;
    /**
     * One-shot timer and task that turn updateField on a second after a site or location rebuild.
     */
    private Timer countDownTimer;
    private TimerTask timerTask;
    private String[] diningSites;
    private String[] diningSiteLocations;
    private String siteSelected;
    private String locationSelected;
    /**
     * Time string of the last tapped txtItem0 to txtItem2 button, set by handleSelection.
     */
    private String timeToSend = "";
    /**
     * Gate for loadInfo: while false, picker changes update nothing and start no slot search.
     */
    private boolean updateField = false;
    public Handler handler;
    private boolean firstInit = false;
    private String TAG = DiningOldDesignFragment.class.getSimpleName();
    private ArrayList<DiningLocation> diningLocations;
    /**
     * Location id sent in the slot search; 0 is the id of the synthetic "All" location, for which
     * getPersons uses the largest capacity across all locations.
     */
    private int locationId = 0;
    private Event event;
    private ArrayList<Member> membersSelected = new ArrayList<>();
    /**
     * Party-size label such as "4 Persons"; its first space-separated token is parsed as the party
     * size, so any value assigned here must begin with a number followed by a space.
     */
    private String numberOfPerson1 = null;
    /**
     * Display label of the chosen day, for example "Today", used only in the summary text.
     */
    private String date = null;
    /**
     * MM/dd/yyyy date of the chosen day, sent in the slot search and to the next screen, and used
     * as the base day for generating times.
     */
    private String dateToSend = null;
    /**
     * Chosen time label, or null when properties hide the time picker; also the target that
     * scrollToSelectedTime looks for in the results.
     */
    private String timeSelected = null;
    /**
     * Location whose pickers are currently populated; populateTimePicker reads its slot duration
     * and onClick sends it as JSON.
     */
    private DiningLocation diningLocation = null;
    DiningLocation diningLocation1;
    ArrayList<DiningLocation> arrayListDiningLocations = null;
    private boolean isAddGuest = false;
    int count = 0;
    Animation anim = null;
    Animation animExit = null;
    /**
     * Tracks whether the date panel is expanded so showHidePickers knows which way to toggle.
     */
    private boolean isPickerVisible = false;
    private boolean showingDilaog = false;
    /**
     * Indices of the user's last day, time and party picks; -1 means no pick, and reloadAllSites
     * and reloadAllLocations reset all three so the pickers fall back to defaults.
     */
    private int selectedDateIndex = -1;
    private int selectedTimeIndex = -1;
    private int selectedPersonsIndex = -1;
    /**
     * Index into listDiningSites and the parallel diningSites name array; every site-dependent
     * request uses it.
     */
    private int selectedSiteIndex = 0;
    private boolean showingSites = true;
    /**
     * Timer pair shared by both the site and the location debounce, so scheduling one cancels a
     * pending run of the other.
     */
    private Timer waitTaskSites;
    private TimerTask timerTaskSites;
    /**
     * Timer pair for the debounced slot search started by loadInfo.
     */
    private TimerTask timerTaskWaitService;
    private Timer waitTask;
    /**
     * Index into diningLocations and the parallel diningSiteLocations name array; reset to 0 when
     * the site changes.
     */
    private int selectedLocationIndex = 0;
    /**
     * Sites offered in the site picker; holds a synthetic "All" site with id 0 at index 0 when
     * properties hide the site chooser.
     */
    private ArrayList<Site> listDiningSites = new ArrayList<>();
    private DiningReservation diningReservation;
    private boolean diningFromEvent = false;
    View view;
    /**
     * Label for the slot request button, replaced by the LABEL_DINING_SLOT custom label when
     * settings define one.
     */
    private String buttonLabel = "Request";
    private OnItemClickCallback callback;
    private DiningProperties diningProperties = new DiningProperties();
    ArrayAdapter adapterNames;
    MemberManager memberManager;
    ArrayList<Member> memberItems;
    private AutoCompleteTextView txtName;
    private AnyEditTextView txtEmail;
    private ArrayListAdapter<DiningSlot> adapter;
    private ArrayListAdapter<DiningSlot> adapterDiningSlot;
    DiningReservationMemberSearch diningReservationMemberSearch;
    DiningManager diningManager;
    private LinearLayout parent;
    DiningLocation diningLocationSelected = null;
    private ArrayList<DiningSlot> listDiningCriteria;
    final int sdk = Build.VERSION.SDK_INT;
    int selection = 0;
    /**
     * Entries whose three time flags handleSelection keeps mutually exclusive across the list.
     */
    ArrayList<UnReservedDiningLocal> diningTemps;
    private LinearLayout superParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the managers and animations and reads the launch arguments before any view
        // exists, so later lifecycle steps can rely on event, reservation and callback being set.
        super.onCreate(savedInstanceState);
        memberItems = new ArrayList<Member>();
        diningManager = new DiningManager(getActivity());
        memberManager = new MemberManager(getActivity());
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        animExit = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
        diningReservationMemberSearch = new DiningReservationMemberSearch("", 3);
        // The target fragment receives the edited reservation; with no target fragment this is
        // null and onClick then neither calls back nor navigates back, and a target that does not
        // implement OnItemClickCallback makes the cast throw.
        callback = (OnItemClickCallback) getTargetFragment();
        if (getArguments() != null) {
            // A JSON event switches the screen into event mode, which later preselects site,
            // location, party size, date and time from the event.
            String eventObject = (String) getArguments().getString(Constants.KEY_EVENT);
            if (eventObject != null) {
                setDiningFromEvent(true);
                setEvent(gson.fromJson(eventObject, Event.class));
            }
            String diningReservation = (String) getArguments().getString("KEY_DINING_RESERVATION");
            if (diningReservation != null) {
                setDiningReservation(gson.fromJson(diningReservation, DiningReservation.class));
            }
        }
        // Any exception while reading the settings, such as a missing configuration or label map,
        // is swallowed and the default "Request" label stays.
        try {
            String configuredLabel = (String) prefHelper.getSettingsConfiguration().getCustomLabel().get("LABEL_DINING_SLOT");
            if (configuredLabel != null) {
                buttonLabel = configuredLabel;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dining_fragment_old, container, false);
        // Binds the annotated fields to this view; every method touching pickers or labels needs
        // this done first, which is why loading starts only in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs once the dining properties arrive, after the view is bound.
     */
    private void initViews() {
        // The slot binder receives this fragment, so taps on the row views it binds reach onClick,
        // which reads the DiningSlot or UnReservedDiningLocal from the tapped view's tag.
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList<DiningSlot>(), new DiningUnReservationsOldBinder(getActivity(), this, buttonLabel));
        listReservations.setAdapter(adapter);
        setViewDrawablesLTRB(txtSiteName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                null);
        setViewDrawablesLTRB(txtLocationName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                null);
        setViewDrawablesLTRB(txtInfo, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_menu_upcoming_events), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                null);
        // Any message posted to this handler toggles the date panel, whatever its contents.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showHidePickers();
            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole loading chain starts here: properties, then sites, then locations, then
        // pickers and dates.
        getDiningPropertiesFromServer();
    }

    /**
     * Hides the loader on every reply, but continues only when the reply is valid and carries
     * properties; otherwise no sites or pickers are loaded.
     */
    private void getDiningPropertiesFromServer() {
        showLoader();
        diningManager.getDiningProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    if ((DiningProperties) response.getResponse() != null) {
                        setDiningProperties((DiningProperties) response.getResponse());
                        handleDiningProperties(getDiningProperties());
                    }
                }
            }
        });
    }

    /**
     * Prepares the site list, starts the site request, wires the views and copies event or
     * reservation values into the search fields that the pickers read when they are populated.
     */
    private void handleDiningProperties(DiningProperties diningProperties) {
        if (!diningProperties.isShowSites()) {
            // Inserted before the server's sites are appended, so the "All" site with id 0 always
            // sits at index 0 and is the only choice the hidden chooser can use.
            listDiningSites.add(0, new Site(0, "All", true));
            linModuleTypes.setVisibility(View.GONE);
        }
        if (!diningProperties.isShowTime()) {
            txtInfo.setText("Select Date");
        }

        getDiningModulesByModuleId();
        initViews();
        setEventListeners();
        if (diningFromEvent) {
            // Built as "<count> persons" so that splitting on a space yields the party size as the
            // first token.
            numberOfPerson1 = getEvent().getMaxMemberHeadCount() + " persons";
            locationId = getEvent().getLocationId();
            timeSelected = getEvent().getReservationStartTime();
            dateToSend = getEvent().getEventDate();
        } else if (getDiningReservation() != null) {
            numberOfPerson1 = getDiningReservation().getPartySize() + " persons";
            locationId = getDiningReservation().getLocationId();
            timeSelected = getDiningReservation().getStartTime();
            dateToSend = getDiningReservation().getDate();
            // Editing an existing reservation enables searches immediately instead of waiting for
            // holdUpdateTimer.
            setUpdateField(true);
        }
    }

    /**
     * Requests the sites of module 32 and appends them to listDiningSites, keeping any synthetic
     * "All" entry in front.
     */
    private void getDiningModulesByModuleId() {
        showLoader();
        diningManager.getSitesByModuleId(32, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                ArrayList<Site> diningSites = (ArrayList<Site>) response.getResponse();
                if (diningSites != null && !diningSites.isEmpty()) {
                    listDiningSites.addAll((ArrayList<Site>) response.getResponse());
                }
                // The list can still be non-empty when the server returns nothing but the
                // synthetic "All" site was added; only a fully empty list hides the site controls
                // and shows the dialog.
                if (listDiningSites != null && !listDiningSites.isEmpty()) {
                    setListDiningSites(listDiningSites);
                    if (isDiningFromEvent() || getDiningReservation() != null) {
                        // In event or reservation mode the site preselection comes from its site
                        // id; otherwise populateSitePickers starts at index 0.
                        selectedSiteIndex = getSelectedSiteIndex();
                    }
                    populateSitePickers();
                } else {
                    linSitesTypesPicker.setVisibility(View.GONE);
                    txtSiteName.setVisibility(View.GONE);
                    txtInfo.setVisibility(View.GONE);
                    showInfoDialog("Sites not found", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Log.e(DiningOldDesignFragment.class.getSimpleName(), "Info Dialog Dismissed");
                        }
                    });
                }
            }
        });
    }

    /**
     * Finds the position of the event's site, or else the reservation's, by comparing ids with
     * equals; the event wins when both exist, and 0 is returned when nothing matches. Example:
     * site ids 0, 5 and 9 with a reservation on site 9 return 2.
     */
    private int getSelectedSiteIndex() {
        if (getListDiningSites() != null && !getListDiningSites().isEmpty()) {
            int i = 0;
            int siteId = 0;
            if (getEvent() != null) {
                siteId = getEvent().getSiteId();
            } else if (getDiningReservation() != null) {
                siteId = getDiningReservation().getSiteId();
            }
            for (Site site : getListDiningSites()) {
                if (site.getSiteId().equals(siteId)) {
                    return i;
                }
                i++;
            }
        }
        return 0;

    }

    /**
     * Returns the position of the first location whose name equals the given name, or 0 if none
     * does; the guard checks the site list, not the location list.
     */
    private int getSelectedLocationIndex(String locationSelected) {
        if (getListDiningSites() != null && !getListDiningSites().isEmpty()) {
            int i = 0;
            for (DiningLocation diningLocation : getListSiteLocations()) {
                if (diningLocation.getLocationName().equals(locationSelected)) {
                    return i;
                }
                i++;
            }
        }
        return 0;
    }

    /**
     * With two or more sites, fills the site picker and makes the site label a toggle; with
     * exactly one, shows its name without the arrow or click handler. Both branches end in
     * loadSiteInfo, which schedules the location load, and any exception is swallowed, leaving the
     * pickers as they were.
     */
    private void populateSitePickers() {
        try {
            diningSites = getDiningSites();
            if (diningSites != null && diningSites.length > 1) {
                txtSiteName.setVisibility(View.VISIBLE);
                txtSiteName.setOnClickListener(this);
                if (!isDiningFromEvent() && getDiningReservation() == null) {
                    selectedSiteIndex = 0;
                }
                siteSelected = diningSites[selectedSiteIndex];
                loadSiteInfo();
                // Displayed values are cleared before the range changes so the previous array
                // never has to cover the new range; the same pattern is used for every picker in
                // this class.
                pickerSitesTypes.setDisplayedValues(null);
                pickerSitesTypes.setMinValue(0);
                pickerSitesTypes.setMaxValue(diningSites.length - 1);
                pickerSitesTypes.setDisplayedValues(diningSites);
                pickerSitesTypes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickerSitesTypes.setValue(selectedSiteIndex);
                pickerSitesTypes.setWrapSelectorWheel(true);
                pickerSitesTypes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        selectedSiteIndex = newVal;
                        selectedLocationIndex = 0;
                        siteSelected = diningSites[newVal];
                        loadSiteInfo();
                    }
                });

                pickerSitesTypes.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        // Scroll idle also restarts the debounce, so one fling that passes several
                        // values still yields one reload a second after it settles.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            selectedLocationIndex = 0;
                            loadSiteInfo();
                        }
                    }
                });
                //Force Update Initial Value
                pickerSitesTypes.setSelected(true);
            } else if (diningSites != null && diningSites.length == 1) {
                txtSiteName.setVisibility(View.VISIBLE);
                txtSiteName.setOnClickListener(null);
                setViewDrawablesLTRB(txtSiteName, null, null, null,
                        null);
                selectedSiteIndex = 0;
                siteSelected = diningSites[selectedSiteIndex];
                loadSiteInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the chosen site name unless it is null or empty, then restarts the site debounce that
     * ends in reloadAllSites.
     */
    private void loadSiteInfo() {
        Log.e(DiningOldDesignFragment.class.getSimpleName(), siteSelected + " : " + selectedSiteIndex);
        if (siteSelected != null && !siteSelected.equalsIgnoreCase("")) {
            txtSiteName.setText(siteSelected);
        }
        startWaitTimerSites();
    }

    /**
     * Same as loadSiteInfo for locations; the debounce ends in reloadAllLocations.
     */
    private void loadLocationInfo() {
        Log.e(DiningOldDesignFragment.class.getSimpleName(), locationSelected + " : " + selectedLocationIndex);
        if (locationSelected != null && !locationSelected.equalsIgnoreCase("")) {
            txtLocationName.setText(locationSelected);
        }
        startWaitTimerLocations();
    }

    /**
     * Names in the same order as listDiningSites, so a picker index maps straight back to a Site.
     */
    private String[] getDiningSites() {
        String[] spaSitesArray = new String[getListDiningSites().size()];
        int index = 0;
        for (Site site : getListDiningSites()) {
            spaSitesArray[index] = site.getSiteName();
            index++;
        }
        return spaSitesArray;
    }

    /**
     * Names in the same order as diningLocations, including the "All" entry at index 0 when
     * present.
     */
    private String[] getSiteLocations() {
        String[] siteLocationsArray = new String[getListSiteLocations().size()];
        int index = 0;
        for (DiningLocation diningLocation : getListSiteLocations()) {
            siteLocationsArray[index] = diningLocation.getLocationName();
            index++;
        }
        return siteLocationsArray;
    }

    /**
     * Returns the index of the location whose id matches the event's or reservation's location, or
     * 0, which is the "All" entry when the site has several locations.
     */
    private int getLocationIndex() {
        // Opened from an event there is no reservation, so the event's location is used
        int reservedLocationId = getEvent() != null ? getEvent().getLocationId() : getDiningReservation().getLocationId();
        int index = 0;
        for (DiningLocation diningLocation : getListSiteLocations()) {
            if (diningLocation.getLocationId() == reservedLocationId) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Fetches the locations of the site at selectedSiteIndex; a valid reply gets the "All" entry
     * when needed and becomes diningLocations before the pickers are built.
     */
    private void loadDiningLocations() {
        showLoader();
        diningManager.getDiningLocationsBySiteId(listDiningSites.get(selectedSiteIndex).getSiteId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    arrayListDiningLocations = (ArrayList<DiningLocation>) response.getResponse();
                    addAnyLocationList(arrayListDiningLocations);
                    setListSiteLocations(arrayListDiningLocations);
                } else {
                    arrayListDiningLocations = null;
                }

                // An invalid reply or an empty list hides the location, summary and date controls
                // and shows a dialog, leaving the screen with no slot search.
                if (arrayListDiningLocations != null && !arrayListDiningLocations.isEmpty()) {
                    if (arrayListDiningLocations.size() == 1) {
                        setViewDrawablesLTRB(txtLocationName, null, null, null, null);
                    }
                    txtLocationName.setVisibility(View.VISIBLE);
                    txtInfo.setVisibility(View.VISIBLE);
                    populateLocationPickers(arrayListDiningLocations);
                } else {
                    linLocationsTypesPicker.setVisibility(View.GONE);
                    txtLocationName.setVisibility(View.GONE);
                    txtInfo.setVisibility(View.GONE);
                    linDatesPicker.setVisibility(View.GONE);
                    showInfoDialog("Locations not found", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            Log.e(DiningOldDesignFragment.class.getSimpleName(), "Info Dialog Dismissed");
                        }
                    });
                }
            }
        });
    }

    /**
     * Puts an "All" location with id 0 and a 15-minute slot duration at the front only when there
     * are two or more real locations. Example: [A, B] becomes [All, A, B], and choosing All gives
     * 15-minute time steps and a party size up to the largest capacity.
     */
    private void addAnyLocationList(ArrayList<DiningLocation> arrayListDiningLocations) {
        if (arrayListDiningLocations != null) {
            if (arrayListDiningLocations.size() > 1) {
                DiningLocation diningLocation = new DiningLocation();
                diningLocation.setLocationId(0);
                diningLocation.setLocationName("All");
                diningLocation.setReservationSlotDuration(15);
                arrayListDiningLocations.add(0, diningLocation);
            }
        }
    }

    /**
     * Marks every location whose id matches as selected; entries marked earlier are left as they
     * were.
     */
    private void setSelectedDiningLocation(int locationId) {
        if (arrayListDiningLocations != null && !arrayListDiningLocations.isEmpty()) {
            for (DiningLocation diningLocation : arrayListDiningLocations) {
                if (diningLocation.getLocationId() == locationId) {
                    diningLocation.setSelected(true);
                }
            }
        }
    }

    @Override
    protected void setEventListeners() {
        try {
            txtInfo.setOnClickListener(this);
            linDatesPicker.setOnClickListener(this);
            txtSiteName.setOnClickListener(this);
            txtLocationName.setOnClickListener(this);
            listReservations.setOnDetectScrollListener(new OnDetectScrollListener() {
                @Override
                public void onUpScrolling() {
                    viewScroll.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onDownScrolling() {
                    viewScroll.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBottomScrollReached() {
                }
            });
            listReservations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DiningSlot item = (DiningSlot) adapter.getItem(position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void applyFragmentTheme() {
        // Text boxes get the primary colour as shape background and then the divider colour
        // through the edit-text variant, both on the same background drawable.
        themeManager.applySecondaryColor(linSectionInfo);
        themeManager.applySecondaryFontColor(txtSection);
        themeManager.applyPrimaryFontColor(txtInfo);
        themeManager.setShapeBackgroundColor(txtInfo.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtInfo.getBackground(), theme.getPalette().getDividerColor().getColorCode());

        themeManager.applyPrimaryFontColor(txtSiteName);
        themeManager.setShapeBackgroundColor(txtSiteName.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSiteName.getBackground(), theme.getPalette().getDividerColor().getColorCode());

        themeManager.applyPrimaryFontColor(txtLocationName);
        themeManager.setShapeBackgroundColor(txtLocationName.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtLocationName.getBackground(), theme.getPalette().getDividerColor().getColorCode());

        themeManager.applySecondaryColor(linDatesPicker);
        themeManager.applySecondaryColor(linLocationsTypesPicker);
        themeManager.applySecondaryColor(linSitesTypesPicker);
        themeManager.applyListDividerColor(listReservations);
        themeManager.applyNumberPickerDividerColor(pickerDay);
        themeManager.applyNumberPickerDividerColor(pickerLocationTypes);
        themeManager.applyNumberPickerDividerColor(pickerPersons);
        themeManager.applyNumberPickerDividerColor(pickerTime);
        themeManager.applyNumberPickerDividerColor(pickerSitesTypes);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    public static BaseFragment newInstance() {
        return new DiningOldDesignFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the site/location and slot-search debounce timers so their tasks do not post to
        // a destroyed view.
        stopTimerTask();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // Uses the activity's current title when it has one; the right and notification icons are
        // always hidden on this screen.
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        }

        topBar.hideRightIcon();
        topBar.hideNotificationIcon();
    }

    @Override
    public void onClick(View v) {
        // Taps too close to the previous one are ignored; the time of each accepted tap is
        // recorded for the next check.
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            switch (v.getId()) {
                case R.id.txtDiningRequest:
                    // The party size is the first token of numbers, which getUnReservedCriterias
                    // set from the label at the time of the last search; "4 Persons" gives 4.
                    int partyOf = Integer.parseInt(numbers[0]);
                    Bundle bundle = new Bundle();
                    // Editing mode changes the passed-in reservation object itself, including the
                    // date from dateToSend, and returns it through the callback before going back.
                    if (getDiningReservation() != null) {
                        DiningSlot dSlot = (DiningSlot) v.getTag();
                        getDiningReservation().setPartySize(partyOf);
                        // The slot carries its location id as a string, so it is parsed to the int
                        // the reservation stores.
                        getDiningReservation().setLocationId(Integer.parseInt(dSlot.getLocationId()));
                        getDiningReservation().setLocationName(dSlot.getLocationName());
                        getDiningReservation().setStartTime(dSlot.getStartTime());
                        getDiningReservation().setDate(dateToSend);
                        if (getCallback() != null) {
                            getCallback().onItemClicked(getDiningReservation());
                            getMainActivity().onBackPressed();
                        }
                    } else {
                        bundle.putInt(KEY_NO_OF_PEOPLE, partyOf);
                        bundle.putString(KEY_DINING_SLOT, gson.toJson((DiningSlot) v.getTag()));
                        bundle.putString(KEY_DINING_SELECTED_DATE, dateToSend);
                        // The site is taken by selectedSiteIndex at the time of the tap, not from
                        // the slot.
                        bundle.putString(KEY_DINING_SELECTED_SITE, gson.toJson(getListDiningSites().get(selectedSiteIndex)));
                        bundle.putString(KEY_DINING_DINING_LOCATION_SLOT, gson.toJson(diningLocation));
                        ReservationDetailsFragment reservationDetailsFragment = new ReservationDetailsFragment();
                        reservationDetailsFragment.setArguments(bundle);
                        replaceFragment(reservationDetailsFragment);
                    }
                    break;

                case R.id.txtInfo:
                    showHidePickers();
                    break;

                case R.id.txtLocationName:
                    // The location dropdown toggles only when there are at least two entries,
                    // which with "All" means two real locations.
                    if (arrayListDiningLocations != null && !arrayListDiningLocations.isEmpty()) {
                        if (arrayListDiningLocations.size() > 1) {
                            if (linLocationsTypesPicker.getVisibility() == View.VISIBLE) {
                                collapse(linLocationsTypesPicker);
                                setViewDrawablesLTRB(txtLocationName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                                        null);
                            } else {
                                linLocationsTypesPicker.setVisibility(View.VISIBLE);
                                setViewDrawablesLTRB(txtLocationName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                                        null);
                                expand(linLocationsTypesPicker);
                            }
                        }
                    }
                    break;
                case R.id.txtSiteName:
                    if (linSitesTypesPicker.getVisibility() == View.VISIBLE) {
                        collapse(linSitesTypesPicker);
                        setViewDrawablesLTRB(txtSiteName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                                null);
                    } else {
                        expand(linSitesTypesPicker);
                        setViewDrawablesLTRB(txtSiteName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                                null);
                    }
                    break;
                // The three time buttons of a row all carry the same entity in their tag; the case
                // picks which of its three times is chosen.
                case R.id.txtItem0:
                    handleSelection((UnReservedDiningLocal) v.getTag(), 0);
                    break;
                case R.id.txtItem1:
                    handleSelection((UnReservedDiningLocal) v.getTag(), 1);
                    break;
                case R.id.txtItem2:
                    handleSelection((UnReservedDiningLocal) v.getTag(), 2);
                    break;

            }
        }
    }

    /**
     * Toggles the date panel and flips isPickerVisible; both branches set the same calendar icon
     * on the summary label.
     */
    private void showHidePickers() {
        if (!isPickerVisible) {
            Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
            themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            setViewDrawablesLTRB(txtInfo, null, null, img, null);
            isPickerVisible = true;
            expand(linDatesPicker);
        } else {
            Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
            themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            setViewDrawablesLTRB(txtInfo, null, null, img, null);
            isPickerVisible = false;
            collapse(linDatesPicker);
        }
    }

    /**
     * Selects one of the entity's three times, clears all time flags on every other entry with a
     * different tempId, and stores the chosen time in timeToSend. Example: tapping txtItem1 on the
     * entry with tempId 3 leaves only its second flag set.
     */
    private void handleSelection(UnReservedDiningLocal entity, int index) {
        switch (index) {
            case 0:
                entity.setTime1Selected(true);
                entity.setTime2Selected(false);
                entity.setTime3Selected(false);
                timeToSend = entity.getTime1();
                break;
            case 1:
                entity.setTime1Selected(false);
                entity.setTime2Selected(true);
                entity.setTime3Selected(false);
                timeToSend = entity.getTime2();
                break;
            case 2:
                entity.setTime1Selected(false);
                entity.setTime2Selected(false);
                entity.setTime3Selected(true);
                timeToSend = entity.getTime3();
                break;

        }
        for (UnReservedDiningLocal unReservedDiningTemp : diningTemps) {
            if (entity.getTempId() != unReservedDiningTemp.getTempId()) {
                unReservedDiningTemp.setTime1Selected(false);
                unReservedDiningTemp.setTime2Selected(false);
                unReservedDiningTemp.setTime3Selected(false);
            }
        }
        // The adapter is refreshed once after all flags are updated so the list redraws every
        // row's state.
        adapter.notifyDataSetChanged();
    }

    public void showDialog() {
        ConfirmationDialog termsDialog = new ConfirmationDialog();
        termsDialog.show(getActivity().getSupportFragmentManager(), termsDialog.getClass().getSimpleName());
    }

    /**
     * Stores the list as diningLocations, takes the entry at selectedLocationIndex and builds the
     * party, time and date pickers for it; locationId is updated before populatePickers runs, so
     * getPersons sees the chosen id.
     */
    private void showDiningLocations(ArrayList<DiningLocation> listDiningLocations) {
        diningLocations = listDiningLocations;
        diningLocationSelected = listDiningLocations.get(selectedLocationIndex);
        listDiningLocations.size();
        for (DiningLocation diningLocation : listDiningLocations) {
            locationId = diningLocationSelected.getLocationId();
            // The match is by object identity, so exactly the chosen entry is populated even if
            // two locations share a name or id.
            if (diningLocation != null && diningLocationSelected == diningLocation) {
                populatePickers(diningLocation, false);
            }
        }
    }

    /**
     * With two or more locations, fills the location picker and makes the label a dropdown; with
     * exactly one, shows it fixed. Either way loadLocationInfo schedules reloadAllLocations, which
     * builds the remaining pickers.
     */
    public void populateLocationPickers(ArrayList<DiningLocation> listDiningLocations) {
        diningSiteLocations = getSiteLocations();
        if (diningSiteLocations != null && diningSiteLocations.length > 1) {
            txtLocationName.setVisibility(View.VISIBLE);
            setViewDrawablesLTRB(txtLocationName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                    null);
            txtLocationName.setOnClickListener(this);
            if (isDiningFromEvent() || getDiningReservation() != null) {
                // In event or reservation mode the location is found by id; the name lookup below
                // then maps the name back to the first position with that name.
                selectedLocationIndex = getLocationIndex();
            }
            locationSelected = diningSiteLocations[selectedLocationIndex];

            selectedLocationIndex = getSelectedLocationIndex(locationSelected);

            txtLocationName.setVisibility(View.VISIBLE);
            loadLocationInfo();
            pickerLocationTypes.setDisplayedValues(null);
            pickerLocationTypes.setMinValue(0);
            pickerLocationTypes.setMaxValue(diningSiteLocations.length - 1);
            pickerLocationTypes.setDisplayedValues(diningSiteLocations);
            pickerLocationTypes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerLocationTypes.setValue(selectedLocationIndex);
            // Unlike the site picker, this one does not wrap from the last location back to the
            // first.
            pickerLocationTypes.setWrapSelectorWheel(false);
            pickerLocationTypes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedLocationIndex = newVal;
                    locationSelected = diningSiteLocations[newVal];
                    loadLocationInfo();
                }
            });

            pickerLocationTypes.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadLocationInfo();
                    }
                }
            });
            //Force Update Initial Value
            pickerLocationTypes.setSelected(true);
        } else if (diningSiteLocations != null && diningSiteLocations.length == 1) {
            txtLocationName.setVisibility(View.VISIBLE);
            txtLocationName.setOnClickListener(null);
            selectedLocationIndex = 0;
            locationSelected = diningSiteLocations[selectedLocationIndex];
            setViewDrawablesLTRB(txtLocationName, null, null, null,
                    null);
            loadLocationInfo();
        }

    }

    /**
     * Sets the current location, builds the party-size picker, then the time picker, then requests
     * blocked dates, which in turn builds the day picker; the order matters because
     * populateTimePicker reads the duration of the location assigned here.
     */
    private void populatePickers(DiningLocation diningLocation, boolean showHide) {
        // Index 0 is the "All" entry when several locations exist, and in that case the date panel
        // opens automatically.
        if (selectedLocationIndex == 0) {
            isPickerVisible = true;
            expand(linDatesPicker);

        }
        this.diningLocation = diningLocation;
        persons = getPersons(diningLocation.getMaxCapacity());
        pickerPersons.setDisplayedValues(null);
        pickerPersons.setMaxValue(persons.length - 1);
        pickerPersons.setDisplayedValues(persons);
        pickerPersons.setWrapSelectorWheel(false);
        if (isDiningFromEvent()) {
            // The event head count is turned into a zero-based index; a count of 0 stays at index
            // 0.
            selectedPersonsIndex = getEvent().getMaxMemberHeadCount();
            if (selectedPersonsIndex > 0) {
                selectedPersonsIndex--;
            }
        } else if (getDiningReservation() != null) {
            selectedPersonsIndex = getDiningReservation().getPartySize() - 1;
        }
        if (selectedPersonsIndex != -1) {
            // The index is clamped to the labels available. Example: an event for 6 people at a
            // location with capacity 4 gives index 5, clamped to 3, "4 Persons"; with no
            // preselection the picker shows index 1, "2 Persons".
            pickerPersons.setValue(getSelectedPersons(selectedPersonsIndex));
        } else {
            pickerPersons.setValue(1);
        }
        // Read back from the picker so the label always matches what the picker displays.
        numberOfPerson1 = persons[pickerPersons.getValue()];
        pickerPersons.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerPersons.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedPersonsIndex = newVal;
                numberOfPerson1 = persons[newVal];
                Log.e("Value Change Listener", numberOfPerson1);
                loadInfo();
            }
        });

        pickerPersons.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    loadInfo();
                }
            }
        });
        //Force Update Initial Value
        pickerPersons.setSelected(true);
        pickerPersons.setPressed(true);
        pickerPersons.performClick();

        populateTimePicker();
        getBlockedDates(showHide, diningLocation);
    }

    /**
     * Requests the blocked dates for the location and site, then builds the day list in the
     * background; the day list is rebuilt even when the reply is invalid.
     */
    private void getBlockedDates(boolean showHide, DiningLocation diningLocation) {
        try {
            if (diningLocation != null) {
                showLoader();
                int siteId = 0;
                try {
                    // If the site index is out of range the lookup throws and the request goes out
                    // with site id 0.
                    siteId = listDiningSites.get(selectedSiteIndex).getSiteId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                diningManager.getBlockedDates(diningLocation.getLocationId(), siteId, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            // Only a valid reply replaces blockedDates; after an invalid one the
                            // previous list, if any, is still applied.
                            blockedDates = (ArrayList<String>) response.getResponse();
                            new CalculatesDates(showHide).execute();
                        } else {
                            new CalculatesDates(showHide).execute();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the time picker for the chosen day when properties show times; when they hide
     * times, timeSelected becomes null so the search sends no time and the summary omits it.
     */
    private void populateTimePicker() {
        if (diningProperties.isShowTime()) {
            String[] timeLapses = getTimeLapsesModified(diningLocation.getReservationSlotDuration());
            // A null array, meaning no later time exists or generation failed, leaves the picker
            // and timeSelected unchanged.
            if (timeLapses != null) {
                time = timeLapses;
                pickerTime.setDisplayedValues(null);
                pickerTime.setMinValue(0);
                pickerTime.setMaxValue(time.length - 1);
                pickerTime.setDisplayedValues(time);
                pickerTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // Event and reservation times map to the exact label or the latest label before
                // them.
                if ((isDiningFromEvent() || getDiningReservation() != null) && time.length > 0) {
                    selectedTimeIndex = getSelectedTime(timeSelected);
                    pickerTime.setValue(selectedTimeIndex);
                } else {
                    // When the user had picked a time, the final position is the one matching
                    // timeSelected, so the same clock time survives a change of day where it still
                    // exists.
                    if (selectedTimeIndex != -1 && time.length > selectedTimeIndex) {
                        pickerTime.setValue(selectedTimeIndex);
                        pickerTime.setValue(getSelectedTime(timeSelected));
                    } else {
                        // With no earlier pick the default time from the dining properties is
                        // used.
                        pickerTime.setValue(getFixedSelectedTime());
                    }
                }
                timeSelected = time[pickerTime.getValue()];
                pickerTime.setWrapSelectorWheel(false);
                pickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        selectedTimeIndex = newVal;
                        timeSelected = time[newVal];
                        loadInfo();
                    }
                });
                pickerTime.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            loadInfo();
                        }
                    }
                });
                //Force Update Initial Value
                pickerTime.setSelected(true);
            }
        } else {
            timeSelected = null;
            pickerTime.setVisibility(View.GONE);
        }
    }

    /**
     * Caps an index at the last party-size entry. Example: index 7 with 4 labels returns 3.
     */
    private int getSelectedPersons(int selectedPersonsIndex) {
        return selectedPersonsIndex >= persons.length ? persons.length - 1 : selectedPersonsIndex;
    }

    /**
     * Returns the index of the label equal to the target, ignoring case; otherwise the index of
     * the last label before the first later one, or 0 if the first label is already later.
     * Example: labels 6:00 PM, 6:30 PM, 7:00 PM and target 6:45 PM return 1. It also stores the
     * chosen label in timeSelected, and falls back to getFixedSelectedTime when no label is later.
     */
    private int getSelectedTime(String timeSelectedParam) {

        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");

        int difference = 0;
        for (int i = 0; i < time.length; i++) {

            if (time[i].equalsIgnoreCase(timeSelectedParam)) {
                timeSelected = time[i];
                return i;
            }
            try {
                Date now = formatter.parse(time[i]);
                // A parse failure leaves the difference from the previous label in place for this
                // one.
                difference = now.compareTo(formatter.parse(timeSelectedParam));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (difference <= 0) {
                Log.e(TAG, difference + " : " + timeSelectedParam + " : " + time[i]);
                continue;
            }
            if (i > 0) {
                timeSelected = time[i - 1];
                return i - 1;
            } else {
                timeSelected = time[i];
                return i;
            }
        }
        return getFixedSelectedTime();
    }

    /**
     * Picks the label for the default time in the dining properties: an exact match against
     * getFormattedTime's form of it, or else the index just before the first label that
     * Utilities.getTimeDifference puts after it. Any exception or no hit gives 0.
     */
    private int getFixedSelectedTime() {
        try {
            for (int i = 0; i < time.length; i++) {
                if (time[i].equalsIgnoreCase(getFormattedTime(getDiningProperties().getDefaultSelectedTime().toLowerCase()))) {
                    timeSelected = time[i];
                    return i;
                }
                if (Utilities.getTimeDifference(time[i], getDiningProperties().getDefaultSelectedTime()) > 0) {
                    return (i) - 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Drops the zeros from an hour that starts with zero. Example: "07:00 pm" gives "7:00 pm"; a
     * string with no colon or an hour not starting with zero gives "".
     */
    private String getFormattedTime(String time) {
        if (time != null && time.contains(":")) {
            String[] timeToken = time.split(":");
            if (timeToken[0].startsWith("0")) {
                timeToken[0] = timeToken[0].replace("0", "");
                time = timeToken[0] + ":" + timeToken[1];
                return time;
            }
        }
        return "";
    }

    /**
     * Chooses the default day by the clock: before 6:00 PM it returns 0 ("Today"), at or after it
     * 1 ("Tomorrow"); both times are parsed as times alone, so only hour and minute are compared,
     * and a parse failure also yields 1.
     */
    private int getSelectedDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        String currentDate = Utilities.getCurrentDateInfRequireFormat("hh:mm a");
        int difference = 0;
        try {
            Date now = formatter.parse(currentDate);
            difference = now.compareTo(formatter.parse("6:00 PM"));
            Log.e(TAG, "" + difference);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference < 0 ? 0 : 1;
    }

    /**
     * When updates are enabled, refreshes the summary and restarts the slot-search debounce; it
     * runs only once both a party label and a date exist.
     */
    private void loadInfo() {
        if (isUpdateField()) {
            // The click goes through onClick, which has no case for the date panel, so its effect
            // there is recording the tap time.
            linDatesPicker.performClick();
            if (numberOfPerson1 != null && !numberOfPerson1.equalsIgnoreCase("")) {
                personSplitted = numberOfPerson1.split(" ");
                // Example summary: "Party of 4, Today 7:00 PM"; with times hidden the trailing
                // time is empty.
                txtInfo.setText("Party of " + personSplitted[0] + ", " + date + " " + (timeSelected == null ? "" : timeSelected));
                if (numberOfPerson1 != null && date != null) {
                    try {
                        count = 0;
                        // The member selection is reset with each new search.
                        membersSelected.clear();
                    } catch (Exception e) {
                    }
                    startWaitTimer();
                }
            }
        }
    }

    /**
     * Cancels any pending site or location task and its Timer, then schedules a fresh
     * reloadAllSites one second out; a new Timer is needed because a cancelled Timer cannot
     * schedule again.
     */
    public void startWaitTimerSites() {
        if (waitTaskSites != null) {
            waitTaskSites.cancel();
            waitTaskSites = null;
        }
        if (timerTaskSites != null) {
            timerTaskSites.cancel();
            timerTaskSites = null;
        }
        waitTaskSites = new Timer();
        initWaitTaskSites();
        waitTaskSites.schedule(timerTaskSites, CONFIGURED_WAIT_TIME);
    }

    /**
     * Uses the same fields as startWaitTimerSites, so a location change within the second cancels
     * a pending site reload and the reverse.
     */
    public void startWaitTimerLocations() {
        if (waitTaskSites != null) {
            waitTaskSites.cancel();
            waitTaskSites = null;
        }
        if (timerTaskSites != null) {
            timerTaskSites.cancel();
            timerTaskSites = null;
        }
        waitTaskSites = new Timer();
        initWaitTaskLocations();
        waitTaskSites.schedule(timerTaskSites, CONFIGURED_WAIT_TIME);
    }

    public void initWaitTaskLocations() {
        timerTaskSites = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so the work is posted to the view to run on
                // the UI thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        reloadAllLocations();
                    }
                });
            }
        };
    }

    /**
     * Resets the day, time and party choices, clears the results and rebuilds the pickers for the
     * chosen location, then re-enables searches a second later.
     */
    private void reloadAllLocations() {
        selectedDateIndex = -1;
        selectedTimeIndex = -1;
        selectedPersonsIndex = -1;
        selection = 0;
        if (adapter != null) {
            adapter.clearList();
        }
        hideLocationPicker();
        showDiningLocations(getListSiteLocations());
        holdUpdateTimer();
    }

    /**
     * Restarts the one-second debounce before querying slots for the site at selectedSiteIndex.
     */
    public void startWaitTimer() {
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        waitTask = new Timer();
        initWaitTask();
        waitTask.schedule(timerTaskWaitService, CONFIGURED_WAIT_TIME);
    }


    public void initWaitTask() {
        timerTaskWaitService = new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The site index is read when the task fires, so it reflects any change
                        // made during the wait.
                        getUnReservedCriterias(getListDiningSites().get(selectedSiteIndex).getSiteId());
                    }
                });
            }
        };
    }

    public void initWaitTaskSites() {
        timerTaskSites = new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        reloadAllSites();
                    }
                });
            }
        };
    }

    /**
     * Resets the choices, clears the results and fetches the new site's locations, which leads to
     * populateLocationPickers and another debounce for the location.
     */
    private void reloadAllSites() {
        selectedDateIndex = -1;
        selectedTimeIndex = -1;
        selectedPersonsIndex = -1;
        selection = 0;
        if (adapter != null) {
            adapter.clearList();
        }
        hideSitesPicker();
        loadDiningLocations();
        holdUpdateTimer();
    }

    private void hideSitesPicker() {
        if (linSitesTypesPicker.getVisibility() == View.VISIBLE) {
            collapse(linSitesTypesPicker);
            setViewDrawablesLTRB(txtSiteName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                    null);
        }
    }

    private void hideLocationPicker() {
        if (linLocationsTypesPicker.getVisibility() == View.VISIBLE) {
            collapse(linLocationsTypesPicker);
            setViewDrawablesLTRB(txtLocationName, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()),
                    null);
        }
    }

    private void showSitesPicker() {
        linSitesTypesPicker.setVisibility(View.VISIBLE);
        expand(linSitesTypesPicker);
    }

    private String[] getTimeLapses(int timeLapse) {
        int totalHours = 24;
        int totalMinutsInHour = 60;
        int divisions = totalMinutsInHour / timeLapse;
        int totalValues = totalHours * divisions;
        String[] array = new String[totalValues];
        int hours = 12;
        boolean isAm = true;
        for (int i = 0; i < totalValues; i++) {
            for (int j = 0; j < divisions; j++) {
                array[i + j] = Utilities.getFormmatedDecimals(1, hours) + ":" + ((j * timeLapse) == 0 ? "00" : (j * timeLapse));
                if (isAm) {
                    array[i + j] += " AM";
                } else {
                    array[i + j] += " PM";
                }
            }
            i = i + divisions - 1;
            if (hours == 12) {
                hours -= 11;
            } else {
                hours++;
            }
            if (hours == 12) {
                hours = 12;
                isAm = false;
            }
        }
        if (timeSelected == null) {
            timeSelected = array[0];
        }
        loadInfo();
        return array;
    }

    /**
     * Lists the slot start times of the chosen day, stepping by the slot duration from midnight
     * and keeping only those that Utilities.compareDates puts after the current moment. Example: a
     * 30-minute duration gives 48 steps, the loop makes 47 of them, so labels run from 0:30 AM to
     * 11:30 PM and midnight itself is never listed.
     */
    private String[] getTimeLapsesModified(int timeLapse) {
        try {
            int totalHours = 24;
            int totalMinutsInHour = 60;
            Calendar cal = Calendar.getInstance();
            if (dateToSend != null) {
                // Without a chosen date the calendar stays on today.
                cal.setTime(Utilities.getFormattedDateInDate(dateToSend, "MM/dd/yyyy", "MM/dd/yyyy"));
            }
            int totalValues = (totalHours * totalMinutsInHour) / timeLapse;
            ArrayList<String> listTimings = new ArrayList<>();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            for (int i = 0; i < totalValues - 1; i++) {
                cal.add(Calendar.MINUTE, timeLapse);
                if (Utilities.compareDates(Calendar.getInstance().getTime(), cal.getTime()) > 0) {
                    String time = Utilities.getFormattedDate(cal.getTime(), "h:mm a");
                    listTimings.add(time);
                }
            }
            // The first available time becomes the choice when none is set yet.
            if (timeSelected == null && !listTimings.isEmpty()) {
                timeSelected = listTimings.get(0);
            }
            if (listTimings != null && !listTimings.isEmpty()) {
                String[] ss = new String[listTimings.size()];
                int index = 0;
                for (String time : listTimings) {
                    ss[index] = time;
                    index++;
                }
                return ss;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No remaining time or any exception returns null, which populateTimePicker treats as
        // nothing to show.
        return null;
    }

    /**
     * Builds labels up to the given capacity, replaced by the largest capacity over all locations
     * when the "All" location (id 0) is chosen. Example: capacity 3 gives "1 Person", "2 Persons",
     * "3 Persons".
     */
    private String[] getPersons(int maxCount) {
        if (locationId == 0) {
            maxCount = getMaxCount();
        }
        String[] array = new String[maxCount];
        for (int i = 0; i < maxCount; i++) {
            if (i == 0) {
                array[i] = (i + 1) + " Person";
            } else {
                array[i] = (i + 1) + " Persons";
            }

        }

        loadInfo();
        return array;
    }

    /**
     * Returns day labels from the start to the end date inclusive, the end being added after the
     * loop, and fills formattedDates in parallel. The first two become "Today" and "Tomorrow",
     * positions 2 to 6 keep only the weekday, such as "Thu", and later ones keep the full "EEE,
     * MMM dd" form, so at least seven days are required. It runs on the background thread of
     * CalculatesDates.
     */
    public String[] getDaysBetweenDates(Date startdate, Date enddate) {
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");
        sdf.format(calendar.getTime());
        SimpleDateFormat formatToSend = new SimpleDateFormat("MM/dd/yyyy");
        formatToSend.format(calendar.getTime());
        while (calendar.getTime().before(enddate)) {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
        }
        Date result = calendar.getTime();
        dates.add(result);
        calendar.add(Calendar.DATE, 1);

        String[] datesInArray = new String[dates.size()];
        String[] formatted = new String[dates.size()];
        int count = 0;
        for (Date date : dates) {
            datesInArray[count] = sdf.format(date);
            formatted[count] = formatToSend.format(date);
            count++;
        }
        formattedDates = formatted;
        datesInArray[0] = "Today";
        datesInArray[1] = "Tomorrow";
        for (int i = 2; i < 7; i++) {
            datesInArray[i] = datesInArray[i].split(",")[0];
        }
        // The first day becomes the choice only when no day has been chosen yet.
        if (this.date == null) {
            this.date = datesInArray[0];
            dateToSend = formattedDates[0];
        }
        return datesInArray;

    }

    /**
     * Space-split tokens of the party label used in the last slot search; the request button
     * parses the first one.
     */
    String[] numbers;

    /**
     * Searches open slots for the current location id (0 for All), party size, MM/dd/yyyy date,
     * time or null, and the given site, and does nothing while no party label exists; invalid
     * replies leave the list as it was.
     */
    private void getUnReservedCriterias(int siteId) {
        if (numberOfPerson1 != null) {
            numbers = numberOfPerson1.split(" ");
            int partyOf = Integer.parseInt(numbers[0]);
            String time = timeSelected;
            String date = dateToSend;
            UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria = new UnreservedDiningSlotSearchCriteria(locationId, partyOf, date, time, siteId);
            showLoader();
            diningManager.loadUnreservedDiningSlot(unreservedDiningSlotSearchCriteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        handleDiningCriteria((ArrayList<DiningSlot>) response.getResponse(), response.getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Shows the server message in the banner when it is non-empty and collapses the banner
     * otherwise, then lists the slots in normalized time form and scrolls toward the chosen time;
     * an empty result leaves the list cleared.
     */
    private void handleDiningCriteria(ArrayList<DiningSlot> listDiningCriteria, String responseMessage) {
        try {
            adapter.clearList();
            if (responseMessage != null && !responseMessage.isEmpty()) {
                expand(linSectionInfo);
                txtSection.setText(responseMessage);
            } else {
                collapse(linSectionInfo);
            }
            if (listDiningCriteria != null && !listDiningCriteria.isEmpty()) {
                this.listDiningCriteria = (listDiningCriteria);
                convertListToSinglePricision(listDiningCriteria);
                adapter.clearList();
                adapter.addAll(listDiningCriteria);
                scrollToSelectedTime(this.listDiningCriteria, timeSelected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites slot times from "hh:mm a" to "h:mm a" so they compare equal to the picker labels.
     * Example: "07:30 PM" becomes "7:30 PM"; an exception stops the remaining rows.
     */
    private void convertListToSinglePricision(ArrayList<DiningSlot> listDiningCriteria) {
        try {
            for (DiningSlot entity : listDiningCriteria) {
                if (entity.getStartTime() != null) {
                    String parsedTime = Utilities.getFormattedDate(entity.getStartTime(), "hh:mm a", "h:mm a");
                    entity.setStartTime(parsedTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first slot whose time equals timeSelected, ignoring case and surrounding spaces,
     * or stays at 0, and scrolls two rows further when the list is long enough. Example: a match
     * at row 5 of 10 scrolls to row 7.
     */
    private void scrollToSelectedTime(ArrayList<DiningSlot> listDiningSlots, String timeSelected) {
        if (listDiningSlots != null && !listDiningSlots.isEmpty()) {
            int index = 0;
            for (int i = 0; i < listDiningSlots.size(); i++) {
                DiningSlot diningSlot = listDiningSlots.get(i);
                Log.e("Timings ", timeSelected + " : " + diningSlot.getStartTime());
                if (timeSelected.trim().equalsIgnoreCase(diningSlot.getStartTime().trim())) {
                    Log.e("Matched:  ", timeSelected + " : " + diningSlot.getStartTime());
                    index = i;
                    break;
                }
            }
            if (adapter.getList().size() > index + 2) {
                index += 2;
            }
            listReservations.smoothScrollToPosition(index);
        }
    }


    public ArrayList<Member> getMemberItems() {
        return memberItems;
    }

    public void setMemberItems(ArrayList<Member> memberItems) {
        this.memberItems = memberItems;
    }

    public boolean isUpdateField() {
        return updateField;
    }

    public void setUpdateField(boolean updateField) {
        this.updateField = updateField;
    }

    /**
     * Cache of the last value computed by getMaxCount.
     */
    private int maxCount;

    public boolean isShowingDilaog() {
        return showingDilaog;
    }

    public void setShowingDilaog(boolean showingDilaog) {
        this.showingDilaog = showingDilaog;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * Returns the largest capacity over every entry of diningLocations, including the "All" entry
     * when present. Example: capacities 4, 8 and 6 give 8.
     */
    public int getMaxCount() {
        maxCount = diningLocations.get(0).getMaxCapacity();
        for (int i = 0; i < diningLocations.size(); i++) {
            maxCount = Math.max(maxCount, diningLocations.get(i).getMaxCapacity());
        }
        return maxCount;
    }

    public boolean isShowingSites() {
        return showingSites;
    }

    public void setShowingSites(boolean showingSites) {
        this.showingSites = showingSites;
    }

    public boolean isFirstInit() {
        return firstInit;
    }

    public void setFirstInit(boolean firstInit) {
        this.firstInit = firstInit;
    }

    public boolean isDiningFromEvent() {
        return diningFromEvent;
    }

    public void setDiningFromEvent(boolean diningFromEvent) {
        this.diningFromEvent = diningFromEvent;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public DiningProperties getDiningProperties() {
        return diningProperties;
    }

    public void setDiningProperties(DiningProperties diningProperties) {
        this.diningProperties = diningProperties;
    }

    public ArrayList<String> getBlockedDates() {
        return blockedDates;
    }

    public void setBlockedDates(ArrayList<String> blockedDates) {
        this.blockedDates = blockedDates;
    }

    /**
     * Builds the day list off the UI thread and configures the day picker on it afterwards;
     * showHide decides whether the date panel is toggled at the end.
     */
    private class CalculatesDates extends AsyncTask<Void, Void, Void> {
        boolean showHide = false;

        CalculatesDates(boolean showHide) {
            this.showHide = showHide;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Calendar cal = Calendar.getInstance();
            // The end date is the same moment one year ahead, giving roughly a year of selectable
            // days.
            cal.set(Calendar.YEAR, (Calendar.getInstance().get(Calendar.YEAR) + 1));
            datesInArray = getDaysBetweenDates(Calendar.getInstance().getTime(), cal.getTime());
            if (blockedDates != null && !blockedDates.isEmpty()) {
                removeBlockedDates(datesInArray);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pickerDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerDay.setDisplayedValues(null);
            pickerDay.setMinValue(0);
            pickerDay.setMaxValue(datesInArray.length - 1);
            pickerDay.setDisplayedValues(datesInArray);
            pickerDay.setWrapSelectorWheel(false);

            // Event and reservation dates are looked up among the remaining dates; a date that is
            // absent, for example because it is blocked, falls back to index 0.
            if ((isDiningFromEvent() || getDiningReservation() != null) && formattedDates.length > 0) {
                if (getEvent() != null) {
                    selectedDateIndex = getSelectedDateIndex(getEvent().getEventDate());
                } else if (getDiningReservation() != null) {
                    selectedDateIndex = getSelectedDateIndex(getDiningReservation().getDate());
                }
                pickerDay.setValue(selectedDateIndex);
            } else {
                // A previous day pick is kept if it is still in range; otherwise the default
                // follows the time of day.
                if (selectedDateIndex != -1 && datesInArray.length > selectedDateIndex) {
                    pickerDay.setValue(selectedDateIndex);
                } else {
                    pickerDay.setValue(getSelectedDay());
                }
            }
            date = datesInArray[pickerDay.getValue()];
            // Both values are read at the same index so the label and the sent date always
            // describe the same day.
            dateToSend = formattedDates[pickerDay.getValue()];
            // Times are rebuilt whenever the day changes because the kept times depend on the
            // current moment and the chosen date.
            populateTimePicker();
            loadInfo();
            pickerDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedDateIndex = newVal;
                    date = datesInArray[newVal];
                    dateToSend = formattedDates[newVal];
                    populateTimePicker();
                    loadInfo();
                }
            });

            pickerDay.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadInfo();
                    }
                }
            });
            //Force Update Initial Value
            pickerDay.setSelected(true);
            if (showHide) {
                showHidePickers();
            }

        }
    }


    /**
     * Removes each blocked date from both parallel lists at the same index so labels and sent
     * dates stay aligned, then writes both arrays back to the fields. Example: a blocked date at
     * index 2 drops index 2 from both, and later entries shift left by one; blocked dates not in
     * the list are ignored.
     */
    private void removeBlockedDates(String[] datesInArray) {
        try {
            if (datesInArray != null && datesInArray.length > 0 && formattedDates != null && formattedDates.length > 0) {
                List<String> dates = Arrays.asList(datesInArray);
                ArrayList<String> datesList = new ArrayList<String>(dates);

                List<String> formmattedDates = Arrays.asList(formattedDates);
                ArrayList<String> formmattedDatesList = new ArrayList<String>(formmattedDates);

                for (String value : blockedDates) {
                    int index = formmattedDatesList.indexOf(value);
                    if (index >= 0) {
                        datesList.remove(index);
                        formmattedDatesList.remove(index);
                    }
                }

                this.datesInArray = datesList.toArray(new String[datesList.size()]);
                this.formattedDates = formmattedDatesList.toArray(new String[formmattedDatesList.size()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position of the given MM/dd/yyyy date in formattedDates, ignoring case, or 0
     * when absent.
     */
    private int getSelectedDateIndex(String reservationStartDate) {
        int index = 0;
        for (String value : formattedDates) {
            if (value.equalsIgnoreCase(reservationStartDate)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Only the exit animation hides the date panel once it finishes.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != anim && animation == animExit) {
            linDatesPicker.setVisibility(View.GONE);
        }
    }

    private void onRequestSearchQuery(final TextView textView, DiningReservationMemberSearch diningReservationMemberSearch, final boolean isEmail) {

        memberManager.loadMembersForDiningReservation(diningReservationMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    adapterNames = (ArrayAdapter) textView.getTag();
                    refreshList((ArrayList<Member>) response.getResponse(), textView);
                }
            }
        });

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private void refreshList(ArrayList<Member> members, TextView textView) {
        getMemberItems().clear();
        getMemberItems().addAll(members);
        String[] array = new String[members.size()];
        adapterNames.clear();
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                array[i] = members.get(i).getFullName();
            }
            adapterNames.addAll(array);
        }
        adapterNames.notifyDataSetChanged();
    }

    /**
     * Schedules updateField to turn on after one second; loadInfo calls triggered while the
     * pickers are being rebuilt are ignored until then, unless updateField was already true.
     */
    public void holdUpdateTimer() {
        countDownTimer = new Timer();
        initializeTimerTask();
        countDownTimer.schedule(timerTask, 1000L);
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                setUpdateField(true);
            }
        };
    }

    /**
     * Cancels both debounce task and Timer pairs and clears the fields so the next start creates
     * fresh ones.
     */
    public void stopTimerTask() {
        System.out.println("Removing count down timer");
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskSites != null) {
            timerTaskSites.cancel();
            timerTaskSites = null;
        }
        if (waitTaskSites != null) {
            waitTaskSites.cancel();
            waitTaskSites = null;
        }
    }

    public ArrayList<Site> getListDiningSites() {
        return listDiningSites;
    }

    public void setListDiningSites(ArrayList<Site> listDiningSites) {
        this.listDiningSites = listDiningSites;
    }

    /**
     * Returns the list showDiningLocations and the location picker index into, including any "All"
     * entry.
     */
    public ArrayList<DiningLocation> getListSiteLocations() {
        return diningLocations;
    }

    public void setListSiteLocations(ArrayList<DiningLocation> diningSiteLocations) {
        this.diningLocations = diningSiteLocations;
    }

    public DiningReservation getDiningReservation() {
        return diningReservation;
    }

    public void setDiningReservation(DiningReservation diningReservation) {
        this.diningReservation = diningReservation;
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }
}
