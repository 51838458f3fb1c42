/*
 * Requests a voice verification code for authName, using the two strings passed to execute and the
 * fixed type 6. The image-code dialog or the screen is then updated according to the result code.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class VoiceCodeTask7 extends AsyncTask<String, Void, Integer> {
	final RealnameAuthSecondActivity activity;

	VoiceCodeTask7(RealnameAuthSecondActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
	}

	protected Integer doInBackground(String[] responseData) {
		// The parameter array must hold at least two elements, read as index 0 then 1.
		return Integer.valueOf(ServerApi.sendVoiceCode(this.activity,
				this.activity.authName, responseData[0], responseData[1],
				6));
	}

	protected void onPostExecute(Integer result) {
		this.activity.resendVoiceTask = null;
		switch (result.intValue()) {
			// Code 0 reshows the dialog with the avatartoo_often tip. Code 20020 shows dialog
			// error 140, and any other unlisted code shows the voice-failure tip.
			case 0:
				this.activity.imgDialogUtils.dismiss();
				this.activity.imgDialogUtils.setTip(2, "avatartoo_often");
				this.activity.imgDialogUtils.show();
				return;
			case 1:
				this.activity.imgDialogUtils.dismiss();
				// On code 1, countDownTimer starts and the voice-code view is hidden. The subtitle
				// then gets the voice string with '@' replaced by the country code plus authName,
				// so +86 and 13800000000 give +8613800000000.
				this.activity.countDownTimer.start();
				this.activity.voiceCodeView.setVisibility(View.INVISIBLE);
				if (this.activity.authName != null) {
					this.activity.subtitleView
							.setText(this.activity
									.getString(
											ResourceUtil
													.getResId(this.activity, "string", "string_phone_voice_code"))
									.replace("@",
											CountryCodeUtil.getCountryCode() + this.activity.authName));
				}
				this.activity.isSmsMode = false;
				return;
			case 20020:
				this.activity.imgDialogUtils.showErrorCode(140);
				return;
			default:
				this.activity.imgDialogUtils.dismiss();
				this.activity.imgDialogUtils.setTip(2, "string_voice_code_fail_msg");
				this.activity.imgDialogUtils.show();
				return;
		}
	}
}
