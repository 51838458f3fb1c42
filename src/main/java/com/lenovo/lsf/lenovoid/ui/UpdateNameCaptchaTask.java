/*
 * Requests a verification code for a new account name in the background for
 * UpdateAccountNameActivityStepSecond. onPreExecute loads the TgtData preference for the current
 * account. doInBackground sends that value, the fixed type 4, and the activity's pending captcha
 * result and message to sendVerifyCode. onPostExecute closes the dialog and acts on the integer
 * result.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class UpdateNameCaptchaTask extends AsyncTask<String, Void, Integer> {

    private String newAccountName;
    protected String tgtData;

    final UpdateAccountNameActivityStepSecond activity;
    /**
     * activity and activity2 both point to the same owner.
     */
    final UpdateAccountNameActivityStepSecond activity2;

    UpdateNameCaptchaTask(final UpdateAccountNameActivityStepSecond owner) {
        activity = activity2 = owner;
    }

    @Override
    protected Integer doInBackground(final String... params) {
        // Kept in a field so that onPostExecute can store it as mNewAccount on success.
        newAccountName = params[0];
        return ServerApi.sendVerifyCode(this.activity, newAccountName,
            4, "+86", this.tgtData, activity.mRequestResult, activity.mRequestMessage);
    }

    @Override
    protected void onPostExecute(final Integer resultCode) {
        activity2.checkTask = null;
        // A failing dismiss is only logged and does not stop the result handling.
        try {
            activity2.mDialog.dismiss();
        } catch (Exception e) {
            LogUtil2.info("UpdateAccountNameActivityStepSecond", e.toString());
        }
        activity2.mDialog = null;
        // 0 clears the used captcha data and opens step three with the new name. 160 opens the
        // captcha dialog with a callback on this task, and 140 shows that code's message. Any
        // other value gives a failure toast.
        if (resultCode.intValue() == 0) {
            activity2.mRequestResult = null;
            activity2.mRequestMessage = null;
            activity2.imgDialogUtils.dismiss();
            activity2.mNewAccount = newAccountName;
            activity2.openStepThird();
        } else if (resultCode.intValue() == 160) {
            activity2.imgDialogUtils.show();
            activity2.imgDialogUtils
            .setCallback(new UpdateAccountNameCallback(this));
        } else if (resultCode.intValue() == 140) {
            this.activity2.imgDialogUtils.showByCode(resultCode.intValue());
        } else {
            ResourceUtil
            .showToastByName(activity2,"string_failed_get_captcha");
        }
    }

    @Override
    protected void onPreExecute() {
        tgtData = PreferenceStore.getInstance().getString(
            activity2, "TgtData",
            activity2.currentAccountStr);
    }
}
