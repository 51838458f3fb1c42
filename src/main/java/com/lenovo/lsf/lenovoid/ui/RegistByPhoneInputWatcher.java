/*
 * Mirror of RegistByPhoneFieldWatcher: enables the confirm button only while both the watched
 * field and secondInput contain text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class RegistByPhoneInputWatcher implements TextWatcher {
    final RegistByPhoneActivityThirdStep activity;

    RegistByPhoneInputWatcher(RegistByPhoneActivityThirdStep activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence account, int start, int before, int count) {
        // Either field empty disables the button with dimmed #42000000 text; enabling also marks
        // it selected, and disabling leaves that unchanged.
        if ("".equals(account.toString()) || "".equals(activity.secondInput.getText().toString())) {
            activity.confirmButton.setEnabled(false);
            activity.confirmButton.setTextColor(Color.parseColor("#42000000"));
        } else {
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setSelected(true);
            activity.confirmButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
