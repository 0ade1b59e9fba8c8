package com.normevo.moselemsc.fragments.user;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.adapters.abstracts.ArrayListAdapter;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.lookup.Country;
import com.normevo.moselemsc.dao.lookup.State;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.MemberPart;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.model.member.Address;
import com.normevo.moselemsc.model.member.AddressType;
import com.normevo.moselemsc.model.member.MemberAddress;
import com.normevo.moselemsc.utils.Utilities;

/**
 * Screen for viewing and editing the member's profile and addresses. Edit mode is toggled in
 * place, and each save sends one request whose result is handled in a callback.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack {
    private MemberPart selectedPrefix;
    private MemberPart selectedSuffix;

    private Occupation selectedOccupation;

    private String selectedGender;
    private String selectedMaritalStatus;

    private Employer selectedEmployer;

    private TabType selectedTab;

    private String selectedState;
    private String selectedAddressType;

    private MemberProfileProperties profileProperties;

    private ArrayListAdapter<Member> adapterFamilyMembers;
    private MemberManager memberManager;

    /**
     * Update Member Information
     */
    private void updateMemberInfo() {
        // Builds the save request from getMember(). Any exception thrown while building it shows a
        // retry dialog. Exceptions inside the callback are not caught here, because the callback
        // runs later.
        try {
            Member member = getMember();

            //Phone
            member.setBusinessPhone(getText(edtBusinessNo));
            member.setCellPhone(getText(edtCellPhone));
            member.setHomePhone(getText(edtHomePhoneNo));
            member.setFaxPhone(getText(edtFaxPhoneNo));
            //Desc
            member.setMemberDescription(getText(edtDescription));
            // Prefix, suffix, employer and gender are overwritten only when a new choice was made,
            // so the member's stored values survive an untouched picker.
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
                member.setDateOfBirth(Utilities.getFormattedDate(getText(txtDateOfBirth), "MMM dd, yyyy", "MM/dd/yyyy"));
            }
            // Stays 0 when the occupation list is null or no name matches.
            int occupationId = 0;

            //Occupation
            if (getOccupations() != null && selectedOccupation != null) {
                // The id is looked up by a case-insensitive name match, and the first match wins.
                for (Occupation occupation : getOccupations()) {
                    if (occupation.getName().equalsIgnoreCase(selectedOccupation.getName())) {
                        occupationId = occupation.getId();
                        break;
                    }
                }
            }
            // The name is saved even when no id was found, in which case the occupation is sent as
            // "0".
            if (selectedOccupation != null) {
                member.setOccupation(Integer.toString(occupationId));
                member.setOccupationName(selectedOccupation.getName());
            }

            // Unlike the pickers above, this is written even when null, which clears the stored
            // marital status.
            member.setMaritalStatus(selectedMaritalStatus);

            //Emails
            member.setPrimaryEmail(getText(edtEmailAddress));
            // The same address is written as both the primary and the general email.
            member.setEmail(getText(edtEmailAddress));

            //Requesting Member
            RequestHeader requestHeader = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);

            MemberRequest memberRequest = new MemberRequest(member, requestHeader);

            // The loader is hidden on every response. On an invalid response the screen stays in
            // edit mode and shows no message.
            showLoader();
            memberManager.saveMember(memberRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        // Views are reloaded before handleEditProfile, which leaves edit mode
                        // because a save is only made while editing.
                        loadViews();
                        handleEditProfile();
                        showInfoDialog("Changes Submitted for Approval Successfully!");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showInfoDialog("Please try again");
        }
    }

    /**
     * Caches the application and notifies the side menu observers with no payload so they refresh
     * the member info.
     */
    private void updateSideMenuInfo() {
        Log.e("MyProfileFragment", "Before SIde Menu");
        baseApplication = (BaseApplication) getMainActivity().getApplication();
        baseApplication.getSideMenuObserver().notifyOthers(null);
    }


    /**
     * Toggles edit mode. When leaving it, hideOtherViews runs before the flag flips and the views
     * switch to read-only.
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
                // The picture edit icon is shown only when all three picture settings allow it and
                // the profile tab is selected. INVISIBLE keeps its layout space, while leaving
                // edit mode uses GONE.
                if (profileProperties.isShowPicture() && profileProperties.isShowUploadProfilePictureBtn() && profileProperties.isEditProfileImage()
                        && selectedTab == TabType.PROFILE) {
                    //Only open for requested tab
                    imgEdit.setVisibility(View.VISIBLE);
                } else {
                    imgEdit.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no profile settings loaded, the icon is shown regardless of the tab.
                imgEdit.setVisibility(View.VISIBLE);
            }

            // The dependents flag is set before notifyDataSetChanged so the rebuilt family rows
            // pick it up.
            if (selectedTab == TabType.FAMILY && profilePropertiesLocal != null && adapterFamilyMembers != null) {
                profilePropertiesLocal.setEditDependents(true);
                adapterFamilyMembers.notifyDataSetChanged();
            }

            //Show Cancel
            applyCancelButton();

            // The arrows are recolored with the font background color on every entry into edit
            // mode, so they follow the current theme.
            drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


            // Field editing depends on this setting. When it is off, edit mode still shows the
            // cancel button, but every field stays read-only.
            if (profilePropertiesLocal.isEditProfile()) {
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

                // A down arrow, a divider-tinted background and centered text make these read-only
                // texts look like pickers.
                setViewDrawablesLTRB(txtEmployerName, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtPrefix, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtSuffix, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtGender, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtDateOfBirth, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtOccupation, null, null, drawableDownArrow, null);
                setViewDrawablesLTRB(txtMeritalStatus, null, null, drawableDownArrow, null);
                // Each background is built from the shared drawable field tinted with the divider
                // color.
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

                // This is the same read-only look as leaving edit mode: right-aligned, no arrows,
                // and a fully transparent background.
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
            }


        } else {
            //Disable List
            if (selectedTab == TabType.FAMILY && profilePropertiesLocal != null && adapterFamilyMembers != null) {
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

            // The right icon is hidden only when leaving edit mode.
            getCustomTopBar().hideRightIcon();
        }


    }

  @BindView(R.id.txtDateOfBirth)AnyTextView txtDateOfBirth;
  @BindView(R.id.txtCellPhone) AnyTextView txtCellPhone;
  @BindView(R.id.txtHomePhoneNo) AnyTextView txtHomePhoneNo;
  @BindView(R.id.txtFaxPhoneNo) AnyTextView txtFaxPhoneNo;
  @BindView(R.id.txtDescription)AnyTextView txtDescription;
  @BindView(R.id.txtEmailAddress) AnyTextView txtEmailAddress;
  @BindView(R.id.txtBusinessNo) AnyTextView txtBusinessNo;
  @BindView(R.id.txtGender) AnyTextView txtGender;
  @BindView(R.id.txtOccupation) AnyTextView txtOccupation;
  @BindView(R.id.txtEmployerName) AnyTextView txtEmployerName;
  @BindView(R.id.txtPrefix) AnyTextView txtPrefix;
  @BindView(R.id.txtSuffix) AnyTextView txtSuffix;
  @BindView(R.id.txtMeritalStatus)AnyTextView txtMeritalStatus;

  @BindView(R.id.edtBusinessNo) AnyEditTextView edtBusinessNo;
  @BindView(R.id.edtCellPhone) AnyEditTextView edtCellPhone;
  @BindView(R.id.edtDescription) AnyEditTextView edtDescription;
  @BindView(R.id.edtEmailAddress) AnyEditTextView edtEmailAddress;
  @BindView(R.id.edtFaxPhoneNo) AnyEditTextView edtFaxPhoneNo;
  @BindView(R.id.edtHomePhoneNo) AnyEditTextView edtHomePhoneNo;
  @BindView(R.id.imgAddNewEmployer) ImageView imgAddNewEmployer;
  @BindView(R.id.imgAddNewOccupation) ImageView imgAddNewOccupation;
  @BindView(R.id.imgEdit) ImageView imgEdit;

    /**
     * Tabs of the profile screen. selectedTab decides where the picture edit icon and the
     * dependents editing apply.
     */
    private enum TabType {
        PROFILE,
        FAMILY,
        ADDRESS,
        EDIT_PROFILE,
        COMMITTEES,
        EDUCATION,

    }

    /**
     * Base background that is tinted per field in edit mode.
     */
    Drawable drawable;
    Drawable drawableUpArrow;
    Drawable drawableDownArrow;


    EditText edtAddress1;
    EditText edtAddress2;
    EditText edtCity;
    private EditText edtCompanyName;

    EditText edtFax;
    TextView edtAddressType;
    EditText edtTitle;
    EditText edtAddressEmail;
    EditText edtZipCode;
    TextView edtState;
    EditText edtPhoneNo;


    //Member
    private MemberDetails member;
    TextView edtCountry;
    private Address selectedAddress;
    private MemberProfileProperties profilePropertiesLocal;
    private BaseApplication baseApplication;


    /**
     * Copies the address form into selectedAddress and saves it. Any exception thrown while
     * building the request shows a generic dialog.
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
            // Stays 0 when no address type name matches selectedAddressType.
            int selectedIndex = 0;
            if (getAddressTypes() != null) {
                for (AddressType addressType : getAddressTypes()) {
                    // Types are matched case-insensitively by name, and the first match wins.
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
            // The state list is searched only when a state was chosen.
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
                        // On success, addresses are reloaded for getMember()'s id and address
                        // editing is closed. The server's own message is then shown.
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

}
