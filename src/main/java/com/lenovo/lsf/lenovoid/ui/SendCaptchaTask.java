/*
 * Asks the server in the background to send a registration verification code, using the activity's
 * last input and country code, then routes on the reply. Progress is shown before the request and
 * closed after it. Success clears those stored values and opens RegistByPhoneActivitySecondStep,
 * while server codes choose between an image-captcha error, a fresh captcha round and a
 * network-error message.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ErrorInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.util.Locale;

class SendCaptchaTask extends AsyncTask<String, Void, ErrorInfo> {
    final RegistByPhoneActivity activity;
    int resultCode;

    SendCaptchaTask(RegistByPhoneActivity act) {
        this.activity = act;
    }

    protected ErrorInfo doInBackground(String... params) {
        return ServerApi.sendVerifyCode(activity.getBaseContext(), params[0], activity.lastInput, activity.countryCode);
    }

    protected void onPostExecute(ErrorInfo info) {
        activity.sendCodeTask = null;
        RegistByPhoneActivity.updateProgress(activity, 1, "close");
        String result = info.getMessage();
        // A reply such as "USS-0140" becomes "uss_0140"; the prefix matches, and the digits after
        // the fourth character, "0140", parse to 140. Any other message counts as success, code 0.
        String code = result.toLowerCase(Locale.US).replace("-", "_");
        LogUtil2.warn(activity.TAG, result);
        if (code != null && code.substring(0, 3).equalsIgnoreCase("USS")) {
            resultCode = Integer.valueOf(code.substring(4));
        } else {
            resultCode = 0;
        }
        LogUtil2.warn(activity.TAG, "ret--" + resultCode);
        if (resultCode == 0) {
            if (activity.dialogUtils != null)
                activity.dialogUtils.dismiss();
            activity.lastInput = null;
            activity.countryCode = null;
            Intent intent = new Intent(activity, RegistByPhoneActivitySecondStep.class);
            intent.putExtra("rid", activity.rid);
            intent.putExtra("appPackageName", activity.appPackageName);
            intent.putExtra("current_account", activity.accountEdit.getText().toString().trim());
            activity.startActivityForResult(intent, 1);

        } else if (resultCode == 140) {
            // 图形验证码错误
            activity.dialogUtils.showError(resultCode);
        } else if (resultCode == 160) {
            activity.dialogUtils.reset();
            // Code 160 restarts the image-captcha dialog with a RegistByPhoneCallback bound to
            // this task.
            activity.dialogUtils.setCallback(new RegistByPhoneCallback(this));
        } else {
            ResourceUtil.showNetworkError(activity);
        }

    }

    protected void onPreExecute() {
        RegistByPhoneActivity.updateProgress(activity, 0, "string_sending_captch");
    }
}
