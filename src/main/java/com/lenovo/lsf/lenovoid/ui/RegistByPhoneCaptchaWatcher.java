/*
 * Performs the same hand-off as RegistByPhoneCaptchaListener, but from text changes. Whenever the
 * trimmed captcha input is exactly six characters, it opens RegistByPhoneActivityThirdStep with
 * the normalized account, request id, trimmed code, password and calling package under request
 * code 1.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class RegistByPhoneCaptchaWatcher implements TextWatcher {
    final RegistByPhoneActivitySecondStep step;

    RegistByPhoneCaptchaWatcher(RegistByPhoneActivitySecondStep step) {
        this.step = step;
    }

    public void afterTextChanged(Editable arg0) {

    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The length test reads captchaInput rather than the changed text, so surrounding spaces
        // don't count: " 123456 " passes and "12345" does not. Each further change that still
        // leaves six characters starts the step again.
        if ("".equals(arg0.toString()) || step.captchaInput.getText().toString().trim().length() != 6) {
            return;
        }
        Intent intent = new Intent(step, RegistByPhoneActivityThirdStep.class);
        intent.putExtra("current_account", CountryCodeUtil.normalizeAccount(step.accountEdit.getText().toString().trim()));
        intent.putExtra("rid", step.rid);
        intent.putExtra("captcha", step.captchaInput.getText().toString().trim());
        intent.putExtra("pwd", step.password);
        intent.putExtra("appPackageName", step.appPackageName);
        step.startActivityForResult(intent, 1);
    }
}
