/*
 * Handles the confirm button. Rapid repeat clicks are ignored and offline use shows a network
 * error. Otherwise, voice mode opens the image-code dialog and SMS mode requests the verify code
 * directly.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class ConfirmClickListener implements View.OnClickListener {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	ConfirmClickListener(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!this.activity.isRapidClick()) {
			if (!ResourceUtil.isNetworkAvailable(this.activity)) {
				ResourceUtil.showNetworkError(this.activity);
			} else if (this.activity.useVoiceCode) {
				this.activity.showImgCodeDialog();
			} else {
				this.activity.requestVerifyCode();
			}
		}
	}
}
