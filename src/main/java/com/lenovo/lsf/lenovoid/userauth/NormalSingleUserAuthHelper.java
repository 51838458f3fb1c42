/*
 * Handles account login, ticket upkeep and logout against the account server, and keeps each
 * account's state in DBDataStorage. Every login path parses a colon-separated, XML or JSON reply
 * into a ticket-granting ticket (TgtData), its TTL and a user id. It then calls ensureAccount and
 * saveLoginState so the ticket is stored with a start time in seconds. The service-ticket getters
 * try a cached token first, then call isTgtValid2 and, if needed, renewTgtData, before asking
 * getStByCredential for a fresh ticket and caching it. The static flags loggingOut and renewingTgt
 * are shared by all calls: logout raises loggingOut, deleteAccount lowers it, and the top-level
 * ticket getters return the no-account code while it is set.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.AccountResult;
import com.lenovo.lsf.lenovoid.api.AvatarResult;
import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.HttpResponse;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.api.UkiResult;
import com.lenovo.lsf.lenovoid.data.CurrentUser;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.data.DBDataStorage.DatabaseHelper;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ConfigLoader;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.EncryptUtil;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.PreferencesHelper;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All members are static, so state lives only in DBDataStorage, preferences and the two flags
 * below. The synchronized methods all lock the class object, so loginWithPassword, cachePortrait,
 * logout and addLocalAccount never run at the same time as each other; the unsynchronized ticket
 * getters can run alongside any of them.
 */
public class NormalSingleUserAuthHelper {
    /**
     * Set by a ticket getter just before it calls renewTgtData, and cleared inside renewTgtData
     * once the renew request has finished. A second getter that arrives in between skips renewal
     * and goes straight to getStByCredential with the TGT already stored.
     */
    private static boolean renewingTgt = false;
    /**
     * Push provider table; deleteAccount removes its rows for the fixed sid when either push
     * package is installed.
     */
    private static final Uri userDataUri = Uri.parse("content://com.android.provider.pushsetting/userdata");
    /**
     * Raised at the very start of logout and lowered at the end of deleteAccount. While it is
     * true, cachePortrait, renewTgtData and the service-ticket getters return the no-account code,
     * and the paths that react to a USS-0120 reply skip their nested logout.
     */
    public static boolean loggingOut = false;

