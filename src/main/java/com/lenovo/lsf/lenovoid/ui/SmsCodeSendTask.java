/*
 * Asks the server to send an SMS code for RealnameAuthSecondActivity's authName. It uses the
 * TgtData value stored for accountName as token, together with 6, "+86", nationalId and realName.
 * A 0 reply starts the countdown and switches the screen to SMS mode. 140 shows the image dialog's
 * error, 160 reopens that dialog with a RealnameCaptchaCallback, and anything else is toasted as
 * its number.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class SmsCodeSendTask extends AsyncTask<String, Void, Integer> {
    final RealnameAuthSecondActivity activity;
    private String token;

    SmsCodeSendTask(RealnameAuthSecondActivity activity) {
        super();
        this.activity = activity;
    }

    protected Integer doInBackground(String[] params)
        {
            return ServerApi.sendSmsCode(activity, activity.authName, 6, "+86", token, activity.nationalId, activity.realName);
        }

        protected void onPostExecute(Integer result)
        {
            activity.resendSmsTask = null;
            if (result.intValue() == 0)
            {
                activity.countDownTimer.start();
                activity.nationalId = null;
                activity.realName = null;
                // nationalId and realName are cleared only on success, so after 140 or 160 they
                // stay set unless the dialog's cancel clears them.
                activity.imgDialogUtils.dismiss();
                activity.voiceCodeView.setVisibility(View.INVISIBLE);
                if (activity.authName != null)
                {
                    activity.subtitleView.setText(activity.getString(ResourceUtil.getResourceId(activity, "string", "string_phone_sms_code")).replace("@", (new StringBuilder()).append(CountryCodeUtil.getCountryCode()).append(activity.authName).toString()));
                }
                activity.isSmsMode = true;
            } else
            if (result.intValue() == 140)
            {
                activity.imgDialogUtils.showError(140);
            } else
            if (result.intValue() == 160)
            {
                activity.imgDialogUtils.show();
                activity.imgDialogUtils.setCallback(new RealnameCaptchaCallback(this));
            } else
            {
                // A result of 42, for example, shows the toast text "42".
                Toast.makeText(activity, (new StringBuilder()).append(result).toString(), Toast.LENGTH_SHORT).show();
            }
        }

        protected void onPreExecute()
        {
            token = PreferenceStore.getInstance().getValue(activity, "TgtData", activity.accountName);
        }

}
