/*
 * Gives input focus to RealnameAuthActivity's idInput each time it is run.
 */
package com.lenovo.lsf.lenovoid.ui;

class FocusRequestRunnable implements Runnable {

    final RealnameAuthActivity activity;

    FocusRequestRunnable(RealnameAuthActivity owner) {
        activity = owner;
    }

    public void run() {
        activity.idInput.requestFocus();
    }
}
