/*
 * Checks a captcha for the new account name in the background. If the check passes, the activity
 * moves on to its fourth step; otherwise a wrong-captcha toast is shown.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.net.AccountApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class UpdateNameCaptchaTask2 extends AsyncTask<String, Void, Boolean> {
    final UpdateAccountNameActivityStepThird activity;

    UpdateNameCaptchaTask2(UpdateAccountNameActivityStepThird activity) {
        this.activity = activity;
    }

    protected Boolean doInBackground(String... data) {
        // The entered code is stored on the activity from the background thread before the check,
        // so it stays set even when the check fails.
        activity.verifyCode = data[0];
        // A return value of 0 means the captcha matched and any other value fails. The 4 is passed
        // as given, together with the country code from CountryCodeUtil.
        int res = AccountApi.checkCaptcha(activity, activity.newAccountName,
                4, data[0], CountryCodeUtil.getCountryCode());
        
        if (res == 0) {
            return true;
        } else {
            return false;
        }
    }

    protected void onPostExecute(Boolean flag) {
        ProgressDialogUtil.dismiss();
        // The activity's task reference is cleared before either outcome is handled.
        activity.checkAccountTask = null;
        if (flag) {
            UpdateAccountNameActivityStepThird.openStepForth(activity);
        } else {
            ResourceUtil.showToast(activity, "string_wrong_captcha");
        }
    }

    protected void onPreExecute() {
        ProgressDialogUtil.show(activity, ResourceUtil.lookupIdentifier(activity, "string", "com_lenovo_lsf_string_captcha_checking"));
    }
}
