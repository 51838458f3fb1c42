/*
 * Waits 800 ms on the calling thread, then posts a DismissDialogRunnable to the UI thread; it must
 * run off the UI thread, or the sleep would block it.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.SystemClock;

import com.lenovo.lsf.lenovoid.utility.CustomToast;

class RegistByEmailDelayRunnable implements Runnable {
    final RegistByEmailActivity activity;
    final CustomToast toast;

    RegistByEmailDelayRunnable(RegistByEmailActivity act, CustomToast toast) {
        this.activity = act;
        this.toast = toast;
    }

    public void run() {
        SystemClock.sleep(800L);
        activity.runOnUiThread(new DismissDialogRunnable(this));
    }
}
