package com.normevo.moselemsc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values of a named SharedPreferences file.
 */
public class PreferenceHelper {

    private SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putStringPreference(Context context, String fileName, String key, String value) {
        getPreferences(context, fileName).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key is not stored.
     */
    public String getStringPreference(Context context, String fileName, String key) {
        return getPreferences(context, fileName).getString(key, null);
    }

    public void putBooleanPreference(Context context, String fileName, String key, boolean value) {
        getPreferences(context, fileName).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false when the key is not stored.
     */
    public boolean getBooleanPreference(Context context, String fileName, String key) {
        return getPreferences(context, fileName).getBoolean(key, false);
    }

    public void putIntegerPreference(Context context, String fileName, String key, int value) {
        getPreferences(context, fileName).edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when the key is not stored.
     */
    public int getIntegerPreference(Context context, String fileName, String key) {
        return getPreferences(context, fileName).getInt(key, 0);
    }

    public void removePreference(Context context, String fileName, String key) {
        getPreferences(context, fileName).edit().remove(key).apply();
    }
}
