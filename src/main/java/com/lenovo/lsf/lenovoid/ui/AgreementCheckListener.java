/*
 * Copies every change of the agreement checkbox into the email registration activity's
 * isPrivacyAccepted flag.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.widget.CompoundButton;

class AgreementCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final RegistByEmailActivity activity;

	AgreementCheckListener(RegistByEmailActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    this.activity.isPrivacyAccepted = isChecked;
	}
}
