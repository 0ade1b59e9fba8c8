package com.normevo.moselemsc.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Permission Utility Class
 */
public abstract class PermissionUtil {

    /**
     * Check the result and iterate through granted results to see if permission is granted
     *
     * @param grantResults
     * @return boolean value indicating successful permission grant or denial
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            // An empty result array counts as not granted.
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            // One denial fails the whole set.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if given permission is granted or not
     *
     * @param context
     * @param Permission
     * @return boolean value indicating successful permission grant or denial
     */
    public static boolean hasPermission(Context context, String Permission) {
        // Check if permission is granted
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Permission);
        // Check permission grant status
        return hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED;
    }


}
