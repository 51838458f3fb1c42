/*
 * Gives input focus to the password field of a ChangePasswordFirstActivity when run, so the focus
 * request can be posted to happen later.
 */
package com.lenovo.lsf.lenovoid.ui;

class ChangePasswordFocusRunnable implements Runnable {

    final ChangePasswordFirstActivity activity;

    ChangePasswordFocusRunnable(ChangePasswordFirstActivity changePasswordFirstActivity) {
        this.activity = changePasswordFirstActivity;
    }

    @Override
    public void run() {
        this.activity.passwordEdit.requestFocus();
    }
}
