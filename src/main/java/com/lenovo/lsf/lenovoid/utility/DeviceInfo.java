/*
 * Collects device values sent with requests. getDeviceId prefers ANDROID_ID and otherwise falls
 * back to a random id kept in private preferences, and getDeviceIdType reports which of the two
 * was used. The static source overrides the package name for the whole process.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Device data sent with requests: a stable device id, the IMSI, the language and the source
 * (the calling app).
 */
public class DeviceInfo {

    /**
     * Static, so one setSource call affects every later getSource in the process.
     */
    private static String source;

    /**
     * ANDROID_ID, or where the device has none a random id kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("lenovoid_device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            // A UUID with its dashes removed, which is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes before returning, and once stored, the same id is returned on every
            // later call.
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public static String getDeviceIdType(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Uses the same emptiness test as getDeviceId so that the type matches the id it
        // describes.
        return TextUtils.isEmpty(androidId) ? "uuid" : "androidid";
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getLanguage(Context context) {
        // The primary locale as language_COUNTRY, for example "zh_CN". A locale with no country
        // gives, for example, "en_".
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * The source set by the screen that was opened for an app, else this app's package name.
     */
    public static String getSource(Context context) {
        // An empty value counts as unset, just like null.
        return TextUtils.isEmpty(source) ? context.getPackageName() : source;
    }

    public static void setSource(String value) {
        source = value;
    }
}
