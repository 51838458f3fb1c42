/*
 * Registers an account by phone and SMS code in the background, then gets a service ticket for
 * RegistByPhoneActivityThirdStep. onPreExecute captures the password and shows a progress dialog.
 * On failure, doInBackground records the code and cancels itself, so onCancelled runs in place of
 * onPostExecute. On success, it either trades the stored TgtData for an ST when a rid is set, or
 * builds an STInfo from the access token. Both end paths close the dialog and clear the activity's
 * registTask.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.util.Locale;

class RegistPhoneTask extends AsyncTask<String, Boolean, STInfo> {
	
	/**
	 * Read from the input on the UI thread in onPreExecute, before the background step uses it.
	 */
	private String password;
	private STInfo stInfo;
	
	final RegistByPhoneActivityThirdStep activity;
	
	RegistPhoneTask(final RegistByPhoneActivityThirdStep owner) {
		activity = owner;
	}
	
	@Override
	protected STInfo doInBackground(final String... params) {
		LoginResultInfo info;
		
		LogUtil2.debug("RegistByPhoneActivityThirdStep", "regLogin"
				+ activity.regLogin);
		info = NormalSingleUserAuthHelper.thirdPartyLogin(activity, activity.phoneNumber,
				activity.smsCode, activity.regLogin, activity.regSource, password);
		if (info.errorFlag) {
			LogUtil2.info("RegistByPhoneActivityThirdStep", "regist: fail");
			// On failure, the access-token field carries the error code that onCancelled maps to a
			// message.
			errorCode = info.getAccessToken();
			// cancel(false) does not stop this method. stInfo is still null on return, and
			// onCancelled runs instead of onPostExecute.
			cancel(false);
		} else {
			LogUtil2.info("RegistByPhoneActivityThirdStep", "regist: success");
			token = info.getAccessToken();
			if(activity.rid != null){
				String tgtData = AccountAuth.getTgtData(activity);
				stInfo= AccountAuth
						.getStInfoByTgt(activity, activity.rid, tgtData, null, true,
								activity.appPackageName, null);
				// If the TGT exchange gives no ST, a fallback STInfo is built from the
				// registration token.
				if (!stInfo.isStinfo()) {
					stInfo = UserAuthHelper
							.newStInfo(true, token, null);
				}
			}else{
				stInfo = UserAuthHelper
						.newStInfo(true, token, null);
				// Only this branch publishes progress, so the dialog text switches to "registered,
				// logging in" only when no rid is set.
				this.publishProgress(true);
			}
			
		}
		return stInfo;
	}
	
	@Override
	protected void onCancelled() {
		activity.registTask = null;
		RegistByPhoneActivityThirdStep.showProgressDialog(activity, 1,
                "colse");
		if (!TextUtils.isEmpty(errorCode)) {
			// For example, "USS-0105" becomes "uss_0105" and is appended to the error string
			// prefix. An unknown name (id <= 0) falls back to the network-exception message.
			String errorMsg = errorCode.replace("-", "_").toLowerCase(
					Locale.US);
			int errorID = ResourceUtil.findResId(activity.getBaseContext(),
					"string", "com_lenovo_lsf_error_" + errorMsg);
			if (errorID <= 0) {
				errorID = ResourceUtil.findResId(activity
						.getBaseContext(), "string",
						"com_lenovo_lsf_error_net_exception");
			}
			// uss-0140 shows no toast. It finishes with result code 140 and hands the password
			// back under "pwd".
			if ("uss-0140".equalsIgnoreCase(errorCode)) {
				activity.setResult(140, new Intent().putExtra("pwd", password));
				activity.finish();
			} else {
				ResourceUtil.showToast(activity, errorID);
			}
		}
	}
	
	@Override
	protected void onPostExecute(STInfo stInfo) {
		activity.registTask = null;
		RegistByPhoneActivityThirdStep.showProgressDialog(activity, 1, "colse");
		// A non-null result finishes with RESULT_OK, carrying ret, the ST or its error code, and
		// ttl.
		if (stInfo != null) {
			String st = null;
			if (stInfo.isStinfo()) {
				st = stInfo.getSt();
			} else {
				st = stInfo.getErrorCode();
			}
			Intent data = new Intent();
			data.putExtra("ret", true);
			data.putExtra("st", st);
			data.putExtra("ttl", stInfo.getStTTL());
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
	
	@Override
	protected void onPreExecute() {
		password = activity.passwordInput.getText().toString();
		RegistByPhoneActivityThirdStep.showProgressDialog(activity, 0,
                "string_is_registing");
	}
	
	private String token;
	private String errorCode;
	
	@Override
	protected void onProgressUpdate(Boolean... values) {
		RegistByPhoneActivityThirdStep.showProgressDialog(activity, 0,
                "string_regist_sucess_and_login_with_point");
	}
}
