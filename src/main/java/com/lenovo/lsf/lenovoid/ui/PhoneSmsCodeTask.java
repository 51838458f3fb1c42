/*
 * Sends the registration SMS code for the phone registration's second step and turns the server's
 * error text into a number. The progress dialog opens in onPreExecute and is closed first in
 * onPostExecute. That number then decides between starting the countdown, showing or reopening the
 * captcha dialog, and the generic error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.api.ErrorInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.util.Locale;

class PhoneSmsCodeTask extends AsyncTask {
    final RegistByPhoneActivitySecondStep activity;

    private int resultCode;

    PhoneSmsCodeTask(RegistByPhoneActivitySecondStep registByPhoneActivitySecondStep) {
        activity = registByPhoneActivitySecondStep;
    }

    protected Object doInBackground(Object[] params) {
        // The task must be started with String arguments so that the varargs array is a String[].
        // Its first entry is sent together with the activity's captcha code and key.
        return ServerApi.sendVerifyCode(activity.getBaseContext(),
                ((String[]) params)[0], activity.captchaCode, activity.captchaKey);
    }

    protected void onPostExecute(Object result) {
        ErrorInfo err = (ErrorInfo) result;
        activity.smsCodeTask = null;
        activity.updateProgressDialog(1, "close");
        String message = err.getMessage();
        // The message is lowercased and its dashes become underscores. A message starting with
        // "uss" yields the number after the fourth character, so "USS-0140" becomes "uss_0140" and
        // then 140. Any other message counts as 0, the success path.
        String code = message.toLowerCase(Locale.US).replace("-", "_");
        LogUtil2.debug("RegistByPhoneActivity", message);
        if (code != null && (code.substring(0, 3).equalsIgnoreCase("USS"))) {
            resultCode = Integer.valueOf(code.substring(4));
        } else {
            resultCode = 0;
        }
        LogUtil2.debug("RegistByPhoneActivity", "ret--".concat(String.valueOf(resultCode)));

        if (resultCode == 0) {
            activity.captchaCode = null;
            activity.captchaKey = null;
            if (activity.codeCallback != null) {
                activity.codeCallback.dismiss();
            }
            activity.resendLayout.setVisibility(View.VISIBLE);
            activity.countdownView.setVisibility(View.INVISIBLE);
            activity.countDownTimer.start();
            if (activity.codeCallback != null) {
                activity.codeCallback.dismiss();
            }
            if (activity.phoneNumber != null) {
                activity.hintView.setText(activity.getString(ResourceUtil.getResourceId(activity, "string", "string_phone_sms_code")).replace("@", CountryCodeUtil.getCountryCodePrefix() + activity.phoneNumber));
            }
            activity.isSmsMode = true;
        } else if (resultCode == 140) {
            activity.codeCallback.showErrorCode(resultCode);
        } else if (resultCode == 160) {
            activity.codeCallback.show();
            activity.codeCallback.setCallback(new RegistByPhoneCallback2(this));
        } else {
            ResourceUtil.showDefaultError(activity);
        }
    }

    protected void onPreExecute() {
        activity.updateProgressDialog(0, "string_sending_captch");
    }
}
