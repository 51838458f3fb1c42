/*
 * Checks on a background thread whether the name typed into the account field can be used. The
 * result code then either starts the next check or closes the progress dialog and shows a matching
 * message.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;

class AccountNameCheckTask extends AsyncTask<Void, Void, Integer> {
    private String accountName;
    final UpdateAccountNameActivityStepSecond activity;

    AccountNameCheckTask(UpdateAccountNameActivityStepSecond activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Read on the UI thread before doInBackground, so the worker thread never touches the
        // view; surrounding spaces are trimmed.
        accountName = activity.mAccountInput.getText().toString().trim();
    }

    protected Integer doInBackground(Void... params) {
        return ServerApi.checkAccountName(activity, accountName);
    }

    protected void onPostExecute(Integer result) {
        activity.captchaTask = null;
        // Only code 103 continues to startCheckAccountTask with the dialog still open; every other
        // code ends the flow, and the dialog reference is nulled after dismissal.
        if (result == 103) {
            activity.startCheckAccountTask();
        } else {
            activity.mDialog.dismiss();
            activity.mDialog = null;
            if (result == 0) {
                ResourceUtil.showError(activity, "string_username_has_exist");
            } else if (result == 100) {
                ResourceUtil.showError(activity, "string_account_pattern_is_wrong");
            } else {
                ResourceUtil.showError(activity, "lenovouser_login_error23");
            }
        }
    }
}
