/*
 * Handles clicks on the binding register button, filtering out repeated taps and the offline state
 * before choosing the next step.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class BindingRegistClickListener implements View.OnClickListener {
    final AccountBindingRegistActivity activity;

    BindingRegistClickListener(AccountBindingRegistActivity accountBindingRegistActivity) {
        activity = accountBindingRegistActivity;
    }

    public void onClick(View view) {
        // When the activity reports a repeated click, nothing else runs, including the network
        // check.
        if (activity.isRepeatedClick()) {
            return;
        }
        if (!ResourceUtil.isNetworkAvailable(activity)) {
            ResourceUtil.showDefaultError(activity);
            return;
        }
        // In SMS mode the image-captcha dialog is shown first, and the register task is started
        // later from its callback; otherwise the SMS-sending task starts at once.
        if (activity.isSmsMode) {
            AccountBindingRegistActivity.showImgCodeDialog(activity);
        } else {
            AccountBindingRegistActivity.startSendSmsTask(activity);
        }
    }
}
