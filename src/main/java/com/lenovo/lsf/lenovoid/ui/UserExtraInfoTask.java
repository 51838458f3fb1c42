/*
 * Fetches extra user info with a service ticket. When the result has no phone country code, it
 * sets the default country code. When not oversea, a type of "2" also opens the pre-binding screen
 * for result with request code 8, passing the third-party name, half name and app key. In that
 * case the country code becomes +86; oversea, it takes the extended country code from the result.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.UserExtraInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

class UserExtraInfoTask extends AsyncTask<Void, Void, UserExtraInfo> {
	final AccountInfoActivity activity;

	UserExtraInfoTask(AccountInfoActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
	}

	protected UserExtraInfo doInBackground(Void[] params) {
		String rid = "id.service.example";
		STInfo stInfo = AccountAuth.getStInfo(this.activity, rid, true);
		return ServerApi.getUserExtraInfo(this.activity, rid, stInfo.getSt());
	}

	protected void onPostExecute(UserExtraInfo result) {
		// accessToken is cleared whatever the result is, including null.
		this.activity.accessToken = null;
		if (result != null) {
			LogUtil2.debug("AccountInfoActivity", "userExtraInfo:" + result.toString());
			String phoneCountryCode = result.getPhoneCountryCode();
			if (phoneCountryCode == null) {
				if (!NetworkUtils2.isOversea(this.activity)) {
					if ("2".equals(result.getType())) {
						Intent intent = new Intent(this.activity, PreAccountBindingActivity.class);
						intent.putExtra("rid", "id.service.example");
						intent.putExtra("thirdPartyName", result.getThirdPartyName());
						intent.putExtra("halfName", result.getHalfName());
						intent.putExtra("appkey", result.getAppKey());
						this.activity.startActivityForResult(intent, 8);
					}
					// +86 is set for every type when not oversea. A non-null phone country code
					// leaves the setting unchanged.
					CountryCodeUtil.setCountryCode("+86");
				} else {
					String extCountryCode = result.getExtCountryCode();
					CountryCodeUtil.setCountryCode(extCountryCode);
				}
			}
		}
	}

}
