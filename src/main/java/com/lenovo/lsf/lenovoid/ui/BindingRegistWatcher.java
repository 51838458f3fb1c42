/*
 * Enables the registration activity's common button only when the watched field and the confirm
 * input both contain text, and disables it otherwise, with the same colors as
 * AccountBindingWatcher.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class BindingRegistWatcher implements TextWatcher {
    final AccountBindingRegistActivity activity;

    BindingRegistWatcher(AccountBindingRegistActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // The watched field is judged by the new text, and the confirm field by its widget.
        // setSelected(true) is set only when enabling and is never undone here.
        if (!"".equals(charSequence.toString()) && !"".equals(activity.confirmInput.getText().toString())) {
            activity.commonButton.setEnabled(true);
            activity.commonButton.setSelected(true);
            activity.commonButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            activity.commonButton.setEnabled(false);
            activity.commonButton.setTextColor(Color.parseColor("#42000000"));
        }
    }
}
