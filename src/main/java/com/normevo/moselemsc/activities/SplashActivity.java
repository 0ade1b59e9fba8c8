/*
 * Startup screen that waits two seconds, checks the network, resolves the stored client, loads the
 * app theme and font list, then logs the stored default member in before opening the main screen.
 * Control passes through a chain of asynchronous callbacks: SplashWait, handleUi, getAppTheme,
 * optionally getFontFamily, handleClientFlow and loginMember, which may reload the client through
 * getClient and call loginMember once more. Shared state lives in the Configuration singleton
 * (client and member), in BaseApplication.theme and themeManager, and in the loadClient flag,
 * which limits the client reload to one attempt. Extras from a notification or a search action,
 * read in onCreate, are forwarded to MainActivity after a successful login.
 */
package com.normevo.moselemsc.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberCD;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.api.retrofit.CallbackAdapter;
import com.normevo.moselemsc.dao.client.ClientManager;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;
import com.normevo.moselemsc.theme.Font;
import com.normevo.moselemsc.theme.Theme;
import com.normevo.moselemsc.theme.ThemeManager;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

public class SplashActivity extends DockActivity {


    /**
     * Assigned in handleClientFlow and again in getClient; loginMember calls validateMember and
     * updateMember on it, so it must be set before any login starts.
     */
    MemberManager memberManager;

    ClientManager clientManager;

    private BasePreferenceHelper preferenceHelper;

    /**
     * Holds the launch intent's extras only when FROM_NOTIFICATION was present; otherwise it stays
     * null.
     */
    public Bundle getBundle=null;
    /**
     * Set to true in onPause; this class resets it only through setOnPause.
     */
    private boolean onPause;

    /**
     * Becomes true once a failed login has triggered a client reload, so a second failure goes to
     * LoginActivity instead of reloading again.
     */
    private boolean loadClient = false;
    private boolean isFromNotification=false;
    private String strGCMNotification;
    /**
     * Stays null unless the activity was launched by the search action; it is forwarded to
     * MainActivity as QUERY either way.
     */
    private String query;
    /**
     * The stored default member for the current client; loginMember copies its other identifier
     * (email or member number) into the login request.
     */
    private MemberCD member;

    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onBackStackChanged() {

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // The action is checked for null first so that equals is never called on a null action.
        if(getIntent().getAction() != null && getIntent().getAction().equals("com.google.android.gms.actions.SEARCH_ACTION")){

            query = getIntent().getStringExtra("query");

            Log.e("Query:",query);
        }


        preferenceHelper=new BasePreferenceHelper(this);
        // Stores this activity in a static field on BaseApplication, so code outside this class
        // can reach the current activity.
        BaseApplication.dockActivity=this;
        setContentView(R.layout.activity_splash_screen);
        setupWindowAnimations();
        // Created here because getAppTheme uses it later in the startup chain.
        clientManager = new ClientManager(getApplicationContext());
        if(getIntent().hasExtra("FROM_NOTIFICATION"))
        {

             // getExtras cannot return null here because hasExtra has just confirmed that an extra
             // exists.
             getBundle = getIntent().getExtras();
            isFromNotification=getBundle.getBoolean("FROM_NOTIFICATION");
            strGCMNotification = getBundle.getString("BUNDLE_NOTIFICATION_DATA");

        }
        // Starts the delay; handleUi runs only after the task finishes.
        new SplashWait().execute();

    }

    @Override
    protected void onPause() {
        super.onPause();
        onPause=true;
    }

