/*
 * Asks the server, off the UI thread, to send a verification code for the find-password confirm
 * activity's account, passing the captcha code and key given to execute. The result code decides
 * what the activity shows: success starts its resend timer and sets SMS mode, while other codes
 * reopen or update the captcha dialog or show a toast. Each run clears sendCodeTask and dismisses
 * the progress dialog unless the activity is finishing.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class CaptchaRequestTask2 extends AsyncTask<String, Void, Integer> {

    final FindPasswordConfirmActivity activity;

    CaptchaRequestTask2(FindPasswordConfirmActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Expects at least two params, the captcha code and then the key; with fewer, the array access
     * throws. The other arguments to requestSmsCode are fixed literals.
     */
    protected Integer doInBackground(String[] params) {
        String captcha = params[0];
        String captchaKey = params[1];
        return Integer.valueOf(
            ServerApi.requestSmsCode(activity,
            activity.accountName, 2, "+86", null, captcha, captchaKey)
        );
    }

    protected void onPostExecute(Integer result) {
        // The progress dialog is dismissed only while the activity is alive; sendCodeTask is
        // cleared either way.
        if(!activity.isFinishing())
            ProgressDialogUtil.dismiss();
        activity.sendCodeTask = null;
        switch(result.intValue()){
            // On success the captcha dialog closes, the resend timer starts and the subtitle's "@"
            // placeholder is replaced with the e-mail, or with country code plus phone number.
            case 0:
                activity.resendTimer.start();
                activity.imgDialogUtils.dismiss();
                activity.resendView.setVisibility(View.INVISIBLE);
                // With an empty account name the subtitle is left unchanged, but SMS mode is still
                // set.
                if(!TextUtils.isEmpty(activity.accountName)){
                    if(activity.accountName.contains("@"))
                        activity.subtitleView.setText(
                        activity.getString(ResourceUtil.getResId(activity, "string", "verify_lenovo_email_tips")).
                        replace("@", activity.accountName));
                    else
                        activity.subtitleView.setText(
                        activity.getString(ResourceUtil.getResId(activity, "string", "string_phone_sms_code")).
                        replace("@", (new StringBuilder()).append(CountryCodeUtil.getCountryCode()).append(activity.accountName).toString()));
                }
                activity.smsMode = true;
                break;
            // 160 shows the dialog and installs a callback so the next captcha input retries this
            // request.
            case 160:
                activity.imgDialogUtils.show();
                // Each 160 response builds a fresh callback bound to this task.
                activity.imgDialogUtils.setCallback(new CaptchaCallback2(this));
                break;
            case 140:
                // The result code is passed through to the dialog's error display, and nothing
                // else changes.
                activity.imgDialogUtils.showError(result.intValue());
                break;
            case 135:
                // Both 135 and the default case resolve their toast text with getResIdByName
                // rather than getResId.
                ResourceUtil.showToast(activity, ResourceUtil.getResIdByName(activity, "string", "com_lenovo_lsf_string_invalid_param_request"));
                break;
            default:
                // Any other code, unknown ones included, shows the failed-captcha toast.
                ResourceUtil.showToast(activity, ResourceUtil.getResIdByName(activity, "string", "com_lenovo_lsf_string_failed_get_captcha"));
                break;
        }
    }
}