    /**
     * Signs in with an account name and password. On failure the returned LoginResultInfo holds an
     * error code in its access-token slot and errorFlag stays true; on success it holds the TGT
     * and the user id, and errorFlag is false. The server reply is either an error code starting
     * with USS or a string of the form tgt:ttl:userId[:name].
     */
    public static synchronized LoginResultInfo loginWithPassword(Context context, String accountName, String password, int signInType, boolean flag, String partnerId) {
        LoginResultInfo loginResultInfo = new LoginResultInfo();
        // The result starts as a failure, and only the full success path below clears the flag.
        loginResultInfo.errorFlag = true;
        // An empty name is checked before an empty password, so when both are empty the name code
        // is returned.
        if (TextUtils.isEmpty(accountName)) {
            loginResultInfo.setAccessToken("USS-C0103");
        } else if (TextUtils.isEmpty(password)) {
            loginResultInfo.setAccessToken("USS-C0101");
        } else {
            String loginResultRaw = ServerApi.loginByPassword(context, accountName, password, flag);
            // A reply that starts with USS, in any letter case, is passed through unchanged as the
            // error code.
            if (loginResultRaw.substring(0, 3).equalsIgnoreCase("USS")) {
                loginResultInfo.setAccessToken(loginResultRaw);
            } else {
                // Example: T1:3600:U9 splits into three parts, so uid falls back to accountName;
                // T1:3600:U9:alice gives uid alice. A reply with fewer than three parts yields the
                // parse-failure code.
                String[] temp = loginResultRaw.split(":");
                if (temp.length < 3 || temp[0] == null || temp[1] == null || temp[2] == null) {
                    loginResultInfo.setAccessToken("USS-C0200");
                } else {
                    String uid = temp.length > 3 ? temp[3] : null;
                    if (uid == null) {
                        uid = accountName;
                    }
                    // The account is created before the login state is written, so that
                    // saveLoginState can look it up by uid in the dedicated user package. temp[2]
                    // goes in as the user id, and temp[0] and temp[1] go in as the TGT and its
                    // TTL.
                    ensureAccount(context, partnerId, temp[2], uid, password, temp[0], temp[1]);
                    saveLoginState(context, uid, temp[0], temp[1], temp[2], signInType, true);
                    loginResultInfo.setAccessToken(temp[0]);
                    loginResultInfo.setUserId(uid);
                    loginResultInfo.errorFlag = false;
                    // Record the account in the login history; while more than ten entries exist, older ones are dropped
                    if (!TextUtils.isEmpty(accountName)) {
                        // Names are lower-cased with the device locale before encryption, so
                        // differences in letter case in the typed name do not give different
                        // stored values.
                        String lowerName = accountName.toLowerCase(Locale.getDefault());
                        SQLiteDatabase database = null;
                        SQLiteOpenHelper dbHelper = null;
                        try {
                            String encryptedName = EncryptUtil.encrypt(lowerName, context);
                            dbHelper = new DatabaseHelper(context);
                            database = dbHelper.getWritableDatabase();
                            boolean exists = false;
                            // Rows come back oldest first, and column 1 is read as the encrypted
                            // name.
                            Cursor cursor = database.query("history", null, null, null, null, null, "time asc");
                            if (cursor != null) {
                                try {
                                    // count tracks the rows still present. Example: with 12 rows
                                    // and the name absent, the two oldest rows are deleted (count
                                    // goes 12 to 11 to 10), later rows are kept, and the insert
                                    // below leaves 11 rows. If the name is found, the scan stops
                                    // there and no rows after it are trimmed.
                                    int count = cursor.getCount();
                                    while (cursor.moveToNext()) {
                                        String name = cursor.getString(1);
                                        if (encryptedName.equals(name)) {
                                            exists = true;
                                            break;
                                        }
                                        if (count > 10) {
                                            database.delete("history", "name=?", new String[]{name});
                                            count--;
                                        }
                                    }
                                } catch (Exception e) {
                                    // a failed scan is treated as "not found"
                                } finally {
                                    cursor.close();
                                }
                            }
                            // An existing entry only has its time refreshed, which makes it the
                            // newest in time order; a new name is inserted as a new row.
                            ContentValues values = new ContentValues();
                            values.put("name", encryptedName);
                            values.put("time", Long.valueOf(System.currentTimeMillis()));
                            if (exists) {
                                database.update("history", values, "name=?", new String[]{encryptedName});
                            } else {
                                database.insert("history", null, values);
                            }
                        } catch (Exception e) {
                            // A failure here is printed and ignored, because the login result has
                            // already been marked as a success.
                            e.printStackTrace();
                        } finally {
                            if (database != null) {
                                try {
                                    database.close();
                                } catch (Exception e) {
                                }
                            }
                            if (dbHelper != null) {
                                try {
                                    dbHelper.close();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // The portrait task runs on its own thread, so this synchronized login returns
                    // without waiting for it, and its outcome does not change the result.
                    new Thread(new PortraitDownloadTask(context, uid)).start();
                }
            }
        }
        return loginResultInfo;
    }

    /**
     * Refreshes the stored nickname, gender and portrait image for the current account. Returns an
     * empty string on success or an error code. A service ticket for a fixed realm is fetched
     * first and then used for the profile and portrait requests. The image is downloaded only when
     * the server's portrait version differs from the stored one or the cached file is missing.
     */
    public static synchronized String cachePortrait(Context context, String partnerId) {
        String url = "";
        String error = "";
        String version = null;
        String gender = null;
        String[] accounts = DBDataStorage.getInstance().getAccounts(context);
        boolean nothingFlag = accounts == null || accounts.length == 0;
        // With no stored accounts, or while a logout is running, the method stops before any
        // network call.
        if (nothingFlag || loggingOut) {
            error = "USS-C0202";
        } else {
            PreferencesHelper preferences = new PreferencesHelper(context);
            STInfo stInfo = AccountAuth.getStInfo(context, "lenovoid_example.lenovo.com", true);
            UkiResult ukiInfo = ServerApi.getUki(context, "lenovoid_example.lenovo.com", stInfo.getSt());
            if (TextUtils.isEmpty(ukiInfo.getError())) {
                // Values are stored as the code reads them: getUkiSecret goes under nick_name and
                // getUkiToken goes under gender.
                preferences.putString(context, "nick_name", ukiInfo.getUkiSecret());
                gender = ukiInfo.getUkiToken();
                preferences.putString(context, "gender", gender);
                AvatarResult image = ServerApi.getPortrait(context, "lenovoid_example.lenovo.com", stInfo.getSt());
                error = image.getError();
                if (TextUtils.isEmpty(error)) {
                    version = image.getVersion();
                    String old = preferences.getString(context, "protrait_version", "");
                    // Example: with stored version v1 and server version v2, the URL is taken and
                    // the image is downloaded. With matching versions, the URL is used only when
                    // the cached file is absent.
                    if (!old.equalsIgnoreCase(version)) {
                        url = image.getUrl();
                    } else {
                        String path;
                        File file = context.getFilesDir();
                        if (file == null) {
                            path = null;
                        } else {
                            // Expected cache location under the app files directory, named after
                            // partnerId. A null files directory leaves path null, so fileExist
                            // stays false and a download is forced.
                            path = file.getPath() + "/.lenovo/" + partnerId + ".jpg";
                        }
                        boolean fileExist = false;
                        if (!TextUtils.isEmpty(path)) {
                            fileExist = new File(path).exists();
                        }
                        if (!fileExist) {
                            url = image.getUrl();
                        }
                    }
                    // url stays empty when the image is current and present, so nothing is
                    // downloaded and the empty error is returned.
                    if (!TextUtils.isEmpty(url)) {
                        Bitmap bitmap = CountryCodeUtil.downloadBitmap(url);
                        if (bitmap != null) {
                            CountryCodeUtil.savePortrait(context, bitmap, partnerId);
                            // The version is recorded only when a bitmap was obtained, so a failed
                            // download leaves the old version and is tried again on the next call.
                            preferences.putString(context, "protrait_version", version);
                        } else {
                            error = "USS-C0203";
                        }
                    }
                } else {
                    LogUtil2.info("NormalSingleUserAuthHelper", "getPortraitUrl error:" + error);
                }
            } else {
                error = ukiInfo.getError();
                LogUtil2.info("NormalSingleUserAuthHelper", "getUki error:" + error);
            }
        }
        return error;
    }

    /**
     * Exchanges the stored TGT of userId for a service ticket bound to a caller package. A missing
     * package name, signature hash or app label is filled from the package manager, defaulting to
     * this app. Returns the parsed ticket string on success or an error code. Callers split a
     * success by colon into st and ttl, plus a new TGT and its ttl when there are four parts.
     */
    public static String getStByCredential(Context context, String partnerId, String userId, String callerName, String callerPackage, String callerSign) {
        String packageName;
        String packageSign;
        String appName;
        String result = "USS-C0202";
        // A null callerPackage falls back to this app's own package, which is then used for the
        // signature and label lookups.
        if (callerPackage == null) {
            packageName = context.getPackageName();
        } else {
            packageName = callerPackage;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        // An unknown package, or any other lookup failure, returns the package error code at once,
        // before the stored TGT is even read.
        try {
            info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "USS-C1000";
        } catch (Exception e) {
            e.printStackTrace();
            return "USS-C1000";
        }
        // Only the first signature is hashed; a signature supplied by the caller is used as given,
        // without hashing.
        if (callerSign == null && info != null && info.signatures != null) {
            packageSign = CountryCodeUtil.hashSignature(info.signatures[0].toByteArray());
        } else {
            packageSign = callerSign;
        }
        if (callerName == null && info != null) {
            appName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } else {
            appName = callerName;
        }
        // Without a stored TGT for userId, no request is sent and the no-account code is returned.
        String tgt = DBDataStorage.getInstance().getValue(context, "TgtData", userId);
        if (tgt == null) {
            result = "USS-C0202";
        } else {
            // Sent as name/value pairs in order; partnerId goes out as the realm and the stored
            // TGT as lpsutgt.
            String[] extraParam = {"source", DeviceInfo.getSource(context), "lang", DeviceInfo.getLanguage(context), "lpsutgt", tgt, "realm", partnerId, "packagename", packageName, "packagesign", packageSign, "appname", appName};
            String serverUrl = ResourceUtil.getServerUrl(context);
            try {
                HttpResponse response = ServerApi.request(context, HttpMethod.POST, serverUrl, "authen/1.2/st/getbycredential", extraParam, null);
                int status = response.statusCode;
                if (status == 200) {
                    try {
                        String responseText = response.getBodyText();
                        result = ResourceUtil.parseSt(new StringReader(responseText));
                    } catch (Exception pce) {
                        pce.printStackTrace();
                        result = "USS-0200";
                    }
                    // A reply that parses but is itself an error code is collapsed into the
                    // generic parse-failure code.
                    if (CountryCodeUtil.isErrorCode(result)) {
                        result = "USS-C0200";
                    }
                } else {
                    // Any status other than 200 is turned into an error code by
                    // ServerApi.parseError.
                    result = ServerApi.parseError(response);
                }
            } catch (HttpException me) {
                LogUtil2.errorWithCause("LenovoIdServerApi", "getStCredentialByServer", me);
                result = "USS-C0203";
            }
        }
        // A USS-0120 result logs this userId out locally unless loggingOut is already set, so a
        // logout in progress does not start another. The code is still returned to the caller.
        if (result.substring(0, 3).equalsIgnoreCase("USS") && result.equalsIgnoreCase("USS-0120") && !loggingOut) {
            LogUtil2.debug("NormalSingleUserAuthHelper", "handleGetStRequest USS-0120 logout");
            logout(context, userId, false);
        }
        return result;
    }

    /**
     * Sends the current TGT of partnerId to the renew endpoint. On success it replaces TgtData,
     * its ttl, the start time and Userid in storage and returns the new TGT; otherwise it returns
     * an error code. A USS-0120 reply logs the account out.
     */
    private static String renewTgtData(Context context, String partnerId) {
        String result = "USS-C0202";
        String[] accounts = DBDataStorage.getInstance().getAccounts(context);
        boolean nothingFlag = accounts == null || accounts.length == 0;
        if (nothingFlag || loggingOut) {
            result = "USS-C0202";
        } else {
            String oldTgtData = DBDataStorage.getInstance().getValue(context, "TgtData", partnerId);
            if (oldTgtData == null) {
                result = "USS-C0202";
            } else {
                String lang = DeviceInfo.getLanguage(context);
                // Only source, language and the old TGT are sent; unlike getStByCredential, no
                // realm or package data goes with it.
                String[] extraParam = {"source", DeviceInfo.getSource(context), "lang", lang, "lpsutgt", oldTgtData};
                String serverUrl = ResourceUtil.getServerUrl(context);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                try {
                    HttpResponse response = ServerApi.request(context, HttpMethod.POST, serverUrl, "authen/1.2/tgt/renew", extraParam, headers);
                    int status = response.statusCode;
                    if (status == 200) {
                        String strResult = null;
                        try {
                            String responseText = response.getBodyText();
                            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                            factory.setNamespaceAware(true);
                            XmlPullParser xpp = factory.newPullParser();
                            xpp.setInput(new StringReader(responseText));
                            // Walks the XML up to the first TicketInfo element, reads its Value,
                            // TTL and Userid children, and stops at its end tag; other elements
                            // are ignored. Example: a TicketInfo holding Value T2, TTL 7200 and
                            // Userid U9 gives T2:7200:U9.
                            for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                                if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("TicketInfo")) {
                                    String value = null;
                                    String securitytoken = null;
                                    String userName = null;
                                    while (true) {
                                        int eventType2 = xpp.next();
                                        if (eventType2 == XmlPullParser.START_TAG) {
                                            if (xpp.getName().equalsIgnoreCase("Value")) {
                                                value = xpp.nextText();
                                            } else if (xpp.getName().equalsIgnoreCase("TTL")) {
                                                securitytoken = xpp.nextText();
                                            } else if (xpp.getName().equalsIgnoreCase("Userid")) {
                                                userName = xpp.nextText();
                                            }
                                        } else if (eventType2 == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("TicketInfo")) {
                                            // If any of the three children is missing, strResult
                                            // stays null and the parse-failure code is used
                                            // instead.
                                            if (value != null && securitytoken != null && userName != null) {
                                                strResult = value + ":" + securitytoken + ":" + userName;
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        } catch (Exception pce) {
                            pce.printStackTrace();
                            strResult = null;
                        }
                        if (strResult == null) {
                            result = "USS-C0200";
                        } else {
                            result = strResult;
                        }
                    } else {
                        result = ServerApi.parseError(response);
                    }
                } catch (HttpException me) {
                    LogUtil2.errorWithCause("LenovoIdServerApi", "getNewTgtData", me);
                    result = "USS-C0203";
                }
            }
            // Cleared after the request, whether it succeeded or failed, so that later getters
            // attempt renewal again when the TGT is still stale.
            if (renewingTgt) {
                renewingTgt = false;
            }
            // A USS result is returned as the error. Only the USS-0120 case also triggers a local
            // logout.
            if (result.substring(0, 3).equalsIgnoreCase("USS")) {
                if (result.equalsIgnoreCase("USS-0120") && !loggingOut) {
                    LogUtil2.debug("NormalSingleUserAuthHelper", "renewTgtData USS-0120 logout");
                    logout(context, partnerId, false);
                }
            } else {
                // Only a non-USS result reaches here, which is the three-part string built above:
                // TGT, ttl and user id.
                String[] temp = result.split(":");
                if (temp[0] == null || temp[1] == null || temp[2] == null) {
                    result = "USS-C0200";
                } else {
                    DBDataStorage.getInstance().putValue(context, "TgtData", temp[0], partnerId);
                    DBDataStorage.getInstance().putValue(context, "TgtDatattl", temp[1], partnerId);
                    // The stored time becomes the new starting point for the half-life check in
                    // isTgtValid2.
                    DBDataStorage.getInstance().putValue(context, "TgtDatatime", String.valueOf(currentTimeSeconds()), partnerId);
                    DBDataStorage.getInstance().putValue(context, "Userid", temp[2], partnerId);
                    // In the dedicated user package, the same values are also copied onto the
                    // platform account found by partnerId, together with the logged-on flag and
                    // the login time.
                    if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
                        Account account = UserAuthHelper.getAccountByName(context, partnerId);
                        DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "Userid", temp[2], account);
                        DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "UserName", partnerId, account);
                        DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "IsLogon", "1", account);
                        DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "TgtData", temp[0], account);
                        DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "TgtDatattl", temp[1], account);
                        DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "TgtDatatime", String.valueOf(currentTimeSeconds()), account);
                        DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "LoginTime", String.valueOf(System.currentTimeMillis()), account);
                    }
                    result = temp[0];
                }
            }
        }
        return result;
    }

