/*
 * Static pass-throughs to UserAuthHelper: one finds a system Account by its name, the other builds
 * an STInfo from a success flag, a value-or-error string and a ttl.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.content.Context;

import com.lenovo.lsf.lenovoid.STInfo;

public class AccountHelper {

    public static Account getAccountByName(Context context, String name) {
        return UserAuthHelper.getAccountByName(context, name);
    }

    public static STInfo newStInfo(boolean ok, String stOrError, String ttl) {
        return UserAuthHelper.newStInfo(ok, stOrError, ttl);
    }
}
