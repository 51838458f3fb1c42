/*
 * Requests a voice verification code for IdAuthActivtySecond's account with the two strings passed
 * to execute and 12, then updates the dialog and screen from the integer reply. Unlike
 * ImageCodeCheckTask, success here is 1, which starts the countdown and shows the voice-code
 * subtitle. A result of 0 shows the "avatartoo_often" message, 20020 shows the dialog's 140 error,
 * and any other value shows the voice-code failure message.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class VoiceCodeTask6 extends AsyncTask<String, Integer, Integer> {
    final IdAuthActivtySecond activity;

    VoiceCodeTask6(IdAuthActivtySecond activity) {
        super();
        this.activity = activity;
    }

    protected Integer doInBackground(String[] params)
        {
            // params[0] and params[1] must both be supplied by the caller.
            return ServerApi.sendVoiceCode(activity, activity.account, params[0], params[1], 12);
        }


        protected void onPostExecute(Integer result)
        {
            // Cleared before branching, so it is reset whichever code comes back.
            activity.verifyTask = null;
            LogUtil2.info("IdAuthActivtySecond", (new StringBuilder("voicecode:")).append(result).toString());
            int i = result.intValue();
            if (i == 0)
            {
                activity.dialogUtils.dismiss();
                activity.dialogUtils.showMessage(2, "avatartoo_often");
                activity.dialogUtils.show();
            } else
            {
// The labelled block lets the failure branches skip the success steps with break; only a result of
// 1 falls past the inner if to them.
label0:
                {
                    if (i != 1)
                    {
                        if (i == 20020)
                        {
                            activity.dialogUtils.showError(140);
                        } else
                        {
                            activity.dialogUtils.dismiss();
                            activity.dialogUtils.showMessage(2, "string_voice_code_fail_msg");
                            activity.dialogUtils.show();
                        }
                        break label0;
                    }
                    activity.dialogUtils.dismiss();
                    activity.countDownTimer.start();
                    activity.voiceCodeView.setVisibility(View.INVISIBLE);
                    if ((TextUtils.isEmpty(activity.account) ^ true))
                    {
                        activity.subtitleView.setText(activity.getString(ResourceUtil.getResourceId(activity, "string", "string_phone_voice_code")).replace("@", (new StringBuilder()).append(CountryCodeUtil.getCountryCode()).append(activity.account).toString()));
                    }
                    // Set to false after a voice code, whereas ImageCodeCheckTask sets it true
                    // after an SMS code.
                    activity.voiceMode = false;
                }
            }
        }

        protected void onPreExecute()
        {
        }

}
