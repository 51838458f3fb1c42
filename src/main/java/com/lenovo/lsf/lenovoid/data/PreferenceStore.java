/*
 * Gives one shared entry point to DBDataStorage. Reads come from per-account values, token columns
 * and system-account user data, while the put methods write global meta values keyed only by name.
 * Cookies and session keys are stored per token under prefixed meta keys, and clearToken removes
 * the token together with those keys.
 */
package com.lenovo.lsf.lenovoid.data;

import android.accounts.Account;
import android.content.Context;

/**
 * Other names of DBDataStorage's values: per-account values, token columns, global values (the
 * meta table) and the user data of a system account.
 */
public class PreferenceStore {

    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares one
     * object.
     */
    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    /**
     * The key comes before accountName here. The four-string overload below takes accountName
     * first and reads a token column instead.
     */
    public String getValue(Context context, String key, String accountName) {
        return DBDataStorage.getInstance().getValue(context, key, accountName);
    }

    public String getString(Context context, String key, String accountName) {
        return getValue(context, key, accountName);
    }

    public String get(Context context, String key, String accountName) {
        return getValue(context, key, accountName);
    }

    public String getValue(Context context, String accountName, String realm, String column) {
        return DBDataStorage.getInstance().getTokenValue(context, accountName, realm, column);
    }

    /**
     * Writes the global meta table rather than a per-account value, which is why no account name
     * is taken.
     */
    public void putString(Context context, String key, String value) {
        DBDataStorage.setMetaValue(context, key, value);
    }

    public void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public void putValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public void saveValue(Context context, String sid, String key, String value, Account account) {
        DBDataStorage.getInstance().putAccountData(context, sid, key, value, account);
    }

    public void saveUserId(Context context, String accountName, String userId) {
        DBDataStorage.setUserId(context, accountName, userId);
    }

    public void saveUserData(Context context, String sid, String key, String value, Account account) {
        saveValue(context, sid, key, value, account);
    }

    public void putUserData(Context context, String sid, String key, String value, Account account) {
        saveValue(context, sid, key, value, account);
    }

    public void saveAccount(Context context, String sid, String key, String value, Account account) {
        saveValue(context, sid, key, value, account);
    }

    public String getUserData(Context context, String sid, String key, Account account) {
        return DBDataStorage.getInstance().getAccountData(context, sid, key, account);
    }

    /**
     * Stored under "Cookie#" + token, for example "Cookie#abc" for token "abc". clearToken removes
     * the same key, so the prefixes here and there must stay in step.
     */
    public void saveCookie(Context context, String token, String cookie) {
        DBDataStorage.setMetaValue(context, "Cookie#" + token, cookie);
    }

    public void saveSessionKey(Context context, String token, String sessionKey) {
        DBDataStorage.setMetaValue(context, "SessionKey#" + token, sessionKey);
    }

    /**
     * Forgets the token; with withSession also the cookie and session key stored for it.
     */
    public void clearToken(Context context, String token, boolean withSession) {
        // The token is deleted first. Its cookie and session key remain unless withSession is
        // true.
        DBDataStorage.deleteToken(context, token);
        if (withSession) {
            DBDataStorage.deleteMetaValue(context, "Cookie#" + token);
            DBDataStorage.deleteMetaValue(context, "SessionKey#" + token);
        }
    }
}
