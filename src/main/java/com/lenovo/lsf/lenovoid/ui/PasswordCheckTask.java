/*
 * Verifies the password typed on ChangePasswordFirstActivity against the server. onPreExecute
 * shows a progress message and copies passwordEdit's text into activity.password before the
 * background step reads it. doInBackground gets an STInfo for the realm and calls
 * ServerApi.checkPassword with its ticket. onPostExecute hides the progress and calls
 * onPasswordChecked on a null result, or shows a wrong-password toast otherwise.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class PasswordCheckTask extends AsyncTask<Void, Void, String> {
    final ChangePasswordFirstActivity activity;

    PasswordCheckTask(ChangePasswordFirstActivity activity) {
        super();
        this.activity = activity;
    }

    protected String doInBackground (Void[] params)
        {
            String s;
            STInfo stinfo = AccountAuth.getStInfo(activity, "account-realm.example", true);
            // Without a ticket, the STInfo's error code is returned in place of a check result;
            // onPostExecute treats any non-null string as failure.
            if (stinfo.isStinfo())
            {
                s = ServerApi.checkPassword(activity, activity.account, activity.password, "account-realm.example", stinfo.getSt());
            } else
            {
                s = stinfo.getErrorCode();
            }
            return s;
        }

        protected void onPostExecute(String result)
        {
            ProgressDialogUtil.dismiss();
            activity.checkTask = null;
            if (result == null)
            {
                activity.onPasswordChecked();
            } else
            {
                ResourceUtil.showToast(activity, ResourceUtil.getResourceString(activity, "string", "com_lenovo_lsf_string_wrong_password"));
            }
        }

        protected void onPreExecute()
        {
            ProgressDialogUtil.showMessage(activity, ResourceUtil.getResourceString(activity, "string", "com_lenovo_lsf_realname_authing"));
            activity.password = activity.passwordEdit.getText().toString();
        }
    }
