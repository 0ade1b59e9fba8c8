/*
 * Runs the dining reservation screen: it loads the dining locations, shows one button per
 * location, and fills three number pickers (party size, time and day) from the chosen location.
 * Every picker change goes through loadInfo. It rewrites the summary line, clears the guest rows
 * and, once party size, day and time are all set, asks DiningManager for unreserved slots.
 * handleDiningCriteria then groups the returned slots by location into list rows of up to three
 * start times. Tapping a time in a row sets timeToSend, and the plus image adds guest rows whose
 * name fields search members as the user types. Book Now builds a DiningReservation from the
 * signed-in member, typed guests and picked members, relying on fields such as numberOfPerson1,
 * dateToSend, numbers and count that the earlier steps set.
 */
package com.normevo.moselemsc.fragments.dining;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.DiningManager;
import com.normevo.moselemsc.dao.dining.model.DiningLocation;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.DiningReservationDetail;
import com.normevo.moselemsc.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.moselemsc.dao.dining.model.DiningSlot;
import com.normevo.moselemsc.dao.dining.model.UnReservedDiningLocal;
import com.normevo.moselemsc.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dialogs.ConfirmationDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.viewbinders.ReservationsBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to clicks on its own views and, through the ReservationsBinder that is given this
 * fragment, on the time cells and load view of each slot row; it also receives the end of the
 * picker panel's slide-in and slide-out animations.
 */
public class DiningFragment extends BaseFragment implements View.OnClickListener, Animation.AnimationListener {

