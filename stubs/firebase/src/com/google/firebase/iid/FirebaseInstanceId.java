/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Google's push token service, which
 * needs Google services and Google Play services these machines don't have). getInstance() gives
 * the one instance; getToken() makes a token of its own when first asked and keeps it while the
 * app runs.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
