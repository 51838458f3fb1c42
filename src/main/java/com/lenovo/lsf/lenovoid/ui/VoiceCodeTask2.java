/*
 * Requests a voice verification code for the password-recovery account and updates the confirm
 * screen. doInBackground takes the captcha code and token as its first two arguments and passes
 * mode 2 to requestVoiceCode. onPostExecute clears verifyTask and picks a reaction from the
 * returned number.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class VoiceCodeTask2 extends AsyncTask<String, Void, Integer> {
  final FindPasswordConfirmActivity activity;

  VoiceCodeTask2(FindPasswordConfirmActivity findPasswordConfirmActivity) {
    this.activity = findPasswordConfirmActivity;
  }

  @Override
  protected Integer doInBackground(String... strings) {
    String captchaCode = strings[0];
    String captchaToken = strings[1];
    return ServerApi
        .requestVoiceCode(this.activity, this.activity.accountName, captchaCode, captchaToken, 2);
  }

  @Override
  protected void onPostExecute(Integer result) {
    this.activity.verifyTask = null;
    LogUtil2.log("FindPasswordConfirmActivity", "voicecode:" + result);
    // Result 1 is success and 0 shows the too-often tip. 20020 is passed to handleErrorCode as
    // 140, and any other value shows the failure tip in the dialog.
    switch (result) {
    default:
      this.activity.imgDialogUtils.dismiss();
      this.activity.imgDialogUtils.setTip(2, "string_voice_code_fail_msg");
      this.activity.imgDialogUtils.show();
      break;
    case 0:
      this.activity.imgDialogUtils.dismiss();
      this.activity.imgDialogUtils.setTip(2, "avatartoo_often");
      this.activity.imgDialogUtils.show();
      break;
    case 1:
      if (this.activity.imgDialogUtils != null) {
        this.activity.imgDialogUtils.dismiss();
      }
      this.activity.resendTimer.start();
      // INVISIBLE hides the voice option while the resend timer runs.
      this.activity.voiceCodeView.setVisibility(View.INVISIBLE);
      if (this.activity.accountName != null) {
        this.activity.subtitleView.setText(
            this.activity.getString(ResourceUtil.getResId(this.activity, "string", "string_phone_voice_code")).replace("@",
                CountryCodeUtil.getAreaCode() + activity.accountName));
      }
      // smsMode is set false only on this success path.
      activity.smsMode = false;
      break;
    case 20020:
      this.activity.imgDialogUtils.handleErrorCode(140);
    }
  }

  @Override
  protected void onPreExecute() {
  }
}
