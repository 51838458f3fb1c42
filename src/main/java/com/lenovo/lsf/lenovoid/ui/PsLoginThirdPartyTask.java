/*
 * Signs in with a third-party access token and reports the outcome to the login activity.
 * onPreExecute cancels the task when any constructor argument is null. doInBackground logs in and,
 * when a request id is set, also fetches a service ticket. onPostExecute then shows an error,
 * opens the account binding screen, or calls onLoginResult. The activity's thirdLoginTask
 * reference is cleared in both onCancelled and onPostExecute, so it is released whether or not the
 * task runs to the end.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class PsLoginThirdPartyTask extends AsyncTask<Void, Void, LoginResultInfo> {
    private String accessToken;
    final PsLoginActivity activity;
    private String appKey;
    private String loginResult;
    private String thirdPartyName;

    public PsLoginThirdPartyTask(PsLoginActivity ctx, String key, String token, String name) {
        accessToken = null;
        loginResult = null;
        appKey = null;
        thirdPartyName = null;
        activity = ctx;
        accessToken = token;
        appKey = key;
        thirdPartyName = name;
    }

    protected LoginResultInfo doInBackground(final Void... noUse) {
    	LoginResultInfo userInfo;
        // The provider name "google" goes through the single-sign-on bind call; every other name
        // uses the plain third-party login, which also takes the request id and the activity's
        // user id.
        if (thirdPartyName.equals("google"))
            userInfo = NormalSingleUserAuthHelper.thirdSsoLoginAndBind(activity, accessToken, appKey, thirdPartyName);
        else
            userInfo = NormalSingleUserAuthHelper.loginByThirdParty(activity, accessToken, appKey, thirdPartyName, PsLoginActivity.requestId, activity.userId);
        
        // The ticket is fetched only when a request id is set, using the user id from the login
        // result; otherwise loginResult stays null.
        if (!TextUtils.isEmpty(PsLoginActivity.requestId)) {
            loginResult = NormalSingleUserAuthHelper.getStWithCache(activity, PsLoginActivity.requestId, userInfo.getUserId(), null, activity.appPackageName, activity.appSign);
        }

        return userInfo;
    }

    protected void onCancelled() {
        super.onCancelled();
        activity.thirdLoginTask = null;
    }

    protected void onPostExecute(final LoginResultInfo logininfo) {
        activity.thirdLoginTask = null;
    	ProgressDialogUtil.dismiss();
        String data = logininfo.getAccessToken();
        // The access token field also carries errors: a null value, or one not beginning with
        // "USS", counts as a successful login.
        if (data != null && data.substring(0, 3).equalsIgnoreCase("USS")) {
            LogUtil2.info("PsLoginActivity", "data thirdpart:" + data);
            if (data.equalsIgnoreCase("USS-0111"))
                ResourceUtil.showMessage(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error8"));
            else if (data.equalsIgnoreCase("USS-0105")) {
                ResourceUtil.showMessage(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error3"));
            } else if (data.equalsIgnoreCase("USS-0135")) {
                ResourceUtil.showMessage(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error10"));
            } else if (data.equalsIgnoreCase("USS-0210")) {
                ResourceUtil.showMessage(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error11"));
            } else if (data.equalsIgnoreCase("USS-0220")) {
                ResourceUtil.showMessage(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error12"));
            } else if (data.equalsIgnoreCase("USS-0230")) {
                ResourceUtil.showMessage(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error21"));
            } else if (data.equalsIgnoreCase("USS-0104")) {
                ResourceUtil.showMessage(activity, ResourceUtil.getIdentifier(activity, "string", "error_account_used"));
            } else if (data.equalsIgnoreCase("USS-0214") || data.equalsIgnoreCase("USS-0213")) {
                // USS-0213 and USS-0214 open the binding screen with request code 8. The intent
                // passes the token, provider name, app key, request id, package name and
                // signature, with the login result's user id under "email".
                Intent todasv = new Intent(activity, AccountBindingActivity.class);
                todasv.putExtra("accesstoken", accessToken);
                todasv.putExtra("email", logininfo.getUserId());
                todasv.putExtra("name", thirdPartyName);
                todasv.putExtra("appkey", appKey);
                todasv.putExtra("rid", PsLoginActivity.requestId);
                todasv.putExtra("appPackageName", activity.appPackageName);
                todasv.putExtra("appSign", activity.appSign);
                activity.startActivityForResult(todasv, 8);
            } else {
                // Any USS code not listed above is shown as a network error.
                ResourceUtil.showNetworkError(activity);
            }
        } else {
            // onLoginResult gets true only when a request id is set and CountryCodeUtil.isEmpty
            // rejects the ticket; otherwise it gets false with whatever loginResult holds, which
            // may be null.
            if (PsLoginActivity.requestId != null) {
                if (!CountryCodeUtil.isEmpty(loginResult))
                    activity.onLoginResult(true, UserAuthHelper.newStInfo(true, loginResult, null));
                else
                    activity.onLoginResult(false, UserAuthHelper.newStInfo(false, loginResult, null));
            } else {
                activity.onLoginResult(false, UserAuthHelper.newStInfo(false, loginResult, null));
            }
        }
    }

    protected void onPreExecute() {
        try {
            // A null token, key or provider name cancels the task, so AsyncTask calls onCancelled
            // instead of onPostExecute. Any exception here is logged, not rethrown.
            if (accessToken == null || appKey == null || thirdPartyName == null) {
                activity.thirdLoginTask.cancel(true);
                return;
            }
            ProgressDialogUtil.show(activity, ResourceUtil.getIdentifier(activity, "string", "login_common_logining"));
        } catch (Exception exception) {
            LogUtil2.info("PsLoginActivity", exception.toString());
        }
    }
}
