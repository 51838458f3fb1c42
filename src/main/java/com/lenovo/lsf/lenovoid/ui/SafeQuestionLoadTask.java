/*
 * Prepares the security-question web page. It shows a loading dialog, exchanges the current
 * service ticket in the background, and on success loads the URL built from the result into the
 * activity's WebView.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.StHelper;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class SafeQuestionLoadTask extends AsyncTask<String, Integer, String> {
   final SafeQuestionActivity activity;

   SafeQuestionLoadTask(SafeQuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   protected void onPreExecute() {
      ProgressDialogUtil.show(this.activity, ResourceUtil
            .getString(this.activity, "string", "common_msg_loading"));
   }

   @Override
   protected String doInBackground(String... params) {
      // The ticket helper is kept on the activity, and its ticket is exchanged for the string that
      // buildSafeUrl needs.
      this.activity.accountAuth = StHelper.getInstance(
            this.activity, "lenovoid_example.lenovo.com", false);
      return ServerApi.exchangeSt(this.activity, this.activity.accountAuth.getSt());
   }

   @Override
   protected void onPostExecute(String result) {
      this.activity.loadTask = null;
      if (result != null) {
         String loadUrl = SafeQuestionActivity.buildSafeUrl(this.activity,
               result);
         this.activity.webView.setWebViewClient(this.activity.webClient);
         this.activity.webView.loadUrl(loadUrl);
         // On success the loading dialog is not dismissed here; only the failure path below closes
         // it.
         return;
      }
      ProgressDialogUtil.dismiss();
      ResourceUtil.showNetworkError(this.activity);
   }
}
