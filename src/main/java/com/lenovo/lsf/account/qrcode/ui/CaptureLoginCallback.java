/*
 * Handles the hint dialog CaptureActivity shows for text that is not a login code; every button
 * dismisses it.
 */
package com.lenovo.lsf.account.qrcode.ui;

import com.lenovo.lsf.lenovoid.utility.ActionCallback;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;

class CaptureLoginCallback implements ActionCallback {
    final CaptureActivity activity;

    CaptureLoginCallback(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public void onCancel() {
        DialogUtil2.dismiss();
    }

    @Override
    public void onConfirm() {
        // Confirm sends 1009, the same message CaptureHandler sends for what 2; it is skipped once
        // onPause has nulled the decoder.
        if (activity.decodeHandler != null)
            activity.decodeHandler.sendEmptyMessage(1009);
        DialogUtil2.dismiss();
    }

    @Override
    public void onDismiss() {
        DialogUtil2.dismiss();
    }
}
