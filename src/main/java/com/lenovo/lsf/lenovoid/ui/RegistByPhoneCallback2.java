/*
 * Handles the captcha dialog for phone registration through the owning PhoneSmsCodeTask's
 * activity. A result stores the code and key, then calls submitRegister; a retry clears both and
 * dismisses the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class RegistByPhoneCallback2 implements ResultCallback {
  final PhoneSmsCodeTask owner;

  RegistByPhoneCallback2(PhoneSmsCodeTask phoneSmsCodeTask) {
    this.owner = phoneSmsCodeTask;
  }

  @Override
  public void onResult(String captchaCode, String captchaToken) {
    this.owner.activity.captchaCode = captchaCode;
    this.owner.activity.captchaKey = captchaToken;
    this.owner.activity.submitRegister();
  }

  @Override
  public void onRetry() {
    owner.activity.captchaCode = null;
    this.owner.activity.captchaKey = null;
    this.owner.activity.imgDialogUtils.dismiss();
  }
}
