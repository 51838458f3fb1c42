/*
 * Moves input focus to the given registration activity's account field each time it is run.
 */
package com.lenovo.lsf.lenovoid.ui;

class FocusEmailInputRunnable implements Runnable {
    final RegistByEmailActivity activity;

    FocusEmailInputRunnable(RegistByEmailActivity r) {
        activity = r;
    }

    @Override
    public void run() {
        activity.accountInput.requestFocus();
    }
}
