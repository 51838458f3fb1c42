package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

/**
 * Routes image-captcha results back into the owning task's activity.
 */
class CaptchaCallback2 implements ResultCallback {

    final CaptchaRequestTask2 activity;

    CaptchaCallback2(CaptchaRequestTask2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(String s, String s1)
    {
        // Forwards both captcha values to request the verification code again.
        activity.activity.requestVerifyCode(s, s1);
    }

    @Override
    public void onRetry()
    {
        activity.activity.imgDialogUtils.show();
    }
}
