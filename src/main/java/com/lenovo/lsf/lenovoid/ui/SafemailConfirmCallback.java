/*
 * Links the image-captcha dialog to the safe-mail or phone binding confirmation screen. A result
 * starts that screen's submit task with the entered text and code, and a retry only closes the
 * dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class SafemailConfirmCallback implements ResultCallback {
    final SetSafemailOrBindPhoneNumConfirmActivity activity;

    SafemailConfirmCallback(SetSafemailOrBindPhoneNumConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onResult(String lastInput, String countryCode) {
        // Goes through the activity so that its single-task check applies.
        activity.startSubmitTask(lastInput, countryCode);
    }

    @Override
    public void onRetry() {
        activity.imgDialogUtils.dismiss();
    }
}
