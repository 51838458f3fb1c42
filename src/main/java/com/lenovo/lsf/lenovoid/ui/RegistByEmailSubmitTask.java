/*
 * Runs email registration as an AsyncTask started by RegistByEmailThirdActivity. onPreExecute
 * reads the password and shows progress. doInBackground calls
 * NormalSingleUserAuthHelper.thirdPartyLogin with the account, mailed code, country code and
 * password, then turns the access token into an STInfo. Success ends in onPostExecute, which
 * returns ret, st and ttl as the activity's OK result; failure cancels the task, so onCancelled
 * maps the error code to a toast or to result 140. Both endings clear activity.registTask and
 * dismiss the progress dialog, which lets a new submit start.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.util.Locale;

/**
 * Registers with an email account and code in the background, then returns an STInfo the activity
 * hands back as its result.
 */
class RegistByEmailSubmitTask extends AsyncTask<String, Boolean, Object> {

    /**
     * Access token from a successful call; it is wrapped in an STInfo when no ticket is obtained.
     */
    private String accessToken;

    /**
     * Server error code from a failed call, read by onCancelled.
     */
    private String errorCode;

    private String password;

    /**
     * Result handed to onPostExecute; it stays null on failure.
     */
    private STInfo stInfo;

    final RegistByEmailThirdActivity activity;

    RegistByEmailSubmitTask(RegistByEmailThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String[] params) {
        RegistByEmailThirdActivity activity1 = this.activity;
        // The fifth argument is null; the password is the value captured in onPreExecute.
        LoginResultInfo result = NormalSingleUserAuthHelper.thirdPartyLogin(activity1, activity1.account, this.activity.verifyCode,
                CountryCodeUtil.getCountryCode(), null, this.password);
        if (result.errorFlag) {
            LogUtil2.debug("RegistByEmailSetPasswordActivity", "regist: fail");
            // On failure the server error code arrives through the access token getter;
            // onCancelled maps it to a string resource.
            this.errorCode = result.getAccessToken();
            // Cancelling routes completion to onCancelled instead of onPostExecute, so the failure
            // path never builds a success result.
            cancel(false);
        } else {
            LogUtil2.debug("RegistByEmailSetPasswordActivity", "regist: success");
            this.accessToken = result.getAccessToken();
            // With a realm id a service ticket is requested through the stored TGT; if that yields
            // no valid ticket, the raw access token is wrapped instead.
            if (this.activity.realmId != null) {
                String tgt = AccountAuth.getTgt(this.activity);
                RegistByEmailThirdActivity activity2 = this.activity;
                this.stInfo = AccountAuth.getStInfoByTgt(activity2, activity2.realmId, tgt, null, true, this.activity.extraParam, null);
                if (!this.stInfo.isStinfo()) {
                    this.stInfo = UserAuthHelper.newStInfo(true, this.accessToken, null);
                }
            } else {
                this.stInfo = UserAuthHelper.newStInfo(true, this.accessToken, null);
                // Only this branch publishes progress, so the "registered, logging in" message
                // shows only when no realm id is set.
                publishProgress(true);
            }
        }
        // On failure this returns null, but because the task was cancelled, onPostExecute never
        // receives it.
        return this.stInfo;
    }

    @Override
    protected void onCancelled() {
        // Clearing the field lets the activity start a new task on the next submit.
        this.activity.registTask = null;
        RegistByEmailThirdActivity.showProgressDialog(this.activity, 1, "colse");
        // An empty error code, as when onDestroy cancels the task, ends silently with only the
        // dialog dismissed.
        if (!TextUtils.isEmpty(this.errorCode)) {
            // Builds a resource name from the error code, e.g. "USS-0101" becomes
            // "com_lenovo_lsf_error_uss_0101"; an unknown name falls back to the generic network
            // error.
            int resId = ResourceUtil.getIdentifier(this.activity.getBaseContext(), "string",
                    ("com_lenovo_lsf_error_" + this.errorCode.replace("-", "_").toLowerCase(Locale.US)));
            if (resId <= 0) {
                resId = ResourceUtil.getIdentifier(this.activity.getBaseContext(), "string", "com_lenovo_lsf_error_net_exception");
            }
            // This code is checked before any toast: the activity closes with result 140 and the
            // typed password so the caller can continue.
            if ("uss-0140".equalsIgnoreCase(this.errorCode)) {
                this.activity.setResult(140, new Intent().putExtra("pwd", this.password));
                this.activity.finish();
                return;
            }
            ResourceUtil.showToast(this.activity, resId);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is the stInfo returned by doInBackground.
        STInfo stInfo = (STInfo) result;
        this.activity.registTask = null;
        RegistByEmailThirdActivity.showProgressDialog(this.activity, 1, "colse");
        // A null result shows a login-failure toast and leaves the screen open.
        if (stInfo != null) {
            // When no ticket is held, the error code is sent under the "st" key, still with ret
            // true.
            String st = stInfo.isStinfo() ? stInfo.getSt() : stInfo.getErrorCode();
            Intent intent = new Intent();
            intent.putExtra("ret", true);
            intent.putExtra("st", st);
            // The ticket lifetime travels with the ticket in the same result intent.
            intent.putExtra("ttl", stInfo.getStTTL());
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            return;
        }
        ResourceUtil.showToast(this.activity, ResourceUtil.getResId(this.activity, "string", "string_login_failuer"));
    }

    @Override
    protected void onPreExecute() {
        // The password is read here on the UI thread because doInBackground must not touch the
        // view.
        this.password = this.activity.passwordEdit.getText().toString();
        RegistByEmailThirdActivity.showProgressDialog(this.activity, 0, "string_is_registing");
    }

    @Override
    protected void onProgressUpdate(Boolean[] boolArr) {
        // The Boolean is not read; any progress call switches the dialog to the
        // registered-and-signing-in message.
        RegistByEmailThirdActivity.showProgressDialog(this.activity, 0, "string_regist_sucess_and_login_with_point");
    }
}
