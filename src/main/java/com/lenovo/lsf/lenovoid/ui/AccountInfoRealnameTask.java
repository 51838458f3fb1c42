/*
 * Fetches the account's real-name status string from the server, using a ticket fetched for the
 * realm string, and updates the account info screen from it. The result is split on underscores,
 * and only its first part, -1 or 1, drives the UI. A null result or a finishing activity changes
 * nothing beyond clearing realnameTask.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class AccountInfoRealnameTask extends AsyncTask<Void, Void, String>
{

    final AccountInfoActivity activity;

    AccountInfoRealnameTask(AccountInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected String doInBackground(Void[] params)
    {
        // Both the ticket fetch and the status request run here, on the background thread.
        return ServerApi.getRealnameStatus(activity, "realm.accounts.example", AccountAuth.fetchStInfo(activity, "realm.accounts.example", true).getSt());
    }

    protected void onPostExecute(String result)
    {
        activity.realnameTask = null;
        if(!activity.isFinishing() && result != null){
            LogUtil2.logInfo("AccountInfoActivity", (new StringBuilder()).append("").append(result).toString());
            // For example, 1_x splits into {1, x}, which shows the entry with the finished label
            // and a hidden arrow, while a plain 1 hides the entry. Any first part other than -1 or
            // 1 leaves every view and flag as it was.
            String[] parts = result.split("_");
            if("-1".equalsIgnoreCase(parts[0])){
                activity.realnameVerified = false;
                activity.realnameEntry.setVisibility(View.VISIBLE);
            } else if("1".equalsIgnoreCase(parts[0])){
                activity.realnameVerified = true;
                if(parts.length > 1){
                    activity.realnameEntry.setVisibility(View.VISIBLE);
                    activity.realnameArrow.setVisibility(View.INVISIBLE);
                    activity.realnameStatusText.setText(ResourceUtil.getResId(activity, "string", "realname_finish"));
                }else{
                    activity.realnameEntry.setVisibility(View.GONE);
                }
            }
        }else{
            return;
        }
    }

    protected void onPreExecute()
    {
    }
}
