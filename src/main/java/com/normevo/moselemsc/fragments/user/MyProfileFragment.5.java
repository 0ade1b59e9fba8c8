package com.normevo.moselemsc.fragments.user;
import android.Manifest;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.AddressHolder;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnClickListenerWithData;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.member.Address;
import com.normevo.moselemsc.utils.PermissionUtil;
import java.util.ArrayList;

/**
 * Profile screen with Profile, Family, Address, Committees and Education tabs. One click handler
 * serves the tab switches, the edit and save actions, the pickers, dialing and email.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack {


    /**
     * Passed to the main activity when the camera permission is requested.
     */
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    private boolean fromProfile;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgFamily)
    ImageView imgFamily;
    @BindView(R.id.imgAddresses)
    ImageView imgAddresses;
    @BindView(R.id.imgEducation)
    ImageView imgEducation;
    @BindView(R.id.imgCommittees)
    ImageView imgCommittees;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.btnEditProfile)
    AnyTextView btnEditProfile;
    @BindView(R.id.imgAddNewEmployer)
    ImageView imgAddNewEmployer;
    @BindView(R.id.imgAddNewOccupation)
    ImageView imgAddNewOccupation;
    @BindView(R.id.txtFamilyTab)
    AnyTextView txtFamilyTab;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    Drawable drawable;
    @BindView(R.id.txtPersonalTab)
    AnyTextView txtPersonalTab;
    @BindView(R.id.txtAddressTab)
    AnyTextView txtAddressTab;
    @BindView(R.id.scrollPersonal)
    ScrollView scrollPersonal;
    private ArrayListAdapter<Member> adapterFamilyMembers;
    private MemberProfileProperties profileProperties;
    private MemberManager memberManager;
    @BindView(R.id.txtPrefix)
    AnyTextView txtPrefix;
    @BindView(R.id.txtSuffix)
    AnyTextView txtSuffix;
    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.txtGender)
    AnyTextView txtGender;
    @BindView(R.id.txtMeritalStatus)
    AnyTextView txtMeritalStatus;
    @BindView(R.id.txtEmailAddress)
    AnyTextView txtEmailAddress;
    @BindView(R.id.txtCellPhone)
    AnyTextView txtCellPhone;
    @BindView(R.id.txtEmployerName)
    AnyTextView txtEmployerName;
    @BindView(R.id.txtOccupation)
    AnyTextView txtOccupation;
    @BindView(R.id.txtBusinessNo)
    AnyTextView txtBusinessNo;
    @BindView(R.id.txtHomePhoneNo)
    AnyTextView txtHomePhoneNo;

    private Address selectedAddress;
    private int selectedPosition;
    private MemberDetails member;
    TextView edtAddressType;
    TextView edtState;
    TextView edtCountry;
    AnyTextView selectedPickerTxtView;
    private Occupation selectedOccupation;
    private Employer selectedEmployer;
    private TabType selectedTab;
    private CustomTopBar topBar;

    private ArrayList<AddressHolder> headerAddresses;

    /**
     * Which tab is showing. Several click handlers branch on it to decide what edit and save act
     * on.
     */
    private enum TabType{
        PROFILE,
        FAMILY,
        ADDRESS,
        EDIT_PROFILE,
        COMMITTEES,
        EDUCATION
    }

    @Override
    public void onClick(View v) {
        // Double-tap guard. The click time is stored only after the guard passes, so a rapid
        // second tap is dropped and does not extend the window.
        if (clickedAgain()) return;
        setmLastClickTime(getSystemClockTime());
        switch (v.getId()) {
            case R.id.txtPersonalTab:
            case R.id.imgProfile:
                // Tapping the tab that is already selected does nothing, so it cannot toggle edit
                // mode or hide the top bar icon a second time.
                if (selectedTab!=TabType.PROFILE){
                    topBar.hideRightIcon();
                    // Edit mode is left before switching to Profile, while the Family branch below
                    // switches tab first and then leaves edit mode. Keep each order if these calls
                    // change.
                    if (isEditProfile()){
                        handleEditProfile();
                    }
                    handleTabExtended(TabType.PROFILE);
                }
                break;
            case R.id.txtFamilyTab:
            case R.id.imgFamily:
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
                // Unlike the Profile and Family tabs, this branch runs even when Address is
                // already selected. The edit flag is forced to true right before
                // handleEditProfile(), so that call always starts from the editing state whatever
                // mode the screen was in.
                handleTabExtended(TabType.ADDRESS);
                setEditProfile(true);
                handleEditProfile();
                // The add icon appears only when fromProfile is set. A fresh Address is stored in
                // selectedAddress before editing, so the save path works on that object.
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
                // The address list is rebuilt from getAddresses() each time this tab is opened.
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
                // Without the camera permission the request goes through the main activity, with
                // this fragment as the OnPermissionsCallBack.
                if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    showCameraDialog();
                }else {
                    getMainActivity().requestPermission(27, PERMISSIONS_CAMERA, this);
                }
                break;
            case R.id.btnCancel:
                if (selectedTab==TabType.ADDRESS){
                    handleEditAddress(null, null);
                }else {
                    handleEditProfile();
                }
                break;
            case R.id.btnEditProfile:
                if (selectedTab == TabType.ADDRESS) {
                    if (isEditProfile()) {
                        setEditProfile(true);
                        handleEditProfile();
                    }
                    // headerAddresses.get(selectedPosition) is called further down, so a null or
                    // empty list must stop here, or that lookup would throw
                    // IndexOutOfBoundsException.
                    if (headerAddresses == null || headerAddresses.isEmpty()) {
                        showInfoDialog("Address not found");
                        return;
                    }
                    // The tick listener is installed before the confirm dialog, so it is in place
                    // whether or not the user confirms. It hides itself only after validation
                    // passes and the update starts.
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
                        // The confirmation is asked only when address editing is already on. Ok
                        // re-enters editing for the address at selectedPosition, and Cancel leaves
                        // everything as it is.
                        getMainActivity().showDialog(null, "Are you sure to cancel editing?", "Ok", "Cancel", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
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
                    // This branch covers every tab other than ADDRESS and FAMILY, including
                    // COMMITTEES and EDUCATION. The tick saves member info only when
                    // validateFields() passes.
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
                loadProfilePicture();
                break;
            case R.id.txtCellPhone:
                // Phone numbers are trimmed before dialing. A null or empty number makes the tap
                // do nothing.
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
                openEmailApp(getText(txtEmailAddress));
                break;
            case R.id.imgDeleteAddress:
                // Deleting is offered only while more than one address exists, so the last
                // remaining address can never be removed. The dialog passes a Boolean, and only
                // true goes on to delete.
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
                // Family rows carry their Member in the view tag. The email handler skips a
                // missing tag.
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
                if (isEditProfile()) {
                    hideOtherViews();
                    selectedPickerTxtView = txtDateOfBirth;
                    showDatePicker();
                }
                break;
            case R.id.txtPrefix:
                if (isEditProfile()) {
                    selectedPickerTxtView = txtPrefix;
                    if (getPrefixes() != null) {
                        // Picker lists load on demand. While a list is still null, this tap only
                        // starts the fetch and no picker is shown, so the user must tap again once
                        // data is present.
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
                    // Posted rather than run inline, so the scroll happens after the picker has
                    // been laid out. The view scrolls to its bottom, which is where the picker is.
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
            case R.id.edtCountry:
                if (getCountries() != null) {
                    populatePicker("country");
                    showHidePicker(edtCountry);
                } else {
                    getCountries(true);
                }
                scrollPersonal.smoothScrollTo(0, edtCountry.getBottom());
                break;
            case R.id.edtState:
                // States need a non-empty list, not just a non-null one, and are fetched with
                // false where the other pickers pass true.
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
            case R.id.imgDeleteDependant:
                showWarningForDeletion((Member) v.getTag());
                break;
        }
    }

    /**
     * Asks for confirmation before deleting a dependant. A null member only shows an error. The
     * row is removed from the adapter only when the response has a message, and that message is
     * then shown to the user.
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
     * Asks for a name, creates an Occupation with id 0, and sends it to the server. The returned
     * occupation is put at index 0 so it lists first, then selected and shown in the picker. If
     * the occupation list was never loaded, or the response holds no object, nothing is added or
     * selected.
     */
    private void addOccupation() {
        getMainActivity().showWarningWithEditText("Add Occupation", "Please add your occupation", "Occupation", "Cancel", "Add", new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                showLoader();
                memberManager.addNewOccupation(new Occupation(0, (String) object), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            Occupation occupation = (Occupation) response.getResponse();
                            if (getOccupations() != null && occupation != null) {
                                getOccupations().add(0, occupation);

                                selectedOccupation = (Occupation) response.getResponse();
                                txtOccupation.setText(selectedOccupation.getName());
                                txtOccupation.requestFocus();
                                populatePicker("occupation");
                            }
                        }
                    }
                });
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
     * Same flow as addOccupation, but the new Employer carries the company id from the client
     * configuration instead of 0.
     */
    private void addEmployer() {
        getMainActivity().showWarningWithEditText("Add Employer", "Please add your employer", "Employer Name", "Cancel", "Add", new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                showLoader();
                memberManager.addNewEmployer(new Employer(Configuration.getInstance().getClient().getCompanyId(), (String) object), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            Employer employer = (Employer) response.getResponse();
                            if (getEmployers() != null && employer != null) {
                                getEmployers().add(0, employer);

                                selectedEmployer = (Employer) response.getResponse();
                                txtEmployerName.setText(selectedEmployer.getName());
                                txtEmployerName.requestFocus();
                                populatePicker("employer_name");
                            }
                        }
                    }
                });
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
     * Opens the full-size image viewer. The member's own picture is used only when profile
     * properties allow it and a picture exists, and the title always comes from
     * getMember().getOnlineName().
     */
    private void loadProfilePicture() {

        ImageInfo imageInfo = new ImageInfo();
        String imageUrl;
        if (profileProperties.isShowPicture() && member.getPictureImage() != null) {
            imageUrl = member.getPictureImage().getImageInfo();
        } else {
            // fallback to the bundled placeholder drawable
            imageUrl = "drawable://2131231082";
        }

        imageInfo.setImageUrl(imageUrl);
        imageInfo.setTitle(getMember().getOnlineName());
        imageInfo.setImageDescription("Description");
        getMainActivity().showImageView(imageInfo);
    }

}
