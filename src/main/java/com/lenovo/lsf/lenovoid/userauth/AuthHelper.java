/*
 * Static entry points that pass account lookups straight on to AccountAuth, with no checks or
 * state of their own.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.STInfo;

public class AuthHelper {

    public static String getCurrentAccount(Context context) {
        return AccountAuth.getCurrentAccount(context);
    }

    public static STInfo getStInfo(Context context, String rid, String account, String appName, boolean refresh,
                                   String packageName, String sign) {
        // All seven arguments go on unchanged and in the same order, so the refresh flag means
        // whatever AccountAuth makes of it.
        return AccountAuth.getStInfo(context, rid, account, appName, refresh, packageName, sign);
    }
}
