/*
 * Starts the account check as soon as the captcha widget reports a complete code that is exactly
 * six characters long.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;

class ThirdStepCodeListener implements CaptchaInputListener {
   final UpdateAccountNameActivityStepThird activity;

   ThirdStepCodeListener(UpdateAccountNameActivityStepThird activity) {
      this.activity = activity;
   }

   @Override
   public void onCodeComplete(String code, boolean isComplete) {
      // Example: a complete "12345" is ignored.
      if (isComplete && !"".equals(code) && code.length() == 6) {
         UpdateAccountNameActivityStepThird.runCheckAccountTask(this.activity, code);
      }
   }
}
