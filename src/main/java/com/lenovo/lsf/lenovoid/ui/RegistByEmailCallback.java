/*
 * Handles the captcha dialog's result for email registration. A result stores the code in
 * accountText and the token in emailText, then starts the account check. A retry clears both
 * fields and dismisses the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class RegistByEmailCallback implements ResultCallback {
  final RegistEmailCaptchaTask owner;

  RegistByEmailCallback(RegistEmailCaptchaTask registEmailCaptchaTask) {
    this.owner = registEmailCaptchaTask;
  }

  @Override
  public void onResult(String captchaCode, String captchaToken) {
    this.owner.activity.accountText = captchaCode;
    this.owner.activity.emailText = captchaToken;
    RegistByEmailActivity.startAccountCheckTask(this.owner.activity);
  }

  @Override
  public void onRetry() {
    this.owner.activity.accountText = null;
    this.owner.activity.emailText = null;
    this.owner.activity.imgDialogUtils.dismiss();
  }
}
