/*
 * Combines three separate helpers: a singleton that holds the application context to read the host
 * app's label, a static connectivity check, and the static oversea flag. init must run before
 * getAppName returns anything but null, and clear drops the context again. The many differently
 * named flag queries ignore their Context argument and all return that same field.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity, the edition flag and the host app's name.
 */
public class NetworkUtils2 {

    /**
     * The overseas edition signs in with e-mail and password, the China edition (this app's) with
     * the phone number.
     */
    public static boolean oversea = false;

    private static NetworkUtils2 instance;

    private Context context;

    public static synchronized NetworkUtils2 getInstance() {
        if (instance == null) {
            instance = new NetworkUtils2();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept instead of the one passed in, so this long-lived
        // singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public String getAppName() {
        if (context == null) {
            return null;
        }
        // loadLabel gives the app's label from its manifest, or the package name when no label is
        // set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public void clear() {
        context = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOversea(Context context) {
        return oversea;
    }

    public static boolean isOverseas(Context context) {
        return oversea;
    }

    public static boolean isInternational(Context context) {
        return oversea;
    }

    public static boolean isLimitedMode(Context context) {
        return oversea;
    }

    public static boolean isRestricted(Context context) {
        return oversea;
    }

    public static boolean isEmailLogin(Context context) {
        return oversea;
    }

    public static boolean isAccountInputRequired(Context context) {
        return oversea;
    }

    public static boolean isVoiceCodeHidden(Context context) {
        return oversea;
    }

    public static boolean isConnected(Context context) {
        return oversea;
    }
}
