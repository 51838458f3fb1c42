/*
 * Completes the image-captcha step for a SendCodeTask's activity. A result stores the two strings
 * as pendingAccountName and pendingVerifyCode and calls sendVerifyCode; cancel sets both to null
 * and dismisses the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class SendCodeCallback implements ResultCallback {

    final SendCodeTask task;

    SendCodeCallback(SendCodeTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String str, String str2) {
        this.task.activity.pendingAccountName = str;
        this.task.activity.pendingVerifyCode = str2;
        this.task.activity.sendVerifyCode();
    }

    @Override
    public void onCancel() {
        this.task.activity.pendingAccountName = null;
        this.task.activity.pendingVerifyCode = null;
        this.task.activity.imgDialogUtils.dismiss();
    }
}
