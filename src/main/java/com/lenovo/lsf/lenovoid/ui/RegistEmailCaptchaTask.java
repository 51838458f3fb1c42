/*
 * Sends the email registration verification request with the captcha values kept in the activity
 * and opens the second step on success. A progress dialog covers the call. The server message
 * becomes a number: "uss" messages give the digits after the fourth character, and anything else
 * counts as 0.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ErrorInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.util.Locale;

class RegistEmailCaptchaTask extends AsyncTask {
    final RegistByEmailActivity activity;

    private int resultCode;

    RegistEmailCaptchaTask(RegistByEmailActivity registByEmailActivity) {
        activity = registByEmailActivity;
    }

    protected Object doInBackground(Object[] params) {
        // accountText holds the captcha key made by CaptchaLoadTask, and emailText is sent in the
        // position after it.
        return ServerApi.sendVerifyCode(activity.getBaseContext(),
                (String) params[0], activity.accountText, activity.emailText);
    }

    protected void onPostExecute(Object result) {
        final ErrorInfo err = (ErrorInfo) result;
        activity.accountCheckTask = null;
        RegistByEmailActivity.handleProgressDialog(activity, 1, "close");
        String message = err.getMessage();
        String code = message.toLowerCase(Locale.US).replace("-", "_");
        LogUtil2.debug("RegistByEmailActivity", message);
        if (code != null && (code.substring(0, 3).equalsIgnoreCase("USS"))) {
            resultCode = Integer.valueOf(code.substring(4));
        } else {
            resultCode = 0;
        }
        LogUtil2.debug("RegistByEmailActivity", "ret--".concat(String.valueOf(resultCode)));
        // On 0, both captcha values are cleared before the second step opens, so they are not
        // reused. On 160, the dialog is shown again with a RegistByEmailCallback bound to this
        // task.
        if (resultCode == 0) {
            activity.accountText = null;
            activity.emailText = null;
            activity.imgDialogUtils.dismiss();
            RegistByEmailActivity.openSecondStep(activity);
        } else if (resultCode == 140) {
            activity.imgDialogUtils.showErrorCode(resultCode);
        } else if (resultCode == 160) {
            activity.imgDialogUtils.show();
            activity.imgDialogUtils.setCallback(new RegistByEmailCallback(this));
        } else {
            ResourceUtil.showDefaultError(activity);
        }
    }

    protected void onPreExecute() {
        RegistByEmailActivity.handleProgressDialog(activity, 0, "string_sending_captch");
    }

}
