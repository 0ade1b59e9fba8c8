/*
 * Runs a step-by-step spa booking search inside a parent SpaDetailsFragment, taking that parent's
 * lists, manager, reservation and slot fetcher in onCreate. The user moves through site, date and
 * time, spa type, service and provider pickers. Each settled choice restarts one of four 1500 ms
 * Timer tasks; when a task fires it posts back to the view and opens the next picker through
 * maintainStates, or searches slots again once criteriaComplete is set. Slot replies fill a list
 * either as rows of four (SpaListWrapper) or through a per-provider binder. Tapping a slot fills
 * the SpaReservation and either hands it to the edit callback or opens SpaReservationFragment, and
 * in edit mode the setEditValuesFor methods preselect the reservation's values until the first
 * slot search.
 */
package com.normevo.moselemsc.fragments.spa;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.spa.Provider;
import com.normevo.moselemsc.dao.spa.ProviderServiceSearchCriteria;
import com.normevo.moselemsc.dao.spa.Service;
import com.normevo.moselemsc.dao.spa.Site;
import com.normevo.moselemsc.dao.spa.SlotSearchCriteria;
import com.normevo.moselemsc.dao.spa.SpaListWrapper;
import com.normevo.moselemsc.dao.spa.SpaManager;
import com.normevo.moselemsc.dao.spa.SpaProperties;
import com.normevo.moselemsc.dao.spa.SpaReservation;
import com.normevo.moselemsc.dao.spa.SpaReservee;
import com.normevo.moselemsc.dao.spa.SpaTimeSlot;
import com.normevo.moselemsc.dao.spa.SpaType;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.SpaListBinder;
import com.normevo.moselemsc.viewbinders.SpaTimeSlotsBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Must be a child of SpaDetailsFragment, since onCreate and getSpaSlots cast getParentFragment()
 * to it. As a View.OnClickListener it handles taps on the four selection fields and on slot
 * buttons, and as an OnItemClickCallback it restarts the whole search.
 */
public class SpaSlotSearchFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback {


    @BindView(R.id.txtLblProvider)
    AnyTextView txtLblProvider;
    @BindView(R.id.txtLblServices)
    AnyTextView txtLblServices;
    @BindView(R.id.txtLblSelectDateTime)
    AnyTextView txtLblSelectDateTime;
    /**
     * Each txtSelect field shows the current choice for its step and, through onClick, opens or
     * closes that step's picker.
     */
    @BindView(R.id.txtSelectProvider)
    AnyTextView txtSelectProvider;
    @BindView(R.id.txtSelectDateTime)
    AnyTextView txtSelectDateTime;
    @BindView(R.id.picker_provider)
    CustomNumberPicker pickerProvider;
    /**
     * Each lin*Picker wraps one picker and each linRoot* wraps the whole step; showPicker makes
     * both visible for provider, service and spa type, while hidePicker hides only the picker, so
     * a step's field can stay on screen with its picker closed.
     */
    @BindView(R.id.linProviderPicker)
    LinearLayout linProviderPicker;
    @BindView(R.id.recyclerSpaSites)
    RecyclerView recyclerSpaSites;
    @BindView(R.id.picker_service)
    CustomNumberPicker pickerService;
    @BindView(R.id.linServicePicker)
    LinearLayout linServicePicker;
    @BindView(R.id.txtLblSelectSpaType)
    AnyTextView txtLblSelectSpaType;
    @BindView(R.id.txtSelectSpaType)
    AnyTextView txtSelectSpaType;
    @BindView(R.id.picker_spa_types)
    CustomNumberPicker pickerSpaTypes;
    @BindView(R.id.linSpaTypesPicker)
    LinearLayout linSpaTypesPicker;
    @BindView(R.id.linRootSpaTypes)
    LinearLayout linRootSpaTypes;
    @BindView(R.id.picker_date)
    CustomNumberPicker pickerDate;
    @BindView(R.id.picker_time)
    CustomNumberPicker pickerTime;
    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;
    /**
     * Shows slot results; handleSpaSlots binds either adapter or adapterShowProvider to it.
     */
    @BindView(R.id.listSpaTimeSlots)
    ScrollListenerListView listSpaTimeSlots;
    @BindView(R.id.linServices)
    LinearLayout linServices;
    @BindView(R.id.linDateTime)
    LinearLayout linDateTime;
    @BindView(R.id.linSpaTypes)
    LinearLayout linSpaTypes;
    @BindView(R.id.linServicePickerChild)
    LinearLayout linServicePickerChild;
    @BindView(R.id.linRootService)
    LinearLayout linRootService;
    @BindView(R.id.linProviderPickerChild)
    LinearLayout linProviderPickerChild;
    @BindView(R.id.linRootProvider)
    LinearLayout linRootProvider;
    @BindView(R.id.linRootDateTime)
    LinearLayout linRootDateTime;
    @BindView(R.id.linDatePickerChild)
    LinearLayout linDatePickerChild;
    @BindView(R.id.linSpaTypesPickerChild)
    LinearLayout linSpaTypesPickerChild;
    @BindView(R.id.linHorizontalSpaSite)
    LinearLayout linHorizontalSpaSite;
    @BindView(R.id.linSelectProvider)
    LinearLayout linSelectProvider;
    private int height;
    /**
     * Services returned by getServicesByProviderId for providerServiceSearchCriteria; the pickers
     * read listServicesBySite instead.
     */
    ArrayList<Service> listSearchedServices;
    /**
     * Services of the selected spa type, sorted by name; selectedServiceIndex and the services
     * array index into it, and the slot search and the reservation read the chosen service from
     * here.
     */
    ArrayList<Service> listServicesBySite;
    /**
     * -1 means nothing chosen; provider and spa type start at 0, date and time at -1 until the
     * pickers set them.
     */
    private int selectedDateIndex = -1, selectedTimeIndex = -1, selectedProviderIndex = 0, selectedSpaTypeIndex = 0;
    /**
     * Text for the matching txtSelect field; an empty string leaves the field as it is.
     */
    private String timeSelected = "", providerSelected = "", serviceSelected = "", spaTypeSelected = "";
    /**
     * Providers for the chosen service; after setListProviders index 0 is an "Any" entry with id
     * 0, and the server's providers follow from index 1.
     */
    ArrayList<Provider> listProviders;
    /**
     * Read from the parent in onCreate; the spa type and service pickers work from
     * listSearchedSpaType instead.
     */
    ArrayList<SpaType> listSpaTypes;
    SpaManager spaManager;
    /**
     * Index into sites of the chosen site; loadServicesInfo requests spa types for the site at
     * this index.
     */
    private int selectedSpaSiteIndex = 0;
    /**
     * Position of the site whose spa types were last requested. SpaSitesAdapter compares against
     * it so that rebinding the same selected site does not request again; it starts at 0 to match
     * the request loadServicesInfo makes for the first site.
     */
    private int selectedLastPosition = 0;
    private int selectedSpaTypeId = 0;
    /**
     * Boolean to check user choose all the selection criteria
     */
    private boolean criteriaComplete = false;

    /**
     * Boolean to check that date changes
     */
    private boolean dateChange = false;
    /**
     * Spa types returned for the current site; it drives the spa type picker and loadSpaServices
     * and is replaced on each site change.
     */
    ArrayList<SpaType> listSearchedSpaType = new ArrayList<>();
    /**
     * Index into listServicesBySite, or -1 when no service is chosen; getSpaSlots does nothing
     * while it is -1.
     */
    private int selectedServiceIndex = -1;


    /**
     * Reused for every slot search; getSpaSlots writes each of its fields before a request.
     */
    SlotSearchCriteria slotSearchCriteria;
    /**
     * Built once with the member id; handleProviderSearchCriteria sets date, service and activity
     * before each provider request.
     */
    ProviderServiceSearchCriteria providerServiceSearchCriteria;
    /**
     * Read from the parent in onCreate; loadSpaSlotForReservations fills it on a slot tap, and in
     * edit mode the setEditValuesFor methods read the existing reservation values from it.
     */
    SpaReservation spaReservation;
    /**
     * Sites from the parent; loadServicesInfo reads the entry at selectedSpaSiteIndex, so the list
     * needs an entry there.
     */
    private ArrayList<Site> sites;

    /*Wait Timer to wait for period of time and load the services list*/
    private static final long CONFIGURED_WAIT_TIME = 1500;
    /**
     * One pending task per step; each start method cancels and rebuilds its task, so at most one
     * run of each step is waiting.
     */
    private TimerTask timerTaskWaitService;
    private TimerTask timerTaskWaitSlotTime;
    private TimerTask timerTaskWaitDateTime;
    private TimerTask timerTaskWaitSpaType;

    @BindView(R.id.txtSelectService)
    AnyTextView txtSelectService;
    /**
     * Root view from onCreateView; the timer tasks post to it to get back onto the UI thread.
     */
    View view;
    /**
     * Each Timer runs its own background thread and is dropped on the next restart or in
     * stopTimerTask.
     */
    private Timer waitTask;
    private Timer waitTaskSpaType;
    private Timer waitTaskDateTime;
    private Timer waitTaskSlotTime;
    /**
     * Grid adapter of four-slot rows, used for holding-area services and for searches with one
     * provider.
     */
    private ArrayListAdapter<SpaListWrapper> adapter;
    /**
     * Adapter of plain slots, used when a service without holding area is searched with the "Any"
     * provider.
     */
    private ArrayListAdapter<SpaTimeSlot> adapterShowProvider;
    /**
     * Picker labels for each day from today to one year ahead, at the same index as
     * formattedDates.
     */
    private String[] datesInArray;
    /**
     * Time labels for the time picker; for today it is cut to the times from the current one on,
     * so its indexes do not match the full list.
     */
    private String[] time;
    private ArrayList<SpaTimeSlot> spaTimeSlots;
    /**
     * Service names in listServicesBySite order.
     */
    private String[] services;
    /**
     * Provider first names in listProviders order; it is set to null when the spa type or service
     * changes, and the provider picker's listener ignores changes until populateProviderPicker
     * refills it.
     */
    private String[] providers;
    private SpaProperties spaProperties;
    /**
     * Spa type names in listSearchedSpaType order.
     */
    private String[] spaTypes;
    /**
     * Gate flags read by the timer tasks: while one is false a settled choice only sets it to
     * true, and the step advances on the next settled choice.
     */
    private boolean firstLoadSpaType = false;
    private boolean firstLoadServices = false;
    private boolean firstLoadDateTime = false;
    private boolean firstLoadProvider = false;
    /**
     * Set together with criteriaComplete by getSpaSlots; once true the edit-mode preselection in
     * the populate methods and onPostExecute no longer runs.
     */
    private boolean editCriteriaComplete = false;

