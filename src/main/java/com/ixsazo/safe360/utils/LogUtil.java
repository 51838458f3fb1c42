/*
 * Wraps android.util.Log behind a compile-time switch; LOG_ENABLE is false, so every method here
 * does nothing.
 */
package com.ixsazo.safe360.utils;

import android.util.Log;

public class LogUtil {
    /**
     * When true, messages go out under the tag "LogUtil", or under the given tag for the
     * two-argument e.
     */
    private static final boolean LOG_ENABLE = false;
    private static final String LOG_TAG = "LogUtil";

    public static void v(String msg) {
        if (LOG_ENABLE) {
            Log.v(LOG_TAG, msg);
        }
    }

    public static void i(String msg) {
        if (LOG_ENABLE) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void w(String msg) {
        if (LOG_ENABLE) {
            Log.w(LOG_TAG, msg);
        }
    }

    public static void d(String msg) {
        if (LOG_ENABLE) {
            Log.d(LOG_TAG, msg);
        }
    }


    public static void e(String msg) {
        if (LOG_ENABLE) {
            Log.e(LOG_TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}
