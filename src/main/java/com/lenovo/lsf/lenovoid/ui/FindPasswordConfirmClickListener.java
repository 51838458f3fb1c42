/*
 * Handles the confirm button on the password-recovery screen. After dropping rapid repeat clicks
 * and checking connectivity, in SMS mode it resets the image-captcha dialog and attaches a
 * FindPasswordListener callback; otherwise it requests a verification code directly with the
 * stored account and password.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class FindPasswordConfirmClickListener implements View.OnClickListener {
    final FindPasswordConfirmActivity activity;

    FindPasswordConfirmClickListener(FindPasswordConfirmActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        if (activity.isRapidClick()) {
            return;
        }
        if (!ResourceUtil.isNetworkAvailable(activity)) {
            ResourceUtil.showNetworkError(activity);
            return;
        }
        if (activity.smsMode) {
            activity.imgDialogUtils.reset();
            activity.imgDialogUtils.setCallback(new FindPasswordListener(activity));
        } else {
            activity.requestVerifyCode(activity.extraAccount,
                    activity.extraPassword);
        }
    }
}
