/*
 * Bridges the image captcha dialog to the rename step: a result starts runVerifyCodeTask with
 * value and title, and a failure only closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class UpdateNameResultCallback implements ResultCallback {
   final UpdateAccountNameActivityStepThird activity;
   UpdateNameResultCallback(UpdateAccountNameActivityStepThird activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(String value, String title) {
      UpdateAccountNameActivityStepThird.runVerifyCodeTask(this.activity, value, title);
   }

   @Override
   public void onFailure() {
      this.activity.imgDialogUtils.dismiss();
   }
}
