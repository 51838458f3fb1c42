/*
 * On a click that the activity does not flag as a double click, opens the service protocol screen
 * with a "privacy" extra. SINGLE_TOP reuses that screen when it is already on top instead of
 * stacking another copy.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.view.View;

class PrivacyClickListener implements
        android.view.View.OnClickListener {
    final PsLoginCommonActivity activity;

    PrivacyClickListener(PsLoginCommonActivity psLoginCommonActivity) {
        activity = psLoginCommonActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isDoubleClick())
            return;
        Intent intent = new Intent(activity,
                ServiceProtocolActivity.class);
        intent.putExtra("privacy", "privacy");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