    // Keeps the splash screen visible for two seconds before continuing.
    private class SplashWait extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The sleep runs on a background thread, so the splash layout stays responsive
                // during the two seconds.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so handleUi can start activities and show
            // dialogs.
            handleUi();
        }
    }

    private void handleUi() {
        if (Utilities.isNetworkAvailable(this)) {
            // If the singleton has no client yet, loadClient is asked for one; a client that is
            // still null means none is configured, and the user is sent to ConnectLoginActivity.
            if (Configuration.getInstance().getClient()==null)
            {
                Configuration.getInstance().loadClient();
            }
            if (Configuration.getInstance().getClient() != null) {
                getAppTheme();
            } else {
                startActivity(new Intent(this, ConnectLoginActivity.class));
                finish();
            }
        } else {
            try {
                // With no connection, a dialog is shown whose OK button finishes the activity,
                // ending startup.
                showDialog(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public boolean isLoadClient() {
        return loadClient;
    }

    public void setLoadClient(boolean loadClient) {
        this.loadClient = loadClient;
    }

    public boolean isFromNotification() {
        return isFromNotification;
    }

    public void setFromNotification(boolean fromNotification) {
        isFromNotification = fromNotification;
    }

    public void getAppTheme() {
        // Whatever the outcome, BaseApplication.theme ends up non-null: it is either the returned
        // Theme or a default Theme when the response is invalid or empty.
        clientManager.getAppTheme("2", new OnFetchData() {
            @Override
            public void receivedData(Response response) {

                if (response.isValid()) {
                    if ((Theme) response.getResponse() != null) {
                        BaseApplication.theme = (Theme) response.getResponse();
                    } else {
                        BaseApplication.theme = new Theme();
                    }
                }else {
                    BaseApplication.theme = new Theme();
                }

                // Cached fonts are reused only if the stored list is non-null and non-empty and
                // validateFonts accepts the font names used by all six typography styles. For
                // example, a null list or an empty list leaves clearToLoad false, and the fonts
                // are fetched again through getFontFamily.
                boolean clearToLoad = true;
                ArrayList<Font> fonts=null;
                if (preferenceHelper.getClientFontFamily()==null) {
                    clearToLoad=false;
                }else if (preferenceHelper.getClientFontFamily()!=null && !preferenceHelper.getClientFontFamily().isEmpty()){
                    fonts=preferenceHelper.getClientFontFamily();
                    clearToLoad&=validateFonts(BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName(),fonts);
                    clearToLoad&=validateFonts(BaseApplication.theme.getTypography().getFontStyle().getB2().getFontName(),fonts);
                    clearToLoad&=validateFonts(BaseApplication.theme.getTypography().getFontStyle().getButton().getFontName(),fonts);
                    clearToLoad&=validateFonts(BaseApplication.theme.getTypography().getFontStyle().getH1().getFontName(),fonts);
                    clearToLoad&=validateFonts(BaseApplication.theme.getTypography().getFontStyle().getH2().getFontName(),fonts);
                    // clearToLoad holds only when every one of the six checks passes.
                    clearToLoad&=validateFonts(BaseApplication.theme.getTypography().getFontStyle().getTopBar().getFontName(),fonts);
                }else{
                    clearToLoad=false;
                }



                if (clearToLoad) {
                    // The cached list is attached to the theme, and no font request is made.
                    BaseApplication.theme.getTypography().getFontFamily().setFontList(fonts);
                    handleClientFlow();
                } else
                    getFontFamily();
            }
        });
    }

    private void getFontFamily() {
        // The loader is hidden first thing in the callback, so it is dismissed on both success and
        // failure.
        showLoader();
            clientManager.getClientFontFamily(Integer.toString(2), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        // A valid font list is cached in preferences, so a later launch can pass
                        // the check in getAppTheme. On failure the flow still continues, with the
                        // theme's font list unset.
                        preferenceHelper.putClientFontFamily((ArrayList<Font>) response.getResponse());
                        BaseApplication.theme.getTypography().getFontFamily().setFontList((ArrayList<Font>) response.getResponse());
                        handleClientFlow();
                    } else {
                        handleClientFlow();
                    }
                }
            });
    }

    private void handleClientFlow() {
        // Built only after the font list has been attached, so the ThemeManager sees the final
        // theme.
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
        memberManager = new MemberManager(getApplicationContext());
        final Client client= Configuration.getInstance().getClient();
        // The client is known to be non-null here, because getAppTheme is only reached when
        // handleUi found a client.
        member=memberManager.getDefaultMember(client.getClientId());
        if (member!=null)
        {
            // The login identifier follows the stored settings: the primary email when login is by
            // email, otherwise the member number.
            if (preferenceHelper.getSettingsConfiguration()!=null && preferenceHelper.getSettingsConfiguration().getLoginVia()== Constants.TYPE_EMAIL) {
                loginMember(member.getPrimaryEmail(),member.getPassword());
            }else
            {
                loginMember(member.getMemberNumber(), member.getPassword());
            }
        }else {
            if (!isLoadClient()) {
                // With no stored member, the first pass tries a login with empty credentials;
                // after a client reload, the user goes straight to LoginActivity.
                loginMember("", "");
            }else
            {
                startActivity(new Intent(this,LoginActivity.class));
            }
        }

    }

    /**
     * Shows a confirmation dialog carrying only an info message and an Ok label. Ok finishes this
     * activity, and cancel and close do nothing. Any exception while showing the dialog is logged,
     * not rethrown.
     */
    public void showDialog(String message) {
        try {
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
                    finish();

                }

                @Override
                public void onCancelledPressed() {

                }

                @Override
                public void onCrossClicked() {

                }
            });
            warningDialog.show(getSupportFragmentManager(), warningDialog.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(SplashActivity.class.getSimpleName(),"Can't show dialog");
        }
    }


    /**
     * memberNumber holds either an email or a member number, depending on the login setting. The
     * request also carries the stored member's other identifier, the password, and the company and
     * site ids of the current client.
     */
    private void loginMember(final String memberNumber, final String password) {
        try {
            showLoader();
            int companyId = Configuration.getInstance().getClient().getCompanyId();
            int siteId = Configuration.getInstance().getClient().getSiteId();
            Member member = new Member();
            if(preferenceHelper!=null) {
                if (preferenceHelper.getSettingsConfiguration() != null && preferenceHelper.getSettingsConfiguration().getLoginVia() == Constants.TYPE_EMAIL) {
                    member.setPrimaryEmail(memberNumber);
                    if(this.member!=null) {
                        member.setMemberNumber(this.member.getMemberNumber());
                    }
                }else
                {
                    member.setMemberNumber(memberNumber);
                    if(this.member!=null) {
                        member.setPrimaryEmail(this.member.getPrimaryEmail());
                    }
                }
            }
            member.setPassword(password);
            member.setCompanyId(companyId);
            member.setSiteId(siteId);
            // The callback decides the next screen: MainActivity on success, or LoginActivity, a
            // client reload, or nothing further when the response fails.
            memberManager.validateMember(member, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        Member member = (Member) response.getResponse();
                        if (member != null) {
                            // Before the member is saved locally and set as the current member,
                            // its memberUK is copied from memberId, and the password and client id
                            // are filled in.
                            member.setMemberUK(member.getMemberId());
                            member.setPassword(password);
                            member.setClientId(Configuration.getInstance().getClient().getClientId());
                            MemberCD memberCD = member.getMemberCd();
                            memberManager.updateMember(memberCD);
                            Configuration.getInstance().setMember(member);
                            Intent intent=new Intent(SplashActivity.this,MainActivity.class);

                            if (isFromNotification())
                            {
                                intent.putExtra("FROM_NOTIFICATION",true);
                                intent.putExtra("BUNDLE_NOTIFICATION_DATA",strGCMNotification);
                            }else {
                                intent.putExtra("FROM_NOTIFICATION",false);
                            }
                            intent.putExtra("QUERY",query);
                            startActivity(intent);

                            // After MainActivity is started, a local finish broadcast is sent and
                            // this activity closes.
                            broadcastIntent();
                            finish();
                        } else {
                            if (response != null) {
                                // A valid response without a member shows the server message and
                                // sends the user to LoginActivity.
                                Toast.makeText(SplashActivity.this, response.getResponseMessage(), Toast.LENGTH_LONG).show();
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            }
                        }
                    } else {
                        if (!isLoadClient()) {
                            // A retry happens only when no reload has happened yet, the client's
                            // unique id is not a URL, and the identifier is non-empty. For
                            // example, the empty credentials from handleClientFlow fail the
                            // isEmpty test and go to LoginActivity, while "12345" with a non-URL
                            // id reloads the client and tries once more.
                            if (!Utilities.isURL(Configuration.getInstance().getClient().getUniqueId()) && (memberNumber==null || !memberNumber.isEmpty())) {
                                // The flag is set before getClient runs, so the retried login
                                // cannot trigger another reload.
                                setLoadClient(true);
                                getClient(Configuration.getInstance().getClient().getUniqueId(), memberNumber, password);
                            }else
                            {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();

                        }
                    }
                }
            });
        } catch (Exception e) {
            // If an exception is thrown while the request is being built, the loader is hidden and
            // no other screen is opened.
            e.printStackTrace();
            hideLoader();
        }
    }

    public void broadcastIntent() {
        // Sent through LocalBroadcastManager, so only receivers inside this app process get it.
        Intent intent = new Intent("com.nsplus.finishactivity");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Reloads the client by its unique id, stores it in Configuration with clientUK set from
     * clientId, and then retries loginMember with the same credentials. A failed or empty response
     * shows the server message in a dialog whose Ok closes this activity.
     */
    private void getClient(String clubId, final String memberNumber, final String memberPassword) {
        showLoader();
        // Replaces the manager created in onCreate with one built on this activity's context.
        clientManager = new ClientManager(this);
        clientManager.loadCient(clubId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Client client = (Client) response.getResponse();
                    if (client != null) {
                        client.setClientUK(client.getClientId());
                        Configuration.getInstance().setClient(client);
                        memberManager = new MemberManager(SplashActivity.this);
                        // The save result is ignored and not awaited, so the login retry starts
                        // right away.
                        clientManager.saveClient(client, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                            }
                        });
                        loginMember(memberNumber,memberPassword);

                    } else {
                        showDialog(response.getResponseMessage());
                    }
                } else {
                    showDialog(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Reports whether onPause has run since the flag was last reset through setOnPause.
     */
    public boolean isOnPause() {
        return onPause;
    }

    public void setOnPause(boolean onPause) {
        this.onPause = onPause;
    }
}
