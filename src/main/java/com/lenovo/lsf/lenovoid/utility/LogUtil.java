/*
 * Wraps android.util.Log so every SDK message passes through one switch: while enabled is false,
 * each method returns without writing anything. The debug, info and error levels also have
 * versions that take a throwable, and log is simply another name for debug.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.util.Log;

/**
 * The SDK's log; LenovoIDApi.removeLog turns it off.
 */
public class LogUtil {

    /**
     * Starts true, so logging stays on until something sets this field to false.
     */
    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
}
