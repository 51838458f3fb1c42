/*
 * Passes a finished code on to the activity's safe-question step only when the widget reports
 * completion and the text is exactly six characters. When the network is unavailable it shows the
 * network error instead.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;

/**
 * Submits the code as soon as six characters have been entered.
 */
class IdAuthCodeListener implements CaptchaInputListener {
    final IdAuthActivtySecond activity;

    IdAuthCodeListener(IdAuthActivtySecond activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeInput(String s, boolean flag) {
        if (flag && !"".equals(s) && s.length() == 6)
            if (!ResourceUtil.isNetworkAvailable(activity))
                ResourceUtil.showNetworkError(activity);
            else
                IdAuthActivtySecond.openSafeQuestion(activity, s);
    }
}
