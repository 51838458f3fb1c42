/*
 * Opens ServiceProtocolActivity with the privacy extra when the login screen's link is tapped, and
 * ignores taps that come too fast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.view.View;

class PsLoginLinkListener implements View.OnClickListener {
   final PsLoginActivity activity;

   PsLoginLinkListener(PsLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View arg0) {
      if (this.activity.isClickTooFast())
         return;
      Intent i = new Intent(this.activity, ServiceProtocolActivity.class);
      i.putExtra("privacy", "privacy");
      // SINGLE_TOP reuses that screen if it is already on top instead of stacking a copy.
      i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.activity.startActivity(i);
   }
}
