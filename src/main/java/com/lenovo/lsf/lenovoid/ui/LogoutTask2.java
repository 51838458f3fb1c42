/*
 * Logs the current account out on a background thread, then opens the login screen with the
 * activity's rid as an extra and finishes the binding activity. The background step always returns
 * 0, so onPostExecute never branches on the result.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class LogoutTask2 extends AsyncTask<Void, Void, Integer>
{

    final PreAccountBindingActivity activity;

    LogoutTask2(PreAccountBindingActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected Integer doInBackground(Void[] params)
    {
        LogUtil2.logDebug("RealnameAuthActivity", "user choosed logout");
        NormalSingleUserAuthHelper.logout(activity, activity.currentAccount, true);
        return Integer.valueOf(0);
    }

    protected void onPostExecute(Integer result)
    {
        activity.logoutTask = null;
        // The login screen is started before finish, so the rid carries over to it.
        Intent intent = new Intent(activity, PsLoginActivity.class);
        intent.putExtra("rid", activity.rid);
        activity.startActivity(intent);
        activity.finish();
    }

    protected void onPreExecute()
    {
    }
}
