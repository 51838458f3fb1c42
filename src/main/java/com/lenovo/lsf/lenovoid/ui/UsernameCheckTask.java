/*
 * Checks params[0] with ServerApi.checkUsername under a progress dialog; only a 103 result moves
 * on to startSendCodeTask, while 0, 100 and any other code end with a tip.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class UsernameCheckTask extends AsyncTask<String, Boolean, Integer> {
    final SetSafemailOrBindPhoneNumActivity activity;

    UsernameCheckTask(SetSafemailOrBindPhoneNumActivity activity) {
        super();
        this.activity = activity;
    }

    protected Integer doInBackground(String[] params)
        {
            // The caller must pass at least one string; an empty array throws here.
            return ServerApi.checkUsername(activity, params[0]);
        }

        protected void onPostExecute(Integer result)
        {
            activity.checkTask = null;
            int i = result.intValue();
            // The progress dialog stays open on the 103 path, so the send-code step that follows
            // runs under it; every other path dismisses it first.
            if (i == 103) {
                SetSafemailOrBindPhoneNumActivity.startSendCodeTask(activity);
            } else {
                ProgressDialogUtil.dismiss();
                if (i == 0) {
                    ResourceUtil.showTip(activity, "string_username_has_exist");
                } else if (i == 100) {
                    ResourceUtil.showTip(activity, "string_account_pattern_is_wrong");
                } else {
                    ResourceUtil.showTip(activity, "lenovouser_login_error23");
                }
            }
        }

        protected void onPreExecute()
        {
            ProgressDialogUtil.show(activity, ResourceUtil.getResourceId(activity, "string", "string_sending_captch"));
        }

}
