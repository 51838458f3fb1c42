/*
 * Enables the password-reset submit button only while both the watched field and the password
 * field hold text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class FindPasswordPwdWatcher implements TextWatcher {

    private final FindPasswordFinalActivity activity;

    FindPasswordPwdWatcher(FindPasswordFinalActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the watched field's new text, and passwordInput has to be read directly because
        // this watcher sees only its own field. For example, "abc" with an empty password field
        // takes the else branch and disables the button.
        if (!"".equals(s.toString()) &&
                !"".equals(activity.passwordInput.getText().toString())) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setSelected(true);
            activity.submitButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // An empty value on either side disables the button and greys its text with #42000000,
            // which is black at alpha 0x42.
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(Color.parseColor("#42000000"));
        }

    }

}
