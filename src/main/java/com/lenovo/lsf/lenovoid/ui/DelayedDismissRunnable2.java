/*
 * Sleeps 800 ms on whatever thread runs it, then dismisses the given toast on the UI thread
 * through DismissDialogRunnable4.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.SystemClock;

import com.lenovo.lsf.lenovoid.utility.CustomToast;

class DelayedDismissRunnable2 implements Runnable {
	final CustomToast dialog;
	final PsLoginCommonActivity activity;

	DelayedDismissRunnable2(PsLoginCommonActivity activity, CustomToast dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void run() {
		SystemClock.sleep(800);
		this.activity.runOnUiThread(new DismissDialogRunnable4(this));
	}
}
