/*
 * Static pass-throughs to NormalSingleUserAuthHelper for password login and logout. Both logout's
 * int result and the effect of send are decided there, not here.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.api.LoginResultInfo;

public class LoginManager {

    public static LoginResultInfo loginWithPassword(Context context, String accountName, String password,
                                                    int signInType, boolean flag, String rid) {
        return NormalSingleUserAuthHelper.loginWithPassword(context, accountName, password, signInType, flag, rid);
    }

    public static int logout(Context context, String accountName, boolean send) {
        return NormalSingleUserAuthHelper.logout(context, accountName, send);
    }
}
