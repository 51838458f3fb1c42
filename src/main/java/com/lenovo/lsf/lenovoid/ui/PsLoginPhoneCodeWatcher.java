/*
 * Reacts to edits in the account field of the phone-code login screen. Empty text hides the clear
 * button and disables and greys the login button. Non-empty text shows the clear button and
 * enables login only if the password field is non-blank after trimming.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PsLoginPhoneCodeWatcher implements TextWatcher {
    final PsLoginPhoneCodeActivity activity;

    PsLoginPhoneCodeWatcher(PsLoginPhoneCodeActivity act) {
        this.activity = act;
    }

    public void afterTextChanged(Editable arg0) {

    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        if ("".equals(arg0.toString())) {
            activity.clearAccountButton.setVisibility(View.INVISIBLE);
            activity.loginButton.setEnabled(false);
            activity.loginButton.setTextColor(Color
                    .parseColor("#42000000"));
        } else {
            activity.clearAccountButton.setVisibility(View.VISIBLE);
            // With a blank password the login button keeps its previous state, so it is never
            // switched on before a password exists.
            if ("".equals(activity.passwordInput.getText().toString().trim()))
                return;
            activity.loginButton.setEnabled(true);
            activity.loginButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
