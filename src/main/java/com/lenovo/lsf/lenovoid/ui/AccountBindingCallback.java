/*
 * Bridges the image-captcha dialog to the binding registration screen. A solved captcha passes its
 * code and key to the activity's static register-task starter, and a cancelled captcha only closes
 * the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class AccountBindingCallback implements ResultCallback{

    private final AccountBindingRegistActivity activity;

    AccountBindingCallback(AccountBindingRegistActivity accountBindingRegistActivity) {
        activity = accountBindingRegistActivity;
    }

    @Override
    public void onCaptchaResult(String captchCode,String captchKey) {
        AccountBindingRegistActivity.startRegisterTask(activity, captchCode, captchKey);
    }

    @Override
    public void onCaptchaCancel() {
        activity.imgDialogUtils.dismiss();
    }

}
