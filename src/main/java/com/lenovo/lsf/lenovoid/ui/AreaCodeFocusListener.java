/*
 * Switches the account input layout's background between the focused and normal edit drawables as
 * the watched view gains or loses focus.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class AreaCodeFocusListener implements View.OnFocusChangeListener {
	final IncludeAreaCodeActivity activity;

	AreaCodeFocusListener(IncludeAreaCodeActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View arg0, boolean isFoucus) {
		if (isFoucus) {
			// The drawables are looked up by name at run time through ResourceUtil.
			this.activity.accountInputLayout
					.setBackgroundResource(ResourceUtil.getResId(this.activity,
							"drawable", "edite_background_focus"));
		} else {
			this.activity.accountInputLayout
					.setBackgroundResource(ResourceUtil.getResId(this.activity,
							"drawable", "edite_background"));
		}
	}
}
