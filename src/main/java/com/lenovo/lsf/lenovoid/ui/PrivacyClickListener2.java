/*
 * Opens the privacy section of the service protocol from RegistByEmailActivity with the clicked
 * view, and drops clicks that the activity reports as too fast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

class PrivacyClickListener2
  implements View.OnClickListener
{
  final RegistByEmailActivity activity;

  PrivacyClickListener2(RegistByEmailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (this.activity.isFastClick()) {
      return;
    }
    RegistByEmailActivity.openServiceProtocol(this.activity, view, "privacy");
  }
}
