/*
 * Sends a verify-code request for PreAccountBindingActivity's account, carrying the activity's
 * captcha code and key, then acts on the integer status. onPreExecute reads the stored TGT data on
 * the UI thread before doInBackground uses it. onPostExecute clears the activity's
 * checkImgCodeTask. On 0 it clears the captcha fields, closes the dialog and continues binding. On
 * 140 it shows the dialog error, and on 160 it reopens the dialog with a new
 * PreAccountBindingCallback. Any other status is toasted as a number.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class ImgCodeCheckTask extends AsyncTask<String, Void, Integer>
{
  private String tgt;
  final PreAccountBindingActivity activity;

  ImgCodeCheckTask(PreAccountBindingActivity activity)
  {
    this.activity = activity;
  }

  protected Integer doInBackground(String[] params)
  {
    return Integer.valueOf(ServerApi.requestVerifyCode(this.activity, this.activity.account, 12, "+86", this.tgt, this.activity.captchaCode, this.activity.captchaKey));
  }

  protected void onPostExecute(Integer result)
  {
    this.activity.checkImgCodeTask = null;
    LogUtil2.debug("RealnameAuthActivity", "checkImgCode result:" + result);
    int i = result.intValue();
    if (i == 0)
    {
      this.activity.captchaCode = null;
      this.activity.captchaKey = null;
      this.activity.imgDialogUtils.dismiss();
      PreAccountBindingActivity.onBindingSuccess(this.activity);
    }
    else if (i == 140)
    {
      this.activity.imgDialogUtils.showError(i);
    } else {
      if (i == 160)
      {
        this.activity.imgDialogUtils.show();

        this.activity.imgDialogUtils.setCallback(new PreAccountBindingCallback(this));
        return;
      }

      Toast.makeText(this.activity, "" + i, Toast.LENGTH_SHORT).show();
    }
  }

  protected void onPreExecute()
  {
    // Runs before doInBackground, so tgt is set by the time the request uses it.
    this.tgt = PreferenceStore.getInstance().getString(this.activity, "TgtData", this.activity.currentAccount);
  }
}
