/*
 * Requests a captcha for the activity's phone number off the main thread, passing the
 * image-captcha text and key given to execute, then turns the returned code into UI on the main
 * thread. One code opens the image dialog with a CaptchaCallback, which sends the dialog's input
 * back into a new request through the activity. Any code not handled explicitly shows a generic
 * failure toast. When done, the task clears the activity's captchaTask reference.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class CaptchaRequestTask extends
        AsyncTask<String, Integer, Integer> {
    final IncludeAreaCodeActivity activity;

    CaptchaRequestTask(IncludeAreaCodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String[] parameters) {
        // execute must receive at least two strings, because parameters[0] and parameters[1] are
        // both read here.
        int resut = ServerApi.requestCaptcha(activity, activity.phoneNumber,
                2, "+86",
                null, parameters[0], parameters[1]);
        return resut;
    }

    @Override
    protected void onPostExecute(Integer resut) {
        // The progress dialog is dismissed only while the activity is not finishing, but the task
        // reference is cleared either way.
        if (!activity.isFinishing())
            ProgressDialogUtil.dismiss();
        activity.captchaTask = null;
        // Zero reports the code as sent to the activity and closes the image dialog.
        if (resut == 0) {
            IncludeAreaCodeActivity.onCaptchaSent(activity,
                    activity.phoneNumber);
            activity.imgDialogUtils.dismiss();
            return;
        }
        if (resut == 135) {
            ResourceUtil.showToast(activity, "string_invalid_param_request");
            return;
        }
        if (resut == 140) {
            activity.imgDialogUtils.showError(resut);
            return;
        }
        // Opens the image dialog and attaches a new CaptchaCallback, so the user's dialog input
        // feeds a fresh request.
        if (resut == 160) {
            activity.imgDialogUtils.show();
            activity.imgDialogUtils.setCallback(new CaptchaCallback(this));
            return;
        }
        ResourceUtil.showToast(activity, "string_failed_get_captcha");
    }
}
