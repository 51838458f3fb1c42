/*
 * Watches the code field. Once the trimmed field holds six characters, it starts the activity's
 * submit task with authName and the trimmed code, or shows a network error when offline.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;

/**
 * Submits the code as soon as six characters have been entered.
 */
class RealnameCodeWatcher implements TextWatcher {
    final RealnameAuthSecondActivity activity;

    RealnameCodeWatcher(RealnameAuthSecondActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Every change is checked against the field itself, not against the changed text, so
        // editing the field back to six characters submits again. Blank input or any other trimmed
        // length does nothing.
        if ("".equals(charsequence.toString().trim()) || activity.codeInput.getText().toString().trim().length() != 6)
            return;
        if (!ResourceUtil.isNetworkAvailable(activity)) {
            ResourceUtil.showNetworkError(activity);
        } else {
            RealnameAuthSecondActivity.startSubmitTask(activity, activity.authName, activity.codeInput.getText().toString().trim());
        }
    }
}
