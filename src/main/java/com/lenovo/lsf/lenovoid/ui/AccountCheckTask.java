/*
 * Checks a phone account with the server before registration. Depending on the returned code, it
 * either starts sending the verification code or shows an error toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;

class AccountCheckTask extends AsyncTask<Void, Void, Integer> {
	private String account;
	final RegistByPhoneActivity activity;

	AccountCheckTask(RegistByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The field is read in onPreExecute, which runs on the UI thread, so doInBackground works
		// on one fixed, trimmed value.
		this.account = this.activity.accountEdit.getText().toString().trim();
	}

	protected Integer doInBackground(Void[] params) {
		return Integer.valueOf(ServerApi.checkAccount(this.activity, this.account));
	}

	protected void onPostExecute(Integer result) {
		// Releases the activity's reference to this task before the result is handled.
		this.activity.registerTask = null;
		// Only code 103 goes on to sending a code. Code 0 toasts regist_used, and every other code
		// toasts the account-pattern message.
		if (result.intValue() == 103) {
			RegistByPhoneActivity.startSendCodeTask(this.activity);
		} else if (result.intValue() == 0) {
			ResourceUtil.toastRes(this.activity, ResourceUtil
					.getResId(this.activity, "string", "regist_used"));
		} else if (result.intValue() == 100) {
			ResourceUtil.toastRes(this.activity, ResourceUtil
					.getResId(this.activity, "string", "string_account_pattern_is_wrong"));
		} else {
			ResourceUtil.toastRes(this.activity, ResourceUtil
					.getResId(this.activity, "string", "string_account_pattern_is_wrong"));
		}
	}
}
