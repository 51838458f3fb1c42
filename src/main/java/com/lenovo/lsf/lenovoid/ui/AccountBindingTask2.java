/*
 * Runs the account-binding request off the UI thread for AccountBindingRegistActivity, then turns
 * the outcome into an error message or a finished activity result. onPreExecute shows a progress
 * dialog and loads the stored TgtData preference. doInBackground passes that value, along with the
 * activity's account, password, app key and third-party name, to the add-account helper, then
 * fetches ST info into the activity's accountInfo. onPostExecute branches three ways: a
 * USS-prefixed result picks a message and leaves the activity open; with a rid set, it returns the
 * ST or its error; otherwise it saves the username and finishes.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class AccountBindingTask2 extends AsyncTask<Void, Void, String> {

    /**
     * The owning activity supplies every input, and receives submitTask and accountInfo back from
     * this task.
     */
    final AccountBindingRegistActivity activity;
    /**
     * Loaded on the UI thread in onPreExecute, before doInBackground reads it.
     */
    String tgtData;

    AccountBindingTask2(AccountBindingRegistActivity owner) {
        activity = owner;
    }

    protected void onPreExecute() {
        ProgressDialogUtil.show(activity, ResourceUtil.getResId(activity, "string",
                "account_binding_progress_description"));
        // The activity's halfName is passed to getString together with the TgtData key.
        tgtData = PreferenceStore.getInstance().getString(activity, "TgtData", activity.halfName);
    }

    protected String doInBackground(Void[] params) {
        String result = NormalSingleUserAuthHelper.addLenovoAccount(activity,
                activity.currentAccount, activity.password, activity.appKey,
                activity.thirdPartyName, this.tgtData, "realm.sdk.example", "unknow",
                activity.halfName);
        // The ST lookup runs whatever the add call returned, so accountInfo is set before
        // onPostExecute reads it in the rid branch.
        activity.accountInfo = AccountAuth.getStInfo(activity, "realm.sdk.example", false);
        return result;
    }

    protected void onPostExecute(String result) {
        // The activity's reference to this task is cleared before any result handling.
        activity.submitTask = null;
        ProgressDialogUtil.dismiss();
        // only the error code before the first ':' is evaluated
        result = result.split(":")[0];
        Intent intent;
        // The prefix test ignores case. For example, "USS-0101:detail" becomes "USS-0101" after
        // the split and selects the second login error message.
        if (result.substring(0, 3).equalsIgnoreCase("USS")) {
            LogUtil2.debug("AccountBindingRegistActivity", "data :" + result);
            if (result.equalsIgnoreCase("USS-0100")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error7"));
            } else if (result.equalsIgnoreCase("USS-0101")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error2"));
            } else if (result.equalsIgnoreCase("USS-0103")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error1"));
            } else if (result.equalsIgnoreCase("USS-0151")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string",
                        "lenovouser_login_error6"));
            } else if (result.equalsIgnoreCase("USS-0111")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error8"));
            } else if (result.equalsIgnoreCase("USS-0105")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error3"));
            } else if (result.equalsIgnoreCase("USS-0135")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error10"));
            } else if (result.equalsIgnoreCase("USS-0110")) {
                // These two codes appear as short toasts instead of through showMessage.
                Toast.makeText(activity,
                    activity.getResources().getString(ResourceUtil.getResId(activity, "string", "lenovouser_onekey_imeiinvalid")), Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("USS-0999")) {
                Toast.makeText(activity,
                    activity.getResources().getString(ResourceUtil.getResId(activity, "string", "psauthen_text20")), Toast.LENGTH_SHORT).show();
            } else if (result.contains("USS-0191")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "account_link_third_accout_timeout"));
            } else if (result.equalsIgnoreCase("USS-0193")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "account_binding_error"));
            } else if (result.equalsIgnoreCase("USS-0194")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "account_has_binding_antheor"));
            } else if (result.equalsIgnoreCase("USS-0195")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string",
                        "thirdaccount_has_binding_antheor_lenovoid"));
            } else if (result.equalsIgnoreCase("USS-0170")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_register_error3"));
            } else if (result.equalsIgnoreCase("USS-0210")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error11"));
            } else if (result.equalsIgnoreCase("USS-0220")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error12"));
            } else if (result.equalsIgnoreCase("USS-0126")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "error_hadbind"));
            } else if (result.equalsIgnoreCase("USS-0128")) {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string", "lenovouser_login_error23"));
            } else {
                activity.showMessage(activity, ResourceUtil.getResId(activity, "string",
                        "lenovouser_login_error20"));
            }
        } else if (activity.rid != null) {
            String st;
            if (activity.accountInfo.isStinfo()) {
                st = activity.accountInfo.getSt();
            } else {
                st = activity.accountInfo.getErrorCode();
            }
            // USS-0195 from the ST lookup still finishes with RESULT_OK. The code itself is passed
            // as st, and no ttl is added.
            if ("USS-0195".equalsIgnoreCase(st)) {
                intent = new Intent();
                intent.putExtra("username", activity.currentAccount);
                intent.putExtra("st", st);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            // Other USS codes become a toast and the activity stays open. substring(5) drops the
            // first five characters, so "USS-0105" passes "105" to ErrorMessageResolver.
            if (st.substring(0, 3).equalsIgnoreCase("USS")) {
                String message = ErrorMessageResolver.getInstance().getMessage(activity,
                    st.substring(5));
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                // With a real ST, the account name is saved under UserName and returned together
                // with st and its ttl.
                PreferenceStore preferenceStore = PreferenceStore.getInstance();
                preferenceStore.putString(activity, "UserName", activity.currentAccount);
                intent = new Intent();
                intent.putExtra("username", activity.currentAccount);
                intent.putExtra("st", st);
                intent.putExtra("ttl", activity.accountInfo.getStTTL());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            // Without a rid, success returns only the username, after saving it under UserName.
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            preferenceStore.putString(activity, "UserName", activity.currentAccount);
            intent = new Intent();
            intent.putExtra("username", activity.currentAccount);
            activity.setResult(Activity.RESULT_OK, intent);
            Toast.makeText(activity, "success", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
