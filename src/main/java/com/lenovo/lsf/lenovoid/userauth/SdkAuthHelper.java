/*
 * Static pass-through to AccountAuth.getAccountName.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

public class SdkAuthHelper {

    public static String getAccountName(Context context) {
        return AccountAuth.getAccountName(context);
    }
}
