/*
 * Static pass-throughs that store sign-in data through NormalSingleUserAuthHelper. saveLoginInfo
 * calls ensureAccount with the account fields, and saveUserData calls saveLoginState with tgt
 * data, ttl, user id and sign-in type.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

public class LoginInfoStore {

    public static void saveLoginInfo(Context context, String utils, String service, String name, String password,
                                     String tgt, String time) {
        NormalSingleUserAuthHelper.ensureAccount(context, utils, service, name, password, tgt, time);
    }

    public static void saveUserData(Context context, String accountName, String tgtData, String ttl, String userId,
                                    int signInType, boolean flag) {
        NormalSingleUserAuthHelper.saveLoginState(context, accountName, tgtData, ttl, userId, signInType, flag);
    }
}
