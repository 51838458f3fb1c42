/*
 * Reads and writes strings in one private preferences file that is opened in the constructor.
 * Writes use apply, so later reads see them at once while they reach the disk in the background.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's plain preferences (area codes, nickname, gender, portrait version).
 */
public class PreferencesHelper {

    private static final String NAME = "lenovoid_prefs";

    private final SharedPreferences prefs;

    public PreferencesHelper(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
