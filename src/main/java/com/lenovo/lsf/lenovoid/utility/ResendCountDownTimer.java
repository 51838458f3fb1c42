/*
 * A CountDownHelper under another name. It passes all five constructor arguments through unchanged
 * and adds no behavior.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.view.View;

public class ResendCountDownTimer extends CountDownHelper {

    public ResendCountDownTimer(View resendView, long millisInFuture, long countDownInterval, boolean flag,
                                CountDownListener listener) {
        super(resendView, millisInFuture, countDownInterval, flag, listener);
    }
}
