/*
 * Runs the account binding request off the UI thread and turns the server reply into an activity
 * result. It reads the stored "TgtData" value for the activity's halfName. When NetworkUtils2
 * reports a network it binds a third-party account; otherwise it makes the add-account call with
 * that TGT data. A reply whose part before the first colon starts with "USS" goes to
 * ShowErrorRunnable on the UI thread. Otherwise, when requestId is set, a service ticket is
 * fetched with the reply's second part, and the outcome decides between finishing with the ticket
 * and showing a toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class AccountBindingThread extends Thread {
    final AccountBindingActivity activity;
    /**
     * Reused for every error text shown from the ticket step, so messages replace each other
     * instead of stacking.
     */
    final Toast toast;

    AccountBindingThread(AccountBindingActivity activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    public void run() {
        // Read before the branch, but only the add-account call in the else branch uses it.
        String tgtData = PreferenceStore.getInstance().getString(this.activity, "TgtData", this.activity.halfName);
        String result;
        if(NetworkUtils2.isAvailable(this.activity)) {
            result = NormalSingleUserAuthHelper.bindThirdPartyAccountByType(this.activity, this.activity.accountName, this.activity.password, this.activity.appKey, this.activity.accessToken, "unknow", "unknow", this.activity.userNickname, "unknow", false, 1);
        } else {
            result = NormalSingleUserAuthHelper.addLenovoAccount(this.activity, this.activity.accountName, this.activity.password, this.activity.appKey, this.activity.thirdPartyName, tgtData, this.activity.requestId, "unknow", this.activity.halfName);
        }

        // The reply is split on ':'. For a reply such as "X:Y", left is "X", and splitList[1] is
        // "Y", which is later passed to getStInfo.
        String[] splitList = result.split(":");
        String left = splitList[0];
        if(left.substring(0, 3).equalsIgnoreCase("USS")) {
            // Error UI has to run on the UI thread. The return skips all success handling, and
            // ShowErrorRunnable dismisses the progress dialog itself.
            this.activity.runOnUiThread(new ShowErrorRunnable(this, left));
            return;
        }

        ProgressDialogUtil.dismiss();
        if(this.activity.requestId != null) {
            STInfo info = NormalSingleUserAuthHelper.getStInfo(this.activity, this.activity.requestId, splitList[1], null, this.activity.appPackageName, this.activity.appSign);
            // From here left holds either the ticket or an error code, and the checks below tell
            // them apart.
            if(info.isStinfo()) {
                left = info.getSt();
            } else {
                left = info.getErrorCode();
            }

            // This code still finishes with RESULT_OK and puts the code itself into "st", with no
            // "ttl" extra.
            if("USS-0195".equalsIgnoreCase(left)) {
                Intent intent = new Intent();
                intent.putExtra("username", this.activity.accountName);
                intent.putExtra("st", left);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            } else if(left.substring(0, 3).equalsIgnoreCase("USS")) {
                // substring(5) drops the first five characters, so "USS-0101" becomes "0101", the
                // key given to ErrorMessageResolver.
                left = ErrorMessageResolver.getInstance().getMessage(this.activity, left.substring(5));
                this.toast.setText(left);
                this.toast.show();
            } else {
                // The account name is stored under "UserName" only on success, before the ticket
                // and its TTL are returned.
                PreferenceStore.getInstance().putString(this.activity, "UserName", this.activity.accountName);
                Intent intent = new Intent();
                intent.putExtra("username", this.activity.accountName);
                intent.putExtra("st", left);
                intent.putExtra("ttl", info.getStTTL());
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
        } else {
            // Without a requestId no ticket is fetched, and the result carries only the user name.
            PreferenceStore.getInstance().putString(this.activity, "UserName", this.activity.accountName);
            Intent intent = new Intent();
            intent.putExtra("username", this.activity.accountName);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }

    }
}
