/*
 * Handles the next-step button on the second phone-registration screen. It ignores repeat clicks
 * and shows a network error when offline. Otherwise it sends the verify code first, then submits
 * the registration once verifyCodeSent is set.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class NextStepClickListener
  implements View.OnClickListener
{
  final RegistByPhoneActivitySecondStep step;

  NextStepClickListener(RegistByPhoneActivitySecondStep step)
  {
    this.step = step;
  }

  public void onClick(View paramView)
  {
    if (this.step.isRepeatClick())
      return;
    if (!ResourceUtil.isNetworkAvailable(this.step))
    {
        ResourceUtil.showNetworkError(this.step);
      return;
    }

    if (this.step.verifyCodeSent)
      RegistByPhoneActivitySecondStep.submitRegistration(this.step);
    else
      this.step.sendVerifyCode();
  }
}
