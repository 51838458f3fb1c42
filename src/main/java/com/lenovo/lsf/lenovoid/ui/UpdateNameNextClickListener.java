/*
 * Handles the next button on the third account-rename step. It drops rapid repeat taps and offline
 * attempts, then either shows the image captcha dialog when useSmsCode is set or sends the
 * verification code directly.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class UpdateNameNextClickListener implements View.OnClickListener {
   final UpdateAccountNameActivityStepThird activity;

   UpdateNameNextClickListener(UpdateAccountNameActivityStepThird activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View arg0) {
      if (this.activity.isTooFrequent()) {
         return;
      }
      if (!ResourceUtil.isNetworkAvailable(this.activity)) {
         ResourceUtil.showNetworkError(this.activity);
         return;
      }
      if (this.activity.useSmsCode) {
         UpdateAccountNameActivityStepThird.showImgCaptchaDialog(this.activity);
      } else {
         this.activity.sendVerifyCode();
      }
   }
}
