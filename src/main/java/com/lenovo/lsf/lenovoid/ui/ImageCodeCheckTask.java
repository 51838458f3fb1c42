/*
 * Requests an SMS code for IdAuthActivtySecond's account and updates the screen by result code.
 * onPreExecute reads the TgtData value stored for currentAccount into token. doInBackground passes
 * it to ServerApi.sendSmsCode with 12, "+86", unusedValue and unusedText. onPostExecute then
 * branches on the integer: 0 starts the countdown and sets the subtitle, 140 shows the dialog's
 * error, 160 reopens the image-code dialog with an ImageCodeCallback bound to this task, and
 * anything else shows the default error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class ImageCodeCheckTask extends AsyncTask<String, Void, Integer> {
    final IdAuthActivtySecond activity;
    private String token;

    ImageCodeCheckTask(IdAuthActivtySecond activity) {
        super();
        this.activity = activity;
    }

    protected Integer doInBackground(String[] params)
        {
            return ServerApi.sendSmsCode(activity, activity.account, 12, "+86", token, activity.unusedValue, activity.unusedText);
        }


        protected void onPostExecute(Integer result)
        {
            // Cleared on every result before any branch, so the field never keeps pointing at a
            // finished task.
            activity.resendTask = null;
            LogUtil2.debug("IdAuthActivtySecond", (new StringBuilder("checkImgCode result:")).append(result).toString());
            if (result.intValue() == 0)
            {
                // unusedValue and unusedText are cleared only on a 0 result; any other result
                // leaves them for the next request.
                activity.unusedValue = null;
                activity.unusedText = null;
                activity.dialogUtils.dismiss();
                activity.countDownTimer.start();
                activity.voiceCodeView.setVisibility(View.INVISIBLE);
                // XOR with true negates isEmpty, so the subtitle changes only for a non-empty
                // account. An account containing "@" gets the email tip with "@" replaced by the
                // account; any other gets the SMS tip with the country code prefixed.
                if ((TextUtils.isEmpty(activity.account) ^ true))
                {
                    if (activity.account.contains("@"))
                    {
                        activity.subtitleView.setText(activity.getString(ResourceUtil.getResourceId(activity, "string", "verify_lenovo_email_tips")).replace("@", activity.account));
                    } else
                    {
                        activity.subtitleView.setText(activity.getString(ResourceUtil.getResourceId(activity, "string", "string_phone_sms_code")).replace("@", (new StringBuilder()).append(CountryCodeUtil.getCountryCode()).append(activity.account).toString()));
                    }
                }
                activity.voiceMode = true;
            } else
            if (result.intValue() == 140)
            {
                activity.dialogUtils.showError(140);
            } else
            if (result.intValue() == 160)
            {
                activity.dialogUtils.show();
                activity.dialogUtils.setCallback(new ImageCodeCallback(this));
            } else
            {
                ResourceUtil.showDefaultError(activity);
            }
        }

        protected void onPreExecute()
        {
            token = PreferenceStore.getInstance().getValue(activity, "TgtData", activity.currentAccount);
        }

}
