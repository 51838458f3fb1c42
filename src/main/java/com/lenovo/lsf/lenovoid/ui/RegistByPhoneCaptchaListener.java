/*
 * Moves phone registration to its third step once the user enters a full code. A six-character,
 * user-typed code opens RegistByPhoneActivityThirdStep with the normalized account, request id,
 * code, password and calling package, and awaits its result under request code 1.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;

import com.lenovo.lsf.lenovoid.ui.widget.CaptchaInputListener;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class RegistByPhoneCaptchaListener implements CaptchaInputListener {
    final RegistByPhoneActivitySecondStep step;

    RegistByPhoneCaptchaListener(RegistByPhoneActivitySecondStep step) {
        this.step = step;
    }

    public void onCaptchaInput(String text, boolean fromUser) {
        // Programmatic fills, empty text and any other length are ignored.
        if (!fromUser || "".equals(text) || text.length() != 6) {
            return;
        }
        Intent intent = new Intent(step, RegistByPhoneActivityThirdStep.class);
        intent.putExtra("current_account", CountryCodeUtil.normalizeAccount(step.accountEdit.getText().toString().trim()));
        intent.putExtra("rid", step.rid);
        intent.putExtra("captcha", text);
        intent.putExtra("pwd", step.password);
        intent.putExtra("appPackageName", step.appPackageName);
        step.startActivityForResult(intent, 1);
    }
}
