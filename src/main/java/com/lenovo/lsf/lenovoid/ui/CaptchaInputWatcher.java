/*
 * Watches the find-password confirmation screen's code field. When that field holds six trimmed
 * characters, it starts the final step for a result, passing the account, request id, code,
 * password, package name and binding flag.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

class CaptchaInputWatcher implements TextWatcher {
    final FindPasswordConfirmActivity activity;

    CaptchaInputWatcher(FindPasswordConfirmActivity findPasswordConfirmActivity) {
        activity = findPasswordConfirmActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence,
                                  int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence input, int start,
                              int before, int count) {
        if (!"".equals(input.toString().trim())) {
            // The length test reads the activity's code field, not the passed text. Any edit that
            // leaves exactly six trimmed characters launches the final step again, and any other
            // length does nothing.
            if (activity.codeInput.getText().toString().trim().length() == 6) {
                Intent intent = new Intent(
                        activity, FindPasswordFinalActivity.class);
                intent.putExtra("current_account", activity.accountName);
                intent.putExtra("rid", activity.requestId);
                intent.putExtra("captcha", activity.codeInput.getText()
                        .toString().trim());
                intent.putExtra("pwd", activity.password);
                intent.putExtra("appPackageName", activity.appPackageName);
                intent.putExtra("isBinding", activity.isBinding);
                // Request code 1 tags this launch for the activity's result handling.
                activity.startActivityForResult(intent, 1);
            }
        }
    }
}
