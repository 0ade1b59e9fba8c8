/*
 * Builds the sign-up form, checks its fields on each tap of the sign-up button, and only when
 * every check passes builds a Member and hands it to MemberManager. The Member gets the field text
 * plus the company and site ids of the configured Client. The phone rule is read from stored
 * settings twice: once when the hint is set and again at each validation. So both follow whatever
 * settings the helper returns at that moment. The loader shown before the request is hidden first
 * in the callback, whatever the answer.
 */
package com.normevo.moselemsc.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.model.member.SettingsConfiguration;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;

/**
 * Sign-up form opened from the login screen: first name, last name, e-mail and phone (the phone
 * only required when the club's settings say so). The new member is sent to the club's server;
 * its answer is shown and, on success, the screen closes back to the login screen.
 */
public class RegistrationActivity extends DockActivity {

    private AnyEditTextView edtFirstName;
    private AnyEditTextView edtLastName;
    private AnyEditTextView edtEmailAddress;
    private AnyEditTextView edtPhoneNo;
    /**
     * Created in onCreate before the button listener is attached, so it exists by the time
     * registerMember runs.
     */
    private MemberManager memberManager;
    private BasePreferenceHelper preferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        memberManager = new MemberManager(this);
        preferenceHelper = new BasePreferenceHelper(this);
        edtFirstName = (AnyEditTextView) findViewById(R.id.edtFirstName);
        edtLastName = (AnyEditTextView) findViewById(R.id.edtLastName);
        edtEmailAddress = (AnyEditTextView) findViewById(R.id.edtEmailAddress);
        edtPhoneNo = (AnyEditTextView) findViewById(R.id.edtPhoneNo);
        // The asterisk hint appears only when the settings require a phone; otherwise the layout's
        // own hint stays.
        if (isPhoneRequired()) {
            edtPhoneNo.setHint("Phone Number*");
        }
        AnyButtonView btnSignUp = (AnyButtonView) findViewById(R.id.btnSignUp);
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration starts only when validated returns true; a failed check has already
                // marked its field, so nothing more happens on this tap.
                if (validated()) {
                    registerMember();
                }
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Missing settings (null) count as not required, so the phone stays optional until settings
     * have been stored.
     */
    private boolean isPhoneRequired() {
        SettingsConfiguration settings = preferenceHelper.getSettingsConfiguration();
        return settings != null && settings.isPhoneRequiredForSignUp();
    }

    /**
     * Marks the first field that is missing or wrong; true when all are fine.
     */
    private boolean validated() {
        // Checks run in on-screen order and stop at the first failure, so only one error shows at
        // a time; e.g. with both names empty, only the first name is marked.
        if (!validateField(edtFirstName)) {
            return markError(edtFirstName, "Please enter your first name");
        }
        if (!validateField(edtLastName)) {
            return markError(edtLastName, "Please enter your last name");
        }
        // The e-mail goes through Utilities.isValidEmaill on the field text instead of
        // validateField, so its format is judged.
        if (!Utilities.isValidEmaill(getText(edtEmailAddress))) {
            return markError(edtEmailAddress, "Please enter a valid email address");
        }
        // The setting is read again here rather than reusing what onCreate saw.
        if (isPhoneRequired() && !validateField(edtPhoneNo)) {
            return markError(edtPhoneNo, "Please enter your phone number");
        }
        return true;
    }

    /**
     * Always returns false, so validated can return this call's result directly.
     */
    private boolean markError(AnyEditTextView field, String message) {
        field.setError(message);
        field.requestFocus();
        return false;
    }

    private void registerMember() {
        // getClient must not be null here, because its company and site ids are copied onto the
        // member below.
        Client client = Configuration.getInstance().getClient();
        Member member = new Member();
        member.setFirstName(getText(edtFirstName));
        member.setLastName(getText(edtLastName));
        member.setEmail(getText(edtEmailAddress));
        // The same address is sent as both e-mail and primary e-mail.
        member.setPrimaryEmail(getText(edtEmailAddress));
        // The phone text is sent even when the settings do not require it.
        member.setPhone(getText(edtPhoneNo));
        member.setCompanyId(client.getCompanyId());
        member.setSiteId(client.getSiteId());
        Utilities.hideKeyboard(this);
        showLoader();
        memberManager.registerMember(member, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // A String body is shown as the server's own message; any other body type
                    // falls back to the fixed text.
                    String message = response.getResponse() instanceof String
                            ? (String) response.getResponse() : "Your registration request has been sent.";
                    // The callback passed here finishes the activity when the dialog invokes it,
                    // returning to the screen beneath.
                    showDialog(null, message, "Ok", null, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            finish();
                        }
                    }, null);
                } else {
                    // On failure the screen stays open with its fields kept, so the user can
                    // correct them and send again.
                    showDialog(null, response.getResponseMessage(), "Ok", null, null, null);
                }
            }
        });
    }

    @Override
    public int getContentFrameId() {
        // 0 because this screen lays out its form directly and uses no fragment frame.
        return 0;
    }

    /**
     * Nothing to do: onCreate pushes no fragments.
     */
    @Override
    public void onBackStackChanged() {
    }
}
