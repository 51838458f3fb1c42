/*
 * Closes the mail-activation screen however its dialog ends: confirm, cancel and dismiss each call
 * finish on the activity held by the verify-code result task.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;

class ActivationFinishCallback implements ActionCallback {

    private final VerifyCodeResultTask task;

    ActivationFinishCallback(VerifyCodeResultTask verifyCodeResultTask) {
        task = verifyCodeResultTask;
    }

    @Override
    public void onConfirm() {
        task.activity.finish();

    }

    @Override
    public void onCancel() {
        task.activity.finish();

    }

    @Override
    public void onDismiss() {
        task.activity.finish();
    }

}
