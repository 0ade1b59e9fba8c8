/*
 * Shows a full-screen splash for two seconds, then makes sure a client is available and signs in
 * its stored default member by member number before opening MainActivity. A background wait hands
 * over to handleUi; with no held or stored client, getClient fetches one and then calls
 * loginMember directly. A failed login can reload the client once, guarded by the loadClient flag,
 * and otherwise the user is sent to LoginActivity.
 */
package com.normevo.moselemsc.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberCD;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.client.ClientManager;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;

public class SplashActivityCustom extends DockActivity {

    ClientManager clientManager;
    MemberManager memberManager;
    public Bundle getBundle = null;
    /**
     * Set when a failed login has reloaded the client, which limits that reload to one per
     * activity; it also makes handleUi skip the empty-credential login.
     */
    private boolean loadClient = false;
    private boolean isFromNotification = false;
    /**
     * Notification payload forwarded to MainActivity after a successful login.
     */
    private String strGCMNotification;

    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Features and flags are set before super.onCreate and setContentView because
        // requestWindowFeature must precede adding content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        clientManager = new ClientManager(getApplicationContext());
        // Notification extras are read only when the launching intent carries FROM_NOTIFICATION.
        if (getIntent().hasExtra("FROM_NOTIFICATION")) {
            getBundle = getIntent().getExtras();
            this.isFromNotification = getBundle.getBoolean("FROM_NOTIFICATION");
            this.strGCMNotification = getBundle.getString("BUNDLE_NOTIFICATION_DATA");
        }
        new SplashWait().execute();
    }

    // Keeps the splash screen visible briefly before continuing
    private class SplashWait extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Runs on a background thread so the splash stays drawn during the wait;
                // onPostExecute then resumes on the UI thread.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            handleUi();
        }
    }

    private void handleUi(){
        // Uses the in-memory client, else a stored one from Configuration, and fetches by the
        // fixed id only when neither exists.
        if(Configuration.getInstance().getClient()==null){
            Configuration.getInstance().loadClient();
        }
        if(Configuration.getInstance().getClient()!=null){
            memberManager = new MemberManager(getApplicationContext());
            Client client = Configuration.getInstance().getClient();
            // Only the member number is sent here; this flow has no email login choice.
            MemberCD member = memberManager.getDefaultMember(client.getClientId());
            if (member != null) {
                loginMember(member.getMemberNumber(), member.getPassword());
            } else {
                // With no saved member, the first pass tries empty credentials, which on failure
                // trigger one client reload; after that the login screen is opened.
                if (!this.isLoadClient())
                    loginMember("", "");
                else
                    startActivity(new Intent(SplashActivityCustom.this, LoginActivity.class));
            }
        }
        else{
            getClient("gx1","","");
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

    /**
     * Validates the given member number and password against the current client's company and
     * site, with a loader shown until the answer arrives.
     */
    private void loginMember(final String memberNumber, final String password) {
        showLoader();
        // Requires a client in Configuration; both callers reach this point only after one is set.
        int companyId = Configuration.getInstance().getClient().getCompanyId();
        int siteId = Configuration.getInstance().getClient().getSiteId();
        Member member = new Member();
        member.setMemberNumber(memberNumber);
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
                        // The member is keyed by its id and given the typed password and client
                        // id, then saved locally and made the active member before MainActivity
                        // starts.
                        member.setMemberUK(member.getMemberId());
                        member.setPassword(password);
                        member.setClientId(Configuration.getInstance().getClient().getClientId());
                        memberManager.saveMember(member);
                        Configuration.getInstance().setMember(member);
                        Intent intent = new Intent(SplashActivityCustom.this, MainActivity.class);
                        if(isFromNotification()){
                            intent.putExtra("FROM_NOTIFICATION", true);
                            intent.putExtra("BUNDLE_NOTIFICATION_DATA", strGCMNotification);
                        }
                        else{
                            intent.putExtra("FROM_NOTIFICATION", false);
                        }
                        startActivity(intent);
                        broadcastIntent();
                        // The splash finishes after starting MainActivity and sending the local
                        // broadcast.
                        finish();
                    } else {
                        // Both branches open LoginActivity and finish; the toast shows the
                        // server's message first.
                        if(response!=null){
                            Toast.makeText(SplashActivityCustom.this, response.getResponseMessage(), Toast.LENGTH_LONG).show();
                            startActivity(new Intent(SplashActivityCustom.this, LoginActivity.class));
                            finish();
                        }
                        else{
                            startActivity(new Intent(SplashActivityCustom.this, LoginActivity.class));
                            finish();
                        }
                    }
                } else {
                    // On the first failure, the client is reloaded by its unique id and getClient
                    // retries the same credentials, even when they are empty; a second failure
                    // opens LoginActivity. For example, a wrong password fails, reloads the
                    // client, fails again and lands on the login screen.
                    if (!isLoadClient()) {
                        setLoadClient(true);
                        getClient(Configuration.getInstance().getClient().getUniqueId(), memberNumber, password);
                    } else {
                        startActivity(new Intent(SplashActivityCustom.this, LoginActivity.class));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * One-button dialog showing the message; pressing OK finishes the splash.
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
                SplashActivityCustom.this.finish();
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
        warningDialog.show(getSupportFragmentManager(), warningDialog.getClass().getSimpleName());
    }

    /**
     * Fetches the client by id; a valid non-null result is keyed, stored in Configuration and
     * saved without waiting for the save, and login then runs with the credentials passed in. Any
     * other outcome shows the server message in a dialog.
     */
    private void getClient(String clubId, final String memberNumber, final String memberPassword) {
        showLoader();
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
                        memberManager = new MemberManager(SplashActivityCustom.this);
                        clientManager.saveClient(client, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {

                            }
                        });
                        loginMember(memberNumber, memberPassword);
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
     * Local in-process broadcast with a fixed action, sent after each successful login.
     */
    public void broadcastIntent() {
        Intent intent = new Intent("com.nsplus.finishactivity");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
