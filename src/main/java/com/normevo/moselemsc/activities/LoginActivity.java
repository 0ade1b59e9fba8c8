/*
 * Runs the login screen: it loads the current client from Configuration, styles the views from the
 * application theme, fetches app settings and guest menu links, and signs a member in. onCreate
 * sets up listeners and managers only when a client exists. Two asynchronous fetches then fill the
 * screen. Settings are stored in BasePreferenceHelper before loadView reads them, and guest links
 * fill menuLinks, which the link buttons index into. Sign-in checks the fields, sends a Member
 * built for the stored login mode, saves the returned member data and opens MainActivity.
 * Forgot-password checks the identifier, asks for confirmation and calls the member manager, and a
 * local broadcast can close the screen.
 */
package com.normevo.moselemsc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberCD;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.client.ClientManager;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;
import com.normevo.moselemsc.dialogs.LoadingDialog;
import com.normevo.moselemsc.model.member.SettingsConfiguration;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;

public class LoginActivity extends DockActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Extra key sent with the value "1" when the settings icon opens MainActivity from this
     * screen.
     */
    public static final String KEY_FROM_LOGIN = "key_from_login";
    @BindView(R.id.linFieldsBox)
    ViewGroup viewLayout;
    @BindView(R.id.linBackground)
    RelativeLayout linBackground;
    @BindView(R.id.btnSignIn)
    Button btnSignIn;
    @BindView(R.id.btnSignUp)
    Button btnSignUp;
    @BindView(R.id.btnLink1)
    Button btnLink1;
    @BindView(R.id.btnLink2)
    Button btnLink2;
    @BindView(R.id.btnLink3)
    Button btnLink3;
    @BindView(R.id.txtForgotPassword)
    AnyTextView txtForgotPassword;
    @BindView(R.id.txtOR)
    TextView txtOR;
    @BindView(R.id.imgEye)
    ImageView imgEye;
    @BindView(R.id.edtUserName)
    AnyEditTextView edtUserName;
    @BindView(R.id.edtPassword)
    AnyEditTextView edtPassword;
    @BindView(R.id.edtFirstName)
    AnyEditTextView edtFirstName;
    @BindView(R.id.edtLastName)
    AnyEditTextView edtLastName;
    @BindView(R.id.edtEmailAddress)
    AnyEditTextView edtEmailAddress;
    @BindView(R.id.edtPhoneNo)
    AnyEditTextView edtPhoneNo;
    @BindView(R.id.imgSettings)
    ImageView imgSettings;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.imgClubLogo)
    ImageView imgClubLogo;


    /**
     * Starts empty and is replaced by the guest menu response; btnLink1 to btnLink3 read items 0
     * to 2 of it, so a button must stay hidden unless its item exists.
     */
    private ArrayList<SideMenuItem> menuLinks = new ArrayList<>();

    /**
     * True while the sign-in fields are shown; onClick and swapTransition both branch on it to
     * decide which button is highlighted and which fields are visible.
     */
    private boolean isSignIn = true;


    /**
     * Read once in onCreate; when it is null no listener or manager is set up and the screen only
     * offers a dialog that finishes it.
     */
    Client client = null;
    MemberManager memberManager;
    ClientManager clientManager;
    private LoadingDialog loadingDialog;
    /**
     * Tracks whether the password is masked; the eye icon and the transformation method are both
     * derived from it on every toggle.
     */
    private boolean isPasswordHide = true;
    private Typeface fontMontserratBold;
    BasePreferenceHelper basePreferenceHelper;
    private Object appTheme;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this and the
        // fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//hides status bar and shows in full screen
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Publishes this activity through the application-wide static field, so code using
        // BaseApplication.dockActivity reaches the login screen while it is showing.
        BaseApplication.dockActivity=LoginActivity.this;
        fontMontserratBold = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.otf");
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout; every later view access depends on it.
        ButterKnife.bind(LoginActivity.this);
        client = Configuration.getInstance().getClient();
        if (client != null) {
            memberManager = new MemberManager(this);
            clientManager = new ClientManager(this);
            basePreferenceHelper = new BasePreferenceHelper(this);
            btnSignIn.setOnClickListener(this);
            btnSignUp.setOnClickListener(this);
            btnLink1.setOnClickListener(this);
            btnLink2.setOnClickListener(this);
            btnLink3.setOnClickListener(this);
            txtForgotPassword.setOnClickListener(this);
            imgSettings.setOnClickListener(this);
            linBackground.setOnTouchListener(this);
            imgEye.setOnClickListener(this);
            initProgressBar();

            // Both colours come from the global theme, so BaseApplication.theme must already be
            // loaded when this screen is created.
            txtForgotPassword.setTextColor(Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode()));
            txtOR.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));


            setEditDoneListener();
            // The settings icon is hidden here, so its click case in onClick only runs if
            // something makes it visible again.
            imgSettings.setVisibility(View.GONE);
            applyTheme();
            // Guest links and app settings are fetched independently; their callbacks may arrive
            // in either order, and each one updates only its own views.
            loadGuestMenuItems();


            // Runs after applyTheme, so loadView's images, sign-up visibility and hint are applied
            // on top of the themed defaults when the response arrives.
            getAppConfigurations();


        } else {
            // Without a client the activity cannot build managers or requests, so pressing Ok
            // simply closes it.
            showDialog(null, "Client not found", "Ok", "", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    finish();
                }
            }, null);
        }


    }


    /**
     * Fetches settings with the loader showing. Only a valid response is stored and followed by
     * loadView; on an invalid one the loader is hidden and the layout's default hint and images
     * remain.
     */
    private void getAppConfigurations() {
        showLoader();
        memberManager.getAppSettingsConfigurations(0,
                new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            basePreferenceHelper.putSettingsConfiguration((SettingsConfiguration)
                                    response.getResponse());
                            loadView();
                        }
                    }
                });
    }


    /**
     * Applies stored settings to the screen. Sign-up is revealed only when mobile sign-up is
     * enabled, images fall back through the two URL helpers, and the username hint follows the
     * login mode. Any exception is printed, leaving whatever was already applied.
     */
    private void loadView() {
        try {
            if (basePreferenceHelper.getSettingsConfiguration() != null) {
                if (basePreferenceHelper.getSettingsConfiguration().isMobileSignUp()) {
                    enableSignup();
                }
            }

            Utilities.displayImage(this, getLoginBackgroundLogoUrl(), imgBackground);
            Utilities.displayImage(this, getLoginLogo(), imgClubLogo);

            // For example, when getLoginVia equals Constants.TYPE_EMAIL the hint reads "Email";
            // any other value gives "Member Number".
            if (basePreferenceHelper.getSettingsConfiguration().getLoginVia() == Constants.TYPE_EMAIL) {
                edtUserName.setHint("Email");
            } else {
                edtUserName.setHint("Member Number");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the configured login logo when settings and logo are both present; otherwise it builds
     * a picture servlet URL from the client's application root URL.
     */
    private String getLoginLogo() {
        return
                basePreferenceHelper.getSettingsConfiguration()!=null && basePreferenceHelper.getSettingsConfiguration().getLoginLogo() != null ? basePreferenceHelper.getSettingsConfiguration().getLoginLogo().getImageInfo() :
                        client.getApplicationRootURL() + "/servlet/PictureServlet?referenceId=0&referenceType=33";
    }

    /**
     * Same rule as getLoginLogo, but the fallback is an empty string instead of a server URL.
     */
    private String getLoginBackgroundLogoUrl() {
        return
                basePreferenceHelper.getSettingsConfiguration()!=null && basePreferenceHelper.getSettingsConfiguration().getLoginBg() != null ? basePreferenceHelper.getSettingsConfiguration().getLoginBg().getImageInfo() :
                        "";
    }



    /**
     * Loads the guest menu asynchronously and reveals one link button per item, using the item's
     * menu name as the button text.
     */
    private void loadGuestMenuItems() {
        SideMenuItemManager manager = new SideMenuItemManager(this);
        manager.loadGuestMenuItems(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    menuLinks = (ArrayList<SideMenuItem>) response.getResponse();
                    if (menuLinks != null) {
                        // The cases fall through on purpose. A size of 3 shows buttons 3, 2 and 1,
                        // a size of 2 shows buttons 2 and 1, and a size of 1 shows only button 1.
                        // Any other size, including 0, leaves all three as they were.
                        switch (menuLinks.size()) {
                            case 3:
                                btnLink3.setVisibility(View.VISIBLE);
                                btnLink3.setText(menuLinks.get(2).getAppMenuItemName());
                            case 2:
                                btnLink2.setVisibility(View.VISIBLE);
                                btnLink2.setText(menuLinks.get(1).getAppMenuItemName());
                            case 1:
                                btnLink1.setVisibility(View.VISIBLE);
                                btnLink1.setText(menuLinks.get(0).getAppMenuItemName());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn:
                // In sign-in mode the button submits; otherwise it switches back to sign-in and
                // swaps the two buttons' positions in the fields box.
                if (isSignIn) {
                    validateAndLogin();
                } else {
                    isSignIn = true;
                    swapTransition(v, viewLayout.findViewById(R.id.btnSignUp));
                }
                break;
            case R.id.btnLink1:
                // Safe to index only because loadGuestMenuItems makes this button visible only
                // when the list has at least this many items.
                handleWebView(menuLinks.get(0));
                break;
            case R.id.btnLink2:
                handleWebView(menuLinks.get(1));
                break;
            case R.id.btnLink3:
                handleWebView(menuLinks.get(2));
                break;

            case R.id.btnSignUp:
                startActivity(new Intent(this, RegistrationActivity.class));

                break;
            case R.id.txtForgotPassword:

                // Forgot-password needs a valid identifier first; validated shows its own message
                // dialog when it fails, so nothing else happens here.
                if(validated()) {
                    forgotLinkDialog();
                }
                break;
            case R.id.imgEye:
                // The flag flips first, and both the icon and the masking are derived from its new
                // value. When masking is turned off, the null transformation shows the password as
                // plain text.
                isPasswordHide = !isPasswordHide;
                applyEyeIcon(isPasswordHide ? R.drawable.ic_eye_show : R.drawable.ic_eye_hide);
                edtPassword.setTransformationMethod(isPasswordHide ? new PasswordTransformationMethod() : null);
                // Moves the cursor to the end of the text after the transformation changes, so
                // typing continues after the last character.
                edtPassword.setSelection(edtPassword.length());
                break;

            case R.id.imgSettings:
                Bundle bundle = new Bundle();
                bundle.putString(KEY_FROM_LOGIN, "1");

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks only the username field, for the forgot-password flow. An empty field gets a
     * mode-specific prompt, and in email mode a non-empty value must also pass the email check.
     * Any message is shown in a dialog, and the method returns true only when no message was set.
     * An exception is printed and counts as invalid.
     */
    private boolean validated() {
        try {
            boolean isValid = false;
            String message = null;
            // This compares the raw text without trimming, so input made only of spaces passes
            // here; the trimmed check in validatePasswordField then stops the request after the
            // dialog is confirmed.
            if (edtUserName.getText().toString().equals("")) {
                message = "Please enter Member Number";
                if (basePreferenceHelper.getSettingsConfiguration() != null) {
                    if (basePreferenceHelper.getSettingsConfiguration().getLoginVia() == Constants.TYPE_EMAIL) {
                        message = "Please enter email address";
                    }
                }
            } else {
                // In member-number mode, or when no settings are stored, any non-empty text is
                // accepted.
                if (basePreferenceHelper.getSettingsConfiguration() != null
                        && basePreferenceHelper.getSettingsConfiguration().getLoginVia() == Constants.TYPE_EMAIL) {

                    if (!Utilities.isValidEmaill(getText(edtUserName))) {
                        message = "Please enter valid email address";
                    }
                }
            }
            if (message != null) {
                showDialog(null, message, "Ok", "", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {

                    }
                }, null);
            } else {
                isValid = true;
            }
            return isValid;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Asks for confirmation before sending the reset request. Only Ok re-checks the trimmed
     * username and calls forgotPassword with it; Cancel does nothing.
     */
    private void forgotLinkDialog() {
        showDialog("Alert!",
                "Send password reset email?",
                "Ok", "Cancel",
                new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        if (validatePasswordField())
                            forgotPassword(edtUserName.getText().toString().trim());
                    }
                },
                new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {

                    }
                });
    }

    /**
     * Swaps two children of viewLayout by index under a delayed transition, so the change
     * animates. For example, from [A,B,C,D] with view1 = B at 1 and view2 = C at 2: removing B and
     * adding it at 2 gives [A,C,B,D], then removing C and adding it at 1 gives [A,C,B,D], which is
     * the swap. The field visibilities are set from isSignIn, so the flag must be updated before
     * this is called.
     */
    private void swapTransition(View view1, View view2) {
        int index1 = viewLayout.indexOfChild(view1);
        int index2 = viewLayout.indexOfChild(view2);
        TransitionManager.beginDelayedTransition(linBackground);
        viewLayout.removeView(view1);
        viewLayout.addView(view1, index2);
        viewLayout.removeView(view2);
        viewLayout.addView(view2, index1);
        txtForgotPassword.setVisibility(isSignIn ? View.VISIBLE : View.INVISIBLE);
        edtUserName.setVisibility(isSignIn ? View.VISIBLE : View.GONE);
        edtFirstName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        edtLastName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        edtEmailAddress.setVisibility(isSignIn ? View.GONE : View.VISIBLE);

        // The phone field's visibility changes only when the stored settings require a phone
        // number; this call assumes the settings are already stored.
        if (basePreferenceHelper.getSettingsConfiguration().isPhoneRequiredForSignUp()) {
            edtPhoneNo.setVisibility(isSignIn ? View.GONE : View.VISIBLE);

        }

        // The active button gets the accent fill with the primary font colour, and the other gets
        // a transparent fill with the background font colour.
        if (isSignIn) {
            BaseApplication.themeManager.setShapeBackgroundColor(btnSignUp.getBackground(), "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignUp.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            BaseApplication.themeManager.setShapeBackgroundColor(btnSignIn.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignIn.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        } else {
            BaseApplication.themeManager.setShapeBackgroundColor(btnSignIn.getBackground(), "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignIn.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            BaseApplication.themeManager.setShapeBackgroundColor(btnSignUp.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnSignUp.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        }
    }

    /**
     * Logs in only when both fields hold non-blank text; on failure it returns without showing any
     * message.
     */
    private void validateAndLogin() {
        if (validateFields()) {
            loginMember(edtUserName.getText().toString().trim(), edtPassword.getText().toString().trim());
        }


    }

    /**
     * Sends the reset request with the loader showing. On success both fields are cleared and the
     * server's message string is shown; on failure the response message is shown.
     */
    private void forgotPassword(String userNumber) {
        showLoader();
        memberManager.forgotPassword(userNumber,
                new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            edtUserName.setText("");
                            edtPassword.setText("");
                            String message = (String) response.getResponse();
                            showDialog(message);
                        } else {
                            showDialog(response.getResponseMessage());
                        }
                    }
                });
    }

    /**
     * Returns true only when the username, with spaces trimmed, is not empty; the password field
     * is not checked.
     */
    private boolean validatePasswordField() {

        if (edtUserName.getText().toString().trim().equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    /**
     * Builds the login request. The identifier goes into the primary email or the member number,
     * according to the stored login mode. Company and site ids come from the client. The password
     * is declared final because the callback puts it back on the returned member.
     */
    private void loginMember(String memberNumber, final String password) {
        showLoader();
        int companyId = client.getCompanyId();
        int siteId = client.getSiteId();
        Member member = new Member();
        // When no settings are stored, neither identifier setter is called, so the request carries
        // only the password and ids.
        if (basePreferenceHelper.getSettingsConfiguration() != null) {
            if (basePreferenceHelper.getSettingsConfiguration().getLoginVia() == Constants.TYPE_EMAIL) {
                member.setPrimaryEmail(memberNumber);
            } else {
                member.setMemberNumber(memberNumber);
            }
        }

        member.setPassword(password);
        member.setCompanyId(companyId);
        member.setSiteId(siteId);

        memberManager.validateMember(member,
                new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();

                        if (response.isValid()) {
                            Member member = (Member) response.getResponse();
                            if (member != null) {
                                // The returned member is prepared before it becomes the session
                                // member: its id is copied into the UK field and the client id is
                                // attached.
                                member.setMemberUK(member.getMemberId());
                                member.setPassword(password);
                                member.setClientId(Configuration.getInstance().getClient().getClientId());
                                MemberCD memberCD = member.getMemberCd();
                                // Deleting before saving replaces any stored copy of this member's
                                // data instead of keeping both.
                                memberManager.deleteMemberCD(memberCD);
                                memberManager.saveMemberCD(memberCD);

                                // The member is set on Configuration before MainActivity starts,
                                // and finishing removes the login screen from the back stack.
                                Configuration.getInstance().setMember(member);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            } else if (response != null) {
                                showDialog(response.getResponseMessage());
                            } else {
                                showDialog("Please try again");
                            }
                        } else {
                            showDialog(response.getResponseMessage());
                        }
                    }
                });
    }


    /**
     * Both username and password must be non-blank after trimming; the username is checked first.
     */
    private boolean validateFields() {
        if (edtUserName.getText().toString().trim().equalsIgnoreCase("")) {
            return false;
        } else if (edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    /**
     * First name, last name and email must be non-blank; a phone number is also needed only when
     * the stored settings require one.
     */
    private boolean validateSignupFields() {
        if (edtFirstName.getText().toString().trim().equalsIgnoreCase("")) {
            return false;
        } else if (edtLastName.getText().toString().trim().equalsIgnoreCase("")) {
            return false;
        } else if (edtEmailAddress.getText().toString().trim().equalsIgnoreCase("")) {
            return false;
        } else {
            if (basePreferenceHelper.getSettingsConfiguration().isPhoneRequiredForSignUp()) {
                if (edtPhoneNo.getText().toString().trim().equalsIgnoreCase("")) {
                    return false;
                }
            }
        }
        return true;
    }


    private void initProgressBar() {
        loadingDialog = new LoadingDialog();
    }


    /**
     * Shows an information-only dialog with the given message, an Ok label and an empty cancel
     * label. All three callbacks are empty, so any button just dismisses it.
     */
    public void showDialog(String message) {
        GenericConfirmationDialog warningDialog = new GenericConfirmationDialog();
        Bundle args = new Bundle();
        args.putString("title", "");
        args.putString("info", message);
        args.putString("cancel_info", "");
        args.putString("okay_info", "Ok");


        warningDialog.setArguments(args);
        warningDialog.setCallBack(new OnClickListener() {
            @Override
            public void onOkayPressed() {

            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
        // The dialog's simple class name is used as the fragment tag.
        warningDialog.show(getSupportFragmentManager(), warningDialog.getClass().getSimpleName());
    }

    /**
     * Wires the keyboard action so that finishing the username moves focus to the password, and
     * finishing the password attempts login.
     */
    private void setEditDoneListener() {
        edtUserName.setOnEditorActionListener((v, actionId, event) -> {

            // && binds tighter than ||, so this matches an Enter key event, or a Done action even
            // when the event is null.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                edtPassword.requestFocus();

            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the focus change.
            return false;
        });

        edtPassword.setOnEditorActionListener((v, actionId, event) -> {

            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || actionId == EditorInfo.IME_ACTION_DONE) {

                validateAndLogin();

            }
            return false;
        });

    }


    @Override
    public int getContentFrameId() {
        return 0;
    }


    @Override
    public void onBackStackChanged() {

    }

    /**
     * Any touch going down on the background hides the soft keyboard; returning false lets the
     * touch continue to other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(this);
                break;
        }
        return false;
    }


    /**
     * Finishes this screen when a local broadcast with the "com.nsplus.finishactivity" action is
     * received while it is registered.
     */
    private BroadcastReceiver finishBroadCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LoginActivity.this.finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed only in onDestroy, so the receiver stays active
        // while the activity is paused or stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishBroadCastReceiver, new IntentFilter("com.nsplus.finishactivity"));
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * Sets white text on every input field, makes the username and password hints a translucent
     * white, and styles the buttons and OR label from the theme. Sign-up gets an outline shape
     * with a transparent fill, while sign-in and the links get the accent shape from applyShape.
     */
    private void applyTheme() {

        BaseApplication.themeManager.applyCustomFontColor(edtUserName,"#ffffff");
        edtUserName.setHintTextColor(Color.parseColor("#50ffffff"));
        edtPassword.setHintTextColor(Color.parseColor("#50ffffff"));
        BaseApplication.themeManager.applyCustomFontColor(edtFirstName,"#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtLastName,"#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtEmailAddress,"#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtPhoneNo,"#ffffff");
        BaseApplication.themeManager.applyCustomFontColor(edtPassword,"#ffffff");
        BaseApplication.themeManager.applyBackgroundFontColor(btnSignIn);
        BaseApplication.themeManager.applyBackgroundFontColor(btnSignUp);
        BaseApplication.themeManager.applyBackgroundFontColor(btnLink1);
        BaseApplication.themeManager.applyBackgroundFontColor(btnLink2);
        BaseApplication.themeManager.applyBackgroundFontColor(btnLink3);
        BaseApplication.themeManager.applyBackgroundFontColor(txtOR);

        BaseApplication.themeManager.applyButtonStyle(btnSignIn);
        BaseApplication.themeManager.applyButtonStyle(btnSignUp);
        BaseApplication.themeManager.applyButtonStyle(btnLink1);
        BaseApplication.themeManager.applyButtonStyle(btnLink2);
        BaseApplication.themeManager.applyButtonStyle(btnLink3);
        BaseApplication.themeManager.applyB2Style(txtOR);
        applyEyeIcon(R.drawable.ic_eye_show);

        btnSignUp.setBackground(Utilities.getDrawableForViews(this, R.drawable.shape_circled_cornered_white_very_small_transparent_radius));
        BaseApplication.themeManager.setShapeBackgroundColor(btnSignUp.getBackground(), "#00000000");

        BaseApplication.themeManager.setBackgroundColor(linBackground, BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());

        applyShape(btnSignIn);
        applyShape(btnLink1);
        applyShape(btnLink2);
        applyShape(btnLink3);


    }

    /**
     * The icon is re-tinted white each time, because setting a new image resource replaces the
     * drawable that carried the old filter.
     */
    private void applyEyeIcon(int iconId) {
        imgEye.setImageResource(iconId);
        BaseApplication.themeManager.applyIconsColorFilter(imgEye, "#ffffff");
    }

    /**
     * Gives the button a fresh rounded shape drawable and then colours that same drawable. The
     * fill uses the accent colour, and the primary font colour goes to the theme manager's
     * edit-text shape call.
     */
    private void applyShape(Button button) {
        button.setBackground(Utilities.getDrawableForViews(this, R.drawable.shape_circled_cornered_white_very_small_transparent_radius));
        BaseApplication.themeManager.setShapeBackgroundColor(button.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
        BaseApplication.themeManager.setShapeBackgroundColorEditText(button.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
    }

    /**
     * Shows both the OR separator and the sign-up button; loadView calls it only when settings
     * allow mobile sign-up.
     */
    private void enableSignup() {
        txtOR.setVisibility(View.VISIBLE);
        btnSignUp.setVisibility(View.VISIBLE);
    }


    /**
     * load menu url link in web view
     */
    public void handleWebView(SideMenuItem sideMenuItem) {
        // The whole menu item is serialised to JSON with Gson and passed under
        // Constants.KEY_WEB_VIEW. A null item or one without a web page shows a long snackbar
        // instead.
        if (sideMenuItem != null && sideMenuItem.getWebPage() != null) {
            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
            intent.putExtra(Constants.KEY_WEB_VIEW, new Gson().toJson(sideMenuItem));
            startActivity(intent);
        } else {
            Snackbar snackbar = Snackbar
                    .make(viewLayout, "Content not found", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

}
