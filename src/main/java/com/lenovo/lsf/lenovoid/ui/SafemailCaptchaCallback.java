/*
 * Carries the two values typed into SetSafemailOrBindPhoneNumActivity's image dialog back for a
 * SetSafemailCodeTask: on entry it stores them as captchaId and captchaCode and starts the
 * send-code step again, and on cancel it clears both and closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class SafemailCaptchaCallback
    implements ResultCallback
{
    final SetSafemailCodeTask parent;

    SafemailCaptchaCallback(SetSafemailCodeTask parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCodeEntered(String s, String s1)
    {
        parent.activity.captchaId = s;
        parent.activity.captchaCode = s1;
        // The retry reads captchaId and captchaCode, so they must be set before this call.
        SetSafemailOrBindPhoneNumActivity.startSendCodeTask(parent.activity);
    }

    @Override
    public void onCancel()
    {
        parent.activity.captchaId = null;
        parent.activity.captchaCode = null;
        parent.activity.imgDialogUtils.dismiss();
    }
}
