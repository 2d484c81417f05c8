/*
 * Reads and writes single string and boolean values in the default preferences, with no Context
 * needed at the call site.
 */
package com.lordemex.msgremind.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lordemex.msgremind.constant.GApp;

/**
 * Static access to the app's default SharedPreferences.
 */
public class PrefManager {

    /**
     * Looked up again on each call through GApp.instance(), so GApp must exist before any read or
     * write.
     */
    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(GApp.instance());
    }

    public static String getPrefString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void setPrefString(String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value in memory.
        getPrefs().edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}
