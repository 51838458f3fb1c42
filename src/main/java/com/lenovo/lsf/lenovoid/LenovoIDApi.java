/*
 * Static entry points that let a host app query and drive the signed-in account: login status,
 * user name and id, ST tokens, phone area code, registration location, and the account,
 * activation, binding, real-name and registration screens. Most methods first obtain the
 * UserAuthManager singleton and then branch on CountryCodeUtil.isSsoAvailable. In that mode, work
 * goes to a separately installed account package, which is addressed by explicit class name and
 * the Android AccountManager. Otherwise the in-app activities and AccountAuth are used. Lookups
 * read local stores first (preferences, the "meta" table of the SDK database) and only then ask
 * ServerApi, caching some answers. Failures come back as "USS-" code strings rather than
 * exceptions, and callback listeners are parked on the LenovoIdSession singleton for the UI flows
 * to pick up.
 */
package com.lenovo.lsf.lenovoid;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.lenovo.lsf.account.PsUserSettingActivity;
import com.lenovo.lsf.account.qrcode.ui.CaptureActivity;
import com.lenovo.lsf.lenovoid.api.AccountBindInfo;
import com.lenovo.lsf.lenovoid.api.AccountResult;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.DBDataStorage.DatabaseHelper;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity;
import com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity;
import com.lenovo.lsf.lenovoid.ui.RealnameAuthActivity;
import com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.LogoutHelper;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.userauth.UserAuthManager;
import com.lenovo.lsf.lenovoid.utility.ConfigLoader;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.PreferencesHelper;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

/**
 * <b>功能描述：</b> SDK接口类，开发者使用SDK功能的接口全部由此类提供。
 * <p/>
 */

public class LenovoIDApi
{
    /**
     * String forms of the status numbers: "2" matches the value that getAppStatus and getStatus
     * treat as online, and "1" is the offline value.
     */
    public static final String LENOVOUSER_ONLINE = String.valueOf(2);
    public static final String LENOVOUSER_OFFLINE = String.valueOf(1);

    /**
     * Literal preference key names; changing a value changes which stored entry is read or written
     * under that name.
     */
    public static final String PRE_USERNAME = "username";
    public static final String PRE_AUTO_ONEKEY_LOGIN = "auto_onekey_login";
    public static final String PRE_AUTO_TRY_NORMAL_LOGIN = "auto_try_normal_login";
    public static final String PRE_AUTO_ONEKEY_LOGIN_TIME_OUT = "auto_onekey_login_time_out";
    public static final String PRE_AUTO_ONEKEY_LOGIN_NO_UI_AND_SSO = "auto_onekey_login_no_ui_sso";
    public static final String PRE_AUTHTOKEN = "authToken";


    /**
     * Private so the class cannot be instantiated; everything is reached through static methods.
     */
    private LenovoIDApi()
    {
    }

