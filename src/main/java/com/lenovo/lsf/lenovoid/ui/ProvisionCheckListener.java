/*
 * Copies each checked-state change of a compound button into
 * PsLoginCommonActivity.provisionAccepted, so the flag equals the last value the button reported.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.widget.CompoundButton;

class ProvisionCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PsLoginCommonActivity activity;

    ProvisionCheckListener(PsLoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.provisionAccepted = isChecked;
    }
}
