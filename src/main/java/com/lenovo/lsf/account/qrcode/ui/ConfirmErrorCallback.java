/*
 * Handles the error dialog shown when WebLoginConfirmTask gets a non-zero result. Every button
 * dismisses it, and confirm also finishes the confirm screen without setting a result.
 */
package com.lenovo.lsf.account.qrcode.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class ConfirmErrorCallback implements ActionCallback {
    final WebLoginConfirmTask task;

    ConfirmErrorCallback(WebLoginConfirmTask l) {
        this.task = l;
    }

    @Override
    public void onCancel() {
        DialogUtil2.dismiss();
    }

    @Override
    public void onConfirm() {
        DialogUtil2.dismiss();
        task.activity.finish();
    }

    @Override
    public void onDismiss() {
        DialogUtil2.dismiss();
    }
}
