/*
 * Part of the AMap stand-in (search SDK: its answers come from the vendor's map web service, which
 * cannot be reached here). Keeps the search SDK's privacy consent in the app's
 * preferences: without both the notice shown and agreed, searches cannot be made (as with the real
 * SDK).
 */
package com.amap.api.services.core;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceSettings {
    private static ServiceSettings instance;
    private int protocol = 1;

    public static synchronized ServiceSettings getInstance() {
        if (instance == null) {
            instance = new ServiceSettings();
        }
        return instance;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getProtocol() {
        return protocol;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        prefs(context).edit().putBoolean("search_privacy_show", isContains && isShow).apply();
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        prefs(context).edit().putBoolean("search_privacy_agree", isAgree).apply();
    }

    /** Whether the search privacy notice was shown and agreed (stand-in's check). */
    public static boolean isPrivacyAgreed(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("search_privacy_show", false) && prefs.getBoolean("search_privacy_agree", false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.amap.standin", Context.MODE_PRIVATE);
    }
}
