/*
 * Signs the user in with the password just set in the find-password flow and returns the outcome
 * to the calling screen. The background step logs out a different current account, chooses the
 * sign-in type and logs in. When a rid is present, it also fetches a service ticket, and the
 * ticket (or its error code) and its TTL go on the result intent. A failed login shows a toast and
 * finishes with result code 2; a successful one finishes with code 3.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.userauth.AuthHelper;
import com.lenovo.lsf.lenovoid.userauth.LoginManager;
import com.lenovo.lsf.lenovoid.utility.AccountUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressUtil;

class FindPasswordLoginTask extends AsyncTask<Void, Void, LoginResultInfo> {
    final FindPasswordFinalActivity activity;
    private String st = null;
    private String ttl = null;
    /**
     * Starts as an empty STInfo so onPostExecute can query it even when no ticket was requested.
     */
    private STInfo stInfo = new STInfo();

    FindPasswordLoginTask(FindPasswordFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        ProgressUtil.show(this.activity, ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_lenovouser_login_progess"));
    }

    protected LoginResultInfo doInBackground(Void... aVoid) {
        LoginResultInfo loginResultInfo;
        String logoutAccount = AuthHelper.getCurrentAccount(this.activity);
        // Only a non-empty current account that differs, ignoring case, from the recovered account
        // is logged out.
        if (!this.activity.account.equalsIgnoreCase(logoutAccount) && !TextUtils.isEmpty(logoutAccount)) {
            LogUtil.debug("FindPasswordFinalActivity", "user use different account find password logout");
            LoginManager.logout(this.activity, logoutAccount, false);
        }
        String strType = PreferenceStore.getInstance().getString(this.activity, "Signintype", this.activity.account);
        // A stored type string is parsed as an integer. No stored value, or a stored 0, falls back
        // to deriving the type from the account name.
        int type = strType != null ? Integer.valueOf(strType).intValue() : 0;
        LogUtil.debug("FindPasswordFinalActivity", "type:  " + type);
        if (type == 0) {
            type = AccountUtils.getAccountType(this.activity.account);
            LogUtil.debug("FindPasswordFinalActivity", "after type:  " + type);
        }
        LoginResultInfo loginResultInfo2 = LoginManager.loginWithPassword(this.activity, this.activity.account, this.activity.savedKey, type, false, this.activity.rid);
        // The ticket is requested only after a successful login and only when a rid was supplied.
        if (!loginResultInfo2.errorFlag && !TextUtils.isEmpty(this.activity.rid)) {
            String currentAccountName = AuthHelper.getCurrentAccount(this.activity);
            this.stInfo = AuthHelper.getStInfo(this.activity, this.activity.rid, currentAccountName, null, true, this.activity.appPackageName, null);
            loginResultInfo = loginResultInfo2;
        } else {
            loginResultInfo = loginResultInfo2;
        }
        return loginResultInfo;
    }

    protected void onPostExecute(LoginResultInfo resultInfo) {
        ProgressUtil.dismiss();
        // Both the shared ProgressUtil dialog and the activity's own progressDialog are closed.
        this.activity.progressDialog.dismiss();
        this.activity.checkTask = null;
        if (!resultInfo.errorFlag) {
            Intent intent = new Intent();
            intent.putExtra("UserName", this.activity.account);
            intent.putExtra("Password", this.activity.savedKey);
            if (this.stInfo.isStinfo()) {
                this.st = this.stInfo.getSt();
                this.ttl = this.stInfo.getStTTL();
            } else {
                // Without a ticket, the error code is sent in the same 'st' extra.
                this.st = this.stInfo.getErrorCode();
            }
            if (this.st != null) {
                intent.putExtra("st", this.st);
            }
            if (this.ttl != null) {
                intent.putExtra("ttl", this.ttl);
            }
            this.activity.setResult(3, intent);
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(ResourceUtil.getIdentifier(this.activity, "string", "com_lenovo_lsf_string_login_failuer")), Toast.LENGTH_SHORT).show();
        this.activity.setResult(2);
        this.activity.finish();
    }
}
