/*
 * Submits the real-name data held on the activity as an image-code check in the background and
 * acts on the returned code. 0 closes the dialog, clears realName and idNumber, and opens the
 * second step. 140 shows an error in the dialog. 160 reopens the dialog with a
 * RealnameAuthResultCallback that reruns the check. Other codes are shown raw in a toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class RealnameAuthTask extends AsyncTask<String, Integer, Integer> {
   private String token;
   final RealnameAuthActivity activity;

   RealnameAuthTask(RealnameAuthActivity activity) {
      this.activity = activity;
   }

   @Override
   protected void onPreExecute() {
      PreferenceStore store = PreferenceStore.getInstance();
      // Loaded on the UI thread before the background call, keyed by accountName.
      this.token = store.getString(this.activity, "TgtData",
            this.activity.accountName);
   }

   @Override
   protected Integer doInBackground(String... result) {
      return ServerApi.verifyImageCode(this.activity, this.activity.authName, 6, "+86", this.token, this.activity.realName, this.activity.idNumber);
   }

   @Override
   protected void onPostExecute(Integer result) {
      this.activity.authTask = null;
      if (result.intValue() == 0) {
         this.activity.imgDialog.dismiss();
         this.activity.realName = null;
         this.activity.idNumber = null;
         RealnameAuthActivity.openSecondStep(this.activity);
      } else if (result.intValue() == 140) {
         this.activity.imgDialog.showError(140);
      } else if (result.intValue() == 160) {
         this.activity.imgDialog.show();
         ResultCallback callback = new RealnameAuthResultCallback(this);
         this.activity.imgDialog.setCallback(callback);
      } else {
         Toast.makeText(this.activity, result + "", Toast.LENGTH_SHORT).show();
      }
   }
}
