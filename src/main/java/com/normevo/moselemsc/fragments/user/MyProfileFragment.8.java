package com.normevo.moselemsc.fragments.user;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import butterknife.BindView;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.dao.lookup.Country;
import com.normevo.moselemsc.dao.lookup.MaritalStatus;
import com.normevo.moselemsc.dao.lookup.State;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.user.committeemvp.CommitteeView;
import com.normevo.moselemsc.fragments.user.educationmvp.EducationView;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.MemberPart;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.member.AddressType;
import com.normevo.moselemsc.utils.Utilities;
import java.util.ArrayList;

/**
 * Shows the member's profile in tabs (personal details, family, address, committees, education)
 * and holds the lookup lists used by the edit forms.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack {

    private ArrayList<AddressType> addressTypes;

    @BindView(R.id.btnEditProfile)
    AnyTextView btnEditProfile;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.linAddress)
    LinearLayout linAddress;
    @BindView(R.id.linEditAddress)
    LinearLayout linEditAddress;
    @BindView(R.id.listUserFamilyMember)
    ScrollListenerListView listUserFamilyMember;
    @BindView(R.id.picker_days)
    NumberPicker pickerDays;
    @BindView(R.id.picker_months)
    NumberPicker pickerMonths;
    @BindView(R.id.picker_years)
    NumberPicker pickerYears;
    private MemberProfileProperties profileProperties;
    @BindView(R.id.scrollPersonal)
    ScrollView scrollPersonal;
    private TabType selectedTab;
    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.txtTabDescription)
    AnyTextView txtTabDescription;
    @BindView(R.id.viewAddress)
    View viewAddress;
    @BindView(R.id.viewCommittees)
    View viewCommittees;
    @BindView(R.id.viewDependants)
    View viewDependants;
    @BindView(R.id.viewEducations)
    View viewEducations;
    @BindView(R.id.viewPersonal)
    View viewPersonal;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;

    private ArrayList<Occupation> occupations;

    private ArrayList<MaritalStatus> maritalStatuses;

    private ArrayList<Country> countries;

    private ArrayList<State> states;
    private String monthsSelected;

    private String daySelected;

    private String yearSelected;


    private boolean editProfile;

    /**
     * EDIT_PROFILE has no case in handleTabExtended, so choosing it changes only selectedTab.
     */
    private enum TabType {
        PROFILE,FAMILY,ADDRESS,EDIT_PROFILE,COMMITTEES, EDUCATION
    }


    /**
     * Switches the visible section and edit button for the given tab. Any exception is printed and
     * swallowed, so views may be left partly updated.
     */
    private void handleTabExtended(TabType tabType) {
        try {
            switch (tabType) {
                case FAMILY: {


                    txtTabDescription.setText(profileProperties.getDependentLabel());
                    setEditAddressEnabled(false);
                    viewDependants.setVisibility(View.VISIBLE);
                    viewAddress.setVisibility(View.GONE);
                    viewPersonal.setVisibility(View.GONE);
                    imgEdit.setVisibility(View.GONE);
                    viewCommittees.setVisibility(View.GONE);
                    viewEducations.setVisibility(View.GONE);
                    if (profileProperties != null) {
                        if (profileProperties.isEditDependents()) {
                            if(isEditProfile()){
                                applyCancelButton();
                            }else{
                                applyEditButton();
                            }
                        } else {
                            // INVISIBLE keeps the button's space in the header, while the address
                            // tab uses GONE and drops it.
                            btnEditProfile.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Without profile properties, the tab falls back to normal edit or cancel
                        // handling instead of hiding the button.
                        if (isEditProfile()) {
                            applyCancelButton();
                        } else {
                            applyEditButton();
                        }
                    }
                    listUserFamilyMember.setVisibility(View.VISIBLE);
                    scrollPersonal.setVisibility(View.GONE);
                    linEditAddress.setVisibility(View.GONE);
                    break;
                }
                case PROFILE: {


                    txtTabDescription.setText("Personal");
                    setEditAddressEnabled(false);
                    viewDependants.setVisibility(View.GONE);
                    viewAddress.setVisibility(View.GONE);
                    viewPersonal.setVisibility(View.VISIBLE);
                    linAddress.setVisibility(View.GONE);
                    viewCommittees.setVisibility(View.GONE);
                    viewEducations.setVisibility(View.GONE);
                    if (profileProperties != null) {
                        // The edit button shows when either the profile or just its image may be
                        // edited.
                        if (profileProperties.isEditProfile() || profileProperties.isEditProfileImage()) {
                            btnEditProfile.setVisibility(View.VISIBLE);
                            if (isEditProfile()) {
                                applyCancelButton();
                                // The image edit icon appears only while edit mode is on.
                                imgEdit.setVisibility(View.VISIBLE);
                            } else {
                                applyEditButton();
                            }
                        } else {
                            btnEditProfile.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (isEditProfile()) {
                            applyCancelButton();
                            imgEdit.setVisibility(View.VISIBLE);
                        } else {
                            applyEditButton();
                        }
                    }
                    listUserFamilyMember.setVisibility(View.GONE);
                    scrollPersonal.setVisibility(View.VISIBLE);
                    linEditAddress.setVisibility(View.GONE);
                    if (isEditProfile()) {

                    }
                    break;
                }
                case ADDRESS: {


                    txtTabDescription.setText("Address");
                    viewDependants.setVisibility(View.GONE);
                    viewAddress.setVisibility(View.VISIBLE);
                    viewPersonal.setVisibility(View.GONE);
                    viewCommittees.setVisibility(View.GONE);
                    viewEducations.setVisibility(View.GONE);
                    viewScroll.setVisibility(View.GONE);
                    listUserFamilyMember.setVisibility(View.GONE);
                    scrollPersonal.setVisibility(View.GONE);
                    // The button is shown first and hidden again only when the properties forbid
                    // address edits; with no properties it stays visible.
                    btnEditProfile.setVisibility(View.VISIBLE);
                    linAddress.setVisibility(View.VISIBLE);
                    linEditAddress.setVisibility(View.GONE);
                    if (profileProperties != null) {
                        if (!profileProperties.isEditAddress()) {
                            btnEditProfile.setVisibility(View.GONE);
                        }
                    }
                    // Starts the delayed scroll that moves the address list to the selected
                    // position.
                    new SmoothTransactionWait().execute();
                    break;
                }
                case COMMITTEES:
                    txtTabDescription.setText("Committees");
                    viewDependants.setVisibility(View.GONE);
                    viewAddress.setVisibility(View.GONE);
                    viewPersonal.setVisibility(View.GONE);
                    viewCommittees.setVisibility(View.VISIBLE);
                    viewEducations.setVisibility(View.GONE);
                    listUserFamilyMember.setVisibility(View.GONE);
                    scrollPersonal.setVisibility(View.GONE);
                    linAddress.setVisibility(View.GONE);
                    linEditAddress.setVisibility(View.GONE);
                    // A new CommitteeView is built each time the tab opens, so its data is loaded
                    // again for the current member.
                    committeeView=new CommitteeView(getActivity(),MyProfileFragment.this, getMember().getMemberId(), themeManager);
                    // Committees and education share linNewViews, so it is emptied before adding
                    // the new view, leaving only one inside.
                    linNewViews.removeAllViews();
                    linNewViews.addView(committeeView);
                    break;
                case EDUCATION:
                    txtTabDescription.setText("School Affiliations");
                    viewDependants.setVisibility(View.GONE);
                    viewAddress.setVisibility(View.GONE);
                    viewPersonal.setVisibility(View.GONE);
                    viewCommittees.setVisibility(View.GONE);
                    viewEducations.setVisibility(View.VISIBLE);
                    listUserFamilyMember.setVisibility(View.GONE);
                    scrollPersonal.setVisibility(View.GONE);
                    linAddress.setVisibility(View.GONE);
                    linEditAddress.setVisibility(View.GONE);
                    educationView=new EducationView(getActivity(),this, getMember().getMemberId(), themeManager);
                    linNewViews.removeAllViews();
                    linNewViews.addView(educationView);
                    break;
                default:
                    break;
            }
            // The tab is recorded only when the switch completes; after an exception the previous
            // tab stays selected.
            selectedTab = tabType;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleAddress() {
    }

    private boolean family;

    public boolean isFamily() {
        return family;
    }



    public void setFamily(boolean family) {
        this.family = family;


    }

    public boolean isDatePickerVisible() {
        return datePickerVisible;
    }

    public void setDatePickerVisible(boolean datePickerVisible) {
        this.datePickerVisible = datePickerVisible;
    }

    private boolean datePickerVisible;


    public boolean isEditProfile() {
        return editProfile;
    }

    public void setEditProfile(boolean editProfile) {
        this.editProfile = editProfile;
    }

    private Client client;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    public MemberDetails getMember() {
        return member;
    }

    public void setMemberDetails(MemberDetails member) {
        this.member = member;
    }



    private MemberDetails member;


    public ArrayList<Employer> getEmployers() {
        return employers;
    }

    public void setEmployers(ArrayList<Employer> employers) {
        this.employers = employers;
    }

    private ArrayList<Employer> employers;

    public ArrayList<MemberPart> getGenders() {
        return genders;
    }

    public void setGenders(ArrayList<MemberPart> genders) {
        this.genders = genders;
    }

    public ArrayList<MemberPart> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(ArrayList<MemberPart> prefixes) {
        this.prefixes = prefixes;
    }

    public ArrayList<MemberPart> getSuffixes() {
        return suffixes;
    }

    public void setSuffixes(ArrayList<MemberPart> suffixes) {
        this.suffixes = suffixes;
    }

    private ArrayList<MemberPart> genders;
    private ArrayList<MemberPart> prefixes;
    private ArrayList<MemberPart> suffixes;

    public ArrayList<Occupation> getOccupations() {
        return occupations;
    }

    public void setOccupations(ArrayList<Occupation> occupations) {
        this.occupations = occupations;
    }

    public ArrayList<MaritalStatus> getMaritalStatuses() {
        return maritalStatuses;
    }

    public void setMaritalStatuses(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    public ArrayList<AddressType> getAddressTypes() {
        return addressTypes;
    }

    public void setAddressTypes(ArrayList<AddressType> addressTypes) {
        this.addressTypes = addressTypes;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    public ArrayList<State> getStates() {
        return states;
    }

    public void setStates(ArrayList<State> states) {
        this.states = states;
    }

    /**
     * Fills the month, day and year pickers for the date of birth
     * and selects the member's current date of birth.
     */
    private void populateDatePicker() {
        final String[] months = getMonthsAsArray();
        final String[] years = Utilities.getPreviousYearsAsArray();
        final String[] days = getMonthsDaysAsArray();
        int monthsCurrentIndex = 0;
        // With a null or empty date of birth, each picker starts on its first entry.
        if(getMember().getDateOfBirth()!=null && !getMember().getDateOfBirth().isEmpty()) {
            String[] selected = getMember().getDateOfBirth().split("/");
            // The month is kept as a short name ("Mar") because handleFromDate parses the joined
            // parts with "MMM/dd/yyyy".
            String month = Utilities.getFormattedDate(getMember().getDateOfBirth(), "MM/dd/yyyy", "MMM");
            // The date of birth must be "MM/dd/yyyy", so the split gives month, day and year; "03"
            // becomes 3, and the picker value below is 2 because the wheel is zero-based.
            monthsCurrentIndex = Integer.parseInt(selected[0]);
            monthsSelected = month;
            daySelected=selected[1];
            yearSelected=selected[2];
        }else{

            monthsSelected = months[0];
            yearSelected = years[0];
            daySelected=days[0];
        }

        setNumberPickerDividerColor(pickerMonths,R.color.colorBlack);
        pickerMonths.setSelected(true);
        // Displayed values are cleared before the range changes, because NumberPicker indexes the
        // old array while it redraws and would run past it if the new range were larger.
        pickerMonths.setDisplayedValues(null);
        // The picker saves its own state, but a restore driven by the parent is turned off, so the
        // parent cannot overwrite the values set here.
        pickerMonths.setSaveFromParentEnabled(false);
        pickerMonths.setSaveEnabled(true);
        pickerMonths.setMinValue(0);
        pickerMonths.setMaxValue(months.length-1);
        // The displayed array is set only after min and max, since NumberPicker rejects an array
        // shorter than the range.
        pickerMonths.setDisplayedValues(months);
        pickerMonths.setValue(monthsCurrentIndex -1);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // tapping the wheel does not open the keyboard.
        pickerMonths.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerMonths.setWrapSelectorWheel(true);

        pickerMonths.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                //Display the newly selected value from picker
                monthsSelected =months[newVal];

                // The date text is refreshed on every wheel change, not only when the picker
                // closes.
                handleFromDate();


            }
        });
        pickerMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click commits the current value and closes the date picker.
                handleFromDate();
                hideDatePicker();
            }
        });


        /**
         *  THIS IS TO SET THE DIVIDERS OF PICKER COLOR BLACK
         */
        setNumberPickerDividerColor(pickerDays,R.color.colorBlack);
        pickerDays.setSelected(true);
        pickerDays.setSaveFromParentEnabled(false);
        pickerDays.setSaveEnabled(true);
        pickerDays.setDisplayedValues(null);
        pickerDays.setMinValue(0);
        pickerDays.setMaxValue(days.length-1);
        pickerDays.setDisplayedValues(days);
        // A day of "05" parses to 5 and picks index 4, so the days array must start at day 1. The
        // fallback value days[0] must also be numeric.
        pickerDays.setValue(Integer.parseInt(daySelected) -1);
        pickerDays.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerDays.setWrapSelectorWheel(true);

        pickerDays.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                //Display the newly selected value from picker
                daySelected =days[newVal];

                handleFromDate();


            }
        });
        pickerDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handleFromDate();
                hideDatePicker();
            }
        });




        /**
         *  THIS IS TO SET THE DIVIDERS OF PICKER COLOR BLACK
         */

        int yearsCurrentIndex=Utilities.getCurrentYear()-Integer.parseInt(yearSelected);
        setNumberPickerDividerColor(pickerYears,R.color.colorBlack);
        pickerYears.setSelected(true);
        pickerYears.setDisplayedValues(null);
        pickerYears.setSaveFromParentEnabled(false);
        pickerYears.setSaveEnabled(true);
        pickerYears.setMinValue(0);
        pickerYears.setMaxValue(years.length-1);
        pickerYears.setDisplayedValues(years);
        // The wheel index is 100 minus the years back minus one, so the current year lands at 99
        // and a year 30 back at 69. This holds only while the years array has 100 entries, oldest
        // first, ending at the current year.
        pickerYears.setValue(100-yearsCurrentIndex-1);
        pickerYears.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerYears.setWrapSelectorWheel(true);

        pickerYears.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                //Display the newly selected value from picker
                yearSelected =years[newVal];

                handleFromDate();


            }
        });

        pickerYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFromDate();
                hideDatePicker();
            }
        });

    }

    /**
     * Rebuilds the date-of-birth label from the three selected picker parts.
     */
    private void handleFromDate() {
        // The parts are joined as "MMM/dd/yyyy", so Mar, 15 and the picked year are shown as "Mar
        // 15, " followed by the year.
        String date=monthsSelected + "/" + daySelected + "/" + yearSelected;
        date=Utilities.getFormattedDate(date,"MMM/dd/yyyy","MMM dd, yyyy");
        txtDateOfBirth.setText(date);
    }

    @BindView(R.id.linNewViews)
    LinearLayout linNewViews;

    private CommitteeView committeeView;
    private EducationView educationView;

    /**
     * Waits briefly before scrolling the address list to the selected position.
     */
    private class SmoothTransactionWait extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // The 500 ms wait runs on a background thread, so the UI is not blocked.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, where the list can be scrolled.
            super.onPostExecute(aVoid);
           // The list or its layout manager may not be set yet; then no scroll happens.
           if(listViewAddress!=null && listViewAddress.getLayoutManager()!=null) {
               listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, selectedPosition);
           }
        }
    }
}
