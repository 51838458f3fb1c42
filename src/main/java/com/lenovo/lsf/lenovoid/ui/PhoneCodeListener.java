/*
 * Starts the voice-code task on PsLoginPhoneCodeActivity with the entered code, but only when the
 * captcha input reports the code as inputted; other input events do nothing.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;

class PhoneCodeListener
  implements CaptchaInputListener
{
  final PsLoginPhoneCodeActivity activity;

  PhoneCodeListener(PsLoginPhoneCodeActivity activity)
  {
    this.activity = activity;
  }

  public void onCodeInput(String code, boolean codeInputted) {
    if (codeInputted)
      PsLoginPhoneCodeActivity.startVoiceCodeTask(this.activity, code);
  }
}
