/*
 * Moves input focus to the activity's firstInput field; as a Runnable it can be posted to run
 * later.
 */
package com.lenovo.lsf.lenovoid.ui;

class RegistByPhoneFocusRunnable implements Runnable {
    final RegistByPhoneActivityThirdStep activity;

    RegistByPhoneFocusRunnable(RegistByPhoneActivityThirdStep activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.firstInput.requestFocus();
    }
}
