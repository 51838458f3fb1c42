/*
 * Watches the old-password field of ChangePasswordFirstActivity and toggles its next button
 * through the activity's field; only onTextChanged does any work.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ChangePasswordFirstTextWatcher implements TextWatcher {

    final ChangePasswordFirstActivity activity;

    ChangePasswordFirstTextWatcher(ChangePasswordFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The next button is enabled only while the field is non-empty; the grey colour marks the
        // disabled state.
        if (!"".equalsIgnoreCase(charSequence.toString())) {
            this.activity.nextButton.setEnabled(true);
            this.activity.nextButton.setTextColor(Color.parseColor("#ffffff"));
            return;
        }
        this.activity.nextButton.setEnabled(false);
        this.activity.nextButton.setTextColor(Color.parseColor("#42000000"));
    }
}
