/*
 * Shows a full-screen splash for two seconds, then sets up the client, its theme and fonts, and
 * signs in the stored default member before opening MainActivity. A background wait hands over to
 * handleUi on the UI thread; if no client is held or stored, getClient fetches one and continues
 * to getAppTheme. getAppTheme sets BaseApplication.theme and either reuses the cached font list or
 * calls getFontFamily, and both lead to handleClientFlow, which calls loginMember. The loadClient
 * flag and the Configuration singleton are shared across these callbacks, and a failed login can
 * reload the client once before falling back to LoginActivity.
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

public class SplashActivityCC extends DockActivity {

    /**
     * Notification extras copied from the launching intent; set only when that intent carries
     * FROM_NOTIFICATION.
     */
    public Bundle getBundle = null;
    ClientManager clientManager;
    MemberManager memberManager;
    private BasePreferenceHelper preferenceHelper;
    /**
     * Becomes true once a failed login has triggered a client reload, so that reload happens at
     * most once; handleClientFlow then opens LoginActivity instead of trying empty credentials.
     */
    private boolean loadClient = false;
    private boolean isFromNotification = false;
    /**
     * Notification payload passed on unchanged to MainActivity when the login succeeds.
     */
    private String strGCMNotification;
    /**
     * Stored default member for the current client, read in handleClientFlow and used by
     * loginMember to fill in the identifier that was not sent.
     */
    private MemberCD member;

    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and fullscreen flags are set before super.onCreate and setContentView,
        // since requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        try {
            // Without a network the layout is never set and only a dialog is shown; pressing OK on
            // it finishes the activity.
            if (Utilities.isNetworkAvailable(SplashActivityCC.this)) {
                preferenceHelper = new BasePreferenceHelper(SplashActivityCC.this);
                setContentView(R.layout.activity_splash_screen);
                setupWindowAnimations();
                clientManager = new ClientManager(getApplicationContext());
                if (getIntent().hasExtra("FROM_NOTIFICATION")) {
                    getBundle = getIntent().getExtras();
                    this.isFromNotification = getBundle.getBoolean("FROM_NOTIFICATION");
                    this.strGCMNotification = getBundle.getString("BUNDLE_NOTIFICATION_DATA");
                }
                new SplashWait().execute();
            } else {
                showDialog(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the splash screen visible briefly before continuing
    private class SplashWait extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // An interruption only cuts the wait short; the flow still continues in
                // onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so handleUi can show dialogs and start
            // activities.
            handleUi();
        }
    }

    private void handleUi() {
        // Tries the in-memory client first, then asks Configuration to load a stored one; the
        // network fetch by the fixed id happens only if both give null.
        if (Configuration.getInstance().getClient() == null) {
            Configuration.getInstance().loadClient();
        }
        if (Configuration.getInstance().getClient() != null) {
            getAppTheme();
        } else {
            getClient("moselemsc", "", "");
        }
    }

    @Override
    public void onBackStackChanged() {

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
        if (clientManager != null) {
            if (Utilities.isNetworkAvailable(SplashActivityCC.this)) {
                // The theme response decides BaseApplication.theme: a valid non-null result is
                // used as is, and any other outcome falls back to a new Theme, so the theme is set
                // on every branch before fonts are checked.
                clientManager.getAppTheme(Integer.toString(2), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                        boolean clearToLoad = true;
                        ArrayList<Font> fonts = null;

                        if (response.isValid()) {

                            if ((Theme) response.getResponse() != null) {
                                BaseApplication.theme = (Theme) response.getResponse();
                            } else {
                                BaseApplication.theme = new Theme();
                            }

                        } else {
                            BaseApplication.theme = new Theme();
                        }

                        // A null cached font list goes to getFontFamily, a non-empty one is
                        // checked against the theme, and an empty one sets clearToLoad to false so
                        // the fonts are fetched.
                        if (preferenceHelper.getClientFontFamily() == null)
                            getFontFamily();
                        else if (preferenceHelper.getClientFontFamily() != null && !preferenceHelper.getClientFontFamily().isEmpty()) {
                            fonts = preferenceHelper.getClientFontFamily();
                            // clearToLoad ends true only if all six validateFonts calls return
                            // true; for example, if B1 through H2 pass but TopBar fails, the &=
                            // chain turns it false and the fonts are fetched again.
                            clearToLoad = validateFonts(BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName(), fonts);
                            clearToLoad &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getB2().getFontName(), fonts);
                            clearToLoad &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getButton().getFontName(), fonts);
                            clearToLoad &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getH1().getFontName(), fonts);
                            clearToLoad &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getH2().getFontName(), fonts);
                            clearToLoad &= validateFonts(BaseApplication.theme.getTypography().getFontStyle().getTopBar().getFontName(), fonts);
                        } else {
                            clearToLoad = false;
                        }

                        // When cleared, the cached list is put on the theme and sign-in continues
                        // without a font request.
                        if (clearToLoad) {
                            BaseApplication.theme.getTypography().getFontFamily().setFontList(fonts);
                            handleClientFlow();
                        } else
                            getFontFamily();
                    }
                });
            } else {
                showDialog(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
            }
        }
    }

    /**
     * Fetches the font list with a loader shown; a valid result is cached in preferences and set
     * on the theme, while a failed one leaves the theme's fonts as they are, and both go on to
     * handleClientFlow.
     */
    private void getFontFamily() {
        showLoader();
        clientManager.getClientFontFamily(Integer.toString(2), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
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

        // The ThemeManager is built here, after the theme and fonts are settled, and replaces any
        // previous one held in BaseApplication.
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
        memberManager = new MemberManager(getApplicationContext());
        Client client = Configuration.getInstance().getClient();
        // A null default member means no saved login exists for this client.
        member = memberManager.getDefaultMember(client.getClientId());
        if (member != null) {
            // The login setting picks which stored identifier is sent: the primary email when it
            // is TYPE_EMAIL, otherwise the member number, which is also used when no setting
            // exists.
            if (preferenceHelper.getSettingsConfiguration() != null && preferenceHelper.getSettingsConfiguration().getLoginVia() == Constants.TYPE_EMAIL) {
                loginMember(member.getPrimaryEmail(), member.getPassword());
            } else {
                loginMember(member.getMemberNumber(), member.getPassword());
            }
        } else {
            // With no saved member, the first pass tries an empty-credential login; once a client
            // reload has happened, the user is sent to LoginActivity instead.
            if (!this.isLoadClient())
                loginMember("", "");
            else {
                startActivity(new Intent(SplashActivityCC.this, LoginActivity.class));
                finish();
            }
        }

    }

    /**
     * Shows a one-button dialog with the message; pressing OK finishes this activity, and any
     * error while showing it is only logged.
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
                    SplashActivityCC.this.finish();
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
            Log.e(SplashActivity.class.getSimpleName(), "Can't show dialog");
        }
    }

    /**
     * Builds a Member from the given credential and the client's company and site, then validates
     * it with the server.
     */
    private void loginMember(final String memberNumber, final String password) {
        try {
            // A missing client throws here and lands in the catch below, which prints the trace.
            int companyId = Configuration.getInstance().getClient().getCompanyId();
            int siteId = Configuration.getInstance().getClient().getSiteId();
            // This local Member shadows the field; this.member below is the stored default member,
            // used to copy the other identifier.
            Member member = new Member();
            if (preferenceHelper != null) {
                // The credential goes into the email or member-number slot according to the same
                // setting handleClientFlow used, so the two stay consistent; with no preference
                // helper neither identifier is set.
                if (preferenceHelper.getSettingsConfiguration() != null && preferenceHelper.getSettingsConfiguration().getLoginVia() == Constants.TYPE_EMAIL) {
                    member.setPrimaryEmail(memberNumber);
                    if (this.member != null) {
                        member.setMemberNumber(this.member.getMemberNumber());
                    }
                } else {
                    member.setMemberNumber(memberNumber);
                    if (this.member != null) {
                        member.setPrimaryEmail(this.member.getPrimaryEmail());
                    }
                }
            }
            member.setPassword(password);
            member.setCompanyId(companyId);
            member.setSiteId(siteId);
            memberManager.validateMember(member, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        Member member = (Member) response.getResponse();
                        if (member != null) {
                            // The returned member gets its local key from its id, plus the typed
                            // password and the current client id, before it is stored and set as
                            // the active member.
                            member.setMemberUK(member.getMemberId());
                            member.setPassword(password);
                            member.setClientId(Configuration.getInstance().getClient().getClientId());
                            memberManager.updateMember(member.getMemberCd());
                            Configuration.getInstance().setMember(member);
                            Intent intent = new Intent(SplashActivityCC.this, MainActivity.class);
                            // Notification extras are forwarded so that MainActivity receives the
                            // notification that launched this screen.
                            if (isFromNotification()) {
                                intent.putExtra("FROM_NOTIFICATION", true);
                                intent.putExtra("BUNDLE_NOTIFICATION_DATA", strGCMNotification);
                            } else {
                                intent.putExtra("FROM_NOTIFICATION", false);
                            }
                            SplashActivityCC.this.startActivity(intent);
                            broadcastIntent();
                            SplashActivityCC.this.finish();
                        } else {
                            // Both branches open LoginActivity; a toast with the server message is
                            // shown first.
                            if (response != null) {
                                Toast.makeText(SplashActivityCC.this, response.getResponseMessage(), Toast.LENGTH_LONG).show();
                                SplashActivityCC.this.startActivity(new Intent(SplashActivityCC.this, LoginActivity.class));
                                SplashActivityCC.this.finish();
                            } else {
                                SplashActivityCC.this.startActivity(new Intent(SplashActivityCC.this, LoginActivity.class));
                                SplashActivityCC.this.finish();
                            }
                        }
                    } else {
                        // A failed validation reloads the client by its unique id once, and only
                        // when a non-empty identifier was sent; the reload leads back through
                        // getAppTheme and handleClientFlow to another login with the stored
                        // default member. Otherwise, including after the empty-credential attempt,
                        // the user goes to LoginActivity.
                        if (!isLoadClient() && memberNumber != null && !memberNumber.isEmpty()) {
                            setLoadClient(true);
                            getClient(Configuration.getInstance().getClient().getUniqueId(), memberNumber, password);
                        } else {
                            SplashActivityCC.this.startActivity(new Intent(SplashActivityCC.this, LoginActivity.class));
                            SplashActivityCC.this.finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a local, in-process broadcast with a fixed action string; only receivers registered
     * through LocalBroadcastManager get it.
     */
    public void broadcastIntent() {
        Intent intent = new Intent("com.nsplus.finishactivity");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Fetches the client by id with a loader shown; a valid non-null client is keyed, stored in
     * Configuration and saved without waiting for the save result, and the flow then moves on to
     * getAppTheme. Any other outcome shows the server message in a dialog whose OK closes the
     * activity.
     */
    private void getClient(String clubId, final String memberNumber, final String memberPassword) {
        showLoader();
        // A new ClientManager on this activity replaces the one built in onCreate, so later theme
        // and font requests go through it.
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
                        memberManager = new MemberManager(SplashActivityCC.this);
                        clientManager.saveClient(client, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {

                            }
                        });
                        getAppTheme();
                    } else {
                        showDialog(response.getResponseMessage());
                    }
                } else {
                    showDialog(response.getResponseMessage());
                }
            }
        });
    }

}