    /**
     * 检查账号
     *
     * @param rid
     *            rid参数
     * @param pwdSign
     *            密码签名字符串
     * @param actionType
     *            动作类型
     * @param account
     *            账号名
     * @return 服务器返回的检查结果
     */
    public static String checkAccount(Context context, String rid,
                                      String pwdSign, String actionType, String account)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Note the argument order: ServerApi takes the account before actionType, the reverse of
        // this method's own parameter order, so the two must not be swapped when editing.
        return ServerApi.checkAccount(context, rid, pwdSign, account, actionType);
    }

    /**
     * 详细获取当前账户信息的接口
     *
     * @param rid
     * @param pwdSign
     * @return
     */
    public static AccountInfo getAccountInfo(Context context, String rid,
                                             String pwdSign)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        AccountInfo info = new AccountInfo();
        // One server round trip supplies every field; a null result means no usable answer and is
        // reported as USS-C0206 with all other fields left at their defaults.
        AccountResult result = ServerApi.getAccountResult(context, rid, pwdSign);
        if (result == null) {
            info.setErrorMessage("USS-C0206");
            return info;
        }
        String error = result.getErrorCode();
        // When the server reports an error code, only the message is filled in, so verified,
        // binded and phoneNumber keep the AccountInfo defaults.
        if (!TextUtils.isEmpty(error)) {
            info.setErrorMessage(error);
        } else {
            info.setVerified(result.isVerified());
            String accountName = result.getAccountName();
            if (accountName == null) {
                info.setErrorMessage("USS-C0203");
            } else if (!accountName.contains("@") && result.isVerified()) {
                info.setBinded(true);
                info.setPhoneNumber(accountName);
            } else {
                // 邮箱账号时查看是否绑定了手机号
                AccountBindInfo bindInfo = result.getBindInfo();
                // Email names, and phone names that are not verified, fall through to the bind
                // info. A bound phone is accepted only if the bound account has no '@' and its
                // state is "1". For example, a mail account bound to "5551234" with state "1"
                // becomes binded, while state "0" leaves it unbound.
                if (bindInfo != null) {
                    String bindAccount = bindInfo.getAccount();
                    if (bindAccount != null && !bindAccount.contains("@") && "1".equals(bindInfo.getState())) {
                        info.setBinded(true);
                        info.setPhoneNumber(bindAccount);
                    }
                }
            }
        }
        return info;
    }

    /**
     * 获取应用内当前账户的登录状态信息 如无用户登录，返回OFFLINE，在成功登陆后返回 ONLINE
     *
     * @return LOGIN_STATUS:ONLINE 或 OFFLINE
     */
    public static LOGIN_STATUS getAppStatus(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Only status 2 maps to ONLINE; any other value, including 1, is OFFLINE. Unlike
        // getStatus, this path never consults the SSO switch or AccountAuth.
        return UserAuthHelper.getStatus(context) == 2 ? LOGIN_STATUS.ONLINE : LOGIN_STATUS.OFFLINE;
    }

    /**
     * 获取各个产品的配置信息
     *
     * @param rid
     *            rid参数
     * @return LenovoSetBean
     */
    public static LenovoSetBean getCustomBean(Context context, String rid)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // The configuration comes from ConfigLoader using the context alone; rid does not take
        // part in the lookup.
        return ConfigLoader.loadSetBean(context);
    }

    /**
     * 获取设备唯一标识符
     *
     * @return 设备唯一标识符
     */
    public static String getDeviceId(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Delegates directly to DeviceInfo; the identifier is whatever that helper derives from
        // the context.
        return DeviceInfo.getDeviceId(context);
    }

    /**
     * 获取SDK最后返回的错误码
     *
     * @return
     */
    public static String getLastError(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Reads the code last recorded on the shared ErrorMessageResolver instance, so it reflects
        // whichever SDK call set it most recently, not necessarily this caller's.
        return ErrorMessageResolver.getInstance().getLastError();
    }

    /**
     * 获取SDK最后返回的错误信息描述
     *
     * @return
     */
    public static String getLastErrorString(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Same shared resolver as getLastError, returning its descriptive text instead of the
        // code.
        return ErrorMessageResolver.getInstance().getLastErrorString();
    }

    /**
     * 获取对应国家的areacode
     *
     * @param rid
     *            rid
     * @param pwdSign
     *            密码签名
     * @return areaCode 或错误码 <br/>
     * <b>注意：</b><br/>
     * USS-C0202-用户未登录<br />
     * USS-C0205-邮箱账号，没有areacode<br />
     */
    public static String getPhoneAreaCode(Context context, String rid, String pwdSign) {
        UserAuthManager manager = UserAuthManager.getInstance();

        // The user name decides everything below: empty means not logged in (USS-C0202), and a
        // name with '@' is a mail account, which has no area code (USS-C0205).
        String userName = manager.getUserName(context);
        String areaCode = "";
        if (TextUtils.isEmpty(userName)) {
            return "USS-C0202";
        } else if (userName.contains("@")) {
            return "USS-C0205";
        } else if (CountryCodeUtil.isSsoAvailable(context)) {
            PreferencesHelper preferencesHelper = new PreferencesHelper(context);
            // 缓存格式为 "用户名#areacode"
            String cached = preferencesHelper.getString(context,
                    "areacode2", "");

            // A negative limit keeps trailing empty strings. An entry saved as "name#" therefore
            // splits to two elements, the second one empty.
            String[] strs = cached.split("#", -1);

            // The cache is reused only when it is non-empty and its user part equals the current
            // name; for example "alice#44" is returned as "44" for alice, but for bob it triggers
            // a server fetch.
            if (TextUtils.isEmpty(cached) || !strs[0].equals(userName)) {
                UserExtraInfo extraInfo = ServerApi.getUserExtraInfo(context, rid, pwdSign);
                // Only the area code is cached; when the server returns a non-empty country code,
                // that value is returned instead and nothing is written, so each such call queries
                // the server again.
                if (TextUtils.isEmpty(extraInfo.getCountryCode())) {
                    preferencesHelper
                            .putString(
                                    context,
                                    "areacode2",
                                    userName + "#"
                                            + extraInfo.getAreaCode());
                    areaCode = extraInfo.getAreaCode();
                } else {
                    areaCode = extraInfo.getCountryCode();
                }
            } else {
                // Cache hit: the part after '#' is the stored area code.
                areaCode = strs[1];
            }
        } else {
            // Outside SSO mode a plain "areacode" preference is used with no per-user check,
            // falling back to CountryCodeUtil's default when it is empty, and the method returns
            // here.
            PreferencesHelper preferencesHelper = new PreferencesHelper(context);

            String bRet = preferencesHelper.getString(context,
                    "areacode", "");

            if (TextUtils.isEmpty(bRet)) {
                bRet = CountryCodeUtil.getDefaultAreaCode();
            }
            return bRet;
        }

        return areaCode;
    }

    public static String getMD5AuthToken(Context mContext, String mAppKey)
    {
        return null;
    }

    /**
     * 获取全网账户的注册地区，本地没有缓存时从服务器获取
     *
     * @param rid
     * @param pwdSign
     * @return
     */
    public static String getRegistLogcation(Context context, String rid,
                                            String pwdSign) {
        UserAuthManager manager = UserAuthManager.getInstance();
        PreferenceStore store = PreferenceStore.getInstance();
        String value = null;

        SQLiteOpenHelper helper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            // The row key combines a "Location#" prefix with a key built from rid and the context,
            // so each rid has its own cached location in the "meta" table.
            String key = ProgressDialogUtil.buildKey(rid, context);
            helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            cursor = db.query("meta",
                    new String[]{"value"}, "key = ?", new String[]{"Location#"
                            + key}, null, null, null);
            // Only the first matching row is read; when there is none, value stays null and the
            // server is asked below.
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cursor, database and helper are each closed in their own try block, so an exception
            // while closing one does not skip closing the others.
            if (cursor != null){
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
            if (db != null){
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
            if (helper != null){
                try {
                    helper.close();
                } catch (Exception e) {
                }
            }
        }
        // Server fallback. Its answer is returned but not stored in the meta table here, so a
        // later call repeats the lookup unless other code fills that row.
        if (value == null) {
            AccountResult info = ServerApi.getAccountResult(context, rid,
                    pwdSign);
            // A null server result yields a null return rather than an error code.
            value = info == null ? null : info.getLocation();
        }
        return value;
    }

    /**
     * 获取ST值 <br/>
     *
     * @return ST值或错误码
     */
    public static String getStData(Context context, String rid) {
        UserAuthManager manager = UserAuthManager.getInstance();
        // Synchronous call with needRefresh false and no listener or bundle; the one returned
        // String carries either the ST or, when isStinfo is false, the error code.
        STInfo info = manager.getStData(context, rid, false, null, null);
        if (info.isStinfo())
            return info.getSt();
        else
            return info.getErrorCode();
    }

    /**
     * 获取ST值 <br/>
     *
     * @return ST信息
     */
    public static STInfo getStDataInfoEx(Context context, String rid)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Same request with needRefresh true, returning the whole STInfo so the caller can inspect
        // the flag, the token and the error code itself.
        return manager.getStData(context, rid, true, null, null);
    }

    /**
     * 获取当前账户的在线/离线状态。 <br/>
     *
     * @param context
     * @return LOGIN_STATUS:ONLINE 或 OFFLINE
     */

    public static LOGIN_STATUS getStatus(Context context)
    {
        LOGIN_STATUS status = LOGIN_STATUS.OFFLINE;
        UserAuthManager manager = UserAuthManager.getInstance();
        // SSO mode trusts UserAuthHelper's status value, where only 2 counts as online.
        if (CountryCodeUtil.isSsoAvailable(context)) {
            if (UserAuthHelper.getStatus(context) == 2) {
                status = LOGIN_STATUS.ONLINE;
            } else {
                status = LOGIN_STATUS.OFFLINE;
            }
        } else {
            int mStatus;
            String name = AccountAuth.getCurrentAccount(context);
            // Outside SSO mode any non-null current account counts as online, even an empty
            // string; only null gives status 1 and OFFLINE.
            if (name == null) {
                LogUtil.debug("NormalSingleUserAuth", "getStatus offline");
                mStatus = 1;
            } else {
                mStatus = 2;
            }
            if (mStatus == 2) {
                status = LOGIN_STATUS.ONLINE;
            } else {
                status = LOGIN_STATUS.OFFLINE;
            }
        }

        return status;
    }

    /**
     * 获取UserName
     *
     * @param rid
     *            rid参数
     * @param listener
     *            欲注册的回调方法
     */
    public static void getUkiFullname(Context context,
                                      OnUkiInfoListener listener, String rid)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // The name is handed to the listener by UserAuthManager rather than returned, so the
        // result's timing depends on loadUserName.
        manager.loadUserName(context, listener, rid);
    }

    /**
     * 获取用户信息
     *
     * @param rid
     *            rid参数
     * @param listener
     *            欲注册的回调方法
     */
    public static void getUkiInfo(Context context, OnUkiInfoListener listener,
                                  String rid)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Like getUkiFullname, but asks the manager for the full user info, which is delivered
        // through the same listener type.
        manager.loadUkiInfo(context, listener, rid);
    }

    /**
     * 获取该用户在服务器上的唯一id
     *
     * @param rid
     *            rid参数
     * @param pwdSign
     *            密码签名字符串
     * @return 包含用户id或错误码的AccountInfo <br/>
     * <b>注意：</b><br/>
     * 先查本地缓存，没有时再从服务器获取。
     */
    public static AccountInfo getUserId(Context context,
                                        String rid, String pwdSign)
    {
        AccountInfo info = new AccountInfo();

        // Without a logged-in name the method stops with USS-C0202 before touching the account
        // manager, database or server.
        String name = getUserName(context);

        if (TextUtils.isEmpty(name))
        {
            info.setErrorMessage("USS-C0202");

            return info;
        }

        UserAuthManager manager = UserAuthManager.getInstance();

        // Starts as an error code; if no later branch replaces it, the final check reports it as
        // an error.
        String userId = "USS-C0202";
        if (CountryCodeUtil.isSsoAvailable(context)) {
            boolean done = false;
            // The AccountManager user data is read directly only when the calling app is itself
            // the account user package named here; other apps go straight to the database.
            if ("com.lenovo.lsf.user".equals(context.getPackageName())) {
                LogUtil.debug("SSOSingleUserAuth", "getUserId  case 0");
                try {
                    Account account = UserAuthHelper.getAccountByType(context, CountryCodeUtil.getAccountType(context));
                    // No account of the expected type ends the search with userId still USS-C0202,
                    // so the caller sees a not-logged-in error instead of a server lookup.
                    if (account == null) {
                        done = true;
                    } else {
                        userId = AccountManager.get(context).getUserData(account, "LenovoUser#Userid");
                        // An empty or missing "LenovoUser#Userid" entry leaves done false, so the
                        // database and then the server are tried.
                        done = !TextUtils.isEmpty(userId);
                    }
                } catch (Exception e) {
                }
            }
            if (!done) {
                LogUtil.debug("SSOSingleUserAuth", "getUserId  case 1");
                PreferenceStore.getInstance();
                // Cleared so that an empty database result can be recognized by the
                // TextUtils.isEmpty check further down.
                userId = null;

                SQLiteOpenHelper helper = null;
                SQLiteDatabase db = null;
                Cursor cursor = null;

                try {
                    String key = ProgressDialogUtil.buildKey(rid, context);
                    helper = new DatabaseHelper(context);
                    db = helper.getReadableDatabase();
                    // Rows are keyed "Userid#" plus the key built from rid, and the stored value
                    // is encrypted, so it is decrypted with the context before use.
                    cursor = db.query("meta",
                            new String[]{"value"}, "key = ?", new String[]{"Userid#"
                                    + key}, null, null, null);
                    if (cursor != null && cursor.moveToNext()) {
                        userId = cursor.getString(0);
                        userId = ProgressDialogUtil.decrypt(userId, context);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs in finally, so the value found (or null) is logged even when the query
                    // threw.
                    LogUtil.debug("DBDataStorage", "HHHH getUserId value = " + userId);
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                    if (db != null) {
                        try {
                            db.close();
                        } catch (Exception e) {
                        }
                    }
                    if (helper != null) {
                        try {
                            helper.close();
                        } catch (Exception e) {
                        }
                    }
                }

                if (TextUtils.isEmpty(userId)) {
                    LogUtil.debug("SSOSingleUserAuth", "getUserId  case 2");
                    // The current account name is captured before the server call so the returned
                    // id can be cached under that name.
                    String currentName = UserAuthHelper.getAccountName(context);
                    LogUtil.debug("SSOSingleUserAuth", "getUserId  case 3");
                    AccountResult result = ServerApi.getAccountResult(context, rid, pwdSign);
                    if (result != null) {
                        LogUtil.debug("SSOSingleUserAuth", "info == " + result.getErrorCode());
                        userId = result.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            LogUtil.debug("SSOSingleUserAuth", "getUserId  case 4");
                            // A fresh id is cached through PreferenceStore, so the next call can
                            // be answered locally.
                            PreferenceStore.getInstance().saveUserId(context, currentName, userId);
                        } else {
                            // With no id in the response, the server's error code takes its place;
                            // if that is also empty, the final check turns it into USS-C1000.
                            userId = result.getErrorCode();
                        }
                    } else {
                        // A null server result is reported as USS-C0206.
                        userId = "USS-C0206";
                    }
                }
            }
        } else {
            // Outside SSO mode the locally stored id from AccountAuth is tried first, and the
            // server is asked only when it is empty.
            userId = AccountAuth.getUserId(context);
            if (TextUtils.isEmpty(userId)) {
                LogUtil.debug("UserAuthManager", "getUserId  case 3");
                AccountResult result = ServerApi.getAccountResult(context, rid, pwdSign);
                if (result != null) {
                    LogUtil.debug("UserAuthManager", "info == " + result.getErrorCode());
                    userId = result.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        LogUtil.debug("UserAuthManager", "getUserId  case 4");
                        String currentName = manager.getUserName(context);
                        // Caches the server id through the generic saveValue under the "Userid"
                        // name for the manager's current user, with no extra value.
                        PreferenceStore.getInstance().saveValue(context, "Userid", currentName, userId, null);
                    } else {
                        userId = result.getErrorCode();
                    }
                } else {
                    userId = "USS-C0206";
                }
            }
        }

        // Final classification: empty becomes USS-C1000, anything starting with "USS-" is treated
        // as an error code, and everything else is a real id. For example, a response with neither
        // an id nor an error code ends here as USS-C1000.
        if (TextUtils.isEmpty(userId)) {
            info.setErrorMessage("USS-C1000");
        } else if (userId.startsWith("USS-")) {
            info.setErrorMessage(userId);
        } else {
            info.setUserId(userId);
        }

        return info;

    }

    /**
     * 获取登录的用户名
     *
     * @param context
     * @return
     */
    public static String getUserName(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        return manager.getUserName(context);
    }

    /**
     * 初始化接口
     *
     * @param context
     * @param rid
     *            rid参数
     * @param listener
     *            欲注册的回调方法
     */
    public static void init(Context context, String rid,
                            OnInitFinishListener listener)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Only the context and listener reach the manager; rid is not forwarded to initialization.
        manager.init(context, listener);
    }

    /**
     * 运行扫码登录页面
     *
     * @param context
     * @return 成功返回null，否则返回错误码
     */
    public static String loginByQrScan(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        String result;
        try {
            Intent in = new Intent();
            String name;
            // SSO mode opens the scanner screen in the external package and takes the name from
            // the manager; otherwise the in-app CaptureActivity is used with the AccountAuth name.
            if (CountryCodeUtil.isSsoAvailable(context)) {
                in.setClassName("com.lenovo.lsf", "com.lenovo.lsf.account.qrcode.ui.CaptureActivity");
                name = manager.getUserName(context);
            } else {
                in.setClass(context, CaptureActivity.class);
                name = AccountAuth.getCurrentAccount(context);
            }
            // With no account name, nothing is launched and USS-C0202 is returned.
            if (TextUtils.isEmpty(name)) {
                result = "USS-C0202";
            } else {
                // The scanner screen receives the signed-in account name under "current_account".
                in.putExtra("current_account", name);
                context.startActivity(in);
                result = null;
            }
        } catch (Exception e) {
            LogUtil.debug("UserAuthManager", e.toString());
            result = "USS-C0306";
        }
        return result;
    }

    /**
     * 是否关闭日志
     *
     * @param bRet
     *            true为关闭日志输出，false为开启
     */
    public static void removeLog(boolean bRet)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Inverted flag: true switches logging off. LogUtil.enabled is a static field, so the
        // setting affects all logging in the process, not just this class.
        LogUtil.enabled = !bRet;
    }

    /**
     * 设置SDK登出的接口
     *
     * @param context
     * @return 成功登出返回true，否则返回false <br/>
     * <b>注意：</b><br/>
     * SSO模式下不做登出，返回false。<br/>
     */
    public static boolean setLogout(Context context)
    {
        String name = getUserName(context);
        UserAuthManager manager = UserAuthManager.getInstance();

        LogUtil.info("UserAuthManager", "setSDKLogout");
        boolean result = true;
        // Logs out only when a user name exists and SSO mode is off; in SSO mode, or with no user,
        // nothing happens and false is returned.
        if (name != null && !CountryCodeUtil.isSsoAvailable(context)) {
            LogoutHelper.logout(context, name, true);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 设置登出的回调函数
     *
     * @param listener
     */
    public static void setLogoutFinishListener(OnLogoutFinishListener listener)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Stores the listener on the manager; a later call replaces the previous listener.
        manager.setLogoutListener(listener);
    }

    /**
     * 回填数据
     *
     * @param context
     * @param listener
     *            回填监听器
     * @param rid
     *            rid参数 <br/>
     * <b>注意：</b><br/>
     * 1、数据回填的callback。<br/>
     */
    public static void setNiceNameCallBack(Context context,
                                           OnNickNameCallBackListener listener, String rid)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Kept on the LenovoIdSession singleton, where a later call overwrites the previous
        // listener.
        LenovoIdSession.getInstance().nickNameCallBackListener = listener;
    }

    /**
     * 回填数据
     *
     * @param context
     * @param listener
     *            回填监听器
     * @param rid
     *            rid参数 <br/>
     * <b>注意：</b><br/>
     * 1、数据回填的callback。<br/>
     */
    public static void setPhotoCallBack(Context context,
                                        OnPhotoCallBackListener listener, String rid)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Same pattern as the nickname callback: a single session-wide slot that the last caller
        // wins.
        LenovoIdSession.getInstance().photoCallBackListener = listener;
    }

    /**
     * 设置三方登录的回调
     *
     * @param context
     * @param listener
     *            三方登录监听器
     * @param rid
     *            rid参数 <br/>
     * <b>注意：</b><br/>
     * 1、用于返回三方登录成功的回调。<br/>
     */
    public static void setThirdLogin(Context context,
                                     OnThirdLoginListener listener, String rid)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Single session-wide slot; every getStData or getStDataInfoEx overload that takes a
        // third-party listener goes through here and replaces the stored one.
        LenovoIdSession.getInstance().thirdLoginListener = listener;
    }

    /**
     * 进入账户设置页面
     *
     * @param context
     * @param rid
     * @param listener
     *            三方登录时所需的监听器
     */
    public static void showAccountPage(Context context, String rid,
                                       OnThirdLoginListener listener)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        String appName = null;
        try
        {
            // The app's display label is passed to the settings page. If the package lookup fails,
            // appName stays null and the extra is sent as null.
            appName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .applicationInfo.loadLabel(context.getPackageManager()).toString();
            // Set inside the same try, so the listener is stored only when the label lookup
            // succeeds.
            LenovoIdSession.getInstance().thirdLoginListener = listener;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        try
        {
            Intent in = new Intent();
            if (CountryCodeUtil.isSsoAvailable(context)) {
                // isUserApp selects which of the two external packages hosts the settings screen.
                if (CountryCodeUtil.isUserApp(context)) {
                    in.setClassName("com.lenovo.lsf.user",
                            "com.lenovo.lsf.account.PsUserSettingActivity");
                } else {
                    in.setClassName("com.lenovo.lsf",
                            "com.lenovo.lsf.account.PsUserSettingActivity");
                }
                String name = manager.getUserName(context);
                if (!TextUtils.isEmpty(name)) {
                    // In SSO mode the "account" extra is an android.accounts.Account built with
                    // the SSO account type, while the non-SSO branch puts the plain account name
                    // String under the same key, so the receiving screen must read the type that
                    // matches the mode.
                    in.putExtra("account", new Account(name, CountryCodeUtil.getAccountType(context)));
                }
            } else {
                in.setClass(context, PsUserSettingActivity.class);
                in.putExtra("account", AccountAuth.getCurrentAccount(context));
            }
            in.putExtra("appName", appName);
            in.putExtra("rid", rid);
            // Besides appName and rid, the page gets a source value from DeviceInfo.
            in.putExtra("source", DeviceInfo.getSource(context));
            context.startActivity(in);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 账号激活
     *
     * @param context
     */
    public static String showActivePage(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        try
        {
            Intent in = new Intent();
            // 如果走sso流程，检查是否符合总开关条件
            if (CountryCodeUtil.isSsoAvailable(context)) {
                // In SSO mode a configuration switch must allow activation; otherwise USS-C0306 is
                // returned without opening anything.
                if (!CountryCodeUtil.isActivationAllowed(context)) {
                    return "USS-C0306";
                }
                String name = manager.getUserName(context);
                if (!TextUtils.isEmpty(name)) {
                    in.putExtra("current_account", name);
                    // The account name chooses the screen: a name with '@' goes to mail
                    // activation, and any other name to phone activation.
                    if (name.contains("@")) {
                        if (CountryCodeUtil.isUserApp(context)) {
                            in.setClassName("com.lenovo.lsf.user",
                                    "com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity");
                        } else {
                            in.setClassName("com.lenovo.lsf",
                                    "com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity");
                        }

                    } else {
                        if (CountryCodeUtil.isUserApp(context)) {
                            in.setClassName("com.lenovo.lsf.user",
                                    "com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity");
                        } else {
                            in.setClassName("com.lenovo.lsf",
                                    "com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity");
                        }
                    }

                    // NEW_TASK lets the activity be started from a non-Activity context such as an
                    // application context.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    return null;
                }
            } else {
                String name = AccountAuth.getCurrentAccount(context);
                if (!TextUtils.isEmpty(name)) {
                    in.putExtra("current_account", name);
                    if (name.contains("@")) {
                        in.setClass(context, ActivationbyMailActivity.class);

                    } else {
                        in.setClass(context, ActivationbyPhoneActivity.class);
                    }

                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    return null;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "USS-C1000";
        }
        // Reached only when neither mode found a non-empty account name, so the result means not
        // logged in; exceptions return USS-C1000 instead.
        return "USS-C0202";
    }

    /**
     * 手机账号邮箱绑定页面
     *
     * @param context
     */
    public static String showBindPage(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        String result;
        try {
            Intent in = new Intent();
            String name;
            if (CountryCodeUtil.isSsoAvailable(context)) {
                // Same gating as activation: in SSO mode the bind switch must allow it, otherwise
                // USS-C0306.
                if (!CountryCodeUtil.isBindAllowed(context)) {
                    return "USS-C0306";
                }
                if (CountryCodeUtil.isUserApp(context)) {
                    in.setClassName("com.lenovo.lsf.user",
                            "com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity");
                } else {
                    in.setClassName("com.lenovo.lsf",
                            "com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity");
                }
                name = manager.getUserName(context);
            } else {
                in.setClass(context, SetSafemailOrBindPhoneNumActivity.class);
                name = AccountAuth.getCurrentAccount(context);
            }
            // The bind screen needs an account name; without one, nothing starts and USS-C0202 is
            // returned.
            if (TextUtils.isEmpty(name)) {
                result = "USS-C0202";
            } else {
                in.putExtra("current_account", name);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
                result = null;
            }
        } catch (Exception e) {
            LogUtil.debug("UserAuthManager", e.toString());
            // Unlike loginByQrScan, a launch failure here is reported as USS-C1000.
            result = "USS-C1000";
        }
        return result;
    }

    /**
     * 判断用户是不是半帐号用户
     *
     * @param context
     * @param rid
     *            rid参数
     * @param pwdSign
     *            密码签名字符串
     * @return 有国家码时返回国家码，否则返回默认码
     */
    public static String showIsHalfAccount(Context context, String rid,
                                           String pwdSign)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        UserExtraInfo extraInfo = ServerApi.getUserExtraInfo(context, rid,
                pwdSign);

        // Only a null country code falls back to the default code; an empty string is returned as
        // it is.
        if (extraInfo.getCountryCode() == null)
            return extraInfo.getDefaultCode();

        return extraInfo.getCountryCode();
    }

    /**
     * 实名认证页面
     *
     * @param context
     * @param rid
     *            rid参数
     * @return 已登录返回true，否则返回false
     */
    public static boolean showRealNamePage(Context context, String rid)
    {
        String name = getUserName(context);
        UserAuthManager manager = UserAuthManager.getInstance();

        // The return value reflects only whether a user name exists; true is returned even when
        // the launch below throws, because those exceptions are swallowed.
        if (name != null)
        {

            String appName = null;
            PackageManager pm = context.getPackageManager();

            try
            {
                PackageInfo packageInfo = pm
                        .getPackageInfo(context.getPackageName(),
                                PackageManager.GET_SIGNATURES);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                appName = applicationInfo.loadLabel(pm).toString();

            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            try
            {
                // In SSO mode the external real-name screen opens without extras; the in-app
                // screen receives appName and rid.
                if (CountryCodeUtil.isSsoAvailable(context)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.lenovo.lsf", "com.lenovo.lsf.lenovoid.ui.RealNameActivity");
                    context.startActivity(intent);
                } else {
                    Intent it = new Intent(context, RealnameAuthActivity.class);
                    it.putExtra("appName", appName);
                    it.putExtra("rid", rid);
                    context.startActivity(it);
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return true;
        }

        return false;

    }

    /**
     * 查看用户认证状态
     *
     * @param context
     * @param rid
     *            rid参数
     * @param pwdSign
     *            密码签名字符串
     * @return 按"_"拆分后的认证状态
     */
    public static String[] showRealNameState(Context context, String rid,
                                             String pwdSign)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        LogUtil.info("UserAuthManager", "getifRealNameStat");
        // The server's state string is split on "_", so a reply shaped like "a_b" becomes {"a",
        // "b"}; a string without '_' yields a one-element array.
        return ServerApi.getRealNameState(context, rid, pwdSign).split("_");

    }

    /**
     * 注册页面
     *
     * @param context
     * @param rid
     *            rid参数 <br/>
     * <b>注意：</b><br/>
     * 仅开启邮箱注册时进入邮箱注册页面，否则进入手机注册页面。
     */
    public static void showRegisterPage(Context context, String rid)
    {

        UserAuthManager manager = UserAuthManager.getInstance();

        // The registration screen is chosen from the configuration flags read for this context.
        LenovoSetBean bean = ConfigLoader.loadSetBean(context);

        // The email page opens only when phone registration is off and mail registration is on.
        // Every other combination, including both on or both off, opens the phone page.
        if (!bean.login_coo_phone && bean.login_coo_mail)
        {
            Intent in = new Intent();
            // The activity is addressed by class name inside the host's own package, so it must be
            // declared in the host app.
            in.setClassName(context.getPackageName(),
                    "com.lenovo.lsf.lenovoid.ui.RegistByEmailActivity");
            in.putExtra("rid", rid);
            in.putExtra("appPackageName", context.getPackageName());

            context.startActivity(in);
        }  else {
            Intent in = new Intent();
            in.setClassName(context.getPackageName(),
                    "com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivity");
            in.putExtra("rid", rid);
            in.putExtra("appPackageName", context.getPackageName());

            context.startActivity(in);
        }
    }

    /**
     * 用户信息页面
     *
     * @param context
     */
    public static String showUkiInfoPage(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        String result;
        try {
            // The info page exists only in SSO mode; without it USS-C0305 is returned, and within
            // it the info switch must allow the page (else USS-C0306).
            if (CountryCodeUtil.isSsoAvailable(context)) {
                if (!CountryCodeUtil.isUkiInfoAllowed(context)) {
                    result = "USS-C0306";
                } else {
                    String name = manager.getUserName(context);
                    // A non-empty account name is required and is passed as "current_account";
                    // otherwise USS-C0202 is returned.
                    if (!TextUtils.isEmpty(name)) {
                        Intent in = new Intent();
                        in.putExtra("current_account", name);
                        if (CountryCodeUtil.isUserApp(context)) {
                            in.setClassName("com.lenovo.lsf.user",
                                    "com.lenovo.lsf.lenovoid.ui.MyselfInformationActivity");
                        } else {
                            in.setClassName("com.lenovo.lsf",
                                    "com.lenovo.lsf.lenovoid.ui.MyselfInformationActivity");
                        }
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                        result = null;
                    } else {
                        result = "USS-C0202";
                    }
                }
            } else {
                result = "USS-C0305";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "USS-C1000";
        }
        return result;
    }

    /**
     * 释放掉SDK.
     *
     * @param context
     */
    public static void unInit(Context context)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Releases through the manager; the SDK needs init again before the manager-backed calls
        // are used.
        manager.release(context);
    }

    /**
     * 设置三方登录的回调并获取ST信息
     *
     * @param context
     * @param rid
     *            rid参数
     * @param listener
     *            授权完成的监听器
     * @param tLlistener
     *            三方登录进行时所需的监听
     */
    public static void getStDataInfoEx(Context context, String rid,
                                       OnSTInfoListener listener, OnThirdLoginListener tLlistener)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // The third-party listener is stored before the ST request starts, so it is already in
        // place if the request leads to a third-party login.
        setThirdLogin(context, tLlistener, rid);
        // Forces a refresh and reports through the OnSTInfoListener instead of a return value.
        manager.getStData(context, rid, true, listener, null);

    }

    /**
     * 设置三方登录的回调并获取ST信息
     * @param context
     * @param rid rid参数
     * @param listener 授权完成的监听器
     * @param tLlistener 三方登录进行时所需的监听
     * @param b 附加参数
     */
    public static void getStDataInfoEx(Context context, String rid,
                                       OnSTInfoListener listener, OnThirdLoginListener tLlistener, Bundle b)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        setThirdLogin(context, tLlistener, rid);
        // Same as the overload above, with the extra Bundle passed through to the manager
        // unchanged.
        manager.getStData(context, rid, true, listener, b);

    }

    /**
     * 获取ST值
     *
     * @param context
     * @param rid
     * @param needRefresh
     * @return ST值或错误码
     */
    public static String getStData(Context context, String rid,
                                   boolean needRefresh)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        // Like getStData(Context, String), but the caller chooses whether a refresh is forced.
        STInfo info = manager.getStData(context, rid, needRefresh, null, null);
        if (info.isStinfo())
            return info.getSt();
        else
            return info.getErrorCode();
    }

    /**
     * 设置和显示授权的登录
     *
     * @param listener 授权登录的listener
     * @param tlListener 三方登录时所需的监听
     */
    public static void getStData(Context context, String rid,
                                 OnAuthenListener listener, OnThirdLoginListener tlListener){
        UserAuthManager manager = UserAuthManager.getInstance();
        // Wraps the caller's OnAuthenListener so the manager can deliver the result to it; this
        // overload never forces a refresh.
        SimpleAuthenAdapter adapter = new SimpleAuthenAdapter(listener);
        setThirdLogin(context, tlListener, rid);
        manager.getStData(context, rid, false, adapter, null);
    }

    /**
     * 设置和显示授权的登录
     *
     * @param param 授权登录的listener
     * @param isRefresh 是否采取刷新模式
     * @param tlListener 三方登录时所需的监听
     */
    public static void getStData(Context context, String rid,
                                 OnAuthenListener param, boolean isRefresh, OnThirdLoginListener tlListener){
        UserAuthManager manager = UserAuthManager.getInstance();
        // Same flow, but with a different adapter type and a caller-chosen refresh flag.
        RefreshAuthenAdapter adapter = new RefreshAuthenAdapter(param);
        setThirdLogin(context, tlListener, rid);
        manager.getStData(context, rid, isRefresh, adapter, null);
    }

    /**
     * 同上方法，另带Bundle参数
     *
     * @param param 授权登录的listener
     * @param isRefresh 是否采取刷新模式
     * @param tlListener 三方登录时所需的监听
     * @param b 附加参数
     */
    public static void getStData(Context context, String rid,
                                 OnAuthenListener param, boolean isRefresh, OnThirdLoginListener tlListener, Bundle b){
        UserAuthManager manager = UserAuthManager.getInstance();
        // Third adapter type, used with the Bundle variant; the Bundle reaches the manager
        // untouched.
        BundleAuthenAdapter adapter = new BundleAuthenAdapter(param);
        setThirdLogin(context, tlListener, rid);
        manager.getStData(context, rid, isRefresh, adapter, b);
    }

    /**
     * 账号激活
     * @param context
     * @param l 激活监听
     * @return
     */
    public static String showActivePage(Context context, OnVerifyListener l)
    {
        UserAuthManager manager = UserAuthManager.getInstance();

        try
        {
            Intent in = new Intent();
            // The verify listener is stored before any check, so it stays registered even when the
            // method returns an error code without opening a page.
            LenovoIdSession.getInstance().verifyListener = l;
            // 如果走sso流程，检查是否符合总开关条件
            if (CountryCodeUtil.isSsoAvailable(context)) {
                if (!CountryCodeUtil.isActivationAllowed(context)) {
                    return "USS-C0306";
                }
                String name = manager.getUserName(context);
                if (!TextUtils.isEmpty(name)) {
                    in.putExtra("current_account", name);
                    if (name.contains("@")) {
                        if (CountryCodeUtil.isUserApp(context)) {
                            in.setClassName("com.lenovo.lsf.user",
                                    "com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity");
                        } else {
                            in.setClassName("com.lenovo.lsf",
                                    "com.lenovo.lsf.lenovoid.ui.ActivationbyMailActivity");
                        }

                    } else {
                        if (CountryCodeUtil.isUserApp(context)) {
                            in.setClassName("com.lenovo.lsf.user",
                                    "com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity");
                        } else {
                            in.setClassName("com.lenovo.lsf",
                                    "com.lenovo.lsf.lenovoid.ui.ActivationbyPhoneActivity");
                        }
                    }

                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    return null;
                }
            } else {
                String name = AccountAuth.getCurrentAccount(context);
                if (!TextUtils.isEmpty(name)) {
                    in.putExtra("current_account", name);
                    if (name.contains("@")) {
                        in.setClass(context, ActivationbyMailActivity.class);

                    } else {
                        in.setClass(context, ActivationbyPhoneActivity.class);
                    }

                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    return null;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "USS-C1000";
        }
        // Same outcomes as the listener-less showActivePage: null when a page was started,
        // USS-C0306 when activation is not allowed, USS-C1000 on exception, and otherwise
        // USS-C0202.
        return "USS-C0202";
    }

}
