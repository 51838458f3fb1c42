/*
 * Opens ServiceProtocolActivity with a "protocol" extra on click, ignoring clicks that the
 * activity's isRapidClick reports as too quick.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.view.View;

class ProtocolClickListener3 implements View.OnClickListener {

    ProtocolClickListener3(RegistByPhoneActivity activity) {
        this.activity = activity;
    }

    final RegistByPhoneActivity activity;

    public void onClick(View view)
    {
        // Quick repeated taps return here, so a burst of clicks does not start the screen several
        // times.
        if (activity.isRapidClick())
        {
            return;
        }
        Intent intent = new Intent(activity,(com.lenovo.lsf.lenovoid.ui.ServiceProtocolActivity.class));
        intent.putExtra("protocol","protocol");
        // FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        return;
    }
}
