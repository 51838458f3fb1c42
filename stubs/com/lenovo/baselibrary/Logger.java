/*
 * Replacement of com.lenovo.baselibrary (the sign-in SDK's HTTP/preferences helpers), which is not
 * served by any public repository. Written from the SDK's calls: only the members it uses.
 */
package com.lenovo.baselibrary;

import android.util.Log;

public class Logger {

    private static final String TAG = "LenovoSdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
