/*
 * Submits the real-name verification once the captcha widget reports complete input of exactly six
 * characters, after a network check.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;

class VerifyListener implements CaptchaInputListener {

    final RealnameAuthSecondActivity activity;

    VerifyListener(RealnameAuthSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String verifyCode, boolean complate) {
        // Example: "12345" with complate true returns here, while "123456" with complate true goes
        // on to the submit task.
        if (!complate || "".equals(verifyCode) || verifyCode.length() != 6) {
            return;
        }
        if (!ResourceUtil.isNetworkAvailable(this.activity)) {
            ResourceUtil.showNetworkError(this.activity);
        } else {
            RealnameAuthSecondActivity.startSubmitTask(this.activity, this.activity.authName, verifyCode);
        }
    }
}
