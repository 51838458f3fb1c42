/*
 * Runs a password login off the UI thread. It captures the typed account and password first, then
 * logs in; for server errors it returns the code so onPostExecute can map it to a toast. On
 * success it either exchanges the login for a service ticket (when PsLoginActivity.requestId is
 * set) or reports success directly. In each success path it cancels and clears activity.loginTask
 * before calling onLoginResult.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.LoginResult;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountHelper;
import com.lenovo.lsf.lenovoid.userauth.LoginHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class PsLoginTask3 extends AsyncTask<String, Integer, String> {
   /**
    * Filled in onPreExecute and read by doInBackground; AsyncTask runs them in that order.
    */
   String userName;
   String password;
   int accountType;
   long startTime;
   LoginResult loginResult;
   final PsLoginActivity activity;

   PsLoginTask3(PsLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   protected void onPreExecute() {
      this.startTime = System.currentTimeMillis();
      this.userName = this.activity.accountEdit.getText().toString().trim();
      this.password = this.activity.passwordEdit.getText().toString();
      // The account type passed to loginWithPassword is derived from the trimmed account name.
      this.accountType = CountryCodeUtil.getCountryCode(this.userName);
      ProgressDialogUtil.show(this.activity, ResourceUtil.getString(
            this.activity, "string", "lenovouser_login_progess"));
   }

   @Override
   protected String doInBackground(String... result) {
      this.loginResult = LoginHelper.loginWithPassword(this.activity,
            this.userName, this.password, this.accountType, false,
            PsLoginActivity.requestId);

      // getAccessToken holds either the token or a server error code, so this one string drives
      // both outcomes.
      String errorCode = this.loginResult.getAccessToken();
      // Server error codes start with "USS"
      if (errorCode.substring(0, 3).equalsIgnoreCase("USS")) {
         // Example: "USS-0101" is returned and onPostExecute shows lenovouser_login_error2; the
         // prefix check ignores case.
         return errorCode;
      }
      // A cancelled login stops here, before any ticket work or onLoginResult call.
      if (this.activity.loginTask.isCancelled()) {
         return errorCode;
      }
      LogUtil2.i("PsLoginActivity", "Login success !");
      LogUtil2.d(
            "PsLoginActivity",
            "loginTime:"
                  + (System.currentTimeMillis() - this.startTime));
      // With a requestId the login must also yield a service ticket; the user name is saved before
      // that request.
      if (!TextUtils.isEmpty(PsLoginActivity.requestId)) {
         PreferenceStore.getInstance().putString(this.activity, "UserName",
               this.userName);
         STInfo stInfo = LoginHelper.loginWithCachedSt(
               this.activity, PsLoginActivity.requestId,
               this.loginResult.getUserId(), this.activity.callPackageName,
               this.activity.appPackageName, this.activity.appSign);

         ProgressDialogUtil.dismiss();
         if (stInfo.isStinfo()) {
            LogUtil2.d(
                  "PsLoginActivity",
                  "stTime:"
                        + (System.currentTimeMillis() - this.startTime));
            PreferenceStore.getInstance().saveUserData(this.activity,
                  "LenovoUser", "UserName", this.userName,
                  AccountHelper.getAccountByName(this.activity, this.userName));
            // When loginTask is this task, cancelling it makes AsyncTask deliver onCancelled
            // instead of onPostExecute, so no error toast follows a handled login.
            this.activity.loginTask.cancel(true);
            this.activity.loginTask = null;
            this.activity.onLoginResult(true, stInfo);
         } else {
            LogUtil2.w("PsLoginActivity",
                  "st failed:" + stInfo.getErrorCode());
            this.activity.loginTask.cancel(true);
            this.activity.loginTask = null;
            this.activity.onLoginResult(false, stInfo);
         }
      } else {
         ProgressDialogUtil.dismiss();
         this.activity.loginTask.cancel(true);
         this.activity.loginTask = null;
         // Without a requestId no ticket is fetched, and success is reported with a fresh StInfo
         // built from true and two nulls.
         this.activity.onLoginResult(true, AccountHelper
               .newStInfo(true, null, null));
      }
      return errorCode;
   }

   @Override
   protected void onPostExecute(String result) {
      ProgressDialogUtil.dismiss();
      this.activity.loginTask = null;
      // Reached only when the task was not cancelled. Known codes map to specific messages, and
      // any other string falls to the network-failure message.
      if (result.equalsIgnoreCase("USS-0100")) {
         ResourceUtil.showToast(this.activity,
               "lenovouser_login_error7");
      } else if (result.equalsIgnoreCase("USS-0101")) {
         ResourceUtil.showToast(this.activity,
               "lenovouser_login_error2");
      } else if (result.equalsIgnoreCase("USS-0103")) {
         ResourceUtil.showToast(this.activity,
               "lenovouser_login_error1");
      } else if (result.equalsIgnoreCase("USS-0151")) {
         ResourceUtil.showToast(this.activity,
               "lenovouser_login_error6");
      } else if (result.equalsIgnoreCase("USS-0111")) {
         ResourceUtil.showToast(this.activity,
               "lenovouser_login_error8");
      } else if (result.equalsIgnoreCase("USS-0105")) {
         ResourceUtil.showToast(this.activity,
               "lenovouser_login_error3");
      } else if (result.equalsIgnoreCase("USS-0110")) {
         ResourceUtil.showToast(this.activity,
               "lenovouser_onekey_imeiinvalid");
      } else if (result.equalsIgnoreCase("USS-C0250")) {
         ResourceUtil.showToast(this.activity,
               "webview_ssl_invalid");
      } else {
         ResourceUtil.showToast(this.activity,
               "lenovouser_login_networkfailure");
      }
   }
}
