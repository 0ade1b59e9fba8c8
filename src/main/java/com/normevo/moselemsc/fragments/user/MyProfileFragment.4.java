package com.normevo.moselemsc.fragments.user;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.Employer;
import com.normevo.moselemsc.model.MemberPart;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.Occupation;
import com.normevo.moselemsc.utils.UIHelper;
import com.normevo.moselemsc.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack {

    private CustomTopBar topBar;
    @BindView(R.id.txtMemberInfo)
    AnyTextView txtMemberInfo;
    @BindView(R.id.txtMemberId)
    AnyTextView txtMemberId;
    @BindView(R.id.txtTypeName)
    AnyTextView txtTypeName;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.linProfile)
    LinearLayout linProfile;
    @BindView(R.id.txtUserNameRoaser)
    AnyTextView txtUserNameRoaser;
    @BindView(R.id.profilePictureRoaster)
    RoundedImageView profilePictureRoaster;
    @BindView(R.id.linRoasterProfile)
    LinearLayout linRoasterProfile;
    @BindView(R.id.btnEditProfile)
    AnyTextView btnEditProfile;

    @BindView(R.id.edtBusinessNo)
    AnyEditTextView edtBusinessNo;
    @BindView(R.id.edtCellPhone)
    AnyEditTextView edtCellPhone;
    @BindView(R.id.edtDescription)
    AnyEditTextView edtDescription;
    @BindView(R.id.edtEmailAddress)
    AnyEditTextView edtEmailAddress;
    @BindView(R.id.edtFaxPhoneNo)
    AnyEditTextView edtFaxPhoneNo;
    @BindView(R.id.edtHomePhoneNo)
    AnyEditTextView edtHomePhoneNo;
    @BindView(R.id.linBussinessPhoneNo)
    LinearLayout linBussinessPhoneNo;
    @BindView(R.id.linCellPhoneNo)
    LinearLayout linCellPhoneNo;
    @BindView(R.id.linDateOfBirth)
    LinearLayout linDateOfBirth;
    @BindView(R.id.linDateSince)
    LinearLayout linDateSince;
    @BindView(R.id.linDescription)
    LinearLayout linDescription;
    @BindView(R.id.linEmailAddress)
    LinearLayout linEmailAddress;
    @BindView(R.id.linEmployerName)
    LinearLayout linEmployerName;
    @BindView(R.id.linFaxPhoneNo)
    LinearLayout linFaxPhoneNo;
    @BindView(R.id.linGender)
    LinearLayout linGender;
    @BindView(R.id.linHomePhoneNo)
    LinearLayout linHomePhoneNo;
    @BindView(R.id.linMaritalStatus)
    LinearLayout linMaritalStatus;
    @BindView(R.id.linMemberStatus)
    LinearLayout linMemberStatus;
    @BindView(R.id.linMemberType)
    LinearLayout linMemberType;
    @BindView(R.id.linOccupation)
    LinearLayout linOccupation;
    @BindView(R.id.linPrefix)
    LinearLayout linPrefix;
    @BindView(R.id.linSuffix)
    LinearLayout linSuffix;
    @BindView(R.id.viewDateOfBirth)
    View viewDateOfBirth;
    @BindView(R.id.viewCellPhoneNo)
    View viewCellPhoneNo;
    @BindView(R.id.viewBusineesNo)
    View viewBusineesNo;
    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.txtLblCellPhone)
    AnyTextView txtLblCellPhone;
    @BindView(R.id.txtSinceDate)
    AnyTextView txtSinceDate;
    @BindView(R.id.txtDescription)
    AnyTextView txtDescription;
    @BindView(R.id.txtEmailAddress)
    AnyTextView txtEmailAddress;
    @BindView(R.id.txtEmployerName)
    AnyTextView txtEmployerName;
    @BindView(R.id.txtFaxPhoneNo)
    AnyTextView txtFaxPhoneNo;
    @BindView(R.id.txtGender)
    AnyTextView txtGender;
    @BindView(R.id.txtHomePhoneNo)
    AnyTextView txtHomePhoneNo;
    @BindView(R.id.txtMemberStatus)
    AnyTextView txtMemberStatus;
    @BindView(R.id.txtMemberType)
    AnyTextView txtMemberType;
    @BindView(R.id.txtMeritalStatus)
    AnyTextView txtMeritalStatus;
    @BindView(R.id.txtOccupation)
    AnyTextView txtOccupation;
    @BindView(R.id.txtPrefix)
    AnyTextView txtPrefix;
    @BindView(R.id.txtSuffix)
    AnyTextView txtSuffix;
    @BindView(R.id.txtCellPhone)
    AnyTextView txtCellPhone;
    @BindView(R.id.txtBusinessNo)
    AnyTextView txtBusinessNo;
    @BindView(R.id.txtFamilyTab)
    AnyTextView txtFamilyTab;

    /**
     * Current picker selections, seeded from the loaded member in loadUserInfo. They stay null
     * when the matching field is hidden or absent.
     */
    private Occupation selectedOccupation;
    private Employer selectedEmployer;
    private String selectedGender;
    private String selectedMaritalStatus;
    private MemberPart selectedPrefix;
    private MemberPart selectedSuffix;



    /**
     * Fills the profile screen in one of two modes: the member's own profile when isFromProfile()
     * is true, otherwise the roster layout. Each section is shown or hidden by its
     * MemberProfileProperties flag. Most branches only set GONE and never set VISIBLE again, so
     * calling this a second time with a flag switched on does not bring back a row hidden earlier.
     */
    private void loadUserInfo(MemberDetails member, MemberProfileProperties profileProperties) {
        try {
            // The tab row switches to icons only when a committee or education tab has to fit
            // alongside the usual tabs.
            if (profileProperties.isShowMemberCommittee() || profileProperties.isShowMemberEducation()) {
                convertTabsToImages(profileProperties);
            }

            // The family tab label comes from the profile settings and is set even when the
            // dependents section is hidden right after.
            txtFamilyTab.setText(profileProperties.getDependentLabel());
            if (!profileProperties.isShowDependents()) {
                hideDependants();
            }

            if (!profileProperties.isShowAddress()) {
                hideAddress();
            }

            // With a null member, only the tab, dependents and address settings above are applied.
            // All member fields stay as the layout defines them.
            if (member != null) {
                applyEditButton();
                if (isFromProfile()) {
                    linProfile.setVisibility(View.VISIBLE);
                    linRoasterProfile.setVisibility(View.GONE);
                    // NO_CACHE skips Picasso's memory cache for both lookup and store, so a
                    // replaced picture is fetched again instead of showing a stale copy. When the
                    // picture is allowed but the member has none, nothing is loaded and the view
                    // keeps whatever it already showed.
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

                // INVISIBLE rather than GONE keeps the button's space, so the header layout does
                // not shift when editing is off.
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
                // Dates arrive as MM/dd/yyyy. For example "03/15/1980" shows as "Mar 15, 1980" on
                // the own profile. On the roster it shows as "Mar 15" unless isShowYearDOB allows
                // the year.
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
                // The since-date row is turned on only in roster mode. The own profile shows the
                // year through txtMemberInfo instead.
                if (!isFromProfile() && profileProperties.isShowSinceDate()) {
                    linDateSince.setVisibility(View.VISIBLE);
                    txtSinceDate.setText(Utilities.getFormattedDate(member.getMemberSinceDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
                }
                if (profileProperties.isShowSinceDate()) {
                    // Only the year of the since date is shown, e.g. "06/01/2005" gives "Member
                    // Since 2005".
                    txtMemberInfo.setText("Member Since " + UIHelper.getFormattedDate(member.getMemberSinceDate(), "MM/dd/yyyy", "yyyy"));
                } else {
                    txtMemberInfo.setVisibility(View.GONE);
                }

                // The number is always written. It is hidden later only if isShowMemberNumber is
                // false.
                txtMemberId.setText("Member No. " + member.getMemberNumber());
                if (profileProperties.isShowMemberType())
                    txtTypeName.setText("Category " + member.getMemberTypeName());
                else
                    txtTypeName.setVisibility(View.GONE);
                // This fills the member type row in the detail list, which is separate from the
                // "Category" header line above.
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
                    viewEmailAddress.setVisibility(View.GONE);
                }

                if (profileProperties.isShowFax()) {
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
                    // selectedEmployer is created only when a name exists, and the employer id is
                    // taken as given.
                    if (member.getEmployerName() != null)
                        selectedEmployer = new Employer(member.getEmployerId(), member.getEmployerName());
                } else {
                    linEmployerName.setVisibility(View.GONE);
                    viewEmployerName.setVisibility(View.GONE);
                }
                if (profileProperties.isShowPrefix()) {
                    txtPrefix.setText(member.getPrefixName());
                    Utilities.applyMarquee(txtPrefix);
                    // The prefix id arrives as a String and must be numeric. A non-numeric value
                    // throws and aborts everything after this point through the outer catch.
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
                        // The edit field gets only letters and digits, e.g. "(555) 123-4567"
                        // becomes "5551234567". The read-only text keeps the original formatting.
                        // Null or empty numbers clear both views.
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

                    // The cell phone label is replaced only by a non-empty configured label.
                    // Otherwise the label from the layout stays.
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
                    // selectedOccupation is seeded only when the occupations list is available and
                    // the member has a non-empty occupation id.
                    if (getOccupations() != null && member.getOccupation() != null && !member.getOccupation().isEmpty())
                        selectedOccupation = new Occupation(Integer.parseInt(member.getOccupation()), member.getOccupationName());
                } else {
                    linOccupation.setVisibility(View.GONE);
                    viewOccupation.setVisibility(View.GONE);
                }
                // selectedGender mirrors the displayed value so later edits start from the
                // member's current gender.
                if (profileProperties.isShowGender()) {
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
                if (!profileProperties.isShowMemberNumber()) {
                    txtMemberId.setVisibility(View.GONE);
                }
                // This runs after the earlier occupation block. It overwrites selectedOccupation
                // whenever the occupation name is non-null, without checking that the occupations
                // list is loaded or that the id is non-empty.
                if (profileProperties.isShowOccupation()) {
                    txtOccupation.setText(member.getOccupationName());
                    if (member.getOccupationName() != null)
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
                // Taps on the three phone numbers go to this fragment's onClick. They are
                // registered only when a member was loaded.
                txtCellPhone.setOnClickListener(this);
                txtBusinessNo.setOnClickListener(this);
                txtHomePhoneNo.setOnClickListener(this);


            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the text tabs and shows icon tabs plus a description line. The committee and education
     * sections each hide their own divider when their flag is off, so no stray separator is left.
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
     * Keeps the top bar for later use and hides its right icon. The title comes from the main
     * activity unless the screen was opened from the roster, which uses a fixed title.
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
}
