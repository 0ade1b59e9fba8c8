/*
 * Exposes startRangeMonitoring as its only public operation. Its private helpers take an Estimote
 * Region with a list of the app's Beacon models, and an Integer beacon id for a member's location.
 */
package com.normevo.moselemsc.utils;

import android.content.Context;

import com.estimote.sdk.Region;
import com.normevo.moselemsc.dao.member.model.Beacon;

import java.util.List;

public class BeaconRangeMonitor {
    Context context;

    public BeaconRangeMonitor(Context context) {
    }

    public void startRangeMonitoring() {
    }

    private void initRangeMonitor() {
    }

    private void handleRangeBeacons(final Region region, List<Beacon> beacons) {
    }

    private void updateMemberLocation(final Integer beaconID) {
    }
}
