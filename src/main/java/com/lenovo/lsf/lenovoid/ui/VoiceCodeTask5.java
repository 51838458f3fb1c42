/*
 * Requests a voice verification call for the current account of AccountBindingRegistActivity in
 * the background. doInBackground passes the account, two parameters and the fixed type 12 to
 * sendVoiceCode. onPostExecute clears the activity's registerTask, then updates the captcha dialog
 * or switches the screen to voice mode.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class VoiceCodeTask5 extends AsyncTask<String, Void, Integer> {

  final AccountBindingRegistActivity activity;

  VoiceCodeTask5(final AccountBindingRegistActivity owner) {
    activity = owner;
  }

  @Override
  protected Integer doInBackground(final String... params) {
    // params must hold at least two strings.
    return ServerApi.sendVoiceCode(this.activity,
        this.activity.currentAccount, params[0], params[1], 12);
  }

  @Override
  protected void onPostExecute(final Integer resultCode) {
    activity.registerTask = null;
    LogUtil2.debug("AccountBindingRegistActivity", "voicecode:"
        + resultCode);
    int retCode;
    retCode = resultCode.intValue();
    // Here 1, not 0, means success. 0 shows the too-often message, 20020 shows the code-140
    // captcha message, and any other value shows the voice failure message.
    if (retCode != 0) {
      if (retCode != 1) {
        if (retCode != 20020) {
          this.activity.imgDialogUtils.dismiss();
          this.activity.imgDialogUtils.showMessage(2,
              "string_voice_code_fail_msg");
          this.activity.imgDialogUtils.show();
        } else{
          this.activity.imgDialogUtils.showByCode(140);
        }
      } else {
        this.activity.imgDialogUtils.dismiss();
        this.activity.countDownTimer.start();
        this.activity.voiceCodeView.setVisibility(View.INVISIBLE);
        // The subtitle's '@' placeholder is replaced by the country code followed directly by the
        // account.
        this.activity.subtitleView.setText(this.activity.getString(
            ResourceUtil.getResId(this.activity,
                "string", "string_phone_voice_code")).replace(
            "@",
            CountryCodeUtil.getCountryCode()
            + this.activity.currentAccount));
        // Cleared because the code was requested by voice instead of SMS.
        this.activity.isSmsMode = false;
      }
    } else {
      this.activity.imgDialogUtils.dismiss();
      this.activity.imgDialogUtils.showMessage(2,
          "avatartoo_often");
      this.activity.imgDialogUtils.show();
    }
  }

  @Override
  protected void onPreExecute() {
  }
}
