/*
 * Starts verification automatically when a six-character code is pasted, or shows a network error
 * when offline.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;

class SmsCodeInputListener implements CaptchaInputListener {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	SmsCodeInputListener(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeEntered(String code, boolean onPaste) {
		// Typed codes are ignored here. For example, a pasted five-character code does nothing,
		// and so do six typed characters.
		if (onPaste && !"".equals(code) && code.length() == 6) {
			if (!ResourceUtil.isNetworkAvailable(this.activity)) {
				ResourceUtil.showNetworkError(this.activity);
			} else {
				this.activity.startVerifyTask(code);
			}
		}
	}
}
