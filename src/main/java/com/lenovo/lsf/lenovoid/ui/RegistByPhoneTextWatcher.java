/*
 * Keeps RegistByPhoneActivity's next and clear buttons in step with its text field. Non-empty text
 * enables next with white text and shows clear. Empty text disables next, applies the dim color
 * and hides clear.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegistByPhoneTextWatcher implements TextWatcher {

    final RegistByPhoneActivity activity;

    RegistByPhoneTextWatcher(RegistByPhoneActivity registByPhoneActivity) {
        this.activity = registByPhoneActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The check uses the field's whole content after the change. Typing "a" and then deleting
        // it returns both buttons to the empty state.
        if (!"".equals(charSequence.toString())) {
            this.activity.nextButton.setEnabled(true);
            this.activity.nextButton.setTextColor(Color.parseColor("#ffffff"));
            this.activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.nextButton.setEnabled(false);
        this.activity.nextButton.setTextColor(Color.parseColor("#42000000"));
        this.activity.clearButton.setVisibility(View.INVISIBLE);
    }
}
