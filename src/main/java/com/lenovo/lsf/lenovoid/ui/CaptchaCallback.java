/*
 * Relays the image-captcha dialog's outcome for a captcha request task. A result re-issues the
 * request through the task's activity with the entered text and code, and a retry only closes the
 * dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class CaptchaCallback implements ResultCallback {
    final CaptchaRequestTask captchaTask;

    CaptchaCallback(CaptchaRequestTask captchaRequestTask) {
        captchaTask = captchaRequestTask;
    }

    @Override
    public void onResult(String lastInput, String countryCode) {
        IncludeAreaCodeActivity.requestCaptcha(captchaTask.activity, lastInput, countryCode);
    }

    @Override
    public void onRetry() {
        captchaTask.activity.imgDialogUtils.dismiss();
    }
}
