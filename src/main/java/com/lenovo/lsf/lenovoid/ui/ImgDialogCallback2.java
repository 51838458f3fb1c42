/*
 * Routes the image-captcha dialog outcome for a RealnameAuthSecondActivity. A result passes the
 * code and key to startVoiceCodeTask; cancel only dismisses imgDialogUtils and starts no task.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class ImgDialogCallback2 implements ResultCallback {

    final RealnameAuthSecondActivity activity;

    ImgDialogCallback2(RealnameAuthSecondActivity realnameAuthSecondActivity) {
        this.activity = realnameAuthSecondActivity;
    }

    @Override
    public void onResult(String captchaCode, String captchaKey) {
        RealnameAuthSecondActivity.startVoiceCodeTask(this.activity, captchaCode, captchaKey);
    }

    @Override
    public void onCancel() {
        this.activity.imgDialogUtils.dismiss();
    }
}
