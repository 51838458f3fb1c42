/*
 * Requests a voice code for UpdateAccountNameActivityStepThird's newAccountName, using the two
 * strings passed to execute. onPostExecute clears verifyCodeTask, logs the result and reports it
 * through imgDialogUtils. A message is shown for 0; the countdown and voice-code subtitle start
 * for 1; 20020 goes to error handling; any other value shows a failure message.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

class VerifyCodeTask2 extends AsyncTask<String, Integer, Integer> {

    final UpdateAccountNameActivityStepThird activity;

    VerifyCodeTask2(UpdateAccountNameActivityStepThird updateAccountNameActivityStepThird) {
        this.activity = updateAccountNameActivityStepThird;
    }

    @Override
    protected Integer doInBackground(String[] params) {
        // params needs at least two entries, passed as the third and fourth arguments; fewer
        // throws ArrayIndexOutOfBoundsException on the worker thread.
        return ServerApi.requestVoiceCode(this.activity, this.activity.newAccountName, params[0], params[1], 4);
    }

    @Override
    protected void onPostExecute(Integer num) {
        this.activity.verifyCodeTask = null;
        LogUtil2.info("UpdateAccountNameActivityStepThird", "voicecode:" + num);
        switch (num) {
            case 0:
                // The dialog is dismissed, given message type 2 with the "avatartoo_often"
                // resource name, and then shown again.
                this.activity.imgDialogUtils.dismiss();
                this.activity.imgDialogUtils.showMessage(2, "avatartoo_often");
                this.activity.imgDialogUtils.show();
                return;
            case 1:
                this.activity.imgDialogUtils.dismiss();
                this.activity.countDownTimer.start();
                this.activity.voiceCodeView.setVisibility(View.INVISIBLE);
                TextView textView = this.activity.subtitleView;
                UpdateAccountNameActivityStepThird updateAccountNameActivityStepThird = this.activity;
                textView.setText(updateAccountNameActivityStepThird.getString(ResourceUtil.getResId(updateAccountNameActivityStepThird, "string", "string_phone_voice_code"))
                        .replace("@", CountryCodeUtil.getCountryCode() + this.activity.newAccountName));
                // false marks the voice path, the opposite of the true set by the SMS task.
                this.activity.useSmsCode = false;
                return;
            default:
                switch (num) {
                    case 20020:
                        // 20020 is passed to handleError as 140, the same code SendCodeTask
                        // forwards.
                        this.activity.imgDialogUtils.handleError(140);
                        return;
                    default:
                        this.activity.imgDialogUtils.dismiss();
                        this.activity.imgDialogUtils.showMessage(2, "string_voice_code_fail_msg");
                        this.activity.imgDialogUtils.show();
                        return;
                }
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
