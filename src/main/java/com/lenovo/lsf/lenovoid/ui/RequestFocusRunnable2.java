/*
 * Gives input focus to the FindPasswordActivity accountInput field when run.
 */
package com.lenovo.lsf.lenovoid.ui;

class RequestFocusRunnable2 implements Runnable {
	final FindPasswordActivity activity;

	RequestFocusRunnable2(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.accountInput.requestFocus();
	}
}
