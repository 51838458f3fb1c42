/*
 * Requests focus on the account input of UpdateAccountNameActivityStepSecond each time it is run.
 */
package com.lenovo.lsf.lenovoid.ui;

class RequestFocusRunnable implements Runnable {
    final UpdateAccountNameActivityStepSecond activity;

    RequestFocusRunnable(UpdateAccountNameActivityStepSecond updateAccountNameActivityStepSecond) {
        activity = updateAccountNameActivityStepSecond;
    }

    public void run() {
        activity.mAccountInput.requestFocus();
    }
}
