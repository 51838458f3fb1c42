/*
 * Logs the current account out on a worker thread while a progress dialog is shown, then finishes
 * the account screen. onPreExecute creates the dialog that onPostExecute dismisses. The integer
 * result is always zero and is not read.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class LogoutTask extends AsyncTask<Void, Integer, Integer> {
    private ProgressDialog progressDialog;
    final AccountInfoActivity activity;

    LogoutTask(AccountInfoActivity accountInfoActivity) {
        super();
        activity = accountInfoActivity;
    }

    @Override
    protected Integer doInBackground(Void[] params) {
        LogUtil2.info("AccountInfoActivity", "user choosed logout");
        NormalSingleUserAuthHelper.logout(activity, activity.currentAccount, true);
        return Integer.valueOf(0);
    }

    @Override
    protected void onPostExecute(Integer result) {
        activity.logoutTask = null;
        // Any exception from dismissing the dialog is only logged, so the reference is cleared and
        // finish still runs.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            LogUtil2.info("AccountInfoActivity", e.toString());
        }
        activity.finish();
    }

    @Override
    protected void onPreExecute() {
        // The dialog is constructed with the activity but shown through the helper using the base
        // context.
        progressDialog = new ProgressDialog(activity);
        DialogUtil2.showProgressDialog(activity.getBaseContext(), progressDialog,
                activity.getString(ResourceUtil.getResourceId(activity, "string",
                        "lenovouser_userinfo_logouting")));
    }
}
