/*
 * Shows a family member's profile at once from the JSON in the arguments, then replaces it with
 * the MemberDetails fetched for that member id. onCreate reads the arguments, onCreateView
 * inflates and binds the views, and onViewCreated sets whether the fields are editable and starts
 * the fetch. That order guarantees the bound fields exist before showMember writes them. When
 * editing is allowed, Save checks a non-empty e-mail, copies the edited e-mail and phones into the
 * held member, sends it, and shows the server's message.
 */
package com.normevo.moselemsc.fragments.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.utils.Utilities;

/**
 * A family member's profile, opened from the Family tab of the member's own profile. Arguments:
 * "member" (the family member as JSON), "key_edit" (the e-mail and phones may be changed and saved)
 * and "KEY_FROM_PROFILE" (opened from the own profile, which titles the screen after the member).
 */
public class FamilyProfileFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.linHeader)
    LinearLayout linHeader;
    @BindView(R.id.imgPicture)
    ImageView imgPicture;
    @BindView(R.id.txtName)
    AnyTextView txtName;
    @BindView(R.id.txtMemberNumber)
    AnyTextView txtMemberNumber;
    @BindView(R.id.txtMemberType)
    AnyTextView txtMemberType;
    @BindView(R.id.txtDateOfBirth)
    AnyTextView txtDateOfBirth;
    @BindView(R.id.edtEmail)
    AnyEditTextView edtEmail;
    @BindView(R.id.edtCellPhone)
    AnyEditTextView edtCellPhone;
    @BindView(R.id.edtHomePhone)
    AnyEditTextView edtHomePhone;
    @BindView(R.id.btnSave)
    AnyButtonView btnSave;

    /**
     * The inflated root view, kept from onCreateView.
     */
    View view;
    private MemberManager memberManager;
    /**
     * Starts as the member parsed from the arguments and is replaced by the fetched details;
     * saveMember edits and sends this object. It stays null when there are no arguments, and then
     * nothing is shown or saved.
     */
    private Member familyMember;
    /**
     * Read from "key_edit"; Bundle.getBoolean gives false when the key is absent, so the screen is
     * read-only by default.
     */
    private boolean editable;
    private boolean fromProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        if (getArguments() != null) {
            // gson comes from BaseFragment. An absent "member" string yields a null member, which
            // onViewCreated and saveMember both skip.
            familyMember = gson.fromJson(getArguments().getString("member"), Member.class);
            editable = getArguments().getBoolean("key_edit");
            fromProfile = getArguments().getBoolean("KEY_FROM_PROFILE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_family_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields stay disabled and Save stays hidden unless the arguments allowed editing.
        edtEmail.setEnabled(editable);
        edtCellPhone.setEnabled(editable);
        edtHomePhone.setEnabled(editable);
        btnSave.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (familyMember != null) {
            // Shows the argument's data first, so the screen is filled while the fetch runs.
            showMember(familyMember);
            loadMember(familyMember.getMemberId());
        }
    }

    /**
     * Fetches the family member's full details to show them.
     */
    private void loadMember(int memberId) {
        // The loader is hidden on every reply, valid or not. The view is updated only for a valid
        // reply while the fragment is still added, because the callback can arrive after the
        // fragment has left its activity.
        showLoader();
        memberManager.getMember(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && isAdded()) {
                    // The cast expects a MemberDetails reply. Since saveMember sends this object,
                    // a save made after the fetch carries the fetched details rather than the
                    // argument's copy.
                    familyMember = (MemberDetails) response.getResponse();
                    showMember(familyMember);
                }
            }
        });
    }

    private void showMember(Member member) {
        txtName.setText(member.getFullName());
        txtMemberNumber.setText("Member No. " + member.getMemberNumber());
        txtMemberType.setText(member.getMemberTypeName());
        // A null or empty date leaves the text as it was, so a second showMember call without a
        // date keeps the date shown by the first. A set date is passed with the MM/dd/yyyy input
        // pattern and the MMM dd, yyyy output pattern.
        if (member.getDateOfBirth() != null && !member.getDateOfBirth().isEmpty()) {
            txtDateOfBirth.setText(Utilities.getFormattedDate(member.getDateOfBirth(), "MM/dd/yyyy", "MMM dd, yyyy"));
        }
        edtEmail.setText(member.getEmail());
        edtCellPhone.setText(member.getCellPhone());
        edtHomePhone.setText(member.getHomePhone());
        // picasso comes from BaseFragment; when it is null the picture is left untouched. A member
        // without image info gets the placeholder drawable.
        if (picasso != null) {
            if (member.getPictureImage() != null && member.getPictureImage().getImageInfo() != null) {
                picasso.load(member.getPictureImage().getImageInfo()).placeholder(R.drawable.image_placeholder).into(imgPicture);
            } else {
                picasso.load(R.drawable.image_placeholder).into(imgPicture);
            }
        }
    }

    @Override
    protected void setEventListeners() {
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2ViewStyle(linHeader);
        themeManager.applyH2TextStyle(txtName);
        themeManager.applyB1TextStyle(txtMemberNumber);
        themeManager.applyB1TextStyle(txtMemberType);
        themeManager.applyB1TextStyle(txtDateOfBirth);
        themeManager.applyB1TextStyle(edtEmail);
        themeManager.applyB1TextStyle(edtCellPhone);
        themeManager.applyB1TextStyle(edtHomePhone);
        themeManager.applyPrimaryColor(btnSave);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        // Titles the screen with the member's name only when it was opened from the own profile
        // and a member was parsed; otherwise the generic title is used.
        if (fromProfile && familyMember != null) {
            topBar.setTitle(familyMember.getFullName());
        } else {
            topBar.setTitle("Family Member");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                saveMember();
                break;
        }
    }

    private void saveMember() {
        if (familyMember == null) {
            return;
        }
        // An empty e-mail is accepted and saved as empty. A non-empty one must pass isValidEmaill,
        // or focus returns to the field and the save stops.
        if (!getText(edtEmail).isEmpty() && !isValidEmaill(getText(edtEmail))) {
            edtEmail.requestFocus();
            showInfoDialog("Email format is invalid");
            return;
        }
        // The edited e-mail goes into both email and primaryEmail, so the two are equal after a
        // save.
        familyMember.setEmail(getText(edtEmail));
        familyMember.setPrimaryEmail(getText(edtEmail));
        familyMember.setCellPhone(getText(edtCellPhone));
        familyMember.setHomePhone(getText(edtHomePhone));
        Utilities.hideKeyboard(getActivity());
        showLoader();
        // The reply's message is shown whether the save succeeded or not, and familyMember keeps
        // the edits either way.
        memberManager.saveMember(new MemberRequest(familyMember, new RequestHeader(getMemberId(), 2)), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                showInfoDialog(response.getResponseMessage());
            }
        });
    }
}
