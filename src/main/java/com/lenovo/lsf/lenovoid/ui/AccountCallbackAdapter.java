/*
 * Passes a dialog callback's two values to the activity of an IdAuthImgCodeTask. A result stores
 * both values and starts verification with the task's userName; a cancel clears both values and
 * closes the dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ResultCallback;

class AccountCallbackAdapter implements ResultCallback
{

    AccountCallbackAdapter(IdAuthImgCodeTask imgCodeTask)
    {
        owner = imgCodeTask;
    }

    private final IdAuthImgCodeTask owner;

    @Override
    public void onResult(String realName, String idNumber)
    {
        // Both fields are set before startVerify runs.
        owner.activity.deputyAccount = realName;
        owner.activity.bindDeputyAccount = idNumber;
        owner.activity.startVerify(owner.userName);
    }

    @Override
    public void onCancel()
    {
        owner.activity.deputyAccount = null;
        owner.activity.bindDeputyAccount = null;
        owner.activity.dialogUtils.dismiss();
    }
}
