package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class UpdateAccountNameCallback implements ResultCallback {
    final UpdateNameCaptchaTask owner;

    UpdateAccountNameCallback(UpdateNameCaptchaTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String captcha, String cookie) {
        owner.activity2.captcha = captcha;
        owner.activity2.captchaCookie = cookie;
        UpdateAccountNameActivityStepSecond.retryUpdateAccountName(owner.activity2);
    }

    @Override
    public void onFailure() {
        owner.activity2.captcha = null;
        owner.activity2.captchaCookie = null;
        owner.activity2.imgDialogUtils.dismiss();
    }
}
