/*
 * Signs in with account and password off the UI thread, then may fetch a service ticket.
 * onPreExecute starts the timer, reads and normalizes the inputs and shows progress.
 * doInBackground logs in and, when the access token starts with "USS", returns it as an error
 * code. Otherwise it finishes the activity, either directly when no rid is set or after requesting
 * a ticket for rid. onPostExecute turns error codes into toasts.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class PsLoginTask extends AsyncTask<String, Void, String> {
    /**
     * Set in onPreExecute and used only to log elapsed login and ticket times.
     */
    long startTime;
    String account;
    String password;
    int type;
    LoginResultInfo authResponse;
    final PsLoginCommonActivity activity;

    PsLoginTask(PsLoginCommonActivity act) {
        this.activity = act;
    }

    protected String doInBackground(String... params) {
        String result;
        authResponse = NormalSingleUserAuthHelper.loginWithPassword(activity,
                account, password, type, false, activity.rid);
        result = authResponse.getAccessToken();
        // Error codes and real tokens share this return value; a "USS" prefix, as in "USS-0101",
        // marks an error for onPostExecute.
        if (result.substring(0, 3).equalsIgnoreCase("USS")) {
            return result;
        }
        LogUtil2.debug("PsLoginCommonActivity", "Login success !");
        LogUtil2.info("PsLoginCommonActivity",
                "loginTime:" + (System.currentTimeMillis() - startTime));
        // With no rid there is no ticket to fetch, so the activity finishes with a success result
        // built by newStInfo(true, null, null).
        if (TextUtils.isEmpty(activity.rid)) {
            ProgressDialogUtil.dismiss();
            // When activity.loginTask is this task, cancel(true) makes AsyncTask call onCancelled
            // instead of onPostExecute, so the error-toast mapping is not run on these finishing
            // paths.
            activity.loginTask.cancel(true);
            activity.loginTask = null;
            activity.finishWithResult(true, UserAuthHelper.newStInfo(true, null, null));
            return result;
        }
        PreferenceStore.getInstance().putString(activity, "UserName", account);
        STInfo stInfo = NormalSingleUserAuthHelper.loginWithCachedSt(activity, activity.rid,
                authResponse.getUserId(), activity.callPackageName,
                activity.appPackageName,
                activity.appSign);
        ProgressDialogUtil.dismiss();
        if (stInfo.isStinfo()) {
            LogUtil2.info("PsLoginCommonActivity",
                    "stTime:" + (System.currentTimeMillis() - startTime));
            // Only a successful ticket stores the account under "LenovoUser", together with the
            // matching account looked up by name.
            PreferenceStore.getInstance().putUserData(
                    activity,
                    "LenovoUser",
                    "UserName",
                    account,
                    UserAuthHelper.getAccountByName(activity, account));
            activity.loginTask.cancel(true);
            activity.loginTask = null;
            activity.finishWithResult(true, stInfo);
        } else {
            LogUtil2.warn("PsLoginCommonActivity", "st failed:" + stInfo.getErrorCode());
            activity.loginTask.cancel(true);
            activity.loginTask = null;
            activity.finishWithResult(false, stInfo);
        }
        return result;
    }

    protected void onPostExecute(String result) {
        ProgressDialogUtil.dismiss();
        activity.loginTask = null;
        // USS-0100 and USS-0103 share one message; any result not listed here, including other USS
        // codes, is logged and reported as a network failure.
        if (result.equalsIgnoreCase("USS-0100")) {
            ResourceUtil.showToast(activity,
                    "error_uname_psw");
        } else if (result.equalsIgnoreCase("USS-0101")) {
            ResourceUtil.showToast(activity, "lenovouser_login_error2");
        } else if (result.equalsIgnoreCase("USS-0103")) {
            ResourceUtil.showToast(activity,
                    "error_uname_psw");
        } else if (result.equalsIgnoreCase("USS-0151")) {
            ResourceUtil.showToast(activity,
                    "lenovouser_login_error6");
        } else if (result.equalsIgnoreCase("USS-0111")) {
            ResourceUtil.showToast(activity,
                    "lenovouser_login_error8");
        } else if (result.equalsIgnoreCase("USS-0105")) {
            ResourceUtil.showToast(activity,
                    "lenovouser_login_error3");
        } else if (result.equalsIgnoreCase("USS-0110")) {
            ResourceUtil.showToast(activity,
                    "lenovouser_onekey_imeiinvalid");
        } else if (result.equalsIgnoreCase("USS-C0250")) {
            ResourceUtil.showToast(activity, "webview_ssl_invalid");
        } else {
            LogUtil2.warn("PsLoginCommonActivity", "data:" + result);
            ResourceUtil.showToast(activity,
                    "lenovouser_login_networkfailure");
        }
    }

    protected void onPreExecute() {
        startTime = System.currentTimeMillis();
        // Inputs are read here on the UI thread before doInBackground runs. The account is trimmed
        // and normalized, the password is kept exactly as typed, and the account type is derived
        // from the normalized account.
        account = CountryCodeUtil.normalizeAccount(activity.accountEdit
                .getText().toString().trim());
        password = activity.passwordEdit.getText().toString();
        type = CountryCodeUtil.getAccountType(account);
        int stringId = ResourceUtil.getIdentifier(activity, "string",
                "lenovouser_login_progess");
        ProgressDialogUtil.show(activity, stringId);
    }
}
