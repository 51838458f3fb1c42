/*
 * Click handler that asks a RealnameAuthSecondActivity for a verification code. It picks the path
 * from the activity's isSmsMode flag: in SMS mode it shows the image dialog, otherwise it starts
 * the SMS code task.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class RealnameAuthClickListener implements View.OnClickListener {

    final RealnameAuthSecondActivity activity;

    RealnameAuthClickListener(RealnameAuthSecondActivity realnameAuthSecondActivity) {
        this.activity = realnameAuthSecondActivity;
    }

    @Override
    public void onClick(View view) {
        // Clicks for which isFastClick reports true are dropped before the network check, so a
        // double tap does not reach either path.
        if (this.activity.isFastClick()) {
            return;
        }
        if (!ResourceUtil.isNetworkAvailable(this.activity)) {
            ResourceUtil.showNetworkError(this.activity);
        } else if (this.activity.isSmsMode) {
            RealnameAuthSecondActivity.showImgDialog(this.activity);
        } else {
            RealnameAuthSecondActivity.startSmsCodeTask(this.activity);
        }
    }
}
