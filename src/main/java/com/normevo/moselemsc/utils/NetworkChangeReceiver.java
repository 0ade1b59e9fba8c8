/*
 * Broadcast receiver whose onReceive ignores every intent it is given, so receiving a broadcast
 * has no effect.
 */
package com.normevo.moselemsc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
