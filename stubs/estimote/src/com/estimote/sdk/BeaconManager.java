/*
 * Stand-in for com.estimote.sdk.BeaconManager of the Estimote SDK (not served). The app only
 * declares fields of this type (in the deprecated BeaconMonitor) and calls none of its members.
 */
package com.estimote.sdk;

public class BeaconManager {
}
