/*
 * Looks up the activity's account name on the server off the UI thread and routes the result: code
 * 103 starts e-mail or phone registration, code 0 shows the thirdbind_registed toast, and every
 * other code shows the pattern error toast. checkTask is cleared before routing, and accountName
 * must be set before execute.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class AccountExistTask extends AsyncTask<Void, Void, Integer>
{

    final PreAccountBindingActivity activity;

    AccountExistTask(PreAccountBindingActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected Integer doInBackground(Void[] params)
    {
        return Integer.valueOf(ServerApi.checkAccount(activity, activity.accountName));
    }

    protected void onPostExecute(Integer result)
    {
        activity.checkTask = null;
        if(result.intValue() == 103){
            // A name containing @ goes to e-mail registration; any other name, including an empty
            // one, goes to phone registration.
            if(activity.accountName.contains("@")){
                activity.startEmailRegister();
            }else{
                activity.startPhoneRegister();
            }
        }else if(result.intValue() == 0){
            ResourceUtil.showToast(activity, ResourceUtil.getResId(activity, "string", "thirdbind_registed"));
        }else if(result.intValue() == 100){
            ResourceUtil.showToast(activity, ResourceUtil.getResId(activity, "string", "string_account_pattern_is_wrong"));
        }else{
            ResourceUtil.showToast(activity, ResourceUtil.getResId(activity, "string", "string_account_pattern_is_wrong"));
        }
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
