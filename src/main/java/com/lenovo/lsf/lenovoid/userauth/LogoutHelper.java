/*
 * A single static pass-through of logout to NormalSingleUserAuthHelper, whose result is returned
 * unchanged.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

public class LogoutHelper {

    public static int logout(Context context, String accountName, boolean send) {
        return NormalSingleUserAuthHelper.logout(context, accountName, send);
    }
}
