/*
 * A main-thread countdown that finishes the capture activity: the constructor starts it, each
 * onActivity call restarts it from zero, and shutdown cancels it.
 */
package com.lenovo.lsf.account.scan.decoding;

import android.os.Handler;
import android.os.Looper;

import com.lenovo.lsf.account.qrcode.ui.CaptureActivity;

/**
 * Closes the scanner after five minutes without a decoded code, so the camera is not left on.
 */
public final class CaptureController implements Runnable {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final CaptureActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CaptureController(CaptureActivity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps one pending timeout at most, instead of one more per call.
        handler.removeCallbacks(this);
        handler.postDelayed(this, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Needed when the activity closes, or the pending runnable still calls finish later.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
