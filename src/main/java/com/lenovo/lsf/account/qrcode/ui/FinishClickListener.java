/*
 * Closes CaptureActivity when the back image, wired up in its onCreate, is clicked.
 */
package com.lenovo.lsf.account.qrcode.ui;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final CaptureActivity activity;

    FinishClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
