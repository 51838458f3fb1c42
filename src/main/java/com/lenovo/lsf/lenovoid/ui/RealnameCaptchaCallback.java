/*
 * Receives the two values from RealnameAuthSecondActivity's image dialog for a SmsCodeSendTask: on
 * entry it stores them as nationalId and realName and starts the SMS-code task again, and on
 * cancel it clears both and closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class RealnameCaptchaCallback
    implements ResultCallback
{
    final SmsCodeSendTask parent;

    RealnameCaptchaCallback(SmsCodeSendTask parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCodeEntered(String s, String s1)
    {
        parent.activity.nationalId = s;
        parent.activity.realName = s1;
        RealnameAuthSecondActivity.startSmsCodeTask(parent.activity);
    }

    @Override
    public void onCancel()
    {
        parent.activity.nationalId = null;
        parent.activity.realName = null;
        parent.activity.imgDialogUtils.dismiss();
    }
}
