package com.normevo.moselemsc.fragments.user;

import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomNumberPicker;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.ScrollListenerListView;
import com.normevo.moselemsc.customviews.SlowRecyclerView;
import com.normevo.moselemsc.dao.lookup.Country;
import com.normevo.moselemsc.dao.lookup.LookUpManager;
import com.normevo.moselemsc.dao.lookup.MaritalStatus;
import com.normevo.moselemsc.dao.lookup.State;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.user.committeemvp.CommitteeView;
import com.normevo.moselemsc.fragments.user.educationmvp.EducationView;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.MemberPart;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.UserInfoList;
import com.normevo.moselemsc.model.member.Address;
import com.normevo.moselemsc.model.member.AddressDetailProperties;
import com.normevo.moselemsc.model.member.AddressType;
import com.normevo.moselemsc.viewbinders.recyclerviews.CustomLayoutManager;
import java.util.ArrayList;
import java.util.List;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack {


    /**
     * Changing this value breaks any code that reads or writes the member under this key.
     */
    public static final String KEY_MEMBER = "member";

    /*Picker keys*/
    private static final String PICKER_ADDRESS_TYPE = "address_type";
    private static final String PICKER_COUNTRY = "country";
    private static final String PICKER_EMPLOYER_NAME = "employer_name";
    private static final String PICKER_GENDER = "gender";
    private static final String PICKER_MARITAL_STATUS = "marital_status";
    private static final String PICKER_OCCUPATION = "occupation";
    private static final String PICKER_PREFIX = "prefix";
    private static final String PICKER_STATE = "state";
    private static final String PICKER_SUFFIX = "suffix";

    private static final String TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Holds the platform camera permission name. A runtime request for it can only be granted if
     * the permission is also declared in the manifest.
     */
    private static String[] PERMISSIONS_CAMERA = {"android.permission.CAMERA"};
    View view;

    @BindView(R.id.linTextFields)
    LinearLayout linTextFields;
    @BindView(R.id.txtLblEmailAddress)
    AnyTextView txtLblEmailAddress;
    @BindView(R.id.edtEmailAddress)
    AnyEditTextView edtEmailAddress;
    @BindView(R.id.linEmailAddress)
    LinearLayout linEmailAddress;
    @BindView(R.id.viewEmailAddress)
    View viewEmailAddress;
    @BindView(R.id.edtFaxPhoneNo)
    AnyEditTextView edtFaxPhoneNo;
    @BindView(R.id.linFaxPhoneNo)
    LinearLayout linFaxPhoneNo;
    @BindView(R.id.viewFaxPhone)
    View viewFaxPhone;
    @BindView(R.id.edtHomePhoneNo)
    AnyEditTextView edtHomePhoneNo;
    @BindView(R.id.linHomePhoneNo)
    LinearLayout linHomePhoneNo;
    @BindView(R.id.viewHomePhoneNo)
    View viewHomePhoneNo;
    @BindView(R.id.edtCellPhone)
    AnyEditTextView edtCellPhone;
    @BindView(R.id.linCellPhoneNo)
    LinearLayout linCellPhoneNo;
    @BindView(R.id.viewCellPhoneNo)
    View viewCellPhoneNo;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.linScrollParent)
    LinearLayout linScrollParent;

    @BindView(R.id.scrollPersonal)
    ScrollView scrollPersonal;
    @BindView(R.id.linAddress)
    LinearLayout linAddress;
    @BindView(R.id.viewAddress)
    View viewAddress;
    @BindView(R.id.viewDependants)
    View viewDependants;
    @BindView(R.id.viewEducations)
    View viewEducations;
    @BindView(R.id.viewCommittees)
    View viewCommittees;
    /**
     * The field name differs from the id it binds. Renaming the id in the layout also requires
     * changing this annotation.
     */
    @BindView(R.id.linTopH1)
    LinearLayout linTop;

    @BindView(R.id.centerIndicator)
    TextView centerIndicator;
    @BindView(R.id.linHeaderH1)
    LinearLayout linHeaderH1;


    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgAddresses)
    ImageView imgAddresses;
    @BindView(R.id.imgFamily)
    ImageView imgFamily;
    @BindView(R.id.imgCommittees)
    ImageView imgCommittees;
    @BindView(R.id.imgEducation)
    ImageView imgEducation;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.relRight)
    RelativeLayout relRight;

    @BindView(R.id.viewDivider3)
    View viewDivider3;
    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.viewDateOfBirth)
    View viewDateOfBirth;


    @BindView(R.id.edtBusinessNo)
    AnyEditTextView edtBusinessNo;
    /**
     * The id must match the layout resource exactly as spelled. Correcting the spelling here alone
     * stops the R.id reference from compiling.
     */
    @BindView(R.id.viewBusineesNo)
    View viewBusineesNo;


    @BindView(R.id.linAddressViewGroup)
    LinearLayout linAddressViewGroup;
    @BindView(R.id.listViewAddress)
    SlowRecyclerView listViewAddress;

    @BindView(R.id.linEditAddressViewGroup)
    LinearLayout linEditAddressViewGroup;

    @BindView(R.id.linEditAddress)
    LinearLayout linEditAddress;
    @BindView(R.id.txtLblDateOfBirth)
    AnyTextView txtLblDateOfBirth;
    @BindView(R.id.linDateOfBirth)
    LinearLayout linDateOfBirth;

    @BindView(R.id.relativeMain)
    RelativeLayout relativeMain;

    @BindView(R.id.linMain)
    LinearLayout linMain;

    @BindView(R.id.linNewViews)
    LinearLayout linNewViews;
    @BindView(R.id.linProfile)
    LinearLayout linProfile;


    /*Address Account Starts here*/

    RelativeLayout addressHeader;

    LinearLayout linEmail;

    TextView txtLblAddressTypeA;
    TextView txtLblEmailA;
    TextView txtLblFaxA;
    TextView txtLblPhoneA;
    TextView txtLblTitle;
    TextView txtLbAddress1;
    TextView txtLbAddress2;
    TextView txtLblCountryA;
    TextView txtLblStateA;
    TextView txtLblCityA;
    TextView txtLblZipCodeA;
    EditText edtTitle;
    EditText edtAddressEmail;
    EditText edtPhoneNo;
    EditText edtFax;
    EditText edtAddress1;
    EditText edtAddress2;
    EditText edtCity;
    EditText edtZipCode;
    TextView edtCountry;
    TextView edtState;
    TextView edtAddressType;
    LinearLayout linPhone;
    private LinearLayout linFax;
    LinearLayout linZip;

    LinearLayout linTitle;
    LinearLayout linCompany;
    private EditText edtCompanyName;
    private TextView txtLblCompanyName;

    LinearLayout linState;
    LinearLayout linCountry;

    LinearLayout linCity;
    LinearLayout linAddressLine1;
    LinearLayout linAddressLine2;
    LinearLayout linAddressType;


    /**
     * Null until a list is assigned.
     */
    private ArrayList<TextView> listShadows;

    AddressDetailProperties addressDetailProperties;
    private ArrayList<AddressType> addressTypes;
    private ArrayList<com.normevo.moselemsc.adapters.AddressHolder> headerAddresses;


    /*Address Account Ends here*/


    /*Attributes*/
    @BindView(R.id.txtAddressTab)
    AnyTextView txtAddressTab;
    @BindView(R.id.txtFamilyTab)
    AnyTextView txtFamilyTab;
    @BindView(R.id.txtPersonalTab)
    AnyTextView txtPersonalTab;
    @BindView(R.id.txtUserNameRoaser)
    AnyTextView txtUserNameRoaser;

    @BindView(R.id.txtTypeName)
    AnyTextView txtTypeName;
    @BindView(R.id.txtSinceDate)
    AnyTextView txtSinceDate;
    @BindView(R.id.txtHomePhoneNo)
    AnyTextView txtHomePhoneNo;
    @BindView(R.id.txtCellPhone)
    AnyTextView txtCellPhone;
    @BindView(R.id.txtMemberId)
    AnyTextView txtMemberId;
    @BindView(R.id.txtOccupation)
    AnyTextView txtOccupation;
    @BindView(R.id.txtEmployerName)
    AnyTextView txtEmployerName;
    @BindView(R.id.txtDescription)
    AnyTextView txtDescription;
    @BindView(R.id.txtGender)
    AnyTextView txtGender;
    @BindView(R.id.txtMeritalStatus)
    AnyTextView txtMeritalStatus;


    @BindView(R.id.txtFaxPhoneNo)
    AnyTextView txtFaxPhoneNo;
    @BindView(R.id.txtBusinessNo)
    AnyTextView txtBusinessNo;
    @BindView(R.id.txtEmailAddress)
    AnyTextView txtEmailAddress;


    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.txtMemberStatus)
    AnyTextView txtMemberStatus;

    @BindView(R.id.txtMemberType)
    AnyTextView txtMemberType;

    @BindView(R.id.txtTabDescription)
    AnyTextView txtTabDescription;
    @BindView(R.id.txtMemberInfo)
    AnyTextView txtMemberInfo;
    @BindView(R.id.txtLblGender)
    AnyTextView txtLblGender;
