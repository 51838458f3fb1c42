/*
 * Gates the activity's OK button on text changes: a change that leaves the text empty disables the
 * button and greys its label, while non-empty text enables it only when the account input is
 * non-blank.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class AccountBindingTextWatcher implements TextWatcher {
    final AccountBindingActivity activity;

    AccountBindingTextWatcher(AccountBindingActivity act) {
        this.activity = act;
    }

    public void afterTextChanged(Editable arg0) {

    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        if ("".equalsIgnoreCase(arg0.toString())) {
            activity.okButton.setEnabled(false);
            activity.okButton.setTextColor(Color.parseColor("#42000000"));
        } else if (!"".equals(activity.accountInput.getText().toString().trim())) {
            activity.okButton.setEnabled(true);
            activity.okButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
