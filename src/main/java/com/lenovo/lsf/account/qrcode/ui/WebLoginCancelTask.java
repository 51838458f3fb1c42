/*
 * Calls ServerApi.confirmQrLogin with flag n for the scanned code in the background, and closes
 * the confirm screen when the call succeeds.
 */
package com.lenovo.lsf.account.qrcode.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class WebLoginCancelTask extends AsyncTask {
    final WebLoginConfirmActivity activity;
    final String userName;

    WebLoginCancelTask(WebLoginConfirmActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return ServerApi.confirmQrLogin(activity, activity.qrCodeValue, userName, "n");
    }

    @Override
    protected void onPostExecute(Object result) {
        // A result of 0 means success: result 13 reaches CaptureActivity, which then finishes too.
        // Any other value shows error_login_failed and keeps the screen open until that dialog is
        // confirmed.
        if (((Integer) result).intValue() != 0) {
            DialogUtil2.showDialog(activity, null, ResourceUtil.getResourceId(activity, "string", "error_login_failed"), null, ResourceUtil.getResourceId(activity, "string", "lenovouser_btn_ok"), -1, false, new CancelErrorCallback(this), false, true);
        } else {
            activity.setResult(13);
            activity.finish();
        }
    }
}
