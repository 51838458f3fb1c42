/*
 * Static pass-throughs to NormalSingleUserAuthHelper for password sign-in and for getting an
 * STInfo through loginWithCachedSt. Every argument, including signInType and flag, is handed on
 * unchanged.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;

public class LoginHelper {

    public static LoginResultInfo loginWithPassword(Context context, String accountName, String password,
                                                    int signInType, boolean flag, String rid) {
        return NormalSingleUserAuthHelper.loginWithPassword(context, accountName, password, signInType, flag, rid);
    }

    public static STInfo loginWithCachedSt(Context context, String rid, String account, String appName,
                                           String packageName, String sign) {
        return NormalSingleUserAuthHelper.loginWithCachedSt(context, rid, account, appName, packageName, sign);
    }
}
