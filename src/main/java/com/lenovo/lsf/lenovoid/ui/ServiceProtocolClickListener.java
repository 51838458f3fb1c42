/*
 * Opens the service protocol screen with a privacy extra when clicked, ignoring rapid repeat
 * clicks.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.view.View;

class ServiceProtocolClickListener implements View.OnClickListener {
	final RegistByPhoneActivity activity;

	ServiceProtocolClickListener(RegistByPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		if (!this.activity.isRapidClick()) {
			Intent intent = new Intent(this.activity, ServiceProtocolActivity.class);
			intent.putExtra("privacy", "privacy");
			// SINGLE_TOP reuses the screen instead of stacking a copy when it is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.activity.startActivity(intent);
		}
	}
}
