/*
 * Fetches a secret for the country scope while a loading dialog is shown, then builds the country
 * selection page URL and loads it into the activity's WebView. The URL carries the base URL,
 * realm, device language, an oversea flag of 0 or 1, the package name and the URL-encoded secret.
 * A null secret dismisses the dialog and shows a network error. On success the dialog is not
 * dismissed here.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

import java.net.URLEncoder;

class CountryCodeLoadTask extends AsyncTask<String, Void, String> {
	final CountryCodeH5Activity activity;

	CountryCodeLoadTask(CountryCodeH5Activity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		ProgressDialogUtil.show(this.activity, ResourceUtil
				.getResId(this.activity, "string", "common_msg_loading"));
	}

	protected String doInBackground(String[] params) {
		return ServerApi.requestSecret(this.activity, "country");
	}

	protected void onPostExecute(String secret) {
		this.activity.secretTask = null;
		if (secret != null) {
			CountryCodeH5Activity countryCodeH5Activity = this.activity;
			try {
				secret = URLEncoder.encode(secret, "utf-8");
			} catch (Exception e) {
				LogUtil2.info("CountryCodeH5Activity", e.toString());
			}
			String url = ResourceUtil.getBaseUrl(countryCodeH5Activity)
					+ "wauthen2/sdk/select?";
			String oversea = "0";
			if (NetworkUtils2.isOversea(countryCodeH5Activity)) {
				oversea = "1";
			}
			url = url + "select=country&lpsust=country" + "&realm=" + "id.service.example" + "&lang="
					+ DeviceInfo.getLanguage(countryCodeH5Activity) + "&oversea="
					+ oversea + "&packagename="
					+ countryCodeH5Activity.getPackageName() + "&secret=";
			// the secret is appended only after logging so that it never reaches the log
			LogUtil2.info("CountryCodeH5Activity", "url:" + url);
			url = url + secret;
			// The client is attached before loadUrl so that it also handles this first page load.
			this.activity.webView.setWebViewClient(this.activity.webViewClient);
			this.activity.webView.loadUrl(url);
		} else {
			ProgressDialogUtil.dismiss();
			ResourceUtil.showNetworkError(this.activity);
		}
	}
}
