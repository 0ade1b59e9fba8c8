/*
 * Drives a stepwise spa appointment search inside a SpaDetailsFragment parent. A site strip and
 * date and time wheels lead to a spa type lookup, and the chosen spa type lists its services. A
 * service either goes straight to the slot query or first fetches providers, and the returned time
 * slots fill a list. Each step waits behind its own java.util.Timer debounce of
 * CONFIGURED_WAIT_TIME, then posts the next step to the UI thread, so rapid wheel changes collapse
 * into one request. Selection indices of -1 mean nothing chosen yet and gate these steps. Tapping
 * a slot serializes every choice to JSON for SpaReservationFragment.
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
 * Acts as View.OnClickListener for the four selector labels and the slot views, and is handed to
 * both list binders as their OnItemClickCallback, whose onItemClicked resets the whole search.
 */
public class SpaSlotSearchFragmentOld extends BaseFragment implements View.OnClickListener, OnItemClickCallback {
    View view;
    ProviderServiceSearchCriteria providerServiceSearchCriteria;
    SlotSearchCriteria slotSearchCriteria;
    /**
     * Starts as the parent's providers and is replaced by each provider lookup; after
     * setListProviders, index 0 holds a synthetic "Any" provider with id 0, which
     * selectedProviderIndex and the slot query rely on.
     */
    ArrayList<Provider> listProviders;
    /**
     * Services of the chosen spa type, sorted by name; selectedServiceIndex and the service wheel
     * index into it, and each entry carries the SpaType back-reference that decides the
     * holding-area path.
     */
    ArrayList<Service> listServicesBySite;
    ArrayList<Service> listSearchedServices;
    private ArrayList<SpaTimeSlot> spaTimeSlots;
    ArrayList<SpaType> listSpaTypes;
    /**
     * The grid adapter shows slots grouped four per row; adapterShowProvider shows one row per
     * slot and is used when the "Any" provider (id 0) was searched without a holding area.
     */
    private ArrayListAdapter<SpaListWrapper> adapter;
    private ArrayListAdapter<SpaTimeSlot> adapterShowProvider;
    @BindView(R.id.txtSelectService)
    AnyTextView txtSelectService;
    @BindView(R.id.txtSelectSpaType)
    AnyTextView txtSelectSpaType;
    @BindView(R.id.txtSelectDateTime)
    AnyTextView txtSelectDateTime;
    @BindView(R.id.txtSelectProvider)
    AnyTextView txtSelectProvider;

    @BindView(R.id.linServicePicker)
    LinearLayout linServicePicker;

    @BindView(R.id.linRootService)
    LinearLayout linRootService;

    @BindView(R.id.linRootProvider)
    LinearLayout linRootProvider;

    @BindView(R.id.linRootSpaTypes)
    LinearLayout linRootSpaTypes;

    @BindView(R.id.linServices)
    LinearLayout linServices;

    @BindView(R.id.linSpaTypes)
    LinearLayout linSpaTypes;

    @BindView(R.id.linRootDateTime)
    LinearLayout linRootDateTime;

    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;

    @BindView(R.id.linDateTime)
    LinearLayout linDateTime;

    @BindView(R.id.listSpaTimeSlots)
    ScrollListenerListView listSpaTimeSlots;

    @BindView(R.id.picker_service)
    CustomNumberPicker pickerService;

    @BindView(R.id.linSelectProvider)
    LinearLayout linSelectProvider;

    @BindView(R.id.picker_provider)
    CustomNumberPicker pickerProvider;

    @BindView(R.id.linProviderPicker)
    LinearLayout linProviderPicker;

    @BindView(R.id.picker_date)
    CustomNumberPicker pickerDate;

    @BindView(R.id.linSpaTypesPicker)
    LinearLayout linSpaTypesPicker;

    @BindView(R.id.picker_spa_types)
    CustomNumberPicker pickerSpaTypes;

    @BindView(R.id.picker_time)
    CustomNumberPicker pickerTime;

    @BindView(R.id.linHorizontalSpaSite)
    LinearLayout linHorizontalSpaSite;

    @BindView(R.id.recyclerSpaSites)
    RecyclerView recyclerSpaSites;

    /**
     * Date wheel labels, one per day; formattedDates holds the MM/dd/yyyy request form of the same
     * day at the same index.
     */
    private String[] datesInArray;
    private String[] formattedDates;
    private String[] pendingFormattedDates;

    /**
     * -1 means no date picked yet; it is set from the date wheel, or forced to 0 (today) when a
     * time is picked first. This index and selectedTimeIndex must both be non-negative before the
     * date-time and slot debounces act.
     */
    private int selectedDateIndex = -1;
    /**
     * Index into the current time array, whose entries shift when the array is trimmed for today.
     */
    private int selectedTimeIndex = -1;
    /**
     * Index into listProviders; populateProviderPicker resets it to -1 until the wheel is moved or
     * a single entry is picked automatically.
     */
    private int selectedProviderIndex = 0;
    private int selectedSpaTypeIndex = 0;

    /**
     * Time wheel entries from Utilities.getTimeLapses; for today, or when no date is chosen, the
     * array is trimmed to start at the current time.
     */
    private String[] time;


