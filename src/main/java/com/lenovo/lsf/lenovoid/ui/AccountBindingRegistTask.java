/*
 * Registers a new account bound to a third-party account, then turns the server's reply into a
 * toast or an activity result. onPreExecute reads stored token data for the activity's halfName
 * and shows a progress dialog. doInBackground sends the registration with that token and then
 * requests a service ticket. onPostExecute clears the activity's registTask, dismisses the dialog,
 * and either maps a "USS" error code to a message or finishes the activity with the account name,
 * adding the ticket and its TTL when the activity has a rid. The task reads its inputs straight
 * from the activity's fields, such as currentAccount, password, appKey and rid.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

/**
 * The fields carry values between callbacks: tokenData is set on the main thread before
 * doInBackground reads it, and stInfo is set in the background before onPostExecute reads it.
 */
class AccountBindingRegistTask extends AsyncTask<Void, Void, String> {
    final AccountBindingRegistFinalActivity activity;
    private STInfo stInfo;
    private String tokenData;

    AccountBindingRegistTask(AccountBindingRegistFinalActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs off the main thread. The service ticket is fetched after registering, and
     * onPostExecute reads it only when the activity carries a rid.
     */
    protected String doInBackground(Void... params) {
        // The result is a string whose part before the first colon is a status code; a code
        // beginning with "USS" marks a server error.
        String result = NormalSingleUserAuthHelper.addLenovoAccount(activity, activity.currentAccount, activity.password, activity.appKey, activity.thirdPartyName, tokenData, "lenovoid_example.lenovo.com", activity.verifyCode, activity.halfName);
        // The ticket request runs even when registration failed, but onPostExecute ignores stInfo
        // on the error branch; the realm string and the false flag are passed through as given.
        stInfo = AccountAuth.getStInfo(activity, "lenovoid_example.lenovo.com", false);
        return result;
    }

    protected void onPostExecute(String result) {
        // Cleared before any branch runs, so the activity drops its reference to this task even on
        // paths that finish the activity.
        activity.registTask = null;
        ProgressDialogUtil.dismiss();
        // Only the text before the first colon is compared: "USS-0101:detail" gives code
        // "USS-0101", and a result with no colon is used whole.
        String[] parts = result.split(":");
        String code = parts[0];
        // The first three characters are compared ignoring case, so "uss-0101" also counts as an
        // error. Each known code picks its own string resource, and any other USS code falls
        // through to the generic error string at the end of the chain.
        if (code.substring(0, 3).equalsIgnoreCase("USS")) {
            LogUtil2.debug("AccountBindingRegistFinalActivity", (new StringBuilder("data :")).append(code).toString());
            if (code.equalsIgnoreCase("USS-0100"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error7"));
            else if (code.equalsIgnoreCase("USS-0101"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error2"));
            else if (code.equalsIgnoreCase("USS-0103"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error1"));
            else if (code.equalsIgnoreCase("USS-0151"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error6"));
            else if (code.equalsIgnoreCase("USS-0111"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error8"));
            else if (code.equalsIgnoreCase("USS-0105"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error3"));
            else if (code.equalsIgnoreCase("USS-0135"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error10"));
            else if (code.equalsIgnoreCase("USS-0110"))
                Toast.makeText(activity, activity.getResources().getString(ResourceUtil.getIdentifier(activity, "string", "lenovouser_onekey_imeiinvalid")), Toast.LENGTH_SHORT).show();
            else if (code.equalsIgnoreCase("USS-0999"))
                Toast.makeText(activity, activity.getResources().getString(ResourceUtil.getIdentifier(activity, "string", "psauthen_text20")), Toast.LENGTH_SHORT).show();
            else if (code.contains("USS-0191"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "account_link_third_accout_timeout"));
            else if (code.equalsIgnoreCase("USS-0193"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "account_binding_error"));
            else if (code.equalsIgnoreCase("USS-0194"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "account_has_binding_antheor"));
            else if (code.equalsIgnoreCase("USS-0195"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "thirdaccount_has_binding_antheor_lenovoid"));
            else if (code.equalsIgnoreCase("USS-0170"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_register_error3"));
            else if (code.equalsIgnoreCase("USS-0210"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error11"));
            else if (code.equalsIgnoreCase("USS-0220"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error12"));
            else if (code.equalsIgnoreCase("USS-0140")) {
                // Code USS-0140 shows no message: the activity finishes with result code 140 and
                // returns the entered password in the "pwd" extra.
                Intent intent = new Intent();
                intent.putExtra("pwd", activity.password);
                activity.setResult(140, intent);
                activity.finish();
            } else if (code.equalsIgnoreCase("USS-0126"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "error_hadbind"));
            else if (code.equalsIgnoreCase("USS-0128"))
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error23"));
            else
                AccountBindingRegistFinalActivity.showToast(activity, ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error20"));
        }else{
            // Success path. With a rid the caller also gets a service ticket; without one, only
            // the username is returned.
            if(activity.rid!=null){
                // type holds the ticket on success or the error code on failure, so one string
                // serves every check below.
                String type = stInfo.isStinfo() ? stInfo.getSt() :stInfo.getErrorCode();
                // A ticket failure of USS-0195 still ends with RESULT_OK, and the "st" extra then
                // holds that code rather than a ticket.
                if("USS-0195".equalsIgnoreCase(type)){
                    Intent intent = new Intent();
                    intent.putExtra("username", activity.currentAccount);
                    intent.putExtra("st", type);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                }
                
                // substring(5) drops the first five characters, so "USS-0203" gives the key "0203"
                // for the resolver. The activity then finishes with RESULT_OK but no extras.
                if(type.substring(0, 3).equalsIgnoreCase("USS")){
                    String errorMsg=ErrorMessageResolver.getInstance().getMessage(activity, type.substring(5));
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }else{
                    // The account name is saved under "UserName" before the ticket and its TTL are
                    // returned.
                    PreferenceStore.getInstance().put(activity, "UserName", activity.currentAccount);
                    Intent intent = new Intent();
                    intent.putExtra("username", activity.currentAccount);
                    intent.putExtra("st", type);
                    intent.putExtra("ttl", stInfo.getStTTL());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }else{
                // Without a rid no ticket is returned: the name is saved, RESULT_OK is set with
                // the username, and a short toast is shown.
                PreferenceStore.getInstance().put(activity, "UserName", activity.currentAccount);
                Intent intent = new Intent();
                intent.putExtra("username", activity.currentAccount);
                activity.setResult(Activity.RESULT_OK, intent);
                Toast.makeText(activity, "success", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    protected void onPreExecute() {
        // Read on the main thread before doInBackground starts, from the "TgtData" entry keyed by
        // halfName.
        tokenData = PreferenceStore.getInstance().get(activity, "TgtData", activity.halfName);
        ProgressDialogUtil.show(activity, ResourceUtil.getIdentifier(activity, "string", "account_binding_progress_description"));
    }

}
