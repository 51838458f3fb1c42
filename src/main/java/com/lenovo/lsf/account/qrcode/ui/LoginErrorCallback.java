/*
 * Handles the generic error dialog from QrLoginTask. Every button dismisses it, and confirm also
 * finishes the scanner activity that started the task.
 */
package com.lenovo.lsf.account.qrcode.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class LoginErrorCallback implements ActionCallback {
    final QrLoginTask task;

    LoginErrorCallback(QrLoginTask l) {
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
