package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

/**
 * Routes the image-captcha answer back to the activity; cancel only closes the dialog.
 */
class ImgDialogCallback implements ResultCallback {

    final IdAuthActivtySecond activity;

    ImgDialogCallback(IdAuthActivtySecond idAuthActivtySecond) {
        this.activity = idAuthActivtySecond;
    }

    @Override
    public void onResult(String str, String str2) {
        IdAuthActivtySecond.startVerifyTask(this.activity, str, str2);
    }

    @Override
    public void onCancel() {
        this.activity.dialogUtils.dismiss();
    }
}
