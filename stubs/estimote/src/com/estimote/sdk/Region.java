/*
 * Stand-in for com.estimote.sdk.Region of the Estimote SDK (not served). The app only declares
 * fields and parameters of this type (BeaconMonitor, BeaconRangeMonitor) and calls none of its
 * members.
 */
package com.estimote.sdk;

public class Region {
}