    @BindView(R.id.txtInfo)
    AnyTextView txtInfo;
    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.listReservations)
    ScrollListenerListView listReservations;
    /**
     * Display labels for the day picker, index-aligned with formattedDates, which holds the same
     * days in the MM/dd/yyyy form sent to the server.
     */
    NumberPicker pickerDay;
    String[] datesInArray;
    NumberPicker pickerTime;
    @BindView(R.id.linDatesPicker)
    LinearLayout linDatesPicker;
    private ArrayListAdapter<UnReservedDiningLocal> adapter;
    View view;
    @BindView(R.id.txtBookNow)
    AnyTextView txtBookNow;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    private LinearLayout parent;
    DiningManager diningManager;
    private AutoCompleteTextView txtName;
    private AnyEditTextView txtEmail;
    /**
     * Start time taken from the tapped slot cell; it is emptied whenever the search reruns, and an
     * empty value makes makeDiningReservation stop with a prompt.
     */
    private String timeToSend = "";
    /**
     * Members picked from name suggestions across all guest rows, used to reject picking the same
     * member twice and appended as guest details on booking.
     */
    private ArrayList<Member> membersSelected = new ArrayList<Member>();
    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.linGuests)
    LinearLayout linGuests;
    /**
     * Party-size label as shown in the picker, such as "3 Persons"; its first word is parsed as
     * the party count wherever the count is needed.
     */
    private String numberOfPerson1 = null;
    /**
     * Day label in the display format, used only in the summary text, while dateToSend carries the
     * same day in the server format.
     */
    private String date = null;
    private String dateToSend = null;
    /**
     * Time label from the time picker, shown in the summary and sent as the search time.
     */
    private String timeSelected = null;
    private DiningLocation diningLocation = null;
    ArrayAdapter adapterNames;
    /**
     * Becomes true once a guest row has been added, and then sends the load-details click back to
     * entry 1 of the back stack instead of opening AddRemainingGuestsFragment.
     */
    private boolean isAddGuest = false;
    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;
    LinearLayout linearParent;
    /**
     * Number of guest rows added since the last loadInfo reset, capped in addNewGuestInUi at the
     * party size minus one.
     */
    int count = 0;

    /**
     * The rows last handed to the adapter, kept so handleSelection can clear the selection flags
     * on every row but the tapped one.
     */
    ArrayList<UnReservedDiningLocal> diningTemps;
    Animation anim = null;
    Animation animExit = null;
    /**
     * Tracks whether the picker panel is open so the info text toggles between slide-in with an up
     * arrow and slide-out with a down arrow.
     */
    private boolean isPickerVisible = false;
    DiningReservationMemberSearch diningReservationMemberSearch;
    /**
     * Members from the latest name search; refreshList replaces its contents in place, and
     * suggestion clicks match names against it.
     */
    ArrayList<Member> memberItems;
    MemberManager memberManager;
    DiningLocation diningLocationSelected = null;
    /**
     * Platform API level, compared with JELLY_BEAN to choose between setBackgroundDrawable and
     * setBackground.
     */
    final int sdk = Build.VERSION.SDK_INT;
    DiningLocation diningLocation1;
    NumberPicker pickerPersons;
    /**
     * The party-size label split on spaces, filled by the first slot search; until then
     * addNewGuestInUi does nothing.
     */
    private String[] numbers;
    private String[] formattedDates;
    private LinearLayout superParent;

    /**
     * Bundle key under which the party count is passed to AddRemainingGuestsFragment.
     */
    public static final String KEY_NO_OF_PEOPLE = "key_no_of_people";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberItems = new ArrayList<Member>();
        diningManager = new DiningManager(getActivity());
        memberManager = new MemberManager(getActivity());
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        animExit = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
        // One search object shared by every guest row; each keystroke overwrites its query before
        // the request is sent.
        diningReservationMemberSearch = new DiningReservationMemberSearch("", 3);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dining_fragment, container, false);
        // Binds the annotated fields to this layout; the three pickers are looked up separately in
        // initViews.
        ButterKnife.bind(this, view);
        return view;
    }


    private void initViews() {
        pickerTime = (NumberPicker) view.findViewById(R.id.picker_time);
        pickerDay = (NumberPicker) view.findViewById(R.id.picker_day);
        pickerPersons = (NumberPicker) view.findViewById(R.id.picker_persons);
        // The slot list starts empty and is refilled by handleDiningCriteria after each search.
        adapter = new ArrayListAdapter<UnReservedDiningLocal>(getActivity(), new ArrayList<UnReservedDiningLocal>(), new ReservationsBinder((getActivity()), this));
        listReservations.setAdapter(adapter);

        linDatesPicker.startAnimation(anim);
        //registering animation
        anim.setAnimationListener(this);
        // Both animations report to this fragment, and onAnimationEnd tells them apart by
        // identity.
        animExit.setAnimationListener(this);
        setBackgroundThemeColor(getActivity(),linDatesPicker);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadDiningLocations only starts the request; initViews then prepares the pickers and
        // slot adapter that showDiningLocations and the search results use.
        loadDiningLocations();
        initViews();
        setEventListeners();
    }

    private void loadDiningLocations() {
        showLoader();
        diningManager.loadDiningLocations(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                ArrayList<DiningLocation> arrayListDiningLocations = null;
                // An invalid response leaves the list null, so it shows the same "Records not
                // found" toast as a missing list.
                if (response.isValid()) {
                    arrayListDiningLocations = (ArrayList<DiningLocation>) response.getResponse();
                }
                if (arrayListDiningLocations != null) {
                    showDiningLocations(arrayListDiningLocations);
                } else {
                    showToast("Records not found");
                }
            }
        });

    }

    @Override
    protected void setEventListeners() {
        txtInfo.setOnClickListener(this);
        imgAddGuests.setOnClickListener(this);
        txtBookNow.setOnClickListener(this);
        // Hides the scroll hint image while the list scrolls up and shows it again on downward
        // scrolling.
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
                UnReservedDiningLocal item = (UnReservedDiningLocal) adapter.getItem(position);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(DiningFragment.class.getSimpleName());
    }

    public static BaseFragment newInstance() {
        return new DiningFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setTitle("Dining Reservation");
        topBar.hideRightIcon();
    }

    @Override
    public void onClick(View v) {
        Drawable img;
        switch (v.getId()) {
            case R.id.imgAddGuests:
                addNewGuestInUi();
                break;
            case R.id.txtBookNow:
                makeDiningReservation();
                break;
            case R.id.txtInfo:
                //Show/hide date/time picker
                if (isPickerVisible == false) {
                    // Opening sets the panel visible before the slide-in so the animation is seen.
                    img = getDrawable(R.drawable.ic_up_arrow);
                    setViewDrawablesLTRB(txtInfo, null, null, img, null);
                    isPickerVisible = true;
                    linDatesPicker.setVisibility(View.VISIBLE);
                    linDatesPicker.startAnimation(anim);
                } else {
                    img = getDrawable(R.drawable.ic_down_arrow);
                    setViewDrawablesLTRB(txtInfo, null, null, img, null);
                    isPickerVisible = false;
                    // The panel stays visible during the slide-out and is set to GONE only in
                    // onAnimationEnd.
                    linDatesPicker.startAnimation(animExit);

                }
                break;

            // The three time cells of a slot row carry their row object as the tag, and the index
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

            // Tapped after a booking: with guest rows added it returns to back-stack entry 1;
            // otherwise a party larger than one goes on to add the remaining guests.
            case R.id.txtLoadReservationDetails:
                showToast("Dining Reservation created");
                if (isAddGuest) {

                    getMainActivity().popBackStackTillEntry(1);
                } else {

                    // For "3 Persons", numbers[0] is "3", so partyOf is 3 and 3 - 1 = 2 > 0 opens
                    // AddRemainingGuestsFragment with 3 in the bundle; "1 Person" gives 0 and pops
                    // back.
                    numbers = numberOfPerson1.split(" ");
                    int partyOf = Integer.parseInt(numbers[0]);
                    if (partyOf - 1 > 0) {

                        Bundle bundle = new Bundle();
                        bundle.putInt(KEY_NO_OF_PEOPLE, partyOf);
                        AddRemainingGuestsFragment addRemainingGuestsFragment = new AddRemainingGuestsFragment();
                        addRemainingGuestsFragment.setArguments(bundle);

                        replaceFragment(addRemainingGuestsFragment);
                    } else {
                        getMainActivity().popBackStackTillEntry(1);
                    }

                }
                break;
        }
    }

    /**
     * Keeps a single selection across the whole list: the tapped row gets exactly one time flag
     * and its time goes to timeToSend, and every other row loses all flags.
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

        // Rows are matched by the tempId that handleDiningCriteria numbered from 1, so the tapped
        // row keeps the flag just set.
        for(UnReservedDiningLocal unReservedDiningTemp : diningTemps){
            if(entity.getTempId() != unReservedDiningTemp.getTempId()){
                unReservedDiningTemp.setTime1Selected(false);
                unReservedDiningTemp.setTime2Selected(false);
                unReservedDiningTemp.setTime3Selected(false);
            }
        }
        // Redraws the rows so the binder shows the new selection state.
        adapter.notifyDataSetChanged();


    }


    public void showDialog() {
        ConfirmationDialog termsDialog = new ConfirmationDialog();
        termsDialog.show(getActivity().getSupportFragmentManager(), termsDialog.getClass().getSimpleName());

    }

    /**
     * Adds one button per location to linParent and auto-selects the first, which highlights it
     * and fills the pickers for it.
     */
    private void showDiningLocations(ArrayList<DiningLocation> listDiningLocations) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        boolean isFirst = true;

        for (DiningLocation diningLocation : listDiningLocations) {
            View view = inflater.inflate(R.layout.list_item_button, null);
            TextView text = (TextView) view.findViewById(R.id.txtListitem);
            text.setText(diningLocation.getLocationName());
            text.setTag(diningLocation);
            // The container's tag is overwritten on each pass, so it ends holding the last
            // location.
            linParent.setTag(diningLocation);
            linParent.addView(view);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diningLocationSelected = (DiningLocation) v.getTag();

                    //Filled drawable for the selected location, circled corners for the others
                    for (int i = 0; i < linParent.getChildCount(); i++) {
                        // Assumes each inflated list_item_button is a LinearLayout whose first
                        // child is a LinearLayout holding the tagged text view first; a different
                        // layout would fail these casts.
                        linearParent = (LinearLayout) linParent.getChildAt(i);
                        LinearLayout linearChild = (LinearLayout) linearParent.getChildAt(0);
                        diningLocation1 = (DiningLocation) linearChild.getChildAt(0).getTag();


                        // Location ids are compared with !=, and the matching button gets the
                        // filled shape while the rest get the outline.
                        if (diningLocation1.getLocationId() != diningLocationSelected.getLocationId()) {
                            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

                                linearChild.getChildAt(0).setBackgroundDrawable(
                                        getResources().getDrawable(R.drawable.shape_circled_corners));
                            } else {
                                linearChild.getChildAt(0).setBackground(
                                        ContextCompat.getDrawable(getActivity(),R.drawable.shape_circled_corners));
                            }
                        } else {

                            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

                                linearChild.getChildAt(0).setBackgroundDrawable(
                                        getResources().getDrawable(R.drawable.shape_circled_corners_filled));
                            } else {
                                linearChild.getChildAt(0).setBackground(
                                        ContextCompat.getDrawable(getActivity(),R.drawable.shape_circled_corners_filled));
                            }
                        }


                    }

                    populatePickers((DiningLocation) v.getTag());
                }
            });

            // The first location fills the pickers directly, and performClick then runs the click
            // handler above, which highlights it and fills the pickers again.
            if (isFirst) {
                populatePickers(diningLocation);
                text.performClick();
                text.setPressed(true);
                text.invalidate();
                isFirst = false;
            }

        }
    }

    /**
     * Rebuilds the party and time pickers for a location and then starts the day calculation;
     * getPersons and getTimeLapses also reset numberOfPerson1 and timeSelected to their first
     * entries.
     */
    private void populatePickers(DiningLocation diningLocation) {
        this.diningLocation = diningLocation;
        final String persons[] = getPersons(diningLocation.getMaxCapacity());
        // Displayed values are cleared before the range changes so the old label array is never
        // read with the new range, and they are set again once min and max match the new array.
        pickerPersons.setDisplayedValues(null);
        pickerPersons.setMinValue(0);
        pickerPersons.setMaxValue(persons.length - 1);
        pickerPersons.setDisplayedValues(persons);
        pickerPersons.setValue(0);
        pickerPersons.setWrapSelectorWheel(true);
        pickerPersons.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerPersons.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The listener captures this call's persons array, so the label always matches the
                // range that was just set.
                numberOfPerson1 = persons[newVal];
                loadInfo();
            }
        });
        pickerPersons.setSelected(true);
        pickerPersons.setPressed(true);
        pickerPersons.performClick();
        final String time[] = getTimeLapses(diningLocation.getReservationSlotDuration());
        pickerTime.setDisplayedValues(null);
        pickerTime.setMinValue(0);
        pickerTime.setMaxValue(time.length - 1);
        pickerTime.setDisplayedValues(time);
        pickerTime.setValue(0);
        pickerTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerTime.setWrapSelectorWheel(true);
        pickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                timeSelected = time[newVal];
                loadInfo();
            }
        });
        pickerTime.setSelected(true);
        // The day picker is filled later, in CalculatesDates.onPostExecute on the main thread, and
        // that step's loadInfo call starts the first slot search.
        new CalculatesDates().execute();
    }


    /**
     * The summary always shows the current values, including "null" for unset ones; the reset and
     * search run only when party size, day and time are all set.
     */
    private void loadInfo() {
        txtInfo.setText("Party of " + numberOfPerson1 + ", " + date + ", " + timeSelected);
        if (numberOfPerson1 == null || date == null || timeSelected == null) {
            return;
        }
        try {
            // Any change of party, day or time drops the guest rows, the picked members and the
            // chosen time, because slots and guest limits depend on them.
            count = 0;
            timeToSend = "";
            membersSelected.clear();
            linGuests.removeAllViews();
        } catch (Exception ex) {

        }
        getUnReservedCriterias();
    }

    /**
     * Builds one label per slot across a 24-hour day, counting 12 AM, 1 AM to 11 AM, then 12 PM to
     * 11 PM; a zero duration throws ArithmeticException at the division.
     */
    private String[] getTimeLapses(int timeLapse) {

        int totalHours = 24;
        int totalMinutsInHour = 60;
        int divisions = totalMinutsInHour / timeLapse;
        int totalValues = totalHours * divisions;
        String array[] = new String[totalValues];
        int hours = 12;
        boolean isAm = true;

        // With a 30-minute duration, divisions is 2 and there are 48 labels: "12:00 AM", "12:30
        // AM", "1:00 AM" and so on, ending "11:30 PM".
        for (int i = 0; i < totalValues; i += divisions) {
            for (int j = 0; j < divisions; j++) {
                array[i + j] = hours + ":" + ((j * timeLapse) == 0 ? "00" : j * timeLapse);
                if (isAm) {
                    array[i + j] += " AM";
                } else {
                    array[i + j] += " PM";
                }
            }

            // After hour 12 the count wraps to 1; reaching 12 again after hour 11 switches all
            // later labels to PM.
            if (hours == 12) {
                hours = hours - 11;
            } else {
                hours = hours + 1;
            }

            if (hours == 12) {
                hours = 12;
                isAm = false;
            }
        }
        // Defaults the selected time to the first label, "12:00 AM" for any duration, which the
        // time picker also shows at value 0.
        timeSelected = array[0];
        loadInfo();
        return array;

    }

    /**
     * For a capacity of 3 this gives "1 Person", "2 Persons", "3 Persons", and it resets the
     * selection to the first entry.
     */
    private String[] getPersons(int maxCount) {
        String array[] = new String[maxCount];
        for (int i = 0; i < maxCount; i++) {
            if (i == 0) {
                array[i] = (i + 1) + " Person";
            } else {
                array[i] = (i + 1) + " Persons";
            }
        }
        numberOfPerson1 = array[0];
        loadInfo();
        return array;

    }


    /**
     * Method to get list of all the dates between two dates
     */
    public String[] getDaysBetweenDates(Date startdate, Date enddate) {
        List<Date> dates = new ArrayList<Date>();

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);

        //Format for displaying
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");
        String strDate = sdf.format(calendar.getTime());

        //Format for sending to server
        SimpleDateFormat formatToSend = new SimpleDateFormat("MM/dd/yyyy");
        String strDateToSend = formatToSend.format(calendar.getTime());
        // Each pass keeps the current time of day, so starting two days before the end date gives
        // that day and the next, and the add after the loop supplies the end date: three entries.
        // Starting on the end date itself gives just one.
        while (calendar.getTime().before(enddate)) {
            System.out.println("Date: " + strDate);
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
        }
        //last day
        Date result = calendar.getTime();
        dates.add(result);
        calendar.add(Calendar.DATE, 1);


        //Setting dates list to array for display
        String datesInArray[] = new String[dates.size()];
        formattedDates = new String[dates.size()];
        int count = 0;
        for (Date date : dates) {
            datesInArray[count] = sdf.format(date);
            formattedDates[count] = formatToSend.format(date);
            count++;
        }

        // Picker value 0 is the first day, so the first day becomes both the shown and the sent
        // date.
        date = datesInArray[0];
        dateToSend = formattedDates[0];
        return datesInArray;
    }

    /**
     * Sends the current location, party count, server-format date and time label, and passes the
     * result, or null on failure, to handleDiningCriteria.
     */
    private void getUnReservedCriterias() {
        // Also refreshes numbers, which addNewGuestInUi reads for its guest limit.
        numbers = numberOfPerson1.split(" ");
        int partyOf = Integer.parseInt(numbers[0]);
        String time = timeSelected;
        String date = dateToSend;

        UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria = new UnreservedDiningSlotSearchCriteria(diningLocation.getLocationId(), partyOf, date, time);
        diningManager.loadUnreservedDiningSlot(unreservedDiningSlotSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    ArrayList<DiningSlot> listDiningCriteria = (ArrayList<DiningSlot>) response.getResponse();
                    handleDiningCriteria(listDiningCriteria);
                } else {
                    handleDiningCriteria(null);
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });


    }

    /**
     * Groups the slots by location id and turns each group into one row with up to three start
     * times; a null list yields an empty map and therefore an empty list.
     */
    private void handleDiningCriteria(ArrayList<DiningSlot> listDiningCriteria) {
        HashMap<String, ArrayList<DiningSlot>> diningSlots = new HashMap<>();
        ArrayList<DiningSlot> tempList = new ArrayList<>();
        if (listDiningCriteria != null) {
            for (DiningSlot diningSlot : listDiningCriteria) {
                if (diningSlots.containsKey(diningSlot.getLocationId())) {
                    tempList = diningSlots.get(diningSlot.getLocationId());
                    tempList.add(diningSlot);
                } else {
                    tempList = new ArrayList<>();
                    tempList.add(diningSlot);
                    diningSlots.put(diningSlot.getLocationId(), tempList);
                }
            }
        }

        ArrayList<UnReservedDiningLocal> unReservedDiningLocals = new ArrayList<>();
        ArrayList<DiningSlot> diningSlots1 = new ArrayList<>();
        int tempId = 1;
        // A group of 5 slots keeps the first three start times; a group of 2 sets time1 and time2
        // with time3 null; a single slot sets only time1. Rows follow HashMap key order, with
        // tempIds numbered from 1 in that order.
        for (String key : diningSlots.keySet()) {
            diningSlots1 = diningSlots.get(key);
            UnReservedDiningLocal unReservedDiningLocal = new UnReservedDiningLocal();
            if (diningSlots1 != null) {
                if (diningSlots1.size() - 1 >= 2) {
                    unReservedDiningLocal.setTempId(tempId);
                    unReservedDiningLocal.setLocationId(diningSlots1.get(0).getLocationId());
                    unReservedDiningLocal.setLocationName(diningSlots1.get(0).getLocationName());
                    unReservedDiningLocal.setTime1(diningSlots1.get(0).getStartTime());
                    unReservedDiningLocal.setTime2(diningSlots1.get(1).getStartTime());
                    unReservedDiningLocal.setTime3(diningSlots1.get(2).getStartTime());

                } else if (diningSlots1.size() - 1 >= 1) {
                    unReservedDiningLocal.setTempId(tempId);
                    unReservedDiningLocal.setLocationId(diningSlots1.get(0).getLocationId());
                    unReservedDiningLocal.setLocationName(diningSlots1.get(0).getLocationName());
                    unReservedDiningLocal.setTime1(diningSlots1.get(0).getStartTime());
                    unReservedDiningLocal.setTime2(diningSlots1.get(1).getStartTime());
                    unReservedDiningLocal.setTime3(null);
                } else {
                    unReservedDiningLocal.setTempId(tempId);
                    unReservedDiningLocal.setLocationId(diningSlots1.get(0).getLocationId());
                    unReservedDiningLocal.setLocationName(diningSlots1.get(0).getLocationName());
                    unReservedDiningLocal.setTime1(diningSlots1.get(0).getStartTime());
                    unReservedDiningLocal.setTime2(null);
                    unReservedDiningLocal.setTime3(null);
                }
            }
            unReservedDiningLocals.add(unReservedDiningLocal);
            tempId++;
        }
        // A fresh list means no time is chosen, so the previous choice is cleared before the rows
        // are shown.
        timeToSend = "";
        diningTemps = unReservedDiningLocals;
        adapter.clearList();
        adapter.addAll(unReservedDiningLocals);


    }

    /**
     * Adds one guest row under the party limit; for "3 Persons" at most two rows can be added
     * before the "Maximum guests" dialog shows.
     */
    private void addNewGuestInUi() {
        if (numbers == null) {
            return;
        }
        if (count < ((Integer.valueOf(numbers[0])) - 1)) {
            count++;
            isAddGuest = true;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The row is the last child of linGuests, and its first child holds the name field at
            // index 0 and the email field at index 1, the same layout makeDiningReservation reads.
            View view = inflater.inflate(R.layout.list_item_add_new_guest, null);
            linGuests.addView(view);
            linGuests.getChildAt(linGuests.getChildCount() - 1).requestFocus();
            superParent = (LinearLayout) linGuests.getChildAt(linGuests.getChildCount() - 1);
            parent = (LinearLayout) superParent.getChildAt(0);
            txtName = (AutoCompleteTextView) parent.getChildAt(0);

            // Each row gets its own suggestion adapter seeded with an empty string; the adapter is
            // also stored as the name field's tag so a search result can find the adapter of the
            // row that asked.
            String[] array = {""};
            adapterNames = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList(array)));
            // Suggestions appear after one typed character.
            txtName.setThreshold(1);
            txtName.setAdapter(adapterNames);
            txtName.setTag(adapterNames);
            txtEmail = (AnyEditTextView) parent.getChildAt(1);
            // The listeners use these row-local copies because the txtName, txtEmail and
            // adapterNames fields are overwritten when the next row is added.
            final AutoCompleteTextView rowName = txtName;
            final AnyEditTextView rowEmail = txtEmail;
            final ArrayAdapter rowAdapter = adapterNames;

            txtName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A picked name is matched case-insensitively against the latest search
                    // results; a typed email overrides the member's own, a blank email field is
                    // filled from the member, and the member is tagged on the email field so
                    // booking sends it as a member guest.
                    String name = (String) rowAdapter.getItem(position);
                    ArrayList<Member> selectedMembers = new ArrayList<Member>();
                    if (getMemberItems() != null) {
                        for (Member member : getMemberItems()) {
                            if (member.getFullName().equalsIgnoreCase(name)) {
                                if (!membersSelected.contains(member)) {
                                    if (rowEmail.getText().toString().equalsIgnoreCase("")) {
                                        rowEmail.setText(member.getEmail());
                                    } else {
                                        member.setEmail(rowEmail.getText().toString().trim());
                                    }

                                    membersSelected.add(member);
                                    rowEmail.setTag(member);
                                } else {
                                    showInfoDialog("Already guest added");
                                }
                            }
                        }
                    }
                }
            });

            txtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke starts a member search for this row's text.
                    diningReservationMemberSearch.setQuery(s.toString());
                    onRequestSearchQuery(rowName, diningReservationMemberSearch, false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else {
            showInfoDialog("Maximum guests already added");

        }
    }

    public ArrayList<Member> getMemberItems() {
        return memberItems;
    }

    public void setMemberItems(ArrayList<Member> memberItems) {
        this.memberItems = memberItems;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the slide-out hides the panel; ending the slide-in leaves it visible.
        if (animation != anim && animation == animExit) {
            //Hide the picker once the exit animation is done
            linDatesPicker.setVisibility(View.GONE);
        }


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * AsyncTask class to get list of dates/months between two dates
     */
    private class CalculatesDates extends AsyncTask<Void, Void, Void> {
        private Date endDate;

        @Override
        protected Void doInBackground(Void... params) {
            //Start is today
            final Calendar cal = Calendar.getInstance();
            //End is 31th DEC of the same year
            cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            // Calendar months are zero-based, so 12 - 1 is December.
            cal.set(Calendar.MONTH, 12 - 1);
            cal.set(Calendar.DAY_OF_MONTH, 31);

            endDate = cal.getTime();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The day fields are set here on the main thread, and the summary is refreshed
            // before the day picker is filled.
            datesInArray = getDaysBetweenDates(Calendar.getInstance().getTime(), endDate);
            loadInfo();
            pickerDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerDay.setDisplayedValues(null);
            pickerDay.setMinValue(0);
            pickerDay.setMaxValue(datesInArray.length - 1);
            pickerDay.setDisplayedValues(datesInArray);
            pickerDay.setValue(0);
            pickerDay.setWrapSelectorWheel(true);
            pickerDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    date = datesInArray[newVal];
                    dateToSend = formattedDates[newVal];
                    loadInfo();
                }
            });
            pickerDay.setSelected(true);
        }
    }

    /**
     * Builds the reservation with the signed-in member as owner and the detail that gets the email
     * notification, then adds guests and sends it.
     */
    private void makeDiningReservation() {
        DiningReservation diningReservation = new DiningReservation();
        DiningReservationDetail defaultDiningReservationDetail = new DiningReservationDetail();

        ArrayList<DiningReservationDetail> details = new ArrayList<>();

        Member member = Configuration.getInstance().getMember();

        diningReservation.setMemberId(member.getMemberId());
        diningReservation.setUserId(member.getMemberId());
        diningReservation.setMemberName(member.getFullName());
        defaultDiningReservationDetail.setEmail(member.getEmail());
        defaultDiningReservationDetail.setPhoneNumber(member.getHomePhone());

        diningReservation.setUserType(2);

        numbers = numberOfPerson1.split(" ");
        int partyOf = Integer.parseInt(numbers[0]);
        String time = timeToSend;
        // Stops before any request when no slot time has been tapped, since timeToSend is emptied
        // by every new search.
        if (time == null || time.length() == 0) {
            showInfoDialog("Please select a time");
            return;
        }
        String dateToSend =this.dateToSend;

        diningReservation.setDate(this.dateToSend);
        diningReservation.setGuestCount(partyOf);
        diningReservation.setLocationId(diningLocation.getLocationId());
        diningReservation.setMemberComments(txtComments.getText().toString().trim());
        diningReservation.setPartySize(partyOf);
        diningReservation.setReservationId(0);
        diningReservation.setSequenceNumber("");
        diningReservation.setStartTime(time);

        defaultDiningReservationDetail.setMemberId(diningReservation.getMemberId());
        defaultDiningReservationDetail.setName(diningReservation.getMemberName());
        defaultDiningReservationDetail.setReservationDetailId(0);
        defaultDiningReservationDetail.setReservationOwner(true);
        defaultDiningReservationDetail.setSendEmailNotification(true);
        details.add(defaultDiningReservationDetail);
        diningReservation.setDiningReservationDetails(details);

        // Guest rows are checked only when the party is larger than one and at least one guest row
        // was added. A row whose name was typed, not picked, goes out with its name and email.
        if (partyOf > 1 && count>0) {

            for (int i = 0; i < linGuests.getChildCount(); i++) {
                LinearLayout superParent = (LinearLayout) linGuests.getChildAt(i);
                LinearLayout parent = (LinearLayout) superParent.getChildAt(0);
                AutoCompleteTextView childAt = (AutoCompleteTextView) parent.getChildAt(0);
                AnyEditTextView txtEmail = (AnyEditTextView) parent.getChildAt(1);
                // The first row with an invalid email stops the booking and takes focus, so no
                // partial reservation is sent.
                if (!isValidEmaill(txtEmail.getText().toString().trim())) {
                    showInfoDialog("Please enter valid email address");
                    txtEmail.requestFocus();
                    return;
                } else {
                    // A row tied to a picked member only updates that member's email, and the
                    // member is added in the loop below, which keeps it from being listed twice.
                    Member guestMember = (Member) txtEmail.getTag();
                    if (guestMember != null) {
                        guestMember.setEmail(txtEmail.getText().toString().trim());
                    } else {
                        DiningReservationDetail guest = new DiningReservationDetail();
                        guest.setEmail(txtEmail.getText().toString().trim());
                        guest.setName(childAt.getText().toString().trim());
                        guest.setReservationDetailId(0);
                        guest.setSendEmailNotification(false);
                        guest.setReservationOwner(false);
                        details.add(guest);
                    }
                }

            }
            // Members picked from the suggestions follow.
            if (membersSelected != null && membersSelected.size() > 0) {

                for (Member member1 : membersSelected) {
                    DiningReservationDetail guest = new DiningReservationDetail();

                    // Falls back to the primary email and home phone when the member's email or
                    // phone is null.
                    guest.setEmail(member1.getEmail() == null ? member1.getPrimaryEmail() : member1.getEmail());
                    guest.setPhoneNumber(member1.getPhone() == null ? member1.getHomePhone() : member1.getPhone());
                    guest.setName(member1.getFullName());
                    guest.setMemberId(member1.getMemberId());
                    guest.setReservationDetailId(0);
                    guest.setSendEmailNotification(false);
                    guest.setReservationOwner(false);

                    details.add(guest);
                }


            }
        }
            showLoader();
            diningManager.reserveDiningLocations(diningReservation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    // On success the response message is shown and the fragment closes; on failure
                    // the message is shown and the entered data stays.
                    if (response.isValid()) {
                        showToast(response.getResponseMessage());
                        onBackPressed();
                    } else {
                        showInfoDialog(response.getResponseMessage());
                    }
                }
            });

    }


    /**
     * The isEmail flag is not read here.
     */
    private void onRequestSearchQuery(final TextView textView, DiningReservationMemberSearch diningReservationMemberSearch, final boolean isEmail) {
        memberManager.loadMembersForDiningReservation(diningReservationMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // Points the shared adapterNames field at the requesting row's adapter, taken
                    // from the tag, before refreshList fills it.
                    adapterNames = (ArrayAdapter<String>) textView.getTag();
                    refreshList((ArrayList<Member>) response.getResponse(), textView);
                }
            }
        });
    }

    /**
     * Replaces memberItems with the results and the row adapter's entries with their full names,
     * so an empty result leaves no suggestions.
     */
    private void refreshList(ArrayList<Member> members, TextView textView) {
        getMemberItems().clear();
        getMemberItems().addAll(members);


        String strArray[] = new String[members.size()];
        adapterNames.clear();
        if (strArray != null && strArray.length > 0) {
            for (int i = 0; i < strArray.length; i++) {
                strArray[i] = members.get(i).getFullName();
            }

            adapterNames.addAll(strArray);

        }

        adapterNames.notifyDataSetChanged();

    }

    @Override
    protected void applyFragmentTheme() {

    }
}
