/*
 * Requests focus for the name-update activity's password input when run, and does nothing else.
 */
package com.lenovo.lsf.lenovoid.ui;

class FocusRunnable implements Runnable
{

    final UpdateAccountNameActivityStepForth activity;

    FocusRunnable(UpdateAccountNameActivityStepForth activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.mPasswordInput.requestFocus();
    }
}
