/*
 * Requests an SMS code for the account being bound, sending the stored login ticket and any image
 * captcha held in tempString and tempText. Code 0 starts the countdown, clears the captcha, closes
 * the dialog and switches the subtitle to the SMS text. Code 140 shows an error in the dialog, and
 * 160 opens the dialog with AccountBindingCallback2 as its callback. Any other code toasts the raw
 * number.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil;

class ImgCodeCheckTask2 extends AsyncTask<String, Void, Integer> {
    final AccountBindingRegistActivity activity;
    private String tgtData;

    ImgCodeCheckTask2(AccountBindingRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The ticket is looked up under currentAccountName on the UI thread, while the request
        // itself uses currentAccount.
        tgtData = PreferenceStore.getInstance().getString(activity, "TgtData", activity.currentAccountName);
    }

    protected Integer doInBackground(String... params) {
        return ServerApi.sendSmsCode(activity, activity.currentAccount, 12, "+86", tgtData, activity.tempString, activity.tempText);
    }

    protected void onPostExecute(Integer result) {
        activity.sendSmsTask = null;
        LogUtil.debug("AccountBindingRegistActivity", "checkImgCode result:" + result);
        if (result == 0) {
            activity.countDownTimer.start();
            activity.tempString = null;
            activity.tempText = null;
            activity.imgDialogUtils.dismiss();
            activity.voiceCodeView.setVisibility(View.INVISIBLE);
            String voicecode_text = activity.getString(ResourceUtil.getId(activity, "string", "string_phone_sms_code"));
            // Each '@' in the template becomes the country code followed by the number.
            activity.subtitleView.setText(voicecode_text.replace("@", AccountUtils.getCountryCode() + activity.currentAccount));
            activity.isSmsMode = true;
        } else if (result == 140) {
            activity.imgDialogUtils.showError(140);
        } else if (result == 160) {
            // An image captcha is required before the code can be sent
            activity.imgDialogUtils.show();
            activity.imgDialogUtils.setCallback(new AccountBindingCallback2(this));
        } else {
            Toast.makeText(activity, "" + result, Toast.LENGTH_SHORT).show();
        }
    }
}
