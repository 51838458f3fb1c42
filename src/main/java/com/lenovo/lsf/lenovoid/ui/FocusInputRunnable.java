/*
 * Gives PsLoginCommonActivity's account field input focus whenever it is run.
 */
package com.lenovo.lsf.lenovoid.ui;

class FocusInputRunnable implements Runnable {
    final PsLoginCommonActivity activity;

    FocusInputRunnable(PsLoginCommonActivity activity) {
        this.activity = activity;
    }

    public void run()
    {
        activity.accountEdit.requestFocus();
    }
}
