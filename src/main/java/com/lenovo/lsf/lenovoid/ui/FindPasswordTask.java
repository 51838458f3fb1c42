/*
 * Submits a new password for the account, using the captcha the activity holds, then acts on the
 * server's result code. Code 0 returns name and password to the caller with result 3 in binding
 * mode, and otherwise starts the follow-up login. Code 140 returns the password under 'pwd'. Other
 * listed codes show their own toast, and any unlisted code shows a generic failure toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.ProgressUtil;

class FindPasswordTask extends AsyncTask<Void, Void, Integer> {
    final FindPasswordFinalActivity activity;

    FindPasswordTask(FindPasswordFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Captured on the UI thread so the background request and the later result intent use the
        // same password.
        this.activity.savedKey = this.activity.passwordInput.getText().toString();
        ProgressUtil.show(this.activity, this.activity.stringId("realname_authing"));
    }

    protected Integer doInBackground(Void... aVoid) {
        // The type 2 and the '+86' country code are passed as fixed values.
        return ServerApi.resetPassword(this.activity, this.activity.account, 2, this.activity.captcha, this.activity.savedKey, "+86");
    }

    protected void onPostExecute(Integer result) {
        // Clears the activity's reference to this task before any branch runs.
        this.activity.submitTask = null;
        ProgressUtil.dismiss();
        this.activity.progressDialog.dismiss();
        switch (result) {
            case 0:
                if (this.activity.binding) {
                    Intent intent = new Intent();
                    intent.putExtra("UserName", this.activity.account);
                    intent.putExtra("Password", this.activity.savedKey);
                    this.activity.setResult(3, intent);
                    this.activity.finish();
                    return;
                }
                FindPasswordFinalActivity.startLoginTask(this.activity);
                return;
            case 103:
                FindPasswordFinalActivity.showToast(this.activity, ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_string_no_account"));
                return;
            case 111:
                FindPasswordFinalActivity.showToast(this.activity, ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_string_invalid_account"));
                return;
            case 135:
                FindPasswordFinalActivity.showToast(this.activity, ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_string_invalid_param_request"));
                return;
            case 140:
                // Finishing with result code 140 hands the password back and leaves that code for
                // the caller to handle.
                this.activity.setResult(140, new Intent().putExtra("pwd", this.activity.savedKey));
                this.activity.finish();
                return;
            case 151:
                FindPasswordFinalActivity.showToast(this.activity, ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_string_repeated_request_failed"));
                return;
            default:
                FindPasswordFinalActivity.showToast(this.activity, ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_string_get_back_password_failed"));
                return;
        }
    }
}
