/*
 * Guides a member through booking a spa slot as a chain of pickers. A site chip filters the spa
 * types, the spa type gives a list of services, and the service either goes straight to date and
 * time (holding-area types) or first loads providers for that service. Date and time then start a
 * slot search whose results fill a list, and tapping a slot opens the reservation screen with
 * every choice sent as JSON in a bundle. Source lists come from the parent SpaDetailsFragment in
 * onCreate, and each step is debounced by its own Timer that posts back to the view after
 * CONFIGURED_WAIT_TIME. Selection indexes use -1 for "nothing chosen yet".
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
import com.normevo.moselemsc.customviews.MyCustomAnimation;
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
 * Also serves as the click listener for the slot rows, because both list binders are built with
 * this fragment and their slot views route taps into onClick.
 */
public class SpaProviderTypeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Delay in milliseconds shared by all four wait timers. Each new change cancels the pending
     * task, so only the last selection made within 1.5 s triggers the next step.
     */
    private static final long CONFIGURED_WAIT_TIME = 1500L;

    @BindView(R.id.linSelectProvider)
    LinearLayout linSelectProvider;

    @BindView(R.id.linServices)
    LinearLayout linServices;

    @BindView(R.id.txtSelectProvider)
    AnyTextView txtSelectProvider;

    @BindView(R.id.picker_provider)
    CustomNumberPicker pickerProvider;

    @BindView(R.id.picker_time)
    CustomNumberPicker pickerTime;

    @BindView(R.id.picker_date)
    CustomNumberPicker pickerDate;

    @BindView(R.id.txtSelectService)
    AnyTextView txtSelectService;

    @BindView(R.id.picker_service)
    CustomNumberPicker pickerService;

    @BindView(R.id.recyclerSpaSites)
    RecyclerView recyclerSpaSites;


    @BindView(R.id.txtSelectSpaType)
    AnyTextView txtSelectSpaType;

    @BindView(R.id.picker_spa_types)
    CustomNumberPicker pickerSpaTypes;

    @BindView(R.id.linSpaTypesPicker)
    LinearLayout linSpaTypesPicker;
    @BindView(R.id.linProviderPicker)
    LinearLayout linProviderPicker;
    @BindView(R.id.linServicePicker)
    LinearLayout linServicePicker;
    @BindView(R.id.listSpaTimeSlots)
    ScrollListenerListView listSpaTimeSlots;
    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;
    @BindView(R.id.linHorizontalSpaSite)
    LinearLayout linHorizontalSpaSite;
    @BindView(R.id.linDateTime)
    LinearLayout linDateTime;
    @BindView(R.id.txtSelectDateTime)
    AnyTextView txtSelectDateTime;
    @BindView(R.id.linRootProvider)
    LinearLayout linRootProvider;
    @BindView(R.id.linRootService)
    LinearLayout linRootService;
    @BindView(R.id.linRootDateTime)
    LinearLayout linRootDateTime;


    /**
     * Display labels for the date picker. They are filled on a background thread by
     * CalculatesDates and are index-aligned with formattedDates.
     */
    private String[] datesInArray;
    /**
     * MM/dd/yyyy strings at the same indexes as datesInArray; the entry for the chosen index
     * becomes dateToSend.
     */
    private String[] formattedDates;
    private int height;

    /**
     * Holds rows of up to four slots (SpaListWrapper) and is shown only for spa types whose
     * service has a holding area.
     */
    private ArrayListAdapter<SpaListWrapper> adapter;
    /**
     * Holds one SpaTimeSlot per row and is shown when a provider-specific slot search was made.
     */
    private ArrayListAdapter<SpaTimeSlot> adapterShowProvider;
    @BindView(R.id.linSpaTypes)
    LinearLayout linSpaTypes;
    @BindView(R.id.linRootSpaTypes)
    LinearLayout linRootSpaTypes;


    /**
     * Starts as the parent's list and is replaced through setListProviders after a provider
     * search, which puts an "Any" entry at index 0.
     */
    ArrayList<Provider> listProviders;
    ArrayList<Service> listSearchedServices;

    ArrayList<SpaType> listSpaTypes;

    SpaManager spaManager;

    View view;
    private String[] time;
    /**
     * Stays -1 until the date wheel moves or the time wheel moves (which forces 0). The slot
     * search runs only when both this and selectedTimeIndex are not -1.
     */
    private int selectedDateIndex = -1;
    private int selectedTimeIndex = -1;
    private String[] providers;
    private int selectedProviderIndex = 0;
    private int selectedSpaTypeIndex = 0;


    private String timeSelected = "";
    private String providerSelected = "";
    private String serviceSelected = "";
    private String spaTypeSelected = "";
    private String[] services;
    private int selectedSpaSiteIndex = 0;
    private int selectedSpaTypeId = 0;
    /**
     * Spa types for the selected site, sorted by name; the spa type picker's index points into
     * this list.
     */
    ArrayList<SpaType> listSearchedSpaType = new ArrayList<>();
    /**
     * Index into listServicesBySite; -1 while the picker only shows the "Select Service"
     * placeholder.
     */
    private int selectedServiceIndex = -1;

    /**
     * Keys understood by showPicker and hidePicker.
     */
    private final int PICKER_PROVIDER = 0;
    private final int PICKER_SERVICE = 1;
    private final int PICKER_DATE_TIME = 2;
    private final int PICKER_SPA_TYPE = 3;
    /**
     * These flags start true, so the first tap on a header takes the hide branch in onClick.
     */
    private boolean providerPickerShown = true;
    private boolean servicePickerShown = true;
    private boolean dateTimePickerShow = true;
    private boolean spaTypePickerShown = true;
    private String[] spaTypes;
    /**
     * Reused for every provider search: the member id is set once in onCreate, and the service and
     * activity ids are overwritten per chosen service.
     */
    ProviderServiceSearchCriteria providerServiceSearchCriteria;
    /**
     * Reused for every slot search; getSpaSlots overwrites all of its fields before each request.
     */
    SlotSearchCriteria slotSearchCriteria;
    private ArrayList<Site> sites;
    private SpaProperties spaProperties;
    private ArrayList<SpaListWrapper> spaListWrapper;
    private ArrayList<SpaTimeSlot> spaTimeSlots;
    /**
     * Services of the chosen spa type, sorted by name; the service picker's rows and
     * selectedServiceIndex both index this list.
     */
    ArrayList<Service> listServicesBySite;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The casts require this fragment to be hosted as a child of SpaDetailsFragment; any other
        // parent fails with ClassCastException here.
        listProviders = ((SpaDetailsFragment) getParentFragment()).getProviders();

        listSpaTypes = ((SpaDetailsFragment) getParentFragment()).getSpaTypes();
        sites = ((SpaDetailsFragment) getParentFragment()).getSites();
        // Filters to the first site because initViews marks site 0 as selected. With no sites, -1
        // keeps every spa type.
        if (sites != null && !sites.isEmpty()) {
            setListSearchedSpaType(getSpaTypesFromSiteId(getListSpaTypes(), sites.get(0).getSiteId()));
        } else {
            setListSearchedSpaType(getSpaTypesFromSiteId(getListSpaTypes(), -1));
        }


        spaManager = ((SpaDetailsFragment) getParentFragment()).spaManager;
        spaProperties = ((SpaDetailsFragment) getParentFragment()).getSpaProperties();

        providerServiceSearchCriteria = new ProviderServiceSearchCriteria();
        // The member id is set once; later searches change only the service and activity ids.
        providerServiceSearchCriteria.setMemberId(getMemberId());

        slotSearchCriteria = new SlotSearchCriteria();


    }

    /**
     * Flattens the services of every spa type, or of only the types whose activity id matches.
     * Each service gets a back-link to its type, and the result is sorted by name ignoring case.
     * For example, types A and B with services "Swedish" and "deep" give ["deep", "Swedish"].
     */
    private ArrayList<Service> getServicesFromSpa(ArrayList<SpaType> listSpaTypes, int spaActivityId) {

        ArrayList<Service> services = new ArrayList<>();
        for (SpaType spaType : listSpaTypes) {
            for (Service service : spaType.getServiceList()) {
                // -1 means take the services of every spa type.
                if (spaActivityId != -1) {
                    if (spaType.getSpaActivityId().intValue() == spaActivityId) {
                        // This link mutates the shared Service object, and later steps read
                        // getSpaType().getShowHoldingArea() through it to choose between the
                        // provider path and the holding-area path.
                        service.setSpaType(spaType);
                        services.add(service);
                    }
                } else {
                    service.setSpaType(spaType);
                    services.add(service);
                }

            }
        }

        // The sort order fixes which picker row maps to which listServicesBySite entry.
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

        view = inflater.inflate(R.layout.fragment_spa_provider_type, container, false);
        // Fills every @BindView field; no view field may be used before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadServicesInfo();
    }


    /**
     * Sets up the first screen: dates load asynchronously, times and site chips are built right
     * away, and the spa type picker goes last because it starts the chain of timers.
     */
    private void loadServicesInfo() {


        // false keeps the date panel from opening by itself once the dates are ready. The date
        // wheel is configured later in onPostExecute, after the calls below have already run.
        CalculatesDates calculatesDates = new CalculatesDates(false);
        calculatesDates.execute();


        // selectedDateIndex is still -1 here, so the time list is trimmed to today's remaining
        // times.
        populateTimePicker();
        initViews();

        // The site strip is hidden when there are zero or one sites, since there is nothing to
        // switch between.
        if(sites==null || sites.isEmpty() || sites.size()==1){
            linHorizontalSpaSite.setVisibility(View.GONE);
        }


        // This also runs loadSpaTypeInfo, which collapses later sections and clears any slots.
        populateSpaTypePicker();


    }

    /**
     * Creates the two slot adapters empty and, when sites exist, the horizontal site chips with
     * the first site preselected.
     */
    public void initViews() {


        // Both binders receive this fragment, so slot taps in either list arrive in onClick.
        adapter =
                new ArrayListAdapter<>(getActivity(), new ArrayList(), new SpaTimeSlotsBinder(getActivity(), SpaProviderTypeFragment.this));
        adapterShowProvider =
                new ArrayListAdapter<>(getActivity(), new ArrayList(), new SpaListBinder(getActivity(), SpaProviderTypeFragment.this));

        if (sites != null && !sites.isEmpty()) {
            // Matches the site filter that onCreate already applied to listSearchedSpaType.
            sites.get(0).setSelected(true);
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerSpaSites.setLayoutManager(horizontalLayoutManagaer);
            recyclerSpaSites.setAdapter(new SpaSitesAdapter(sites));
        }
    }


    /**
     * Fills the provider wheel with first names. Selection stays -1 with a placeholder label until
     * the wheel fires a change; a single provider is chosen automatically.
     */
    private void populateProviderPicker() {

        providers = getProviders();
        if (providers != null) {
            selectedProviderIndex = -1;
            providerSelected = "Select Provider";
            // NumberPicker requires the displayed values to cover min..max, so the old labels are
            // dropped before the range changes for a list of a different length.
            pickerProvider.setDisplayedValues(null);

            pickerProvider.setMinValue(0);
            pickerProvider.setMaxValue(providers.length - 1);
            pickerProvider.setDisplayedValues(providers);

            pickerProvider.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Row 0 is shown, but it counts as chosen only after a change event, or through the
            // single-provider branch below.
            pickerProvider.setValue(0);


            pickerProvider.setWrapSelectorWheel(false);
            pickerProvider.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    selectedProviderIndex = newVal;
                    providerSelected = providers[newVal];
                    pickerProvider.setValue(newVal);
                    pickerProvider.setSelected(true);
                    // Drops slots found for the previous provider before the date-time step
                    // reruns.
                    clearAdapters();
                    loadProviderInfo();


                }
            });


            // With exactly one entry no change event can fire, so it is selected directly.
            if (providers.length == 1) {

                selectedProviderIndex = 0;
                providerSelected = providers[0];

                loadProviderInfo();
            }


        } else {
            // getProviders returns null for an empty list, which lands here and hides the whole
            // provider section.
            linRootProvider.setVisibility(View.GONE);
            linProviderPicker.setVisibility(View.GONE);
            showInfoDialog("Providers not found");
        }
    }

    /**
     * Maps providers to first names in list order, so the picker index equals the listProviders
     * index. Returns null rather than an empty array when there are none.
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
     * Returns the first time entry that getTimeDifference rates as zero or positive against the
     * current clock. Because it returns the first match, the entries are expected in ascending
     * order; when no entry qualifies it falls back to 0.
     */
    private int getCurrentSelectedTimeIndex() {
        int i = 0;
        String currentTime = Utilities.getCurrentDateInfRequireFormat("hh:mm a");
        for (i = 0; i < time.length; i++) {
            int differnce = Utilities.getTimeDifference(time[i], currentTime);
            if (differnce >= 0) {
                return i;
            } else
                Log.e(SpaProviderTypeFragment.class.getSimpleName(), "Difference is : " + differnce);

        }

        return 0;

    }


    /**
     * Rebuilds the time wheel from Utilities.getTimeLapses(15), picks the entry at or after the
     * current time, and refreshes the date-time label. It is called again on each date change
     * because only today's list is trimmed.
     */
    private void populateTimePicker() {
        time = Utilities.getTimeLapses(15);

        if (time != null) {
            selectedTimeIndex = getCurrentSelectedTimeIndex();
            // Keeps only entries from the current time onward for today or for no chosen date. For
            // example, 96 entries with the current index 40 leave 56 entries, and index 0 becomes
            // the first remaining one. On later dates the full list stays, and the wheel opens at
            // the index matching the current clock time.
            if (selectedDateIndex == -1 || selectedDateIndex == 0) {
                ArrayList<String> validTimeList = new ArrayList<>();
                for (int i = selectedTimeIndex; i < time.length; i++) {
                    validTimeList.add(time[i]);
                }

                String[] timeTemp = new String[validTimeList.size()];
                for (int i = 0; i < validTimeList.size(); i++) {
                    timeTemp[i] = validTimeList.get(i);
                }

                time = timeTemp;
                selectedTimeIndex = 0;
            }


            // Old labels are cleared first because the list length can change between dates.
            pickerTime.setDisplayedValues(null);
            pickerTime.setMinValue(0);
            pickerTime.setMaxValue(time.length - 1);
            pickerTime.setDisplayedValues(time);
            pickerTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerTime.setValue(selectedTimeIndex);
            // Read back from the picker so the label and the search use the value the wheel
            // actually shows.
            timeSelected = time[pickerTime.getValue()];
            loadDateInfo();
            pickerTime.setWrapSelectorWheel(false);


            pickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    selectedTimeIndex = newVal;
                    timeSelected = time[newVal];
                    // A time change alone is enough to search: the date falls back to today, which
                    // matches the default dateToSend.
                    if (selectedDateIndex == -1) {
                        selectedDateIndex = 0;
                    }
                    clearAdapters();
                    loadDateInfo();


                }
            });

            // Each scroll that comes to rest calls loadDateInfo again, which restarts the slot
            // timer so a search waits until the wheel settles.
            pickerTime.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadDateInfo();
                    }

                }
            });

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
        themeManager.setShapeBackgroundColor((txtSelectProvider.getBackground()), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText((txtSelectProvider.getBackground()), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());


        themeManager.applyPrimaryFontColor(txtSelectSpaType);
        themeManager.setShapeBackgroundColor((txtSelectSpaType.getBackground()), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText((txtSelectSpaType.getBackground()), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());


        themeManager.applyPrimaryFontColor(txtSelectService);
        themeManager.setShapeBackgroundColor((txtSelectService.getBackground()), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText((txtSelectService.getBackground()), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        themeManager.applyPrimaryFontColor(txtSelectDateTime);
        themeManager.setShapeBackgroundColor((txtSelectDateTime.getBackground()), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText((txtSelectDateTime.getBackground()), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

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

    public static BaseFragment newInstance() {
        return new SpaProviderTypeFragment();
    }

    @Override
    public void onDestroyView() {
        // Cancels every pending wait task, so none posts work to a view that is being torn down.
        super.onDestroyView();

        stopTimerTask();

    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txtSelectProvider:
                if (isProviderPickerShown()) {
                    hidePicker(PICKER_PROVIDER);

                } else {
                    showPicker(PICKER_PROVIDER);

                }
                break;

            case R.id.txtSelectService:
                if (isServicePickerShown()) {
                    hidePicker(PICKER_SERVICE);

                } else {
                    showPicker(PICKER_SERVICE);

                }
                break;
            case R.id.txtDiningRequest:
            case R.id.spaSlot1:
            case R.id.spaSlot2:
            case R.id.spaSlot3:
            case R.id.spaSlot4:
                SpaTimeSlot spaTimeSlot = (SpaTimeSlot) v.getTag();
                loadSpaSlotForReservations(spaTimeSlot);
                break;
            case R.id.txtSelectDateTime:
                if (isDateTimePickerShow()) {
                    hidePicker(PICKER_DATE_TIME);

                } else {
                    showPicker(PICKER_DATE_TIME);

                }
                break;
            case R.id.txtSelectSpaType:
                if (isSpaTypePickerShown()) {
                    hidePicker(PICKER_SPA_TYPE);

                } else {
                    showPicker(PICKER_SPA_TYPE);

                }
                break;
        }

    }

    /**
     * Packs the chosen date (MM/dd/yyyy), time, provider, spa type, service and slot into a
     * bundle, mostly as JSON, and replaces this screen with the reservation fragment.
     * selectedServiceIndex must be valid, and for non-holding-area types selectedProviderIndex
     * must be valid too.
     */
    private void loadSpaSlotForReservations(SpaTimeSlot spaTimeSlot) {
        Bundle bundle = new Bundle();
        bundle.putString("SPA_DATE", dateToSend);
        bundle.putString("SPA_TIME", timeSelected);
        // Holding-area types are booked without a provider, so Gson's "null" string is sent in
        // place of a provider object.
        if(listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea())
            bundle.putString("SPA_PROVIDER", gson.toJson(null));
        else
            bundle.putString("SPA_PROVIDER", gson.toJson(listProviders.get(selectedProviderIndex)));
        SpaType spaType = listServicesBySite.get(selectedServiceIndex).getSpaType();
        bundle.putString("SPA_TYPE_SLOT", gson.toJson(spaType));
        bundle.putString("SPA_SERVICE", gson.toJson(listServicesBySite.get(selectedServiceIndex)));
        bundle.putString("SPA_TIME_SLOT", gson.toJson(spaTimeSlot));
        BaseFragment spaReservationFragment = SpaReservationFragment.newInstance();
        spaReservationFragment.setArguments(bundle);
        replaceFragment(spaReservationFragment);
    }


    /**
     * Only the date-time case keeps its section visible: it resets the header icon and the flag,
     * while handleProviders and handleDateTime decide whether the date panel shows. The other
     * cases hide only the inner picker row.
     */
    private void hidePicker(int pickerType) {
        switch (pickerType) {
            case PICKER_DATE_TIME:

                Drawable imgDate = getDrawable(R.drawable.ic_menu_upcoming_events);
                themeManager.getColoredDrawable(imgDate, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setViewDrawablesLTRB(txtSelectDateTime, null, null, imgDate, null);
                setDateTimePickerShow(false);
                break;


            case PICKER_PROVIDER:

                linProviderPicker.setVisibility(View.GONE);
                setProviderPickerShown(false);
                break;
            case PICKER_SERVICE:
                linServicePicker.setVisibility(View.GONE);
                setServicePickerShown(false);
                break;
            case PICKER_SPA_TYPE:
                linSpaTypesPicker.setVisibility(View.GONE);
                setSpaTypePickerShown(false);
                break;
        }


    }

    /**
     * Reveals a picker and sets its flag. For date-time it also animates the date panel open over
     * 1000 ms; for the other pickers it shows the outer section along with the wheel.
     */
    private void showPicker(int pickerType) {

        switch (pickerType) {
            case PICKER_DATE_TIME:
                Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
                themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setViewDrawablesLTRB(txtSelectDateTime, null, null, img, null);
                linDatePicker.setVisibility(View.VISIBLE);
                setDateTimePickerShow(true);
                MyCustomAnimation animation = new MyCustomAnimation(linDatePicker, 1000, 1);
                height = animation.getHeight();
                linDatePicker.startAnimation(animation);
                break;
            case PICKER_PROVIDER:
                linRootProvider.setVisibility(View.VISIBLE);
                linProviderPicker.setVisibility(View.VISIBLE);
                setProviderPickerShown(true);
                break;
            case PICKER_SERVICE:
                linRootService.setVisibility(View.VISIBLE);
                linServicePicker.setVisibility(View.VISIBLE);
                setServicePickerShown(true);
                break;
            case PICKER_SPA_TYPE:
                linRootSpaTypes.setVisibility(View.VISIBLE);
                linSpaTypesPicker.setVisibility(View.VISIBLE);
                setSpaTypePickerShown(true);
                break;
        }
    }


    /**
     * Builds the date labels off the main thread, then configures the date wheel in onPostExecute,
     * which runs on the main thread where view calls are allowed.
     */
    private class CalculatesDates extends AsyncTask<Void, Void, Void> {

        /**
         * When true, the date-time panel opens as soon as the wheel is ready.
         */
        boolean showHide = false;

        CalculatesDates(boolean showHide) {
            this.showHide = showHide;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Calendar cal = Calendar.getInstance();
            // The end date is the current moment moved to the same day one year later.
            cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);

            datesInArray = getDaysBetweenDates(Calendar.getInstance().getTime(), cal.getTime());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pickerDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerDate.setDisplayedValues(datesInArray);
            pickerDate.setMinValue(0);
            pickerDate.setMaxValue(datesInArray.length - 1);
            pickerDate.setWrapSelectorWheel(false);
            // With wrapping turned off just above, NumberPicker clamps an out-of-range value, so
            // -1 shows the first row.
            if (selectedDateIndex != -1 && datesInArray.length > selectedDateIndex) {
                pickerDate.setValue(selectedDateIndex);
            } else {
                pickerDate.setValue(selectedDateIndex);
            }
            pickerDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The index, display label and send-format date must change together;
                    // formattedDates provides the MM/dd/yyyy value used in searches and in the
                    // reservation bundle.
                    selectedDateIndex = newVal;
                    date = datesInArray[newVal];
                    dateToSend = formattedDates[newVal];
                    clearAdapters();
                    // Rebuilt because today's time list is trimmed and other days are not.
                    populateTimePicker();

                    loadDateInfo();


                }
            });

            pickerDate.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadDateInfo();
                    }

                }
            });
            if (showHide) {
                showPicker(PICKER_DATE_TIME);
            }


        }
    }

    /**
     * Lists every day from startdate up to the first day not before enddate, inclusive. It fills
     * formattedDates as a side effect and returns "EEE, MMM dd" labels. The first two labels
     * become "Today" and "Tomorrow", and entries 2 to 6 keep only the weekday part before the
     * comma, so the list must hold at least seven days.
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
        // The loop stops once the date reaches enddate, so this adds that final day as well.
        Date result = calendar.getTime();
        dates.add(result);
        calendar.add(Calendar.DATE, 1);

        String[] datesInArray = new String[dates.size()];
        formattedDates = new String[dates.size()];
        int count = 0;
        for (Date date : dates) {

            datesInArray[count] = sdf.format(date);
            formattedDates[count] = formatToSend.format(date);
            count++;

        }

        datesInArray[0] = "Today";
        datesInArray[1] = "Tomorrow";
        for (int i = 2; i < 7; i++) {
            datesInArray[i] = datesInArray[i].split(",")[0];
        }

        // Sets the defaults only on the first run, so a date the user already chose is not
        // overwritten.
        if (date == null) {
            date = datesInArray[0];
            dateToSend = formattedDates[0];
        }
        return datesInArray;
    }


    /**
     * Label of the chosen date and its MM/dd/yyyy twin. Both stay null until getDaysBetweenDates
     * or a date change sets them.
     */
    private String date = null;
    private String dateToSend = null;

    public SpaProperties getSpaProperties() {
        return spaProperties;
    }

    public void setSpaProperties(SpaProperties spaProperties) {
        this.spaProperties = spaProperties;
    }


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

    /**
     * Shows "date time" in the header once both parts are known, and restarts the slot-search
     * debounce when both indexes are set.
     */
    private void loadDateInfo() {
        if (date != null && (timeSelected != null && !timeSelected.equalsIgnoreCase(""))) {
            txtSelectDateTime.setText(date + " " + timeSelected);

        }
        if (selectedTimeIndex != -1 && selectedDateIndex != -1)
            startWaitSlotTimes();

    }

    /**
     * Builds the slot query for the chosen service and asks the parent to run it. Provider id 0 is
     * sent for holding-area types and is also the id of the "Any" entry. The window runs from one
     * hour before the chosen time to service duration plus 60 minutes after it.
     */
    private void getSpaSlots() {

        if (selectedServiceIndex != -1) {

            if(listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()){
                slotSearchCriteria.setProviderId(0);
            }else {
                slotSearchCriteria.setProviderId(listProviders.get(selectedProviderIndex).getProviderId());
            }

            slotSearchCriteria.setServiceId(listServicesBySite.get(selectedServiceIndex).getServiceId());
            slotSearchCriteria.setSpaActivityId(listServicesBySite.get(selectedServiceIndex).getSpaType().getSpaActivityId());
            slotSearchCriteria.setScheduleDate(dateToSend);

            // Only the time of day matters here; the date part comes from dateToSend.
            Date dateBefore = Utilities.getFormattedDateInDate(timeSelected, "hh:mm a", "hh:mm a");

            Calendar cal = Calendar.getInstance();
            cal.setTime(dateBefore);
            // Example: 10:00 AM gives a fromTime of 09:00 AM. With a 50-minute service, toTime is
            // 10:00 AM plus 110 minutes, which is 11:50 AM. Because only hh:mm a is kept, the
            // window can wrap: 11:30 PM with 30 minutes gives 12:30 AM.
            cal.add(Calendar.HOUR,-1);

            String fromTime = Utilities.getFormattedDate(cal.getTime(), "hh:mm a");

            Calendar calToTime = Calendar.getInstance();
            calToTime.setTime(dateBefore);
            calToTime.add(Calendar.MINUTE, listServicesBySite.get(selectedServiceIndex).getDuration().intValue() + 60);

            String toTime = Utilities.getFormattedDate(calToTime.getTime(), "hh:mm a");

            slotSearchCriteria.setTime(timeSelected);
            slotSearchCriteria.setFromTime(fromTime);
            slotSearchCriteria.setToTime(toTime);
            slotSearchCriteria.setMemberId(getMemberId());


            ((SpaDetailsFragment)getParentFragment()).getTimeSlots(slotSearchCriteria, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    handleSpaSlots(object);
                }
            });

        }

    }

    /**
     * Receives the parent's slot result. An empty result shows a dialog and clears the grouped
     * list. Otherwise both lists are cleared, the date panel is collapsed, and the slots are shown
     * in rows of four for holding-area types or one per row for others.
     */
    private void handleSpaSlots(Object object) {
        // Unchecked cast: the callback must deliver an ArrayList of SpaTimeSlot or null.
        spaTimeSlots = (ArrayList<SpaTimeSlot>) object;
        if (spaTimeSlots == null || spaTimeSlots.isEmpty()) {
            showInfoDialog("Spa slots not found");
            adapter.clearList();
        } else {
            adapterShowProvider.clearList();
            adapter.clearList();
            hidePicker(PICKER_DATE_TIME);
            if(listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()) {
                setSpaListWrapper(getSpaData(spaTimeSlots));
                adapter.addAll(getSpaListWrapper());
                listSpaTimeSlots.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                adapterShowProvider.addAll(spaTimeSlots);
                listSpaTimeSlots.setAdapter(adapterShowProvider);
            }
        }

    }

    // Groups the slots into rows of four.
    private ArrayList<SpaListWrapper> getSpaData(ArrayList<SpaTimeSlot> spaTimeSlots) {
        // count goes 1, 2, 3 to fill time1 to time3. At 4 the row gets time4 and is closed, and
        // count resets to 0, which the increment below turns back into 1.
        int count =1;
        ArrayList<SpaListWrapper> list = new ArrayList<>();
        SpaListWrapper data = new SpaListWrapper();
        for (SpaTimeSlot spaTimeSlot: spaTimeSlots){

            if(count % 4 == 0){
                data.setTime4(spaTimeSlot);
                Log.i(SpaProviderTypeFragment.class.getSimpleName(), data.getTime1() + ": " + data.getTime2() + ": " + data.getTime3() + ": " + data.getTime4());
                list.add(data);
                data = new SpaListWrapper();
                count = 0;
            }else{
                switch (count){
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

        // Adds the trailing partial row. Six slots give one full row and a second row holding
        // time1 and time2; eight slots give exactly two rows; an empty list gives one empty row.
        if(spaTimeSlots.size()<4 || spaTimeSlots.size() % 4 != 0){
            list.add(data);
        }

        return list;
    }


    /**
     * Puts the chosen provider in the header, collapses an open date panel, and restarts the
     * date-time timer, which reopens the date-time step for the new provider.
     */
    private void loadProviderInfo() {
        Log.e(SpaProviderTypeFragment.class.getSimpleName(), providerSelected + " Index is: " + selectedProviderIndex);
        if (!providerSelected.equalsIgnoreCase("")) {
            txtSelectProvider.setText(providerSelected);

        }

        if (linRootDateTime.getVisibility() == View.VISIBLE) {
            handleDateTime(false);
        }

        startWaitTimerDateTime();



    }


    /**
     * Puts the chosen spa type in the header, collapses the provider, service and date sections,
     * forgets provider labels and clears slots, then restarts the spa type debounce. It runs on
     * each wheel change, on each idle scroll, and once from populateSpaTypePicker.
     */
    private void loadSpaTypeInfo() {
        Log.e(SpaProviderTypeFragment.class.getSimpleName(), spaTypeSelected + " : " + selectedSpaTypeIndex);
        if (spaTypeSelected != null && !spaTypeSelected.equalsIgnoreCase("")) {
            txtSelectSpaType.setText(spaTypeSelected);

        }

        if (linRootProvider.getVisibility() == View.VISIBLE) {
            handleProviders(false);
        }

        if (linRootService.getVisibility() == View.VISIBLE) {
            handleServices(false);
        }

        if (linRootDateTime.getVisibility() == View.VISIBLE) {
            handleDateTime(false);
        }
        providers = null;
        clearAdapters();
        startWaitTimerSpaType();




    }

    private Timer waitTaskSpaType;
    private TimerTask timerTaskWaitSpaType;

    /**
     * Replaces any pending spa type task, so the service list is built only 1.5 s after the last
     * call. A new Timer is needed each time because a cancelled java.util.Timer cannot schedule
     * again.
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
        waitTaskSpaType = new Timer();
        initWaitTaskSpaType();
        waitTaskSpaType.schedule(timerTaskWaitSpaType, CONFIGURED_WAIT_TIME);

    }

    /**
     * The Timer thread cannot touch views, so the work is posted to the main thread through view.
     * The -1 placeholder index does nothing. Otherwise it loads the chosen type's services,
     * filtered by activity id over all spa types, and swaps the spa type wheel for the service
     * wheel.
     */
    public void initWaitTaskSpaType() {
        timerTaskWaitSpaType = new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedSpaTypeIndex != -1) {
                            setListServicesBySite(getServicesFromSpa(getListSpaTypes(),getListSearchedSpaType().get(selectedSpaTypeIndex).getSpaActivityId()));
                            populateServicesPicker();
                            hidePicker(PICKER_SPA_TYPE);
                            showPicker(PICKER_SERVICE);
                        }
                    }
                });
            }
        };

    }


    /**
     * Puts the chosen service in the header, collapses an open provider section, and restarts the
     * service debounce.
     */
    private void loadServiceInfo() {

        Log.e(SpaProviderTypeFragment.class.getSimpleName(), serviceSelected + " : " + selectedServiceIndex);
        if (serviceSelected != null && !serviceSelected.equalsIgnoreCase("")) {
            txtSelectService.setText(serviceSelected);

        }

        if (linRootProvider.getVisibility() == View.VISIBLE) {
            handleProviders(false);
        }
        startWaitTimer();


    }

    private Timer waitTask;
    private TimerTask timerTaskWaitService;

    /**
     * Same cancel-and-replace pattern as startWaitTimerSpaType.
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
     * After the delay, a chosen holding-area service goes straight to date and time; any other
     * service first loads its providers.
     */
    public void initWaitTask() {
        timerTaskWaitService = new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedServiceIndex != -1) {

                            if(listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()){
                                handleDateTime(true);
                            }else {
                                providerServiceSearchCriteria.setServiceId(listServicesBySite.get(selectedServiceIndex).getServiceId());
                                providerServiceSearchCriteria.setSpaActivityId(listServicesBySite.get(selectedServiceIndex).getSpaType().getSpaActivityId());
                                getProvidersByServiceId();
                            }
                        }
                    }
                });
            }
        };

    }


    /**
     * Restarts the wait before the date-time step, using the same cancel-and-replace pattern.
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
     * Needs a chosen service. The time list is rebuilt first so today's trimming reflects the
     * current clock before the panel opens.
     */
    public void initWaitTaskDate() {
        timerTaskWaitDateTime = new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedServiceIndex != -1) {
                            populateTimePicker();
                            handleDateTime(true);

                        }
                    }
                });
            }
        };

    }


    private Timer waitTaskDateTime;
    private Timer waitTaskSlotTime;
    private TimerTask timerTaskWaitDateTime;
    private TimerTask timerTaskWaitSlotTime;

    /**
     * Restarts the wait before a slot search, so scrolling the date or time wheels sends one
     * request after they settle.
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
     * Rechecks both indexes when the task fires, since they may have changed during the delay.
     */
    public void initWaitTaskSlotTime() {
        timerTaskWaitSlotTime = new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedDateIndex != -1 && selectedTimeIndex != -1) {

                            getSpaSlots();

                        }
                    }
                });
            }
        };

    }


    private void getServicesByProviderId() {
        showLoader();
        spaManager.getAllServicesBySearchCriteria(providerServiceSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setListSearchedServices((ArrayList<Service>) response.getResponse());
                    handleServices(true);

                }

            }
        });

    }

    /**
     * Runs the provider search with the current criteria. A valid response stores the providers
     * (with "Any" prepended) and opens the provider picker. An invalid response only hides the
     * loader.
     */
    private void getProvidersByServiceId() {
        showLoader();
        spaManager.getAllProvidersBySearchCritera(providerServiceSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setListProviders((ArrayList<Provider>) response.getResponse());
                    handleProviders(true);

                }

            }
        });

    }


    /**
     * true builds and expands the service section, hides the date and provider rows, and leaves no
     * service chosen. false collapses the service and date-time sections.
     */
    private void handleServices(boolean creation) {

        if (creation) {
            populateServicesPicker();
            expand(linRootService);
            linRootDateTime.setVisibility(View.GONE);
            linProviderPicker.setVisibility(View.GONE);
            showPicker(PICKER_SERVICE);
            selectedServiceIndex = -1;
        } else {
            linRootDateTime.setVisibility(View.GONE);
            linRootService.setVisibility(View.GONE);
        }
    }


    /**
     * true shows and fills the provider picker and hides the date and service rows. The 0 set here
     * remains only if populateProviderPicker finds no providers; otherwise that method resets it
     * to -1. false collapses the provider and date sections.
     */
    private void handleProviders(boolean creation) {
        if (creation) {

            linRootDateTime.setVisibility(View.GONE);
            linServicePicker.setVisibility(View.GONE);
            showPicker(PICKER_PROVIDER);
            selectedProviderIndex = 0;    //Default 0th index selected.
            populateProviderPicker();
        } else {
            linRootDateTime.setVisibility(View.GONE);
            linRootProvider.setVisibility(View.GONE);
            linDatePicker.setVisibility(View.GONE);
        }
    }


    /**
     * true expands and opens the date-time section, hiding the service and provider wheels. false
     * only hides the date panel.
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
     * Fills the spa type wheel from listSearchedSpaType. loadSpaTypeInfo runs before the wheel is
     * configured so later sections reset and the header shows the placeholder. With no types, the
     * listener is removed and the service picker is hidden.
     */
    private void populateSpaTypePicker() {

        spaTypes = getSpaTypes();

        if (spaTypes != null && spaTypes.length > 0) {
            selectedSpaTypeIndex = -1;
            spaTypeSelected = "Select Spa Type";
            loadSpaTypeInfo();

            pickerSpaTypes.setDisplayedValues(null);

            pickerSpaTypes.setMinValue(0);
            pickerSpaTypes.setMaxValue(spaTypes.length - 1);
            pickerSpaTypes.setDisplayedValues(spaTypes);

            pickerSpaTypes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerSpaTypes.setValue(0);


            // Unlike the service wheel, this wheel does not wrap.
            pickerSpaTypes.setWrapSelectorWheel(false);
            pickerSpaTypes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    selectedSpaTypeIndex = newVal;
                    spaTypeSelected = spaTypes[newVal];


                    loadSpaTypeInfo();

                }
            });

            pickerSpaTypes.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadSpaTypeInfo();
                    }

                }
            });


            pickerSpaTypes.setSelected(true);


        } else {
            selectedSpaTypeIndex = -1;
            pickerSpaTypes.setOnValueChangedListener(null);
            hidePicker(PICKER_SERVICE);
        }

    }

    /**
     * Fills the service wheel from listServicesBySite, starting with the placeholder and no
     * selection. This wheel wraps, and a single service is selected automatically. An empty list
     * hides the service picker.
     */
    private void populateServicesPicker() {

        services = getServices();

        if (services != null && services.length > 0) {
            selectedServiceIndex = -1;
            serviceSelected = "Select Service";
            loadServiceInfo();

            pickerService.setDisplayedValues(null);

            pickerService.setMinValue(0);
            pickerService.setMaxValue(services.length - 1);
            pickerService.setDisplayedValues(services);

            pickerService.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerService.setValue(0);

            pickerService.setWrapSelectorWheel(true);
            pickerService.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    selectedServiceIndex = newVal;
                    serviceSelected = services[newVal];

                    // The provider labels from the previous service no longer apply.
                    providers = null;
                    clearAdapters();
                    loadServiceInfo();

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
            // With one row no change event can fire, so the only service is selected directly.
            if (services.length == 1) {
                selectedServiceIndex = 0;
                serviceSelected = services[0];
                loadServiceInfo();
            }
        } else {
            hidePicker(PICKER_SERVICE);
        }

    }


    /**
     * Returns an empty array, not null, when there are no services; populateServicesPicker checks
     * for both.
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
     * Cancels all four task and Timer pairs and nulls them, so the start methods later begin from
     * a clean state.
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
        if (timerTaskWaitSpaType != null) {
            timerTaskWaitSpaType.cancel();
            timerTaskWaitSpaType = null;
        }
        if (waitTaskSpaType != null) {
            waitTaskSpaType.cancel();
            waitTaskSpaType = null;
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
     * Inserts an "Any" provider with id 0 at index 0 of the given list, which changes the caller's
     * list. Null or empty lists are stored unchanged, so getProviders returns null for them.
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
     * Returns activity names in listSearchedSpaType order, so the wheel index equals the list
     * index used by initWaitTaskSpaType.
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
     * Each adapter is checked for null before clearing.
     */
    private void clearAdapters() {
        if (adapter != null)
            adapter.clearList();

        if (adapterShowProvider != null)
            adapterShowProvider.clearList();
    }

    /**
     * Keeps spa types whose site id matches, or all types for -1, then sorts them by activity name
     * ignoring case. The sort fixes which wheel row maps to which type.
     */
    private ArrayList<SpaType> getSpaTypesFromSiteId(ArrayList<SpaType> listSpaTypes, int siteId) {

        ArrayList<SpaType> spaTypesLocals = new ArrayList<>();
        for (SpaType spaType : listSpaTypes) {
            if (siteId != -1) {
                if (spaType.getSiteId().intValue() == siteId) {
                    spaTypesLocals.add(spaType);
                }
            } else {
                spaTypesLocals.add(spaType);
            }
        }

        if (!spaTypesLocals.isEmpty()) {
            Collections.sort(spaTypesLocals, new Comparator<SpaType>() {
                @Override
                public int compare(SpaType lhs, SpaType rhs) {
                    return lhs.getSpaActivityName().compareToIgnoreCase(rhs.getSpaActivityName());
                }
            });

        }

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

    /**
     * Horizontal site chips with at most one selected. Tapping a chip re-filters the spa types and
     * restarts the chain from the spa type picker.
     */
    public class SpaSitesAdapter extends RecyclerView.Adapter<SpaSitesAdapter.MyViewHolder> {

        private List<Site> sites;

        public SpaSitesAdapter(List<Site> sites) {
            this.sites = sites;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_button, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txtListitem.setText(sites.get(position).getSiteName());
            // A selected chip uses the accent background; an unselected one is drawn transparent
            // with the theme's background font color.
            if (sites.get(position).isSelected()) {
                themeManager.setShapeBackgroundColor(holder.txtListitem.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.applyPrimaryFontColor(holder.txtListitem);
            } else {
                themeManager.setShapeBackgroundColor(holder.txtListitem.getBackground(), "#00000000");
                themeManager.setShapeBackgroundColorEditText(holder.txtListitem.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyBackgroundFontColor(holder.txtListitem);
            }

            holder.txtListitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the selected chip deselects it and shows the spa types of every
                    // site; tapping another chip filters by that site.
                    if (sites.get(position).isSelected()) {
                        sites.get(position).setSelected(false);
                        setListSearchedSpaType(getSpaTypesFromSiteId(getListSpaTypes(),-1));

                    } else {
                        sites.get(position).setSelected(true);
                        setListSearchedSpaType(getSpaTypesFromSiteId(getListSpaTypes(),sites.get(position).getSiteId()));
                    }



                    // Clears the other chips so only one stays selected.
                    for (int i = 0; i < sites.size(); i++) {
                        if (i != position) {
                            sites.get(i).setSelected(false);
                        }
                    }

                    notifyDataSetChanged();


                    // Closes the provider and date pickers and drops old slots before the spa type
                    // wheel is rebuilt for the new filter.
                    hidePicker(PICKER_PROVIDER);
                    hidePicker(PICKER_DATE_TIME);
                    clearAdapters();
                    populateSpaTypePicker();
                    showPicker(PICKER_SPA_TYPE);
                }
            });

        }

        @Override
        public int getItemCount() {
            return sites.size();
        }

        /**
         * Holds the single text view that shows one site name and takes its taps.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtListitem;


            public MyViewHolder(View view) {
                super(view);
                txtListitem = (TextView) view.findViewById(R.id.txtListitem);


            }
         }

    }
}
