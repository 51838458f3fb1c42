/*
 * Routes the image-captcha dialog result for the email registration code: success stores captcha
 * and cookie as verifyCode and verifyKey and calls submitImgCode; failure clears both and closes
 * the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class CaptchaCallback3 implements ResultCallback {
    final RegistEmailSendCodeTask owner;

    CaptchaCallback3(RegistEmailSendCodeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String captcha, String cookie) {
        owner.activity.verifyCode = captcha;
        owner.activity.verifyKey = cookie;
        owner.activity.submitImgCode();
    }

    @Override
    public void onFailure() {
        owner.activity.verifyCode = null;
        owner.activity.verifyKey = null;
        owner.activity.imgDialogUtils.dismiss();
    }
}
