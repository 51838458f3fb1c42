/*
 * Counts down the resend button of ActivationbyPhoneActivity, relabelling it every 500 ms. When
 * the count ends, it hands the button back to resetResendButton.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.CountDownTimer;

class ActivationCountdownTimer extends CountDownTimer {

    final ActivationbyPhoneActivity activity;

    public ActivationCountdownTimer(ActivationbyPhoneActivity owner, long millisInFuture) {
        super(millisInFuture, 500L);
        activity = owner;
    }

    public void onFinish() {
        ActivationbyPhoneActivity.resetResendButton(activity);
    }

    public void onTick(long millisUntilFinished) {
        StringBuilder text = new StringBuilder();
        // Integer division truncates, so 5800 ms left shows as the resend text followed by "(5)".
        millisUntilFinished /= 1000L;
        text.append(activity.resendText);
        text.append("(");
        text.append(millisUntilFinished);
        text.append(")");
        activity.resendButton.setText(text.toString());
    }
}
