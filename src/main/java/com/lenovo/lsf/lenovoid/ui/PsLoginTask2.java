/*
 * Logs in with a cached service ticket off the UI thread and reports to PsLoginActivity.
 * doInBackground passes the first parameter, the stored username, and the activity's package name
 * and signature to loginWithCachedSt. onPostExecute dismisses the progress dialog and calls
 * onLoginResult with whether the STInfo holds a ticket.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class PsLoginTask2 extends AsyncTask<String, Void, STInfo> {

  final PsLoginActivity activity;
  final String username;

  PsLoginTask2(PsLoginActivity owner, String name) {
    activity = owner;
    username = name;
  }

  /**
   * Only params[0] is read, so execute must be given at least one string.
   */
  protected STInfo doInBackground(String[] params) {
    return NormalSingleUserAuthHelper.loginWithCachedSt(activity,
        params[0], username, null, activity.appPackageName,
        activity.appSign);
  }

  protected void onPostExecute(STInfo info) {
    ProgressDialogUtil.dismiss();

    PsLoginActivity psLoginActivity = activity;
    if (info.isStinfo()) {
      psLoginActivity.onLoginResult(true, info);
    } else {
      psLoginActivity.onLoginResult(false, info);
    }
  }
}
