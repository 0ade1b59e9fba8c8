/*
 * Keeps the Context and member Beacon passed to its constructor, alongside fields typed for an
 * Estimote Region and BeaconManager and an Android NotificationManager; the class is marked
 * deprecated.
 */
package com.normevo.moselemsc.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.normevo.moselemsc.dao.member.model.Beacon;

@Deprecated
public class BeaconMonitor {
    Beacon beacon;
    Context context;
    private Region region;
    private NotificationManager notificationManager;
    private BeaconManager beaconManager;

    public BeaconMonitor(Context context, Beacon beacon) {
        this.context = context;
        this.beacon = beacon;
    }
}