    /**
     * Returns an STInfo holding a success flag, the ticket and its ttl for the current account. If
     * no current user is set, partnerId is selected. The TGT is renewed if it is past half its
     * lifetime and no renewal is under way, and then a service ticket is requested. Unlike
     * loginWithCachedSt and getStWithCache, it never looks at a cached token first.
     */
    public static STInfo getStInfo(Context context, String callerName, String partnerId, String callerPackage, String callerSign, String caller) {
        boolean nothingFlag;
        String st;
        LenovoSetBean bean;
        String[] accounts = DBDataStorage.getInstance().getAccounts(context);
        nothingFlag = accounts == null || accounts.length == 0;
        if (nothingFlag || loggingOut) {
            return UserAuthHelper.newStInfo(false, "USS-C0202", null);
        } else {
            // A missing current user is replaced by partnerId, so later lookups resolve to this
            // account.
            if (CurrentUser.get(context) == null) {
                DBDataStorage.getInstance().setCurrentAccount(context, partnerId);
            }
            // The renewal result is not checked; getStByCredential then runs with whatever TGT is
            // stored and reports its own error.
            if (!isTgtValid2(context, partnerId)) {
                if (!renewingTgt) {
                    renewingTgt = true;
                    renewTgtData(context, partnerId);
                }
            }
            st = getStByCredential(context, callerName, partnerId, callerPackage, callerSign, caller);
            if (CountryCodeUtil.isErrorCode(st)) {
                return UserAuthHelper.newStInfo(false, st, null);
            }
            // Split of a success reply: temp[0] is the service ticket and temp[1] its ttl. With
            // four parts, temp[2] and temp[3] are a new TGT and its ttl, which are stored with a
            // fresh timestamp.
            String[] temp = st.split(":");
            bean = ConfigLoader.load(context);
            // Caching follows the loaded config. With a config, tokens are saved only when
            // savetoken_intoDB is true; with no config at all, they are always saved. A config
            // with the flag false returns the ticket without storing anything.
            if (bean != null && bean.savetoken_intoDB) {
                    DBDataStorage.getInstance().saveToken(context, partnerId, callerName, temp[0], temp[1], String.valueOf(currentTimeSeconds()));
                    if (temp.length == 4) {
                        DBDataStorage.getInstance().putValue(context, "TgtData", temp[2], partnerId);
                        DBDataStorage.getInstance().putValue(context, "TgtDatattl", temp[3], partnerId);
                        DBDataStorage.getInstance().putValue(context, "TgtDatatime", String.valueOf(currentTimeSeconds()), partnerId);
                    }
            }
            if (bean == null) {
                DBDataStorage.getInstance().saveToken(context, partnerId, callerName, temp[0], temp[1], String.valueOf(currentTimeSeconds()));
                if (temp.length == 4) {
                    DBDataStorage.getInstance().putValue(context, "TgtData", temp[2], partnerId);
                    DBDataStorage.getInstance().putValue(context, "TgtDatattl", temp[3], partnerId);
                    DBDataStorage.getInstance().putValue(context, "TgtDatatime", String.valueOf(currentTimeSeconds()), partnerId);
                }
            }
            return UserAuthHelper.newStInfo(true, temp[0], temp[1]);
        }
    }

    /**
     * Logs in through ServerApi.loginWithThirdParty, using the same reply format and success path
     * as loginWithPassword but without the login history or the portrait fetch. Empty partnerId
     * and empty thirdPart are rejected first, in that order.
     */
    public static LoginResultInfo thirdPartyLogin(Context context, String partnerId, String thirdPart, String phoneNum, String countryCode, String loginType) {
        LoginResultInfo loginResultInfo = new LoginResultInfo();
        loginResultInfo.errorFlag = true;
        if (TextUtils.isEmpty(partnerId)) {
            loginResultInfo.setAccessToken("USS-C0103");
        } else if (TextUtils.isEmpty(thirdPart)) {
            loginResultInfo.setAccessToken("USS-C0101");
        } else {
            String loginResultRaw = ServerApi.loginWithThirdParty(context, partnerId, thirdPart, phoneNum, countryCode, loginType);
            if (CountryCodeUtil.isErrorCode(loginResultRaw)) {
                loginResultInfo.setAccessToken(loginResultRaw);
            } else {
                // Example: U1:3600:42 falls back to partnerId as the user name; a fourth part
                // overrides it.
                String[] temp = loginResultRaw.split(":");
                if (temp.length < 3 || temp[0] == null || temp[1] == null || temp[2] == null) {
                    loginResultInfo.setAccessToken("USS-C0200");
                } else {
                    String username = temp.length > 3 ? temp[3] : null;
                    if (username == null) {
                        username = partnerId;
                    }
                    // The sign-in type is derived from the resolved user name, not from the
                    // third-party name.
                    int signInType = CountryCodeUtil.signInTypeForAccount(username);
                    // An empty string is passed as the auth token type, and thirdPart fills the
                    // password slot of the account bundle.
                    ensureAccount(context, "", temp[2], username, thirdPart, temp[0], temp[1]);
                    saveLoginState(context, username, temp[0], temp[1], temp[2], signInType, true);
                    loginResultInfo.setAccessToken(temp[0]);
                    loginResultInfo.setUserId(username);
                    loginResultInfo.errorFlag = false;
                }
            }
        }
        return loginResultInfo;
    }

