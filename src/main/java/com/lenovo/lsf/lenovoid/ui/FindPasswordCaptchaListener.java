/*
 * Moves password recovery forward once a full code is typed. A six-character code entered by the
 * user opens FindPasswordFinalActivity with the account, request id, code, password, calling
 * package and binding flag, and awaits its result under request code 1.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;

import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;

class FindPasswordCaptchaListener implements CaptchaInputListener {
    final FindPasswordConfirmActivity activity;

    FindPasswordCaptchaListener(FindPasswordConfirmActivity act) {
        this.activity = act;
    }

    @Override
    public void onCaptchaInput(String text, boolean fromUser) {
        // Programmatic fills, empty text and any length other than six are ignored, e.g. "12345"
        // does nothing.
        if (!fromUser || "".equals(text) || text.length() != 6)
            return;
        Intent intent = new Intent(activity, FindPasswordFinalActivity.class);
        intent.putExtra("current_account", activity.accountName);
        intent.putExtra("rid", activity.requestId);
        intent.putExtra("captcha", text);
        intent.putExtra("pwd", activity.password);
        intent.putExtra("appPackageName", activity.appPackageName);
        intent.putExtra("isBinding", activity.isBinding);
        activity.startActivityForResult(intent, 1);
    }
}
