/*
 * Waits 800 ms on the thread that runs it, then posts DismissDialogRunnable3 to the UI thread to
 * close the stored CustomToast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.SystemClock;

import com.lenovo.lsf.lenovoid.utility.CustomToast;

class DelayedDismissRunnable implements Runnable {
    final RegistByPhoneActivity activity;
    final CustomToast dialog;

    DelayedDismissRunnable(RegistByPhoneActivity activity, CustomToast dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run()
    {
        // The sleep blocks its thread, so this must not run on the UI thread.
        SystemClock.sleep(800L);
        activity.runOnUiThread(new DismissDialogRunnable3(this));
    }
}
