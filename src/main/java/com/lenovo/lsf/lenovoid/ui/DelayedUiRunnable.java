/*
 * Blocks its own thread for 800 ms with SystemClock.sleep, then posts a DismissDialogRunnable2 to
 * the UI thread, which dismisses the given toast there.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.SystemClock;

import com.lenovo.lsf.lenovoid.utility.CustomToast;

class DelayedUiRunnable implements Runnable {
    final PsLoginActivity activity;
    final CustomToast callback;

    DelayedUiRunnable(PsLoginActivity activity, CustomToast callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        SystemClock.sleep(800L);
        this.activity.runOnUiThread(new DismissDialogRunnable2(this));
    }
}
