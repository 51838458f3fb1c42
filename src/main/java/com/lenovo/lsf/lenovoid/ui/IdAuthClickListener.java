/*
 * Handles a click that requests a verification code. Rapid repeat clicks are ignored and a missing
 * network shows an error; otherwise voice mode opens the image dialog, and the default path
 * requests an SMS code.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

class IdAuthClickListener implements View.OnClickListener {
    final IdAuthActivtySecond activity;

    IdAuthClickListener(IdAuthActivtySecond activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.isRapidClick())
            return;
        if (!ResourceUtil.isNetworkAvailable(activity))
            ResourceUtil.showNetworkError(activity);
        else if (activity.voiceMode)
            IdAuthActivtySecond.showImgDialog(activity);
        else
            IdAuthActivtySecond.requestSmsCode(activity);
    }
}
