package com.normevo.moselemsc.fragments.user;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnDetectScrollListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.customviews.SlowRecyclerView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.lookup.Country;
import com.normevo.moselemsc.dao.lookup.LookUpManager;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.MemberPart;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.recyclerviews.CustomLayoutManager;
import java.util.ArrayList;

/**
 * Shows one member's profile (personal, family and address tabs) and fills its dropdown pickers
 * from lookup lists that are fetched once and then reused from the getters.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener, ImageChooserListener,ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack{
    @BindView(R.id.txtFamilyTab)
    AnyTextView txtFamilyTab;
    @BindView(R.id.txtPersonalTab)
    AnyTextView txtPersonalTab;
    @BindView(R.id.txtAddressTab)
    AnyTextView txtAddressTab;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgFamily)
    ImageView imgFamily;
    @BindView(R.id.imgAddresses)
    ImageView imgAddresses;
    @BindView(R.id.imgCommittees)
    ImageView imgCommittees;
    @BindView(R.id.imgEducation)
    ImageView imgEducation;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.imgAddNewOccupation)
    ImageView imgAddNewOccupation;
    @BindView(R.id.scrollPersonal)
    ScrollView scrollPersonal;
    @BindView(R.id.relativeMain)
    RelativeLayout relativeMain;
    @BindView(R.id.listUserFamilyMember)
    ScrollListenerListView listUserFamilyMember;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.listUserInfo)
    ScrollListenerListView listUserInfo;
    @BindView(R.id.txtEmailAddress)
    AnyTextView txtEmailAddress;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.relAddress)
    RelativeLayout relAddress;
    @BindView(R.id.listViewAddress)
    SlowRecyclerView listViewAddress;
    @BindView(R.id.txtEmployerName)
    AnyTextView txtEmployerName;
    @BindView(R.id.txtPrefix)
    AnyTextView txtPrefix;
    @BindView(R.id.txtSuffix)
    AnyTextView txtSuffix;
    @BindView(R.id.txtGender)
    AnyTextView txtGender;
    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.imgAddNewEmployer)
    ImageView imgAddNewEmployer;
    @BindView(R.id.txtMeritalStatus)
    AnyTextView txtMeritalStatus;
    @BindView(R.id.txtOccupation)
    AnyTextView txtOccupation;
    @BindView(R.id.btnEditProfile)
    AnyTextView btnEditProfile;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;

    TextView edtAddressType;
    TextView edtCountry;
    TextView edtState;
    AnyTextView selectedPickerTxtView;

    private ArrayListAdapter<Member> adapterFamilyMembers;
    private ArrayList<TextView> listShadows;

    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    View view;
    Drawable drawableDownArrow;
    private MemberPart selectedPrefix;


    private CustomLayoutManager recyclerLayoutManager;
    private LookUpManager lookUpManager;
    private MemberManager memberManager;
    private MemberDetails member;
    private MemberProfileProperties profileProperties;
    private String selectedCountry;
    private boolean fromProfile;
    private boolean fromRoaster;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());

        listShadows=new ArrayList<>();

        setClient(Configuration.getInstance().getClient());
        // The member shown comes from the "KEY_MEMBER" JSON argument only when "KEY_FROM_ROASTER"
        // is present and true. Otherwise, including when the key is present but false, it is the
        // signed-in member from Configuration.
        if(getArguments()!=null&&getArguments().containsKey("KEY_FROM_ROASTER")){
            this.fromRoaster =getArguments().getBoolean("KEY_FROM_ROASTER");
            Gson gson=new Gson();
            if(isFromRoaster()){
                String strMember = getArguments().getString("KEY_MEMBER");
                setMemberDetails(Utilities.converMemberToMemberDetails(gson.fromJson(strMember, Member.class)));
                // Only the roster path sets fromProfile here. That value is passed on as
                // "KEY_FROM_PROFILE" when a family member is opened.
                setFromProfile(false);
            }else{
                setMemberDetails(Utilities.converMemberToMemberDetails(Configuration.getInstance().getMember()));
            }

        }else{
            setMemberDetails(Utilities.converMemberToMemberDetails(Configuration.getInstance().getMember()));
        }

        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom =  AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_profile, container, false);

        // Every @BindView field is null until this bind runs, so nothing may touch the views
        // before onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }



    /**
     * Returning false leaves the touch unconsumed, so the scroll view and layout still get it.
     * Acting only on ACTION_DOWN hides the pickers once per gesture, not on every move.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideOtherViews();
                hideDatePicker();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Clearing selectedPickerTxtView after restoring its down arrow means the next picker opened
     * starts with no field marked as active.
     */
    private void hideOtherViews(){
        Utilities.hideKeyboard(getActivity());
        linBottom.setVisibility(View.GONE);
        hidePicker(genericSinglePicker,animSlideOutBottom);
        if(selectedPickerTxtView!=null){

            setViewDrawablesLTRB(selectedPickerTxtView, null, null, drawableDownArrow, null);
            selectedPickerTxtView=null;
        }

    }
    /**
     * Puts the down arrow back on every dropdown field. The edt* fields are never assigned in this
     * class, so they must be set before this runs.
     */
    private void resetPopUpWindowsIcons(){
        setViewDrawablesLTRB(txtEmployerName, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtPrefix, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtSuffix, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(edtState, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(edtCountry, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtMeritalStatus, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(txtOccupation, null, null, drawableDownArrow, null);
        setViewDrawablesLTRB(edtAddressType, null, null, drawableDownArrow, null);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Listeners are attached before the fetches so a tap during loading is handled. Each lookup is
     * passed false, which fills its picker without opening it.
     */
    @Override
    public void onFragmentVisible(){
        super.onFragmentVisible();
        setEventListeners();
        // The fetches use the id of the member chosen in onCreate, not always the signed-in one.
        getMemberProperties(getMember().getMemberId());
        getAddressDetailProperties(getMember().getMemberId());
        getAddressTypes(false);
        getMemberAddresses(getMember().getMemberId());

        getMemberOccupations(false);
        getMemberMaritalStatus(false);
        getMemberEmployers(false);
        getMemberPrefixes(false);
        getMemberSuffixes(false);
        getMemberGenders(false);
        getCountries(false);

        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

    }

    private void initViews() {
        recyclerLayoutManager = new CustomLayoutManager(getActivity());
        recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewAddress.setLayoutManager(recyclerLayoutManager);

    }


    /**
     * A valid response replaces the member, redraws the views and only then loads dependants,
     * using the id from the new details. An invalid response only hides the loader.
     */
    private void getMemberInfo(int memberId) {
        showLoader();
        memberManager.getMember(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid()){
                    setMemberDetails((MemberDetails) response.getResponse());
                    loadViews();
                    getDependants(getMember().getMemberId());
                }

            }
        });
    }

    /**
     * showLoading true means the user tapped the field before the list existed, so the picker
     * opens once data arrives. A cached list skips the call and the loader entirely.
     */
    private void getMemberEmployers(final boolean showLoading) {
        if (getEmployers() == null) {
            showLoader();
            // Employers are always looked up for the signed-in member from Configuration, even
            // when a roster member is shown.
            lookUpManager.getEmployers(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setEmployers((ArrayList) response.getResponse());
                        if (showLoading) {
                            showHidePicker(txtEmployerName);
                        }
                        populatePicker("employer_name");
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }
    }

    private void getMemberGenders(final boolean showLoading) {
        if (getGenders() == null) {
            showLoader();
            lookUpManager.getGenders(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setGenders((ArrayList<MemberPart>) response.getResponse());
                        if (showLoading) {
                            showHidePicker(txtGender);
                        }
                        populatePicker("gender");
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }

    }

    private void getMemberPrefixes(final boolean showLoading) {
        if (getPrefixes() == null) {
            showLoader();
            lookUpManager.getPrefixes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setPrefixes((ArrayList<MemberPart>) response.getResponse());
                        if (member.getPrefix() != null) {
                            // The member's prefix must be a numeric string. Integer.parseInt
                            // throws NumberFormatException on anything else, inside this callback.
                            selectedPrefix = new MemberPart(Integer.parseInt(member.getPrefix()), member.getPrefixName());
                        }
                        if (showLoading) {
                            showHidePicker(txtPrefix);
                        }
                        populatePicker("prefix");


                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }

    }

    private void getMemberSuffixes(final boolean showLoading) {
        if (getSuffixes() == null) {
            showLoader();
            lookUpManager.getSuffixes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setSuffixes((ArrayList<MemberPart>) response.getResponse());
                        if (showLoading) {
                            showHidePicker(txtSuffix);
                        }
                        populatePicker("suffix");
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        }

    }

    private void getMemberMaritalStatus(final boolean showLoading) {
        // Here, unlike employers, genders, prefixes and suffixes, the loader is shown before the
        // cache check. The else branch hides it again so it never stays up.
        showLoader();
        if (getMaritalStatuses() == null) {
            lookUpManager.getMarialStatuses(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setMaritalStatuses((ArrayList) response.getResponse());
                        if (showLoading) {
                            showHidePicker(txtMeritalStatus);
                        }
                        populatePicker("marital_status");


                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        } else {
            hideLoader();
        }
    }

    private void getMemberOccupations(final boolean showLoading) {
        showLoader();
        if (getOccupations() == null) {
            lookUpManager.getOccupations(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setOccupations((ArrayList) response.getResponse());
                        if (showLoading) {
                            showHidePicker(txtOccupation);
                        }
                        populatePicker("occupation");

                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        } else {
            hideLoader();
        }
    }

    /**
     * This method is an overload of the no-argument getter getAddressTypes(), which returns the
     * cached list. The same pattern applies to getCountries and getStates.
     */
    private void getAddressTypes(final boolean showLoading) {
        showLoader();
        if (getAddressTypes() == null) {
            memberManager.getAddressTypes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setAddressTypes((ArrayList) response.getResponse());
                        // The address section is visible only when the service returns at least
                        // one address type. A null or empty list hides it.
                        if (getAddressTypes() == null) {
                            hideAddress();
                        }else if(getAddressTypes() !=null &&getAddressTypes().isEmpty()){
                            hideAddress();
                        } else {
                            relAddress.setVisibility(View.VISIBLE);
                        }
                        if (showLoading) {
                            showHidePicker(edtAddressType);
                        }
                        populatePicker("address_type");
                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        } else {
            hideLoader();
        }
    }

    private void getCountries(final boolean showLoading) {
        showLoader();
        if (getCountries() == null) {
            lookUpManager.getCountries(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setCountries((ArrayList<Country>) response.getResponse());
                        // States depend on the country list, so they can only be resolved after
                        // countries arrive. This is a no-op while selectedCountry is still null.
                        getStates(false);
                        if (showLoading) {
                            showHidePicker(edtCountry);
                        }
                        populatePicker("country");

                    } else {
                        showToast(response.getResponseMessage());
                    }
                }
            });
        } else {
            hideLoader();
        }
    }

    private void getStates(boolean showLoading) {
        // Country names are matched case-insensitively and the first match wins. With no match the
        // previous state list stays in place.
        if (getCountries() != null && selectedCountry != null) {
            for (Country country : getCountries()) {
                if (selectedCountry.equalsIgnoreCase(country.getCountryName())) {
                    setStates(country.getStates());
                    // Only an empty state list clears the state text. A null list leaves the old
                    // text as it is.
                    if (getStates() != null && getStates().isEmpty()) {
                        edtState.setText("");
                    }
                    if (showLoading) {
                        populatePicker("state");
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void setEventListeners() {
        txtFamilyTab.setOnClickListener(this);
        txtPersonalTab.setOnClickListener(this);
        txtAddressTab.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        imgFamily.setOnClickListener(this);
        imgAddresses.setOnClickListener(this);
        imgCommittees.setOnClickListener(this);
        imgEducation.setOnClickListener(this);
        txtPrefix.setOnClickListener(this);
        txtSuffix.setOnClickListener(this);
        // Clearing first keeps the tab list at exactly three entries, in the order personal,
        // family, address, even though this runs on every onFragmentVisible.
        listShadows.clear();
        listShadows.add(txtPersonalTab);
        listShadows.add(txtFamilyTab);
        listShadows.add(txtAddressTab);

        txtEmployerName.setOnClickListener(this);
        txtPrefix.setOnClickListener(this);
        txtSuffix.setOnClickListener(this);
        txtGender.setOnClickListener(this);
        txtDateOfBirth.setOnClickListener(this);
        btnEditProfile.setOnClickListener(this);
        txtMeritalStatus.setOnClickListener(this);
        txtOccupation.setOnClickListener(this);
        relativeMain.setOnTouchListener(this);
        imgEdit.setOnClickListener(this);
        txtEmailAddress.setOnClickListener(this);
        scrollPersonal.setOnTouchListener(this);
        profilePicture.setOnClickListener(this);
        imgAddNewEmployer.setOnClickListener(this);
        imgAddNewOccupation.setOnClickListener(this);
        listUserFamilyMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that clickedAgain() reports as too soon after the last one are dropped. The
                // time is recorded before navigating so a double tap opens only one screen.
                if (!clickedAgain()) {
                    setmLastClickTime(getSystemClockTime());
                    // Family rows can only be opened for the member's own profile. From the
                    // roster, taps are ignored.
                    if(!fromRoaster){
                        Member member = (Member) adapterFamilyMembers.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("member", new Gson().toJson(member));
                        // profileProperties must already be non-null when a row is tapped, or this
                        // line throws.
                        bundle.putBoolean("key_edit", profileProperties.isEditDependents());
                        bundle.putBoolean("KEY_FROM_PROFILE", fromProfile);
                        FamilyProfileFragment familyProfileFragment = new FamilyProfileFragment();
                        familyProfileFragment.setArguments(bundle);
                        replaceFragment(familyProfileFragment);
                    }
                }
            }
        });
        listUserFamilyMember.setOnDetectScrollListener(new OnDetectScrollListener() {
            @Override
            public void onUpScrolling() {
                // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the
                // list does not jump as it appears and disappears.
                viewScroll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownScrolling() {
                viewScroll.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onBottomScrollReached() {

            }
        });
        // Both lists share the same scroll indicator, so whichever list scrolled last decides
        // whether it shows.
        listUserInfo.setOnDetectScrollListener(new OnDetectScrollListener() {
            @Override
            public void onUpScrolling() {
                viewScroll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownScrolling() {
                viewScroll.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onBottomScrollReached() {

            }
        });

    }






}
