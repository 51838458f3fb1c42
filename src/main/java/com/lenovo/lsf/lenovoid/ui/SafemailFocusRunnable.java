/*
 * Requests focus on the input field of a SetSafemailOrBindPhoneNumActivity when run, so the focus
 * change can be posted to happen later.
 */
package com.lenovo.lsf.lenovoid.ui;

class SafemailFocusRunnable implements Runnable {

    final SetSafemailOrBindPhoneNumActivity activity;

    SafemailFocusRunnable(SetSafemailOrBindPhoneNumActivity setSafemailOrBindPhoneNumActivity) {
        this.activity = setSafemailOrBindPhoneNumActivity;
    }

    @Override
    public void run() {
        this.activity.inputEdit.requestFocus();
    }
}
