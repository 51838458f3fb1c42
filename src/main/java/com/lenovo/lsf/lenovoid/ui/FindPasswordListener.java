/*
 * Forwards image-captcha dialog events to FindPasswordConfirmActivity: closing dismisses its
 * dialog, and a result starts the verify task with the entered captcha code and key.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class FindPasswordListener
  implements ResultCallback
{
  final FindPasswordConfirmActivity activity;

  FindPasswordListener(FindPasswordConfirmActivity activity)
  {
    this.activity = activity;
  }

  public void onClose()
  {
    this.activity.imgDialogUtils.dismiss();
  }

  public void onResult(String captchaCode, String captchaKey)
  {
    FindPasswordConfirmActivity.startVerifyTask(this.activity, captchaCode, captchaKey);
  }
}