    /**
     * Returns the cached service token for this caller and account only while at least 7200
     * seconds of its ttl remain; otherwise returns null. Example: saved at 1000 with ttl 10000
     * gives a cut-off of 3800, so the token is returned at 3000 and refused at 4000. A ttl of 7200
     * or less is never returned.
     */
    private static String getCachedAuthToken(Context context, String partnerId, String callerName) {
        String authToken = DBDataStorage.getInstance().getTokenValue(context, callerName, partnerId, "authtoken");
        if (authToken != null) {
            String lastTime = DBDataStorage.getInstance().getTokenValue(context, callerName, partnerId, "authtokenTime");
            String ttl = DBDataStorage.getInstance().getTokenValue(context, callerName, partnerId, "authtokenTtl");
            // Without both a stored time and a ttl, the token is treated as absent.
            if (lastTime != null && ttl != null) {
                long last = Long.valueOf(lastTime);
                long next = Long.valueOf(ttl) + last - 7200;
                long now = currentTimeSeconds();
                // A clock set earlier than the save time makes the token unusable, because the
                // elapsed time cannot be trusted.
                if (now < last) {
                    LogUtil2.debug("NormalSingleUserAuthHelper", "system changed, st invalid");
                } else if (now < next) {
                    return authToken;
                }
            }
        }
        return null;
    }

