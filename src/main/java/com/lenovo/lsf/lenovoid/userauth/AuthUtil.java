/*
 * Further static pass-throughs to UserAuthHelper. getUserData returns the system Account found by
 * name, not any stored user data.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.content.Context;

import com.lenovo.lsf.lenovoid.STInfo;

public class AuthUtil {

    public static STInfo createStInfo(boolean ok, String stOrError, String ttl) {
        return UserAuthHelper.newStInfo(ok, stOrError, ttl);
    }

    public static Account getUserData(Context context, String name) {
        return UserAuthHelper.getAccountByName(context, name);
    }
}
