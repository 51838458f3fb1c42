/*
 * Forwards resource lookups, network checks, pattern matching and toasts to ResourceUtil, so both
 * classes share one prefix-aware lookup and one main-thread toast path.
 */
package com.lenovo.lsf.lenovoid.data;

import android.content.Context;

/**
 * Other names of ResourceUtil's lookups and messages.
 */
public class CommonUtils {

    /**
     * Returns 0 when no resource matches the name, whether tried bare or with the SDK prefix.
     * getIdentifier below gives the same result.
     */
    public static int getResourceId(Context context, String type, String name) {
        return ResourceUtil.getResourceId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return ResourceUtil.getResourceId(context, type, name);
    }

    public static boolean isNetworkAvailable(Context context) {
        return ResourceUtil.isNetworkAvailable(context);
    }

    public static boolean matches(String input, String regex) {
        return ResourceUtil.matches(input, regex);
    }

    public static void showNetworkError(Context context) {
        ResourceUtil.showNetworkError(context);
    }

    public static void showToast(Context context, int resId) {
        ResourceUtil.showToast(context, resId);
    }

    /**
     * Resolves the name as a string resource; when there is none, the toast shows the name itself
     * as its text.
     */
    public static void showToastByName(Context context, String name) {
        ResourceUtil.showToast(context, name);
    }
}
