/*
 * Checks the entered account with the server while a progress dialog is shown. A result of 0 asks
 * the activity to send a captcha to its requested account and area code; any other result toasts
 * an error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class CaptchaFetchTask extends AsyncTask<Void, Void, Integer> {
	private String account;
	final IncludeAreaCodeActivity activity;

	CaptchaFetchTask(IncludeAreaCodeActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		// Captured on the UI thread before the dialog appears. sendCaptcha later uses
		// requestAccount and requestAreaCode, not this value.
		this.account = this.activity.accountEdit.getText().toString().trim();
		ProgressDialogUtil.show(this.activity, ResourceUtil
				.getResId(this.activity, "string", "string_getting_captcha"));
	}

	protected Integer doInBackground(Void[] params) {
		return Integer.valueOf(ServerApi.checkAccount(this.activity, this.account));
	}

	protected void onPostExecute(Integer result) {
		int iResult = result;
		this.activity.accountCheckTask = null;
		LogUtil2.debug("IncludeAreaCodeActivity", "" + iResult);
		// The dialog is dismissed before any branch runs, so it never stays up after the check.
		ProgressDialogUtil.dismiss();
		if (iResult == 0) {
			IncludeAreaCodeActivity.sendCaptcha(this.activity,
					this.activity.requestAccount, this.activity.requestAreaCode);
			return;
		}
		// Code 103 toasts the no-account string. Code 100 and every other nonzero code toast the
		// account-pattern message.
		switch (iResult) {
			case 103:
				ResourceUtil.toastText(this.activity, ResourceUtil
						.getResString(this.activity, "string", "com_lenovo_lsf_string_no_account"));
				return;
			case 100:
				ResourceUtil.toastRes(this.activity, ResourceUtil
						.getResId(this.activity, "string", "string_account_pattern_is_wrong"));
				return;
			default:
				ResourceUtil.toastRes(this.activity, ResourceUtil
						.getResId(this.activity, "string", "string_account_pattern_is_wrong"));
				return;
		}
	}
}
