/*
 * Receives the image-captcha dialog's outcome for account binding. A result stores the two values
 * as captchaCode and captchaKey and then calls onCaptchaVerified; a retry clears both and
 * dismisses the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class PreAccountBindingCallback implements ResultCallback {
    final ImgCodeCheckTask owner;

    PreAccountBindingCallback(ImgCodeCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String account, String countryCode) {
        owner.activity.captchaCode = account;
        owner.activity.captchaKey = countryCode;
        owner.activity.onCaptchaVerified();
    }

    @Override
    public void onRetry() {
        owner.activity.captchaCode = null;
        owner.activity.captchaKey = null;
        owner.activity.imgDialogUtils.dismiss();
    }
}
