/*
 * Handles the dialog QrLoginTask shows for code USS-C0202. Every button dismisses it, and confirm
 * also finishes the scanner activity.
 */
package com.lenovo.lsf.account.qrcode.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class TgtErrorCallback implements ActionCallback {
    final QrLoginTask task;

    TgtErrorCallback(QrLoginTask l) {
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
