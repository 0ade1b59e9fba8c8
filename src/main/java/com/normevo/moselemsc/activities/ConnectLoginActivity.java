/*
 * Turns a typed club id into the stored club and hands over to the splash screen. The connect
 * button and the keyboard's Done action both call connect(), which checks the field, shows the
 * loader and asks ClientManager for the club. A found club is set on Configuration before it is
 * saved, and SplashActivity starts whatever the save reports. A failed lookup leaves the member on
 * this screen with a dialog.
 */
package com.normevo.moselemsc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.client.ClientManager;
import com.normevo.moselemsc.utils.Utilities;

/**
 * First screen when no club is stored yet: the member types the club's id, the club is loaded
 * from the server and stored, and SplashActivity then runs the usual sign-in flow for it.
 */
public class ConnectLoginActivity extends DockActivity {

    /**
     * The club id field; connect() reads it and puts its error message on it when it is empty.
     */
    private AnyEditTextView edtClubId;
    private ClientManager clientManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_login);
        // One ClientManager serves both the lookup and the save, so it must exist before any
        // connect() call.
        clientManager = new ClientManager(this);
        edtClubId = (AnyEditTextView) findViewById(R.id.edtClubId);
        AnyButtonView btnConnect = (AnyButtonView) findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
        // Lets the keyboard's Done key start the same lookup as the button.
        edtClubId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    connect();
                }
                // Returning false leaves the editor action unconsumed, so the field's default
                // handling of the key still runs.
                return false;
            }
        });
    }

    private void connect() {
        final String clubId = getText(edtClubId);
        // An empty id never reaches the server; the field shows the error and takes the focus so
        // the member can type at once.
        if (clubId.isEmpty()) {
            edtClubId.setError("Please enter your club id");
            edtClubId.requestFocus();
            return;
        }
        // The keyboard is hidden before the loader so it does not cover the loader or the result
        // dialog.
        Utilities.hideKeyboard(this);
        showLoader();
        clientManager.loadCient(clubId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // An invalid response is treated like a club that was not found.
                Client client = response.isValid() ? (Client) response.getResponse() : null;
                if (client != null) {
                    // The club's UK is set to its id before the club is stored or set on
                    // Configuration.
                    client.setClientUK(client.getClientId());
                    Configuration.getInstance().setClient(client);
                    clientManager.saveClient(client, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            // The club is already set for this run; the splash screen goes on
                            // whether or not it was stored.
                            startActivity(new Intent(ConnectLoginActivity.this, SplashActivity.class));
                            // Finishing this screen keeps the back button from returning to the
                            // club id entry.
                            finish();
                        }
                    });
                } else {
                    // The server's own message is shown when there is one; otherwise the fixed
                    // "Club not found" text.
                    showDialog(null, response.getResponseMessage() != null ? response.getResponseMessage() : "Club not found",
                            "Ok", null, null, null);
                }
            }
        });
    }

    /**
     * Zero: this screen sets its layout directly and has no fragment frame.
     */
    @Override
    public int getContentFrameId() {
        return 0;
    }

    /**
     * Left empty because this screen keeps no stack of screens to follow.
     */
    @Override
    public void onBackStackChanged() {
    }
}
