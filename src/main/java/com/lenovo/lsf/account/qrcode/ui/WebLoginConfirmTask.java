/*
 * Calls ServerApi.confirmQrLogin with flag y for the scanned code in the background, and closes
 * the confirm screen when the call succeeds.
 */
package com.lenovo.lsf.account.qrcode.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class WebLoginConfirmTask extends AsyncTask {
    final WebLoginConfirmActivity activity;
    final String userName;

    WebLoginConfirmTask(WebLoginConfirmActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return ServerApi.confirmQrLogin(activity, activity.qrCodeValue, userName, "y");
    }

    @Override
    protected void onPostExecute(Object result) {
        // A result of 0 means success: result 12 reaches CaptureActivity, which then finishes as
        // well. Any other value shows lenovouser_login_error21 and leaves the screen open until
        // that dialog's confirm button finishes it.
        if (((Integer) result).intValue() != 0) {
            DialogUtil2.showDialog(activity, null, ResourceUtil.getResourceId(activity, "string", "lenovouser_login_error21"), null, ResourceUtil.getResourceId(activity, "string", "lenovouser_btn_ok"), -1, false, new ConfirmErrorCallback(this), false, true);
        } else {
            activity.setResult(12);
            activity.finish();
        }
    }
}
