/*
 * A CountDownTimer that drives a resend view. Each tick disables the view and writes the label
 * plus the whole seconds left; onFinish enables it again, sets the send-again text and tells the
 * listener. Binding an activity stops all view updates once that activity is finishing. bind,
 * attach and bindActivity are the same call, as are the two listener setters.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

/**
 * Counts down the wait before a code may be sent again: the resend view is disabled and, when
 * it is a TextView, shows the seconds left; at the end it is enabled and the listener is told.
 */
public class CountDownHelper extends CountDownTimer {

    private final View resendView;
    /**
     * May be null; the finish step then only updates the view.
     */
    private ResendStateListener listener;
    /**
     * Optional; while it is null the view is updated whatever state the screen is in.
     */
    private Activity activity;

    /**
     * The flag is part of the callers' form and changes nothing here.
     */
    public CountDownHelper(View resendView, long millisInFuture, long countDownInterval, boolean flag,
                           ResendStateListener listener) {
        super(millisInFuture, countDownInterval);
        this.resendView = resendView;
        this.listener = listener;
    }

    public void bind(Activity activity) {
        this.activity = activity;
    }

    public void attach(Activity activity) {
        bind(activity);
    }

    public void bindActivity(Activity activity) {
        bind(activity);
    }

    public void setListener(ResendStateListener listener) {
        this.listener = listener;
    }

    public void setResendStateListener(ResendStateListener listener) {
        setListener(listener);
    }

    /**
     * True for a null view or a bound activity that is finishing. With no activity bound, only the
     * null check applies.
     */
    private boolean gone() {
        return resendView == null || (activity != null && activity.isFinishing());
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (gone()) {
            return;
        }
        resendView.setEnabled(false);
        if (resendView instanceof TextView) {
            // A missing string gives an empty prefix. For example, 59500 ms left is 59500/1000 =
            // 59 and shows "(59)" alone, or the resend text followed by "(59)".
            String resend = ResourceUtil.getResString(resendView.getContext(), "string", "com_lenovo_lsf_string_resend");
            ((TextView) resendView).setText((resend == null ? "" : resend) + "(" + millisUntilFinished / 1000L + ")");
        }
    }

    @Override
    public void onFinish() {
        if (gone()) {
            return;
        }
        resendView.setEnabled(true);
        if (resendView instanceof TextView) {
            String again = ResourceUtil.getResString(resendView.getContext(), "string", "com_lenovo_lsf_string_send_again");
            ((TextView) resendView).setText(again);
        }
        // Skipped together with the view update when gone() is true, so the listener of a
        // finishing activity never hears that the wait ended.
        if (listener != null) {
            listener.updateResendLabels(true);
        }
    }
}
