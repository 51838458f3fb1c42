/*
 * Requests a new verify code for SetSafemailOrBindPhoneNumConfirmActivity's account, passing
 * extraAccount and extraValue with the stored TGT data, then updates the screen from the integer
 * status. On 0 it clears those extras, closes the image dialog, starts mTimer, hides the
 * voice-code view and rewrites the subtitle. Codes 135, 140 and 160 each get their own handling,
 * and any other code shows a generic failure toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class SafemailCodeTask extends AsyncTask<Void, Void, Integer> {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	SafemailCodeTask(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	protected Integer doInBackground(Void[] params) {
		return Integer.valueOf(ServerApi.requestVerifyCode(this.activity, this.activity.mAccount, 5, "+86", this.activity.tgtData, this.activity.extraAccount, this.activity.extraValue));
	}

	protected void onPostExecute(Integer result) {
		ProgressDialogUtil.dismiss();
		this.activity.resendTask = null;
		int i = result.intValue();
		if (i == 0) {
			this.activity.extraAccount = null;
			this.activity.extraValue = null;
			this.activity.imgDialogUtils.dismiss();
			this.activity.mTimer.start();
			this.activity.mVoiceCodeView.setVisibility(View.INVISIBLE);
			// An account containing "@" is treated as an email. The resource string's "@" is
			// replaced with the account, and for the phone case the country code comes first.
			if (this.activity.mAccount.contains("@"))
				this.activity.mSubtitleView.setText(this.activity.getString(ResourceUtil.getIdentifier(this.activity, "string", "verify_lenovo_email_tips")).replace("@", this.activity.mAccount));
			else
				this.activity.mSubtitleView.setText(this.activity.getString(ResourceUtil.getIdentifier(this.activity, "string", "string_phone_sms_code")).replace("@", CountryCodeUtil.getCountryCode() + this.activity.mAccount));
			// Set true after this request succeeds; VoiceCodeTask sets it back to false after a
			// voice code is sent.
			this.activity.useVoiceCode = true;
		}  else if (i == 135) {
			ResourceUtil.showToast(this.activity, "string_invalid_param_request");
		}  else if (i == 140) {
			this.activity.imgDialogUtils.showError(i);
		}  else if (i == 160) {
			this.activity.imgDialogUtils.show();
			// 160 reopens the image dialog and registers a SetSafemailCallback tied to this task.
			this.activity.imgDialogUtils.setCallback(new SetSafemailCallback(this));
		}  else {
			ResourceUtil.showToast(this.activity, "string_failed_get_captcha");
		}
	}
}
