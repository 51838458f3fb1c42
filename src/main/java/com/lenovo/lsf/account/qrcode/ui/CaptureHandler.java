/*
 * Handles two message kinds for CaptureActivity. Message 1 only clears queued duplicates. Message
 * 2 clears its duplicates and, when a decoder exists, sends it message 1009.
 */
package com.lenovo.lsf.account.qrcode.ui;

import android.os.Handler;
import android.os.Message;

class CaptureHandler extends Handler {
    final CaptureActivity activity;

    CaptureHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                activity.handler.removeMessages(1);
                break;
            case 2:
                activity.handler.removeMessages(2);
                // The decoder is null after onPause.
                if (activity.decodeHandler != null) {
                    activity.decodeHandler.sendEmptyMessage(1009);
                }
                break;
        }

    }
}