@BindView(R.id.txtLblSuffix)
AnyTextView txtLblSuffix;
    @BindView(R.id.txtLblMeritalStatus)
    AnyTextView txtLblMeritalStatus;


    @BindView(R.id.txtLblMemberStatus)
    AnyTextView txtLblMemberStatus;
    @BindView(R.id.txtLblMemberType)
    AnyTextView txtLblMemberType;

    @BindView(R.id.txtLblCellPhone)
    AnyTextView txtLblCellPhone;


    @BindView(R.id.txtLblEmployerName)
    AnyTextView txtLblEmployerName;
    @BindView(R.id.txtLblDescription)
    AnyTextView txtLblDescription;
    @BindView(R.id.txtLblSinceDate)
    AnyTextView txtLblSinceDate;
    @BindView(R.id.txtLblBusiness)
    AnyTextView txtLblBusiness;
    @BindView(R.id.txtLblOccupation)
    AnyTextView txtLblOccupation;

    @BindView(R.id.txtLblFaxPhone)
    AnyTextView txtLblFaxPhone;
    @BindView(R.id.txtLblHomePhone)
    AnyTextView txtLblHomePhone;
    @BindView(R.id.txtLblPrefix)
    AnyTextView txtLblPrefix;
    @BindView(R.id.txtPrefix)
    AnyTextView txtPrefix;
    @BindView(R.id.txtSuffix)
    AnyTextView txtSuffix;

    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;

    @BindView(R.id.viewPersonal)
    View viewPersonal;
    @BindView(R.id.viewMemberType)
    View viewMemberType;
    @BindView(R.id.viewMemberStatus)
    View viewMemberStatus;
    @BindView(R.id.viewDescription)
    View viewDescription;
    @BindView(R.id.viewDivider1)
    View viewDivider1;
    @BindView(R.id.viewDivider2)
    View viewDivider2;

    @BindView(R.id.viewMemberSince)
    View viewMemberSince;
    @BindView(R.id.viewEmployerName)
    View viewEmployerName;
    @BindView(R.id.viewGender)
    View viewGender;
    /**
     * This field is named viewMaritalStatus but binds viewMartitalStatus. The annotation must
     * follow the resource spelling, not the field name.
     */
    @BindView(R.id.viewMartitalStatus)
    View viewMaritalStatus;
    @BindView(R.id.viewPrefix)
    View viewPrefix;
    @BindView(R.id.viewSuffix)
    View viewSuffix;
    private BaseApplication baseApplication;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.profilePictureRoaster)
    RoundedImageView profilePictureRoaster;
    @BindView(R.id.btnEditProfile)
    AnyTextView btnEditProfile;
    @BindView(R.id.prgImage)
    ProgressBar prgImage;
    @BindView(R.id.linRoasterProfile)
    LinearLayout linRoasterProfile;

    /*Committees Starts Here*/

    @BindView(R.id.listUserInfo)
    ScrollListenerListView listUserInfo;
    @BindView(R.id.listUserFamilyMember)
    ScrollListenerListView listUserFamilyMember;
    @BindView(R.id.linOccupation)
    LinearLayout linOccupation;

    @BindView(R.id.imgAddNewEmployer)
    ImageView imgAddNewEmployer;
    @BindView(R.id.imgAddNewOccupation)
    ImageView imgAddNewOccupation;
    private String mediaPath;
    private String finalPath;
    private String thumbPath;
    private String thumbPathSmall;
    private int chooserType;
    private ImageChooserManager imageChooserManager;
    @BindView(R.id.viewOccupation)
    View viewOccupation;

    Drawable drawableUpArrow;
    Drawable drawableDownArrow;
    @BindView(R.id.linMemberType)
    LinearLayout linMemberType;
    @BindView(R.id.linMemberStatus)
    LinearLayout linMemberStatus;
    @BindView(R.id.linDateSince)
    LinearLayout linDateSince;
    @BindView(R.id.linEmployerName)
    LinearLayout linEmployerName;
    @BindView(R.id.linGender)
    LinearLayout linGender;
    @BindView(R.id.linDescription)
    LinearLayout linDescription;
    @BindView(R.id.linMaritalStatus)
    LinearLayout linMaritalStatus;

    @BindView(R.id.linBussinessPhoneNo)
    LinearLayout linBussinessPhoneNo;
    @BindView(R.id.linSuffix)
    LinearLayout linSuffix;
    @BindView(R.id.linPrefix)
    LinearLayout linPrefix;
    @BindView(R.id.edtDescription)
    AnyEditTextView edtDescription;

    TextView textViewSelected;
    AnyTextView selectedPickerTxtView;
    Drawable drawable;

    /*Committees Ends Here*/

    private enum TabType {PROFILE, FAMILY, ADDRESS, EDIT_PROFILE, COMMITTEES, EDUCATION}

    ;
    private Client client;
    private MemberDetails member;

    /**
     * Android re-creates fragments through this public no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public MyProfileFragment() {

    }

    /**
     * Returns a new fragment with no arguments set. Any state it needs has to be supplied after
     * creation.
     */
    public static BaseFragment newInstance() {
        return new MyProfileFragment();
    }

    private CustomLayoutManager recyclerLayoutManager;
    /**
     * The fragment assumes the profile path unless told otherwise, while the roster path starts
     * off.
     */
    private boolean fromProfile = true;
    private boolean fromRoaster = false;

    /*Address View elements*/
    private Address selectedAddress;
    /**
     * Null until a tab is first selected, so code reading it before then must handle null.
     */
    private TabType selectedTab;

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this fragment.
     */
    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    /**
     * Keeps the passed list without copying it. Later changes to that list by the caller affect
     * this fragment.
     */
    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    private ArrayList<Address> addresses;


    /**
     * Button labels for switching between edit and cancel. Code comparing against them depends on
     * these exact strings.
     */
    private final String TEXT_EDIT = "Edit";
    private final String TEXT_CANCEL = "Cancel";
    /**
     * Stays null until an adapter is created for the address list.
     */
    private AddressAdapter addressAdapter = null;
    private boolean editAddressEnabled = false;

    public boolean isEditAddressEnabled() {
        return editAddressEnabled;
    }

    /**
     * Only records the flag and does not redraw any views.
     */
    public void setEditAddressEnabled(boolean editAddressEnabled) {
        this.editAddressEnabled = editAddressEnabled;
    }

    @BindView(R.id.relAddress)
    RelativeLayout relAddress;
    @BindView(R.id.relCommittees)
    RelativeLayout relCommittees;
    @BindView(R.id.relDependants)
    RelativeLayout relDependants;
    @BindView(R.id.relEducation)
    RelativeLayout relEducation;


    /*Picker*/
    @BindView(R.id.picker_generic)
    CustomNumberPicker picker;
    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;
    @BindView(R.id.picker_days)
    NumberPicker pickerDays;
    @BindView(R.id.picker_months)
    NumberPicker pickerMonths;
    @BindView(R.id.picker_years)
    NumberPicker pickerYears;

    public boolean isFromProfile() {
        return fromProfile;
    }

    public void setFromProfile(boolean fromProfile) {
        this.fromProfile = fromProfile;
    }

    private String selectedMaritalStatus;
    /**
     * The date parts are kept as strings. Null means that part has not been chosen yet.
     */
    private  String monthsSelected=null;
    private  String daySelected=null;
    private  String yearSelected=null;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
     /**
      * Starts hidden, so the first toggle shows the date picker.
      */
     private   boolean datePickerVisible=false;
    private boolean family=false;
    private boolean editProfile=false;
    private Employer selectedEmployer;
    private Occupation selectedOccupation;
    private MemberPart selectedPrefix;
    private MemberPart selectedSuffix;

    private LookUpManager lookUpManager;
    private MemberManager memberManager;
    /**
     * A null lookup list means it has not been filled yet. Keep the null default if callers test
     * for null to decide whether to load.
     */
    private ArrayList<Employer> employers=null;
    private ArrayList<MemberPart> genders=null;
    private ArrayList<MemberPart> prefixes=null;
    private ArrayList<MemberPart> suffixes=null;
    private ArrayList<Occupation> occupations=null;
    private ArrayList<MaritalStatus> maritalStatuses=null;
    private ArrayList<Country> countries=null;
    /**
     * Unlike the other lookup lists, states starts as an empty list rather than null, so code
     * reading it needs no null check while the lists above do.
     */
    private ArrayList<State> states=new ArrayList<>();;

    private String selectedGender;
    private String selectedState;
    private String selectedCountry;
    private String selectedAddressType;
    private String selectedTypeName;
    /**
     * Defaults to the first entry until a selection is made.
     */
    private int selectedPosition=0;


    private TextView textViewFile;
    private ProgressBar pbar;
    private CustomTopBar topBar;
    private List<UserInfoList> data;
    private Drawable drawableEdit;
    private Drawable drawableCancel;
    private CommitteeView committeeView;
    private EducationView educationView;
    private MemberProfileProperties profilePropertiesLocal;
    private MemberProfileProperties profileProperties;

    private ArrayListAdapter<UserInfoList> adapter;
    private ArrayListAdapter<Member> adapterFamilyMembers;

}
