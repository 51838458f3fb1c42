/*
 * Requests a voice verification code for the phone number on the login screen, passing the two
 * captcha values given to execute. The number is formatted on the UI thread first. The result code
 * then decides whether the image dialog shows an error or a message, or closes while the countdown
 * starts and the subtitle switches to the voice-code text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil;

class VoiceCodeTask4 extends AsyncTask<String, Void, Integer> {
    final PsLoginPhoneCodeActivity activity;

    VoiceCodeTask4(PsLoginPhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Stored on the activity so the request and the subtitle text use the same formatted
        // number.
        activity.currentAccount = AccountUtils.formatPhoneNumber(activity.accountInput.getText().toString().trim());
    }

    protected Integer doInBackground(String... params) {
        LogUtil.info("PsLoginPhoneCodeActivity", "传入图形校验码");
        // Expects two arguments: params[0] and params[1] are passed through as the captcha fields. Fewer
        // arguments throw ArrayIndexOutOfBoundsException.
        return ServerApi.requestVerifyCode(activity, activity.currentAccount, params[0], params[1], 14);
    }

    protected void onPostExecute(Integer result) {
        activity.smsCodeTask = null;
        LogUtil.info("PsLoginPhoneCodeActivity", "voicecode:" + result);
        // Code 20020 shows the dialog's 140 error, while 0 and any unlisted code show a message in
        // the reopened dialog; only 1 starts the countdown.
        switch (result) {
            case 20020:
                activity.imgDialog.showError(140);
                return;
            case 0:
                activity.imgDialog.dismiss();
                activity.imgDialog.showMessage(2, "avatartoo_often");
                activity.imgDialog.show();
                return;
            case 1:
                activity.imgDialog.dismiss();
                activity.countDownTimer.start();
                activity.voiceCodeView.setVisibility(View.INVISIBLE);
                String voicecode_text = activity.getString(ResourceUtil.getId(activity, "string", "string_phone_voice_code"));
                // Replaces the '@' in the template with the country code and the number.
                activity.subtitleView.setText(voicecode_text.replace("@", AccountUtils.getCountryCode() + activity.currentAccount));
                // useSmsCode is cleared only on this path.
                activity.useSmsCode = false;
                return;
            default:
                activity.imgDialog.dismiss();
                activity.imgDialog.showMessage(2, "string_voice_code_fail_msg");
                activity.imgDialog.show();
                return;
        }
    }
}
