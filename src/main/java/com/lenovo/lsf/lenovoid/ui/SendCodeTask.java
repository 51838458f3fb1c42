/*
 * Requests an SMS code for UpdateAccountNameActivityStepThird's newAccountName and updates the
 * screen from the returned status. onPreExecute reads the stored TgtData for currentAccount on the
 * UI thread. doInBackground sends that data along with the pending captcha values. onPostExecute
 * branches on the integer: 0 starts the countdown and switches the subtitle; 160 opens the image
 * dialog with a SendCodeCallback; 140 goes to the dialog's error handling; any other value shows a
 * failure toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class SendCodeTask extends AsyncTask<String, String, Object> {

    protected String tgtData;

    final UpdateAccountNameActivityStepThird activity;

    SendCodeTask(UpdateAccountNameActivityStepThird activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String[] params) {
        UpdateAccountNameActivityStepThird activity = this.activity;
        return ServerApi.requestSmsCode(activity, activity.newAccountName, 4, "+86", this.tgtData, this.activity.pendingAccountName, this.activity.pendingVerifyCode);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast and unboxing require requestSmsCode to return a non-null Integer; null or
        // another type throws here on the UI thread.
        Integer num = (Integer) result;
        ProgressDialogUtil.dismiss();
        this.activity.sendCodeTask = null;
        if (num == 0) {
            // The captcha values are cleared on success so the next request does not send them
            // again.
            this.activity.pendingAccountName = null;
            this.activity.pendingVerifyCode = null;
            this.activity.imgDialogUtils.dismiss();
            this.activity.countDownTimer.start();
            this.activity.voiceCodeView.setVisibility(View.INVISIBLE);
            // A name containing "@" gets the email tip; otherwise the phone tip with the country
            // code prefixed. In both cases every "@" in the resource text is replaced by that
            // value.
            if (this.activity.newAccountName.contains("@")) {
                this.activity.subtitleView.setText(
                        this.activity.getString(ResourceUtil.getResId(this.activity, "string", "verify_lenovo_email_tips")).replace("@", this.activity.newAccountName));
            } else {
                TextView textView = this.activity.subtitleView;
                UpdateAccountNameActivityStepThird updateAccountNameActivityStepThird = this.activity;
                textView.setText(updateAccountNameActivityStepThird.getString(ResourceUtil.getResId(updateAccountNameActivityStepThird, "string", "string_phone_sms_code")).replace("@", CountryCodeUtil.getCountryCode() + this.activity.newAccountName));
            }
            this.activity.useSmsCode = true;
        } else if (num == 160) {
            this.activity.imgDialogUtils.show();
            this.activity.imgDialogUtils.setCallback(new SendCodeCallback(this));
        } else if (num == 140) {
            this.activity.imgDialogUtils.handleError(num);
        } else {
            ResourceUtil.showToastByName(this.activity, "string_failed_get_captcha");
        }
    }

    @Override
    protected void onPreExecute() {
        this.tgtData = PreferenceStore.getInstance().getValue(this.activity, "TgtData", this.activity.currentAccount);
    }
}
