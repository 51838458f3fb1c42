/*
 * Bridges the captcha dialog back to the second phone-registration step: a result passes the
 * captcha code and key to onSecondStepResult, and a retry shows the step's image dialog again.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class SecondStepCallback implements ResultCallback
{

    final RegistByPhoneActivitySecondStep step;

    SecondStepCallback(RegistByPhoneActivitySecondStep step)
    {
        this.step = step;
    }

    @Override
    public void onResult(String captchaCode, String captchaKey)
    {
        step.onSecondStepResult(captchaCode, captchaKey);
    }

    @Override
    public void onRetry()
    {
        step.imgDialogUtils.show();
    }
}
