package com.gr.batteryfullspeakingalarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in its one default SharedPreferences, so that what the
 * settings screen saves is what the main screen reads.
 **/

public class PrefManager {

    /**
     * Every caller gets the same default preferences file, so a key such as "AlarmPercent" means
     * the same setting on every screen.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static int getSharedPreferencesInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putSharedPreferencesBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk later, so a read right
        // after sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putSharedPreferencesInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
