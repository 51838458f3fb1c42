/*
 * Reacts to captcha input on the account binding screen: when a complete six-character code
 * arrives, it shows an error tip if offline or passes the code to the activity's final step.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;

class AccountBindingCodeListener implements CaptchaInputListener {
  final AccountBindingRegistActivity activity;

  AccountBindingCodeListener(AccountBindingRegistActivity accountBindingRegistActivity) {
    this.activity = accountBindingRegistActivity;
  }

  @Override
  public void onCodeChanged(String s, boolean b) {
    // Nothing happens unless b is true and s has exactly six characters; a five-character entry,
    // for example, is ignored.
    if (b && !"".equals(s) && s.length() == 6) {
      if (!ResourceUtil.isNetworkAvailable(this.activity)) {
        ResourceUtil.showErrorTip(this.activity);
      } else {
        AccountBindingRegistActivity.startFinalActivity(this.activity, s);
      }
    }
  }
}
