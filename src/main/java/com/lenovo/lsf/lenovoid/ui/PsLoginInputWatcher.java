/*
 * Enables the login button and shows the password toggle while the watched field has text. It also
 * checks NetworkUtils2 to see whether an account entry is needed as well.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

class PsLoginInputWatcher implements TextWatcher{

    private final PsLoginActivity activity;

    PsLoginInputWatcher(PsLoginActivity psLoginActivity) {
        activity = psLoginActivity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equals(s.toString())) {

            // When no account entry is required, text here alone enables login. When one is
            // required, the account field must also be non-blank after trimming. For example, "pw"
            // here with an account of "  " leaves the button as it was.
            if(!NetworkUtils2.isAccountInputRequired(activity)){
                activity.loginButton.setEnabled(true);
                activity.loginButton.setTextColor(Color.parseColor("#ffffff"));
                activity.showPasswordButton.setVisibility(View.VISIBLE);
            }
            else if(!"".equals(activity.accountEdit.getText().toString().trim())){
                activity.loginButton.setEnabled(true);
                activity.loginButton.setTextColor(Color.parseColor("#ffffff"));
                activity.showPasswordButton.setVisibility(View.VISIBLE);
            }

        } else {
            // Emptying the field always disables login, but the password toggle is hidden only
            // when no account entry is required.
            if(!NetworkUtils2.isAccountInputRequired(activity)){
                activity.loginButton.setEnabled(false);
                activity.loginButton.setTextColor(Color.parseColor("#42000000"));
                activity.showPasswordButton.setVisibility(View.INVISIBLE);
            }
            else{
                activity.loginButton.setEnabled(false);
                activity.loginButton.setTextColor(Color.parseColor("#42000000"));
            }
        }
    }

}