    /**
     * Logs in with a third-party access token through the register-and-bind endpoint, sending
     * device details. On success it creates the account and saves the login state. The result
     * starts as a fixed error code, which is returned unchanged when no device id can be read.
     */
    public static LoginResultInfo thirdSsoLoginAndBind(Context context, String accessToken, String appKey, String thirdPartyName) {
        int statusCode;
        LoginResultInfo loginResultInfo = new LoginResultInfo();
        loginResultInfo.setAccessToken("USS-C0201");
        String deviceId = DeviceInfo.getDeviceId(context);
        if (deviceId != null) {
            String lang = DeviceInfo.getLanguage(context);
            String source = DeviceInfo.getSource(context);
            String deviceIdType = DeviceInfo.getDeviceIdType(context);
            String deviceVendor = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            String imsi = DeviceInfo.getImsi(context);
            String sdkVersion = "";
            try {
                // sdkVersion is this app's versionName; if the lookup fails, it stays empty.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                sdkVersion = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Device category and family are always sent as unknown, and the third-party name is
            // sent first.
            String[] extraParam = {"thirdpartyname", thirdPartyName, "source", source, "deviceidtype", deviceIdType, "deviceid", deviceId, "devicecategory", "unknown", "devicevendor", deviceVendor, "devicefamily", "unknown", "devicemodel", deviceModel, "lang", lang, "osversion", osVersion, "sdkversion", sdkVersion, "appkey", appKey, "accesstoken", accessToken, "imsi", imsi};
            String serverUrl = ResourceUtil.getServerUrl(context);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            try {
                HttpResponse response = ServerApi.request(context, HttpMethod.POST, serverUrl, "authenthird/1.0/tgt/getTgtRegBind", extraParam, headers);
                statusCode = response.statusCode;
                if (statusCode == 200) {
                    // A fresh result object drops the preset error code; success is then decided
                    // only by whether Value and TTL were found.
                    loginResultInfo = new LoginResultInfo();
                    String responseText = null;
                    try {
                        responseText = response.getBodyText();
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        factory.setNamespaceAware(true);
                        XmlPullParser xpp = factory.newPullParser();
                        xpp.setInput(new StringReader(responseText));
                        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                            if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("TicketInfo")) {
                                while (true) {
                                    int eventType2 = xpp.next();
                                    if (eventType2 == XmlPullParser.START_TAG) {
                                        // Mapping as the code does it: Userid is stored with
                                        // setUserName and Username with setUserId. Below,
                                        // getUserId becomes the account name and getUserName the
                                        // stored user id.
                                        if (xpp.getName().equalsIgnoreCase("Value")) {
                                            loginResultInfo.setServiceToken(xpp.nextText());
                                        } else if (xpp.getName().equalsIgnoreCase("TTL")) {
                                            loginResultInfo.setSecurityToken(xpp.nextText());
                                        } else if (xpp.getName().equalsIgnoreCase("Userid")) {
                                            loginResultInfo.setUserName(xpp.nextText());
                                        } else if (xpp.getName().equalsIgnoreCase("Username")) {
                                            loginResultInfo.setUserId(xpp.nextText());
                                        }
                                    } else if (eventType2 == XmlPullParser.END_TAG && xpp.getName().equalsIgnoreCase("TicketInfo")) {
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A reply without Value or TTL gets the parse-failure code; otherwise the TGT
                    // is also exposed as the access token.
                    if (loginResultInfo.getServiceToken() == null || loginResultInfo.getSecurityToken() == null) {
                        loginResultInfo.setAccessToken("USS-C0200");
                    } else {
                        loginResultInfo.setAccessToken(loginResultInfo.getServiceToken());
                    }
                } else {
                    // A non-200 reply carries an XML error body: Code becomes the access token,
                    // and Detail or UserName becomes the user id. ScreenName and ImageUrlEle are
                    // read past without being stored.
                    loginResultInfo = new LoginResultInfo();
                    try {
                        String responseText = response.getBodyText();
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        factory.setNamespaceAware(true);
                        XmlPullParser xpp = factory.newPullParser();
                        LogUtil2.debug("HttpParser", "result = " + responseText);
                        xpp.setInput(new StringReader(responseText));
                        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                            if (eventType == XmlPullParser.START_TAG) {
                                if (xpp.getName().equalsIgnoreCase("Code")) {
                                    loginResultInfo.setAccessToken(xpp.nextText());
                                } else if (xpp.getName().equalsIgnoreCase("Detail") || xpp.getName().equalsIgnoreCase("UserName")) {
                                    loginResultInfo.setUserId(xpp.nextText());
                                } else if (xpp.getName().equalsIgnoreCase("ScreenName")) {
                                    xpp.nextText();
                                } else if (xpp.getName().equalsIgnoreCase("ImageUrlEle")) {
                                    xpp.nextText();
                                }
                            }
                        }
                    } catch (Exception pce) {
                        pce.printStackTrace();
                    }
                    // If Code is not recognised as an error code, the HTTP status is used instead.
                    // Example: status 500 gives USS-0500.
                    if (!CountryCodeUtil.isErrorCode(loginResultInfo.getAccessToken())) {
                        loginResultInfo.setAccessToken("USS-0" + statusCode);
                    }
                }
            } catch (HttpException me) {
                LogUtil2.errorWithCause("LenovoIdServerApi", "thirdSsoLoginAndBind", me);
                loginResultInfo.setAccessToken("USS-C0203");
            }
        }
        // Every error path returns here. Success needs all four fields, so a reply without Userid
        // or Username still fails with the parse-failure code.
        if (CountryCodeUtil.isErrorCode(loginResultInfo.getAccessToken())) {
            return loginResultInfo;
        } else {
            String token = loginResultInfo.getServiceToken();
            String name = loginResultInfo.getUserId();
            String fillname = loginResultInfo.getUserName();
            String type = loginResultInfo.getSecurityToken();
            if (token == null || name == null || fillname == null || type == null) {
                loginResultInfo.setAccessToken("USS-C0200");
            } else {
                int signInType = CountryCodeUtil.signInTypeForThirdParty(thirdPartyName);
                // Per the mapping above, fillname is stored as the user id and name as the account
                // name, with no auth token type and no password.
                ensureAccount(context, null, fillname, name, null, token, type);
                saveLoginState(context, name, token, type, fillname, signInType, true);
            }
        }
        return loginResultInfo;
    }

    /**
     * Removes local traces of one account: its user data, its row in the accounts table matched by
     * encrypted name, the platform account in the dedicated user package, and the push provider's
     * rows when a push package is installed. Both return paths end by clearing loggingOut.
     * Failures in the database and account-removal steps are printed and do not stop the later
     * steps.
     */
    public static void deleteAccount(Context context, String partnerId) {
        DBDataStorage.getInstance().removeUserData(context, partnerId);
        LogUtil2.debug("DBDataStorage", "removeAccount");
        SQLiteDatabase database = null;
        SQLiteOpenHelper dbHelper = null;
        try {
            String encryptedName = EncryptUtil.encrypt(partnerId, context);
            dbHelper = new DatabaseHelper(context);
            database = dbHelper.getWritableDatabase();
            // The delete runs in a transaction. endTransaction in the finally block commits it
            // only if setTransactionSuccessful was reached.
            database.beginTransaction();
            database.delete("accounts", "name=?", new String[]{encryptedName});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (database != null) {
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dbHelper != null) {
                try {
                    dbHelper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        DBDataStorage.getInstance().putAccountData(context, "Userid", partnerId, "", null);
        if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
            try {
                // Only the first platform account whose name matches partnerId, ignoring case, is
                // removed. AccountManager removes it asynchronously and reports the outcome to
                // RemoveAccountCallback.
                Account[] accounts = AccountManager.get(context).getAccountsByType(CountryCodeUtil.getAccountType(context));
                for (Account account : accounts) {
                    if (account.name.equalsIgnoreCase(partnerId)) {
                        try {
                            AccountManager accountManager = AccountManager.get(context);
                            LogUtil2.info("NormalSingleUserAuthHelper", "removeLenovoAccount:");
                            accountManager.removeAccount(account, new RemoveAccountCallback(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil2.info("NormalSingleUserAuthHelper", "removeLenovoAccount : " + e.toString());
                        }
                        break;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The push user data is cleared when the push engine package is installed or, failing
        // that, the push settings package. With neither installed, the method returns early right
        // after clearing the flag.
        boolean existPushEngine = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lenovo.leos.pushengine", PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && packageInfo.packageName != null) {
                existPushEngine = true;
            } else {
                existPushEngine = false;
            }
        } catch (PackageManager.NameNotFoundException e3) {
            existPushEngine = false;
        }
        boolean existPushSetting = false;
        if (!existPushEngine) {
            try {
                PackageInfo packageInfo2 = context.getPackageManager().getPackageInfo("com.lenovo.leos.pushsetting", PackageManager.GET_ACTIVITIES);
                if (packageInfo2 != null && packageInfo2.packageName != null) {
                    existPushSetting = true;
                } else {
                    existPushSetting = false;
                }
            } catch (PackageManager.NameNotFoundException e4) {
                existPushSetting = false;
            }
            if (!existPushSetting) {
                loggingOut = false;
                return;
            }
        }
        // The selection matches every row with the fixed sid, not only this account's rows, and no
        // selection arguments are used.
        String where = "(sid=\"" + "LenovoUser" + "\")";
        context.getContentResolver().delete(userDataUri, where, null);
        loggingOut = false;
    }

    /**
     * Logs in with a third-party token and openID through the JSON endpoint. It then resolves the
     * account's display name from the server before creating the account and saving the login
     * state. The preset error code is returned when no device id is available.
     */
    public static LoginResultInfo loginByThirdParty(Context context, String accessToken, String appKey, String thirdParty, String realm, String openID) {
        int statusCode;
        LoginResultInfo loginResultInfo = new LoginResultInfo();
        loginResultInfo.setAccessToken("USS-C0201");
        String deviceId = DeviceInfo.getDeviceId(context);
        if (deviceId != null) {
            String deviceIdType = DeviceInfo.getDeviceIdType(context);
            String deviceVendor = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            String[] extraParam = {"accessToken", accessToken, "thirdPartyName", thirdParty, "realm", realm, "deviceId", deviceId, "deviceidType", deviceIdType, "deviceCategory", "unknown", "deviceVendor", deviceVendor, "deviceFamily", "unknown", "deviceModel", deviceModel, "appKey", appKey, "source", DeviceInfo.getSource(context), "osversion", Build.VERSION.RELEASE, "openId", openID};
            String serverUrl = ResourceUtil.getServerUrl(context);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            try {
                HttpResponse response = ServerApi.request(context, HttpMethod.POST, serverUrl, "user/account/thirdParty/loginByThirdParty", extraParam, headers);
                statusCode = response.statusCode;
                if (statusCode != 200) {
                    // A non-200 reply keeps the preset code unless parseJsonError yields a
                    // non-empty code.
                    String errorCode = ServerApi.parseJsonError(response);
                    LogUtil2.error("LenovoIdServerApi", "errorCode:" + errorCode);
                    if (!TextUtils.isEmpty(errorCode)) {
                        loginResultInfo.setAccessToken(errorCode);
                    }
                } else {
                    LogUtil2.error("LenovoIdServerApi", "loginByThirdParty: response received");
                    String bodyText = response.getBodyText();
                    try {
                        // JSON userId is stored with setUserName and userName with setUserId, so
                        // below getUserId is the name and getUserName the user id. optString
                        // returns an empty string for a missing key, so missing fields arrive as
                        // empty rather than null.
                        JSONObject mainResult = new JSONObject(bodyText);
                        String serviceToken = mainResult.optString("tgt");
                        String securityToken = mainResult.optString("ttl");
                        String name = mainResult.optString("userId");
                        String fillName = mainResult.optString("userName");
                        mainResult.optString("screenName");
                        mainResult.optString("thirdProfileImageUrl");
                        mainResult.optString("isHalf");
                        loginResultInfo.setServiceToken(serviceToken);
                        loginResultInfo.setSecurityToken(securityToken);
                        loginResultInfo.setUserName(name);
                        loginResultInfo.setUserId(fillName);
                    } catch (Exception e) {
                        LogUtil2.error("HttpJsonParser", "parseError" + e.toString());
                    }
                    // The TGT doubles as the access token only when both the TGT and the TTL were
                    // set.
                    if (loginResultInfo.getServiceToken() == null || loginResultInfo.getSecurityToken() == null) {
                        loginResultInfo.setAccessToken("USS-C0200");
                    } else {
                        loginResultInfo.setAccessToken(loginResultInfo.getServiceToken());
                    }
                }
            } catch (HttpException me) {
                LogUtil2.errorWithCause("LenovoIdServerApi", "thirdSsoLoginAndBind", me);
                loginResultInfo.setAccessToken("USS-C0203");
            }
        }
        if (CountryCodeUtil.isErrorCode(loginResultInfo.getAccessToken())) {
            return loginResultInfo;
        } else {
            String token = loginResultInfo.getServiceToken();
            String name = loginResultInfo.getUserId();
            String fillname = loginResultInfo.getUserName();
            String type = loginResultInfo.getSecurityToken();
            if (token == null || name == null || fillname == null || type == null) {
                loginResultInfo.setAccessToken("USS-C0200");
            } else {
                String realname = name;
                int signInType = CountryCodeUtil.signInTypeForThirdParty(thirdParty);
                // The account name from getAccountInfo replaces the name in the reply when the
                // lookup had no error and the name is non-empty. Example: reply name u1 and server
                // name alice give alice; a failed lookup keeps u1.
                AccountResult accountInfo = ServerApi.getAccountInfo(context, name, loginResultInfo.getServiceToken());
                String newRealName = null;
                if (accountInfo != null && accountInfo.getError() == null) {
                    newRealName = accountInfo.getAccountName();
                }
                if (TextUtils.isEmpty(newRealName)) {
                    newRealName = realname;
                }
                // An empty name from the reply stays empty; any other name becomes the resolved
                // name before the account is created.
                if (!TextUtils.isEmpty(name)) {
                    name = newRealName;
                }
                ensureAccount(context, null, fillname, name, null, token, type);
                saveLoginState(context, name, token, type, fillname, signInType, true);
            }
        }
        return loginResultInfo;
    }

    /**
     * Records a successful login for accountName. It marks the account current and stores the user
     * id, name, logged-on flag, TGT, ttl and the current time in seconds as the TGT start used by
     * isTgtValid2. It then announces the login by broadcast with status 2 and the sign-in type,
     * and saves the area code.
     */
    public static void saveLoginState(Context context, String accountName, String tgtData, String ttl, String userId, int signInType, boolean flag) {
        DBDataStorage.getInstance().setCurrentAccount(context, accountName);
        DBDataStorage.getInstance().putValue(context, "Userid", userId, accountName);
        DBDataStorage.getInstance().putValue(context, "UserName", accountName, accountName);
        DBDataStorage.getInstance().putValue(context, "IsLogon", "1", accountName);
        DBDataStorage.getInstance().putValue(context, "TgtData", tgtData, accountName);
        DBDataStorage.getInstance().putValue(context, "TgtDatattl", ttl, accountName);
        DBDataStorage.getInstance().putValue(context, "TgtDatatime", String.valueOf(currentTimeSeconds()), accountName);
        // flag only controls the stored LoginTime, in milliseconds; the copy on the platform
        // account below always gets LoginTime.
        if (flag) {
            DBDataStorage.getInstance().putValue(context, "LoginTime", String.valueOf(System.currentTimeMillis()), accountName);
        }
        DBDataStorage.getInstance().putValue(context, "Signintype", String.valueOf(signInType), accountName);
        // In the dedicated user package, every value is also copied onto the platform account
        // found by accountName.
        if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
            Account lenovoAccount = UserAuthHelper.getAccountByName(context, accountName);
            DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "Userid", userId, lenovoAccount);
            DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "UserName", accountName, lenovoAccount);
            DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "IsLogon", "1", lenovoAccount);
            DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "TgtData", tgtData, lenovoAccount);
            DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "TgtDatattl", ttl, lenovoAccount);
            DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "TgtDatatime", String.valueOf(currentTimeSeconds()), lenovoAccount);
            DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "LoginTime", String.valueOf(System.currentTimeMillis()), lenovoAccount);
            DBDataStorage.getInstance().putAccountData(context, "LenovoUser", "Signintype", String.valueOf(signInType), lenovoAccount);
        }
        LogUtil2.debug("NormalSingleUserAuthHelper", " login broadcast");
        Intent intent = new Intent("com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
        String packageName = context.getPackageName();
        // Outside the dedicated user package, the broadcast is limited to this app; inside it, the
        // broadcast goes to any receiver registered for the action.
        if (!"com.lenovo.lsf.user".equals(context.getPackageName())) {
            intent.setPackage(packageName);
        }
        intent.putExtra("status", String.valueOf(2));
        intent.putExtra("type", signInType);
        context.sendBroadcast(intent);
        PreferencesHelper helper = new PreferencesHelper(context);
        // The area code is saved here and removed again by logout.
        helper.putString(context, "areacode", CountryCodeUtil.getAreaCode());
    }

    /**
     * Makes sure a platform account exists for name. In the dedicated user package it adds a local
     * account directly with the password. Elsewhere, if CountryCodeUtil allows it, it calls
     * AccountManager.addAccount for the configured type, with utils as the auth token type and the
     * user id, name, password, TGT and its ttl in the options bundle. Without that permission,
     * nothing is created.
     */
    public static void ensureAccount(Context context, String utils, String service, String name, String password, String tgt, String time) {
        if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
            addLocalAccount(context, name, password);
        } else if (CountryCodeUtil.canAddSystemAccount(context)) {
            AccountManager accountManager = AccountManager.get(context);
            Bundle userdata = new Bundle();
            userdata.putString("source", DeviceInfo.getSource(context));
            userdata.putString("userId", service);
            userdata.putString("username", name);
            userdata.putString("password", password);
            userdata.putString("tgtData", tgt);
            userdata.putString("tgtExpiredTime", time);
            // Passing an Activity lets the authenticator start its own screen; without one, the
            // request is made with no activity.
            if (context instanceof Activity) {
                accountManager.addAccount(CountryCodeUtil.getAccountType(context), utils, null, userdata, (Activity) context, null, null);
            } else {
                accountManager.addAccount(CountryCodeUtil.getAccountType(context), utils, null, userdata, null, null, null);
            }
        }
    }

    /**
     * Binds a third-party identity through ServerApi.bindThirdPartyAccount, then switches the
     * signed-in account to the bound one. The old account, and the current account if it is
     * different, are deleted locally before the new account is created and saved. Returns
     * tgt:realname on success or an error code.
     */
    public static String addLenovoAccount(Context context, String partnerId, String thirdPart, String phoneNum, String countryCode, String loginType, String orignPart, String orignAcc, String oldAccountName) {
        String orignRealm = partnerId;
        if (partnerId == null || partnerId.isEmpty()) {
            return "USS-C0103";
        } else {
            String bindResultRaw = ServerApi.bindThirdPartyAccount(context, partnerId, thirdPart, phoneNum, countryCode, loginType, orignPart, orignAcc);
            if (CountryCodeUtil.isErrorCode(bindResultRaw)) {
                return bindResultRaw;
            } else {
                // In the dedicated user package, the old account's stored TGT is cleared and the
                // boot-registered system setting is reset to 0; a failure to write the setting is
                // ignored.
                if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
                    Account account = UserAuthHelper.getAccountByName(context, oldAccountName);
                    if (account != null) {
                        DBDataStorage.getInstance().clearAccountData(context, "LenovoUser", "TgtData", account);
                    }
                    try {
                        Settings.System.putInt(context.getContentResolver(), "LenovoID_Boot_Registered", 0);
                    } catch (Exception e) {
                    }
                }
                // The deletions follow the same steps as logout, but no server logout is sent.
                deleteAccount(context, oldAccountName);
                String tempName;
                if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
                    tempName = UserAuthHelper.getAccountName(context);
                } else {
                    tempName = AccountAuth.getCurrentUserName(context);
                }
                // A current account whose name differs from oldAccountName is removed as well.
                if (tempName != null && !tempName.equals(oldAccountName)) {
                    if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
                        Account account2 = UserAuthHelper.getAccountByName(context, tempName);
                        if (account2 != null) {
                            DBDataStorage.getInstance().clearAccountData(context, "LenovoUser", "TgtData", account2);
                        }
                    }
                    deleteAccount(context, tempName);
                }
                // The bind reply must have four parts: TGT, ttl, user id and uid. Fewer parts
                // return the parse-failure code.
                String[] temp = bindResultRaw.split(":");
                if (temp == null || temp.length <= 3 || temp[0] == null || temp[1] == null || temp[2] == null || temp[3] == null) {
                    return "USS-C0200";
                } else {
                    String uid = temp[3];
                    // The real name falls back in order: the server account name, then the uid
                    // from the reply, then partnerId. Example: a failed lookup with uid u7 gives
                    // u7.
                    AccountResult accountInfo = ServerApi.getAccountInfo(context, orignRealm, temp[0]);
                    String realname = null;
                    if (accountInfo != null && accountInfo.getError() == null) {
                        realname = accountInfo.getAccountName();
                    }
                    if (TextUtils.isEmpty(realname)) {
                        realname = uid;
                    }
                    if (TextUtils.isEmpty(realname)) {
                        realname = orignRealm;
                    }
                    // The sign-in type is derived from countryCode through
                    // signInTypeForThirdParty.
                    int signInType = CountryCodeUtil.signInTypeForThirdParty(countryCode);
                    ensureAccount(context, null, temp[2], realname, null, temp[0], temp[1]);
                    saveLoginState(context, realname, temp[0], temp[1], temp[2], signInType, true);
                    LogUtil2.debug("NormalSingleUserAuthHelper", "bindingThirdPartyAccount name = " + realname);
                    return temp[0] + ":" + realname;
                }
            }
        }
    }

    /**
     * Returns an STInfo for the caller. It first tries the cached token, whose ttl is read back
     * from the token store. Only if that fails does it follow the same renew-then-request path as
     * getStInfo, caching the new ticket by the same config rule. Here callerName is the key for
     * the current account, TGT validity and the stored TGT fields.
     */
    public static STInfo loginWithCachedSt(Context context, String partnerId, String callerName, String callerPackage, String callerSign, String caller) {
        String st = null;
        LenovoSetBean bean;
        String[] accounts = DBDataStorage.getInstance().getAccounts(context);
        boolean nothingFlag = accounts == null || accounts.length == 0;
        if (nothingFlag || loggingOut) {
            return UserAuthHelper.newStInfo(false, "USS-C0202", null);
        } else {
            // A missing current user is replaced by callerName, the same key used for the TGT
            // checks below.
            if (CurrentUser.get(context) == null) {
                DBDataStorage.getInstance().setCurrentAccount(context, callerName);
            }
            // A cached token with at least 7200 seconds left skips the network entirely.
            String token = getCachedAuthToken(context, partnerId, callerName);
            if (token != null) {
                String ttl = DBDataStorage.getInstance().getTokenValue(context, callerName, partnerId, "authtokenTtl");
                return UserAuthHelper.newStInfo(true, token, ttl);
            } else {
                // Renewal is attempted only when the TGT is past half its life and no other
                // renewal is in progress; its result is not checked.
                if (!isTgtValid2(context, callerName)) {
                    if (!renewingTgt) {
                        renewingTgt = true;
                        renewTgtData(context, callerName);
                    }
                }
                st = getStByCredential(context, partnerId, callerName, callerPackage, callerSign, caller);
                if (CountryCodeUtil.isErrorCode(st)) {
                    return UserAuthHelper.newStInfo(false, st, null);
                }
                // Same caching rule as getStInfo: with no config, always save; with a config, save
                // only if savetoken_intoDB is true.
                bean = ConfigLoader.load(context);
                String[] temp = st.split(":");
                if (bean != null && bean.savetoken_intoDB) {
                    DBDataStorage.getInstance().saveToken(context, callerName, partnerId, temp[0], temp[1], String.valueOf(currentTimeSeconds()));
                    if (temp.length == 4) {
                        DBDataStorage.getInstance().putValue(context, "TgtData", temp[2], callerName);
                        DBDataStorage.getInstance().putValue(context, "TgtDatattl", temp[3], callerName);
                        DBDataStorage.getInstance().putValue(context, "TgtDatatime", String.valueOf(currentTimeSeconds()), callerName);
                    }
                }
                if (bean == null) {
                    DBDataStorage.getInstance().saveToken(context, callerName, partnerId, temp[0], temp[1], String.valueOf(currentTimeSeconds()));
                    if (temp.length == 4) {
                        DBDataStorage.getInstance().putValue(context, "TgtData", temp[2], callerName);
                        DBDataStorage.getInstance().putValue(context, "TgtDatattl", temp[3], callerName);
                        DBDataStorage.getInstance().putValue(context, "TgtDatatime", String.valueOf(currentTimeSeconds()), callerName);
                    }
                }
                return UserAuthHelper.newStInfo(true, temp[0], temp[1]);
            }
        }
    }

    /**
     * Same success handling as addLenovoAccount, but the binding goes through
     * ServerApi.bindThirdPartyAccountByType with ifBinding and bindType, and no existing account
     * is deleted first. Returns tgt:realname or an error code.
     */
    public static String bindThirdPartyAccountByType(Context context, String partnerId, String thirdPart, String phoneNum, String countryCode, String loginType, String orignPart, String orignAcc, String orignPwd, boolean ifBinding, int bindType) {
        String orignRealm = partnerId;
        if (partnerId == null || partnerId.isEmpty()) {
            return "USS-C0103";
        } else {
            // Empty or null partnerId returns before any request is made.
            String bindResultRaw = ServerApi.bindThirdPartyAccountByType(context, partnerId, thirdPart, phoneNum, countryCode, orignAcc, ifBinding, bindType);
            if (CountryCodeUtil.isErrorCode(bindResultRaw)) {
                return bindResultRaw;
            } else {
                String[] temp = bindResultRaw.split(":");
                if (temp == null || temp.length <= 3 || temp[0] == null || temp[1] == null || temp[2] == null || temp[3] == null) {
                    return "USS-C0200";
                } else {
                    String uid = temp[3];
                    AccountResult accountInfo = ServerApi.getAccountInfo(context, orignRealm, temp[0]);
                    String realname = null;
                    if (accountInfo != null && accountInfo.getError() == null) {
                        realname = accountInfo.getAccountName();
                    }
                    if (TextUtils.isEmpty(realname)) {
                        realname = uid;
                    }
                    if (TextUtils.isEmpty(realname)) {
                        realname = orignRealm;
                    }
                    // The sign-in type is derived from orignAcc through signInTypeForThirdParty.
                    int signInType = CountryCodeUtil.signInTypeForThirdParty(orignAcc);
                    ensureAccount(context, null, temp[2], realname, null, temp[0], temp[1]);
                    saveLoginState(context, realname, temp[0], temp[1], temp[2], signInType, true);
                    LogUtil2.debug("NormalSingleUserAuthHelper", "bindingThirdPartyAccount name = " + realname);
                    return temp[0] + ":" + realname;
                }
            }
        }
    }

    /**
     * Returns true only while the stored TGT is within the first half of its ttl, measured from
     * the stored start time. Example: time 1000 and ttl 3600 give 2800, so the TGT is valid at
     * 2000 and due for renewal at 3000.
     */
    private static boolean isTgtValid2(Context context, String partnerId) {
        String tgtData = DBDataStorage.getInstance().getValue(context, "TgtData", partnerId);
        LogUtil2.info("NormalSingleUserAuthHelper", "isTgtValid()");
        if (tgtData == null) {
            return false;
        } else {
            try {
                String last = DBDataStorage.getInstance().getValue(context, "TgtDatatime", partnerId);
                String ttl = DBDataStorage.getInstance().getValue(context, "TgtDatattl", partnerId);
                // A missing or non-numeric time or ttl makes Long.valueOf throw
                // NumberFormatException, which is caught below and reported as invalid.
                long lastTime = Long.valueOf(last);
                long ttlSeconds = Long.valueOf(ttl);
                // the TGT is renewed once half of its lifetime has passed
                long validUntil = lastTime + (ttlSeconds / 2);
                long now = currentTimeSeconds();
                // A clock set earlier than the stored time makes the TGT count as stale, which
                // forces a renewal.
                if (now < lastTime) {
                    LogUtil2.debug("NormalSingleUserAuthHelper", "system changed, tgt invalid");
                    return false;
                } else {
                    if (now < validUntil) {
                        LogUtil2.info("NormalSingleUserAuthHelper", "oldtgt is valid, use it");
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (NumberFormatException nu) {
                return false;
            }
        }
    }

    /**
     * Wall-clock seconds taken from android.text.format.Time. Integer division drops the
     * milliseconds, so 1500 ms gives 1. Every stored TGT and token time, and every comparison with
     * a ttl, uses this unit.
     */
    private static long currentTimeSeconds() {
        Time time = new Time();
        time.setToNow();
        long millis = time.toMillis(false);
        return millis / 1000;
    }

    /**
     * String-only counterpart of loginWithCachedSt. It returns the cached token, or a fresh
     * service ticket (only temp[0]) after the same renew-and-cache steps, or an error code. The
     * no-account code is returned while logging out or when there are no accounts.
     */
    public static String getStWithCache(Context context, String partnerId, String callerName, String callerPackage, String callerSign, String caller) {
        LenovoSetBean bean;
        String[] accounts = DBDataStorage.getInstance().getAccounts(context);
        boolean nothingFlag = accounts == null || accounts.length == 0;
        if (nothingFlag || loggingOut) {
            return "USS-C0202";
        } else {
            if (CurrentUser.get(context) == null) {
                DBDataStorage.getInstance().setCurrentAccount(context, callerName);
            }
            // A cached token is returned as it is, without its ttl.
            String token = getCachedAuthToken(context, partnerId, callerName);
            if (token != null) {
                return token;
            } else {
                if (!isTgtValid2(context, callerName)) {
                    if (!renewingTgt) {
                        renewingTgt = true;
                        renewTgtData(context, callerName);
                    }
                }
                token = getStByCredential(context, partnerId, callerName, callerPackage, callerSign, caller);
                // Error codes are returned unchanged; only a success reply is split and cached.
                if (!CountryCodeUtil.isErrorCode(token)) {
                    String[] temp = token.split(":");
                    bean = ConfigLoader.load(context);
                    if (bean != null && bean.savetoken_intoDB) {
                        DBDataStorage.getInstance().saveToken(context, callerName, partnerId, temp[0], temp[1], String.valueOf(currentTimeSeconds()));
                        if (temp.length == 4) {
                            DBDataStorage.getInstance().putValue(context, "TgtData", temp[2], callerName);
                            DBDataStorage.getInstance().putValue(context, "TgtDatattl", temp[3], callerName);
                            DBDataStorage.getInstance().putValue(context, "TgtDatatime", String.valueOf(currentTimeSeconds()), callerName);
                        }
                    }
                    if (bean == null) {
                        DBDataStorage.getInstance().saveToken(context, callerName, partnerId, temp[0], temp[1], String.valueOf(currentTimeSeconds()));
                        if (temp.length == 4) {
                            DBDataStorage.getInstance().putValue(context, "TgtData", temp[2], callerName);
                            DBDataStorage.getInstance().putValue(context, "TgtDatattl", temp[3], callerName);
                            DBDataStorage.getInstance().putValue(context, "TgtDatatime", String.valueOf(currentTimeSeconds()), callerName);
                        }
                    }
                    token = temp[0];
                }
                return token;
            }
        }
    }

    /**
     * Logs partnerId out locally and on the server, and returns 0 whenever it completes.
     * loggingOut is raised first so the ticket getters stop while the account is removed;
     * deleteAccount lowers it again before the server call.
     */
    public static synchronized int logout(Context context, String partnerId, boolean send) {
        loggingOut = true;
        // Read before deleteAccount runs, so the server request below can still send this TGT.
        String ticket = DBDataStorage.getInstance().getValue(context, "TgtData", partnerId);
        if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
            Account account = UserAuthHelper.getAccountByName(context, partnerId);
            if (account != null) {
                DBDataStorage.getInstance().clearAccountData(context, "LenovoUser", "TgtData", account);
            }
            try {
                Settings.System.putInt(context.getContentResolver(), "LenovoID_Boot_Registered", 0);
            } catch (Exception e) {
            }
        }
        // Local removal comes before the server call, so the device is signed out even if the
        // request fails.
        deleteAccount(context, partnerId);
        PreferencesHelper helper = new PreferencesHelper(context);
        // Removes the area code that saveLoginState stored.
        helper.remove("areacode");
        String tempName;
        if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
            tempName = UserAuthHelper.getAccountName(context);
        } else {
            tempName = AccountAuth.getCurrentUserName(context);
        }
        // A current account with a different name is removed too, so both the named account and
        // the current account end up signed out.
        if (tempName != null && !tempName.equals(partnerId)) {
            if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
                Account account = UserAuthHelper.getAccountByName(context, tempName);
                if (account != null) {
                    DBDataStorage.getInstance().clearAccountData(context, "LenovoUser", "TgtData", account);
                }
            }
            deleteAccount(context, tempName);
        }
        LogUtil2.debug("NormalSingleUserAuthHelper", " logout case 1" + context.getPackageName());
        String locale = DeviceInfo.getSource(context);
        String lang = DeviceInfo.getLanguage(context);
        String[] extraParam = {"source", locale, "lang", lang, "lpsutgt", ticket};
        String serverUrl = ResourceUtil.getServerUrl(context);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // A failure of the server logout is only logged; local state is already cleared.
        try {
            HttpResponse response = ServerApi.request(context, HttpMethod.POST, serverUrl, "authen/1.2/clientlogout", extraParam, headers);
            ServerApi.handleResponse(response);
        } catch (HttpException me) {
            LogUtil2.errorWithCause("LenovoIdServerApi", "logout", me);
        }
        // In the dedicated user package, a logout with send set cancels the notification with the
        // fixed id and broadcasts CLOSE_SDK_ALL_ACTIVITIES within this app. In other apps, a
        // status 1 broadcast is sent instead.
        if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
            if (send) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                notificationManager.cancel(12345678);
                Intent sdkintent = new Intent();
                String callerpkgname = context.getPackageName();
                if (callerpkgname != null) {
                    sdkintent.setPackage(callerpkgname);
                }
                sdkintent.setAction("CLOSE_SDK_ALL_ACTIVITIES");
                context.sendBroadcast(sdkintent);
            }
        } else {
            LogUtil2.debug("NormalSingleUserAuthHelper", " logout broadcast");
            Intent intent = new Intent("com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
            // This check always passes in this branch, so the broadcast stays within the calling
            // app.
            if (!"com.lenovo.lsf.user".equals(context.getPackageName())) {
                intent.setPackage(context.getPackageName());
            }
            intent.putExtra("status", String.valueOf(1));
            context.sendBroadcast(intent);
        }
        return 0;
    }

    /**
     * Creates a platform account only when no account of this type with a non-empty name exists
     * yet, so the first account stays and later names are ignored. Errors are printed and
     * swallowed.
     */
    private static synchronized void addLocalAccount(Context context, String newUserName, String password) {
        try {
            AccountManager accountManager = AccountManager.get(context);
            final Account[] accounts = AccountManager.get(context).getAccountsByType(CountryCodeUtil.getAccountType(context));
            // Only the first account of the type is inspected.
            Account account = (accounts != null && accounts.length > 0) ? accounts[0] : null;
            if (account != null && !TextUtils.isEmpty(account.name)) {
                return;
            }
            final Account account2 = new Account(newUserName, CountryCodeUtil.getAccountType(context));
            // The password is stored with the account, and no user data bundle is attached.
            accountManager.addAccountExplicitly(account2, password, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in with a mobile number and verification code through a JSON endpoint. A reply with
     * status 1 gives the TGT as both access and service token, tgtTtl as the security token and
     * accountId as the user name. HTTP and parse failures set errorFlag and put an error code in
     * the access token.
     */
    public static LoginResultInfo loginByRegCode(Context context, String userId, String realm, String code) {
        LoginResultInfo loginResultInfo = new LoginResultInfo();
        // userId is sent as the mobile number, and the device id goes with it.
        String[] extraParam = {"mobile", userId, "realm", realm, "deviceId", DeviceInfo.getDeviceId(context), "code", code};
        String serverUrl = ResourceUtil.getServerUrl(context);
        try {
            HttpResponse response = ServerApi.request(context, HttpMethod.POST, serverUrl, "accounts1.2/1.4/regLoginClientByCode", extraParam, null);
            int status = response.statusCode;
            if (status == 200) {
                String bodyContent = response.getBodyText();
                if (!TextUtils.isEmpty(bodyContent)) {
                    try {
                        JSONObject objectData = new JSONObject(bodyContent);
                        int statusCode = objectData.optInt("status");
                        // Any status other than 1 produces an error token of the form
                        // status_message. Example: status 3 with message bad code gives 3_bad
                        // code.
                        if (statusCode == 1) {
                            JSONObject info = objectData.getJSONObject("data");
                            String accountId = info.optString("accountId");
                            String tgt = info.optString("tgt");
                            // When the reply has no tgtTtl, the fixed default value is used.
                            String tgtTtl = info.optString("tgtTtl", "3456000");
                            loginResultInfo.setAccessToken(tgt);
                            loginResultInfo.setServiceToken(tgt);
                            loginResultInfo.setSecurityToken(tgtTtl);
                            loginResultInfo.setUserName(accountId);
                        } else {
                            // An empty message still gives a token such as 3_, with errorFlag set.
                            String errmsg = objectData.optString("message");
                            loginResultInfo.errorFlag = true;
                            loginResultInfo.setAccessToken(statusCode + "_" + errmsg);
                        }
                    } catch (JSONException jne) {
                        loginResultInfo.errorFlag = true;
                        loginResultInfo.setAccessToken("USS-C0203");
                    }
                } else {
                    loginResultInfo.errorFlag = true;
                    loginResultInfo.setAccessToken("USS-C0203");
                }
            } else {
                String errorCode = ServerApi.parseError(response);
                loginResultInfo.errorFlag = true;
                loginResultInfo.setAccessToken(errorCode);
            }
        } catch (HttpException me) {
            LogUtil2.errorWithCause("LenovoIdServerApi", "getStData", me);
            loginResultInfo.errorFlag = true;
            loginResultInfo.setAccessToken("USS-C0203");
        }
        // Continues only for a success that is not a USS code and has errorFlag false. An error
        // from the account lookup stops the flow with that error before anything is stored.
        if (!loginResultInfo.getAccessToken().substring(0, 3).equalsIgnoreCase("USS") && !loginResultInfo.errorFlag) {
            String token = loginResultInfo.getServiceToken();
            String fillname = loginResultInfo.getUserName();
            String type = loginResultInfo.getSecurityToken();
            // The account name comes from getAccountInfo and falls back to userId when it is
            // empty.
            AccountResult accountInfo = ServerApi.getAccountInfo(context, userId, token);
            String errors = accountInfo.getError();
            if (!TextUtils.isEmpty(errors)) {
                loginResultInfo.errorFlag = true;
                loginResultInfo.setAccessToken(errors);
                return loginResultInfo;
            }
            String name = accountInfo.getAccountName();
            if (TextUtils.isEmpty(name)) {
                name = userId;
            }
            loginResultInfo.setUserId(name);
            ensureAccount(context, realm, fillname, name, null, token, type);
            // The sign-in type is derived from the mobile number that was passed in, not from the
            // resolved name.
            saveLoginState(context, name, token, type, fillname, CountryCodeUtil.signInTypeForAccount(userId), true);
        }
        return loginResultInfo;
    }
}
