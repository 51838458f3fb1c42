/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here, and
 * its data comes from the vendor's servers). Keeps the privacy consent of the map and location SDK in
 * the app's preferences: without both notices shown and agreed, a location client cannot be made
 * (as with the real SDK). The renderer loads no native library, so initialize has nothing to do.
 */
package com.amap.api.maps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

public class MapsInitializer {
    private static int protocol = 1;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        prefs(context).edit().putBoolean("maps_privacy_show", isContains && isShow).apply();
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        prefs(context).edit().putBoolean("maps_privacy_agree", isAgree).apply();
    }

    /** Whether the map and location privacy notices were shown and agreed (stand-in's check). */
    public static boolean isPrivacyAgreed(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("maps_privacy_show", false) && prefs.getBoolean("maps_privacy_agree", false);
    }

    public static void setProtocol(int value) {
        protocol = value;
    }

    public static int getProtocol() {
        return protocol;
    }

    public static void initialize(Context context) throws RemoteException {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.amap.standin", Context.MODE_PRIVATE);
    }
}
