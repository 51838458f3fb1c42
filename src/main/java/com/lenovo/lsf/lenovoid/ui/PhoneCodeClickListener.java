/*
 * Handles the phone login button. It drops rapid repeat taps, then checks the network and the
 * phone number, and either opens the image captcha dialog for SMS-code login or starts login
 * directly.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class PhoneCodeClickListener implements View.OnClickListener
{

    final PsLoginPhoneCodeActivity activity;

    PhoneCodeClickListener(PsLoginPhoneCodeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if(activity.isRapidClick()){
            return;
        }
        if (!ResourceUtil.isNetworkAvailable(activity)){
            ResourceUtil.showNetworkError(activity);
        }else{
            // The input is trimmed and passed through normalizePhone before isPhoneValid; an
            // invalid number shows the error and stops there.
            if (!ResourceUtil.isPhoneValid(CountryCodeUtil.normalizePhone(activity.accountInput.getText().toString().trim()))){
                ResourceUtil.showInvalidPhone(activity);
            }else{
                // useSmsCode picks the path: true opens the captcha dialog first, and false calls
                // startLogin at once.
                if(activity.useSmsCode){
                    PsLoginPhoneCodeActivity.showImgCodeDialog(activity);
                }else{
                    activity.startLogin();
                }
            }
        }
    }
}
