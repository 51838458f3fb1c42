/*
 * Receives the captcha dialog's outcome on the phone-code login screen: a solved code and token
 * start the activity's SMS code task, while a retry only dismisses imgDialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class PsLoginPhoneCodeCallback implements ResultCallback {
  final PsLoginPhoneCodeActivity activity;

  PsLoginPhoneCodeCallback(PsLoginPhoneCodeActivity psLoginPhoneCodeActivity) {
    this.activity = psLoginPhoneCodeActivity;
  }

  @Override
  public void onResult(String captchaCode, String captchaToken) {
    LogUtil2.log("PsLoginPhoneCodeActivity", "语音动态码获取回调:" + captchaCode + "---" + captchaToken);
    PsLoginPhoneCodeActivity.startSmsCodeTask(this.activity, captchaCode, captchaToken);
  }

  @Override
  public void onRetry() {
    this.activity.imgDialog.dismiss();
  }
}
