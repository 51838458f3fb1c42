/*
 * Receives the image-captcha result for the phone-code login screen. A solved captcha stores its
 * code and key in the activity's session fields and calls startLogin again. A cancelled captcha
 * clears both fields and closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class PhoneCodeCallback implements ResultCallback{

    private final PhoneCodeSendTask task;

    PhoneCodeCallback(PhoneCodeSendTask phoneCodeSendTask) {
        task = phoneCodeSendTask;
    }

    @Override
    public void onCaptchaResult(String captchCode,String captchKey) {
        task.activity.sessionState = captchCode;
        task.activity.sessionTicket = captchKey;
        task.activity.startLogin();
    }

    @Override
    public void onCaptchaCancel() {
        task.activity.sessionState = null;
        task.activity.sessionTicket = null;
        task.activity.imgDialog.dismiss();

    }

}
