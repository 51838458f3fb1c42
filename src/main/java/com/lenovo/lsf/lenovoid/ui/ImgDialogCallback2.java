package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

/**
 * Passes the captcha answer to the activity; cancel only closes the dialog.
 */
class ImgDialogCallback2 implements ResultCallback {

    final RealnameAuthSecondActivity activity;

    ImgDialogCallback2(RealnameAuthSecondActivity realnameAuthSecondActivity) {
        this.activity = realnameAuthSecondActivity;
    }

    @Override
    public void onResult(String str, String str2) {
        RealnameAuthSecondActivity.startVoiceCodeTask(this.activity, str, str2);
    }

    @Override
    public void onCancel() {
        this.activity.imgDialogUtils.dismiss();
    }
}
