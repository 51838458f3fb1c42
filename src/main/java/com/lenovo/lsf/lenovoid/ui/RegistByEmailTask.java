/*
 * Checks in the background whether the typed email can be registered, then routes the result. Only
 * code 103 goes on to the account check task; 0 shows one error toast and any other code shows the
 * account-pattern error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class RegistByEmailTask extends AsyncTask<Void, Void, Integer> {
  private String email;
  final RegistByEmailActivity activity;

  RegistByEmailTask(RegistByEmailActivity registByEmailActivity) {
    this.activity = registByEmailActivity;
  }

  @Override
  protected Integer doInBackground(Void... voids) {
    return ServerApi.checkEmailAccount(this.activity, this.email);
  }

  @Override
  protected void onPostExecute(Integer result) {
    this.activity.registTask = null;
    LogUtil2.debug("RegistByEmailActivity", "" + result);
    // Code 100 shares the default branch, so it also shows the pattern error. Each branch ends in
    // a break, so the order of the cases does not change the outcome.
    switch (result) {
    case 0:
      ResourceUtil.showToast(this.activity,
          ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_error_uss_0104"));
      break;
    case 100:
    default:
      ResourceUtil.showToast(this.activity,
          ResourceUtil.getResId(this.activity, "string", "string_account_pattern_is_wrong"));
      break;
    case 103:
      RegistByEmailActivity.startAccountCheckTask(this.activity);
      break;
    }
  }

  @Override
  protected void onPreExecute() {
    this.email = this.activity.accountInput.getText().toString().trim();
  }
}
