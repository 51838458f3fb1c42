/*
 * Watches one input of the real-name form and enables the submit button and the clear icon only
 * when both this field and idInput are non-empty.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RealnameInputWatcher implements TextWatcher {
    final RealnameAuthActivity activity;

    RealnameInputWatcher(RealnameAuthActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence account, int start, int before, int count) {
        // The changed text is checked together with idInput's current text, so clearing either
        // field disables submit; with a name filled and the ID empty, the button stays grey
        // (#42000000).
        if ("".equals(account.toString()) || "".equals(activity.idInput.getText().toString())) {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(Color.parseColor("#42000000"));
            activity.clearImage.setVisibility(View.INVISIBLE);
        } else {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(Color.parseColor("#ffffff"));
            activity.clearImage.setVisibility(View.VISIBLE);
        }
    }
}
