/*
 * Enables PsLoginCommonActivity's login button only when the watched text and accountEdit's text
 * are both non-empty, and greys and disables it otherwise.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {
    final PsLoginCommonActivity activity;

    LoginInputWatcher(PsLoginCommonActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // equalsIgnoreCase against "" acts as a plain emptiness check.
        if ("".equalsIgnoreCase(charsequence.toString()))
        {
            activity.loginButton.setEnabled(false);
            activity.loginButton.setTextColor(Color.parseColor("#42000000"));
        } else
        if ("".equals(activity.accountEdit.getText().toString()))
        {
            // accountEdit is not trimmed here, so a lone space counts as filled.
            activity.loginButton.setEnabled(false);
            activity.loginButton.setTextColor(Color.parseColor("#42000000"));
        } else
        {
            // The selected state is only ever set to true here; the disabled branches leave it as
            // it was.
            activity.loginButton.setEnabled(true);
            activity.loginButton.setSelected(true);
            activity.loginButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
