/*
 * Enables the registration activity's common button only while both the watched field and the
 * password input contain text, and switches its text color between opaque white and translucent
 * black.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class AccountBindingWatcher implements TextWatcher {
    final AccountBindingRegistActivity activity;

    AccountBindingWatcher(AccountBindingRegistActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    /**
     * The watched field is judged by the new text, and the password by its widget. Only the
     * enabling branch calls setSelected(true), so disabling leaves the selected state as it was.
     */
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        if (!"".equals(charSequence.toString()) && !"".equals(activity.passwordInput.getText().toString())) {
            activity.commonButton.setEnabled(true);
            activity.commonButton.setSelected(true);
            activity.commonButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            activity.commonButton.setEnabled(false);
            activity.commonButton.setTextColor(Color.parseColor("#42000000"));
        }
    }
}
