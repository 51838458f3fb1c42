/*
 * Routes the image-captcha dialog outcome for an IdAuthActivtySecond. A result starts the verify
 * task with the entered code and key; cancel only dismisses the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class ImgDialogCallback implements ResultCallback {

    final IdAuthActivtySecond activity;

    ImgDialogCallback(IdAuthActivtySecond idAuthActivtySecond) {
        this.activity = idAuthActivtySecond;
    }

    @Override
    public void onResult(String captchaCode, String captchaKey) {
        IdAuthActivtySecond.startVerifyTask(this.activity, captchaCode, captchaKey);
    }

    @Override
    public void onCancel() {
        this.activity.dialogUtils.dismiss();
    }
}
