/*
 * Handles the image-captcha dialog result for the binding SMS flow: success stores captcha and
 * cookie in tempString and tempText, which ImgCodeCheckTask2 sends, then calls startSendSmsTask;
 * failure clears both and closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class AccountBindingCallback2 implements ResultCallback {
    final ImgCodeCheckTask2 owner;

    AccountBindingCallback2(ImgCodeCheckTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String captcha, String cookie) {
        owner.activity.tempString = captcha;
        owner.activity.tempText = cookie;
        AccountBindingRegistActivity.startSendSmsTask(owner.activity);
    }

    @Override
    public void onFailure() {
        owner.activity.tempString = null;
        owner.activity.tempText = null;
        owner.activity.imgDialogUtils.dismiss();
    }
}
