/*
 * Opens the service protocol from the email registration screen on click, passing "protocol" to
 * openServiceProtocol and ignoring clicks that isFastClick flags.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

class RegistByEmailProtocolListener implements View.OnClickListener {
    final RegistByEmailActivity activity;

    RegistByEmailProtocolListener(RegistByEmailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        if (activity.isFastClick()) {
            return;
        }
        RegistByEmailActivity.openServiceProtocol(activity, view, "protocol");
    }
}
