/*
 * Forwards every click on the attached view to the activity's static onOkClick handler, together
 * with the clicked view.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

class ActivationByMailClickListener implements View.OnClickListener {
  final ActivationbyMailActivity activity;

  ActivationByMailClickListener(ActivationbyMailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ActivationbyMailActivity.onOkClick(this.activity, view);
  }
}
