/*
 * Receives the captcha dialog's outcome for a find-password code request: a result forwards the
 * code and key to the activity's requestVerifyCode, and a retry reopens its image dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class CaptchaCallback2 implements ResultCallback {

    /**
     * Holds the request task; both callbacks reach the screen through its activity field.
     */
    final CaptchaRequestTask2 activity;

    CaptchaCallback2(CaptchaRequestTask2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(String captchaCode, String captchaKey)
    {
        activity.activity.requestVerifyCode(captchaCode, captchaKey);
    }

    @Override
    public void onRetry()
    {
        activity.activity.imgDialogUtils.show();
    }
}
