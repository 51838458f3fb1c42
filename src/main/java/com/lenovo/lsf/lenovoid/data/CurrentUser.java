/*
 * Reports the signed-in account name only while that account still exists. The stored current name
 * is checked against DBDataStorage's account list, so a removed account gives null rather than a
 * stale name.
 */
package com.lenovo.lsf.lenovoid.data;

import android.content.Context;

/**
 * The account the SDK is signed in with, as DBDataStorage.setCurrentAccount set it.
 */
public class CurrentUser {

    /**
     * The current account name, or null when none is set or it has been removed.
     */
    public static String get(Context context) {
        String name = DBDataStorage.getInstance().getCurrentAccount(context);
        if (name == null) {
            return null;
        }
        String[] accounts = DBDataStorage.getAccountNames(context);
        if (accounts != null) {
            for (String account : accounts) {
                if (name.equals(account)) {
                    return name;
                }
            }
        }
        return null;
    }
}
