/*
 * Receives the image-captcha dialog's outcome when setting a safe email. A result stores the
 * account and captcha id on the activity and then calls requestVerifyCode; a retry clears both and
 * dismisses the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class SetSafemailCallback implements ResultCallback {
    final SafemailCodeTask owner;

    SetSafemailCallback(SafemailCodeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String account, String captchaId) {
        owner.activity.extraAccount = account;
        owner.activity.extraValue = captchaId;
        owner.activity.requestVerifyCode();
    }

    @Override
    public void onRetry() {
        owner.activity.extraAccount = null;
        owner.activity.extraValue = null;
        owner.activity.imgDialogUtils.dismiss();
    }
}
