/*
 * Shows and edits a member's profile on one screen, with tabs for personal details, dependants,
 * addresses, committees and education. onCreate picks the member from the fragment arguments or
 * the signed-in member, and onFragmentVisible starts the server fetches. Once the member settings
 * arrive, the presenter is built and its showMember callback fills the views through loadViews and
 * loadUserInfo, then loads dependants. Edit mode is one flag toggled by handleEditProfile, and one
 * shared number picker is refilled by populatePicker for whichever lookup field was tapped.
 * Addresses appear as a horizontal header carousel whose centred item picks the address shown
 * below; the edit form is inflated again for each edit and saved through MemberManager. Profile
 * photos come from ImageChooserManager, are Base64-encoded and are uploaded for the signed-in
 * member.
 */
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
import com.normevo.moselemsc.fragments.user.profile.memberprofile.ProfilePImpl;
import com.normevo.moselemsc.fragments.user.profile.memberprofile.ProfileVOperations;
import com.normevo.moselemsc.model.UserInfoList;
import com.normevo.moselemsc.model.member.Address;
import com.normevo.moselemsc.model.member.AddressDetailProperties;
import com.normevo.moselemsc.model.member.AddressType;
import com.normevo.moselemsc.viewbinders.recyclerviews.CustomLayoutManager;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.normevo.moselemsc.callbacks.OnDetectScrollListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.viewbinders.MyProfileFamilyBinder;
import com.normevo.moselemsc.utils.UIHelper;
import com.squareup.picasso.MemoryPolicy;
import android.Manifest;
import com.normevo.moselemsc.adapters.AddressHolder;
import com.normevo.moselemsc.callbacks.OnClickListenerWithData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.utils.PermissionUtil;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.model.member.MemberAddress;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import android.os.AsyncTask;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import com.kbeanie.imagechooser.api.ChosenImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;
import android.widget.Toast;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.normevo.moselemsc.utils.CenterLockListener;
import java.util.LinkedHashMap;

