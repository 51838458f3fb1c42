/*
 * Switches the signed-in account to a new one. onPreExecute shows a progress dialog and reads the
 * realm from the app's meta-data. doInBackground logs out the current account and then logs in
 * with the new name and password. onPostExecute closes the dialog and either broadcasts a request
 * to close all SDK screens or shows a login-failure toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class TransferAccountTask extends AsyncTask {
    private final UpdateAccountNameActivityStepForth activity;

    TransferAccountTask(UpdateAccountNameActivityStepForth updateAccountNameActivityStepForth) {
        activity = updateAccountNameActivityStepForth;
    }

    protected Object doInBackground(Object[] params) {
        LogUtil2.info(activity.logTag, "user use different account transfer account logout");
        // Logout runs before login. The account type used for the login is derived from the new
        // name by CountryCodeUtil.
        NormalSingleUserAuthHelper.logout(activity, activity.currentAccountStr, false);
        int accountType = CountryCodeUtil.getAccountType(activity.mNewAccount);
        final UpdateAccountNameActivityStepForth activity2 = activity;
        return NormalSingleUserAuthHelper.loginWithPassword(activity2, activity2.mNewAccount, activity.mPassword, accountType, false, activity.realm);
    }

    protected void onPostExecute(Object result) {
        LoginResultInfo loginResultInfo = (LoginResultInfo) result;
        // The confirm button becomes clickable again whether the login succeeded or failed.
        activity.mConfirmButton.setClickable(true);
        ProgressDialogUtil.dismiss();
        if (!loginResultInfo.errorFlag) {
            // Ask every SDK activity of this package to close
            Intent intent = new Intent();
            String packageName = activity.getPackageName();
            if (packageName != null) {
                // Setting the package limits delivery of CLOSE_SDK_ALL_ACTIVITIES to receivers
                // inside this app.
                intent.setPackage(packageName);
            }
            intent.setAction("CLOSE_SDK_ALL_ACTIVITIES");
            activity.sendBroadcast(intent);
        } else {
            Toast.makeText(activity, ResourceUtil.findResourceId(activity, "string", "com_lenovo_lsf_string_login_failuer"), Toast.LENGTH_SHORT).show();
        }
    }

    protected void onPreExecute() {
        ProgressDialogUtil.show(activity, ResourceUtil.findResourceId(activity, "string", "com_lenovo_lsf_login_common_logining"));
        String realmValue;
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle, a missing lenovoid:realm key, a package-not-found error
            // or any other exception all leave realm null. A value that is present is turned into
            // text with toString.
            if (metaData != null && metaData.get("lenovoid:realm") != null) {
                realmValue = metaData.get("lenovoid:realm").toString();
            } else {
                realmValue = null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.warn("Utility", "meta-data : DataName is not Found !");
            realmValue = null;
        } catch (Exception e) {
            realmValue = null;
        }
        activity.realm = realmValue;
    }
}
