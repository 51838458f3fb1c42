/*
 * Copies the checkbox state into RegistByPhoneActivity.privacyExempt on every change, so the field
 * holds the latest checked value without reading the view.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.widget.CompoundButton;

class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegistByPhoneActivity activity;

    PrivacyCheckListener(RegistByPhoneActivity registByPhoneActivity) {
        this.activity = registByPhoneActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.privacyExempt = isChecked;
    }
}
