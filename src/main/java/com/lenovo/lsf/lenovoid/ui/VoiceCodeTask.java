/*
 * Requests a voice verify code for SetSafemailOrBindPhoneNumConfirmActivity's account with the two
 * strings passed to execute, then updates the image dialog or the screen from the integer status.
 * Status 1 counts as sent: it starts mTimer, hides the voice-code view, shows the voice-code
 * subtitle and clears useVoiceCode. Status 0 and unknown codes show dialog messages, and 20020
 * shows the dialog's 140 error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class VoiceCodeTask extends AsyncTask<String, Void, Integer>
{
  final SetSafemailOrBindPhoneNumConfirmActivity activity;

  VoiceCodeTask(SetSafemailOrBindPhoneNumConfirmActivity activity)
  {
    this.activity = activity;
  }

  protected Integer doInBackground(String[] params)
  {
    // params needs at least two items, or it throws ArrayIndexOutOfBoundsException.
    return Integer.valueOf(ServerApi.requestVoiceCode(this.activity, this.activity.mAccount, params[0], params[1], 5));
  }

  protected void onPostExecute(Integer result)
  {
    // submitTask is cleared before any status handling, whatever the result.
    this.activity.submitTask = null;
    LogUtil2.info("SetSafemailOrBindPhoneNumConfirmActivity", "voicecode:" + result);
    switch (result.intValue())
    {
    // Unlike in SafemailCodeTask, 0 is not success here; it shows the "avatartoo_often" message in
    // the dialog.
    case 0:
      this.activity.imgDialogUtils.dismiss();
      this.activity.imgDialogUtils.setMessage(2, "avatartoo_often");
      this.activity.imgDialogUtils.show();
      break;
    case 1:
      this.activity.imgDialogUtils.dismiss();
      this.activity.mTimer.start();
      this.activity.mVoiceCodeView.setVisibility(View.INVISIBLE);
      this.activity.mSubtitleView.setText(this.activity.getString(ResourceUtil.getIdentifier(this.activity, "string", "string_phone_voice_code"))
    		  .replace("@", CountryCodeUtil.getCountryCode() + this.activity.mAccount));
      this.activity.useVoiceCode = false;
      break;
	// Translated to 140, the same status that ImgCodeCheckTask and SafemailCodeTask pass straight
	// to showError.
	case 20020:
      this.activity.imgDialogUtils.showError(140);
      break;
		default:
		      this.activity.imgDialogUtils.dismiss();
		      this.activity.imgDialogUtils.setMessage(2, "string_voice_code_fail_msg");
		      this.activity.imgDialogUtils.show();
    }
  }

  /**
   * No setup happens before the request, and this task shows no progress dialog.
   */
  protected void onPreExecute()
  {
  }
}
