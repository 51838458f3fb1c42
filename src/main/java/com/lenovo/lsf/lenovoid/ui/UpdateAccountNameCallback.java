/*
 * Handles the image-captcha dialog result for the account-name update: success stores captcha and
 * cookie in activity2's mRequestResult and mRequestMessage and calls startCheckAccountTask;
 * failure clears both and closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class UpdateAccountNameCallback implements ResultCallback {
    final UpdateNameCaptchaTask owner;

    UpdateAccountNameCallback(UpdateNameCaptchaTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String captcha, String cookie) {
        owner.activity2.mRequestResult = captcha;
        owner.activity2.mRequestMessage = cookie;
        owner.activity2.startCheckAccountTask();
    }

    @Override
    public void onFailure() {
        owner.activity2.mRequestResult = null;
        owner.activity2.mRequestMessage = null;
        owner.activity2.imgDialogUtils.dismiss();
    }
}
