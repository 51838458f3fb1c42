/*
 * Fetches account info in the background and shows it in the activity's web view. doInBackground
 * gets an St info object, stores it on the activity, and passes its St to
 * ServerApi.fetchAccountInfo. onPostExecute builds a URL from a non-null result and loads it; a
 * null result means failure.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class H5InfoTask extends AsyncTask<String, String, String> {

    final AccountH5InfoActivity activity;

    H5InfoTask(AccountH5InfoActivity accountH5InfoActivity) {
        this.activity = accountH5InfoActivity;
    }

    @Override
    protected String doInBackground(String[] params) {
        this.activity.stInfo = AccountAuth.getStInfo(this.activity, "lenovoid_example.lenovo.com", true);
        return ServerApi.fetchAccountInfo(this.activity, this.activity.stInfo.getSt());
    }

    @Override
    protected void onPostExecute(String result) {
        // Cleared first, so the activity holds no task reference on both success and failure.
        this.activity.loadTask = null;
        if (result != null) {
            String url = AccountH5InfoActivity.buildUrl(this.activity, result);
            this.activity.webView.setWebViewClient(this.activity.webViewClient);
            this.activity.webView.loadUrl(url);
            return;
        }
        // The progress dialog is dismissed only on this failure path; on success it stays up while
        // the page loads.
        ProgressDialogUtil.dismiss();
        ResourceUtil.showNetworkError(this.activity);
    }

    @Override
    protected void onPreExecute() {
        AccountH5InfoActivity accountH5InfoActivity = this.activity;
        ProgressDialogUtil.show(accountH5InfoActivity, ResourceUtil.getResId(accountH5InfoActivity, "string", "common_msg_loading"));
    }
}