    /**
     * Labels mirrored onto the selector texts; each starts empty and is set to a prompt such as
     * "Select Service" when its wheel is refilled.
     */
    private String timeSelected = "";
    private String providerSelected = "";
    private String serviceSelected = "";
    private String spaTypeSelected = "";
    private String[] spaTypes;
    private String[] services;
    private String[] providers;


    /**
     * Index into sites of the highlighted chip; that site's id drives the spa type lookup.
     */
    private int selectedSpaSiteIndex = 0;
    private int selectedSpaTypeId = 0;


    private SpaProperties spaProperties;
    private boolean dateChange = false;
    private ArrayList<Site> sites;
    /**
     * Spa types returned by the site lookup; the spa type wheel and selectedSpaTypeIndex index
     * into it.
     */
    ArrayList<SpaType> listSearchedSpaType = new ArrayList<>();
    /**
     * -1 until a service is chosen; getSpaSlots and the service debounce do nothing while it is
     * -1.
     */
    private int selectedServiceIndex = -1;
    /**
     * One Timer and TimerTask pair per debounced step; each start method cancels its previous pair
     * before scheduling a fresh one, and stopTimerTask cancels all four pairs.
     */
    private Timer waitTask;
    private Timer waitTaskDateTime;
    private Timer waitTaskSlotTime;
    private Timer waitTaskSpaType;
    private TimerTask timerTaskWaitService;
    private TimerTask timerTaskWaitDateTime;
    private TimerTask timerTaskWaitSlotTime;
    private TimerTask timerTaskWaitSpaType;

    /**
     * Debounce delay in milliseconds passed to Timer.schedule for every step.
     */
    private static final long CONFIGURED_WAIT_TIME = 1500;

    /**
     * Picker ids for showPicker and hidePicker; onClick passes the same values as the literals 0
     * to 3.
     */
    private final int PICKER_PROVIDER = 0;
    private final int PICKER_SERVICE = 1;
    private final int PICKER_DATE_TIME = 2;
    private final int PICKER_SPA_TYPE = 3;

    /**
     * Track whether each picker is visible so that a tap on its selector label toggles it; they
     * start true and follow every showPicker and hidePicker call.
     */
    private boolean providerPickerShown = true;
    private boolean servicePickerShown = true;
    private boolean dateTimePickerShow = true;
    private boolean spaTypePickerShown = true;


    SpaManager spaManager;

    /**
     * Requires the parent to be a SpaDetailsFragment, because the cast fails otherwise. Copies the
     * parent's providers, spa types, manager, sites and properties, and prepares the two criteria
     * objects that every lookup reuses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listProviders = ((SpaDetailsFragment) getParentFragment()).getProviders();
        listSpaTypes = ((SpaDetailsFragment) getParentFragment()).getSpaTypes();
        spaManager = ((SpaDetailsFragment) getParentFragment()).spaManager;
        sites = ((SpaDetailsFragment) getParentFragment()).getSites();
        if (sites != null && !sites.isEmpty()){
        }
        spaProperties = ((SpaDetailsFragment) getParentFragment()).getSpaProperties();
        providerServiceSearchCriteria = new ProviderServiceSearchCriteria();
        providerServiceSearchCriteria.setMemberId(getMemberId());
        slotSearchCriteria = new SlotSearchCriteria();
    }

    /**
     * Flattens the services of each spa type whose activity id matches, or of all types when
     * spaActivityId is -1, stamps each Service with its owning SpaType, and sorts by name ignoring
     * case. The Service objects are changed in place, so the back-reference also shows in the
     * source lists.
     */
    private ArrayList<Service> getServicesFromSpa(ArrayList<SpaType> listSpaTypes, int spaActivityId) {
        ArrayList<Service> services = new ArrayList<>();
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
        if (!services.isEmpty()) {
            Collections.sort(services, new Comparator<Service>() {
                @Override
                public int compare(final Service lhs, final Service rhs) {
                    return lhs.getServiceName().compareToIgnoreCase(rhs.getServiceName());
                }
            });
        }
        return services;
    }


    /**
     * Same selection, stamping and ordering as getServicesFromSpa.
     */
    private ArrayList<Service> getServicesFromSpaNew(ArrayList<SpaType> listSpaTypes, int spaActivityId) {
        ArrayList<Service> services = new ArrayList<>();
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
        if (!services.isEmpty()) {
            Collections.sort(services, new Comparator<Service>() {
                @Override
                public int compare(final Service lhs, final Service rhs) {
                    return lhs.getServiceName().compareToIgnoreCase(rhs.getServiceName());
                }
            });
        }
        return services;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound view is touched; onViewCreated then builds
        // the wheels.
        view = inflater.inflate(R.layout.fragment_spa_slot_search_old, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadServicesInfo();
    }

    /**
     * Starts the background date calculation, rebuilds the time wheel and adapters, and hides the
     * site strip when there is nothing to choose between. The date wheel is filled later in
     * CalculatesDates.onPostExecute, so on first use date is still null when populateTimePicker
     * runs.
     */
    private void loadServicesInfo() {
        new CalculatesDates(false).execute();
        populateTimePicker();
        initViews();

        // With zero sites or one site there is no choice to make, so the strip is hidden in both
        // cases.
        if (sites == null || sites.isEmpty()){
            linHorizontalSpaSite.setVisibility(View.GONE);
        } else if (sites.size() == 1){
            linHorizontalSpaSite.setVisibility(View.GONE);
        }

    }

    /**
     * Creates fresh adapters on every call, dropping any rows shown before. The site strip is
     * wired, and its first site marked selected, only while the selected site index is 0.
     */
    public void initViews() {
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList(),
                new SpaTimeSlotsBinder(getActivity(), this));
        adapterShowProvider = new ArrayListAdapter<>(getActivity(), new ArrayList(), new SpaListBinder(getActivity(), this));
        if (sites != null && !sites.isEmpty() && getSelectedSpaSiteIndex() == 0){
            sites.get(0).setSelected(true);
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerSpaSites.setLayoutManager(horizontalLayoutManagaer);
            recyclerSpaSites.setAdapter(new SpaSitesAdapter(sites));
        }


    }

