/*
 * Loads the account's profile from the server and fills the account screen's email and phone rows.
 * The constructor reads the stored TgtData for the account, and doInBackground sends it to the
 * server. On error USS-0120 with a non-empty stored value, the account is logged out in the
 * background, and onPostExecute then toasts and opens the login screen. On success the result is
 * kept, the hint visibility follows the login state, hasBinding is decided, and onUserInfoLoaded
 * is called at the end.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.AccountResult;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class AccountInfoLoadTask extends AsyncTask<Void, Void, AccountResult> {
	private String tgtData;
	final AccountInfoActivity activity;

	AccountInfoLoadTask(AccountInfoActivity activity) {
		this.activity = activity;
		// This runs in the constructor, so the lookup happens on the creating thread and is keyed
		// by the account as it is at that moment.
		this.tgtData = PreferenceStore.getInstance().getValue(activity, "TgtData", activity.account);
	}

	protected AccountResult doInBackground(Void[] params) {
		AccountResult result = ServerApi.getUserInfo(this.activity.getBaseContext(), this.activity.account, this.tgtData);
		// The negated condition reduces to three checks: the result is non-null, the stored value
		// is non-empty, and the error message is USS-0120. Only then is the account logged out,
		// off the UI thread.
		if (!(result == null || TextUtils.isEmpty(this.tgtData) || !"USS-0120".equals(result.getErrorMessage()))) {
            LogUtil2.debug("AccountInfoActivity", "userinfo USS-0120 logout");
            NormalSingleUserAuthHelper.logout(this.activity, this.activity.account, false);
		}
		return result;
	}

	protected void onPostExecute(AccountResult result) {
		this.activity.userInfoTask = null;
		// If the activity is already finishing, all UI work is skipped, including
		// onUserInfoLoaded.
		if (!this.activity.isFinishing()) {
			// A null result or any error message counts as failure: the hint is hidden and
			// hasBinding is cleared.
			if (result == null || result.getErrorMessage() != null) {
				this.activity.hintView.setVisibility(View.INVISIBLE);
				this.activity.hasBinding = false;
				if (result != null && "USS-0120".equals(result.getErrorMessage())) {
					// These are the same conditions as the logout in doInBackground, so the
					// redirect to login follows only a logout that actually ran.
					if (!TextUtils.isEmpty(this.tgtData)) {
						Toast.makeText(this.activity,
								ResourceUtil.getResString(this.activity, "string", "com_lenovo_lsf_tgt_error"), Toast.LENGTH_SHORT).show();
						try {
							Intent intent = new Intent();
							intent.setClass(this.activity, PsLoginActivity.class);
							this.activity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The activity finishes even if starting the login activity threw.
						this.activity.finish();
					}
				}
			} else {
				this.activity.userInfo = result;
				if (result.isLoggedIn()) {
					this.activity.hintView.setVisibility(View.INVISIBLE);
				} else {
					this.activity.hintView.setVisibility(View.VISIBLE);
				}
				// With no bound account name, only the login account is shown, formatted, in the
				// row chosen by whether it contains '@'. The other row gets the bind tip and the
				// unbind label.
				if (result.getAccountInfo() == null || TextUtils.isEmpty(result.getAccountInfo().getAccountName())) {
					this.activity.hasBinding = false;
					if (this.activity.account.contains("@")) {
						this.activity.emailText.setText(this.activity.formatAccount(this.activity.account));
						this.activity.emailAction.setText(ResourceUtil.getResId(this.activity, "string", "info_modify"));
						this.activity.phoneText.setText(ResourceUtil.getResId(this.activity, "string", "info_subtitle_bind_tip"));
						this.activity.phoneAction.setText(ResourceUtil.getResId(this.activity, "string", "info_unbind"));
					} else {
						this.activity.phoneText.setText(this.activity.formatAccount(this.activity.account));
						this.activity.phoneAction.setText(ResourceUtil.getResId(this.activity, "string", "info_modify"));
						this.activity.emailText.setText(ResourceUtil.getResId(this.activity, "string", "info_subtitle_bind_tip"));
						this.activity.emailAction.setText(ResourceUtil.getResId(this.activity, "string", "info_unbind"));
					}
				} else {
					this.activity.hasBinding = true;
					// With a binding, the server's login name replaces the activity's account
					// before the rows are filled. For example, a login name containing '@' fills
					// the email row, and the bound name fills the phone row.
					this.activity.account = result.getLoginName();
					if (this.activity.account.contains("@")) {
						this.activity.emailText.setText(this.activity.formatAccount(this.activity.account));
						this.activity.emailAction.setText(ResourceUtil.getResId(this.activity, "string", "info_modify"));
						this.activity.phoneText.setText(this.activity.formatAccount(result.getAccountInfo().getAccountName()));
						this.activity.phoneAction.setText(ResourceUtil.getResId(this.activity, "string", "info_modify"));
					} else {
						this.activity.phoneText.setText(this.activity.formatAccount(this.activity.account));
						this.activity.phoneAction.setText(ResourceUtil.getResId(this.activity, "string", "info_modify"));
						this.activity.emailText.setText(this.activity
								.formatAccount(result.getAccountInfo().getAccountName()));
						this.activity.emailAction.setText(ResourceUtil.getResId(this.activity, "string", "info_modify"));
					}
				}
			}
			// Runs after both success and failure, as long as the activity is not finishing.
			AccountInfoActivity.onUserInfoLoaded(this.activity);
		}
	}
}