/**
 * The fragment is its own click and touch listener for every bound control, the
 * ImageChooserListener for photo picks, the permission callback for the camera request, and the
 * ProfileVOperations view that ProfilePImpl drives. Most state lives in fields shared between view
 * callbacks, server callbacks and picker listeners, so a value set in one place, such as
 * selectedCountry, is read later by validation and saving.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack, ProfileVOperations {


    /**
     * Holds the text "member", the same key the family list click uses when it puts a dependant's
     * JSON into the bundle for FamilyProfileFragment.
     */
    public static final String KEY_MEMBER = "member";

    /*Picker keys*/
    private static final String PICKER_ADDRESS_TYPE = "address_type";
    /**
     * These keys hold the same text as the literal type names passed to populatePicker, such as
     * "country" or "state". populatePicker compares them ignoring case, so a new picker type needs
     * a matching branch in its fill step and in both of its listeners.
     */
    private static final String PICKER_COUNTRY = "country";
    private static final String PICKER_EMPLOYER_NAME = "employer_name";
    private static final String PICKER_GENDER = "gender";
    private static final String PICKER_MARITAL_STATUS = "marital_status";
    private static final String PICKER_OCCUPATION = "occupation";
    private static final String PICKER_PREFIX = "prefix";
    private static final String PICKER_STATE = "state";
    private static final String PICKER_SUFFIX = "suffix";

    /**
     * Used as the log tag when the camera permission result arrives.
     */
    private static final String TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Passed with request code 27 to requestPermission; onRequestPermissionsResult matches that
     * same code.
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

    /**
     * The address-form fields from here on are not bound by ButterKnife. addOrEditAddress looks
     * them up in each new list_item_edit_address layout, so they stay null until the first address
     * edit and afterwards point into the latest form. showHidePicker checks edtState, edtCountry
     * and edtAddressType for null before touching them.
     */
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
     * Filled in setEventListeners with the personal, family and address tab labels. It is cleared
     * first because setEventListeners runs on every onFragmentVisible and would otherwise collect
     * duplicates.
     */
    private ArrayList<TextView> listShadows;

    /**
     * Set from the getAddressDetailProperties response and null until it arrives. While it is
     * null, handleAddressTab adds no detail rows and applyAddressDetailsProperties leaves every
     * address-form row visible.
     */
    AddressDetailProperties addressDetailProperties;
    /**
     * Null means the types have not been fetched; getAddressTypes(boolean) calls the server only
     * while it is null. After a response, an empty list hides the address tab.
     */
    private ArrayList<AddressType> addressTypes;
    /**
     * Carousel entries built by getHeaderAddresses, one per address that has a title or a type
     * name, in address order. selectedPosition indexes into it, and the address branch of
     * btnEditProfile refuses to open the editor while it is null or empty.
     */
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
    @BindView(R.id.viewMartitalStatus)
    View viewMaritalStatus;
    @BindView(R.id.viewPrefix)
    View viewPrefix;
    @BindView(R.id.viewSuffix)
    View viewSuffix;
    /**
     * Assigned in updateSideMenuInfo from the activity's application, just before the side-menu
     * observers are notified.
     */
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
    /**
     * Path returned by ImageChooserManager.choose(). It is kept so onActivityResult can
     * reinitialize a newly built manager with it, and it is written to the saved state under
     * "media_path".
     */
    private String mediaPath;
    /**
     * Original file path of the last chosen image. updateUserImage loads this file into the
     * profile picture after the upload succeeds, and onSaveInstanceState stores it together with
     * the two thumbnail paths only when it is non-null.
     */
    private String finalPath;
    private String thumbPath;
    private String thumbPathSmall;
    /**
     * Chooser mode of the last pick, 0 until takePicture or chooseImage runs; onSaveInstanceState
     * writes it only when it is not 0.
     */
    private int chooserType;
    /**
     * Built anew by takePicture and chooseImage. onActivityResult builds one only when it is null;
     * otherwise it submits the result to the existing manager.
     */
    private ImageChooserManager imageChooserManager;
    @BindView(R.id.viewOccupation)
    View viewOccupation;

    /**
     * Arrow icons tinted with the background font colour in applyFragmentTheme and tinted again in
     * addOrEditAddress and enableEditProfileViews. An up arrow marks the field whose picker is
     * open, a down arrow an editable field whose picker is closed.
     */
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

    /**
     * Set by the shared picker's click listener to the field that matches the current picker type,
     * then passed to showHidePicker so the picker closes and that field's arrow resets.
     */
    TextView textViewSelected;
    /**
     * The profile field whose picker was last opened from onClick. hideOtherViews turns its arrow
     * back down and clears it, so a later outside touch leaves it alone.
     */
    AnyTextView selectedPickerTxtView;
    /**
     * Underline background assigned in applyFragmentTheme. enableEditProfileViews and
     * addOrEditAddress tint it with the divider colour for the fields that open a picker.
     */
    Drawable drawable;

    /*Committees Ends Here*/

    private enum TabType {PROFILE, FAMILY, ADDRESS, EDIT_PROFILE, COMMITTEES, EDUCATION}

    ;
    private Client client;
    /**
     * The member being shown. onCreate makes the first choice and showMember replaces it with the
     * presenter's copy. updateMemberInfo edits this same object before sending it, so picker
     * choices reach it only on save.
     */
    private MemberDetails member;

    /**
     * Android recreates fragments through a public no-argument constructor, so any input must
     * travel in the arguments bundle.
     */
    public MyProfileFragment() {

    }

    /**
     * Creates the fragment without arguments, so onCreate falls back to the signed-in member from
     * Configuration and the screen runs in own-profile mode.
     */
    public static BaseFragment newInstance() {
        return new MyProfileFragment();
    }

    /**
     * Horizontal layout manager for the address carousel, created again by initViews on every
     * loadAddresses. The onScrolled handler reads the first and last visible positions from it.
     */
    private CustomLayoutManager recyclerLayoutManager;
    /**
     * True for the signed-in member's own profile; onCreate sets it false when a roster member is
     * shown. It chooses between the linProfile and linRoasterProfile headers, between the full and
     * the partial birth date, and whether the address tab gets an add button.
     */
    private boolean fromProfile = true;
    /**
     * Read from the "KEY_FROM_ROASTER" argument. When true, server calls send
     * Constants.MEMBER_ROASTER instead of MEMBER_PROFILE, tapping a dependant does nothing, and
     * the top bar title is "Member Profile".
     */
    private boolean fromRoaster = false;

    /*Address View elements*/
    private Address selectedAddress;
    /**
     * Null until the first handleTabExtended completes. handleTabExtended sets it only after its
     * switch, so an exception inside the switch leaves the previous tab recorded.
     */
    private TabType selectedTab;

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    /**
     * Address list from the last getAddressList response; each fetch replaces it whole rather than
     * merging.
     */
    private ArrayList<Address> addresses;


    /**
     * The same words that applyEditButton and applyCancelButton write as literals onto
     * btnEditProfile.
     */
    private final String TEXT_EDIT = "Edit";
    private final String TEXT_CANCEL = "Cancel";
    /**
     * Rebuilt by loadAddresses each time the address list loads. The onScrolled handler reads
     * items through it, so it must be set before the list scrolls.
     */
    private AddressAdapter addressAdapter = null;
    /**
     * Scroll listener that snaps the carousel around the indicator's centre. The global-layout
     * step removes the previous one before adding a new one, so repeated loads do not stack
     * listeners.
     */
    private CenterLockListener centerLockListener;
    /**
     * The address form currently inside linEditAddressViewGroup. addOrEditAddress removes it
     * before adding a new form, so the group holds at most one form.
     */
    private View editAddressView;
    /**
     * True while the address form is open; handleEditAddress chooses its branch from the current
     * value and then flips it.
     */
    private boolean editAddressEnabled = false;

    public boolean isEditAddressEnabled() {
        return editAddressEnabled;
    }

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
    /**
     * Holds the three date-of-birth wheels; showDatePicker and hideDatePicker slide it in and out.
     */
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

    /**
     * Marital status as display text. updateMemberInfo copies it to the member whether or not it
     * is null, so a null here becomes null on the member.
     */
    private String selectedMaritalStatus;
    /**
     * Current birth-date wheel values: the month as an abbreviated name such as "Mar", and the day
     * and year as text. handleFromDate joins them as "Mar/15/1980" before reformatting.
     */
    private  String monthsSelected=null;
    private  String daySelected=null;
    private  String yearSelected=null;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
     /**
      * Tracks the date wheels apart from their view visibility. showDatePicker decides between
      * slide-in and slide-out from this flag, and hideDatePicker clears it.
      */
     private   boolean datePickerVisible=false;
    private boolean family=false;
    /**
     * Profile edit mode. handleEditProfile flips it, the lookup fields in onClick respond only
     * while it is true, and showHidePicker uses it to decide whether idle profile fields get a
     * down arrow or none.
     */
    private boolean editProfile=false;
    /**
     * Choices made in the pickers. updateMemberInfo writes each non-null one to the member and
     * leaves the member's value alone for a null one. loadUserInfo seeds them from the member, so
     * a field the user never touches is saved unchanged.
     */
    private Employer selectedEmployer;
    private Occupation selectedOccupation;
    private MemberPart selectedPrefix;
    private MemberPart selectedSuffix;

    /**
     * Both managers are built in onCreate with the activity and are passed to the presenter in
     * initPresenters.
     */
    private LookUpManager lookUpManager;
    private MemberManager memberManager;
    /**
     * Lookup lists stay null until their first fetch. The getMemberX loaders skip the server while
     * a list is non-null, and onClick opens the picker at once when the list is already present.
     */
    private ArrayList<Employer> employers=null;
    private ArrayList<MemberPart> genders=null;
    private ArrayList<MemberPart> prefixes=null;
    private ArrayList<MemberPart> suffixes=null;
    private ArrayList<Occupation> occupations=null;
    private ArrayList<MaritalStatus> maritalStatuses=null;
    private ArrayList<Country> countries=null;
    /**
     * Starts as an empty list rather than null, so getStateArray yields null and the state picker
     * stays closed until getStates copies a country's states in.
     */
    private ArrayList<State> states=new ArrayList<>();;

    /**
     * Current picks for gender and the address form, kept as text. selectedCountry and
     * selectedState are names; validateFields and updateMemberAddress turn them into ids by
     * matching against the loaded lists.
     */
    private String selectedGender;
    private String selectedState;
    private String selectedCountry;
    private String selectedAddressType;
    /**
     * Name of the last tapped carousel header, set by the adapter's click handler.
     */
    private String selectedTypeName;
    /**
     * Index into headerAddresses of the carousel item under the indicator; loadAddresses resets it
     * to 0 and onScrolled moves it.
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
    /**
     * Separate copy passed to the family binder. Only its editDependents flag is switched on and
     * off for dependant editing, so profileProperties stays as the server sent it.
     */
    private MemberProfileProperties profilePropertiesLocal;
    /**
     * Settings from getMemberSettings that decide which fields show and what may be edited; null
     * until a valid response arrives. Most readers check for null, and loadUserInfo's catch
     * absorbs the exception a null would raise.
     */
    private MemberProfileProperties profileProperties;
    /**
     * Created in initPresenters only after the member settings arrive, with the settings object
     * current at that moment.
     */
    private ProfilePImpl profilePresenter;

    private ArrayListAdapter<UserInfoList> adapter;
    /**
     * Recreated by loadViews around profilePropertiesLocal and null before the first loadViews.
     * showMember runs loadViews before getDependants, so the dependant results have an adapter to
     * fill.
     */
    private ArrayListAdapter<Member> adapterFamilyMembers;



    /**
     * Chooses whose profile to show before any view exists. Arguments with KEY_FROM_ROASTER true
     * and KEY_MEMBER holding a Member as JSON give that member, converted to MemberDetails, with
     * fromProfile false. KEY_FROM_ROASTER false, or no such key, gives the signed-in member from
     * Configuration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The managers are created first because every fetch started from onFragmentVisible goes
        // through them.
        memberManager = new MemberManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());

        listShadows=new ArrayList<>();

        setClient(Configuration.getInstance().getClient());
        if(getArguments()!=null&&getArguments().containsKey("KEY_FROM_ROASTER")){
            this.fromRoaster =getArguments().getBoolean("KEY_FROM_ROASTER");
            Gson gson=new Gson();
            if(isFromRoaster()){
                String strMember = getArguments().getString("KEY_MEMBER");
                setMemberDetails(Utilities.converMemberToMemberDetails(gson.fromJson(strMember, Member.class)));
                setFromProfile(false);
            }else{
                setMemberDetails(Utilities.converMemberToMemberDetails(Configuration.getInstance().getMember()));
            }

        }else{
            setMemberDetails(Utilities.converMemberToMemberDetails(Configuration.getInstance().getMember()));
        }

        // Loaded once here and reused by every slide of the shared picker and the date wheels.
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom =  AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);

    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_profile, container, false);

        // Binds every @BindView field to the inflated tree; all view work elsewhere in the class
        // depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }




    /**
     * A finger going down on the main layout or the personal scroll view closes any open picker,
     * the keyboard and the date wheels. Returning false lets the touch carry on, so scrolling
     * still works.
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
     * Closes the keyboard, the bottom bar and the shared picker through the base class helper,
     * then clears the pending field so a later showHidePicker starts from a closed picker.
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
     * Puts the down arrow back on all ten picker fields, including the address-form fields.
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
     * Runs each time the fragment becomes visible. Listeners are attached again; the settings,
     * address properties and addresses are requested with the member's id; and the address type
     * and country lookups start. The settings response drives the rest of the screen through the
     * presenter, while the other results fill fields that the address tab and the pickers read
     * later.
     */
    @Override
    public void onFragmentVisible(){
        super.onFragmentVisible();
        setEventListeners();
        getMemberProperties(getMember().getMemberId());
        getAddressDetailProperties(getMember().getMemberId());
        getAddressTypes(false);
        getMemberAddresses(getMember().getMemberId());

        getCountries(false);

        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

    }


    /**
     * Gives the carousel a new horizontal layout manager. loadAddresses calls this before building
     * the adapter, so the scroll handlers read positions from the current manager.
     */
    private void initViews() {
        recyclerLayoutManager = new CustomLayoutManager(getActivity());
        recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewAddress.setLayoutManager(recyclerLayoutManager);

    }



    /**
     * The presenter fetches the member; a valid response comes back through showMember.
     */
    private void getMemberInfo(int memberId) {
        profilePresenter.getMemberInfo(memberId);
    }

    /**
     * Replaces the member, redraws the views (leaving edit mode after a save) and only then loads
     * dependants, using the id from the new details.
     */
    @Override
    public void showMember(MemberDetails member, MemberProfileProperties memberProfileProperties) {
        setMemberDetails(member);
        loadViews();
        if (isEditProfile()) {
            handleEditProfile();
        }
        getDependants(getMember().getMemberId());
    }

    /**
     * Ignores both arguments and only toggles edit mode through handleEditProfile.
     */
    @Override
    public void showEditProfile(MemberDetails member, MemberProfileProperties memberProfileProperties) {
        handleEditProfile();
    }

    /**
     * Hides linMain, the container of every tab, in one step; showViews reverses it.
     */
    @Override
    public void hideAllViews() {
        linMain.setVisibility(View.GONE);
    }

    @Override
    public void showViews() {
        linMain.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the list before filling the picker, because populatePicker and its listener read the
     * employers field and rely on picker index i matching list index i.
     */
    @Override
    public void loadEmployers(ArrayList<Employer> employers) {
        setEmployers(employers);
        populatePicker("employer_name");
    }

    @Override
    public void loadGenders(ArrayList<MemberPart> genders) {
        setGenders(genders);
        populatePicker("gender");
    }

    @Override
    public void loadPrefixes(ArrayList<MemberPart> prefixes) {
        setPrefixes(prefixes);
        populatePicker("prefix");
    }

    @Override
    public void loadSuffixes(ArrayList<MemberPart> suffixes) {
        setSuffixes(suffixes);
        populatePicker("suffix");
    }

    @Override
    public void loadMaritalStatus(ArrayList<MaritalStatus> maritalStatus) {
        setMaritalStatuses(maritalStatus);
        populatePicker("marital_status");
    }

    @Override
    public void loadOccupations(ArrayList<Occupation> occupations) {
        setOccupations(occupations);
        populatePicker("occupation");
    }

    /** The presenter puts the new occupation first in the list it shares with this screen. */
    @Override
    public void showNewOccupationAdded(ArrayList<Occupation> occupations) {
        selectedOccupation = occupations.get(0);
        txtOccupation.setText(selectedOccupation.getName());
        // The picker is rebuilt from the occupations field, so the new first entry becomes choice
        // 0 and later indexes still match the list.
        txtOccupation.requestFocus();
        populatePicker("occupation");
    }

    @Override
    public void showNewEmployerAdded(ArrayList<Employer> employers) {
        // Same pattern as for occupations: entry 0 of the returned list becomes the selection, and
        // the employer picker is rebuilt from the employers field.
        selectedEmployer = employers.get(0);
        txtEmployerName.setText(selectedEmployer.getName());
        txtEmployerName.requestFocus();
        populatePicker("employer_name");
    }

    @Override
    public void initPresenters() {
        // Must run after profileProperties is set, because the presenter receives the object
        // current at this call; getMemberProperties calls it right after storing the response.
        profilePresenter = new ProfilePImpl(getActivity(), this, memberManager, lookUpManager, profileProperties);
    }

    @Override
    public void getArgumentsData() {
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void showMessage(String message) {
        // A null message shows nothing.
        if (message != null) {
            showInfoDialog(message);
        }
    }


    /**
     * Loads employers once, for the signed-in member's id even when a roster member is displayed.
     * With showLoading true, which is how onClick calls it, the picker opens as soon as the list
     * arrives. A failed response shows a toast and leaves the list null, so the next tap tries
     * again. When the list is already loaded, nothing happens and no loader appears.
     */
    private void getMemberEmployers(final boolean showLoading) {
        if (getEmployers() == null) {
            showLoader();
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


    /**
     * Same load-once pattern as getMemberEmployers, for genders; this server call takes no member
     * id.
     */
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


    /**
     * Prefix loader. Besides filling the picker, it rebuilds selectedPrefix from the member, so a
     * stored prefix "3" named "Dr" becomes MemberPart 3 "Dr".
     */
    private void getMemberPrefixes(final boolean showLoading) {
        if (getPrefixes() == null) {
            showLoader();
            lookUpManager.getPrefixes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setPrefixes((ArrayList<MemberPart>) response.getResponse());
                        // Integer.parseInt requires the stored prefix to be a numeric id; a
                        // non-numeric value throws inside this callback.
                        if (member.getPrefix() != null) {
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


    /**
     * Suffix version of the load-once pattern. Unlike the prefix loader, it does not rebuild
     * selectedSuffix, which loadUserInfo has already seeded from the member.
     */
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


    /**
     * Unlike the loaders above, the loader is shown before the null check and hidden in the else
     * branch, so a cached list causes only a brief show and hide.
     */
    private void getMemberMaritalStatus(final boolean showLoading) {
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


    /**
     * Same structure as getMemberMaritalStatus, for occupations.
     */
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
     * Overloads the plain getter getAddressTypes(); this version fetches. After a valid response,
     * the address tab is hidden when the list is null or empty and shown otherwise, so the tab's
     * visibility follows the type list as well as the settings.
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
                        // getAddressTypes() here is the no-argument getter, reading the field just
                        // set.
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


    /**
     * After the countries load, getStates(false) fills the state list for any selectedCountry
     * already known, without opening the state picker.
     */
    private void getCountries(final boolean showLoading) {
        showLoader();
        if (getCountries() == null) {
            lookUpManager.getCountries(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setCountries((ArrayList<Country>) response.getResponse());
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


    /**
     * Finds selectedCountry by name, ignoring case, and copies that country's states, so "canada"
     * matches "Canada". Nothing changes when the countries or selectedCountry are null or no name
     * matches, so the previous country's states stay. An empty state list clears the state text,
     * and the state picker is rebuilt only when showLoading is true.
     */
    private void getStates(boolean showLoading) {
        if (getCountries() != null && selectedCountry != null) {
            for (Country country : getCountries()) {
                if (selectedCountry.equalsIgnoreCase(country.getCountryName())) {
                    setStates(country.getStates());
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


    /**
     * Runs on every onFragmentVisible. The standard click and touch setters replace any earlier
     * listener, so repeated calls leave one handler on each view.
     */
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
        // Cleared before re-adding, so repeated visits keep exactly three entries.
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
                // clickedAgain and setmLastClickTime from the base class drop rapid repeat taps;
                // the time is recorded only for an accepted tap.
                if (!clickedAgain()) {
                    setmLastClickTime(getSystemClockTime());
                    // A roster view does not open dependant details. For the own profile,
                    // FamilyProfileFragment receives the dependant as JSON under "member", the
                    // edit-dependants setting under "key_edit", and fromProfile under
                    // "KEY_FROM_PROFILE".
                    if(!fromRoaster){
                        Member member = (Member) adapterFamilyMembers.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("member", new Gson().toJson(member));
                        // profileProperties is loaded by now, because the list gets items only
                        // after loadViews, which runs after the settings arrive.
                        bundle.putBoolean("key_edit", profileProperties.isEditDependents());
                        bundle.putBoolean("KEY_FROM_PROFILE", fromProfile);
                        FamilyProfileFragment familyProfileFragment = new FamilyProfileFragment();
                        familyProfileFragment.setArguments(bundle);
                        replaceFragment(familyProfileFragment);
                    }
                }
            }
        });
        // Both lists show viewScroll while scrolling up and hide it while scrolling down; reaching
        // the bottom does nothing.
        listUserFamilyMember.setOnDetectScrollListener(new OnDetectScrollListener() {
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



	/**
	 * Tints the edit, cancel and arrow icons with theme colours and keeps them in fields for later
	 * use, then styles the tabs, labels, values, dividers and picker backgrounds.
	 */
	@Override
	protected void applyFragmentTheme() {
		drawable = getDrawable(R.drawable.ic_under_line_field);

		drawableEdit=themeManager.getColoredDrawable( getDrawable(R.drawable.ic_edit_profile), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		drawableCancel=themeManager.getColoredDrawable( getDrawable(R.drawable.ic_cancel_edit_profile), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		themeManager.getColoredDrawable( getDrawable(R.drawable.btn_edit__profile_pressed), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		themeManager.getColoredDrawable( getDrawable(R.drawable.btn_edit_profile), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());

		// Reads drawableEdit, so it must stay after that assignment.
		applyEditButton();


		themeManager.applyAccentColor(viewAddress);
		themeManager.applyAccentColor(viewPersonal);
		themeManager.applyAccentColor(viewDependants);
		themeManager.applyAccentColor(viewEducations);
		themeManager.applyAccentColor(viewCommittees);
		themeManager.applyNumberPickerBackground(linDatePicker);
		Drawable drawableSearch = getDrawable(R.drawable.ic_profile_address);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_busniess_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


		drawableSearch = getDrawable(R.drawable.ic_profile_cell_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_dob);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_email_address);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_gender);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_home_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_marital_status);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_occupation);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_title);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_address);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_title);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		drawableSearch = getDrawable(R.drawable.ic_profile_phone);
		themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

		Drawable drawablePersonal = getDrawable(R.drawable.ic_personal);
		themeManager.getColoredDrawable(drawablePersonal, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

		Drawable drawableFamily = getDrawable(R.drawable.ic_family);
		themeManager.getColoredDrawable(drawableFamily, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

		Drawable drawableAddresses = getDrawable(R.drawable.ic_addresses);
		themeManager.getColoredDrawable(drawableAddresses, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

		Drawable drawableCommittees = getDrawable(R.drawable.ic_commetee);
		themeManager.getColoredDrawable(drawableCommittees, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

		Drawable drawableEducations = getDrawable(R.drawable.ic_education);
		themeManager.getColoredDrawable(drawableEducations, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());



		// The header bar and the three text tabs share the secondary colour set.
		themeManager.applySecondaryColor(linHeaderH1);
		ArrayList<Object> objects = new ArrayList<>();
		objects.add(txtPersonalTab);
		objects.add(txtFamilyTab);
		objects.add(txtAddressTab);
		objects.add(txtTabDescription);

		themeManager.applyGroupSecondaryFontColor(objects);


		//Applying static field theme
		ArrayList<Object> objectsTextViews = new ArrayList<>();
		objectsTextViews.add(txtLblDescription);
		objectsTextViews.add(txtLblEmailAddress);
		objectsTextViews.add(txtLblBusiness);
		objectsTextViews.add(txtLblCellPhone);
		objectsTextViews.add(txtLblHomePhone);
		objectsTextViews.add(txtLblDateOfBirth);
		objectsTextViews.add(txtLblOccupation);
		objectsTextViews.add(txtLblGender);
		objectsTextViews.add(txtLblMeritalStatus);
		objectsTextViews.add(txtLblMeritalStatus);
		objectsTextViews.add(txtLblFaxPhone);
		objectsTextViews.add(txtLblEmployerName);
		objectsTextViews.add(txtLblPrefix);
		objectsTextViews.add(txtLblSuffix);
		objectsTextViews.add(txtLblMemberStatus);


		//Applying Dynamic Label and fields theme
		objectsTextViews.add(txtFaxPhoneNo);
		objectsTextViews.add(edtFaxPhoneNo);
		objectsTextViews.add(txtEmployerName);
		objectsTextViews.add(txtPrefix);
		objectsTextViews.add(txtSuffix);
		objectsTextViews.add(txtMemberStatus);
		objectsTextViews.add(txtDescription);
		objectsTextViews.add(txtDateOfBirth);
		objectsTextViews.add(txtEmailAddress);
		objectsTextViews.add(edtEmailAddress);
		objectsTextViews.add(edtBusinessNo);
		objectsTextViews.add(txtBusinessNo);
		objectsTextViews.add(edtCellPhone);
		objectsTextViews.add(txtCellPhone);
		objectsTextViews.add(txtHomePhoneNo);
		objectsTextViews.add(edtHomePhoneNo);
		objectsTextViews.add(txtOccupation);
		objectsTextViews.add(txtGender);
		objectsTextViews.add(txtMeritalStatus);
		objectsTextViews.add(txtTypeName);

		// One call applies the B1 text style to every label and value collected above.
		themeManager.applyGroupB1TextStyle(objectsTextViews);
		themeManager.applySecondaryColor(txtTabDescription);
		themeManager.applyH2ViewStyle(listViewAddress);
		themeManager.applyListDividerColor(listUserFamilyMember);

		themeManager.applyH2TextStyle(txtUserName);
		themeManager.applyBackgroundFontColor(txtUserName);
		themeManager.applyH2TextStyle(txtUserNameRoaser);
		themeManager.applyBackgroundFontColor(txtUserNameRoaser);
		themeManager.applyBackgroundFontColor(txtMemberInfo);
		themeManager.applyBackgroundFontColor(txtMemberId);

		themeManager.setShapeBackgroundColor(profilePicture.getBackground());
		themeManager.applyDividerColor(viewDescription);
		themeManager.applyDividerColor(viewBusineesNo);
		themeManager.applyDividerColor(viewCellPhoneNo);
		themeManager.applyDividerColor(viewDateOfBirth);
		themeManager.applyDividerColor(viewEmailAddress);
		themeManager.applyDividerColor(viewGender);
		themeManager.applyDividerColor(viewHomePhoneNo);
		themeManager.applyDividerColor(viewMaritalStatus);
		themeManager.applyDividerColor(viewOccupation);
		themeManager.applyDividerColor(viewFaxPhone);
		themeManager.applyDividerColor(viewEmployerName);
		themeManager.applyDividerColor(viewPrefix);
		themeManager.applyDividerColor(viewSuffix);
		themeManager.applyDividerColor(viewMemberStatus);
		themeManager.applyDividerColor(viewMemberType);

		themeManager.applyNumberPickerBackground(genericSinglePicker);


	}


	/**
	 * Requests the dependants of the given member; typeRef tells the server whether the profile or
	 * the roster view is asking. Results are dropped when the response is invalid or the fragment
	 * is no longer added, so a late reply does not touch a detached view.
	 */
	private void getDependants(int foreignId) {
		int typeRef = Constants.MEMBER_PROFILE;
		if(fromRoaster){
			typeRef=Constants.MEMBER_ROASTER;
		}
		memberManager.loadDependents(foreignId, typeRef, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				if(response.isValid() && isAdded()){
					ArrayList<Member> members =(ArrayList<Member>) response.getResponse();
					loadDependants(members);
				}
			}
		});

	}


	/**
	 * Fetches which address fields to show. The result is only stored, so address rows and forms
	 * built before it arrives apply no properties.
	 */
	private void getAddressDetailProperties(int foreignId) {
		int typeRef = Constants.MEMBER_PROFILE;
		if(fromRoaster){
			typeRef=Constants.MEMBER_ROASTER;
		}
		showLoader();
		memberManager.getAddressDetailProperties(foreignId, typeRef, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				hideLoader();
				if(response.isValid()){
					addressDetailProperties=(AddressDetailProperties)response.getResponse();
				}
			}
		});
	}




	/**
	 * Stores the list and rebuilds the carousel; an invalid response keeps the previous list and
	 * display.
	 */
	private void getMemberAddresses(int foreignId) {
		int typeRef = Constants.MEMBER_PROFILE;
		if(fromRoaster){
			typeRef=Constants.MEMBER_ROASTER;
		}
		showLoader();
		memberManager.getAddressList(foreignId, typeRef, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				hideLoader();
				if(response.isValid()){
					setAddresses((ArrayList) response.getResponse());
					handleAddresses(getAddresses());
				}
			}
		});
	}



	/**
	 * Replaces the adapter's contents with the new list. A null or empty list hides the family
	 * tab, its icon group and its indicator instead.
	 */
	private void loadDependants(ArrayList<Member> members){
		if(members!=null && members.size() >0){
			adapterFamilyMembers.clearList();
			adapterFamilyMembers.addAll(members);
		}else{
			hideDependants();
		}



	}


	/**
	 * Hides the text tab, the icon group and the indicator underline for dependants together.
	 */
	private void hideDependants() {
		txtFamilyTab.setVisibility(View.GONE);
		relDependants.setVisibility(View.GONE);
		viewDependants.setVisibility(View.GONE );
	}




	/**
	 * Hides the address tab's indicator, its icon group and the address content together.
	 */
	private void hideAddress() {
		viewAddress.setVisibility(View.GONE);
		relAddress.setVisibility(View.GONE);
		linAddress.setVisibility(View.GONE);

	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}




	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	/**
	 * Called from showMember and after an address is deleted. The family adapter is built around
	 * the settings copy first, then the personal tab is selected, then the fields are filled, so a
	 * following handleEditProfile in showMember sees selectedTab as PROFILE. Any exception is
	 * logged and the rest of the step is skipped.
	 */
	private void loadViews() {
		try{
			listUserInfo.setAdapter(adapter);
			// deep copy of the profile properties via a JSON round trip
			String objectStr = new Gson().toJson(profileProperties);
			profilePropertiesLocal = new Gson().fromJson(objectStr, MemberProfileProperties.class);
			if(profilePropertiesLocal!=null){
				profilePropertiesLocal.setEditDependents(false);
				// The adapter is rebuilt around the new copy on every call, and a second loadViews
				// carries over the dependants already listed.
				ArrayList<Member> familyMembers = new ArrayList<>();
				if(adapterFamilyMembers!=null){
					for (int i = 0; i < adapterFamilyMembers.getCount(); i++) {
						familyMembers.add((Member) adapterFamilyMembers.getItem(i));
					}
				}
				adapterFamilyMembers = new ArrayListAdapter<>(getActivity(), familyMembers, new MyProfileFamilyBinder(getActivity(), this,true, profilePropertiesLocal));
				listUserFamilyMember.setAdapter(adapterFamilyMembers);

			}

			// Switching to the personal tab here resets the visible tab on every reload, including
			// the one after an address delete.
			handleTabExtended(TabType.PROFILE);

			loadUserInfo(getMember(), profileProperties);


		}catch(Exception e){
			e.printStackTrace();
		}


	}




    /**
     * Fills the header and every personal field from the member, hiding each row whose show flag
     * is off. A null profileProperties throws on the first check and the catch leaves the screen
     * unfilled. A null member fills only the tab labels.
     */
    private void loadUserInfo(MemberDetails member, MemberProfileProperties profileProperties) {
        try {
            // Either optional section turns the three text tabs into icon tabs with a description
            // line.
            if (profileProperties.isShowMemberCommittee() || profileProperties.isShowMemberEducation()) {
                convertTabsToImages(profileProperties);
            }

            txtFamilyTab.setText(profileProperties.getDependentLabel());
            if (!profileProperties.isShowDependents()) {
                hideDependants();
            }

            if (!profileProperties.isShowAddress()) {
                hideAddress();
            }

            if (member != null) {
                applyEditButton();
                // The own profile uses the linProfile header and profilePicture; a roster member
                // uses linRoasterProfile and profilePictureRoaster. Pictures load with Picasso's
                // memory cache skipped, so each load reads the image again. Hidden pictures show
                // the placeholder.
                if (isFromProfile()) {
                    linProfile.setVisibility(View.VISIBLE);
                    linRoasterProfile.setVisibility(View.GONE);
                    // When pictures are shown but the member has none, the picture view is left as
                    // it was.
                    if (profileProperties.isShowPicture() && picasso != null) {
                        if (member.getPictureImage() != null)
                            picasso.load(member.getPictureImage().getImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.image_placeholder).into(profilePicture);
                    } else {
                        if (picasso != null)
                            picasso.load(R.drawable.image_placeholder).into(profilePicture);

                    }
                } else {
                    linRoasterProfile.setVisibility(View.VISIBLE);
                    linProfile.setVisibility(View.GONE);
                    if (profileProperties.isShowPicture() && picasso != null) {
                        if (member.getPictureImage() != null) {
                            linRoasterProfile.setVisibility(View.VISIBLE);
                            picasso.load(member.getPictureImage().getImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.image_placeholder).into(profilePictureRoaster);
                        }
                    } else {
                        if (picasso != null)
                            picasso.load(R.drawable.image_placeholder).into(profilePictureRoaster);

                    }
                }

                // The edit button shows when either the profile fields or the profile image may be
                // edited. INVISIBLE, unlike GONE, keeps its space in the layout.
                if (profileProperties.isEditProfile() || profileProperties.isEditProfileImage()) {
                    btnEditProfile.setVisibility(View.VISIBLE);
                } else {
                    btnEditProfile.setVisibility(View.INVISIBLE);
                }

                if (isFromProfile()) {
                    if (profileProperties.isShowName()) {
                        txtUserName.setText(member.getOnlineName());
                    } else
                        txtUserName.setVisibility(View.GONE);
                } else {
                    if (profileProperties.isShowName())
                        txtUserNameRoaser.setText(member.getOnlineName());
                    else
                        txtUserNameRoaser.setVisibility(View.GONE);
                }
                // Dates arrive as MM/dd/yyyy. "03/15/1980" shows as "Mar 15, 1980" on the own
                // profile; on a roster profile it shows the same way, or as "Mar 15" when the year
                // is hidden. populateDatePicker runs first so the wheels match the stored date.
                if (profileProperties.isShowDateOfBirth()) {
                    populateDatePicker();
                    if (isFromProfile()) {
                        txtDateOfBirth.setText(Utilities.getFormattedDate(member.getDateOfBirth(), "MM/dd/yyyy", "MMM dd, yyyy"));
                    } else {
                        if (profileProperties.isShowYearDOB())
                            txtDateOfBirth.setText(Utilities.getFormattedDate(member.getDateOfBirth(), "MM/dd/yyyy", "MMM dd, yyyy"));
                        else
                            txtDateOfBirth.setText(Utilities.getFormattedDate(member.getDateOfBirth(), "MM/dd/yyyy", "MMM dd"));
                    }
                } else {
                    linDateOfBirth.setVisibility(View.GONE);
                    viewDateOfBirth.setVisibility(View.GONE);
                }
                // The since-date row is made visible only for roster members. The header line
                // shows the year alone, so "06/01/2005" gives "Member Since 2005".
                if (!isFromProfile() && profileProperties.isShowSinceDate()) {
                    linDateSince.setVisibility(View.VISIBLE);
                    txtSinceDate.setText(Utilities.getFormattedDate(member.getMemberSinceDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
                }
                if (profileProperties.isShowSinceDate()) {
                    txtMemberInfo.setText("Member Since " + UIHelper.getFormattedDate(member.getMemberSinceDate(), "MM/dd/yyyy", "yyyy"));
                } else {
                    txtMemberInfo.setVisibility(View.GONE);
                }

                // The member number line is always filled; isShowMemberNumber decides further down
                // whether it stays visible.
                txtMemberId.setText("Member No. " + member.getMemberNumber());
                // The member type name appears twice: as "Category" plus the name in the header,
                // and as its own row below.
                if (profileProperties.isShowMemberType())
                    txtTypeName.setText("Category " + member.getMemberTypeName());
                else
                    txtTypeName.setVisibility(View.GONE);
                if (profileProperties.isShowMemberType()) {
                    linMemberType.setVisibility(View.VISIBLE);
                    txtMemberType.setText(member.getMemberTypeName());
                    viewMemberType.setVisibility(View.VISIBLE);
                } else {
                    linMemberType.setVisibility(View.GONE);
                }
                if (profileProperties.isShowMemberDescription()) {
                    edtDescription.setText(member.getMemberDescription());
                    txtDescription.setText(member.getMemberDescription());
                    Utilities.applyMarquee(txtDescription);
                } else {
                    linDescription.setVisibility(View.GONE);
                    viewDescription.setVisibility(View.GONE);
                }

                if (profileProperties.isShowFax()) {
                    // The edit field gets the raw fax text, and the display gets a spannable
                    // version of it.
                    edtFaxPhoneNo.setText(member.getFaxPhone());
                    txtFaxPhoneNo.setText(Utilities.getSpannableString(member.getFaxPhone()));
                    Utilities.applyMarquee(txtFaxPhoneNo);
                } else {
                    linFaxPhoneNo.setVisibility(View.GONE);
                    viewFaxPhone.setVisibility(View.GONE);
                }
                if (profileProperties.isShowEmployer()) {
                    txtEmployerName.setText(member.getEmployerName());
                    Utilities.applyMarquee(txtEmployerName);
                    if (member.getEmployerName() != null)
                        selectedEmployer = new Employer(member.getEmployerId(), member.getEmployerName());
                } else {
                    linEmployerName.setVisibility(View.GONE);
                    viewEmployerName.setVisibility(View.GONE);
                }
                if (profileProperties.isShowPrefix()) {
                    txtPrefix.setText(member.getPrefixName());
                    Utilities.applyMarquee(txtPrefix);
                    if (member.getPrefix() != null)
                        selectedPrefix = new MemberPart(Integer.parseInt(member.getPrefix()), member.getPrefixName());
                } else {
                    linPrefix.setVisibility(View.GONE);
                    viewPrefix.setVisibility(View.GONE);
                }
                if (profileProperties.isShowSuffix()) {
                    txtSuffix.setText(member.getSuffixName());
                    Utilities.applyMarquee(txtSuffix);
                    if (member.getSuffix() != null)
                        selectedSuffix = new MemberPart(Integer.parseInt(member.getSuffix()), member.getSuffixName());
                } else {
                    linSuffix.setVisibility(View.GONE);
                    viewSuffix.setVisibility(View.GONE);
                }
                if (profileProperties.isShowMemberStatus()) {
                    txtMemberStatus.setText(member.getMemberStatus());
                    Utilities.applyMarquee(txtMemberStatus);
                } else {
                    linMemberStatus.setVisibility(View.GONE);
                    viewMemberStatus.setVisibility(View.GONE);
                }
                if (profileProperties.isShowEmail()) {
                    edtEmailAddress.setText(member.getEmail());
                    txtEmailAddress.setText(Utilities.getSpannableString(member.getEmail()));
                    Utilities.applyMarquee(txtEmailAddress);
                } else {
                    linEmailAddress.setVisibility(View.GONE);
                    viewEmailAddress.setVisibility(View.GONE);
                }

                if (profileProperties.isShowBusinessPhone()) {
                    if (member.getBusinessPhone() != null && !member.getBusinessPhone().isEmpty()) {
                        // The edit field receives only letters and digits, so "(555) 123-4567"
                        // becomes "5551234567", while the display keeps the original formatting
                        // through getSpannableString. The cell and home numbers below are stripped
                        // the same way, and saving writes the stripped text back.
                        String businessNo = member.getBusinessPhone().replaceAll("[^a-zA-Z0-9]", "");
                        edtBusinessNo.setText(businessNo);
                        txtBusinessNo.setText(Utilities.getSpannableString(member.getBusinessPhone()));
                    } else {
                        edtBusinessNo.setText("");
                        txtBusinessNo.setText("");
                    }
                    Utilities.applyMarquee(txtBusinessNo);
                } else {
                    linBussinessPhoneNo.setVisibility(View.GONE);
                    viewBusineesNo.setVisibility(View.GONE);
                }
                if (profileProperties.isShowCellPhone()) {

                    // A non-empty cell phone label from the settings configuration replaces the
                    // default label text.
                    if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getCellPhoneLabel() != null && !prefHelper.getSettingsConfiguration().getCellPhoneLabel().isEmpty())
                        txtLblCellPhone.setText(prefHelper.getSettingsConfiguration().getCellPhoneLabel());
                    if (member.getCellPhone() != null && !member.getCellPhone().isEmpty()) {
                        String number = member.getCellPhone().replaceAll("[^a-zA-Z0-9]", "");
                        edtCellPhone.setText(number);
                        txtCellPhone.setText(Utilities.getSpannableString(member.getCellPhone()));
                    } else {
                        edtCellPhone.setText("");
                        txtCellPhone.setText(Utilities.getSpannableString(""));
                    }
                    Utilities.applyMarquee(txtCellPhone);
                } else {
                    linCellPhoneNo.setVisibility(View.GONE);
                    viewCellPhoneNo.setVisibility(View.GONE);
                }
                if (profileProperties.isShowHomePhone()) {
                    if (member.getHomePhone() != null && !member.getHomePhone().isEmpty()) {
                        String homeNo = member.getHomePhone().replaceAll("[^a-zA-Z0-9]", "");
                        edtHomePhoneNo.setText(homeNo);
                        txtHomePhoneNo.setText(Utilities.getSpannableString(member.getHomePhone()));
                    } else {
                        edtHomePhoneNo.setText("");
                        txtHomePhoneNo.setText("");
                    }
                    Utilities.applyMarquee(txtHomePhoneNo);
                } else {
                    linHomePhoneNo.setVisibility(View.GONE);
                    viewHomePhoneNo.setVisibility(View.GONE);
                }
                if (profileProperties.isShowOccupation()) {
                    txtOccupation.setText(member.getOccupationName());
                    // In this first occupation block, the selection is seeded only when the
                    // occupation list has already loaded; an id "12" named "Teacher" gives
                    // Occupation 12 "Teacher".
                    if (getOccupations() != null && member.getOccupation() != null && !member.getOccupation().isEmpty())
                        selectedOccupation = new Occupation(Integer.parseInt(member.getOccupation()), member.getOccupationName());
                } else {
                    linOccupation.setVisibility(View.GONE);
                    viewOccupation.setVisibility(View.GONE);
                }
                if (profileProperties.isShowGender()) {
                    // Gender and marital status are kept as display text, which updateMemberInfo
                    // writes back.
                    txtGender.setText(member.getGender());
                    selectedGender = member.getGender();
                } else {
                    linGender.setVisibility(View.GONE);
                    viewGender.setVisibility(View.GONE);
                }
                if (profileProperties.isShowMaritalStatus()) {
                    txtMeritalStatus.setText(member.getMaritalStatus());
                    selectedMaritalStatus = member.getMaritalStatus();
                } else {
                    linMaritalStatus.setVisibility(View.GONE);
                    viewMaritalStatus.setVisibility(View.GONE);
                }
                // The member number is hidden only when the settings say so.
                if (!profileProperties.isShowMemberNumber()) {
                    txtMemberId.setVisibility(View.GONE);
                }
                // This runs after the earlier occupation block. It overwrites selectedOccupation
                // whenever the occupation name is non-null and the id is non-empty, without
                // checking that the occupations list is loaded.
                if (profileProperties.isShowOccupation()) {
                    txtOccupation.setText(member.getOccupationName());
                    if (member.getOccupationName() != null && member.getOccupation() != null && !member.getOccupation().isEmpty())
                        selectedOccupation = new Occupation(Integer.parseInt(member.getOccupation()), member.getOccupationName());
                } else {
                    linOccupation.setVisibility(View.GONE);
                    viewOccupation.setVisibility(View.GONE);
                }
                if (profileProperties.isShowGender()) {
                    txtGender.setText(member.getGender());
                    selectedGender = member.getGender();
                } else {
                    linGender.setVisibility(View.GONE);
                    viewGender.setVisibility(View.GONE);
                }
                // The three phone values dial on tap; onClick does nothing when the stored number
                // is null or empty.
                txtCellPhone.setOnClickListener(this);
                txtBusinessNo.setOnClickListener(this);
                txtHomePhoneNo.setOnClickListener(this);


            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Swaps the text tabs for icon tabs and a description label, then shows the committee and
     * education groups according to their flags, hiding each absent group's divider with it.
     */
    private void convertTabsToImages(MemberProfileProperties profileProperties) {
        txtPersonalTab.setVisibility(View.GONE);
        txtFamilyTab.setVisibility(View.GONE);
        txtAddressTab.setVisibility(View.GONE);
        imgProfile.setVisibility(View.VISIBLE);
        imgFamily.setVisibility(View.VISIBLE);
        imgAddresses.setVisibility(View.VISIBLE);
        txtTabDescription.setVisibility(View.VISIBLE);
        if (profileProperties.isShowMemberCommittee()) {
            relCommittees.setVisibility(View.VISIBLE);
        } else {
            viewDivider2.setVisibility(View.GONE);
            relCommittees.setVisibility(View.GONE);
        }
        if (profileProperties.isShowMemberEducation()) {
            relEducation.setVisibility(View.VISIBLE);
        } else {
            viewDivider3.setVisibility(View.GONE);
            relEducation.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps the bar so the tab handlers can set its right icon. onResume passes the stored bar
     * back in, so each resume hides the right icon and resets the title: the main activity's title
     * for the own profile, "Member Profile" for a roster member.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        this.topBar = topBar;
        topBar.hideRightIcon();

        if (!isFromRoaster())
            topBar.setTitle(getMainActivity().getTitleText());
        else
            topBar.setTitle("Member Profile");

    }



    /**
     * One handler for every clickable view, including rows inflated by binders and the address
     * form, told apart by view id. The repeat-tap check runs first, so a second tap within the
     * base class's interval is ignored for all of them.
     */
    @Override
    public void onClick(View v) {
        if (clickedAgain()) return;
        setmLastClickTime(getSystemClockTime());
        switch (v.getId()) {
            case R.id.txtPersonalTab:
            case R.id.imgProfile:
                // Returning to the personal tab leaves edit mode first, then switches tabs; the
                // top bar action is dropped either way.
                if (selectedTab!=TabType.PROFILE){
                    topBar.hideRightIcon();
                    if (isEditProfile()){
                        handleEditProfile();
                    }
                    handleTabExtended(TabType.PROFILE);
                }
                break;
            case R.id.txtFamilyTab:
            case R.id.imgFamily:
                // Here the tab switches before edit mode is left, so enableEditProfileViews still
                // sees FAMILY and turns dependant editing off in the binder's copy.
                if (selectedTab!=TabType.FAMILY){
                    topBar.hideRightIcon();
                    handleTabExtended(TabType.FAMILY);
                    if (isEditProfile()){
                        handleEditProfile();
                    }
                }
                break;
            case R.id.txtAddressTab:
            case R.id.imgAddresses:
                // setEditProfile(true) followed by handleEditProfile always ends with edit mode
                // off: handleEditProfile sees true, closes the pickers and flips the flag to
                // false. The own profile then gets an add button that opens an empty address form;
                // a roster view gets no button.
                handleTabExtended(TabType.ADDRESS);
                setEditProfile(true);
                handleEditProfile();
                if (fromProfile) {
                    topBar.setRightMenuClickListener(R.drawable.ic_add_white, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAddress = new Address();
                            handleEditAddress(selectedAddress, null);
                        }
                    });
                } else {
                    topBar.hideRightIcon();
                }
                // The carousel is rebuilt from the stored list each time the tab opens.
                loadAddresses(getAddresses());
                break;
            case R.id.imgCommittees:
                topBar.hideRightIcon();
                handleTabExtended(TabType.COMMITTEES);
                break;
            case R.id.imgEducation:
                topBar.hideRightIcon();
                handleTabExtended(TabType.EDUCATION);
                break;
            case R.id.imgEdit:
                // With camera permission the source dialog opens at once; otherwise the request
                // goes out under code 27 and the dialog opens from the permission callback.
                if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    showCameraDialog();
                }else {
                    getMainActivity().requestPermission(27, PERMISSIONS_CAMERA, this);
                }
                break;
            case R.id.btnCancel:
                // Cancel closes or toggles the address form on the address tab and toggles profile
                // edit mode elsewhere.
                if (selectedTab==TabType.ADDRESS){
                    handleEditAddress(null, null);
                }else {
                    handleEditProfile();
                }
                break;
            case R.id.btnEditProfile:
                // On the address tab, the edit button toggles the form for the selected address.
                // Profile edit mode is left first, the tick saves after validateFields, and an
                // open form asks for confirmation before it closes.
                if (selectedTab == TabType.ADDRESS) {
                    if (isEditProfile()) {
                        setEditProfile(true);
                        handleEditProfile();
                    }
                    // With no carousel headers there is nothing to edit, for example when every
                    // address lacks both a title and a type name.
                    if (headerAddresses == null || headerAddresses.isEmpty()) {
                        showInfoDialog("Address not found");
                        return;
                    }
                    topBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (validateFields()) {
                                updateMemberAddress();
                                getCustomTopBar().hideRightIcon();
                            }
                        }
                    });
                    if (isEditAddressEnabled()) {
                        getMainActivity().showDialog(null, "Are you sure to cancel editing?", "Ok", "Cancel", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                // Confirming passes selectedAddress with its header;
                                // handleEditAddress then takes its closing branch because editing
                                // is enabled.
                                handleEditAddress(selectedAddress, headerAddresses.get(selectedPosition));
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                            }
                        });
                    } else {
                        handleEditAddress(selectedAddress, headerAddresses.get(selectedPosition));
                    }
                }else if (selectedTab == TabType.FAMILY) {
                    if (isEditProfile()) {
                        getMainActivity().showDialog(null, "Are you sure to cancel editing?", "Ok", "Cancel", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                handleEditProfile();
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                            }
                        });
                    } else {
                        handleEditProfile();
                    }
                } else {
                    // On the personal tab the tick is set up each time; it validates and then
                    // calls updateMemberInfo. The confirmation only guards leaving edit mode, and
                    // leaving it does not reload the fields from the member.
                    topBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (validateFields()) {
                                updateMemberInfo();
                            }
                        }
                    });
                    if (isEditProfile()) {
                        getMainActivity().showDialog(null, "Are you sure to cancel editing?", "Ok", "Cancel", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                handleEditProfile();
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                            }
                        });
                    } else {
                        handleEditProfile();
                    }
                }
                break;
            case R.id.profilePicture:
                // Opens the full-screen viewer with the current picture, or with the placeholder.
                loadProfilePicture();
                break;
            case R.id.txtCellPhone:
                // Dials the stored number trimmed, not the stripped edit text; a null or empty
                // number does nothing.
                if (getMember().getCellPhone() != null && !getMember().getCellPhone().isEmpty()) {
                    dialPhone(getMember().getCellPhone().trim());
                }
                break;
            case R.id.txtHomePhoneNo:
                if (getMember().getHomePhone() != null && !getMember().getHomePhone().isEmpty()) {
                    dialPhone(getMember().getHomePhone().trim());
                }
                break;
            case R.id.txtBusinessNo:
                if (getMember().getBusinessPhone() != null && !getMember().getBusinessPhone().isEmpty()) {
                    dialPhone(getMember().getBusinessPhone().trim());
                }
                break;
            case R.id.txtEmailAddress:
                // Uses the displayed email text as the address to open.
                openEmailApp(getText(txtEmailAddress));
                break;
            case R.id.imgDeleteAddress:
                // Deleting is offered only when at least two addresses exist, so the last address
                // cannot be removed here; the delete runs when the dialog result is true.
                if (getAddresses()!=null && getAddresses().size()>1){
                    getMainActivity().showDialog("Are you sure, You want to delete this address?", "Ok", "Cancel", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if ((Boolean) object)
                                deleteAddress();
                        }
                    });
                }
                break;
            case R.id.btnUpdate:
                if (selectedTab==TabType.ADDRESS){
                    if (validateFields()){
                        updateMemberAddress();
                    }
                }
                break;
            case R.id.txtFamilyMemberEmail:
                // Family rows carry their Member in the view tag; for email, a missing tag is
                // ignored.
                Member member = (Member) v.getTag();
                if (member!=null)
                openEmailApp(member.getEmail());
                break;
            case R.id.txtPhone:
                Member member1 = (Member) v.getTag();
                if (member1.getHomePhone() != null && !member1.getHomePhone().isEmpty()) {
                    dialPhone(member1.getHomePhone().trim());
                }
                break;
            case R.id.txtDateOfBirth:
                // The date wheels open only in edit mode, after the other pickers and the keyboard
                // close.
                if (isEditProfile()) {
                    hideOtherViews();
                    selectedPickerTxtView = txtDateOfBirth;
                    showDatePicker();
                }
                break;
            case R.id.txtPrefix:
                // Each lookup field follows one pattern: remember it as the pending field, then
                // either fill and toggle the picker from the cached list, or load the list with
                // showLoading true so the picker opens when the data arrives.
                if (isEditProfile()) {
                    selectedPickerTxtView = txtPrefix;
                    if (getPrefixes() != null) {
                        populatePicker("prefix");
                        showHidePicker(txtPrefix);
                    } else {
                        getMemberPrefixes(true);
                    }
                }
                break;
            case R.id.txtSuffix:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtSuffix;
                    if (getSuffixes() != null) {
                        populatePicker("suffix");
                        showHidePicker(txtSuffix);
                    } else {
                        getMemberSuffixes(true);
                    }
                }
                break;
            case R.id.txtGender:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtGender;
                    if (getGenders() != null) {
                        populatePicker("gender");
                        showHidePicker(txtGender);
                    } else {
                        getMemberGenders(true);
                    }
                }
                break;
            case R.id.txtMeritalStatus:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtMeritalStatus;
                    if (getMaritalStatuses() != null) {
                        populatePicker("marital_status");
                        showHidePicker(txtMeritalStatus);
                    } else {
                        getMemberMaritalStatus(true);
                    }
                    // Posting the scroll lets it run after the picker has been shown and laid out,
                    // so the view can scroll to its new bottom.
                    scrollPersonal.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollPersonal.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 1);
                }
                break;
            case R.id.txtOccupation:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtOccupation;
                    if (getOccupations() != null) {
                        populatePicker("occupation");
                        showHidePicker(txtOccupation);
                    } else {
                        getMemberOccupations(true);
                    }
                }
                break;
            case R.id.txtEmployerName:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtEmployerName;
                    if (getEmployers() != null) {
                        populatePicker("employer_name");
                        showHidePicker(txtEmployerName);
                    } else {
                        getMemberEmployers(true);
                    }
                }
                break;
            case R.id.imgAddNewEmployer:
                addEmployer();
                break;
            case R.id.imgAddNewOccupation:
                addOccupation();
                break;
            // The address-form pickers work outside profile edit mode. Each also scrolls the
            // fragment's bound scrollPersonal so the field sits near the picker.
            case R.id.edtCountry:
                if (getCountries() != null) {
                    populatePicker("country");
                    showHidePicker(edtCountry);
                } else {
                    getCountries(true);
                }
                scrollPersonal.smoothScrollTo(0, edtCountry.getBottom());
                break;
            // With no states cached, this only retries the state lookup for the selected country
            // and does not open the picker; a second tap opens it if states were found.
            case R.id.edtState:
                if (getStates() != null && !getStates().isEmpty()) {
                    populatePicker("state");
                    showHidePicker(edtState);
                } else {
                    getStates(false);
                }
                scrollPersonal.smoothScrollTo(0, edtState.getBottom());
                break;
            case R.id.edtAddressType:
                if (getAddressTypes() != null) {
                    populatePicker("address_type");
                    showHidePicker(edtAddressType);
                } else {
                    getAddressTypes(true);
                }
                scrollPersonal.smoothScrollTo(0, edtCountry.getBottom());
                break;
            // Dependant delete icons carry their Member in the tag.
            case R.id.imgDeleteDependant:
                showWarningForDeletion((Member) v.getTag());
                break;
        }
    }


    /**
     * Asks for confirmation, then deletes the dependant on the server. The row is removed from the
     * list whenever the reply carries a message, and that message is shown. A null member shows a
     * generic error instead.
     */
    private void showWarningForDeletion(final Member member) {
        try {
            if (member == null) {
                showInfoDialog("Something went wrong");
                return;
            }

            showInfoDialog("Alert!", "Are you sure to delete?", "Yes", "No", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    showLoader();
                    memberManager.deleteDependant(member, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            hideLoader();
                            if (response.getResponseMessage() != null) {
                                adapterFamilyMembers.removeItem(member);
                                showInfoDialog(response.getResponseMessage());
                            }
                        }
                    });
                }
            }, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showInfoDialog("Something went wrong");
        }

    }


    /**
     * The name typed in the dialog becomes an occupation with id 0; the presenter adds it and
     * reports back through showNewOccupationAdded.
     */
    private void addOccupation() {
        getMainActivity().showWarningWithEditText("Add Occupation", "Please add your occupation", "Occupation", "Cancel", "Add", new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                profilePresenter.addNewOccupation(new Occupation(0, (String) object));
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
    }


    /**
     * The new employer carries the client's company id and the typed name; the result comes back
     * through showNewEmployerAdded.
     */
    private void addEmployer() {
        getMainActivity().showWarningWithEditText("Add Employer", "Please add your employer", "Employer Name", "Cancel", "Add", new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                profilePresenter.addNewEmployer(new Employer(Configuration.getInstance().getClient().getCompanyId(), (String) object));
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
    }


    private void loadProfilePicture() {

        ImageInfo imageInfo = new ImageInfo();
        String imageUrl;
        if (profileProperties.isShowPicture() && member.getPictureImage() != null) {
            imageUrl = member.getPictureImage().getImageInfo();
        } else {
            // fallback to the bundled placeholder drawable
            imageUrl = "drawable://" + R.drawable.image_placeholder;
        }

        imageInfo.setImageUrl(imageUrl);
        imageInfo.setTitle(getMember().getOnlineName());
        imageInfo.setImageDescription("Description");
        getMainActivity().showImageView(imageInfo);
    }



    /**
     * Toggles the address form. If it is open, it closes: the carousel and details return and the
     * top bar gets the add button again. If it is closed, it opens: the form is inflated for the
     * given address, the button shows Cancel, and the tick validates and saves. linAddress is
     * hidden first and shown again only in the closing branch.
     */
    private void handleEditAddress(Address address, AddressHolder addressHolder) {
        linAddress.setVisibility(View.GONE);
        if (isEditAddressEnabled()) {
            applyEditButton();
            setEditAddressEnabled(false);
            linAddress.setVisibility(View.VISIBLE);
            linEditAddress.setVisibility(View.GONE);
            topBar.setRightMenuClickListener(R.drawable.ic_add_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAddress=new Address();
                    handleEditAddress(selectedAddress,null);
                }
            });
        } else {
            applyCancelButton();
            setEditAddressEnabled(true);
            linEditAddress.setVisibility(View.VISIBLE);
            addOrEditAddress(linEditAddressViewGroup, address,addressHolder);
            topBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(validateFields()) {
                        updateMemberAddress();
                        getCustomTopBar().hideRightIcon();
                    }
                }
            });
        }
    }


    /**
     * Resets the shared button to its Edit text and icon; drawableEdit must already be tinted.
     */
    private void applyEditButton() {
        btnEditProfile.setText("Edit");
        setViewDrawablesLTRB(btnEditProfile, drawableEdit, null, null, null);
    }


    /**
     * The Cancel state of the same button, using drawableCancel.
     */
    private void applyCancelButton() {
        btnEditProfile.setText("Cancel");
        setViewDrawablesLTRB(btnEditProfile, drawableCancel, null, null, null);
    }


    /**
     * Builds a new address form and replaces the previous one, so every edit starts from the
     * address's stored values. The form field references are rebound to the new views, the header
     * appears only for an existing address, and the pick state is seeded from the address names.
     */
    private void addOrEditAddress(ViewGroup viewGroup, Address address, AddressHolder addressHolder) {
        drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewToInflate = inflater.inflate(R.layout.list_item_edit_address, null);
        // Removing the old form first keeps one form in the group; otherwise findViewById below
        // would return the first match, which would belong to the old form.
        if (editAddressView != null) {
            viewGroup.removeView(editAddressView);
        }
        editAddressView = viewToInflate;
        viewGroup.addView(viewToInflate);

        ScrollView scrollPersonal = viewGroup.findViewById(R.id.scrollPersonal);
        RelativeLayout relativeAddressHeader = viewGroup.findViewById(R.id.relativeAddressHeader);
        addressHeader = viewGroup.findViewById(R.id.relativeAddressHeader);
        TextView lblTop = viewGroup.findViewById(R.id.lblTop);
        edtAddress1 = viewGroup.findViewById(R.id.edtAddress1);
        edtAddress2 = viewGroup.findViewById(R.id.edtAddress2);
        linFax = viewGroup.findViewById(R.id.linFax);
        edtTitle = viewGroup.findViewById(R.id.edtTitle);
        edtPhoneNo = viewGroup.findViewById(R.id.edtPhoneNo);
        edtAddressType = viewGroup.findViewById(R.id.edtAddressType);
        edtAddressEmail = viewGroup.findViewById(R.id.edtEmailAddress);
        edtFax = viewGroup.findViewById(R.id.edtFax);
        edtCountry = viewGroup.findViewById(R.id.edtCountry);
        edtState = viewGroup.findViewById(R.id.edtState);
        edtCity = viewGroup.findViewById(R.id.edtCity);
        edtZipCode = viewGroup.findViewById(R.id.edtZipCode);
        edtCompanyName = viewGroup.findViewById(R.id.edtCompanyName);
        ImageView imgDeleteAddress = viewGroup.findViewById(R.id.imgDeleteAddress);
        // The delete icon goes to onClick's imgDeleteAddress case.
        imgDeleteAddress.setOnClickListener(this);
        txtLbAddress1 = viewGroup.findViewById(R.id.txtLbAddress1);
        txtLbAddress2 = viewGroup.findViewById(R.id.txtLbAddress2);
        txtLblTitle = viewGroup.findViewById(R.id.txtLblTitle);
        txtLblPhoneA = viewGroup.findViewById(R.id.txtLblPhoneA);
        txtLblAddressTypeA = viewGroup.findViewById(R.id.txtLblAddressTypeA);
        txtLblEmailA = viewGroup.findViewById(R.id.txtLblEmailA);
        txtLblFaxA = viewGroup.findViewById(R.id.txtLblFaxA);
        txtLblCountryA = viewGroup.findViewById(R.id.txtLblCountryA);
        txtLblCityA = viewGroup.findViewById(R.id.txtLblCityA);
        txtLblStateA = viewGroup.findViewById(R.id.txtLblStateA);
        txtLblZipCodeA = viewGroup.findViewById(R.id.txtLblZipCodeA);
        txtLblCompanyName = viewGroup.findViewById(R.id.txtLblZipCodeA);
        linAddressLine1 = viewGroup.findViewById(R.id.linAddressLine1);
        linAddressLine2 = viewGroup.findViewById(R.id.linAddressLine2);
        linTitle = viewGroup.findViewById(R.id.linTitle);
        linPhone = viewGroup.findViewById(R.id.linPhone);
        linAddressType = viewGroup.findViewById(R.id.linAddressType);
        linEmail = viewGroup.findViewById(R.id.linEmail);
        linFax = viewGroup.findViewById(R.id.linFax);
        linCountry = viewGroup.findViewById(R.id.linCountry);
        linCity = viewGroup.findViewById(R.id.linCity);
        linState = viewGroup.findViewById(R.id.linState);
        linZip = viewGroup.findViewById(R.id.linZip);
        linCompany = viewGroup.findViewById(R.id.linCompany);
        edtAddressType.setOnClickListener(this);
        edtCountry.setOnClickListener(this);
        edtState.setOnClickListener(this);
        // This scrollPersonal is the form's own scroll view, a local that hides the fragment
        // field; touching it closes pickers through onTouch.
        scrollPersonal.setOnTouchListener(this);
        // The zip label text comes from the settings when a settings configuration exists.
        if (prefHelper.getSettingsConfiguration() != null)
            txtLblZipCodeA.setText(prefHelper.getSettingsConfiguration().getZipCodeLabel());

        themeManager.applyH2ViewStyle(relativeAddressHeader);

        ArrayList<Object> objects = new ArrayList<>();
        objects.add(txtLbAddress1);
        objects.add(txtLbAddress2);
        objects.add(txtLblTitle);
        objects.add(txtLblPhoneA);
        objects.add(txtLblAddressTypeA);
        objects.add(txtLblEmailA);
        objects.add(txtLblFaxA);
        objects.add(txtLblCountryA);
        objects.add(txtLblCityA);
        objects.add(txtLblStateA);
        objects.add(txtLblZipCodeA);
        objects.add(edtAddress1);
        objects.add(edtAddress2);
        objects.add(edtTitle);
        objects.add(edtPhoneNo);
        objects.add(edtAddressType);
        objects.add(edtAddressEmail);
        objects.add(edtFax);
        objects.add(edtCountry);
        objects.add(edtState);
        objects.add(edtCity);
        objects.add(edtZipCode);
        objects.add(edtCompanyName);
        themeManager.applyGroupB1TextStyle(objects);
        themeManager.applyH2TextStyle(lblTop);
        themeManager.applyBackgroundFontColor(edtAddressType);
        themeManager.applyBackgroundFontColor(edtState);
        themeManager.applyBackgroundFontColor(edtCountry);

        themeManager.applyIconsColorFilter(imgDeleteAddress, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());


        edtAddressType.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        edtState.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        edtCountry.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));


        // A null holder, as the add button passes, means a new address, so the header holding the
        // delete icon is hidden. For an existing address, the delete icon shows only when there
        // are two or more addresses.
        if (addressHolder == null) {
            addressHeader.setVisibility(View.GONE);
        } else {
            if (getAddresses() != null && getAddresses().size() <= 1) {
                imgDeleteAddress.setVisibility(View.GONE);
            } else {
                imgDeleteAddress.setVisibility(View.VISIBLE);
            }
            addressHeader.setVisibility(View.VISIBLE);
            lblTop.setText(addressHolder.getAddressName());

        }
        if (address.getAddressId() != null && Integer.parseInt(address.getAddressId()) <= 0) {
        }

        edtAddress1.setText(address.getAddressLine1());
        edtAddress2.setText(address.getAddressLine2());
        edtTitle.setText(address.getTitle());
        edtPhoneNo.setText(address.getPhone());
        edtAddressType.setText(address.getAddressTypeName());
        edtAddressEmail.setText(address.getEmail());
        edtFax.setText(address.getFax());
        edtCountry.setText(address.getCountryName());
        edtState.setText(address.getStateName());
        edtCompanyName.setText(address.getCompanyName());
        edtCity.setText(address.getCity());
        edtZipCode.setText(address.getPostalCode());

        // Seeded from the address, so saving without touching a picker still maps the current
        // names to ids; getStates below loads the state list for this country.
        selectedCountry = address.getCountryName();
        selectedState = address.getStateName();
        selectedAddressType = address.getAddressTypeName();

        getStates(false);

        // Applied after the fields are filled, so hidden rows still hold their values and are
        // saved unchanged.
        applyAddressDetailsProperties(addressDetailProperties);

    }


    /**
     * Hides form rows whose flags are off and does nothing when the properties have not loaded.
     * Turning off the address flag hides both address lines, country, city, state and zip at once.
     */
    private void applyAddressDetailsProperties(AddressDetailProperties addressDetailProperties) {
        if (addressDetailProperties != null) {
            if (!addressDetailProperties.isShowCompany()) {
                linCompany.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowAddress()) {
                linAddressLine1.setVisibility(View.GONE);
                linAddressLine2.setVisibility(View.GONE);
                linCountry.setVisibility(View.GONE);
                linCity.setVisibility(View.GONE);
                linState.setVisibility(View.GONE);
                linZip.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowPhone()) {
                linPhone.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowTitle()) {
                linTitle.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowEmail()) {
                linEmail.setVisibility(View.GONE);
            }
            if (!addressDetailProperties.isShowFax()) {
                linFax.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Opens a two-choice dialog: the okay action takes a camera picture, the cancel action picks
     * from the gallery, and the cross closes it with no action.
     */
    private void showCameraDialog() {
        showPickerDialog("Please Select", "Gallery", "Camera", new OnClickListener() {

            @Override
            public void onCrossClicked() {

            }

            @Override
            public void onOkayPressed() {
                // On API 24+ allow file:// URIs to be handed to the camera app
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                takePicture();

            }

            @Override
            public void onCancelledPressed() {
                chooseImage();
            }
        });
    }


    private boolean validateFields() {
        if (selectedTab == TabType.ADDRESS) {
            if (getText(edtAddress1).isEmpty()) {
                edtAddress1.requestFocus();
                showInfoDialog("Address Line 1 is mandatory");
                return false;
            } else if (getText(edtAddressType).isEmpty()) {
                edtAddressType.requestFocus();
                showInfoDialog("Address Type is mandatory");
                return false;
            } else if (getText(edtCountry).isEmpty()) {
                edtCountry.requestFocus();
                showInfoDialog("Country is mandatory");
                return false;
            } else if (!getText(edtAddressEmail).isEmpty() && !isValidEmaill(getText(edtAddressEmail))) {
                edtAddressEmail.requestFocus();
                showInfoDialog("Invalid Email format");
                return false;
            } else if (getText(edtCity).isEmpty()) {
                edtCity.requestFocus();
                showInfoDialog("City is mandatory");
                return false;
            }


            // selectedCountry must also match a loaded country by name; with the countries not yet
            // loaded, getSelectedCountry returns null and the country is reported as missing.
            if (!getText(edtCountry).isEmpty()) {
                Country mCountry = getSelectedCountry();
                if (mCountry == null) {
                    edtCountry.requestFocus();
                    showInfoDialog("Country is mandatory");
                    return false;
                } else if (mCountry.getCountryId() == Constants.COUNTRY_CODE_US || mCountry.getCountryId() == Constants.COUNTRY_CODE_CANADA) {
                    if (getText(edtState).isEmpty()) {
                        edtState.requestFocus();
                        showInfoDialog("State is mandatory");
                        return false;
                    } else if (getText(edtZipCode).isEmpty()) {
                        edtZipCode.requestFocus();
                        showInfoDialog("Zip Code is mandatory");
                        return false;
                    } else if (!isValidZipCode(getText(edtZipCode), mCountry)) {
                        edtZipCode.requestFocus();
                        return false;
                    }
                } else {
                    edtState.setClickable(false);
                    edtState.setText(null);
                }
            }
        } else {
            if (!getText(edtEmailAddress).isEmpty() && !isValidEmaill(getText(edtEmailAddress))) {
                edtEmailAddress.requestFocus();
                showInfoDialog("Email format is invalid");
                return false;
            }
        }
        return true;
    }


    /**
     * US codes must be five digits with an optional four-digit extension: "12345" and "12345-6789"
     * pass, "1234" fails. Canadian codes alternate capital letter and digit with an optional
     * space, contain none of D, F, I, O, Q or U, and may not start with W or Z, so "K1A 0B1"
     * passes. Other countries always pass. A failure shows its own dialog.
     */
    private boolean isValidZipCode(String text, Country mCountry) {
        boolean isMatching = true;
        if (mCountry.getCountryId() == Constants.COUNTRY_CODE_US) {
            Pattern pattern = Pattern.compile("^[0-9]{5}(?:-[0-9]{4})?$");
            Matcher matcher = pattern.matcher(text);
            if (!matcher.matches()) {
                isMatching = false;
            }
        } else if (mCountry.getCountryId() == Constants.COUNTRY_CODE_CANADA) {
            Pattern pattern = Pattern.compile("^(?!.*[DFIOQU])[A-VXY][0-9][A-Z] ?[0-9][A-Z][0-9]$");
            Matcher matcher = pattern.matcher(text);
            if (!matcher.matches()) {
                isMatching = false;
            }

        }
        if (!isMatching) {
            showInfoDialog("Invalid zip code format");
        }
        return isMatching;
    }


    /**
     * Deletes selectedAddress for the signed-in member. On success the views reload, the address
     * list is requested again and the server's message is shown. A null selection does nothing.
     */
    private void deleteAddress() {
        if (selectedAddress != null) {
            RequestHeader requestHeader = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
            showLoader();
            memberManager.deleteAddress(new MemberAddress(selectedAddress, requestHeader), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        loadViews();
                        getMemberAddresses(getMember().getMemberId());
                        showInfoDialog(response.getResponseMessage());
                        handleAddresses(getAddresses());
                    }
                }
            });
        }
    }



    /**
     * Case-insensitive name match for selectedCountry; returns null when the countries are not
     * loaded, when selectedCountry is null, or when no name matches.
     */
    private Country getSelectedCountry() {
        if (getCountries() != null) {
            for (Country country : getCountries()) {
                if (country.getCountryName().equalsIgnoreCase(selectedCountry)) {
                    return country;
                }
            }
        }
        return null;
    }


    /**
     * Update Member Information
     */
    private void updateMemberInfo() {
        // Writes the edited values onto the shown member object and sends it. Fields whose show
        // flag is off, and picks left null, keep their old values; marital status is copied either
        // way. Any exception is logged and "Please try again" is shown.
        try {
            Member member = getMember();

            //Phone
            if (profileProperties != null && profileProperties.isShowBusinessPhone())
                member.setBusinessPhone(getText(edtBusinessNo));
            if (profileProperties != null && profileProperties.isShowCellPhone())
                member.setCellPhone(getText(edtCellPhone));
            if (profileProperties != null && profileProperties.isShowHomePhone())
                member.setHomePhone(getText(edtHomePhoneNo));
            if (profileProperties != null && profileProperties.isShowFax())
                member.setFaxPhone(getText(edtFaxPhoneNo));
            //Desc
            if (profileProperties != null && profileProperties.isShowMemberDescription())
                member.setMemberDescription(getText(edtDescription));
            if (selectedPrefix != null) {
                member.setPrefix(String.valueOf(selectedPrefix.getId()));
                member.setPrefixName(selectedPrefix.getName());
            }
            if (selectedSuffix != null) {
                member.setSuffix(String.valueOf(selectedSuffix.getId()));
                member.setSuffixName(selectedSuffix.getName());
            }
            //Employer
            if (selectedEmployer != null) {
                member.setEmployerId(selectedEmployer.getEmployerId());
                member.setEmployerName(selectedEmployer.getName());
            }

            if (selectedGender != null) {
                member.setGender(selectedGender);
            }

            //Personal Dates
            if (getText(txtDateOfBirth) != null && !getText(txtDateOfBirth).isEmpty()) {
                // Converts the display form back to the stored form: "Mar 15, 1980" becomes
                // "03/15/1980".
                member.setDateOfBirth(Utilities.getFormattedDate(getText(txtDateOfBirth), "MMM dd, yyyy", "MM/dd/yyyy"));
            }
            // The occupation id is found by name in the loaded list, so "teacher" matches
            // "Teacher" with id 12. With the list not loaded, or no match, the saved id is 0.
            int occupationId = 0;

            //Occupation
            if (getOccupations() != null && selectedOccupation != null) {
                for (Occupation occupation : getOccupations()) {
                    if (occupation.getName().equalsIgnoreCase(selectedOccupation.getName())) {
                        occupationId = occupation.getId();
                        break;
                    }
                }
            }
            if (selectedOccupation != null) {
                member.setOccupation(Integer.toString(occupationId));
                member.setOccupationName(selectedOccupation.getName());
            }

            member.setMaritalStatus(selectedMaritalStatus);

            //Emails
            if (profileProperties != null && profileProperties.isShowEmail()) {
                member.setPrimaryEmail(getText(edtEmailAddress));
                member.setEmail(getText(edtEmailAddress));
            }

            // The presenter saves for the signed-in member, shows the server's message and
            // reloads the member (showMember leaves edit mode). On an invalid response the screen
            // stays in edit mode and shows the server's message.
            profilePresenter.updateMemberProfile(member);
        } catch (Exception e) {
            e.printStackTrace();
            showInfoDialog("Please try again");
        }
    }


    /**
     * Tells the side-menu observers through the application that member data changed, with no
     * payload.
     */
    private void updateSideMenuInfo() {
        Log.e("MyProfileFragment", "Before SIde Menu");
        baseApplication = (BaseApplication) getMainActivity().getApplication();
        baseApplication.getSideMenuObserver().notifyOthers(null);
    }



    /**
     * One toggle for edit mode. Entering shows the editable views; leaving first closes the
     * pickers and keyboard, then restores the read-only views. Callers that need a known end state
     * set the flag first, as the address tab does.
     */
    private void handleEditProfile() {
        if (!isEditProfile()) {//edit
            setEditProfile(!isEditProfile());
            enableEditProfileViews(true);
        } else {//Cancel/Done
            hideOtherViews();
            //Toggle edit
            setEditProfile(!isEditProfile());
            enableEditProfileViews(false);
        }
    }


    /**
     * Set the visibility of various views depending upon the edit mode
     *
     * @param editMode
     */
    private void enableEditProfileViews(boolean editMode) {
        //Edit profile Image
        if (editMode) {
            /**Edit Profile*/
            if (profileProperties != null) {
                // The photo pencil shows only on the personal tab, and only when pictures show,
                // the upload button is allowed and the image may be edited. With no settings
                // loaded it shows.
                if (profileProperties.isShowPicture() && profileProperties.isShowUploadProfilePictureBtn() && profileProperties.isEditProfileImage()
                        && selectedTab == TabType.PROFILE) {
                    //Only open for requested tab
                    imgEdit.setVisibility(View.VISIBLE);
                } else {
                    imgEdit.setVisibility(View.INVISIBLE);
                }
            } else {
                imgEdit.setVisibility(View.VISIBLE);
            }

            // Dependant editing goes through the binder's copy of the settings; the list then
            // redraws with the new flag.
            if (selectedTab == TabType.FAMILY && profilePropertiesLocal != null && adapterFamilyMembers != null) {
                profilePropertiesLocal.setEditDependents(true);
                adapterFamilyMembers.notifyDataSetChanged();
            }

            //Show Cancel
            applyCancelButton();

            // The arrows are tinted again on each entry to edit mode.
            drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


            // Entering edit mode without the right to edit fields keeps the read-only layout, so
            // only the photo and the dependants can change then.
            if (profilePropertiesLocal != null && profilePropertiesLocal.isEditProfile()) {
                /*Home*/
                txtDescription.setVisibility(View.GONE);
                edtDescription.setVisibility(View.VISIBLE);

                txtEmailAddress.setVisibility(View.GONE);
                edtEmailAddress.setVisibility(View.VISIBLE);
                txtBusinessNo.setVisibility(View.GONE);
                edtBusinessNo.setVisibility(View.VISIBLE);
                txtCellPhone.setVisibility(View.GONE);
                edtCellPhone.setVisibility(View.VISIBLE);
                txtHomePhoneNo.setVisibility(View.GONE);
                edtHomePhoneNo.setVisibility(View.VISIBLE);
                txtFaxPhoneNo.setVisibility(View.GONE);
                edtFaxPhoneNo.setVisibility(View.VISIBLE);

                setViewDrawablesLTRB(txtEmployerName, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtPrefix, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtSuffix, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtOccupation, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtMeritalStatus, null, null, drawableDownArrow, null);
                txtEmployerName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                txtPrefix.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                txtSuffix.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                txtGender.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                txtDateOfBirth.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                txtMeritalStatus.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                txtOccupation.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                txtEmployerName.setGravity(Gravity.CENTER);
                imgAddNewEmployer.setVisibility(View.VISIBLE);
                txtPrefix.setGravity(Gravity.CENTER);
                txtSuffix.setGravity(Gravity.CENTER);
                txtGender.setGravity(Gravity.CENTER);
                txtDateOfBirth.setGravity(Gravity.CENTER);
                txtOccupation.setGravity(Gravity.CENTER);
                imgAddNewOccupation.setVisibility(View.VISIBLE);
                txtMeritalStatus.setGravity(Gravity.CENTER);

                themeManager.applyIconsColorFilter(imgAddNewEmployer, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyIconsColorFilter(imgAddNewOccupation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            } else {
                /*Home*/
                txtDescription.setVisibility(View.VISIBLE);
                edtDescription.setVisibility(View.GONE);
                txtEmailAddress.setVisibility(View.VISIBLE);
                edtEmailAddress.setVisibility(View.GONE);
                txtBusinessNo.setVisibility(View.VISIBLE);
                edtBusinessNo.setVisibility(View.GONE);
                txtCellPhone.setVisibility(View.VISIBLE);
                edtCellPhone.setVisibility(View.GONE);
                txtHomePhoneNo.setVisibility(View.VISIBLE);
                edtHomePhoneNo.setVisibility(View.GONE);
                txtFaxPhoneNo.setVisibility(View.VISIBLE);
                edtFaxPhoneNo.setVisibility(View.GONE);

                txtEmployerName.setGravity(Gravity.RIGHT);
                imgAddNewEmployer.setVisibility(View.GONE);
                txtPrefix.setGravity(Gravity.RIGHT);
                txtSuffix.setGravity(Gravity.RIGHT);
                txtGender.setGravity(Gravity.RIGHT);
                txtDateOfBirth.setGravity(Gravity.RIGHT);
                txtOccupation.setGravity(Gravity.RIGHT);
                imgAddNewOccupation.setVisibility(View.GONE);
                txtMeritalStatus.setGravity(Gravity.RIGHT);

                setViewDrawablesLTRB(txtEmployerName, null, null, null, null);
                setViewDrawablesLTRB(txtPrefix, null, null, null, null);
                setViewDrawablesLTRB(txtSuffix, null, null, null, null);
                setViewDrawablesLTRB(txtGender, null, null, null, null);
                setViewDrawablesLTRB(txtDateOfBirth, null, null, null, null);
                setViewDrawablesLTRB(txtOccupation, null, null, null, null);
                setViewDrawablesLTRB(txtMeritalStatus, null, null, null, null);
                // "#00000000" is a fully transparent colour, which removes the underline
                // backgrounds set in edit mode.
                txtEmployerName.setBackgroundColor(Color.parseColor("#00000000"));
                txtPrefix.setBackgroundColor(Color.parseColor("#00000000"));
                txtSuffix.setBackgroundColor(Color.parseColor("#00000000"));
                txtGender.setBackgroundColor(Color.parseColor("#00000000"));
                txtDateOfBirth.setBackgroundColor(Color.parseColor("#00000000"));
                txtMeritalStatus.setBackgroundColor(Color.parseColor("#00000000"));
                txtOccupation.setBackgroundColor(Color.parseColor("#00000000"));
            }


        } else {
            //Disable List
            if (selectedTab == TabType.FAMILY && profilePropertiesLocal != null && adapterFamilyMembers != null) {
                // Leaving edit mode ends dependant editing only while the family tab is current;
                // from other tabs the copy's flag is left as it is.
                profilePropertiesLocal.setEditDependents(false);
                adapterFamilyMembers.notifyDataSetChanged();
            }

            //Profile
            imgEdit.setVisibility(View.GONE);
            //Change button
            applyEditButton();

            txtDescription.setVisibility(View.VISIBLE);
            edtDescription.setVisibility(View.GONE);
            txtEmailAddress.setVisibility(View.VISIBLE);
            edtEmailAddress.setVisibility(View.GONE);
            txtBusinessNo.setVisibility(View.VISIBLE);
            edtBusinessNo.setVisibility(View.GONE);
            txtCellPhone.setVisibility(View.VISIBLE);
            edtCellPhone.setVisibility(View.GONE);
            txtHomePhoneNo.setVisibility(View.VISIBLE);
            edtHomePhoneNo.setVisibility(View.GONE);
            txtFaxPhoneNo.setVisibility(View.VISIBLE);
            edtFaxPhoneNo.setVisibility(View.GONE);

            txtEmployerName.setGravity(Gravity.RIGHT);
            imgAddNewEmployer.setVisibility(View.GONE);
            txtPrefix.setGravity(Gravity.RIGHT);
            txtSuffix.setGravity(Gravity.RIGHT);
            txtGender.setGravity(Gravity.RIGHT);
            txtDateOfBirth.setGravity(Gravity.RIGHT);
            txtOccupation.setGravity(Gravity.RIGHT);
            imgAddNewOccupation.setVisibility(View.GONE);
            txtMeritalStatus.setGravity(Gravity.RIGHT);

            setViewDrawablesLTRB(txtEmployerName, null, null, null, null);
            setViewDrawablesLTRB(txtPrefix, null, null, null, null);
            setViewDrawablesLTRB(txtSuffix, null, null, null, null);
            setViewDrawablesLTRB(txtGender, null, null, null, null);
            setViewDrawablesLTRB(txtDateOfBirth, null, null, null, null);
            setViewDrawablesLTRB(txtOccupation, null, null, null, null);
            setViewDrawablesLTRB(txtMeritalStatus, null, null, null, null);
            txtEmployerName.setBackgroundColor(Color.parseColor("#00000000"));
            txtPrefix.setBackgroundColor(Color.parseColor("#00000000"));
            txtSuffix.setBackgroundColor(Color.parseColor("#00000000"));
            txtGender.setBackgroundColor(Color.parseColor("#00000000"));
            txtDateOfBirth.setBackgroundColor(Color.parseColor("#00000000"));
            txtMeritalStatus.setBackgroundColor(Color.parseColor("#00000000"));
            txtOccupation.setBackgroundColor(Color.parseColor("#00000000"));

            // Leaving edit mode removes the tick from the top bar.
            getCustomTopBar().hideRightIcon();
        }


    }



    /**
     * Copies the form into selectedAddress, maps the chosen names to ids and saves for the
     * signed-in member. The type id comes from selectedAddressType, the pick state, not from the
     * text field, and is 0 when nothing matches; country and state ids are also 0 without a match.
     * On success the list reloads and the form closes. Any exception shows "Something went wrong".
     */
    private void updateMemberAddress() {
        try {
            if (selectedAddress != null) {
                selectedAddress.setTitle(getText(edtTitle));
                selectedAddress.setAddressLine1(getText(edtAddress1));
                selectedAddress.setAddressLine2(getText(edtAddress2));
                selectedAddress.setAddressTypeName(getText(edtAddressType));
                selectedAddress.setPhone(getText(edtPhoneNo));
                selectedAddress.setFax(getText(edtFax));
                selectedAddress.setEmail(getText(edtAddressEmail));

                selectedAddress.setCountryName(getText(edtCountry));
                selectedAddress.setStateName(getText(edtState));
                selectedAddress.setCity(getText(edtCity));
                selectedAddress.setPostalCode(getText(edtZipCode));
                selectedAddress.setCompanyName(getText(edtCompanyName));
            }

            //Match Address type
            getAddressTypes();
            int selectedIndex = 0;
            if (getAddressTypes() != null) {
                for (AddressType addressType : getAddressTypes()) {
                    if (addressType.getAddressTypeName().equalsIgnoreCase(selectedAddressType)) {
                        selectedIndex = addressType.getAddressTypeId();
                        break;
                    }
                }

                selectedAddress.setAddressTypeId(selectedIndex);
            }

            //Update Selected Country & State
            int countryId = 0;
            int stateId = 0;
            Country country = getSelectedCountry();
            if (country != null)
                countryId = country.getCountryId();
            // State ids come from the current state list; a state name not in that list saves id
            // 0.
            if (selectedState != null)
                for (State state : getStates()) {
                    if (state.getStateName().equalsIgnoreCase(selectedState)) {
                        stateId = state.getStateId();
                        break;
                    }
                }
            selectedAddress.setCountryId(countryId);
            selectedAddress.setStateId(stateId);

            //Requesting Member
            RequestHeader requestHeader = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);

            MemberAddress memberAddress = new MemberAddress(selectedAddress, requestHeader);
            showLoader();
            memberManager.saveAddress(memberAddress, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        getMemberAddresses(getMember().getMemberId());
                        handleEditAddress(null, null);
                        showInfoDialog(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showInfoDialog("Something went wrong");
        }
    }



    /**
     * Switches the visible section and records it in selectedTab. Each case shows only its own
     * indicator underline and content. Committees and education build a new view each time and
     * replace the contents of linNewViews with it. The edit button shows Cancel or Edit according
     * to the current edit mode and the tab's edit rights.
     */
    private void handleTabExtended(TabType tabType) {
        try {
            switch (tabType) {
                case FAMILY: {


                    // A null profileProperties throws here, and the catch leaves the previous tab
                    // in place.
                    txtTabDescription.setText(profileProperties.getDependentLabel());
                    setEditAddressEnabled(false);
                    viewDependants.setVisibility(View.VISIBLE);
                    viewAddress.setVisibility(View.GONE);
                    viewPersonal.setVisibility(View.GONE);
                    imgEdit.setVisibility(View.GONE);
                    viewCommittees.setVisibility(View.GONE);
                    viewEducations.setVisibility(View.GONE);
                    if (profileProperties != null) {
                        // Without the right to edit dependants, the button is hidden on this tab.
                        if (profileProperties.isEditDependents()) {
                            if(isEditProfile()){
                                applyCancelButton();
                            }else{
                                applyEditButton();
                            }
                        } else {
                            btnEditProfile.setVisibility(View.INVISIBLE);
                        }
                    } else {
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
                        if (profileProperties.isEditProfile() || profileProperties.isEditProfileImage()) {
                            btnEditProfile.setVisibility(View.VISIBLE);
                            if (isEditProfile()) {
                                applyCancelButton();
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
                    // The edit button shows on the address tab unless the settings forbid address
                    // edits.
                    btnEditProfile.setVisibility(View.VISIBLE);
                    linAddress.setVisibility(View.VISIBLE);
                    linEditAddress.setVisibility(View.GONE);
                    if (profileProperties != null) {
                        if (!profileProperties.isEditAddress()) {
                            btnEditProfile.setVisibility(View.GONE);
                        }
                    }
                    // Scrolls the carousel to selectedPosition half a second later, after the
                    // newly shown list has laid out.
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
                    // A new CommitteeView on each visit, so its data loads again for the member's
                    // id.
                    committeeView=new CommitteeView(getActivity(),MyProfileFragment.this, getMember().getMemberId(), themeManager);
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
            selectedTab = tabType;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void handleAddress() {
    }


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



    public boolean isEditProfile() {
        return editProfile;
    }


    public void setEditProfile(boolean editProfile) {
        this.editProfile = editProfile;
    }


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



    public ArrayList<Employer> getEmployers() {
        return employers;
    }


    public void setEmployers(ArrayList<Employer> employers) {
        this.employers = employers;
    }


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
        // The picker values are indexes into these three arrays.
        final String[] months = getMonthsAsArray();
        final String[] years = Utilities.getPreviousYearsAsArray();
        final String[] days = getMonthsDaysAsArray();
        int monthsCurrentIndex = 1;
        // A stored "03/15/1980" splits into "03", "15" and "1980": the month wheel goes to index 2
        // and the day wheel to 14. Without a stored date, the first entry of each array is used
        // and the month wheel goes to index 0.
        if(getMember().getDateOfBirth()!=null && !getMember().getDateOfBirth().isEmpty()) {
            String[] selected = getMember().getDateOfBirth().split("/");
            String month = Utilities.getFormattedDate(getMember().getDateOfBirth(), "MM/dd/yyyy", "MMM");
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
        // The labels are cleared before the range changes, so the new range is not checked against
        // the old label array; the new labels go on after setMaxValue.
        pickerMonths.setDisplayedValues(null);
        pickerMonths.setSaveFromParentEnabled(false);
        pickerMonths.setSaveEnabled(true);
        pickerMonths.setMinValue(0);
        pickerMonths.setMaxValue(months.length-1);
        pickerMonths.setDisplayedValues(months);
        pickerMonths.setValue(monthsCurrentIndex -1);
        pickerMonths.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerMonths.setWrapSelectorWheel(true);

        pickerMonths.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                //Display the newly selected value from picker
                monthsSelected =months[newVal];

                // Every turn rewrites the displayed date at once; tapping a wheel also closes the
                // wheels.
                handleFromDate();


            }
        });
        pickerMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
     * Joins the three wheel values and reformats them: "Mar/15/1980" becomes "Mar 15, 1980", the
     * form that updateMemberInfo later converts back.
     */
    private void handleFromDate() {
        String date=monthsSelected + "/" + daySelected + "/" + yearSelected;
        date=Utilities.getFormattedDate(date,"MMM/dd/yyyy","MMM dd, yyyy");
        txtDateOfBirth.setText(date);
    }


    /**
     * Waits briefly before scrolling the address list to the selected position.
     */
    private class SmoothTransactionWait extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // The pause runs on AsyncTask's background thread, so the UI keeps responding;
                // onPostExecute then runs on the main thread, where scrolling is allowed.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
           // The list or its layout manager may be gone by then, so scrolling happens only when
           // both exist.
           if(listViewAddress!=null && listViewAddress.getLayoutManager()!=null) {
               listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, selectedPosition);
           }
        }
    }



    /**
     * Fills the one shared picker with the names for one lookup type and attaches listeners that
     * write picks back. Picker value i names list entry i, because every name array is built in
     * list order. An empty list or an unknown type leaves the picker as it was; exceptions are
     * logged.
     */
    private void populatePicker(final String type) {

        try {
            String[] dataArray = null;
            if (type.equalsIgnoreCase("employer_name")) {
                dataArray = getEmployerListNames(employers);
            } else if (type.equalsIgnoreCase("prefix")) {
                dataArray = getListNames(prefixes);
            } else if (type.equalsIgnoreCase("suffix")) {
                dataArray = getListNames(suffixes);
            } else if (type.equalsIgnoreCase("gender")) {
                dataArray = getListNames(genders);
            } else if (type.equalsIgnoreCase("occupation")) {
                dataArray = getOccupationsArray();
            } else if (type.equalsIgnoreCase("marital_status")) {
                dataArray = getMaritalStatusesArray();
            } else if (type.equalsIgnoreCase("address_type")) {
                dataArray = getAddressTypesArray();
            } else if (type.equalsIgnoreCase("country")) {
                dataArray = getCountryArray();
            } else if (type.equalsIgnoreCase("state")) {
                dataArray = getStateArray();
            }
            if (dataArray != null && dataArray.length > 0) {
                final String[] data = dataArray;
                setNumberPickerDividerColor(picker, R.color.colorBlack);

                // Same order as for the date wheels: labels off, range set, labels on.
                picker.setDisplayedValues(null);
                picker.setMinValue(0);
                picker.setSaveFromParentEnabled(false);
                picker.setSaveEnabled(true);
                picker.setMaxValue(data.length - 1);
                picker.setDisplayedValues(data);
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // With no wrapping, the first and last choices are the ends of the wheel.
                picker.setWrapSelectorWheel(false);

                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (type.equalsIgnoreCase("employer_name")) {
                            selectedEmployer = employers.get(newVal);
                            txtEmployerName.setText(selectedEmployer.getName());
                            txtEmployerName.requestFocus();
                        } else if (type.equalsIgnoreCase("prefix")) {
                            selectedPrefix = prefixes.get(newVal);
                            txtPrefix.setText(selectedPrefix.getName());
                            txtPrefix.requestFocus();
                        } else if (type.equalsIgnoreCase("suffix")) {
                            selectedSuffix = suffixes.get(newVal);
                            txtSuffix.setText(selectedSuffix.getName());
                            txtSuffix.requestFocus();
                        } else if (type.equalsIgnoreCase("gender")) {
                            selectedGender = data[newVal];
                            txtGender.setText(selectedGender);
                            txtGender.requestFocus();
                        } else if (type.equalsIgnoreCase("occupation")) {
                            selectedOccupation = getOccupations().get(newVal);
                            txtOccupation.setText(selectedOccupation.getName());
                            txtOccupation.requestFocus();
                        } else if (type.equalsIgnoreCase("marital_status")) {
                            selectedMaritalStatus = data[newVal];
                            txtMeritalStatus.setText(selectedMaritalStatus);
                            txtMeritalStatus.requestFocus();
                        } else if (type.equalsIgnoreCase("address_type")) {
                            selectedAddressType = data[newVal];
                            edtAddressType.setText(selectedAddressType);
                            edtAddressType.requestFocus();
                        } else if (type.equalsIgnoreCase("country")) {
                            selectedCountry = data[newVal];
                            edtCountry.setText(selectedCountry);
                            edtCountry.requestFocus();

                            // A new country reloads its states without opening the state picker;
                            // an empty state list clears the state text.
                            getStates(false);

                        } else if (type.equalsIgnoreCase("state")) {
                            selectedState = data[newVal];
                            edtState.setText(selectedState);
                            edtState.requestFocus();
                        }
                    }
                });

                // Tapping the picker confirms: it rewrites the field from the current pick and
                // closes the picker through showHidePicker.
                picker.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (type.equalsIgnoreCase("employer_name")) {
                            if (selectedEmployer != null)
                                txtEmployerName.setText(selectedEmployer.getName());
                            textViewSelected = txtEmployerName;
                        } else if (type.equalsIgnoreCase("prefix")) {
                            if (selectedPrefix != null)
                                txtPrefix.setText(selectedPrefix.getName());
                            textViewSelected = txtPrefix;
                        } else if (type.equalsIgnoreCase("suffix")) {
                            if (selectedSuffix != null)
                                txtSuffix.setText(selectedSuffix.getName());
                            textViewSelected = txtSuffix;
                        } else if (type.equalsIgnoreCase("gender")) {
                            txtGender.setText(selectedGender);
                            textViewSelected = txtGender;
                        } else if (type.equalsIgnoreCase("occupation")) {
                            if (selectedOccupation != null)
                                txtOccupation.setText(selectedOccupation.getName());
                            textViewSelected = txtOccupation;
                        } else if (type.equalsIgnoreCase("marital_status")) {
                            txtMeritalStatus.setText(selectedMaritalStatus);
                            textViewSelected = txtMeritalStatus;
                        } else if (type.equalsIgnoreCase("address_type")) {
                            edtAddressType.setText(selectedAddressType);
                            textViewSelected = edtAddressType;
                        } else if (type.equalsIgnoreCase("country")) {
                            edtCountry.setText(selectedCountry);
                            textViewSelected = edtCountry;
                        } else if (type.equalsIgnoreCase("state")) {
                            textViewSelected = edtState;
                            edtState.setText(selectedState);
                        }
                        showHidePicker(textViewSelected);
                    }
                });

                picker.setSelected(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Toggles the shared picker for the given field. Opening slides it in with an up arrow on that
     * field and closes the date wheels; closing slides it out with a down arrow. Every other
     * picker field then gets its resting arrow, which for profile fields depends on edit mode.
     */
    private void showHidePicker(TextView txtSelection) {
        if (genericSinglePicker.getVisibility() == View.VISIBLE) {
            linBottom.setVisibility(View.GONE);
            genericSinglePicker.setVisibility(View.GONE);
            genericSinglePicker.startAnimation(animSlideOutBottom);
            setViewDrawablesLTRB(txtSelection, null, null, drawableDownArrow, null);
        } else {
            linBottom.setVisibility(View.VISIBLE);
            genericSinglePicker.setVisibility(View.VISIBLE);
            genericSinglePicker.startAnimation(animSlideInBottom);
            setViewDrawablesLTRB(txtSelection, null, null, drawableUpArrow, null);
            hideDatePicker();
        }


        // The address-form fields exist only after addOrEditAddress, hence the null checks; the
        // profile fields are always bound.
        if (edtState != null && txtSelection.getId() != edtState.getId()) {
            setViewDrawablesLTRB(edtState, null, null, drawableDownArrow, null);
        }
        if (edtCountry != null && txtSelection.getId() != edtCountry.getId()) {
            setViewDrawablesLTRB(edtCountry, null, null, drawableDownArrow, null);
        }
        if (edtAddressType != null && txtSelection.getId() != edtAddressType.getId()) {
            setViewDrawablesLTRB(edtAddressType, null, null, drawableDownArrow, null);
        }

        // Outside edit mode, profile fields show no arrow.
        if (isEditProfile()) {
            if (txtSelection.getId() != txtEmployerName.getId()) {
                setViewDrawablesLTRB(txtEmployerName, null, null, drawableDownArrow, null);
            }
            if (txtSelection.getId() != txtPrefix.getId()) {
                setViewDrawablesLTRB(txtPrefix, null, null, drawableDownArrow, null);
            }
            if (txtSelection.getId() != txtSuffix.getId()) {
                setViewDrawablesLTRB(txtSuffix, null, null, drawableDownArrow, null);
            }
            if (txtSelection.getId() != txtGender.getId()) {
                setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
            }
            if (txtSelection.getId() != txtOccupation.getId()) {
                setViewDrawablesLTRB(txtOccupation, null, null, drawableDownArrow, null);
            }
        }else{
            if (txtSelection.getId() != txtEmployerName.getId()) {
                setViewDrawablesLTRB(txtEmployerName, null, null, null, null);
            }
            if (txtSelection.getId() != txtPrefix.getId()) {
                setViewDrawablesLTRB(txtPrefix, null, null, null, null);
            }
            if (txtSelection.getId() != txtSuffix.getId()) {
                setViewDrawablesLTRB(txtSuffix, null, null, null, null);
            }
            if (txtSelection.getId() != txtGender.getId()) {
                setViewDrawablesLTRB(txtGender, null, null, null, null);
            }
            if (txtSelection.getId() != txtOccupation.getId()) {
                setViewDrawablesLTRB(txtOccupation, null, null, null, null);
            }
        }

    }


    /**
     * Closes only the shared picker, without changing arrows or linBottom.
     */
    private void hidePicker() {
        if (genericSinglePicker.getVisibility() == View.VISIBLE) {
            genericSinglePicker.setVisibility(View.GONE);
            genericSinglePicker.startAnimation(animSlideOutBottom);
        }
    }


    /**
     * Opening sets the up arrow and slides the wheels in; the flag then flips, so two calls in a
     * row close them again.
     */
    private void showDatePicker() {

        if (!isDatePickerVisible()) {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableUpArrow, null);
            linDatePicker.setVisibility(View.VISIBLE);
            linDatePicker.startAnimation(animSlideInBottom);
        } else {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
        }
        setDatePickerVisible(!isDatePickerVisible());
    }


    /**
     * Acts only while the wheels are visible, so repeated calls do nothing and the flag stays in
     * step with visibility.
     */
    private void hideDatePicker() {
        if (linDatePicker != null && linDatePicker.getVisibility() == View.VISIBLE) {
            setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
            setDatePickerVisible(false);
        }
    }



    /**
     * Names in list order. A null list throws here; populatePicker's catch absorbs it and leaves
     * the picker unchanged.
     */
    private String[] getEmployerListNames(ArrayList<Employer> employers) {
        String[] names = new String[employers.size()];
        for (int counter = 0; counter < employers.size(); counter++) {
            names[counter] = employers.get(counter).getName();
        }
        return names;
    }



    /**
     * Same as getEmployerListNames, for prefixes, suffixes and genders.
     */
    private String[] getListNames(ArrayList<MemberPart> parts) {

        String[] names = new String[parts.size()];
        for (int counter = 0; counter < parts.size(); counter++) {
            names[counter] = parts.get(counter).getName();
        }
        return names;
    }



    /**
     * Returns null for a missing or empty list, which populatePicker treats as nothing to show;
     * the array builders below follow the same rule.
     */
    private String[] getOccupationsArray() {
        String[] locationsArray = null;
        if (getOccupations() != null && getOccupations().size() > 0) {
            locationsArray = new String[getOccupations().size()];
            for (int counter = 0; counter < getOccupations().size(); counter++) {
                locationsArray[counter] = getOccupations().get(counter).getName();
            }
        }
        return locationsArray;
    }


    private String[] getMaritalStatusesArray() {
        String[] meritalStatusArray = null;
        if (getMaritalStatuses() != null && getMaritalStatuses().size() > 0) {
            meritalStatusArray = new String[getMaritalStatuses().size()];
            for (int counter = 0; counter < getMaritalStatuses().size(); counter++) {
                meritalStatusArray[counter] = getMaritalStatuses().get(counter).getName();
            }
        }
        return meritalStatusArray;
    }


    private String[] getAddressTypesArray() {
        String[] addressTypeArray = null;
        if (getAddressTypes() != null && getAddressTypes().size() > 0) {
            addressTypeArray = new String[getAddressTypes().size()];
            for (int counter = 0; counter < getAddressTypes().size(); counter++) {
                addressTypeArray[counter] = getAddressTypes().get(counter).getAddressTypeName();
            }
        }
        return addressTypeArray;
    }

    private String[] getCountryArray() {
        String[] countryArray = null;
        if (getCountries() != null && getCountries().size() > 0) {
            countryArray = new String[getCountries().size()];
            for (int counter = 0; counter < getCountries().size(); counter++) {
                countryArray[counter] = getCountries().get(counter).getCountryName();
            }
        }
        return countryArray;
    }


    private String[] getStateArray() {
        String[] stateArray = null;
        if (getStates() != null && getStates().size() > 0) {
            stateArray = new String[getStates().size()];
            for (int counter = 0; counter < getStates().size(); counter++) {
                stateArray[counter] = getStates().get(counter).getStateName();
            }
        }
        return stateArray;
    }


    private void takePicture() {
        // 294: capture a picture with the camera
        chooserType = 294;

        imageChooserManager = new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // choose() starts the chooser and returns the path that onActivityResult may need.
            // Both exceptions are only logged, leaving mediaPath unchanged.
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void chooseImage() {
        // 291: pick a picture from the gallery
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, 291, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only successful results go on. If the manager was lost, a new one is built with the request
     * code and reinitialized with mediaPath before submit; the outcome then arrives through the
     * listener methods.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getName(), "" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, requestCode, true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(mediaPath);
            }
            imageChooserManager.submit(requestCode, data);
        }
    }



    /**
     * Keeps the three paths, then on the UI thread reads the thumbnail, compresses it as PNG
     * (lossless, so the quality argument has no effect), Base64-encodes the bytes and stores them
     * on the signed-in member before uploading. The upload always uses Configuration's member,
     * even when a roster member is shown.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        Log.d(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());

        finalPath = image.getFilePathOriginal();
        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();


        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (image != null) {

                    File file = new File(new File(image.getFileThumbnail()).getAbsolutePath());
                    Bitmap bitmap = Utilities.getBitmap(file);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    //create a byte array from the bytearrayoutputstream
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    Configuration.getInstance().getMember().setPictureImageBase64DataURI(encoded);

                    updateUserImage( Configuration.getInstance().getMember());

                }

            }

        });

    }



    /**
     * Adapter for the horizontal address headers. Its own headerAddresses field hides the
     * fragment's field of the same name and holds the list given to the constructor or to setData.
     * Inside it, AddressHolder means the inner view holder, so the data class is always written
     * with its full package name.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

        String[] data;
        ArrayList<com.normevo.moselemsc.adapters.AddressHolder> headerAddresses;
        private final Animation animZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_small);
        public AddressAdapter(ArrayList<com.normevo.moselemsc.adapters.AddressHolder> data) {
            headerAddresses = data;
        }

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.list_item_address_header, parent, false);
            AddressHolder vh = new AddressHolder(v);
            return vh;
        }

        /**
         * Null or empty data is ignored, keeping the previous headers.
         */
        public void setData(ArrayList<com.normevo.moselemsc.adapters.AddressHolder> data) {
            if (data == null || data.isEmpty()) {
                return;
            }
            this.headerAddresses = data;
            notifyDataSetChanged();
        }

        /**
         * Returns null only when no list is set; an out-of-range position throws.
         */
        public com.normevo.moselemsc.adapters.AddressHolder getItem(int position) {
            return headerAddresses == null ? null : headerAddresses.get(position);
        }

        @Override
        public void onBindViewHolder(final AddressHolder holder, final int position) {

            holder.txtLbl.setText(headerAddresses.get(position).getAddressName());
            // The selected header uses the primary font colour and the others the disabled colour,
            // so the centred one stands out.
            if (headerAddresses.get(position).isSelected()) {
                themeManager.applyPrimaryFontColor(holder.txtLbl);
            } else {
                holder.txtLbl.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            }
            holder.linParentContainer.setTag(headerAddresses.get(position));
            // Tapping a header records its name and scrolls it into place; the scroll listeners
            // then update the selection.
            holder.linParentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.normevo.moselemsc.adapters.AddressHolder datesHolder = (com.normevo.moselemsc.adapters.AddressHolder) v.getTag();
                    setSelectedTypeName(datesHolder.getAddressName());
                    listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return headerAddresses.size();
        }

        public class AddressHolder extends RecyclerView.ViewHolder {
            TextView txtLbl;

            LinearLayout linParentContainer;

            public AddressHolder(View itemView) {
                super(itemView);
                txtLbl = (TextView) itemView.findViewById(R.id.txtLbl);
                linParentContainer = (LinearLayout) itemView.findViewById(R.id.linParentContainer);
            }
        }

    }


    /**
     * Sends the member with the new Base64 picture. On success the picture shows the chosen file
     * when pictures are enabled, or the placeholder otherwise; the side menu is told to refresh
     * and the message is shown.
     */
    private void updateUserImage(final Member member) {
        showLoader();
        memberManager.updateMemberImage(new MemberRequest(member), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    if (profileProperties == null || !profileProperties.isShowPicture()) {
                        picasso.load(R.drawable.image_placeholder).into(profilePicture);
                    } else {
                        if (picasso != null) {
                            picasso.load(new File(finalPath)).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.image_placeholder).into(profilePicture);
                        }
                    }
                    updateSideMenuInfo();
                    showInfoDialog(response.getResponseMessage());
                }

            }
        });
    }


    /**
     * Chooser errors are shown as a long toast on the UI thread.
     */
    @Override
    public void onError(final String reason) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getActivity(), reason, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onImagesChosen(ChosenImages images) {

    }


    /**
     * Saves the chooser state so a pick can finish after the activity is recreated; keys are
     * written only for values that are set.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chooserType != 0) {
            outState.putInt("chooser_type", chooserType);
        }
        if (mediaPath != null) {
            outState.putString("media_path", mediaPath);
        }
        if (finalPath != null) {
            outState.putString("final_path", finalPath);
            outState.putString("thumb_path", thumbPath);
            outState.putString("thumb_path_small", thumbPathSmall);
        }
    }



    /**
     * Builds the carousel only for a non-empty list; a null or empty one leaves the previous
     * display.
     */
    private void handleAddresses(ArrayList<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        loadAddresses(getAddresses());
    }


    /**
     * Hides the address tab and its divider and clears the top bar action; errors are logged.
     */
    private void removeAddressTab() {
        try {
            relAddress.setVisibility(View.GONE);
            viewDivider1.setVisibility(View.GONE);
            getCustomTopBar().hideRightIcon();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setSelectedTypeName(String selectedTypeName) {
        this.selectedTypeName = selectedTypeName;
    }


    /**
     * Rebuilds the whole carousel: a new layout manager, the headers, the first address shown
     * below, a new adapter, then centring and scroll handling. With no headers, the address tab is
     * removed instead. A null or empty list does nothing.
     */
    private void loadAddresses(ArrayList<Address> addresses) {
        try {
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            initViews();
            headerAddresses = getHeaderAddresses(addresses);
            selectedPosition = 0;
            addressAdapter = null;
            // The details for address 0 are shown before the headers are checked, so the first
            // address appears even when the tab is then removed.
            handleAddressTab(getAddresses().get(selectedPosition));

            if (headerAddresses == null || headerAddresses.isEmpty()) {
                removeAddressTab();
                return;
            }
            addressAdapter = new AddressAdapter(headerAddresses);
            listViewAddress.setAdapter(addressAdapter);
            centerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself, so the padding is set once, after the
                            // indicator has its position.
                            centerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            // pad the list so that its items can be centred under the indicator
                            int center = (centerIndicator.getLeft() + centerIndicator.getRight()) / 2;
                            // With the indicator at left 300 and right 420, center is 360 and each
                            // side gets 320 of padding. CenterLockListener receives the centre and
                            // the header count.
                            int headerWidth = center - 40;
                            listViewAddress.setPadding(headerWidth, 0, headerWidth, 0);
                            if (centerLockListener != null) {
                                listViewAddress.removeOnScrollListener(centerLockListener);
                            }
                            centerLockListener = new CenterLockListener(center, getActivity(), headerAddresses.size());
                            listViewAddress.addOnScrollListener(centerLockListener);

                        }
                    });
            listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, 0);

            // Replaces any earlier scroll listener set this way; when scrolling stops, the address
            // for selectedPosition fills the details.
            listViewAddress.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handleAddressTab(getAddressForHeader(selectedPosition));
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Log.e("scroll ", "X" + dx + " Y" + dy);
                    int firstPos = recyclerLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = recyclerLayoutManager.findLastVisibleItemPosition();
                    // The middle visible item wins: first 2 and last 5 give |5 - 2| / 2 + 2 = 3,
                    // because integer division drops the half.
                    int middle = (Math.abs(lastPos - firstPos) / 2) + firstPos;

                    // mark the item in the middle of the visible range as selected
                    for (int i = 0; i < addressAdapter.getItemCount(); i++) {
                        if (i == middle) {
                            getAddresses();
                            addressAdapter.getItem(i).setSelected(true);
                            // selectedPosition is an index into the header list. When scrolling
                            // goes idle, it picks the address that owns that header.
                            selectedPosition = i;
                        } else {
                            addressAdapter.getItem(i).setSelected(false);
                        }

                        addressAdapter.notifyDataSetChanged();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each address contributes its title or, failing that, its type name; addresses with neither
     * are skipped, so header positions can fall behind address positions. The first header starts
     * selected. Returns null for no input or no usable header.
     */
    private ArrayList<com.normevo.moselemsc.adapters.AddressHolder> getHeaderAddresses(ArrayList<Address> addresses) {
        ArrayList<com.normevo.moselemsc.adapters.AddressHolder> headerAddresses = new ArrayList<>();
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        for (Address address : addresses) {
            if (address != null && address.getTitle() != null && !address.getTitle().isEmpty()) {
                headerAddresses.add(new com.normevo.moselemsc.adapters.AddressHolder(address.getTitle(), false));
            } else if (address != null && address.getAddressTypeName() != null && !address.getAddressTypeName().isEmpty()) {
                headerAddresses.add(new com.normevo.moselemsc.adapters.AddressHolder(address.getAddressTypeName(), false));
            }
        }

        if (headerAddresses == null || headerAddresses.isEmpty()) {
            return null;
        }
        headerAddresses.get(0).setSelected(true);
        return headerAddresses;
    }


    /**
     * Maps a header index back to its address by counting only the addresses that produced a
     * header. With addresses [titled "Home", neither title nor type, type "Work"], index 1 returns
     * the third address. Returns null past the last header.
     */
    private Address getAddressForHeader(int headerIndex) {
        int headerCount = 0;
        for (Address address : getAddresses()) {
            boolean hasHeader = address != null && ((address.getTitle() != null && !address.getTitle().isEmpty())
                    || (address.getAddressTypeName() != null && !address.getAddressTypeName().isEmpty()));
            if (hasHeader && headerCount++ == headerIndex) {
                return address;
            }
        }
        return null;
    }



    /**
     * Shows one address below the carousel and makes it selectedAddress, which edit and delete act
     * on. The address text joins the lines, city, state, postal code and country: "1 Main St",
     * city "Springfield", state "IL", code "62701" and country "USA" give "1 Main St\nSpringfield,
     * IL 62701\nUSA". Rows are added in a fixed order, each only when its flag is on; a null
     * address throws and the catch logs it.
     */
    private void handleAddressTab(Address address) {
        try {
            selectedAddress = address;
            linAddressViewGroup.removeAllViews();
            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            StringBuilder stringBuilder = new StringBuilder();

            if (address.getAddressLine1() != null && !address.getAddressLine1().isEmpty()) {
                stringBuilder.append(address.getAddressLine1());
            }
            if (address.getAddressLine2() != null && !address.getAddressLine2().isEmpty()) {
                stringBuilder.append("\n" + address.getAddressLine2());
            }
            // A non-null empty city still starts a new line, so ", IL" stands alone on it when a
            // state follows.
            if (address.getCity() != null) {
                stringBuilder.append("\n" + address.getCity());
            }
            if (address.getStateName() != null && !address.getStateName().isEmpty()) {
                stringBuilder.append(", " + address.getStateName());
            }
            if (address.getPostalCode() != null && !address.getPostalCode().isEmpty()) {
                stringBuilder.append(" " + address.getPostalCode());
            }
            if (address.getCountryName() != null && !address.getCountryName().isEmpty()) {
                stringBuilder.append("\n" + address.getCountryName());
            }

            if (addressDetailProperties != null) {
                if (addressDetailProperties.isShowAddress()) {
                    data.put("Address:", stringBuilder.toString() == null ? "" : stringBuilder.toString());
                }
                if (addressDetailProperties.isShowTitle()) {
                    data.put("Title:", address.getTitle() == null ? "" : address.getTitle());
                }
                if (addressDetailProperties.isShowEmail()) {
                    data.put("Email:", address.getEmail() == null ? "" : address.getEmail());
                }
                if (addressDetailProperties.isShowPhone()) {
                    data.put("Phone:", address.getPhone() == null ? "" : address.getPhone());
                }
                if (addressDetailProperties.isShowFax()) {
                    data.put("Fax:", address.getFax() == null ? "" : address.getFax());
                }
                if (addressDetailProperties.isShowCompany()) {
                    data.put("Company:", address.getCompanyName() == null ? "" : address.getCompanyName());
                }
            }
            addView(linAddressViewGroup, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates one labelled row per entry of the given map into the view group.
     */
    private void addView(ViewGroup root, LinkedHashMap<String, String> data) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int i = 0;
        for (String key : data.keySet()) {
            View viewToInflate = layoutInflater.inflate(R.layout.list_item_address_item, null);
            root.addView(viewToInflate);

            // Relies on root starting empty: handleAddressTab clears it first, so child i is the
            // row just added for the i-th key.
            LinearLayout linearLayout = ((LinearLayout) root.getChildAt(i));
            View view = linearLayout.findViewById(R.id.viewDivider);
            LinearLayout linearLayout1 = ((LinearLayout) (linearLayout.getChildAt(0)));
            TextView textView = ((TextView) (linearLayout1.getChildAt(0)));

            // The key picks the row's icon; any other key gets none.
            switch (key.trim()) {
                case "Address:":
                    Drawable drawableSearch = getDrawable(R.drawable.ic_profile_address);
                    themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_profile_address), null, null, null);
                    break;
                case "Title:":
                    Drawable drawableTitle = getDrawable(R.drawable.ic_profile_title);
                    themeManager.getColoredDrawable(drawableTitle, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_profile_title), null, null, null);
                    break;
                case "Email:":
                    Drawable drawableEmail = getDrawable(R.drawable.ic_profile_email_address);
                    themeManager.getColoredDrawable(drawableEmail, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_profile_email_address), null, null, null);
                    break;
                case "Phone:":
                    Drawable drawablePhone = getDrawable(R.drawable.ic_profile_phone);
                    themeManager.getColoredDrawable(drawablePhone, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_profile_phone), null, null, null);
                    break;
                case "Fax:":
                    Drawable drawableFax = getDrawable(R.drawable.ic_print_white_24dp);
                    themeManager.getColoredDrawable(drawableFax, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_print_white_24dp), null, null, null);
                    break;
                case "Company:":
                    Drawable drawableCompanyName = getDrawable(R.drawable.ic_business_center_white_24dp);
                    themeManager.getColoredDrawable(drawableCompanyName, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_business_center_white_24dp), null, null, null);
                    break;
            }
            // The key goes into the row's first text view and its value into the second.
            textView.setText(key);
            textView = ((TextView) (linearLayout1.getChildAt(1)));
            textView.setText(data.get(key));
            themeManager.applyB1TextStyle(textView);
            themeManager.applyB1TextStyle(textView);
            themeManager.applyDividerColor(view);
            i++;
        }
    }



    /**
     * Runs the top bar setup again with the stored bar each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCustomTopBar(topBar);
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // For code 27 the source dialog opens without reading grantResults; other codes go to the
        // base class.
        switch (requestCode) {
            // camera permission request
            case 27:
                Log.i(TAG, "Received response for camera permissions request.");
                showCameraDialog();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * Permission callback passed to requestPermission; a granted camera permission opens the
     * source dialog.
     */
    @Override
    public void onPermissionsGranted(boolean permissionGranted, String permission) {
        if (permissionGranted) {
            switch (permission) {

                case Manifest.permission.CAMERA:
                    showCameraDialog();
                    break;

            }
        }
    }


    /**
     * First link of the loading chain. The settings must arrive before the presenter exists, so it
     * is built here; then the lookup resources are requested and the member is fetched, and that
     * reply reaches showMember. An invalid response stops the chain and the screen stays unfilled.
     */
    private void getMemberProperties(int memberId) {
        showLoader();
        // Roster views ask for roster settings, and the own profile asks for profile settings.
        int rosterProfile = fromRoaster ? Constants.MEMBER_ROASTER : Constants.MEMBER_PROFILE;
        memberManager.getMemberSettings(memberId, rosterProfile, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    profileProperties = (MemberProfileProperties) response.getResponse();
                    initPresenters();
                    // Employers are always looked up for the signed-in member, even when a
                    // roster member is shown.
                    profilePresenter.getSupportedResources(Configuration.getInstance().getMember().getMemberId());
                    getMemberInfo(getMember().getMemberId());
                }

            }
        });
    }


    public boolean isFromRoaster() {
        return fromRoaster;
    }


    public void setFromRoaster(boolean fromRoaster) {
        this.fromRoaster = fromRoaster;
    }
}