    /**
     * Edit callback from the parent; when it is non-null the timers advance without their gate,
     * and a slot tap returns the reservation through it instead of opening a new screen.
     */
    OnItemClickCallback callBackEditMode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the parent to be a SpaDetailsFragment; every input is read from it
        // here, before any view exists.
        listProviders = (((SpaDetailsFragment) getParentFragment()).getProviders());
        listSpaTypes = (((SpaDetailsFragment) getParentFragment()).getSpaTypes());
        spaManager = (((SpaDetailsFragment) getParentFragment()).spaManager);
        sites = (((SpaDetailsFragment) getParentFragment()).getSites());
        spaReservation = (((SpaDetailsFragment) getParentFragment()).getSpaReservation());
        spaReservation = (((SpaDetailsFragment) getParentFragment()).getSpaReservation());
        callBackEditMode = (((SpaDetailsFragment) getParentFragment()).getCallBackEditReservation());
        if (sites != null && !sites.isEmpty()) {

        }
        spaProperties = (((SpaDetailsFragment) getParentFragment()).getSpaProperties());
        // Only the member id is known now; the other criteria fields are filled as the user
        // chooses.
        providerServiceSearchCriteria = new ProviderServiceSearchCriteria();
        providerServiceSearchCriteria.setMemberId(getMemberId());
        slotSearchCriteria = new SlotSearchCriteria();
    }

    /**
     * Flattens the services of each spa type, keeping only those whose type has spaActivityId
     * unless it is -1, and sorts them by name ignoring case. Each kept Service gets its spa type
     * set on it, which later code reads for the holding-area flag and activity id. Each spa type's
     * service list must be non-null.
     */
    private ArrayList<Service> getServicesFromSpa(ArrayList<SpaType> listSpaTypes, int spaActivityId) {
        ArrayList<Service> services = new ArrayList<Service>();
        for (SpaType spaType : listSpaTypes) {
            for (Service service : spaType.getServiceList()) {
                if (spaActivityId != -1) {
                    if (spaType.getSpaActivityId() == spaActivityId) {
                        service.setSpaType(spaType);
                        services.add(service);
                    }
                } else {
                    service.setSpaType(spaType);
                    services.add(service);
                }
            }

        }
        // Example: names "b", "A", "c" come out as "A", "b", "c".
        if (!services.isEmpty())
            Collections.sort(services, new Comparator<Service>() {
                @Override
                public int compare(Service lhs, Service rhs) {
                    return lhs.getServiceName().compareToIgnoreCase(rhs.getServiceName());
                }
            });
        return services;
    }

    /**
     * Applies the same activity filter, spa type back-reference and case-insensitive name sort as
     * getServicesFromSpa.
     */
    private ArrayList<Service> getServicesFromSpaNew(ArrayList<SpaType> listSpaTypes, int spaActivityId) {
        ArrayList<Service> services = new ArrayList<Service>();
        for (SpaType spaType : listSpaTypes) {
            for (Service service : spaType.getServiceList()) {
                if (spaActivityId != -1) {
                    if (spaType.getSpaActivityId() == spaActivityId) {
                        service.setSpaType(spaType);
                        services.add(service);
                    }
                } else {
                    service.setSpaType(spaType);
                    services.add(service);
                }
            }

        }
        if (!services.isEmpty())
            Collections.sort(services, new Comparator<Service>() {
                @Override
                public int compare(Service lhs, Service rhs) {
                    return lhs.getServiceName().compareToIgnoreCase(rhs.getServiceName());
                }
            });
        return services;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        view = inflater.inflate(R.layout.fragment_spa_slot_search, container, false);
        // Binding has to happen here, before onViewCreated, since loadServicesInfo and the pickers
        // use the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the whole search flow once the views are bound.
        loadServicesInfo();

    }

    /**
     * Starts the date calculation in the background, fills the time picker, requests spa types for
     * the chosen site and builds the result adapters and site strip. Runs on first view creation
     * and again from onItemClicked to restart the search.
     */
    private void loadServicesInfo() {
        // Runs asynchronously; its onPostExecute sets up the date picker on the UI thread after
        // this method has returned.
        new CalculatesDates(false).execute();
        populateTimePicker();
        // sites must hold an entry at getSelectedSpaSiteIndex() for this request.
        getSpaTypesBySiteId((sites.get(getSelectedSpaSiteIndex()).getSiteId()), getMemberId());
        initViews();
        // With zero or one site there is nothing to choose, so the site strip is hidden.
        if (sites == null || sites.isEmpty() || sites.size() == 1) {
            linHorizontalSpaSite.setVisibility(View.GONE);
        }

    }


    /**
     * Recreates both result adapters, which drops any shown results, and when the chosen site is
     * the first one marks it selected and sets up the horizontal site strip.
     */
    public void initViews() {
        adapter = new ArrayListAdapter<SpaListWrapper>(getActivity(), new ArrayList<SpaListWrapper>(), new SpaTimeSlotsBinder(getActivity(), this));
        adapterShowProvider = new ArrayListAdapter<SpaTimeSlot>(getActivity(), new ArrayList<SpaTimeSlot>(), new SpaListBinder(getActivity(), this));



        // For any other chosen site the strip keeps its current adapter.
        if (sites != null && !sites.isEmpty() && getSelectedSpaSiteIndex() == 0) {
            sites.get(0).setSelected(true);
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerSpaSites.setLayoutManager(horizontalLayoutManagaer);
            recyclerSpaSites.setAdapter(new SpaSitesAdapter(sites));
        }

    }

    /**
     * Fills the provider picker from listProviders and keeps providerSelected in step with it.
     * With no providers it hides the provider step and shows a message.
     */
    private void populateProviderPicker() {


        //Fill the picker with data
        providers = getProviders();
        if (providers != null) {
            // Clearing the displayed values before changing the range keeps NumberPicker from
            // reading the old array against a new max; the new values are set after the range.
            pickerProvider.setDisplayedValues(null);
            pickerProvider.setMinValue(0);
            pickerProvider.setMaxValue(providers.length - 1);
            pickerProvider.setDisplayedValues(providers);
            pickerProvider.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerProvider.setValue(0);
            // selectedProviderIndex has to lie within the new providers array here.
            if (selectedProviderIndex != -1) {
                pickerProvider.setValue(selectedProviderIndex);
                providerSelected = providers[selectedProviderIndex];
            }
            // Updates the field and restarts the slot timer, so a search follows once the choice
            // settles.
            loadProviderInfo();
            pickerProvider.setWrapSelectorWheel(false);
            // Every change clears the shown results and restarts the slot timer, so only the last
            // change within 1500 ms leads to a search.
            pickerProvider.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (providers != null) {
                        selectedProviderIndex = newVal;
                        providerSelected = providers[newVal];
                        pickerProvider.setValue(newVal);
                        pickerProvider.setSelected(true);
                        clearAdapters();
                        loadProviderInfo();
                    }
                }
            });

            // A single provider is taken as chosen.
            if (providers != null && providers.length == 1) {
                selectedProviderIndex = 0;
                providerSelected = providers[0];
                loadProviderInfo();
            }
        } else {
            // Both the step and its picker are hidden, not just the picker.
            linRootProvider.setVisibility(View.GONE);
            linProviderPicker.setVisibility(View.GONE);
            showInfoDialog("Providers not found");
        }
    }

    /**
     * Edit mode: finds the reservation's provider by id and moves the picker there; with no break
     * the last match wins. Setting firstLoadProvider lets the next slot timer search right away.
     */
    private void setEditValuesForProvider() {
        int index = 0;
        if (spaReservation != null && spaReservation.getProvider() != null) {
            for (Provider provider : getListProviders()) {
                if (provider.getProviderId().equals(spaReservation.getProvider().getProviderId())) {
                    selectedProviderIndex = index;
                    pickerProvider.setValue(selectedProviderIndex);
                }
                index++;
            }
            firstLoadProvider = true;
            loadProviderInfo();
        }
    }

    /**
     * Returns null, not an empty array, when there are no providers, so populateProviderPicker
     * takes the not-found path.
     */
    private String[] getProviders() {
        String[] providers = new String[]{};
        if (listProviders != null && !listProviders.isEmpty()) {
            providers = new String[listProviders.size()];
            for (int i = 0; i < listProviders.size(); i++) {
                providers[i] = listProviders.get(i).getFirstName();
            }
        }

        if (providers.length == 0) {
            providers = null;
        }
        return providers;
    }

    /**
     * Returns the index of the first entry in time whose getTimeDifference against the current
     * time is zero or more, or 0 when no entry is; the log line records each skipped difference.
     */
    private int getCurrentSelectedTimeIndex() {
        //Obtain the current time
        String currentTime = Utilities.getCurrentDateInfRequireFormat("hh:mm a");
        int i = 0;
        while (i < time.length) {
            int differnce = Utilities.getTimeDifference(time[i], currentTime);
            if (differnce >= 0) {
                return i;
            }
            Log.e(SpaSlotSearchFragment.class.getSimpleName(), "Difference is : " + differnce);
            i++;
        }
        return 0;
    }

    /**
     * Builds the time list, picks the start index from the current time and wires the picker. For
     * today or no date yet, entries before that index are dropped: with 10 entries and a start
     * index of 4, the picker shows the last 6 and index 0 is the old entry 4. For other dates all
     * times stay and the picker starts at that index.
     */
    private void populateTimePicker() {
        time = Utilities.getTimeLapses(15);
        if (time != null) {
            selectedTimeIndex = getCurrentSelectedTimeIndex();
            if (selectedDateIndex == -1 || selectedDateIndex == 0) {
                ArrayList<String> validTimeList = new ArrayList<>();
                int i = selectedTimeIndex;
                while (i < time.length) {
                    validTimeList.add(time[i]);
                    i++;
                }
                String[] timeTemp = new String[validTimeList.size()];

                for (i = 0; i < validTimeList.size(); i++) {
                    timeTemp[i] = validTimeList.get(i);
                }
                time = timeTemp;
                // After the cut the start time is the new first entry.
                selectedTimeIndex = 0;
            }
            pickerTime.setDisplayedValues(null);
            pickerTime.setMinValue(0);
            pickerTime.setMaxValue(time.length - 1);
            pickerTime.setDisplayedValues(time);
            pickerTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerTime.setValue(selectedTimeIndex);
            // timeSelected is read from the picker after setValue, which keeps the value inside
            // the range.
            timeSelected = time[pickerTime.getValue()];
            loadDateInfo();
            pickerTime.setWrapSelectorWheel(false);
            // A time change defaults the date to today when none is chosen, clears results and
            // restarts the date-time timer; dateChange is cleared because only the time moved.
            pickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedTimeIndex = newVal;
                    timeSelected = time[newVal];
                    if (selectedDateIndex == -1) {
                        selectedDateIndex = 0;
                    }
                    clearAdapters();
                    loadDateInfo();
                    setDateChange(false);

                }
            });


            // When a fling stops, the date-time timer restarts once more, so the next step waits
            // for the wheel to rest.
            pickerTime.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {

                        setDateChange(false);
                        loadDateInfo();
                    }

                }
            });

            // The spa type section is shown as soon as times exist.
            linSpaTypes.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void setEventListeners() {
        txtSelectProvider.setOnClickListener(this);
        txtSelectService.setOnClickListener(this);
        txtSelectDateTime.setOnClickListener(this);
        txtSelectSpaType.setOnClickListener(this);

    }

    @Override
    protected void applyFragmentTheme() {



        themeManager.applyPrimaryFontColor(txtSelectProvider);
        themeManager.setShapeBackgroundColor(txtSelectProvider.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSelectProvider.getBackground(), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        themeManager.applyPrimaryFontColor(txtSelectService);
        themeManager.setShapeBackgroundColor(txtSelectService.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSelectService.getBackground(), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());


        themeManager.applyPrimaryFontColor(txtSelectDateTime);
        themeManager.setShapeBackgroundColor(txtSelectDateTime.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSelectDateTime.getBackground(), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());


        themeManager.applyPrimaryFontColor(txtSelectSpaType);
        themeManager.setShapeBackgroundColor(txtSelectSpaType.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSelectSpaType.getBackground(), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        themeManager.applyNumberPickerDividerColor(pickerProvider);
        themeManager.applyNumberPickerBackground(linProviderPicker);


        themeManager.applyNumberPickerDividerColor(pickerService);
        themeManager.applyNumberPickerBackground(linServicePicker);


        themeManager.applyNumberPickerDividerColor(pickerSpaTypes);
        themeManager.applyNumberPickerBackground(linSpaTypes);


        themeManager.applyNumberPickerDividerColor(pickerDate);
        themeManager.applyNumberPickerDividerColor(pickerTime);
        themeManager.applyNumberPickerBackground(linDatePicker);

        themeManager.applyListDividerColor(listSpaTimeSlots);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * No arguments are set; all inputs come from the parent in onCreate.
     */
    public static BaseFragment newInstance() {
        SpaSlotSearchFragment myFragment = new SpaSlotSearchFragment();
        return myFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending timer tasks post to the view, so they are cancelled as the view goes away.
        stopTimerTask();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txtSelectProvider: {
                // The shown flags start as true, so until a hidePicker call clears one, a first
                // tap on its field takes the close path.
                if (isProviderPickerShown()) {
                    maintainStates(PICKER_PROVIDER, STATE_OFF);
                } else {
                    maintainStates(PICKER_PROVIDER, STATE_ON);
                }
                break;
            }
            case R.id.txtSelectService: {
                if (isServicePickerShown()) {
                    maintainStates(PICKER_SERVICE, STATE_OFF);
                } else {
                    maintainStates(PICKER_SERVICE, STATE_ON);
                }
                break;
            }
            case R.id.txtSelectDateTime: {
                if (isDateTimePickerShow()) {
                    maintainStates(PICKER_DATE_TIME, STATE_OFF);
                } else {
                    maintainStates(PICKER_DATE_TIME, STATE_ON);
                }
                break;
            }

            case R.id.txtSelectSpaType: {
                if (isSpaTypePickerShown()) {
                    maintainStates(PICKER_SPA_TYPE, STATE_OFF);
                } else {
                    maintainStates(PICKER_SPA_TYPE, STATE_ON);
                }
                break;
            }
            // Slot buttons and the txtDiningRequest view carry their SpaTimeSlot as the view tag.
            case R.id.spaSlot1:
            case R.id.spaSlot2:
            case R.id.spaSlot3:
            case R.id.spaSlot4:
            case R.id.txtDiningRequest:
                SpaTimeSlot spaTimeSlot = (SpaTimeSlot) v.getTag();
                loadSpaSlotForReservations(spaTimeSlot);


                break;
            default:
                break;

        }

    }

    /**
     * Fills the reservation from the chosen date, service and the tapped slot, then hands it on.
     * Needs selectedServiceIndex to point into listServicesBySite.
     */
    private void loadSpaSlotForReservations(SpaTimeSlot spaTimeSlot) {
        spaReservation.setReservationDate(dateToSend);
        // Replaced further down by the slot's own start time; only the date stays from the
        // pickers.
        spaReservation.setReservationStartTime(timeSelected);
        // Holding-area services are booked without a provider.
        if (listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()) {
            spaReservation.setProvider(null);
        } else {
            // A copy of the selected entry takes on the slot's provider id and name, so the entry
            // in listProviders keeps its own values.
            Provider provider = gson.fromJson(gson.toJson(listProviders.get(selectedProviderIndex)), Provider.class);
            provider.setProviderId(spaTimeSlot.getProviderId());
            provider.setFirstName(spaTimeSlot.getProviderName());
            spaReservation.setProvider(provider);

        }
        // The reservee is built from getMemberId and the full name of getMember.
        spaReservation.setSpaReservee(getSpaReservee());
        // Setting other values from service
        Service service = listServicesBySite.get(selectedServiceIndex);
        spaReservation.setServiceName(service.getServiceName());
        spaReservation.setServiceId(service.getServiceId());
        spaReservation.setDuration(service.getDuration());

         /*Setting values by cycle slot*/
        spaReservation.setReservationStartTime(Utilities.getFormattedDate(spaTimeSlot.getStartTime(), "HH:mm", "hh:mm a"));
        spaReservation.setReservationEndTime(Utilities.getFormattedDate(spaTimeSlot.getEndTime(), "HH:mm", "hh:mm a"));


        // The spa type comes from the back-reference set in getServicesFromSpa.
        SpaType spaType = listServicesBySite.get(selectedServiceIndex).getSpaType();
        spaReservation.setSpaActivityId(spaType.getSpaActivityId());

        Bundle bundle = new Bundle();
        spaReservation.setSpaType(spaType);
        // The reservation travels as JSON under SPA_RESERVATION together with KEY_FROM.
        bundle.putString("SPA_RESERVATION", gson.toJson(spaReservation));
        bundle.putInt("KEY_FROM", 2);

        // In edit mode the caller gets the reservation back and this screen is popped; otherwise a
        // new reservation screen opens with this fragment as its target.
        if (callBackEditMode != null) {
            callBackEditMode.onItemClicked(spaReservation);
            onBackPressed();
        } else {
            BaseFragment spaReservationFragment = SpaReservationFragment.newInstance();
            spaReservationFragment.setArguments(bundle);
            spaReservationFragment.setTargetFragment(this, 0);
            replaceFragment(spaReservationFragment);
        }
    }

    private SpaReservee getSpaReservee() {
        SpaReservee spaReservee = new SpaReservee();
        spaReservee.setReferenceId(getMemberId());
        spaReservee.setDisplayName(getMember().getFullName());
        return spaReservee;
    }


    /**
     * Closes one picker and clears its shown flag; the section around it stays visible.
     */
    private void hidePicker(int pickerType) {
        switch (pickerType) {
            case PICKER_PROVIDER: {
                linProviderPicker.setVisibility(View.GONE);
                setProviderPickerShown(false);
                break;
            }
            case PICKER_SERVICE: {
                linServicePicker.setVisibility(View.GONE);
                setServicePickerShown(false);
                break;
            }
            case PICKER_DATE_TIME: {
                // The date-time field's calendar icon is tinted with the primary font colour each
                // time that picker is shown or hidden.
                Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
                themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setViewDrawablesLTRB(txtSelectDateTime, null, null, img, null);
                linDatePicker.setVisibility(View.GONE);
                setDateTimePickerShow(false);
                break;
            }
            case PICKER_SPA_TYPE: {
                linSpaTypesPicker.setVisibility(View.GONE);
                setSpaTypePickerShown(false);
                break;
            }
        }
    }

    /**
     * Opens one picker and sets its shown flag; for provider, service and spa type it also makes
     * the enclosing sections visible.
     */
    private void showPicker(int pickerType) {
        switch (pickerType) {
            case PICKER_PROVIDER: {
                linRootProvider.setVisibility(View.VISIBLE);
                linProviderPicker.setVisibility(View.VISIBLE);
                linProviderPickerChild.setVisibility(View.VISIBLE);
                setProviderPickerShown(true);

                break;
            }
            case PICKER_SERVICE: {
                linRootService.setVisibility(View.VISIBLE);
                linServicePicker.setVisibility(View.VISIBLE);
                linServicePickerChild.setVisibility(View.VISIBLE);
                setServicePickerShown(true);
                break;
            }
            case PICKER_DATE_TIME: {
                Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
                themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setViewDrawablesLTRB(txtSelectDateTime, null, null, img, null);
                linDatePicker.setVisibility(View.VISIBLE);
                setDateTimePickerShow(true);
                break;
            }
            case PICKER_SPA_TYPE: {
                linRootSpaTypes.setVisibility(View.VISIBLE);
                linSpaTypesPicker.setVisibility(View.VISIBLE);
                setSpaTypePickerShown(true);
                break;
            }
        }
    }

    /**
     * Picker ids used by maintainStates, showPicker and hidePicker.
     */
    private final int PICKER_PROVIDER = 0;
    private final int PICKER_SERVICE = 1;
    private final int PICKER_DATE_TIME = 2;
    private final int PICKER_SPA_TYPE = 3;
    /**
     * Shown flags read by onClick to choose between opening and closing.
     */
    private boolean providerPickerShown = true;
    private boolean servicePickerShown = true;
    private boolean dateTimePickerShow = true;
    private boolean spaTypePickerShown = true;
    /**
     * date is the label shown in the field and dateToSend its MM/dd/yyyy form used by slot
     * searches and the reservation; getDaysBetweenDates sets both to today while date is still
     * null.
     */
    private String date = null;
    private String dateToSend = null;
    /**
     * Same indexes as datesInArray, each formatted MM/dd/yyyy.
     */
    private String[] formattedDates;
    /**
     * STATE_ON opens a step, STATE_OFF closes it and, while criteria are incomplete, opens the
     * next one, and STATE_OFF_ON searches slots again once criteria are complete.
     */
    private final int STATE_ON = 11;
    private final int STATE_OFF = 12;
    private final int STATE_OFF_ON = 13;

    /**
     * Steps a day at a time from startdate while before enddate, then adds the first step that is
     * not, so the last entry falls on or after enddate. Labels use "EEE, MMM dd" and
     * formattedDates gets the MM/dd/yyyy form of each, both in the default locale.
     */
    public String[] getDaysBetweenDates(Date startdate, Date enddate) {
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");
        SimpleDateFormat formatToSend = new SimpleDateFormat("MM/dd/yyyy");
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
            String d = sdf.format(date);
            datesInArray[count] = d;
            formatted[count] = formatToSend.format(date);
            count++;

        }
        formattedDates = formatted;
        // The fixed relabelling needs at least seven dates; a one-year range gives far more.
        datesInArray[0] = "Today";
        datesInArray[1] = "Tomorrow";
        // Entries 2 to 6 keep only the weekday, the text before the comma; from entry 7 on the
        // full label stays.
        for (int i = 2; i < 7; i++) {
            datesInArray[i] = datesInArray[i].split(",")[0];
        }
        // Only the first call sets today as the default date; later calls keep the current date.
        if (date == null) {
            date = datesInArray[0];
            dateToSend = formattedDates[0];
        }
        return datesInArray;
    }

    public SpaProperties getSpaProperties() {
        return spaProperties;
    }

    public void setSpaProperties(SpaProperties spaProperties) {
        this.spaProperties = spaProperties;
    }


    /**
     * Rows of up to four slots built by getSpaData for the grid adapter.
     */
    private ArrayList<SpaListWrapper> spaListWrapper;

    public ArrayList<SpaListWrapper> getSpaListWrapper() {
        return spaListWrapper;
    }

    public void setSpaListWrapper(ArrayList<SpaListWrapper> spaListWrapper) {
        this.spaListWrapper = spaListWrapper;
    }

    public int getSelectedSpaSiteIndex() {
        return selectedSpaSiteIndex;
    }

    public void setSelectedSpaSiteIndex(int selectedSpaSiteIndex) {
        this.selectedSpaSiteIndex = selectedSpaSiteIndex;
    }

    public int getSelectedSpaTypeId() {
        return selectedSpaTypeId;
    }

    public void setSelectedSpaTypeId(int selectedSpaTypeId) {
        this.selectedSpaTypeId = selectedSpaTypeId;
    }

    public int getSelectedSpaTypeIndex() {
        return selectedSpaTypeIndex;
    }

    public void setSelectedSpaTypeIndex(int selectedSpaTypeIndex) {
        this.selectedSpaTypeIndex = selectedSpaTypeIndex;
    }

    public boolean isSpaTypePickerShown() {
        return spaTypePickerShown;
    }

    public void setSpaTypePickerShown(boolean spaTypePickerShown) {
        this.spaTypePickerShown = spaTypePickerShown;
    }

    @Override
    public void onItemClicked(Object object) {
        selectedDateIndex = -1;
        hidePicker(PICKER_SPA_TYPE);
        hidePicker(PICKER_PROVIDER);
        hidePicker(PICKER_SERVICE);
        clearAdapters();
        loadServicesInfo();
        // The time wheel goes back to its first entry.
        pickerTime.setValue(0);

    }

    public boolean isDateChange() {
        return dateChange;
    }

    public void setDateChange(boolean dateChange) {
        this.dateChange = dateChange;
    }

    public boolean isCriteriaComplete() {
        return criteriaComplete;
    }

    public void setCriteriaComplete(boolean criteriaComplete) {
        this.criteriaComplete = criteriaComplete;
    }

    public int getSelectedLastPosition() {
        return selectedLastPosition;
    }

    public void setSelectedLastPosition(int selectedLastPosition) {
        this.selectedLastPosition = selectedLastPosition;
    }

    public boolean isFirstLoadDateTime() {
        return firstLoadDateTime;
    }

    public void setFirstLoadDateTime(boolean firstLoadDateTime) {
        this.firstLoadDateTime = firstLoadDateTime;
    }

    public boolean isFirstLoadServices() {
        return firstLoadServices;
    }

    public void setFirstLoadServices(boolean firstLoadServices) {
        this.firstLoadServices = firstLoadServices;
    }

    public boolean isFirstLoadProvider() {
        return firstLoadProvider;
    }

    public void setFirstLoadProvider(boolean firstLoadProvider) {
        this.firstLoadProvider = firstLoadProvider;
    }

    /**
     * Edit mode: finds the reservation's spa type by activity id, first match wins, and moves the
     * picker there. Setting firstLoadSpaType lets the spa type timer advance on its next run.
     */
    private void setEditValuesForSpaType() {
        int index = 0;
        if (spaReservation != null) {
            for (SpaType spaType : getListSearchedSpaType()) {
                if (spaType.getSpaActivityId().equals(spaReservation.getSpaActivityId())) {
                    selectedSpaTypeIndex = index;
                    pickerSpaTypes.setValue(selectedSpaTypeIndex);
                    break;
                }
                index++;
            }
            firstLoadSpaType = true;
            loadSpaTypeInfo();
        }
    }

    /**
     * Edit mode: matches the reservation's service id; with no break the last match wins, and
     * firstLoadServices opens the service gate.
     */
    private void setEditValuesForServices() {
        int index = 0;
        if (spaReservation != null) {
            for (Service service : getListServicesBySite()) {
                if (service.getServiceId().equals(spaReservation.getServiceId())) {
                    selectedServiceIndex = index;
                    pickerService.setValue(selectedServiceIndex);
                }
                index++;
            }
            firstLoadServices = true;
            loadServiceInfo();
        }
    }

    /**
     * Edit mode: selects the reservation's date by its MM/dd/yyyy form, rebuilds the times for
     * that date, selects the matching start time and restarts the date-time timer. Runs from
     * onPostExecute, once formattedDates is filled.
     */
    private void setEditValuesForDate() {

        int index = 0;
        if (spaReservation != null) {
            for (String date : formattedDates) {
                if (date.equalsIgnoreCase(spaReservation.getReservationDate())) {
                    this.selectedDateIndex = index;
                    pickerDate.setValue(selectedDateIndex);
                    this.date = datesInArray[index];
                    this.dateToSend = date;
                    // The time list is rebuilt before the time search below, since for today it is
                    // cut to times from now on.
                    populateTimePicker();
                    break;
                }
                index++;
            }

            // When no time matches, the time choice stays as populateTimePicker set it.
            for (int i = 0; i < time.length; i++) {
                if (time[i].equalsIgnoreCase(spaReservation.getReservationStartTime())) {
                    selectedTimeIndex = i;
                    pickerTime.setValue(selectedTimeIndex);
                    timeSelected = time[i];
                    break;
                }
            }


            loadDateInfo();
        }
    }

    /**
     * Shows "date time" in the field when both exist and, once a date and a time are both chosen,
     * restarts the date-time timer.
     */
    private void loadDateInfo() {
        if (date != null && timeSelected != null
                && !timeSelected.equalsIgnoreCase("")) {
            txtSelectDateTime.setText(date + " " + timeSelected);
        }
        if (selectedTimeIndex != -1 && selectedDateIndex != -1) {
            startWaitTimerDateTime();
        }

    }

    /**
     * Builds slot criteria from the chosen service, provider, date and time and asks the parent
     * for slots; nothing happens while no service is chosen.
     */
    private void getSpaSlots() {
        if (selectedServiceIndex != -1) {
            // From here on maintainStates takes the search-again paths and edit-mode preselection
            // stops.
            setCriteriaComplete(true);
            setEditCriteriaComplete(true);



            // Provider id 0 is sent for holding-area services; other services send the chosen
            // provider's id, which is also 0 for the "Any" entry.
            if (listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()) {
                slotSearchCriteria.setProviderId(0);
            } else {
                if (listProviders != null && !listProviders.isEmpty()) {
                    slotSearchCriteria.setProviderId(listProviders.get(selectedProviderIndex).getProviderId());
                } else {
                    // With no providers loaded no request is made.
                    return;
                }
            }


            slotSearchCriteria.setServiceId(listServicesBySite.get(selectedServiceIndex).getServiceId());
            slotSearchCriteria.setSpaActivityId(listServicesBySite.get(selectedServiceIndex).getSpaType().getSpaActivityId());
            // The schedule date is the MM/dd/yyyy form of the chosen day.
            slotSearchCriteria.setScheduleDate(dateToSend);

            /*Doing calculations*/
            Date dateBefore = Utilities.getFormattedDateInDate(timeSelected, "hh:mm a", "hh:mm a");
            // The search window runs from one hour before the chosen time to the service duration
            // plus one hour after it: for 10:00 AM and a 45-minute service, fromTime is 09:00 AM
            // and toTime 11:45 AM.
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateBefore);
            cal.add(Calendar.HOUR, -1);
            String fromTime = Utilities.getFormattedDate(cal.getTime(), "hh:mm a");

            Calendar calToTime = Calendar.getInstance();
            calToTime.setTime(dateBefore);
            calToTime.add(Calendar.MINUTE, listServicesBySite.get(selectedServiceIndex).getDuration() + 60);
            String toTime = Utilities.getFormattedDate(calToTime.getTime(), "hh:mm a");

            slotSearchCriteria.setTime(timeSelected);
            slotSearchCriteria.setFromTime(fromTime);
            slotSearchCriteria.setToTime(toTime);
            slotSearchCriteria.setMemberId(getMemberId());

            ((SpaDetailsFragment) getParentFragment()).getTimeSlots(slotSearchCriteria, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    // The provider id is read from the criteria when the reply arrives, and
                    // chooses the layout in handleSpaSlots.
                    handleSpaSlots(object, slotSearchCriteria.getProviderId());
                }
            });

        }
    }

    /**
     * Shows a slot reply. Holding-area services and searches for one provider go to the grid of
     * four; a search with provider id 0 for other services goes to the per-provider list. An empty
     * or null reply shows a message and empties the grid.
     */
    private void handleSpaSlots(Object object, int providerId) {
        spaTimeSlots = (ArrayList<SpaTimeSlot>) object;
        if (spaTimeSlots != null && !spaTimeSlots.isEmpty()) {

            // Both adapters are emptied so only the new reply is shown.
            adapterShowProvider.clearList();
            adapter.clearList();


            if (selectedServiceIndex != -1) {
                if (listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea() || providerId != 0) {
                    showGridListControl(spaTimeSlots);
                } else {
                    adapterShowProvider.addAll(spaTimeSlots);
                    listSpaTimeSlots.setAdapter(adapterShowProvider);
                    adapterShowProvider.notifyDataSetChanged();
                }


            }

        } else {
            // The message appears on each empty reply.
            showInfoDialog("Spa slots not found");
            adapter.clearList();
        }
    }

    /**
     * Rebuilds the rows, stores them and binds the grid adapter to the list.
     */
    private void showGridListControl(ArrayList<SpaTimeSlot> spaTimeSlots) {
        setSpaListWrapper(getSpaData(spaTimeSlots));
        this.adapter.addAll(getSpaListWrapper());
        listSpaTimeSlots.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Packs slots into rows of four in order: count runs 1, 2, 3 into time1 to time3, and at 4 the
     * slot goes into time4, the row is stored and count starts over. Seven slots give one full row
     * and one row holding time1 to time3; an empty list gives no rows.
     */
    private ArrayList<SpaListWrapper> getSpaData(ArrayList<SpaTimeSlot> spaTimeSlots) {
        int count = 1;
        ArrayList<SpaListWrapper> list = new ArrayList<>();
        SpaListWrapper data = new SpaListWrapper();
        for (SpaTimeSlot spaTimeSlot : spaTimeSlots) {


            if (count % 4 == 0) {
                data.setTime4(spaTimeSlot);
                // Set to 0 because count++ below brings it to 1 for the next row.
                count = 0;
                Log.i(SpaSlotSearchFragment.class.getSimpleName(), data.getTime1() + ": " + data.getTime2() + ": " + data.getTime3() + ": " + data.getTime4());
                list.add(data);
                data = new SpaListWrapper();
            } else {
                switch (count) {
                    case 1:
                        data.setTime1(spaTimeSlot);
                        break;

                    case 2:
                        data.setTime2(spaTimeSlot);
                        break;

                    case 3:
                        data.setTime3(spaTimeSlot);
                        break;

                }


            }
            count++;
        }
        // Keep the last, partially filled row
        if (spaTimeSlots.size() % 4 != 0) {
            list.add(data);
        }
        return list;
    }


    /**
     * Shows the provider name when one is chosen and restarts the slot timer.
     */
    private void loadProviderInfo() {
        Log.e(SpaSlotSearchFragment.class.getSimpleName(), providerSelected + " Index is: " + selectedProviderIndex);
        if (!providerSelected.equalsIgnoreCase("")) {
            txtSelectProvider.setText(providerSelected);
        }
        startWaitSlotTimes();
    }

    /**
     * Shows the spa type, clears the provider names and results and restarts the spa type timer,
     * so services and providers are worked out again once the spa type settles.
     */
    private void loadSpaTypeInfo() {
        Log.e(SpaSlotSearchFragment.class.getSimpleName(), spaTypeSelected + " : " + selectedSpaTypeIndex);
        if (spaTypeSelected != null && !spaTypeSelected.equalsIgnoreCase("")) {
            txtSelectSpaType.setText(spaTypeSelected);

        }
        if (dateChange) {
            if (linRootProvider.getVisibility() == View.VISIBLE) {
                handleProviders(false);
            }
            if (linRootService.getVisibility() == View.VISIBLE) {
                handleServices(false);
            }

        }
        // With providers null the provider picker ignores changes until populateProviderPicker
        // runs again.
        providers = null;
        clearAdapters();
        startWaitTimerSpaType();
    }

    /**
     * Debounce for the spa type step: any earlier timer and task are cancelled and a new task runs
     * once, 1500 ms after the last call. Three calls 500 ms apart run the task once, 1500 ms after
     * the third.
     */
    public void startWaitTimerSpaType() {
        if (waitTaskSpaType != null) {
            waitTaskSpaType.cancel();
            waitTaskSpaType = null;
        }
        if (timerTaskWaitSpaType != null) {
            timerTaskWaitSpaType.cancel();
            timerTaskWaitSpaType = null;
        }
        // A cancelled Timer cannot schedule again, so a new one is made each time.
        waitTaskSpaType = new Timer();
        initWaitTaskSpaType();
        waitTaskSpaType.schedule(timerTaskWaitSpaType, CONFIGURED_WAIT_TIME);
    }

    /**
     * Creates the spa type task. It advances only when a spa type is chosen and the gate is open,
     * or in edit mode; otherwise it only sets the gate for the next run.
     */
    public void initWaitTaskSpaType() {
        timerTaskWaitSpaType = new TimerTask() {
            @Override
            public void run() {
                // Switch back to the UI thread
                view.post(new Runnable() {
                    public void run() {
                        // Before criteria are complete the next step is the service picker;
                        // afterwards services are reloaded and slots searched again.
                        if ((selectedSpaTypeIndex != -1 && firstLoadSpaType) || callBackEditMode != null) {
                            Log.e(SpaSlotSearchFragment.class.getSimpleName(), "LOADED---->");
                            if (isCriteriaComplete()) {
                                maintainStates(PICKER_SPA_TYPE, STATE_OFF_ON);
                            } else {
                                maintainStates(PICKER_SPA_TYPE, STATE_OFF);
                            }

                        } else if (selectedSpaTypeIndex == -1) {
                            Log.e(SpaSlotSearchFragment.class.getSimpleName(), "LOADED FALSE");
                            // No spa type chosen: keep the gate closed.
                            firstLoadSpaType = false;
                        } else if (selectedSpaTypeIndex >= 0) {
                            // First settle after a reset only opens the gate, so the next settled
                            // choice advances.
                            firstLoadSpaType = true;
                        }

                    }
                });
            }
        };
    }

    /**
     * Shows the service name and restarts the service timer.
     */
    private void loadServiceInfo() {
        Log.e(SpaSlotSearchFragment.class.getSimpleName(), serviceSelected + " : " + selectedServiceIndex);
        if (serviceSelected != null && !serviceSelected.equalsIgnoreCase("")) {
            txtSelectService.setText(serviceSelected);
        }
        startWaitTimer();
    }

    /**
     * Same cancel-and-schedule debounce as startWaitTimerSpaType, for the service step.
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

    /**
     * Creates the service task: with a chosen service and an open gate, or in edit mode, it either
     * skips the provider step for holding-area services or requests providers for the next step.
     */
    public void initWaitTask() {
        timerTaskWaitService = new TimerTask() {
            @Override
            public void run() {
                // Switch back to the UI thread
                view.post(new Runnable() {
                    public void run() {
                        if (selectedServiceIndex != -1 && (firstLoadServices || callBackEditMode != null)) {
                            // Holding-area services have no provider choice, so the provider step
                            // is hidden.
                            if (listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()) {
                                linRootProvider.setVisibility(View.GONE);
                                // No provider picker has to settle first: the slots follow the service.
                                firstLoadProvider = true;
                                startWaitSlotTimes();
                            } else {
                                // The providers arrive through getProvidersByServiceId, whose
                                // reply opens the provider step.
                                linRootProvider.setVisibility(View.VISIBLE);
                                handleProviderSearchCriteria();
                                }


                        } else if (selectedServiceIndex >= 0) {
                            // First settle with a service chosen: open the gate.
                            firstLoadServices = true;

                        } else if (selectedServiceIndex == -1) {
                            Log.e(SpaSlotSearchFragment.class.getSimpleName(), "LOADED FALSE SERVICES");
                            // No service chosen: close the gate.
                            firstLoadServices = false;
                        }

                    }
                });
            }
        };
    }

    /**
     * Fills the provider criteria from the chosen date and service, then requests providers. Needs
     * selectedServiceIndex to point into listServicesBySite.
     */
    private void handleProviderSearchCriteria() {
        // Without a chosen date the schedule date keeps whatever value the criteria already held.
        if (selectedDateIndex != -1) {
            providerServiceSearchCriteria.setScheduleDate(formattedDates[selectedDateIndex]);
        }
        providerServiceSearchCriteria.setServiceId(listServicesBySite.get(selectedServiceIndex).getServiceId());
        providerServiceSearchCriteria.setSpaActivityId(listServicesBySite.get(selectedServiceIndex).getSpaType().getSpaActivityId());
        //This returns the list of providers
        getProvidersByServiceId();
    }

    /**
     * Same cancel-and-schedule debounce, for the date-time step.
     */
    public void startWaitTimerDateTime() {
        if (waitTaskDateTime != null) {
            waitTaskDateTime.cancel();
            waitTaskDateTime = null;
        }
        if (timerTaskWaitDateTime != null) {
            timerTaskWaitDateTime.cancel();
            timerTaskWaitDateTime = null;
        }
        waitTaskDateTime = new Timer();
        initWaitTaskDate();
        waitTaskDateTime.schedule(timerTaskWaitDateTime, CONFIGURED_WAIT_TIME);
    }

    /**
     * Creates the date-time task: with a date chosen it either opens the spa type step or, once
     * criteria are complete, searches slots again.
     */
    public void initWaitTaskDate() {
        timerTaskWaitDateTime = new TimerTask() {
            @Override
            public void run() {
                // Switch back to the UI thread
                view.post(new Runnable() {
                    public void run() {
                        if (selectedDateIndex != -1) {
                            if (isCriteriaComplete()) {
                                maintainStates(PICKER_DATE_TIME, STATE_OFF_ON);
                            } else {
                                maintainStates(PICKER_DATE_TIME, STATE_OFF);
                            }


                        }

                    }
                });
            }
        };
    }

    /**
     * Requests spa types for a site with the loader shown; a valid reply replaces
     * listSearchedSpaType and restarts the chain from the spa type picker, while any other reply
     * only hides the loader.
     */
    public void getSpaTypesBySiteId(int siteId, int memberId) {
        showLoader();
        spaManager.getSpaTypeBySiteId(siteId, memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setListSearchedSpaType((ArrayList<SpaType>) response.getResponse());
                    handleSpaTypePicker();


                }
            }
        });
    }

    /**
     * Same cancel-and-schedule debounce, for the provider and slot step.
     */
    public void startWaitSlotTimes() {
        if (waitTaskSlotTime != null) {
            waitTaskSlotTime.cancel();
            waitTaskSlotTime = null;
        }
        if (timerTaskWaitSlotTime != null) {
            timerTaskWaitSlotTime.cancel();
            timerTaskWaitSlotTime = null;
        }
        waitTaskSlotTime = new Timer();
        initWaitTaskSlotTime();
        waitTaskSlotTime.schedule(timerTaskWaitSlotTime, CONFIGURED_WAIT_TIME);
    }

    /**
     * Creates the slot task: when a date and a time are chosen and the provider gate is open, or
     * in edit mode, it closes the pickers and searches slots.
     */
    public void initWaitTaskSlotTime() {
        timerTaskWaitSlotTime = new TimerTask() {
            @Override
            public void run() {
                // Switch back to the UI thread
                view.post(new Runnable() {
                    public void run() {
                        if (((selectedDateIndex != -1 && selectedTimeIndex != -1 && firstLoadProvider) || callBackEditMode != null)) {
                            // Closes every picker before the results show.
                            maintainStates(PICKER_PROVIDER, STATE_OFF);
                            getSpaSlots();


                        } else if (selectedProviderIndex == -1) {
                            Log.e(SpaSlotSearchFragment.class.getSimpleName(), "LOADED FALSE Provider");
                            // No provider chosen: close the gate.
                            firstLoadProvider = false;
                        } else if (selectedProviderIndex >= 0) {
                            // First settle with a provider chosen: open the gate.
                            firstLoadProvider = true;
                        }

                    }
                });
            }
        };
    }


    /**
     * Requests services matching providerServiceSearchCriteria with the loader shown and stores a
     * valid reply in listSearchedServices.
     */
    private void getServicesByProviderId() {
        showLoader();
        spaManager.getAllServicesBySearchCriteria(providerServiceSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setListSearchedServices((ArrayList<Service>) response.getResponse());

                }
            }
        });
    }

    /**
     * Requests providers for the chosen service without the loader; a valid reply is stored with
     * the "Any" entry added and then opens the provider step.
     */
    private void getProvidersByServiceId() {

        spaManager.getAllProvidersBySearchCritera(providerServiceSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    setListProviders((ArrayList<Provider>) response.getResponse());
                    handleProviders(true);


                }
            }
        });
    }

    /**
     * With true, fills and expands the service step, hides the provider picker and clears the
     * service index after filling.
     */
    private void handleServices(boolean creation) {
        if (creation) {
            populateServicesPicker();
            expand(linRootService);
            linProviderPicker.setVisibility(View.GONE);
            selectedServiceIndex = -1;
        }
    }


    /**
     * With true, closes the service step through maintainStates: opening the provider picker, or
     * searching again once criteria are complete.
     */
    private void handleProviders(boolean creation) {
        if (creation) {
            if (isCriteriaComplete()) {
                maintainStates(PICKER_SERVICE, STATE_OFF_ON);
            } else {
                maintainStates(PICKER_SERVICE, STATE_OFF);
            }

        }
    }

    /**
     * With true, shows and refills the spa type picker; with false, hides the whole spa type
     * section.
     */
    private void handleSpaTypes(boolean creation) {
        if (creation) {
            showPicker(PICKER_SPA_TYPE);
            selectedSpaTypeId = 0;
            populateSpaTypePicker();
        } else {
            linRootSpaTypes.setVisibility(View.GONE);

        }
    }

    /**
     * With true, expands the date-time section and opens its picker with the service and provider
     * pickers hidden; with false, hides the date picker.
     */
    private void handleDateTime(boolean creation) {
        if (creation) {
            expand(linRootDateTime);
            linServicePicker.setVisibility(View.GONE);
            linProviderPicker.setVisibility(View.GONE);
            showPicker(PICKER_DATE_TIME);
        } else {
            linDatePicker.setVisibility(View.GONE);

        }
    }


    /**
     * Fills the spa type picker from listSearchedSpaType and wires its changes; with no spa types
     * the picker is left as it was.
     */
    private void populateSpaTypePicker() {

        //Fill the picker with data
        spaTypes = getSpaTypes();
        if (spaTypes != null && spaTypes.length > 0) {
            pickerSpaTypes.setDisplayedValues(null);
            pickerSpaTypes.setMinValue(0);
            pickerSpaTypes.setMaxValue(spaTypes.length - 1);
            pickerSpaTypes.setDisplayedValues(spaTypes);
            pickerSpaTypes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerSpaTypes.setValue(0);
            // After handleSpaTypePicker the index is -1, so the field shows the "Select Spa Type"
            // text until a value is picked.
            if (selectedSpaTypeIndex != -1) {
                pickerSpaTypes.setValue(selectedSpaTypeIndex);
                spaTypeSelected = spaTypes[selectedSpaTypeIndex];
            }
            loadSpaTypeInfo();
            pickerSpaTypes.setWrapSelectorWheel(false);
            pickerSpaTypes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A different spa type drops the service choice, resets the service field and
                    // restarts its timer before the new type is stored.
                    if (selectedSpaTypeIndex != newVal) {
                        resetServicesIndex();
                        loadServiceInfo();
                    }
                    selectedSpaTypeIndex = newVal;
                    spaTypeSelected = spaTypes[newVal];
                    loadSpaTypeInfo();
                }
            });

            // When the wheel stops, the spa type timer restarts once more.
            pickerSpaTypes.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadSpaTypeInfo();
                    }
                }
            });
            pickerSpaTypes.setSelected(true);


            // Edit-mode preselection runs only until the first slot search.
            if (callBackEditMode != null && !isEditCriteriaComplete()) {
                setEditValuesForSpaType();
            }

                }
    }

    /**
     * Clears the service choice; the next loadServiceInfo shows the "Select Service" text.
     */
    private void resetServicesIndex() {

        selectedServiceIndex = -1;
        serviceSelected = "Select Service";
    }


    /**
     * Fills the service picker from listServicesBySite; with no services the picker is hidden.
     * Unlike the other pickers this one wraps around.
     */
    private void populateServicesPicker() {

        services = getServices();
        if (services != null && services.length > 0) {
            pickerService.setDisplayedValues(null);
            pickerService.setMinValue(0);
            pickerService.setMaxValue(services.length - 1);
            pickerService.setDisplayedValues(services);
            pickerService.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerService.setValue(0);
            if (selectedServiceIndex != -1) {
                pickerService.setValue(selectedServiceIndex);
                serviceSelected = services[selectedServiceIndex];
            }
            loadServiceInfo();
            pickerService.setWrapSelectorWheel(true);
            pickerService.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (services != null) {
                        selectedServiceIndex = newVal;
                        serviceSelected = services[newVal];
                        // A new service needs a new provider list, so the old names are dropped.
                        providers = null;
                        clearAdapters();
                        loadServiceInfo();

                    }
                }
            });


            pickerService.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadServiceInfo();
                    }
                }
            });
            pickerService.setSelected(true);

            // A single service is taken as chosen.
            if (services != null && services.length == 1) {
                if (services != null) {
                    selectedServiceIndex = 0;
                    serviceSelected = services[0];
                    loadServiceInfo();
                }
            }

            // Edit mode preselects the reservation's service until the first slot search.
            if (callBackEditMode != null && !isEditCriteriaComplete()) {
                setEditValuesForServices();
            }
        } else {
            hidePicker(PICKER_SERVICE);
        }
    }

    /**
     * Returns service names in list order; an empty array, not null, when there are none.
     */
    private String[] getServices() {
        String[] services = new String[]{};

        if (listServicesBySite != null && !listServicesBySite.isEmpty()) {
            services = new String[listServicesBySite.size()];
            for (int i = 0; i < listServicesBySite.size(); i++) {
                services[i] = listServicesBySite.get(i).getServiceName();
            }
        }

        return services;
    }

    /**
     * Returns spa type names in list order; an empty array when there are none.
     */
    private String[] getSpaTypes() {
        String[] spaTypes = new String[]{};

        if (listSearchedSpaType != null && !listSearchedSpaType.isEmpty()) {
            spaTypes = new String[listSearchedSpaType.size()];
            for (int i = 0; i < listSearchedSpaType.size(); i++) {
                spaTypes[i] = listSearchedSpaType.get(i).getSpaActivityName();
            }
        }

        return spaTypes;
    }

    /**
     * Cancels the service, spa type, date-time and slot timers together with their tasks.
     */
    public void stopTimerTask() {
        System.out.println("Removing count down timer");
        // Runs from onDestroyView; each field is left null, so a later start method builds a fresh
        // pair.
        if (timerTaskWaitSpaType != null) {
            timerTaskWaitSpaType.cancel();
            timerTaskWaitSpaType = null;
        }
        if (waitTaskSpaType != null) {
            waitTaskSpaType.cancel();
            waitTaskSpaType = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitDateTime != null) {
            timerTaskWaitDateTime.cancel();
            timerTaskWaitDateTime = null;
        }
        if (waitTaskDateTime != null) {
            waitTaskDateTime.cancel();
            waitTaskDateTime = null;
        }
        if (timerTaskWaitSlotTime != null) {
            timerTaskWaitSlotTime.cancel();
            timerTaskWaitSlotTime = null;
        }
        if (waitTaskSlotTime != null) {
            waitTaskSlotTime.cancel();
            waitTaskSlotTime = null;
        }
    }


    public boolean isProviderPickerShown() {
        return providerPickerShown;
    }

    public void setProviderPickerShown(boolean providerPickerShown) {
        this.providerPickerShown = providerPickerShown;
    }

    public boolean isServicePickerShown() {
        return servicePickerShown;
    }

    public void setServicePickerShown(boolean servicePickerShown) {
        this.servicePickerShown = servicePickerShown;
    }

    public boolean isDateTimePickerShow() {
        return dateTimePickerShow;
    }

    public void setDateTimePickerShow(boolean dateTimePickerShow) {
        this.dateTimePickerShow = dateTimePickerShow;
    }

    public ArrayList<Service> getListSearchedServices() {
        return listSearchedServices;
    }

    public void setListSearchedServices(ArrayList<Service> listSearchedServices) {
        this.listSearchedServices = listSearchedServices;
    }

    public ArrayList<SpaTimeSlot> getSpaTimeSlots() {
        return spaTimeSlots;
    }

    public void setSpaTimeSlots(ArrayList<SpaTimeSlot> spaTimeSlots) {
        this.spaTimeSlots = spaTimeSlots;
    }

    public ArrayList<SpaType> getListSpaTypes() {
        return listSpaTypes;
    }

    public void setListSpaTypes(ArrayList<SpaType> listSpaTypes) {
        this.listSpaTypes = listSpaTypes;
    }

    public ArrayList<Provider> getListProviders() {
        return listProviders;
    }

    /**
     * When the list is non-empty an "Any" provider with id 0 is inserted at index 0 of the passed
     * list itself, shifting the server's providers up by one; a null or empty list is stored as it
     * is.
     */
    public void setListProviders(ArrayList<Provider> listProviders) {
        if (listProviders != null && !listProviders.isEmpty()) {
            Provider providerAny = new Provider();
            providerAny.setProviderId(0);
            providerAny.setFirstName("Any");
            providerAny.setLastName("Any");
            listProviders.add(0, providerAny);
        }
        this.listProviders = listProviders;
    }

    /**
     * A new spa type list resets the spa type and service choices and the results before the
     * picker is filled.
     */
    private void handleSpaTypePicker() {
        resetSpaTypeIndex();
        resetServicesIndex();
        clearAdapters();
        handleServices(false);
        handleProviders(false);
        populateSpaTypePicker();

    }

    /**
     * -1 makes populateSpaTypePicker show the placeholder text.
     */
    private void resetSpaTypeIndex() {
        selectedSpaTypeIndex = -1;
        spaTypeSelected = "Select Spa Type";
    }

    /**
     * Writes the placeholder to the field at once; callers then move the index back to 0 through
     * setProviderIndex.
     */
    private void resetProviderIndex() {
        selectedProviderIndex = -1;
        providerSelected = "Select Provider";
        txtSelectProvider.setText(providerSelected);
    }

    /**
     * Leaves only the date-time picker open, hides the spa type section and clears results.
     */
    private void hideAllOtherPickers() {
        hidePicker(PICKER_PROVIDER);
        hidePicker(PICKER_SERVICE);
        hidePicker(PICKER_SPA_TYPE);
        showPicker(PICKER_DATE_TIME);
        handleServices(false);
        handleProviders(false);
        handleSpaTypes(false);
        clearAdapters();


    }

    /**
     * The null checks allow calls before initViews has created the adapters.
     */
    private void clearAdapters() {
        if (adapter != null) {
            adapter.clearList();
        }
        if (adapterShowProvider != null) {
            adapterShowProvider.clearList();
        }

    }

    /**
     * Keeps the spa types of siteId, or all of them when it is -1, sorted by activity name
     * ignoring case.
     */
    private ArrayList<SpaType> getSpaTypesFromSiteId(ArrayList<SpaType> listSpaTypes, int siteId) {
        ArrayList<SpaType> spaTypesLocals = new ArrayList<SpaType>();

        for (SpaType spaType : listSpaTypes) {
            if (siteId != -1) {
                if (spaType.getSiteId() == siteId) {
                    spaTypesLocals.add(spaType);
                }
            } else {
                spaTypesLocals.add(spaType);
            }

        }

        if (!spaTypesLocals.isEmpty())
            Collections.sort(spaTypesLocals, new Comparator<SpaType>() {
                @Override
                public int compare(SpaType lhs, SpaType rhs) {
                    return lhs.getSpaActivityName().compareToIgnoreCase(rhs.getSpaActivityName());
                }
            });
        return spaTypesLocals;
    }

    public ArrayList<Service> getListServicesBySite() {
        return listServicesBySite;
    }

    public void setListServicesBySite(ArrayList<Service> listServicesBySite) {
        this.listServicesBySite = listServicesBySite;
    }

    public ArrayList<SpaType> getListSearchedSpaType() {
        return listSearchedSpaType;
    }

    public void setListSearchedSpaType(ArrayList<SpaType> listSearchedSpaType) {
        this.listSearchedSpaType = listSearchedSpaType;
    }

    /*Show and hide pickers accordingly*/
    private void maintainStates(int pickerType, int state) {
        // State machine for the pickers. STATE_ON opens the picker alone, STATE_OFF closes it and,
        // until criteria are complete, opens the next step in the order date-time, spa type,
        // service, provider, and STATE_OFF_ON searches slots again. The provider case has no
        // STATE_OFF_ON branch.
        switch (pickerType) {
            case PICKER_PROVIDER: {
                switch (state) {
                    case STATE_ON: {
                        // Providers are requested first when none are loaded.
                        if (getListProviders() == null) {
                            handleProviderSearchCriteria();
                        }

                        hidePicker(PICKER_SERVICE);
                        showPicker(PICKER_PROVIDER);
                        hidePicker(PICKER_SPA_TYPE);
                        hidePicker(PICKER_DATE_TIME);
                        break;
                    }
                    // Closing the provider step closes every picker, since provider is the last
                    // step.
                    case STATE_OFF: {
                        hidePicker(PICKER_PROVIDER);
                        hidePicker(PICKER_SPA_TYPE);
                        hidePicker(PICKER_DATE_TIME);
                        hidePicker(PICKER_SERVICE);


                    }
                }
                break;
            }
            case PICKER_SERVICE: {
                switch (state) {
                    case STATE_ON: {
                        //Show service picker
                        showPicker(PICKER_SERVICE);
                        hidePicker(PICKER_PROVIDER);
                        hidePicker(PICKER_SPA_TYPE);
                        hidePicker(PICKER_DATE_TIME);
                        // Opening the service step rebuilds the service list for the current spa
                        // type.
                        loadSpaServices();
                        break;
                    }
                    case STATE_OFF: {
                        if (!isCriteriaComplete()) {
                            // Without providers the request is sent, and its reply, through
                            // handleProviders, runs this path again with a list.
                            if (getListProviders() == null) {
                                handleProviderSearchCriteria();
                            } else {
                                // Defaults the provider to index 0 when none is chosen and refills
                                // the picker, which restarts the slot timer.
                                setProviderIndex(true);
                                //Show and hide parent picker
                                showPicker(PICKER_PROVIDER);
                                hidePicker(PICKER_SPA_TYPE);
                                hidePicker(PICKER_DATE_TIME);
                                if (selectedServiceIndex != -1) {
                                    // Holding-area services keep the provider picker hidden.
                                    if (!listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()) {
                                        linProviderPicker.setVisibility(View.VISIBLE);
                                        linRootProvider.setVisibility(View.VISIBLE);
                                    }
                                }
                                hidePicker(PICKER_SERVICE);
                            }

                        } else {
                            // With criteria complete the provider goes back to index 0 and the
                            // picker is refilled before it opens.
                            resetProviderIndex();
                            setProviderIndex(true);
                            //Show and hide parent picker
                            showPicker(PICKER_PROVIDER);
                            hidePicker(PICKER_SPA_TYPE);
                            hidePicker(PICKER_DATE_TIME);
                            hidePicker(PICKER_SERVICE);
                        }
                        break;
                    }
                    // Provider back to index 0, then a direct search.
                    case STATE_OFF_ON: {
                        resetProviderIndex();
                        setProviderIndex(true);
                        //Get date slots
                        getSpaSlots();
                        break;
                    }
                }
                break;
            }
            case PICKER_DATE_TIME: {
                switch (state) {
                    // Only the date-time picker stays open.
                    case STATE_ON: {
                        hidePicker(PICKER_SPA_TYPE);
                        hidePicker(PICKER_PROVIDER);
                        hidePicker(PICKER_SERVICE);
                        showPicker(PICKER_DATE_TIME);
                        break;
                    }
                    case STATE_OFF: {
                        if (!isCriteriaComplete()) {
                            // The next step is the spa type: default it to the first type and open
                            // its picker.
                            setSpaTypeIndex(true);
                            showPicker(PICKER_SPA_TYPE);
                            hidePicker(PICKER_DATE_TIME);
                            hidePicker(PICKER_PROVIDER);
                            // The service section is made visible here, but its picker is closed
                            // again just below.
                            linRootService.setVisibility(View.VISIBLE);
                            linServicePicker.setVisibility(View.VISIBLE);
                            hidePicker(PICKER_SERVICE);
                        } else {
                            // With criteria complete, closing date-time leaves the other pickers
                            // as they are.
                            hidePicker(PICKER_DATE_TIME);
                        }

                        break;
                    }
                    case STATE_OFF_ON: {
                        getSpaSlots();
                        break;
                    }
                }
                break;
            }
            case PICKER_SPA_TYPE: {
                switch (state) {
                    // Opening the spa type step also rebuilds the services for the current type.
                    case STATE_ON: {
                        showPicker(PICKER_SPA_TYPE);
                        hidePicker(PICKER_PROVIDER);
                        hidePicker(PICKER_SERVICE);
                        hidePicker(PICKER_DATE_TIME);
                        loadSpaServices();
                        break;
                    }
                    // The next step is the service picker, rebuilt for the chosen spa type.
                    case STATE_OFF: {
                        if (!isCriteriaComplete()) {
                            loadSpaServices();
                            //Show service picker
                            showPicker(PICKER_SERVICE);
                            hidePicker(PICKER_DATE_TIME);
                            hidePicker(PICKER_SPA_TYPE);
                            hidePicker(PICKER_PROVIDER);
                        } else {
                            hidePicker(PICKER_SPA_TYPE);
                        }

                        break;
                    }
                    case STATE_OFF_ON: {
                        // Services are rebuilt first so the search uses a service of the current
                        // spa type.
                        loadSpaServices();
                        getSpaSlots();
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Rebuilds listServicesBySite for the chosen spa type, fills the service picker and defaults
     * the service to the first one; nothing happens while no spa type is chosen.
     */
    private void loadSpaServices() {
        if (selectedSpaTypeIndex != -1) {
            // The spa type's activity id filters the services; -1 is never passed here, so only
            // that type's services are kept.
            setListServicesBySite(getServicesFromSpa(getListSearchedSpaType(), listSearchedSpaType.get(selectedSpaTypeIndex).getSpaActivityId()));
            populateServicesPicker();
            setSpaServiceIndex(true);
        }
    }

    /**
     * Turns "no service" (-1) into the first service and shows its name. Nothing happens when
     * services is empty.
     */
    private void setSpaServiceIndex(boolean fromMaintainState) {
        //Handle the default index for service
        if (fromMaintainState && services.length > 0) {
            // services was just set by populateServicesPicker through getServices, which never
            // returns null.
            switch (selectedServiceIndex) {
                case -1: {
                    selectedServiceIndex = 0;
                    break;
                }
            }
            serviceSelected = services[selectedServiceIndex];
            loadServiceInfo();

        }

    }

    //set default values
    private void setProviderIndex(boolean fromMaintainState) {
        // Turns "no provider" into index 0 and refills the provider picker; false does nothing.
        if (fromMaintainState) {
            switch (selectedProviderIndex) {
                case -1: {
                    selectedProviderIndex = 0;
                    break;
                }
            }
            populateProviderPicker();
        }

    }

    private void setSpaTypeIndex(boolean fromMaintainState) {
        //Handle the default index for spa type
        if (fromMaintainState && spaTypes != null && spaTypes.length > 0) {
            // Turns "no spa type" into the first type and shows it; spaTypes must already be
            // filled by populateSpaTypePicker.
            switch (selectedSpaTypeIndex) {
                case -1: {
                    selectedSpaTypeIndex = 0;
                    break;
                }
            }
            spaTypeSelected = spaTypes[selectedSpaTypeIndex];
            // Closing the gate makes the next spa type timer run only reopen it, so the user's
            // next settled choice moves on.
            firstLoadSpaType = false;
            loadSpaTypeInfo();

        }

    }


    public boolean isEditCriteriaComplete() {
        return editCriteriaComplete;


    }

    public void setEditCriteriaComplete(boolean editCriteriaComplete) {
        this.editCriteriaComplete = editCriteriaComplete;
    }

    /**
     * Computes the date labels off the UI thread, then sets up the date picker on it; when
     * showHide is true the date-time picker is also opened.
     */
    private class CalculatesDates extends AsyncTask<Void, Void, Void> {

        boolean showHide = false;

        CalculatesDates(boolean showHide) {
            this.showHide = showHide;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Dates from today until one year ahead
            Calendar cal = Calendar.getInstance();
            // The end is the same moment one year later.
            cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
            // Also sets formattedDates and, on the first run, date and dateToSend.
            datesInArray = getDaysBetweenDates(Calendar.getInstance().getTime(), cal.getTime());


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Blocking descendant focus keeps the keyboard from opening on the wheel's text.
            pickerDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerDate.setDisplayedValues(datesInArray);
            pickerDate.setMinValue(0);
            pickerDate.setMaxValue(datesInArray.length - 1);
            pickerDate.setWrapSelectorWheel(false);

            // With wrap off setValue clamps to the range, so -1 shows the first date, "Today".
            if (selectedDateIndex != -1 && datesInArray.length > selectedDateIndex) {
                pickerDate.setValue(selectedDateIndex);
            } else {
                pickerDate.setValue(selectedDateIndex);
            }
            // Before a date is picked only the field text updates; no timer starts while
            // selectedDateIndex is -1.
            loadDateInfo();
            // A date change rebuilds the times, since today offers only times from now on,
            // defaults the time index, clears results and marks dateChange.
            pickerDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedDateIndex = newVal;
                    date = datesInArray[newVal];
                    dateToSend = formattedDates[newVal];
                    if (selectedTimeIndex == -1) {
                        selectedTimeIndex = 0;
                    }
                    clearAdapters();
                    populateTimePicker();
                    loadDateInfo();

                    setDateChange(true);
                }
            });

            // When the wheel stops, the date-time timer restarts once more and dateChange is set.
            pickerDate.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadDateInfo();
                        setDateChange(true);
                    }

                }
            });


            if (showHide) {
                showPicker(PICKER_DATE_TIME);
            }

            // Edit-mode date and time are chosen here because formattedDates is filled only now.
            if (callBackEditMode != null && !isEditCriteriaComplete()) {
                setEditValuesForDate();
            }
        }
    }


    /**
     * Horizontal strip of site buttons; choosing one requests that site's spa types and reopens
     * the date-time step.
     */
    public class SpaSitesAdapter extends RecyclerView.Adapter<SpaSitesAdapter.MyViewHolder> {

        private List<Site> sites;

        public SpaSitesAdapter(List<Site> sites) {
            this.sites = sites;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_button, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txtListitem.setText(sites.get(position).getSiteName());
            // The selected button gets the accent background and the primary font colour.
            if (sites.get(position).isSelected()) {
                themeManager.setShapeBackgroundColor(holder.txtListitem.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.applyPrimaryFontColor(holder.txtListitem);
                // Binding a newly selected position triggers its spa type request; the check keeps
                // rebinds of the same site from requesting again.
                if (position != selectedLastPosition) {
                    selectedLastPosition = position;
                    getSpaTypesBySiteId(sites.get(position).getSiteId(), getMemberId());
                }
            } else {
                // Unselected buttons get a transparent fill and the background font colour.
                themeManager.setShapeBackgroundColor(holder.txtListitem.getBackground(), "#00000000");
                themeManager.setShapeBackgroundColorEditText(holder.txtListitem.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyBackgroundFontColor(holder.txtListitem);
            }
            themeManager.applyDividerColor(holder.viewDivider);

            holder.txtListitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the current site does nothing; otherwise only the tapped site stays
                    // selected.
                    if (!sites.get(position).isSelected()) {
                        sites.get(position).setSelected(true);
                        setSelectedSpaSiteIndex(position);
                        maintainStates(PICKER_DATE_TIME, STATE_ON);
                        for (int i = 0; i < sites.size(); i++) {
                            if (i != position) {
                                sites.get(i).setSelected(false);
                            }
                        }
                        // The rebind is what requests the new site's spa types, through the check
                        // in onBindViewHolder.
                        notifyDataSetChanged();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return sites.size();
        }

        /**
         * Holds the button text and divider of one site item.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtListitem;
            public View viewDivider;

            public MyViewHolder(View view) {
                super(view);
                txtListitem = (TextView) view.findViewById(R.id.txtListitem);
                viewDivider = (View) view.findViewById(R.id.view);


            }
        }
    }


}
