/*
 * Moves input focus to the activity's password field, looking the field up at run time rather than
 * at construction.
 */
package com.lenovo.lsf.lenovoid.ui;

class FocusPasswordRunnable implements Runnable {
    final ChangePasswordCompleteActivity activity;

    FocusPasswordRunnable(ChangePasswordCompleteActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.passwordInput.requestFocus();
    }
}
