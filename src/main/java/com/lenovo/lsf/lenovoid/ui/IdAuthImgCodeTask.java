/*
 * Checks an image captcha for the identity-check flow in the background and routes the outcome.
 * Success moves to the second step, code 140 shows an error in the dialog, 160 reopens the dialog
 * with a retry callback, and anything else reports a network error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class IdAuthImgCodeTask extends AsyncTask<String, Integer, Integer> {
   final IdAuthActivty activity;
   String userName;
   private String token;

   IdAuthImgCodeTask(IdAuthActivty activty) {
      this.activity = activty;
   }
   @Override
   protected void onPreExecute() {
      PreferenceStore store = PreferenceStore.getInstance();
      // Read on the UI thread before doInBackground starts, so the token is ready for the server
      // call. It is keyed by the activity's account.
      this.token = store.getString(this.activity, "TgtData",
            this.activity.account);
   }

   @Override
   protected Integer doInBackground(String... result) {
      this.userName = result[0];
      return ServerApi.verifyImageCode(this.activity, result[0], 12, "+86", this.token, this.activity.deputyAccount, this.activity.bindDeputyAccount);
   }

   @Override
   protected void onPostExecute(Integer result) {
      // Cleared first so the activity can launch a new check whatever the outcome.
      this.activity.verifyTask = null;
      LogUtil2.d("IdAuthActivty", "checkImgCode result:" + result);
      if (result == 0) {
         this.activity.deputyAccount = null;
         this.activity.bindDeputyAccount = null;
         this.activity.dialogUtils.dismiss();
         IdAuthActivty.openSecondStep(this.activity);
      } else if (result == 140) {
         this.activity.dialogUtils.showError(140);
      } else if (result == 160) {
         this.activity.dialogUtils.show();
         this.activity.dialogUtils.setCallback(new AccountCallbackAdapter(this));
      } else {
         ResourceUtil.showNetworkError(this.activity);
      }
   }
}
