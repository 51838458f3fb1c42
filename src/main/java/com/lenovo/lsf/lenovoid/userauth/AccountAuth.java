/*
 * Looks up the signed-in account and its stored values from the SDK's own storage, and gets STs
 * for it. getCurrentAccount is the base of every lookup: the name from CurrentUser, else the first
 * stored account. The name and TGT getters are aliases of getCurrentAccount and getTgt. The
 * getStInfo variants fail at once when there is no account or defer to NormalSingleUserAuthHelper,
 * and getStDataAsync runs the fetch on a new thread or routes the user to PsLoginActivity.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.CurrentUser;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;

/**
 * The signed-in account of the SDK's own store (used when no system Lenovo ID authenticator
 * exists) and its STs.
 */
public class AccountAuth {

    /**
     * The current account, else the first one stored; null when no account is signed in.
     */
    public static String getCurrentAccount(Context context) {
        String name = CurrentUser.get(context);
        if (name != null) {
            return name;
        }
        // Falls back to the first entry from DBDataStorage; a null or empty array gives null.
        String[] accounts = DBDataStorage.getInstance().getAccounts(context);
        return accounts == null || accounts.length == 0 ? null : accounts[0];
    }

    public static String getAccountName(Context context) {
        return getCurrentAccount(context);
    }

    public static String getCurrentAccountName(Context context) {
        return getCurrentAccount(context);
    }

    public static String getCurrentUserName(Context context) {
        return getCurrentAccount(context);
    }

    public static String getUserName(Context context) {
        return getCurrentAccount(context);
    }

    public static String getUserId(Context context) {
        String name = getCurrentAccount(context);
        // With no resolved account this returns null without querying storage.
        return name == null ? null : DBDataStorage.getInstance().getValue(context, "Userid", name);
    }

    public static String getTgt(Context context) {
        String name = getCurrentAccount(context);
        return name == null ? null : DBDataStorage.getInstance().getValue(context, "TgtData", name);
    }

    public static String getTgtData(Context context) {
        return getTgt(context);
    }

    /**
     * An ST of the account for the realm (rid); blocks on the server. Without refresh a cached ST
     * still valid is taken.
     */
    public static STInfo getStInfo(Context context, String rid, String account, String appName, boolean refresh,
                                   String packageName, String sign) {
        // A null account gives a failed STInfo with error USS-C0202 without calling the helper.
        if (account == null) {
            return UserAuthHelper.newStInfo(false, "USS-C0202", null);
        }
        if (refresh) {
            return NormalSingleUserAuthHelper.getStInfo(context, rid, account, appName, packageName, sign);
        }
        return NormalSingleUserAuthHelper.loginWithCachedSt(context, rid, account, appName, packageName, sign);
    }

    public static STInfo getStInfo(Context context, String rid, boolean refresh) {
        // appName, packageName and sign are passed as null.
        return getStInfo(context, rid, getCurrentAccount(context), null, refresh, null, null);
    }

    public static STInfo fetchStInfo(Context context, String rid, boolean refresh) {
        return getStInfo(context, rid, refresh);
    }

    /**
     * An ST from the TGT the current account has just been given.
     */
    public static STInfo getStInfoByTgt(Context context, String rid, String tgt, String appName, boolean refresh,
                                        String packageName, String sign) {
        if (tgt == null) {
            return UserAuthHelper.newStInfo(false, "USS-C0202", null);
        }
        // Apart from the null check, tgt is not passed on; the ST is requested for the current
        // account.
        return getStInfo(context, rid, getCurrentAccount(context), appName, refresh, packageName, sign);
    }

    /**
     * Hands the listener an ST of the signed-in account, fetched on a worker thread; with no
     * account it opens the sign-in screen, which reports to the listener.
     */
    public static void getStDataAsync(final Context context, final String rid, final OnSTInfoListener listener,
                                      final boolean refresh, Bundle bundle) {
        if (getCurrentAccount(context) == null) {
            // The listener is stored statically in PsLoginActivity before the start, and
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity launch it.
            PsLoginActivity.setStInfoListener(listener);
            Intent intent = new Intent(context, PsLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("rid", rid);
            intent.putExtra("appPackageName", context.getPackageName());
            intent.putExtra("source", DeviceInfo.getSource(context));
            context.startActivity(intent);
            return;
        }
        // Each call starts a new thread, and onFinished runs on that thread rather than the main
        // thread, so any UI work in the listener must be posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(getStInfo(context, rid, refresh));
            }
        }).start();
    }
}
