/*
 * Requests focus on PsLoginCommonActivity's password field when run; it holds the activity, so
 * posting it keeps the activity reachable until it runs.
 */
package com.lenovo.lsf.lenovoid.ui;

/**
 * Posted to move focus to the password field once the view can take it.
 */
class CommonFocusPasswordRunnable implements Runnable {

    final PsLoginCommonActivity activity;

    CommonFocusPasswordRunnable(PsLoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.passwordEdit.requestFocus();
    }
}
