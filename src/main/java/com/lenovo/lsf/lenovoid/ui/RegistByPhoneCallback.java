/*
 * Handles the image-captcha dialog for phone registration. A result stores the entered text and
 * country code on the send task's activity, then starts the send-code task. A retry clears both
 * values and closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class RegistByPhoneCallback implements ResultCallback {
    final SendCaptchaTask holder;

    RegistByPhoneCallback(SendCaptchaTask sendCaptchaTask) {
        holder = sendCaptchaTask;
    }

    @Override
    public void onResult(String lastInput, String countryCode) {
        holder.activity.lastInput = lastInput;
        holder.activity.countryCode = countryCode;
        RegistByPhoneActivity.startSendCodeTask(holder.activity);
    }

    @Override
    public void onRetry() {
        holder.activity.lastInput = null;
        holder.activity.countryCode = null;
        holder.activity.dialogUtils.dismiss();
    }
}
