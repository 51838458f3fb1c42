/*
 * Copies each checked-state change of the attached button into the login activity's
 * privacyAccepted flag, so the flag follows the latest state.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.widget.CompoundButton;

class PsLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
  final PsLoginActivity activity;

  PsLoginCheckListener(PsLoginActivity psLoginActivity) {
    this.activity = psLoginActivity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    this.activity.privacyAccepted = checked;
  }
}
