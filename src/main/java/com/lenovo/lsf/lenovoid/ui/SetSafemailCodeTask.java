/*
 * Asks the server to send a bind code for the activity's subAccount, with fixed type 5, area code
 * +86, and any ticket and captcha already set. On code 0 it starts the confirm screen for result
 * with request code 5 and the account extras. Codes 135 and 140 report errors, and any other code
 * toasts a failure.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class SetSafemailCodeTask extends AsyncTask<Void, Void, Integer> {
	final SetSafemailOrBindPhoneNumActivity activity;

	SetSafemailCodeTask(SetSafemailOrBindPhoneNumActivity activity) {
		this.activity = activity;
	}

	protected Integer doInBackground(Void[] params) {
		return Integer.valueOf(ServerApi.sendBindCode(this.activity, this.activity.subAccount,
				5, "+86",
				this.activity.requestTicket, this.activity.captchaId,
				this.activity.captchaCode));
	}

	protected void onPostExecute(Integer result) {
		int iResult = result.intValue();
		ProgressDialogUtil.dismiss();
		this.activity.sendCodeTask = null;
		if (iResult == 0) {
			// Clearing both captcha fields means the next request goes out without a captcha.
			this.activity.captchaId = null;
			this.activity.captchaCode = null;
			this.activity.imgDialogUtils.dismiss();
			Intent intent = new Intent(this.activity,
					SetSafemailOrBindPhoneNumConfirmActivity.class);
			intent.putExtra("currentAccount", this.activity.currentAccount);
			intent.putExtra("subAccount", this.activity.subAccount);
			intent.putExtra("bindAccountName", this.activity.bindAccountName);
			intent.putExtra("toSet", this.activity.toSet);
			this.activity.startActivityForResult(intent, 5);
		} else {
			if (iResult == 135) {
				ResourceUtil.toastByName(this.activity, "string_invalid_param_request");
			} else if (iResult == 140) {
				this.activity.imgDialogUtils.showErrorCode(iResult);
			} else if (iResult == 160) {
				// the server wants a captcha: show the captcha dialog and retry from its callback
				this.activity.imgDialogUtils.show();
				this.activity.imgDialogUtils.setCallback(new SafemailCaptchaCallback(this));
			} else {
				ResourceUtil.toastByName(this.activity, "string_failed_get_captcha");
			}
		}
	}
}
