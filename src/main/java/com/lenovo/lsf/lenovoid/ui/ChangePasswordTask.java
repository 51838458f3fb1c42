/*
 * Changes the account password in the background and, if the change succeeds, signs in again with
 * the new password. onPreExecute reads the new password from the input field and shows a progress
 * dialog, doInBackground sends the change and repeats the login, and onPostExecute turns the
 * returned code into finishing the activity or showing a toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.net.AccountApi;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class ChangePasswordTask extends AsyncTask<Void, Void, Integer> {
    final ChangePasswordCompleteActivity activity;
    private String password;

    ChangePasswordTask(ChangePasswordCompleteActivity activity) {
        this.activity = activity;
    }

    protected Integer doInBackground(Void... voids) {
        int code = AccountApi.changePassword(activity, activity.oldPassword, password,
                activity.accountName);
        if (code == 0) {
            String num = PreferenceStore.getInstance().get(activity, "Signintype", activity.accountName);
            // The value stored under "Signintype" is parsed as a decimal number ("2" gives 2); a
            // missing value defaults to 0.
            int succ = num != null ? Integer.valueOf(num).intValue() : 0;
            LoginResultInfo userInfo = NormalSingleUserAuthHelper.loginWithPassword(activity, activity.accountName, password, succ, false, null);
            // A failed re-login is only logged; the change-password code alone decides the
            // outcome.
            if (userInfo.errorFlag) {
                LogUtil2.info("ChangePasswordCompleteActivity", "login error = " + userInfo.getAccessToken());
            }
        }

        return Integer.valueOf(code);
    }

    protected void onPostExecute(Integer ret) {
        ProgressDialogUtil.dismiss();
        activity.changePasswordTask = null;
        int result = ret.intValue();
        // Code 0 sets result code 4, shows the completed toast and finishes the activity; 101
        // shows a specific error; any other code shows the generic failure.
        if (result == 0) {
            activity.setResult(4);
            Toast.makeText(activity, activity.getString(ResourceUtil.lookupIdentifier(activity, "string", "com_lenovo_lsf_change_string_completed")), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (result == 101) {
            ResourceUtil.showToast(activity, "com_lenovo_lsf_lenovouser_login_error2");
        } else {
            ResourceUtil.showToast(activity, "string_chang_password_failure");
        }
    }

    protected void onPreExecute() {
        // The input is read here on the main thread, so doInBackground never touches the view.
        password = activity.passwordInput.getText().toString();
        ProgressDialogUtil.show(activity, ResourceUtil.lookupIdentifier(activity, "string", "com_lenovo_lsf_string_modifying_password"));
    }
}
