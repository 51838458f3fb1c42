/*
 * Dismisses the toast held by its DelayedDismissRunnable2; it is run on the UI thread.
 */
package com.lenovo.lsf.lenovoid.ui;

class DismissDialogRunnable4 implements Runnable {
	final DelayedDismissRunnable2 outer;

	DismissDialogRunnable4(DelayedDismissRunnable2 outer) {
		this.outer = outer;
	}

	public void run() {
		this.outer.dialog.dismiss();
	}
}
