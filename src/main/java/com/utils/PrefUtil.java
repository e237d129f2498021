/*
 * Reads and writes booleans in the default shared preferences. saveBoolean uses apply, so reads
 * see the value at once while the write to disk happens later in the background.
 */
package com.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtil {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