    /**
     * Fills the provider wheel from listProviders and resets the choice to -1 with a prompt label,
     * so a wheel change is needed before slots load. A null name array means no providers: both
     * provider sections are hidden and a dialog is shown.
     */
    private void populateProviderPicker() {
        providers = getProviders();
        if (providers != null) {
            selectedProviderIndex = -1;
            providerSelected = "Select Provider";
            // Displayed values are set to null before the range changes and restored afterwards,
            // so the old label array is never paired with the new range.
            pickerProvider.setDisplayedValues(null);
            pickerProvider.setMinValue(0);
            pickerProvider.setMaxValue(providers.length - 1);
            pickerProvider.setDisplayedValues(providers);
            pickerProvider.setDescendantFocusability(
                    NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerProvider.setValue(0);
            pickerProvider.setWrapSelectorWheel(false);
            // Each provider change clears the shown slots and restarts the slot debounce through
            // loadProviderInfo.
            pickerProvider.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedProviderIndex = newVal;
                    providerSelected = providers[selectedProviderIndex];
                    pickerProvider.setValue(selectedProviderIndex);
                    pickerProvider.setSelected(true);
                    clearAdapters();
                    loadProviderInfo();
                }
            });
            // A single entry is chosen at once, so the user does not have to turn the wheel.
            if (providers.length == 1) {
                selectedProviderIndex = 0;
                providerSelected = providers[selectedProviderIndex];
                loadProviderInfo();
            }
        } else {
            linRootProvider.setVisibility(View.GONE);
            linProviderPicker.setVisibility(View.GONE);
            showInfoDialog("Providers not found");
        }


    }

    /**
     * Returns first names in listProviders order, so the wheel index equals the list index.
     * Returns null rather than an empty array when there are no providers, which
     * populateProviderPicker treats as "not found".
     */
    private String[] getProviders() {
        String[] providers = new String[0];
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
     * Returns the first entry of time for which Utilities.getTimeDifference against the current
     * clock time (formatted "hh:mm a") is zero or positive, or 0 when no entry qualifies.
     */
    private int getCurrentSelectedTimeIndex() {
        String currentTime = Utilities.getCurrentDateInfRequireFormat("hh:mm a");
        for (int i = 0; i < time.length; i++) {
            int differnce = Utilities.getTimeDifference(time[i], currentTime);
            if (differnce >= 0) {
                return i;
            }
            Log.e(SpaSlotSearchFragmentOld.class.getSimpleName(), "Difference is : " + differnce);


        }
        return 0;
    }

    private void populateTimePicker() {
        // The array is recreated on every call, so trimming never builds up across date changes.
        time = Utilities.getTimeLapses(15);
        if (time != null) {
            selectedTimeIndex = getCurrentSelectedTimeIndex();
            // For today, or before any date is chosen, entries before the current time are dropped
            // and the wheel starts at index 0. Example: with a current-time index of 3 among 10
            // entries, the wheel shows the 7 entries from index 3 and selectedTimeIndex becomes 0.
            // Later dates keep the full list with the current-time index preselected.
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

            pickerTime.setDisplayedValues(null);
            pickerTime.setMinValue(0);
            pickerTime.setMaxValue(time.length - 1);
            pickerTime.setDisplayedValues(time);
            pickerTime.setDescendantFocusability(
                    NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerTime.setValue(selectedTimeIndex);
            // timeSelected follows the wheel at once; loadDateInfo then updates the label and
            // starts the date-time debounce only if a date has been picked.
            timeSelected = time[pickerTime.getValue()];
            loadDateInfo();
            pickerTime.setWrapSelectorWheel(false);
            pickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Picking a time before a date defaults the date to today, so the debounce can
                    // run. Setting dateChange to false tells loadSpaTypeInfo not to collapse the
                    // provider and service sections.
                    selectedTimeIndex = newVal;
                    timeSelected = time[newVal];

                    if (selectedDateIndex == -1) {
                        selectedDateIndex = 0;
                        date = "Today";
                        dateToSend = Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy");
                    }
                    clearAdapters();
                    loadDateInfo();
                    setDateChange(false);
                }
            });
            // Restarts the date-time debounce when the wheel settles; together with the
            // value-change call, the cancel-and-reschedule in startWaitTimerDateTime leaves a
            // single pending lookup.
            pickerTime.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        setDateChange(false);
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

    public static BaseFragment newInstance() {
        return new SpaSlotSearchFragmentOld();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending debounce timers so that no task posts into a view that has been torn
        // down.
        stopTimerTask();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
    }

    @Override
    public void onClick(View v) {
        // Slot views carry their SpaTimeSlot as a tag and open the reservation. Each selector
        // label toggles its picker, and the literals match the PICKER_ constants: 2 date-time, 0
        // provider, 1 service, 3 spa type.
        switch (v.getId()) {
            case R.id.spaSlot1:
            case R.id.spaSlot2:
            case R.id.spaSlot3:
            case R.id.spaSlot4:
            case R.id.txtDiningRequest:
                SpaTimeSlot spaTimeSlot = (SpaTimeSlot) v.getTag();
                loadSpaSlotForReservations(spaTimeSlot);
                break;

            case R.id.txtSelectDateTime:
                if (isDateTimePickerShow()) {
                    hidePicker(2);
                } else {
                    showPicker(2);
                }
                break;

            case R.id.txtSelectProvider:
                if (isProviderPickerShown()) {
                    hidePicker(0);
                } else {
                    showPicker(0);
                }
                break;

            case R.id.txtSelectService:
                if (isServicePickerShown()) {
                    hidePicker(1);
                } else {
                    showPicker(1);
                }
                break;

            case R.id.txtSelectSpaType:
                if (isSpaTypePickerShown()) {
                    hidePicker(3);
                } else {
                    showPicker(3);
                }
                break;
        }
    }

    /**
     * Requires a chosen service, and on the provider branch a selectedProviderIndex inside
     * listProviders. Serializes the choices with gson into string extras for
     * SpaReservationFragment, which is given this fragment as its target before it replaces it.
     */
    private void loadSpaSlotForReservations(SpaTimeSlot spaTimeSlot) {
        Bundle bundle = new Bundle();
        bundle.putString("SPA_DATE", dateToSend);
        bundle.putString("SPA_TIME", timeSelected);
        // Holding-area spa types send a JSON null provider. Otherwise the selected Provider is
        // overwritten in place with the slot's provider id and name, so choosing "Any" still sends
        // the slot's concrete provider, and that list entry keeps those values afterwards.
        if (listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()) {
            bundle.putString("SPA_PROVIDER", gson.toJson(null));
        } else {
            Provider provider = listProviders.get(selectedProviderIndex);
            provider.setProviderId(spaTimeSlot.getProviderId());
            provider.setFirstName(spaTimeSlot.getProviderName());
            bundle.putString("SPA_PROVIDER", gson.toJson(listProviders.get(selectedProviderIndex)));
        }
        SpaType spaType = listServicesBySite.get(selectedServiceIndex).getSpaType();
        bundle.putString("SPA_TYPE_SLOT", gson.toJson(spaType));
        bundle.putString("SPA_SERVICE", gson.toJson(listServicesBySite.get(selectedServiceIndex)));
        bundle.putString("SPA_TIME_SLOT", gson.toJson(spaTimeSlot));
        BaseFragment spaReservationFragment = SpaReservationFragment.newInstance();
        spaReservationFragment.setArguments(bundle);
        spaReservationFragment.setTargetFragment(this, 0);
        replaceFragment(spaReservationFragment);
    }

    /**
     * Only hides the wheel container and clears its flag; root sections stay visible. The
     * date-time case also redraws the selector's calendar icon in the primary font colour.
     */
    private void hidePicker(int pickerType) {
        switch (pickerType) {
            case PICKER_DATE_TIME:
                Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
                themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setViewDrawablesLTRB(txtSelectDateTime, null, null, img, null);
                linDatePicker.setVisibility(View.GONE);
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
     * Unlike hidePicker, this also makes the provider, service and spa type root sections visible
     * again, because the handle methods may have set them GONE.
     */
    private void showPicker(int pickerType) {
        switch (pickerType) {
            case PICKER_DATE_TIME:
                Drawable img = getDrawable(R.drawable.ic_menu_upcoming_events);
                themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setViewDrawablesLTRB(txtSelectDateTime, null, null, img, null);
                linDatePicker.setVisibility(View.VISIBLE);
                setDateTimePickerShow(true);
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
     * Collects one Date per day from startdate, stepping a calendar by one day while it is before
     * enddate, then appends the first date not before it, so both ends are included. Runs on the
     * CalculatesDates background thread. Needs at least seven days, because labels 0 to 6 are
     * rewritten.
     */
    public String[] getDaysBetweenDates(Date startdate, Date enddate) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);

        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");
        SimpleDateFormat formatToSend = new SimpleDateFormat("MM/dd/yyyy");

        while (calendar.getTime().before(enddate)) {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);

        }
        // Appends the day the loop stopped on, which is the end of the range.
        Date result = calendar.getTime();
        dates.add(result);
        calendar.add(Calendar.DATE, 1);
        String[] datesInArray = new String[dates.size()];
        // Side effect: pendingFormattedDates is filled in parallel with the labels and published
        // as formattedDates on the main thread. It holds the MM/dd/yyyy form used in requests, at
        // the same index as the picker value.
        String[] formatted = new String[dates.size()];
        int count = 0;
        for (Date date : dates) {
            datesInArray[count] = sdf.format(date);
            formatted[count] = formatToSend.format(date);

            count++;
        }

        // Indices 0 and 1 become Today and Tomorrow. Indices 2 to 6 keep only the text before the
        // comma in "EEE, MMM dd", which is the weekday name. Later days keep the full label.
        datesInArray[0] = "Today";
        datesInArray[1] = "Tomorrow";

        for (int i = 2; i < 7; i++) {
            datesInArray[i] = datesInArray[i].split(",")[0];
        }

        pendingFormattedDates = formatted;

        return datesInArray;

    }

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

    /**
     * Rows last built by getSpaData for the grid adapter.
     */
    private ArrayList<SpaListWrapper> spaListWrapper;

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
     * Resets the search to its start: clears the date choice, collapses the provider, service and
     * spa type sections, clears the slot lists, and rebuilds the dates, time wheel and adapters.
     */
    @Override
    public void onItemClicked(Object object) {
        selectedDateIndex = -1;
        if (linRootProvider.getVisibility() == View.VISIBLE) {
            handleProviders(false);
        }
        if (linRootService.getVisibility() == View.VISIBLE) {
            handleServices(false);
        }
        if (linRootSpaTypes.getVisibility() == View.VISIBLE) {
            linRootSpaTypes.setVisibility(View.GONE);
        }
        hidePicker(PICKER_SPA_TYPE);
        hidePicker(PICKER_PROVIDER);
        hidePicker(PICKER_SERVICE);
        clearAdapters();
        loadServicesInfo();
        // The rebuilt wheel is shown at its first entry, which matches the selectedTimeIndex of 0
        // that populateTimePicker sets when no date is chosen.
        pickerTime.setValue(0);
    }

    public boolean isDateChange() {
        return dateChange;
    }

    public void setDateChange(boolean dateChange) {
        this.dateChange = dateChange;
    }

    /**
     * Shows "date time" on the selector once both are known, and schedules the spa type lookup
     * only when both a date index and a time index are set.
     */
    private void loadDateInfo() {
        if (date != null && timeSelected != null && !timeSelected.equalsIgnoreCase("")) {
            txtSelectDateTime.setText(date + " " + timeSelected);
        }
        if (selectedTimeIndex != -1 && selectedDateIndex != -1) {
            startWaitTimerDateTime();

        }

    }

    /**
     * dateToSend is the MM/dd/yyyy form of the chosen day, used in the slot search and the
     * reservation bundle. date is its wheel label and stays null until the date list is first
     * published.
     */
    private String dateToSend;
    private String date = null;

    /**
     * Builds the slot search from the chosen service, date and time and passes it to the parent's
     * getTimeSlots. The callback hands the result to handleSpaSlots together with the provider id
     * that was searched. Does nothing while no service is chosen.
     */
    private void getSpaSlots() {
        if (selectedServiceIndex != -1) {
            // Holding-area spa types search with provider id 0; otherwise the selected provider's
            // id is used, which is also 0 for the "Any" entry.
            if (listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()) {
                slotSearchCriteria.setProviderId(0);
            } else {
                slotSearchCriteria.setProviderId(listProviders.get(selectedProviderIndex).getProviderId());
            }

            slotSearchCriteria.setServiceId(listServicesBySite.get(selectedServiceIndex).getServiceId());
            slotSearchCriteria.setSpaActivityId(listServicesBySite.get(selectedServiceIndex).getSpaType().getSpaActivityId());
            slotSearchCriteria.setScheduleDate(dateToSend);
            // The window opens one hour before the chosen time and closes the service duration
            // plus one hour after it. Example: 10:00 AM with a 30-minute service gives 09:00 AM to
            // 11:30 AM.
            Date dateBefore = Utilities.getFormattedDateInDate(timeSelected, "hh:mm a", "hh:mm a");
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
                    handleSpaSlots(object, slotSearchCriteria.getProviderId());
                }
            });
        }
    }

    /**
     * The callback result must be a list of SpaTimeSlot for this cast to hold. A null or empty
     * result shows a dialog and leaves the grid empty.
     */
    private void handleSpaSlots(Object object, int providerId) {
        spaTimeSlots = (ArrayList<SpaTimeSlot>) object;
        if (spaTimeSlots != null && !spaTimeSlots.isEmpty()) {

            adapterShowProvider.clearList();
            adapter.clearList();
            // A concrete provider or a holding area lays the slots out four per row; provider id 0
            // without a holding area uses the per-slot list binder, with one row per slot.
            if (listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea() || providerId != 0) {
                showGridListControl(spaTimeSlots);
            } else {
                adapterShowProvider.addAll(spaTimeSlots);
                listSpaTimeSlots.setAdapter(adapterShowProvider);
                adapterShowProvider.notifyDataSetChanged();
            }

        } else {
            showInfoDialog("Spa slots not found");
            adapter.clearList();
        }

    }

    /**
     * Sets the grid adapter on the list view every time, so the view shows whichever of the two
     * layouts was built last.
     */
    private void showGridListControl(ArrayList<SpaTimeSlot> spaTimeSlots) {
        setSpaListWrapper(getSpaData(spaTimeSlots));
        adapter.addAll(getSpaListWrapper());
        listSpaTimeSlots.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    // Groups the slots into rows of four.
    private ArrayList<SpaListWrapper> getSpaData(ArrayList<SpaTimeSlot> spaTimeSlots) {
        ArrayList<SpaListWrapper> list = new ArrayList<>();
        // count is the slot's position within the current row, from 1 to 4; after the fourth slot
        // it is set to 0, and the increment brings it back to 1.
        int count = 1;
        SpaListWrapper data = new SpaListWrapper();
        for (SpaTimeSlot spaTimeSlot : spaTimeSlots) {
            if (count % 4 == 0) {
                data.setTime4(spaTimeSlot);
                Log.i(SpaSlotSearchFragmentOld.class.getSimpleName(), data.getTime1() + ": " + data.getTime2() + ": " + data.getTime3() + ": " + data.getTime4());
                list.add(data);
                data = new SpaListWrapper();
                count = 0;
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
                    case 4:
                        break;

                }
            }
            count++;
        }
        // count is 1 only when the last row was just completed or there were no slots, so
        // otherwise a partial row is added. Example: 6 slots give one full row plus a row with
        // only time1 and time2 set; 4 slots give exactly one row.
        if (count != 1) {
            list.add(data);

        }

        return list;
    }


    /**
     * Updates the provider label and restarts the slot debounce; the slot query runs only if a
     * date and a time are chosen when the timer fires.
     */
    private void loadProviderInfo() {
        Log.e(SpaSlotSearchFragmentOld.class.getSimpleName(), providerSelected + " Index is: " + selectedProviderIndex);
        if (!providerSelected.equalsIgnoreCase("")) {
            txtSelectProvider.setText(providerSelected);
        }
        startWaitSlotTimes();
    }


    /**
     * Runs on each spa type change or whenever the wheel settles. If the last change came from the
     * date wheel, it also collapses the provider and service sections. It then drops the provider
     * names, clears the slots and restarts the spa type debounce.
     */
    private void loadSpaTypeInfo() {
        Log.e(SpaSlotSearchFragmentOld.class.getSimpleName(), spaTypeSelected + " : " + selectedSpaTypeIndex);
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
        providers = null;
        clearAdapters();
        startWaitTimerSpaType();

    }


    /**
     * Cancel-and-reschedule debounce: the old Timer and task are cancelled and a fresh pair is
     * created, because a cancelled Timer or TimerTask cannot be scheduled again.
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
     * The task runs on the Timer's own thread, so it posts to view to touch widgets on the UI
     * thread. With a spa type chosen, it lists that type's services, fills the service wheel, and
     * swaps the date-time and spa type wheels for the service wheel.
     */
    public void initWaitTaskSpaType() {

        timerTaskWaitSpaType = new TimerTask() {
            public void run() {

                view.post(new Runnable() {
                    public void run() {


                        if (selectedSpaTypeIndex != -1) {
                            setListServicesBySite(getServicesFromSpa(getListSearchedSpaType(), getListSearchedSpaType().get(selectedSpaTypeIndex).getSpaActivityId()));
                            populateServicesPicker();
                            hidePicker(PICKER_DATE_TIME);
                            hidePicker(PICKER_SPA_TYPE);
                            showPicker(PICKER_SERVICE);
                        }
                    }
                });
            }
        };
    }

    /**
     * Shows the chosen service, collapses the provider section because its list depends on the
     * service, and restarts the service debounce.
     */
    private void loadServiceInfo() {
        Log.e(SpaSlotSearchFragmentOld.class.getSimpleName(), serviceSelected + " : " + selectedServiceIndex);
        if (serviceSelected != null && !serviceSelected.equalsIgnoreCase("")) {
            txtSelectService.setText(serviceSelected);
        }
        if (linRootProvider.getVisibility() == View.VISIBLE) {
            handleProviders(false);
        }
        startWaitTimer();


    }

    /**
     * Same cancel-and-reschedule pattern as startWaitTimerSpaType, for the service step.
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
     * Holding-area spa types skip provider selection and go straight to the slot debounce. For
     * other types, the provider criteria get the chosen date, service and spa activity before
     * providers are fetched.
     */
    public void initWaitTask() {

        timerTaskWaitService = new TimerTask() {
            public void run() {

                view.post(new Runnable() {
                    public void run() {


                        if (selectedServiceIndex != -1) {
                            hidePicker(PICKER_SERVICE);
                            if (listServicesBySite.get(selectedServiceIndex).getSpaType().getShowHoldingArea()) {
                                startWaitSlotTimes();
                            } else {
                                if (selectedDateIndex != -1) {
                                    // formattedDates is indexed like the date wheel, so the
                                    // schedule date is the request form of the selected day; with
                                    // no date chosen, the previous schedule date is kept.
                                    providerServiceSearchCriteria.setScheduleDate(formattedDates[selectedDateIndex]);
                                }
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
     * Debounce for the date and time wheels, using the same pattern as the other three steps.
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
     * Once a date is chosen, fetches spa types for the selected site; sites must contain
     * selectedSpaSiteIndex at that point.
     */
    public void initWaitTaskDate() {

        timerTaskWaitDateTime = new TimerTask() {
            public void run() {

                view.post(new Runnable() {
                    public void run() {


                        if (selectedDateIndex != -1) {
                            getSpaTypesBySiteId(sites.get(getSelectedSpaSiteIndex()).getSiteId(), getMemberId());
                        }
                    }
                });
            }
        };
    }

    /**
     * Shows the loader around the request. An invalid response only hides the loader and leaves
     * the previous spa types and wheels unchanged.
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
     * Debounce for the slot search, using the same cancel-and-reschedule pattern.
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
     * Needs both a date and a time; it then hides the provider wheel and runs the slot search.
     */
    public void initWaitTaskSlotTime() {

        timerTaskWaitSlotTime = new TimerTask() {
            public void run() {

                view.post(new Runnable() {
                    public void run() {

                        if (selectedDateIndex != -1 && selectedTimeIndex != -1) {
                            hidePicker(PICKER_PROVIDER);
                            getSpaSlots();

                        }
                    }
                });
            }
        };
    }

    /**
     * Computes a year of day labels off the UI thread and wires the date wheel when it finishes; a
     * showHide of true opens the date-time picker afterwards.
     */
    private class CalculatesDates extends AsyncTask<Void, Void, Void> {
        boolean showHide = false;
        String[] labels;

        CalculatesDates(boolean showHide) {

            this.showHide = showHide;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The end is the same moment one year ahead, so the list runs from today through the
            // same day next year.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
            labels = getDaysBetweenDates(Calendar.getInstance().getTime(), cal.getTime());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dates are published here, on the main thread, where the pickers read them.
            datesInArray = labels;
            formattedDates = pendingFormattedDates;
            // Defaults to today only on the first publish; a later rebuild keeps the date already
            // chosen.
            if (date == null) {
                date = datesInArray[0];
                dateToSend = formattedDates[0];
            }
            pickerDate.setDescendantFocusability(
                    NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerDate.setDisplayedValues(datesInArray);
            pickerDate.setMinValue(0);
            pickerDate.setMaxValue(datesInArray.length - 1);
            pickerDate.setWrapSelectorWheel(false);

            if (selectedDateIndex != -1 && datesInArray.length > selectedDateIndex) {
                pickerDate.setValue(selectedDateIndex);
            } else {
                pickerDate.setValue(selectedDateIndex);
            }
            pickerDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    // A date change updates both forms of the date and sets the time index to 0 if
                    // it was unset. It rebuilds the time wheel, which is trimmed only for today,
                    // and marks the change as date-driven so the spa type step collapses the
                    // sections that depend on it.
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
            pickerDate.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        loadDateInfo();
                        setDateChange(true);
                    }
                }
            });

            if (showHide) {
                showPicker(PICKER_DATE_TIME);
            }


        }
    }

    /**
     * Stores the returned services in listSearchedServices and calls handleServices(true); an
     * invalid response only hides the loader.
     */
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
     * Stores the returned providers, with "Any" prepended by setListProviders, then shows and
     * fills the provider wheel.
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
     * true fills the service wheel, expands its section, hides the provider wheel and shows the
     * service picker; false hides only the root section.
     */
    private void handleServices(boolean creation) {
        if (creation) {
            populateServicesPicker();
            expand(linRootService);
            linProviderPicker.setVisibility(View.GONE);
            showPicker(PICKER_SERVICE);
            selectedServiceIndex = -1;
        } else {
            linRootService.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the provider wheel and then fills it; false hides only the root section and
     * leaves linProviderPicker's visibility as it was.
     */
    private void handleProviders(boolean creation) {
        if (creation) {
            showPicker(PICKER_PROVIDER);
            selectedProviderIndex = 0;
            populateProviderPicker();
        } else {
            linRootProvider.setVisibility(View.GONE);
        }
    }

    /**
     * true shows and fills the spa type wheel; false hides only its root section.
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
     * true expands the date-time section and hides the service and provider wheels; false hides
     * only the date and time wheels.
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
     * Fills the spa type wheel from listSearchedSpaType and resets the choice to -1 with a prompt,
     * so the service step waits for the wheel to change. Does nothing when the list is empty.
     */
    private void populateSpaTypePicker() {
        spaTypes = getSpaTypes();
        if (spaTypes != null && spaTypes.length > 0) {
            selectedSpaTypeIndex = -1;
            spaTypeSelected = "Select Spa Type";
            // Runs before the wheel is refilled, so the label shows the prompt and the spa type
            // debounce restarts, finds index -1 and does nothing.
            loadSpaTypeInfo();
            pickerSpaTypes.setDisplayedValues(null);
            pickerSpaTypes.setMinValue(0);
            pickerSpaTypes.setMaxValue(spaTypes.length - 1);
            pickerSpaTypes.setDisplayedValues(spaTypes);
            pickerSpaTypes.setDescendantFocusability(
                    NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerSpaTypes.setValue(0);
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
                    if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        loadSpaTypeInfo();
                    }
                }
            });

            pickerSpaTypes.setSelected(true);
        }
    }

    /**
     * Uses the same reset-to-prompt pattern as the spa type wheel, but this wheel wraps around,
     * and a single service is chosen at once. An empty list hides the service wheel.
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
            pickerService.setDescendantFocusability(
                    NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerService.setValue(0);
            pickerService.setWrapSelectorWheel(true);
            pickerService.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedServiceIndex = newVal;
                    serviceSelected = services[newVal];
                    providers = null;
                    clearAdapters();
                    loadServiceInfo();
                }
            });
            pickerService.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        loadServiceInfo();
                    }
                }
            });

            pickerService.setSelected(true);
            if (services.length == 1) {
                selectedServiceIndex = 0;
                serviceSelected = services[selectedServiceIndex];
                loadServiceInfo();
            }
        } else {
            hidePicker(PICKER_SERVICE);
        }
    }


    /**
     * Names in listServicesBySite order, so the wheel index equals the list index; returns an
     * empty array when there are none.
     */
    private String[] getServices() {
        String[] services = new String[0];
        if (listServicesBySite != null && !listServicesBySite.isEmpty()) {
            services = new String[listServicesBySite.size()];
            for (int i = 0; i < listServicesBySite.size(); i++) {
                services[i] = listServicesBySite.get(i).getServiceName();
            }
        }
        return services;
    }

    /**
     * Activity names in listSearchedSpaType order, so the wheel index equals the list index;
     * returns an empty array when there are none.
     */
    private String[] getSpaTypes() {
        String[] spaTypes = new String[0];
        if (listSearchedSpaType != null && !listSearchedSpaType.isEmpty()) {
            spaTypes = new String[listSearchedSpaType.size()];
            for (int i = 0; i < listSearchedSpaType.size(); i++) {
                spaTypes[i] = listSearchedSpaType.get(i).getSpaActivityName();
            }
        }
        return spaTypes;
    }


    /**
     * Cancels the service, date-time, slot-time and spa type debounce timers and their tasks.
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
     * Changes the given list by inserting a synthetic "Any" provider with id 0 at index 0; a null
     * or empty list is stored unchanged. getSpaSlots and handleSpaSlots use provider id 0 to tell
     * "Any" apart.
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
     * Runs after a spa type lookup: clears the slots, hides and collapses every later step, then
     * shows and fills the spa type wheel.
     */
    private void handleSpaTypePicker() {
        clearAdapters();
        hidePicker(PICKER_PROVIDER);
        hidePicker(PICKER_DATE_TIME);
        hidePicker(PICKER_SERVICE);
        handleServices(false);
        handleProviders(false);
        showPicker(PICKER_SPA_TYPE);
        populateSpaTypePicker();
    }

    /**
     * Used when another site is picked: returns the screen to the date-time step and clears the
     * slots. No lookup starts here; the next date or time change schedules the spa type query for
     * the new site.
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
     * The null checks cover calls made before initViews has created the adapters.
     */
    private void clearAdapters() {
        if (adapter != null) {
            adapter.clearList();
        }
        if (adapterShowProvider != null) {
            adapterShowProvider.clearList();
        }
    }

    public ArrayList<Service> getListServicesBySite() {
        return listServicesBySite;
    }

    public void setListServicesBySite(ArrayList<Service> listServicesBySite) {
        this.listServicesBySite = listServicesBySite;
    }


    /**
     * Keeps the spa types of siteId, or all of them when siteId is -1, sorted by activity name
     * ignoring case.
     */
    private ArrayList<SpaType> getSpaTypesFromSiteId(ArrayList<SpaType> listSpaTypes, int siteId) {

        ArrayList<SpaType> spaTypesLocals = new ArrayList<>();
        for (SpaType spatype : listSpaTypes) {
            if (siteId != -1) {
                if (spatype.getSiteId() == siteId) {
                    spaTypesLocals.add(spatype);
                }
            } else {
                spaTypesLocals.add(spatype);
            }
        }

        if (!spaTypesLocals.isEmpty()) {
            Collections.sort(spaTypesLocals, new Comparator<SpaType>() {
                @Override
                public int compare(final SpaType lhs, final SpaType rhs) {
                    return lhs.getSpaActivityName().compareToIgnoreCase(rhs.getSpaActivityName());
                }
            });
        }
        return spaTypesLocals;
    }

    public ArrayList<SpaType> getListSearchedSpaType() {
        return listSearchedSpaType;
    }

    public void setListSearchedSpaType(ArrayList<SpaType> listSearchedSpaType) {
        this.listSearchedSpaType = listSearchedSpaType;
    }

    /**
     * Horizontal chips for the sites. It shares the list it is given, so selection flags live on
     * the Site objects of the fragment's sites list; the selected chip gets the accent background
     * and primary font colour.
     */
    public class SpaSitesAdapter extends RecyclerView.Adapter<SpaSitesAdapter.MyViewHolder> {

        private List<Site> sites;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtListitem;

            public MyViewHolder(View view) {
                super(view);
                txtListitem = (TextView) view.findViewById(R.id.txtListitem);
            }
        }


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
            //bind the data
            holder.txtListitem.setText(sites.get(position).getSiteName());
            if (sites.get(position).isSelected()){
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
                    // Tapping the already selected site does nothing. Otherwise the new site
                    // becomes the only selected one, its index is stored for the spa type lookup,
                    // and the screen resets to the date-time step.
                    if (!sites.get(position).isSelected()){
                        sites.get(position).setSelected(true);
                        setSelectedSpaSiteIndex(position);

                        hideAllOtherPickers();
                        for (int i = 0; i < sites.size(); i++){
                            if (i != position){
                                sites.get(i).setSelected(false);
                            }
                        }
                        // Rebinds every chip so the previous selection loses its highlight.
                        notifyDataSetChanged();
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return sites.size();
        }
    }
}
