package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

/**
 * Captures captcha input for the safe-mail or bind-phone step and retries through the activity.
 */
class SafemailCaptchaCallback
    implements ResultCallback
{
    final SetSafemailCodeTask parent;

    SafemailCaptchaCallback(SetSafemailCodeTask setsafemailcodetask)
    {
        parent = setsafemailcodetask;
    }

    @Override
    public void onCodeEntered(String s, String s1)
    {
        parent.activity.captchaValue = s;
        parent.activity.captchaText = s1;
        // The retry reads captchaValue and captchaText, so they must be set before this call.
        SetSafemailOrBindPhoneNumActivity.access$6900(parent.activity);
    }

    @Override
    public void onCancel()
    {
        parent.activity.captchaValue = null;
        parent.activity.captchaText = null;
        parent.activity.imgDialogUtils.dismiss();
    }
}
