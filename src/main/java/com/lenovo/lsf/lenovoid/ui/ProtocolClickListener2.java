/*
 * Opens ServiceProtocolActivity from PsLoginActivity on a click, passing a "protocol" extra.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.view.View;

class ProtocolClickListener2 implements View.OnClickListener {

  final PsLoginActivity activity;

  ProtocolClickListener2(final PsLoginActivity owner) {
    activity = owner;
  }

  @Override
  public void onClick(final View clickedView) {
    // Clicks that the activity judges too fast are dropped and start nothing.
    if (activity.isClickTooFast()) {
      return;
    }
    PsLoginActivity psLoginActivity = activity;
    Intent protocol = new Intent(psLoginActivity,
        ServiceProtocolActivity.class);
    protocol.putExtra("protocol", "protocol");
    // SINGLE_TOP keeps a protocol screen already on top from being started again.
    protocol.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    psLoginActivity.startActivity(protocol);
  }
}
